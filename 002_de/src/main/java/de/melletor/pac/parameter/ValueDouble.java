/*
 * Holds one double parameter value and keeps it in step with a ZDouble view model, following the
 * same write path as the other numeric values. setNumeric(double,int) checks limits under the
 * object lock, copies the stored value into the ZDouble if one exists, and fires a
 * ParameterValueChangedEvent afterwards. In addition, NaN is rejected unless the
 * ValueDouble.AllowNaN property reads TRUE in any letter case. Text output uses the inherited
 * decimal format, and readContentFrom accepts a ZDouble, a ZString or any other ZNumber.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public final class ValueDouble extends ValueNumeric implements ZPersObjectInterface, Serializable, ModelChangedListener {

    /**
     * Property key read by isNaNAllowed; when absent it counts as FALSE.
     */
    public static final String ALLOW_NOT_A_NUMBER = "ValueDouble.AllowNaN";

    static final long serialVersionUID = 6383458965961925858L;

    private static boolean classInfoInitialized = false;

    private double value = 0.0;

    /**
     * Null until getAttrNumeric creates it; volatile for the double-checked creation there.
     */
    private transient volatile ZModel vmNumeric;
    private transient ZModel vmNumericType;

//  ===========================================================================
//  Construction
// ===========================================================================
    ValueDouble() {
        this((ParameterDefinition) null);
    }

    ValueDouble(ParameterDefinition paramDef) {
        super(paramDef);

    }

    ValueDouble(ParameterValue defaultValue, ParameterDefinition paramDef) {
        super(paramDef);
        // Requires a ValueDouble default; the value passes the NaN rule and the limit check in
        // setNumeric.
        setNumeric(((ValueDouble) defaultValue).getNumeric());
    }

    public ValueDouble(DataInput in) throws IOException {
        super(in);
        // Read after the superclass fields, matching writeContent.
        value = in.readDouble();
    }

    @Override
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        out.writeDouble(value);
    }

    public void freeInstance() {
    }

//  ===========================================================================
//  creation
// ===========================================================================
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ValueDouble(in);
    }

    @Override
    public NamedViewableCopyableEditable newInstance() {
        return new ValueDouble();
    }

//  ===========================================================================
//  accessing content
// ===========================================================================
    public void setNumeric(double value) {
        // Plain programmatic sets use event type 2.
        setNumeric(value, 2);
    }

    private boolean isNaNAllowed() {
        // Read on every call, so a changed property takes effect on the next set; any value other
        // than "true", e.g. "yes", means false.
        String s = PropertyHelper.getProperty(ALLOW_NOT_A_NUMBER, "FALSE");

        if (s.equalsIgnoreCase("TRUE")) {
            return true;
        }
        return false;
    }

    public void setNumeric(double valueDouble, int type) {
        // old value
        Double oldValue;
        Double newValue = new Double(valueDouble);
        if (!isNaNAllowed()) {
            // NaN is dropped before locking, with no limit check and no event.
            if (new Double(valueDouble).isNaN()) {
                logInfo("WARNING: cannot set NaN to ValueDouble!");
                return;
            }
        }
        synchronized (this) {
            oldValue = new Double(value);
            if (// beide NaN -> keine Aenderung
                    (isNaNAllowed()) && oldValue.isNaN() && newValue.isNaN()) {
                return;
            }
            if (// Wert unveraendert?
                    (value == valueDouble)) {
                return;
            }
            if (// Limits einhalten?
                    (checkLimits(new Double(valueDouble)))) {
                // Wert aendern
                lockModel(); // wichtig -> hier beginnt kritischer Bereich!
                value = valueDouble;
            } else {
//	      Fehler!
                type = 3; // Daten von hier verwendet sind nun falsch
                // The old value stays, but the event below still fires with type 3 and the
                // rejected value.
                logInfo("WARNING: setNumeric failed because value fits not to limits!");
            }

            // ggf. virtuelle Modelle aktualisieren
            if (vmNumeric != null) {
                // While NaN is stored this comparison is always true, so the ZDouble is set again
                // on each call that reaches it.
                if (((ZDouble) vmNumeric).getDoubleValue() != value) {
                    ((ZDouble) vmNumeric).setValue(value);
                }
            }
        }
        // Benachrichtigungen versenden
        if (areModelChangedListenersRegistered()) {
            // Fired after leaving the synchronized block.
            fireModelChangedEvent(new ParameterValueChangedEvent(this, type, oldValue, newValue));
        }
    }

    public double getNumeric() {
        return value;
    }

    @Override
    public void setNumber(Number value) {
        // Any Number is widened to double; a long beyond 2^53 loses precision here.
        setNumeric(value.doubleValue());
    }

    @Override
    public Number getNumber() {
        return new Double(getNumeric());
    }

    @Override
    public ZModel getZValue() {
        return getAttrNumeric();
    }

    @Override
    public String valueToString() {
        // Formatting comes from the inherited getDecimalFormat, and the ASCII, XML and stream
        // outputs all use this text.
        return getDecimalFormat().format(getNumeric());
    }

    @Override
    public String numericTypeToString() {
        // Index 1 matches getNumericType returning 1.
        return DefNumeric.numericName[1];
    }

    @Override
    public int getNumericType() {
        return 1;
    }

    public Number setNumberNextToLimit(Number number) throws InvalidTypeException {
        // The limit lookup runs before the type check; only a Double argument is accepted, e.g. an
        // Integer 5 throws InvalidTypeException.
        double _newValue = ((DefNumeric) getParameterDefinition()).nextFitToLimit(number.doubleValue());
        if (number instanceof Double) {
            setNumeric(_newValue);
            return new Double(_newValue);
        } else {
            throw (new InvalidTypeException("Invalid assignment to datatype DOUBLE"));
        }
    }

    @Override
    public void appendValueToStream(DataOutputStream stream) {

        try {
            stream.writeBytes(valueToString());
        } catch (IOException e) {
            logError("appendValueToStream failed", e);
        }
    }

    @Override
    public boolean contentEquals(ZModel obj) {
        try {
            // Uses ==, so two values holding NaN are not content-equal.
            return (getNumeric() == ((ValueDouble) obj).getNumeric());
        } catch (Exception e) {
            return (super.contentEquals(obj));
        }
    }

    public void copy(Object target) {
        // The value is copied before the superclass state; the target must be a ValueDouble.
        copyValue((ParameterValue) target);
        super.copy(target);
    }

    @Override
    public void copyValue(ParameterValue target) {
        ((ValueDouble) target).setNumeric(this.getNumeric());
    }

//  ===========================================================================
//  listener actions
// ===========================================================================
    @Override
    public void modelChanged(ModelChangedEvent e) {
        if (// von wem kommt die Aenderung
                e.getSource() instanceof ZDouble) {
            // Type 1 marks a change from the view model; the definition's default value is then
            // refreshed from this instance.
            setNumeric(((ZDouble) (e.getSource())).getDoubleValue(), 1);
            getParameterDefinition().updateDefaultValue(this);
        } else {
            super.modelChanged(e);
        }
    }

    @Override
    public void readValue(DataInputAscii inputAscii) throws IOException, LexerException {
        InputStream input = inputAscii.getInputStream();
        Lexer.Yytoken number = Lexer.parse(input, Lexer.NUMBER);
        // The lexer's NUMBER token text is parsed by Double(String), which throws
        // NumberFormatException on text it rejects.
        setNumber(new Double((String) (number.value)));
    }

    @Override
    public void writeValueAscii(DataOutputAscii out) throws IOException {
        out.writeBytes(this.valueToString());
    }

    @Override
    public void writeValueXML(DataOutputXML out) throws IOException {
        out.writeBytes("<valueDouble>");
        out.writeBytes(this.valueToString());
        out.writeBytes("</valueDouble>");
        out.newLine();
    }

    @Override
    void writeContentTo(ZKeyedList list) {
        // Keyed by the inner identifier, whereas toZModel passes the whole identifier model.
        list.put(new ZDouble(this.getZIdentifier().getZIdentifier(), this.getNumeric()));
    }

    @Override
    void readContentFrom(ZModel value) {
        // ZDouble is tested first, ahead of the general ZNumber branch.
        if (value instanceof ZDouble) {
            this.setNumber(((ZDouble) value).getValue());
        } else if (value instanceof ZString) {
            // string content is parsed as double
            try {
                // A parse failure is passed to ErrorManager and leaves the value unchanged.
                this.setNumeric(Double.valueOf(((ZString) value).getStringValue()).doubleValue());
            } catch (Exception ex) {
                ErrorManager.handleError(ex, this);
            }
        } else if (value instanceof ZNumber) {
            // dann hole den Wert als Doble und setze ihn
            this.setNumeric(((ZNumber) value).getValue().doubleValue());
        } else {
            // An unsupported model type only logs and keeps the current value.
            logWarn("ERROR: cannot retrieve value from " + value.getClass().getName());
        }
    }

//  ===========================================================================
//  Virtual Models
// ===========================================================================
    @Override
    public ZModel getAttrNumeric() {
        if (vmNumeric == null) {
            synchronized (this) {
                // alles exklusiv
                if (vmNumeric == null) {
                    vmNumeric = new ZDouble(value);
                    // Registering as listener routes edits made on the ZDouble back through
                    // modelChanged.
                    vmNumeric.addModelChangedListener(this);
                }
            }
        }
        return (vmNumeric);
    }

    @Override
    public ZModel getAttrNumericType() {
        if (vmNumericType == null) {
            // Created on first use without taking the lock.
            vmNumericType = new ZString(numericTypeToString());
        }
        return (vmNumericType);
    }

    @Override
    protected int getNrOfVirtualModels() {
        // Three view models are appended after those of the superclass.
        return (super.getNrOfVirtualModels() + 3);
    }

    @Override
    protected Class<?> getVirtualModelClass(int index) throws IndexOutOfBoundsException {
        // Indices are relative to the superclass count: if it reports n models, n to n+2 map to
        // cases 0 to 2, and all others are delegated.
        switch (index - super.getNrOfVirtualModels()) {
            case 0:
                return VMValueNumeric.class;
            case 1:
                return VMValueNumericLine.class;
            case 2:
                // Hinweis: VListElements sind kein extra Typ!
                return VMValueNumericLine.class;
        }
        return (super.getVirtualModelClass(index));
    }

    @Override
    protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
        // Usages pair index for index with getVirtualModelClass.
        switch (index - super.getNrOfVirtualModels()) {
            case 0:
                return (new ZModelUsage("STANDARD"));
            case 1:
                return (new ZModelUsage("LINE"));
            case 2:
                return (new ZModelUsage("LISTELEMENT"));
        }
        return (super.getVirtualModelUsage(index));
    }

    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties() {
        // The static flag makes the tree icon go into the shared class properties only once.
        if (!classInfoInitialized) {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ParameterValue.class));
            classInfoInitialized = true;
        }
        return (super.getInitializedClassProperties());
    }

    @Override
    public ZModel toZModel() {
        return new ZDouble(this.getZIdentifier(), this.getNumeric());
    }

    @Override
    public ZModel toZModelWithFlatArrays() {
        return this.toZModel();
    }

    @Override
    public byte getType() {
        return (ZModelTypes.zDouble);
    }

}
