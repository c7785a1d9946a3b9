package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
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

public final class ValueShort extends ValueNumeric implements
        ZPersObjectInterface, Serializable, ModelChangedListener {

    //--- Attribute:	
    static final long serialVersionUID = 6868748100948763969L;

    /**
     * This flag is static, so the tree icon is added to the shared class properties only once for
     * all instances.
     */
    private static boolean classInfoInitialized = false;

    private short value = 0;

    // --- Attribute des VirtualModels
    private transient volatile ZModel vmNumeric;

    private transient ZModel vmNumericType;



    ValueShort() {
        this((ParameterDefinition)null);
    }

    ValueShort(ParameterDefinition paramDef) {
        super(paramDef);
    }



    ValueShort(ParameterValue defaultValue, ParameterDefinition paramDef) {
        super(paramDef);
        setNumeric(((ValueShort) defaultValue).getNumeric());
    }

    /**
     * The read order must mirror writeContent: the superclass content first, then exactly one
     * two-byte short.
     */
    public ValueShort(DataInput in) throws IOException {

        super(in);
        value = in.readShort();
    }

    /** 
     * @see de.melletor.zpers.client.ZPersObjectInterface#writeContent(java.io.DataOutput)
     */
    public void writeContent(DataOutput out) throws IOException {
        // The superclass content goes first, so the DataInput constructor can read it back in the
        // same order.
        super.writeContent(out);
        out.writeShort(value);
    }

    /** 
     * @see de.melletor.zpers.client.ZPersObjectInterface#freeInstance()
     */
    public void freeInstance() {
    }

    /** 
     * @return the inctance of this class
     * @see de.melletor.zpers.client.ZPersObjectInterface#getNewInstance(java.io.DataInput)
     */
    public static ZPersObjectInterface getNewInstance(DataInput in)
            throws IOException {
        return new ValueShort(in);
    }

    /** 
     * @return a new instance of this value
     * @see de.melletor.pac.NamedViewableCopyableEditable#newInstance()
     */
    public NamedViewableCopyableEditable newInstance() {
        return new ValueShort();
    }

    /** 
     * @see de.melletor.pac.parameter.ValueNumeric#setNumeric(short)
     */
    public void setNumeric(short value) {

        // Event type 2 marks a direct call. modelChanged passes 1, and a value rejected by
        // checkLimits is reported as 3.
        setNumeric(value, 2);
    }
    
    /** 
     * sets the value and fires a change event of the given type
     */
    public void setNumeric(short valueShort, int type) {
        
        // Both values are kept for the event. On rejection the event still carries the requested
        // value as newValue, with type 3, while the stored value stays unchanged.
        Short oldValue;
        
        Short newValue = new Short(valueShort);
        
        synchronized (this) {
            oldValue = new Short(value);
            // An unchanged value returns at once, with no limit check, no lockModel and no event.
            // This also ends the round trip from modelChanged after the virtual model is updated.
            if (value == valueShort)
                return;

            if (checkLimits(new Short(valueShort))) {
                lockModel();
                
                value = valueShort;
                
            } else {
                
                type = 3;
                
                logInfo("WARNING: setNumeric failed because value fits not to limits!");
            }

            // Virtual Models
            if (vmNumeric != null
                    && ((ZShort) vmNumeric).getShortValue() != value)
                ((ZShort) vmNumeric).setValue(value);
        }

        // The event is fired outside the synchronized block, so listeners never run while this
        // instance is locked.
        if (areModelChangedListenersRegistered())
            fireModelChangedEvent(new ParameterValueChangedEvent(this, type, oldValue,
                    newValue));

        return;
    }

    /** 
     * @see de.melletor.pac.parameter.ValueNumeric#getNumeric()
     */
    public short getNumeric() {
        return value;
    }

    /** 
     * @see de.melletor.pac.parameter.ValueNumeric#setNumber(java.lang.Number)
     */
    public void setNumber(Number value) {
        // Narrowing keeps only the low 16 bits, so an Integer 70000 becomes 4464 (70000 - 65536).
        setNumeric(value.shortValue());
    }

    /** 
     * @see de.melletor.pac.parameter.ValueNumeric#getNumber()
     */
    public Number getNumber() {
        return new Short(getNumeric());
    }

    /** 
     * @return the value of this instance
     * @see de.melletor.pac.parameter.ParameterValue#getZValue()
     */
    public ZModel getZValue() {
        return getAttrNumeric();
    }

    /** 
     * @return converts the value of this instance to a string
     * @see de.melletor.pac.parameter.ParameterValue#valueToString()
     */
    public String valueToString() {
        return getNumber().toString();
    }

    /** 
     * @return converts the numeric type of this instance to string
     * @see de.melletor.pac.parameter.ValueNumeric#numericTypeToString()
     */
    public String numericTypeToString() {
        // Index 4 must stay equal to getNumericType.
        return DefNumeric.numericName[4];
    }

    /** 
     * @return the  numeric type of this number
     * @see de.melletor.pac.parameter.ValueNumeric#getNumericType()
     */
    public int getNumericType() {
        return 4;
    }

    /**
     * Only a Short is accepted. The definition's nearest value within the limits is cast back to
     * short, stored, and returned.
     */
    public Number setNumberNextToLimit(Number number)
            throws InvalidTypeException {
        if (number instanceof Short) {
            short _newValue = (short) ((DefNumeric) getParameterDefinition()).nextFitToLimit(((Short) number).shortValue());
            setNumeric(_newValue);
            return new Short(_newValue);
        } else
            throw new InvalidTypeException("Invalid assignment to datatype SHORT");
    }

    /** 
     * @see de.melletor.pac.parameter.ParameterValue#appendValueToStream(java.io.DataOutputStream)
     */
    public void appendValueToStream(DataOutputStream stream) {
        try {
            stream.writeBytes(valueToString());
        } catch (IOException e) {
            logError("appendValueToStream failed", e);
        }
    }

    /** 
     * @see de.melletor.zpers.client.ZPersObjectInterface#contentEquals(de.melletor.zpers.client.ZPersObjectInterface)
     */
    public boolean contentEquals(ZModel obj) {
        try {
            // A null or non-ValueShort argument fails the cast and falls back to the superclass
            // comparison.
            return getNumeric() == ((ValueShort) obj).getNumeric();
        } catch (Exception e) {
            return super.contentEquals(obj);
        }
    }
    /** 
     * @see de.melletor.pac.parameter.ValueNumeric#copy(java.lang.Object)
     */
    public void copy(Object target) {
        // The value is copied before the superclass state, and the target must be a ValueShort.
        copyValue((ParameterValue) target);
        super.copy(target);
    }
    /** 
     * @see de.melletor.pac.parameter.ParameterValue#copyValue(de.melletor.pac.parameter.ParameterValue)
     */
    public void copyValue(ParameterValue target) {
        ((ValueShort) target).setNumeric(getNumeric());
    }

    /** 
     * reaction on changes at the virtual model ZShort.
     * @param e the Event send by the virtual models
     * @see de.melletor.ZModels.Event.ModelChangedListener#modelChanged(de.melletor.ZModels.Event.ModelChangedEvent)
     */
    public void modelChanged(ModelChangedEvent e) {
        if (e.getSource() instanceof ZShort) {
            // A change coming from the ZShort is reported as type 1 and then pushed into the
            // definition's default value.
            setNumeric( ((ZShort) e.getSource()).getShortValue(), 1);
            getParameterDefinition().updateDefaultValue(this);
        } else
            super.modelChanged(e);
    }

     /** 
     * @param inputAscii
     * @throws IOException
     * @throws LexerException
     * @see de.melletor.pac.io.DataReadable#readValue(de.melletor.pac.io.DataInputAscii)
     */
    public void readValue(DataInputAscii inputAscii) throws IOException,
            LexerException {

        Lexer.Yytoken number;

        InputStream input = inputAscii.getInputStream();

        number = Lexer.parse(input, Lexer.NUMBER);

        // The token text is parsed as a short, so out-of-range text such as "40000" throws
        // NumberFormatException.
        setNumber(new Short((String) number.value));
    }

    /** 
     * @param out
     * @throws IOException
     * @see de.melletor.pac.io.DataWritableAscii#writeValueAscii(de.melletor.pac.io.DataOutputAscii)
     */
    public void writeValueAscii(DataOutputAscii out) throws IOException {
        out.writeBytes(valueToString());
    }
    /** 
    * @see de.melletor.pac.io.xml.XMLReadable#writeValueXML(de.melletor.pac.io.xml.models.DataOutputXML)
    */
   public void writeValueXML(DataOutputXML out) throws IOException {

           // This writes, for example, <valueShort>-12</valueShort> followed by a line break.
           out.writeBytes("<valueShort>");

           out.writeBytes(valueToString());

           out.writeBytes("</valueShort>");

           out.newLine();
       
   }

   /** 
    * @param list the ZKeyedList to write to
    */
   void writeContentTo(ZKeyedList list) {
       
       list.put(new ZShort(getZIdentifier().getZIdentifier(), getNumeric()));
   }
   
   /** 
    * @param value the ZModel to read from
    */
   void readContentFrom(ZModel value) {
       
       setNumber(((ZShort) value).getValue());
   }
    
    //VIRTUAL MODEL
    // ---------------------------------------------------------------------

    public ZModel getAttrNumeric() {

        // The virtual model is created lazily and rebuilt after deserialization, since the field
        // is transient. Registering this instance as its listener routes edits made on the ZShort
        // back through modelChanged.
        if (vmNumeric == null)
            synchronized (this) {
                if (vmNumeric == null) {
                    vmNumeric = new ZShort(value);
                    vmNumeric.addModelChangedListener(this);
                }
            }
        return vmNumeric;
    }
    /** 
    * @return
    * @see de.melletor.pac.parameter.ValueNumeric#getAttrNumericType()
    */
   public ZModel getAttrNumericType() {

       if (vmNumericType == null)
         vmNumericType = new ZString(numericTypeToString());
       return vmNumericType;
   }
   /** 
     * @return the number of virtualmodels ot this class and its ancestors
     * @see de.melletor.pac.parameter.ValueNumeric#getNrOfVirtualModels()
     */
    protected int getNrOfVirtualModels() {
        // Three models are added after the inherited ones. getVirtualModelClass and
        // getVirtualModelUsage must cover the same three offsets.
        return super.getNrOfVirtualModels() + 3;
    }
    /** 
     * @param index the index of the model to return
     * @return the class of this class
     * @throws IndexOutOfBoundsException
     * @see de.melletor.pac.parameter.ValueNumeric#getVirtualModelClass(int)
     */
    protected Class getVirtualModelClass(int index)
            throws IndexOutOfBoundsException {
        // The offset is relative to the inherited count, so a lower index gives a negative offset
        // and is handled by the superclass.
        switch (index - super.getNrOfVirtualModels()) {

        case 0:
            return VMValueNumeric.class;
        case 1:
            return VMValueNumericLine.class;
        case 2:
            return VMValueNumericLine.class;
        default:
            return super.getVirtualModelClass(index);
        }
    }
    
    /** 
    * @param index the index of the model to return
    * @return the Usage of this class
    * @throws IndexOutOfBoundsException invalid index
    */
   protected ZModelUsage getVirtualModelUsage(int index)
           throws IndexOutOfBoundsException {
       switch (index - super.getNrOfVirtualModels()) {

       case 0:
           return new ZModelUsage("STANDARD");
       case 1:
           return new ZModelUsage("LINE");
       case 2:
           return new ZModelUsage("LISTELEMENT");
       default:
           return super.getVirtualModelUsage(index);
       }
   }
    
    /**
     * Get initialized list of class properties.
     */
    public ZKeyedList<ZModel> getInitializedClassProperties() {
        if (!classInfoInitialized) {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(
                    ParameterValue.class));
            classInfoInitialized = true;
        }
        return super.getInitializedClassProperties();
    }

    /** 
     * @return this instance as a ZModel
     * @see de.melletor.pac.parameter.ParameterValue#toZModel()
     */
    public ZModel toZModel() {
        return new ZShort(getZIdentifier(), getNumeric());
    }
    
    /** 
     * @return this instance as a ZModel with all arrays expanded
     * @see de.melletor.pac.parameter.ParameterValue#toZModelWithFlatArrays()
     */
    public ZModel toZModelWithFlatArrays() {
        return toZModel();
    }


    /** 
     * @return the internal type id of this value
     * @see de.melletor.pac.parameter.ParameterValue#getType()
     */
    public byte getType() {
        return ZModelTypes.zShort;
    }
}
