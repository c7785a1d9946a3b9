/*
 * Holds one byte parameter value tied to a ParameterDefinition and keeps it in step with a ZByte
 * view model that is created on first request. Every write ends in setNumeric(byte,int). That
 * method checks the definition's limits under the object lock, copies the stored value into the
 * ZByte if one exists, and then fires a ParameterValueChangedEvent outside the lock. Edits made
 * through the ZByte come back via modelChanged with event type 1, and the unchanged-value check
 * ends the round trip. The value is written as a raw byte after the superclass content, as decimal
 * text for ASCII and XML, and as a ZByte for ZModel export.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public final class ValueByte extends ValueNumeric implements ZPersObjectInterface, Serializable, ModelChangedListener {

    static final long serialVersionUID = -2945754375613452010L;
    /**
     * Static and shared by all instances; it is set once the tree icon has been added to the
     * shared class properties.
     */
    private static boolean classInfoInitialized = false;

    private byte value = 0;

    /**
     * Null until getAttrNumeric creates it; volatile so the double-checked creation there
     * publishes a fully built ZByte to other threads.
     */
    private transient volatile ZModel vmNumeric;
    /**
     * Created on first call to getAttrNumericType, without taking the lock.
     */
    private transient ZModel vmNumericType;

//  ===========================================================================
//  Construction
// ===========================================================================
    ValueByte() {
        this((ParameterDefinition) null);
    }

    ValueByte(ParameterDefinition paramDef) {
        super(paramDef);
    }

    ValueByte(ParameterValue defaultValue, ParameterDefinition paramDef) {
        super(paramDef);
        // Casts defaultValue to ValueByte, so passing another ParameterValue type throws
        // ClassCastException; the value goes through setNumeric and so through the limit check.
        setNumeric(((ValueByte) defaultValue).getNumeric());
    }

    public ValueByte(DataInput in) throws IOException {
        super(in);
        // Read after the superclass fields, matching the order used by writeContent.
        value = in.readByte();
    }

    @Override
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        // One byte after the superclass content; the DataInput constructor reads it back in this
        // same order.
        out.writeByte(value);
    }

    public void freeInstance() {
    }

//  ===========================================================================
//  creation
// ===========================================================================
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ValueByte(in);
    }

    @Override
    public NamedViewableCopyableEditable newInstance() {
        return new ValueByte();
    }

//  ===========================================================================
//  accessing content
// ===========================================================================
    public void setNumeric(byte value) {
        // Plain programmatic sets use event type 2.
        setNumeric(value, 2);
    }

    public void setNumeric(byte valueByte, int type) {
        // old value
        Byte oldValue;
        // Boxed before the limit check, so a rejected value still reaches listeners as newValue.
        Byte newValue = new Byte(valueByte);
        synchronized (this) {
            oldValue = new Byte(value);
            // An equal value returns at once: no lock, no ZByte update and no event.
            if (// Wert unveraendert?
                    (value == valueByte)) {
                return;
            }
            if (// Limits einhalten?
                    (checkLimits(new Byte(valueByte)))) {
                // Wert aendern
                lockModel(); // wichtig -> hier beginnt kritischer Bereich!
                value = valueByte;
            } else {
//	      Fehler!
                type = 3; // Daten von hier verwendet sind nun falsch
                // The stored value stays as it was, but the event below is still fired, now with
                // type 3 and the rejected value as newValue.
                logInfo("WARNING: setNumeric failed because value fits not to limits!");
            }

            // ggf. virtuelle Modelle aktualisieren
            if (vmNumeric != null) {
                // Compared first so the ZByte only changes, and only notifies this listener again,
                // when it differs; a call coming from modelChanged already matches and stops here.
                if (((ZByte) vmNumeric).getByteValue() != value) {
                    ((ZByte) vmNumeric).setValue(value);
                }
            }
        }

        // Benachrichtigungen versenden
        if (areModelChangedListenersRegistered()) {
            // Fired after leaving the synchronized block, so listeners run without holding this
            // object's lock.
            fireModelChangedEvent(new ParameterValueChangedEvent(this, type, oldValue, newValue));
        }
    }

    public byte getNumeric() {
        return value;
    }

    @Override
    public void setNumber(Number value) {
        // byteValue narrows, e.g. an Integer 300 becomes 44 and 200 becomes -56 before the limit
        // check.
        setNumeric(value.byteValue());
    }

    @Override
    public Number getNumber() {
        return new Byte(getNumeric());
    }

    @Override
    public ZModel getZValue() {
        return getAttrNumeric();
    }

    @Override
    public String valueToString() {
        return getNumber().toString();
    }

    @Override
    public String numericTypeToString() {
        // Index 0 matches getNumericType returning 0.
        return DefNumeric.numericName[0];
    }

    @Override
    public int getNumericType() {
        return 0;
    }

    public Number setNumberNextToLimit(Number number) throws InvalidTypeException {
        // The definition must be a DefNumeric; it returns the nearest value within its limits as a
        // double.
        double _newValue = ((DefNumeric) getParameterDefinition()).nextFitToLimit(number.doubleValue());
        if (number instanceof Byte) {
            // Only a Byte argument is accepted; the cast drops any fraction the limit lookup may
            // return.
            setNumeric((byte) _newValue);
            return new Byte((byte) _newValue);
        } else {
            throw (new InvalidTypeException("Invalid assignment to datatype BYTE"));
        }
    }

    @Override
    public void appendValueToStream(DataOutputStream stream) {

        try {
            // writeBytes keeps the low byte of each char, which holds for the digits and minus
            // sign produced here, e.g. "-5".
            stream.writeBytes(valueToString());
        } catch (IOException e) {
            logError("appendValueToStream failed", e);
        }
    }

    @Override
    public boolean contentEquals(ZModel obj) {
        try {
            // A non-ValueByte or null argument throws here and falls back to the superclass
            // comparison.
            return (getNumeric() == ((ValueByte) obj).getNumeric());
        } catch (Exception e) {
            return (super.contentEquals(obj));
        }
    }

    @Override
    public void copy(Object target) {
        // The value is copied before the superclass state; the target must be a ValueByte.
        copyValue((ParameterValue) target);
        super.copy(target);
    }

    @Override
    public void copyValue(ParameterValue target) {
        ((ValueByte) target).setNumeric(this.getNumeric());
    }

    //  ===========================================================================
//  listener actions
// ===========================================================================
    @Override
    public void modelChanged(ModelChangedEvent e) {
        if (// von wem kommt die Aenderung
                e.getSource() instanceof ZByte) {
            // Type 1 marks a change that came from the view model; afterwards the definition's
            // default value is refreshed from this instance.
            setNumeric(((ZByte) (e.getSource())).getByteValue(), 1);
            getParameterDefinition().updateDefaultValue(this);
        } else {
            super.modelChanged(e);
        }
    }

    @Override
    public void readValue(DataInputAscii inputAscii) throws IOException, LexerException {
        InputStream input = inputAscii.getInputStream();
        Lexer.Yytoken number = Lexer.parse(input, Lexer.NUMBER);
        // Byte(String) throws NumberFormatException for tokens outside -128..127 or with a
        // fraction, e.g. "128" or "1.5".
        setNumber(new Byte((String) (number.value)));
    }

    @Override
    public void writeValueAscii(DataOutputAscii out) throws IOException {
        out.writeBytes(this.valueToString());
    }

    @Override
    public void writeValueXML(DataOutputXML out) throws IOException {
        out.writeBytes("<valueByte>");
        out.writeBytes(this.valueToString());
        out.writeBytes("</valueByte>");
        out.newLine();
    }

    @Override

    void writeContentTo(ZKeyedList list) {
        // Keyed by the inner identifier of the ZIdentifierModel, whereas toZModel passes the whole
        // identifier model.
        list.put(new ZByte(this.getZIdentifier().getZIdentifier(), this.getNumeric()));
    }

    @Override
    void readContentFrom(ZModel value) {
        // Expects a ZByte; any other model type throws ClassCastException.
        this.setNumber(((ZByte) value).getValue());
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
                    vmNumeric = new ZByte(value);
                    // Registering as listener routes edits made on the ZByte back into setNumeric
                    // through modelChanged.
                    vmNumeric.addModelChangedListener(this);
                }
            }
        }
        return (vmNumeric);
    }

    @Override
    public ZModel getAttrNumericType() {
        if (vmNumericType == null) {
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
    protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
        // Indices are taken relative to the superclass count: if it reports n models, n, n+1 and
        // n+2 map to cases 0, 1 and 2, and all others are delegated.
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
        switch (index - super.getNrOfVirtualModels()) {
            case 0:
                // Usages pair index for index with getVirtualModelClass, so the list-element case
                // differs from the line case only here.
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
        if (!classInfoInitialized) {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ParameterValue.class));
            classInfoInitialized = true;
        }
        return (super.getInitializedClassProperties());
    }

    @Override
    public ZModel toZModel() {
        // Carries the full identifier model and the current byte.
        return new ZByte(this.getZIdentifier(), this.getNumeric());
    }

    @Override
    public ZModel toZModelWithFlatArrays() {
        return this.toZModel();
    }

    @Override
    public byte getType() {
        return (ZModelTypes.zByte);
    }

}
