/*
 * Holds a parameter value as a 64-bit long, built on the shared numeric base class. Every way in
 * (setNumber, ASCII and XML reading, readContentFrom and changes reported by a ZLong through
 * modelChanged) ends in setNumeric(long, int). That method checks the definition's limits, stores
 * the value, keeps the lazily created ZLong mirror in step and fires a ParameterValueChangedEvent.
 * Binary persistence writes the long after the superclass content, and the DataInput constructor
 * reads the two back in that same order. Text, ASCII and XML output all go through valueToString.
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
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZShort;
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

/**
 * This class expands the ParameterValue class with a Long field.
 * <p>
 */
public final class ValueLong extends ValueNumeric implements ZPersObjectInterface, Serializable, ModelChangedListener
{

    /**
     * Passes a null definition; newInstance uses this constructor to make an empty instance.
     */
    ValueLong() {
        this((ParameterDefinition) null);
    }

    ValueLong(ParameterDefinition paramDef)
    {
        super(paramDef);
    }

    ValueLong(ParameterValue defaultValue, ParameterDefinition paramDef) {
        super(paramDef);
        // The cast throws ClassCastException unless the default is a ValueLong. The copied number
        // goes through the limit check, and a default of 0 returns early because the field already
        // holds 0.
        setNumeric(((ValueLong) defaultValue).getNumeric());
    }


    public ValueLong(DataInput in) throws IOException
    {
        // Superclass fields come first and the long last; this order must mirror writeContent.
        super(in);
        value = in.readLong();
    }

    public void writeContent(DataOutput out) throws IOException
    {
        super.writeContent(out);
        // Written after the superclass content so the DataInput constructor can read it back in
        // the same order.
        out.writeLong(value);
    }

    public void freeInstance()
    {
        return;
    }

    static final long serialVersionUID = -2573140023191483909L;

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
    {
        // Stream factory with the same effect as the DataInput constructor.
        return new ValueLong(in);
    }

    public NamedViewableCopyableEditable newInstance()
    {
        return new ValueLong();
    }

    /**
     * to check if the given string can be represented as an long
     */
    private boolean representsLong(String checkString) {
        // have any dot in the string correct format?
        int dotIndex = checkString.indexOf('.');
        // Only the characters after the first dot are checked. "12.00" returns true, and "12.50"
        // returns false at the '5'. A string with no dot returns true whatever else it contains.
        if (checkString.indexOf('.') > -1) {
            for (int index = dotIndex + 1; index < checkString.length(); index++) {
                // after dot there are only zeros
                if (checkString.charAt(index) != '0') {
                    return false;
                }
            }
        }

        return true;
    }


    public void setNumeric(long value)
    {
        // Uses event type 2 for ordinary assignments; modelChanged passes 1, and a rejected value
        // is reported as 3.
        setNumeric(value, 2);
    }

    /**
     * This method sets the datavalue of this parameter value.
     * <p>
     *
     * @param valueLong    The new datavalue of this parameter value.
     * @param type         The event type reported to the listeners.
     */
    public void setNumeric(long valueLong, int type) {

        Long oldValue;
        // Holds the requested number, so the event carries it even when the limit check rejects
        // it.
        Long newValue = new Long(valueLong);

        // The compare, the store and the mirror update happen under one lock. The event is fired
        // after the lock is released.
        synchronized(this) {
            oldValue = new Long(value);
            // Assigning the current value again is a no-op, and no event is sent.
            if (value == valueLong) {
                return;
            }

            // On failure the old value stays, and listeners get type 3 with the old and the
            // rejected number.
            if (checkLimits(new Long(valueLong))) {
                lockModel();
                this.value = valueLong;
            } else {
                // value is outside the limits
                type = 3;
                logInfo("WARNING: setNumeric failed because value fits not to limits!");
            }

            if (vmNumeric != null) {
                // Skips the write when the mirror already matches. That is the case when the
                // change came from that mirror through modelChanged, which passes the mirror's own
                // value.
                if (((ZLong) vmNumeric).getLongValue() != value) {
                    ((ZLong) vmNumeric).setValue(value);
                }
            }
        }

        if (areModelChangedListenersRegistered()) {
            fireModelChangedEvent(new ParameterValueChangedEvent(this, type, oldValue, newValue));
        }
    }


    public long getNumeric()
    {
        return this.value;
    }

    public void setNumber(Number value)
    {
        // Truncates through longValue, so a Double 3.9 is stored as 3.
        setNumeric(value.longValue());
    }

    public Number getNumber()
    {
        return new Long(getNumeric());
    }

    public ZModel getZValue() {
        return getAttrNumeric();
    }

    public String valueToString()
    {
        return getNumber().toString();
    }
    public String numericTypeToString()
    {
        // Index 5 pairs with the code 5 returned by getNumericType.
        // ValueNumericStatistic.castToNumericType has no case for 5 and falls back to Double.
        return DefNumeric.numericName[5];
    }

    public int getNumericType()
    {
        return 5;
    }

    public Number setNumberNextToLimit(Number number) throws InvalidTypeException{
        // Asks the numeric definition for the nearest value within its limits. Only a Long input
        // is stored. Any other Number type throws after the limit value is computed, and nothing
        // is stored.
        long _newValue = (long)((DefNumeric)getParameterDefinition()).nextFitToLimit(number.longValue());
        if (number instanceof Long) {
            this.setNumeric(_newValue);
            return (Number)new Long(_newValue);
        }
        else {
            throw new InvalidTypeException("Invalid assignment to datatype INT");
        }
    }

    /**
     * Appends a string representation of this ParameterValue to a DataOutputStream.
     * @param stream the target stream
     */
    public void appendValueToStream(DataOutputStream stream)
    {
        try {
            // An IOException is logged and not rethrown, so the stream may be left with partial
            // output.
            stream.writeBytes(this.valueToString());
        }
        catch (IOException e) {
            logError("appendValueToStream failed",e);
        }
    }

    public boolean contentEquals(ZModel obj) {
        try {
            // A ClassCastException for a non-ValueLong argument, or a NullPointerException for
            // null, falls back to the superclass comparison.
            return (getNumeric() == ((ValueLong) obj).getNumeric());
        }
        catch (Exception e) {
           return super.contentEquals(obj);
        }
    }

    public void copy(Object target)
    {
        // The value is copied before the superclass copy runs. copyValue casts the target to
        // ValueLong.
        copyValue((ParameterValue) target);
        super.copy(target);
    }

    public void copyValue(ParameterValue target)
    {
        ((ValueLong) target).setNumeric(this.getNumeric());
    }

    // ---------------------------------------------------------------
    // ModelChangeHandler
    // ---------------------------------------------------------------

    /**
     * An other Model has changed. We got the Event
     * via Listener.
     * @param e ModelChangedEvent
     */
    public void modelChanged(ModelChangedEvent e)
    {
        if (e.getSource() instanceof ZLong) {
            // A ZLong source, such as the mirror from getAttrNumeric that registers this object as
            // listener, is stored with event type 1. The result is then written into the
            // definition's default value. Other sources go to the superclass.
            setNumeric(((ZLong) e.getSource()).getLongValue(), 1);
            getParameterDefinition().updateDefaultValue(this);
        }
        else {
            super.modelChanged(e);
        }
    }

    public void readValue(DataInputAscii inputAscii) throws IOException, LexerException
    {
        InputStream input = inputAscii.getInputStream();

        Lexer.Yytoken number = Lexer.parse(input, Lexer.NUMBER);
        // new Long(String) throws NumberFormatException for text such as "1.5" or a number outside
        // the long range.
        this.setNumber(new Long((String) number.value));
    }


    public void writeValueAscii(DataOutputAscii out) throws IOException
    {
        out.writeBytes(this.valueToString());
    }


    public void writeValueXML(DataOutputXML out) throws IOException
    {
        // The valueLong tag is the one ValueNumeric.readValue looks for last.
        out.writeBytes("<valueLong>");
        out.writeBytes(this.valueToString());
        out.writeBytes("</valueLong>");
        out.newLine();
    }


    void writeContentTo(ZKeyedList v) {
        // Keyed by the inner identifier of getZIdentifier, whereas toZModel passes the identifier
        // object itself.
        v.put(new ZLong(this.getZIdentifier().getZIdentifier(), getNumeric()));
    }

    void readContentFrom(ZModel value) {
        // Accepts ZLong, ZShort and ZByte. Any other model only logs a warning and leaves the
        // value unchanged.
        if (value instanceof ZLong)  setNumber(((ZLong)value).getValue());
        else if (value instanceof ZShort)  setNumber(((ZShort)value).getValue());
        else if (value instanceof ZByte)  setNumber(((ZByte)value).getValue());
        else logWarn("ERROR: Cannot read content from " + value);
    }

    // ---------------------------------------------------------------
    // Virtual ZModel's
    // ---------------------------------------------------------------

    private transient volatile ZModel vmNumeric;
    private transient ZModel vmNumericType;

    /**
     * For remote access this provides a ZModel,
     * that gives access to the value directly.
     * @return a ZLong Object.
     */
    public ZModel getAttrNumeric() {
        // Double-checked creation on the volatile field. The listener is registered before the
        // model is published, so another thread never sees an unwired mirror.
        if (vmNumeric == null) {
            synchronized(this) {
                if (vmNumeric == null) {
                    ZModel model = new ZLong(value);
                    model.addModelChangedListener(this);
                    vmNumeric = model;
                }
            }
        }
        return vmNumeric;
    }
    public ZModel getAttrNumericType() {
        if (vmNumericType == null) {
            // Built from the fixed type name on first use.
            vmNumericType = new ZString(numericTypeToString());
        }
        return vmNumericType;
    }

    /**
     * overwrite method from ZModel. Use an enumeration to identify each
     * virtual model and return the number of all models.
     * @see de.melletor.ZModels.ZModel
     *
     * @return number of all virtual models provided
     */
    protected int getNrOfVirtualModels() {
        // Adds three entries after the superclass's virtual models.
        return super.getNrOfVirtualModels() + 3;  // add the number of models of the superclass
    }

    protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
        // Offsets 1 and 2 use the same class and differ only in usage (LINE or LISTELEMENT).
        // Indices below the superclass count, or beyond the three added here, are handled by the
        // superclass.
        switch (index - super.getNrOfVirtualModels()) {
            case  0: return VMValueNumeric.class;
            case  1: return VMValueNumericLine.class;
            case  2: return VMValueNumericLine.class;
        }
        // the index is below our list, pass to supermodel
        return super.getVirtualModelClass(index);
    }

    protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
        switch (index - super.getNrOfVirtualModels()) {
            case  0: return new ZModelUsage("STANDARD");
            case  1: return new ZModelUsage("LINE");
            case  2: return new ZModelUsage("LISTELEMENT");
        }
        return super.getVirtualModelUsage(index);
    }

    /**
     * A static flag, so the tree icon is added once for all ValueLong instances; ValueNumeric has
     * its own separate flag.
     */
    private static boolean classInfoInitialized = false;
    public ZKeyedList<ZModel> getInitializedClassProperties() {
        if (!classInfoInitialized) {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ParameterValue.class));
            classInfoInitialized = true;
        }
        return super.getInitializedClassProperties();
    }


   /**
     * nothing to convert for this class
     * @return a ZLong
     */
    public ZModel toZModel() {
        // Carries the current value under this object's identifier.
        return new ZLong(this.getZIdentifier(), getNumeric());
    }

    /**
     * nothing to convert for this class
     * @return a ZLong
     */
    public ZModel toZModelWithFlatArrays() {
        return toZModel();
    }


// --------------------------------------------------------------------------------------
// private members
// --------------------------------------------------------------------------------------

    private long value = 0;

    public byte getType() {
        // The type code that marks this model as a long.
        return ZModelTypes.zLong;
    }

}
