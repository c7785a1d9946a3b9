/*
 * Holds a named composition entry made of a processing type, a processing-element type, a group
 * size and an optional condition value, each kept behind its own persistent reference to a wrapped
 * model. An entry is built from arguments, rebuilt from a binary stream whose leading bitmask says
 * which references follow, or refreshed from an XML element. It writes itself back as binary, as
 * indented ASCII or as XML. The getters and setters change the wrapped models in place and never
 * replace the references. fitsToSpecification checks the condition value against a parameter value
 * set.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

import org.w3c.dom.Node;

public class ProcessGroupComposition extends NamedViewableCopyableEditable implements Serializable, ZCompositeModel, ZPersObjectInterface, ZWriteableAscii, ZWriteableXML {
    static final long serialVersionUID = -3536625333944766486L;

    /**
     * Keyword that opens the ASCII block; the three public names below serve both as identifier
     * names for the wrapped models and as the ASCII keys.
     */
    static final String PROCESS_GROUP_COMPOSITION = "ProcessGroupComposition";
    public static final String PROCESSING_TYPE = "ProcessingType";
    public static final String PROCESSING_ELEMENTS_TYPE = "ProcessingElementsType";
    public static final String PROCESS_GROUP_SIZE = "ProcessGroupSize";

    /**
     * Points at a ParameterValue that may be null; a null condition makes fitsToSpecification
     * accept every parameter value set.
     */
    private ZPersObjectReference conditionValue;

    private ZPersObjectReference processingType;
    private ZPersObjectReference processingElementType;
    private ZPersObjectReference processGroupSize;

    /**
     * Chains down to the full constructor with a null name, empty type strings, group size -1 and
     * a null condition value.
     */
    ProcessGroupComposition()
    {
        this((String) null);
    }
    ProcessGroupComposition(String name)
    {
        this(name, "", "");
    }

    ProcessGroupComposition(String name, String processingType, String processingElementsType)
    {
        this(name, processingType, processingElementsType, -1);
    }

    public ProcessGroupComposition(String name, String processingType, String processingElementsType, int processGroupSize)
    {
        this(name, processingType, processingElementsType, processGroupSize, null);
    }

    /**
     * Wraps the two strings in ZString and the size in ZInteger, each with an identifier built
     * from the matching constant, before it creates the persistent references. The condition value
     * goes to getNewReference as given, including the null passed by the shorter constructors.
     */
    ProcessGroupComposition(String name, String processingType, String processingElementType, int processGroupSize, ParameterValue conditionValue)
    {
        super(name);
        this.processingType = getNewReference(new ZString(createIdentifierModel(PROCESSING_TYPE), processingType));
        this.processingElementType = getNewReference(new ZString(createIdentifierModel(PROCESSING_ELEMENTS_TYPE), processingElementType));
        this.conditionValue = getNewReference(conditionValue);
        this.processGroupSize = getNewReference(new ZInteger(createIdentifierModel(PROCESS_GROUP_SIZE), processGroupSize));
    }

    /**
     * Reads the superclass state first, then one mask byte that must match writeContent. Bit 1 is
     * the condition, 2 the group size, 4 the element type and 8 the processing type, and their
     * references follow in that order. For example, mask 11 (1+2+8) reads the condition, size and
     * processing type and leaves the element type null.
     */
    public ProcessGroupComposition(DataInput in) throws java.io.IOException {
        super(in);
        byte refMask = in.readByte();
        if ((refMask & 1) != 0)
            this.conditionValue = getReferenceFromDB(in);
        else
            this.conditionValue = null;
        if ((refMask & 2) != 0)
            this.processGroupSize = getReferenceFromDB(in);
        else
            this.processGroupSize = null;
        if ((refMask & 4) != 0)
            this.processingElementType = getReferenceFromDB(in);
        else
            this.processingElementType = null;
        if ((refMask & 8) != 0)
            this.processingType = getReferenceFromDB(in);
        else
            this.processingType = null;
    }

    public void writeContentAscii(DataOutputAscii out) throws java.io.IOException {
        // <ProcessGroupComposition (<id>)=
        // <ProcessingType=><processingType>
        // <ProcessingElementsType=><processingElementsType>
        // <ProcessGroupSize=><processGroupSize>>
        out.writeBytes(PROCESS_GROUP_COMPOSITION);
        out.writeChar(IOConstants.declParamStart);
        // Casts the identifier to ZMultiLanguageConstant, so any other identifier type fails here
        // with a ClassCastException.
        IOHelper.writeMultiLanguageConstantAscii((ZMultiLanguageConstant)getZIdentifier(), out);
        out.writeChar(IOConstants.declParamEnd);
        out.writeChar(IOConstants.definedBy);
        out.writeChar(IOConstants.defStart);
        out.newLine();
        out.incrementIndentation();

        out.writeBytes(PROCESSING_TYPE);
        out.writeChar(IOConstants.definedBy);
        out.writeBytes(getProcessingType());
        out.newLine();

        out.writeBytes(PROCESSING_ELEMENTS_TYPE);
        out.writeChar(IOConstants.definedBy);
        out.writeBytes(getProcessingElementsType());
        out.newLine();

        out.writeBytes(PROCESS_GROUP_SIZE);
        out.writeChar(IOConstants.definedBy);
        // Turns the int into text by string concatenation, so the default size is written as "-1".
        out.writeBytes((getProcessGroupSize()+""));
        out.newLine();

        out.decrementIndentation();
        out.writeChar(IOConstants.defEnd);
    }

    /**
     * Escapes the two type attributes but not the numeric size. The identifier goes out as a child
     * element, and the attribute is named processingElementType, which is the same name that
     * update reads back.
     */
    public void writeContentXML(DataOutputXML out) throws IOException {
        out.writeBytes("<" + "processGroupComposition");
        XMLOutput.setSchema(out);
        out.writeBytes(" " + "processingType" + "=\"" + XMLHelper.escape(getProcessingType()) + "\"");
        out.writeBytes(" " + "processingElementType" + "=\"" + XMLHelper.escape(getProcessingElementsType()) + "\"");
        out.writeBytes(" " + "processGroupSize" + "=\"" + getProcessGroupSize() + "\"");
        out.writeBytes(">");
        out.newLine();
        out.incrementIndentation();
        XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant)getZIdentifier(), out);
        out.decrementIndentation();
        out.writeBytes("</" + "processGroupComposition" + ">");
        out.newLine();
    }

    /**
     * Accepts only an element named processGroupComposition. A null node or any other element
     * raises XMLException code 1 and changes nothing.
     */
    public void update(Node in, short mode) throws XMLException {

		if(in != null)
			logInfo("XMLImport : " + "XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|" + in.getNodeValue() + "]");

        if(   (in!=null)
           && (in.getNodeName().equals("processGroupComposition")))
        {
           	XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);

            String pet = XMLHelper.getAttributeValue(in, "processingElementType");
            // A missing or non-numeric size attribute throws an unchecked NumberFormatException
            // from here. The translations set just above are then already applied, but none of the
            // three values are.
            Integer pgs = new Integer(XMLHelper.getAttributeValue(in, "processGroupSize"));
            String pt = XMLHelper.getAttributeValue(in, "processingType");

            setProcessingElementsType(pet);
            setProcessGroupSize(pgs.intValue());
            setProcessingType(pt);
        }
        else
        {
            throw new XMLException((short) 1, "Node with tag name <processGroupComposition> not found!");
        }
    }

    /**
     * Factory that rebuilds an instance from a stream through the stream constructor.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws java.io.IOException
    {
        return new ProcessGroupComposition(in);
    }

    /**
     * Writes the superclass state, then the mask and the present references in the same bit order
     * the stream constructor reads them, so both methods must be changed together.
     */
    public void writeContent(DataOutput out) throws java.io.IOException {
        super.writeContent(out);
        int refMask;
        refMask = ((conditionValue != null ? 1 : 0) | (processGroupSize != null ? 2 : 0) |
                   (processingElementType != null ? 4 : 0) | (processingType != null ? 8 : 0));
        out.writeByte(refMask);
        if (conditionValue != null)
            conditionValue.writeContent(out);
        if (processGroupSize != null)
            processGroupSize.writeContent(out);
        if (processingElementType != null)
            processingElementType.writeContent(out);
        if (processingType != null)
            processingType.writeContent(out);
    }

    public void freeInstance() { }

    /**
     * Writes into the existing ZString, so the reference and its persistent identity stay the
     * same; the setters are package-private and are used by update.
     */
    void setProcessingType(String processingType)
    {
        ((ZString)getReferenceContent(this.processingType)).setStringValue(processingType);
    }

    public String getProcessingType()
    {
        return ((ZString)getReferenceContent(processingType)).getStringValue();
    }

    void setProcessingElementsType(String processingElementsType)
    {
        ((ZString)getReferenceContent(processingElementType)).setStringValue(processingElementsType);
    }

    public String getProcessingElementsType()
    {
        return ((ZString)getReferenceContent(processingElementType)).getStringValue();
    }

    public int getProcessGroupSize()
    {
        // Unboxes the wrapped Integer.
        return ((ZInteger)getReferenceContent(processGroupSize)).getValue().intValue();
    }

    void setProcessGroupSize(int processGroupSize)
    {
        ((ZInteger)getReferenceContent(this.processGroupSize)).setValue(processGroupSize);
    }

    ParameterValue getConditionValue()
    {
        return (ParameterValue) getReferenceContent(conditionValue);
    }

    /**
     * Replaces the referenced content while holding both this object's monitor and the model lock.
     */
    synchronized void setConditionValue(ParameterValue conditionValue) {
        lockModel();
        setReferenceContent(this.conditionValue, conditionValue);
        unlockModel();
    }

    /**
     * Returns true at once when there is no condition. Otherwise it scans the set for an entry
     * with the same name that is also equal to the condition. For example, with condition Speed=3
     * and a set holding Speed=5 then Speed=3, the second entry matches. An empty set, or one with
     * no equal entry, gives false.
     */
    public boolean fitsToSpecification(ParameterValueSet pvSet) {
        if (getConditionValue() == null)
            return true;
        for (int i = 0; i < pvSet.getSize(); i++)
        {
            ParameterValue pv = pvSet.getParameterValue(i);
            if (pv.getName().equals(getConditionValue().getName()))
                if (pv.equals(getConditionValue()))
                    return true;
        }
        return false;
    }

    /**
     * These three accessors hand out the wrapped models themselves, not copies of their values, so
     * edits made through them change this entry.
     */
    public ZModel getAttrProcessingType()
    {
        return getReferenceContent(processingType);
    }

    public ZModel getAttrProcessingElementsType()
    {
        return getReferenceContent(processingElementType);
    }

    public ZModel getAttrProcessGroupSize()
    {
        return getReferenceContent(processGroupSize);
    }

    /**
     * One virtual model: index 0 maps to VMProcessGroupComposition with usage STANDARD.
     */
    protected int getNrOfVirtualModels() {
        return 1;
    }

    /**
     * Any index other than 0 throws, here and in getVirtualModelUsage, which keeps both methods in
     * line with getNrOfVirtualModels.
     */
    protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
        switch (index){
            case 0: return VMProcessGroupComposition.class;
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }

    protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
        switch (index){
            case 0: return new ZModelUsage("STANDARD");
            default: throw new ArrayIndexOutOfBoundsException();
        }
    }

}
