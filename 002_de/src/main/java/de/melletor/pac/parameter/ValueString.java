/*
 * Holds a string parameter value and reads or writes it in four forms: the binary ZPers stream,
 * ASCII lexer tokens, an XML element, and ZKeyedList or ZModel entries. Every change made through
 * setString runs the limit check and lockModel under the instance lock, copies the result into the
 * cached ZString virtual model, and then fires a ParameterValueChangedEvent outside the lock.
 * Edits made on that virtual model come back through modelChanged into setString, so the two
 * copies stay equal in both directions.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZType;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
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

import org.w3c.dom.Node;

public final class ValueString extends ParameterValue 
        implements ZPersObjectInterface, 
                   Serializable,
                   ModelChangedListener {
        
    // --- constants ---------------------------------------------

    static final long serialVersionUID = 9085900011374171753L;

    /**
     * Written where the older stream held a character count, so it must stay below zero to be told
     * apart from any length of 0 or more.
     */
    private static final int ZPERS_STRUCTURE_VERSION = -1;

    /**
     * Static, so it is shared by all instances; the tree icon is added to the class properties
     * only on the first call.
     */
    private static boolean classInfoInitialized = false;

    // --- attributes  -------------------------------------------
    private String value;

    // --- attributes of the VirtualModels -----------------------
    
    private transient volatile ZString vmString;

        
    // --- methods -----------------------------------------------

    public ValueString() {
        // The cast picks the ParameterDefinition constructor; the value then has no definition.
        this((ParameterDefinition)null);
    }

    public ValueString(ParameterDefinition paramDef) {
        super(paramDef);
        // Starts as an empty string rather than null, so getString, equals and trim work on a new
        // instance.
        value = new String();
    }
    
    
    
    /**
     * defaultValue must be a ValueString or the cast throws; its string is assigned directly, so
     * no limit check runs and no event fires.
     */
    public ValueString(ParameterValue defaultValue, ParameterDefinition paramDef) {
        this(paramDef);
        value = ((ValueString) defaultValue).getString();
    }    
    
    
    
    public ValueString(DataInput in) throws IOException {
        super(in);
        
        int length = in.readInt();
        // A read of 3 takes the char-by-char branch and reads three chars; a read of -1 means the
        // string follows in ZType's format.
        if (length > ZPERS_STRUCTURE_VERSION) {
            // older format: length followed by the chars
            char chars[] = new char[length];
            for (int i = 0; i < length; i++) {
                chars[i] = in.readChar();
            }
            value = new String(chars);
        } else {
            // current format: structure version marker followed by the string
            value = ZType.readStringFromDataInput(in);
        }
        
    }
  
    
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        
        // A null value is only logged; the write still goes on to the marker and the string.
        if (value == null) {
            getLogger().error("writeContent(): ERROR: Value of Value string is null: "
                    + getZIdentifier().getZID() + ", " + this);
        }
        
        // The marker comes before the string so the DataInput constructor takes the ZType branch
        // when reading it back.
        out.writeInt(ZPERS_STRUCTURE_VERSION);
        
        ZType.writeStringToDataOutput(value, out);
    }

    
    
    public void freeInstance()
    {
    }
    
    /**
     * Static factory that rebuilds an instance from the stream written by writeContent.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in)
	throws IOException
    {
        return new ValueString(in);
    }
    
    /**
     * Writes the value to the target (file/...) in ascii notation.
     * 
     * @param out
     */
    public void writeValueAscii(DataOutputAscii out) throws IOException {
        IOHelper.writeStringAscii(getString(), out);
    }
        
    /**
     * Writes the value to the target (file/...) in xml notation.
     * 
     * @param out
     */
	public void writeValueXML(DataOutputXML out) throws IOException {
        
		out.writeBytes("<valueString>");
	
		// readValue(Node) looks for this same valueString tag, so the two names must match.
		XMLHelper.writeStringXML(getString(), out);
	
		out.writeBytes("</valueString>");
	
		out.newLine();

	}
    
    /**
     * Reads the Value from the given inputStream in ascii notation.
     * 
     * @param inputAscii
     */
    public void readValue(DataInputAscii inputAscii) throws IOException,
            LexerException {

        Lexer.Yytoken token;

        InputStream input = inputAscii.getInputStream();

        // An assignment token is consumed; any other token is pushed back so the string parse
        // below sees it. So both "= \"abc\"" and "\"abc\"" yield abc.
        token = Lexer.parse(input);

        if (token.type != Lexer.ASSIGNMENT)
            Lexer.pushYytoken(input);

        setString((String) Lexer.parse(input, Lexer.STRINGVALUE).value);
    }

    /**
     * Reads the Value from the given inputStream in xml notation.
     * 
     * @param pvNode
     */
    public void readValue(Node pvNode, short mode) throws XMLException {
        
    	Node valueNode;
    	valueNode = XMLHelper.getElementByTagName(pvNode, "valueString");
    	
    	// Error code 1 marks a missing valueString element.
    	if (valueNode == null) throw new XMLException((short) 1, "Node with tag name <valueString> not found!");

    	// Takes the text of the element's first child node, so the element must have at least one
    	// child.
    	String stringValue = valueNode.getChildNodes().item(0).getNodeValue();
    	// Unescaping runs before the quote check, so escaped quotes at both ends are stripped too;
    	// for example "\"abc\"" becomes abc.
    	stringValue = XMLHelper.unEscape(stringValue);
    	
        // strip surrounding " symbols
        if (stringValue.startsWith("\"") && stringValue.endsWith("\""))
        	    stringValue = stringValue.substring(1, stringValue.length() - 1);

        setString(stringValue);
    }


    
 
    

    

    /**
     * @return the character string of this value.
     */
    public String getString() {
        return value;
    }

    /**
     * set a character string
     * 
     * @param chars
     */
    public void setString(String chars) {
    	
        // Type 2 is the event type for a plain set; modelChanged passes 1 instead, and a rejected
        // value changes it to 3.
        setString(chars, 2);        
    }
    
    /**
     * set a character string
     * 
     * @param chars
     */
    public void setString(String chars, int type) {
        
        // oldValue is read before the lock, and newValue is the requested string even when the
        // limit check rejects it.
        String oldValue = value;
        
        String newValue = chars;
        
        synchronized (this) {
            
            // An equal string returns at once with no event. A null current value never matches,
            // so the set goes ahead.
            if (value != null && value.equals(chars))
                return;

            // If the check passes, lockModel runs before the assignment. If it fails, the value
            // stays as it was, yet an event of type 3 is still fired below.
            if (checkLimits(chars)) {
                
                lockModel();
                
                value = chars;
                
            } else {
                
                type = 3;
                
                getLogger()
                        .warn(
                                "setString(): WARNING: setString failed because value fits not to limits!");
            }

            // VIRTUAL MODELS
            if (vmString != null
                    && vmString.getStringValue().equals(value) == false)
                vmString.setStringValue(value);
        }

        // Fired outside the lock. When the change came from vmString, that model already holds the
        // new value, so the sync step above skips setStringValue and no loop starts.
        if (areModelChangedListenersRegistered())
            fireModelChangedEvent(new ParameterValueChangedEvent(this, type,
                    oldValue, newValue));

        return;
    }


    /**
     * @see de.melletor.pac.parameter.ParameterValue#getZValue()
     */
    public ZModel getZValue() {
        // The first call creates the ZString virtual model and registers this value as its
        // listener.
        return getAttrChars();
    }


    /**
     * @see de.melletor.zpers.client.ZPersObjectInterface#contentEquals(de.melletor.zpers.client.ZPersObjectInterface)
     */
    public boolean contentEquals(ZModel obj) {
        try {
            // A null or non-ValueString argument, or a null own value, throws here and falls back
            // to the superclass comparison.
            return getString().equals( ((ValueString) obj).getString() );
        } catch (Exception e) {
            return super.contentEquals(obj);
        }
    }
    
    
    /**
     * @see de.melletor.pac.parameter.ParameterValue#appendValueToStream(java.io.DataOutputStream)
     */
    public final void appendValueToStream(DataOutputStream stream) {
        try {
            // Surrounding whitespace is trimmed here, unlike valueToString and writeValueAscii.
            stream.writeBytes(getString().trim());
        } catch (IOException e) {
            logError("appendValueToStream failed", e);
        }
    }

  
    /**
     * @see de.melletor.pac.parameter.ParameterValue#copy(java.lang.Object)
     */
    public void copy(Object target) {
        // The string is copied through setString first, so the target's limits apply and it fires
        // its own event; then the superclass copies its part.
        copyValue((ParameterValue) target);
        super.copy(target);

    }
    /**
     * @see de.melletor.pac.parameter.ParameterValue#copyValue(de.melletor.pac.parameter.ParameterValue)
     */
    public void copyValue(ParameterValue target) {
        ((ValueString) target).setString(getString());
    }
    
    
    /** 
     * @see de.melletor.pac.NamedViewableCopyableEditable#newInstance()
     */
    public NamedViewableCopyableEditable newInstance()
    {
        // New empty instance with no parameter definition.
        return new ValueString();
    }
    
    
    
    /**
     * @see de.melletor.pac.parameter.ParameterValue#valueToString()
     */
    public String valueToString() {
        return getString();
    }
    
    /**
     * reaction on changes at the virtualmodels ZString
     * @see de.melletor.ZModels.Event.ModelChangedListener#modelChanged(de.melletor.ZModels.Event.ModelChangedEvent)
     */
    public void modelChanged(ModelChangedEvent e) {
        
    	ZIdentifierModel id = ((ZString) e.getSource()).getZIdentifier();
        // ZStrings whose identifier is "Unit" or "AssCtrlAlgName" are passed to the superclass;
        // any other ZString, including one with no identifier, sets this value with event type 1.
        if (id == null || (id != null && !(id.getZID().equals("Unit") || id.getZID().equals("AssCtrlAlgName")))) {
            setString(((ZString)e.getSource()).getStringValue(), 1);
            // Runs after the set so the definition takes over the updated value.
            getParameterDefinition().updateDefaultValue(this);
        } else
            super.modelChanged(e);
    }

    
    
    /**
     * @see de.melletor.pac.parameter.ParameterValue#getNrOfVirtualModels()
     */
    protected int getNrOfVirtualModels() {
        // Adds three virtual models to those of the parent class.
        return super.getNrOfVirtualModels() + 3;
    }
    
    
    
    /**
     * @return the class of thies virtualmodel
     * 
     * @see de.melletor.pac.parameter.ParameterValue#getVirtualModelClass(int)
     */
    protected Class<?> getVirtualModelClass(int index) throws IndexOutOfBoundsException {

        // Indices are counted from the parent's count. With n parent models, index n gives
        // VMValueString and n+1 and n+2 give VMValueStringLine; indices below n fall to the
        // default branch and the superclass.
        switch (index - super.getNrOfVirtualModels()) {

        case 0:
            return VMValueString.class;
        case 1:
            return VMValueStringLine.class;
        case 2:
            return VMValueStringLine.class;
        default:
            return super.getVirtualModelClass(index);
        }
    }
    
    /** 
     * @param index the index of the model to return
     * @return the Usage of this class
     * @throws IndexOutOfBoundsException
     * @see de.melletor.pac.parameter.ParameterValue#getVirtualModelUsage(int)
     */
    protected ZModelUsage getVirtualModelUsage(int index)
            throws IndexOutOfBoundsException {
        // Uses the same offsets as getVirtualModelClass, so the usages STANDARD, LINE and
        // LISTELEMENT line up with its classes.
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
     * @return the ZString virtual model of this object.
     */
    public ZModel getAttrChars() {
        // Checked once without the lock and again inside it, on a volatile field, so concurrent
        // callers create and register a single ZString.
        if (vmString == null)
            synchronized (this)
            {
                if (vmString == null)
                {
                    // Seeded from the current string; setString keeps it in step from then on.
                    vmString = new ZString(getString());
                    vmString.addModelChangedListener(this);
                }
            }
        return vmString;
    }
    
    /**
     * @param list the ZKeyedList to write to
     */
    void writeContentTo(ZKeyedList list) {
        
        // Stored under the key taken from this value's identifier.
        list.put(new ZString(getZIdentifier().getZIdentifier(), getString()));
    }
    
    /**
     * @param value the ZModel to read from
     */
    void readContentFrom(ZModel value) {
        
        // The model must be a ZString. The value goes through setString, so limits apply and an
        // event of type 2 fires.
        setString(((ZString) value).getStringValue());
    }
    
    
    /** 
     * @see de.melletor.pac.parameter.ParameterValue#getInitializedClassProperties()
     */
    public ZKeyedList<ZModel> getInitializedClassProperties() {
        // The icon is put into the superclass property list only once per class.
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
        
        // Builds a new ZString on each call, separate from the cached vmString.
        return new ZString(getZIdentifier(), getString());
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
        // The type id for string values.
        return ZModelTypes.zString;
    }
}
