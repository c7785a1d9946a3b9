package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;

/**
 * A class representing a LimitArrayOfBoolean for a parameter. The limit values
 * (minimum and maximum array size) are held in referenced ZInteger objects.
 */
public final class LimitArrayOfBoolean extends de.melletor.pac.parameter.ParameterLimit implements java.io.Serializable, de.melletor.ZModels.ZWriteableAscii, de.melletor.zpers.client.ZPersObjectInterface,
        de.melletor.pac.io.xml.models.ZWriteableXML {

    public static final String VERSION = "";

    static final long serialVersionUID = 1842545119630934323L;

    private static boolean classInfoInitialized = false;

    // -------------------------------------------------------------------------
    // attributes
    // --
    static final String MIN_SIZE = "minSize";
    static final String MAX_SIZE = "maxSize";
    // --
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    // reference attributes
    // --
    private de.melletor.zpers.client.ZPersObjectReference minSize;
    private de.melletor.zpers.client.ZPersObjectReference maxSize;
    // --
    // -------------------------------------------------------------------------

    /**
     * Constructor to create a new LimitArrayOfBoolean.
     * 
     * @param name identifier
     * @param pd parameterDefinition
     */
    public LimitArrayOfBoolean(String name, ParameterDefinition pd) {
        super(name, pd);
        // Each limit lives in its own referenced ZInteger, so the getters and setters always go
        // through these references, never through plain int fields.
        this.minSize = getNewReference(new ZInteger());
        this.maxSize = getNewReference(new ZInteger());
    }

    /**
     * Writes this object in the hp txt format.
     * 
     * @see "write method of super-class"
     */
    public void writeContentAscii(DataOutputAscii out) throws IOException {
        // Output is "Limit", the identifier in declaration delimiters, then a definition with
        // minSize and maxSize in that order. update(DataInputAscii) expects exactly this order.
        out.writeBytes("Limit");
        out.writeChar(IOConstants.declParamStart);
        out.writeBytes(getZIdentifier().getZID());
        out.writeChar(IOConstants.declParamEnd);
        out.writeChar(IOConstants.definedBy);
        out.writeChar(IOConstants.defStart);
        out.writeBytes(MIN_SIZE + IOConstants.assignment);
        out.writeBytes("" + getMinSize());
        out.writeChar(IOConstants.listSeparator);
        out.writeBytes(MAX_SIZE + IOConstants.assignment);
        out.writeBytes("" + getMaxSize());
        out.writeChar(IOConstants.defEnd);
    }

    /**
     * Writes this object in the xml format. Only the direct attributes for this
     * class are written, the parent class
     * ParameterLimit will write another part!.
     * 
     * @param out the writer
     * @throws IOException when an i/o error occurs
     */
    public void writeContentXML(DataOutputXML out) throws IOException {
        // The limits go out as attributes of the opening tag. The identifier translations and the
        // description are nested inside, one indentation level deeper. update(Node, short) reads
        // the limits back under the same attribute names.
        out.writeBytes("<limitArrayOfBoolean");

        out.writeBytes(" " + MIN_SIZE + "=\"" + getMinSize() + "\"");
        out.writeBytes(" " + MAX_SIZE + "=\"" + getMaxSize() + "\"");

        out.writeBytes(">"); // end tag
        out.newLine();
        out.incrementIndentation();

        XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);

        writeDescriptionXML(out);

        out.decrementIndentation();
        out.writeBytes("</limitArrayOfBoolean>");
        out.newLine();
    }

    public void update(DataInputAscii inputAscii) throws IOException, LexerException {
        InputStream input = inputAscii.getInputStream();
        Lexer.parse(input, Lexer.DEFSTART);
        Lexer.parseKeyword(input, MIN_SIZE);
        Lexer.parse(input, Lexer.ASSIGNMENT);
        // The keywords must come in the order writeContentAscii writes them. new Integer throws
        // NumberFormatException on text that is not an integer, such as "3.0".
        Integer minSize = new Integer((String) (Lexer.parse(input, Lexer.NUMBER).value));
        setMinSize(minSize.intValue());
        Lexer.parse(input, Lexer.LISTSEPARATOR);
        Lexer.parseKeyword(input, MAX_SIZE);
        Lexer.parse(input, Lexer.ASSIGNMENT);
        // minSize is already stored by now, so a bad maxSize leaves minSize changed when the
        // exception propagates.
        Integer maxSize = new Integer((String) (Lexer.parse(input, Lexer.NUMBER).value));
        setMaxSize(maxSize.intValue());
        Lexer.parse(input, Lexer.DEFEND);
    }

    /**
     * Updates this object from the hp xml format.
     * 
     * @see "update method of super-class"
     */
    public void update(org.w3c.dom.Node in, short mode) throws XMLException {
        // Only an element named limitArrayOfBoolean is accepted. Any other node throws
        // XMLException with code 1 before anything is changed.
        if (in.getNodeName().equals("limitArrayOfBoolean")) {
            XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);
            updateDescriptionXML(in, mode);

            // minSize is set before maxSize is parsed, so a bad maxSize attribute leaves minSize
            // already changed.
            Integer minSize = new Integer(XMLHelper.getAttributeValue(in, MIN_SIZE));
            this.setMinSize(minSize.intValue());
            Integer maxSize = new Integer(XMLHelper.getAttributeValue(in, MAX_SIZE));
            this.setMaxSize(maxSize.intValue());
            return;
        }
        throw new XMLException((short) 1, "Node with tag name <limitArrayOfBoolean> not found!");
    }

    // special constructor for DBObjects
    public LimitArrayOfBoolean(DataInput in) throws IOException {
        super(in);
        // super(in) has already consumed the superclass content, so the mask byte comes right
        // after it.
        byte refMask = in.readByte();

        // Bit 1 marks maxSize and bit 2 marks minSize. These bits and this read order must match
        // writeContent, or references land in the wrong field. A cleared bit leaves the field null
        // and reads nothing for it.
        if ((refMask & 1) != 0)
            maxSize = super.getReferenceFromDB(in);
        else
            maxSize = null;
        if ((refMask & 2) != 0)
            minSize = super.getReferenceFromDB(in);
        else
            minSize = null;
    }

    // get object from db, load and store
    public static de.melletor.zpers.client.ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new LimitArrayOfBoolean(in);
    }

    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        int refMask;

        // The mask bits and the write order below, maxSize then minSize, must stay in step with
        // the DataInput constructor. With both references present the mask is 3.
        refMask = (maxSize != null ? 1 : 0) | (minSize != null ? 2 : 0);

        out.writeByte(refMask);
        if (maxSize != null)
            maxSize.writeContent(out);
        if (minSize != null)
            minSize.writeContent(out);
    }

    public void freeInstance() {
    }

    /**
     * Checks whether the size of the given array lies within the size limits.
     * 
     * @param parameterValue the value to be checked.
     * @return true if the array size lies within the limits, false if not.
     */
    protected boolean checkValue(Object parameterValue) {
        ((ArrayOfBoolean) parameterValue).getArray();
        // Both bounds are inclusive. With minSize 2 and maxSize 5, arrays of 2 to 5 elements pass,
        // while 1 or 6 fail. An empty array passes only when minSize is 0 or less. A value that is
        // not an ArrayOfBoolean throws ClassCastException.
        if ((((ArrayOfBoolean) parameterValue).size() >= getMinSize()) && (((ArrayOfBoolean) parameterValue).size() <= getMaxSize())) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether the size of the given array lies within the size limits.
     * 
     * @param parameterValue the value to be checked.
     * @return true if the array size lies within the limits, false if not.
     */
    protected boolean checkValue(ParameterValue parameterValue) {
        // The cast to Object selects the other overload instead of recursing into this one.
        return (checkValue((Object) parameterValue));
    }

    /**
     * Sets the maxSize attribute.
     * 
     * @param size size to be set
     */
    public void setMaxSize(int size) {
        getZIntegerMaxSize().setValue(size);
    }

    /**
     * Gets the maxSize attribute.
     * 
     * @return int
     */
    public int getMaxSize() {
        return (getZIntegerMaxSize().getValue().intValue());
    }

    public de.melletor.ZTypes.ZInteger getZIntegerMaxSize() {
        return (de.melletor.ZTypes.ZInteger) getReferenceContent(maxSize);
    }

    /**
     * Sets the minSize attribute.
     * 
     * @param size size to be set
     */
    public void setMinSize(int size) {
        getZIntegerMinSize().setValue(size);
    }

    /**
     * Gets the minSize attribute.
     * 
     * @return int
     */
    public int getMinSize() {
        return (getZIntegerMinSize().getValue().intValue());
    }

    private de.melletor.ZTypes.ZInteger getZIntegerMinSize() {
        return (de.melletor.ZTypes.ZInteger) getReferenceContent(minSize);
    }

    /**
     * Copies this LimitArrayOfBoolean into obj. obj must be instance of
     * LimitArrayOfBoolean.
     */
    public void copy(Object obj) {
        // copy minSize value
        ((LimitArrayOfBoolean) obj).setMinSize(getMinSize());
        // copy maxSize value
        ((LimitArrayOfBoolean) obj).setMaxSize(getMaxSize());

        // The limits are written into obj's own ZInteger objects, so no references are shared with
        // this object. The superclass then copies its part. A non-LimitArrayOfBoolean obj throws
        // ClassCastException.
        super.copy(obj);
    }

    /**
     * Returns the minSize model.
     */
    public de.melletor.ZModels.ZModel getAttrMinSize() {
        return (getZIntegerMinSize());
    }

    /**
     * Returns the maxSize model.
     */
    public de.melletor.ZModels.ZModel getAttrMaxSize() {
        return (getZIntegerMaxSize());
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.pac.parameter.ParameterLimit#getNrOfVirtualModels()
     */
    protected int getNrOfVirtualModels() {
        return 1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.pac.parameter.ParameterLimit#getVirtualModelClass(int)
     */
    protected Class<?> getVirtualModelClass(int idx) throws IndexOutOfBoundsException {
        // Only index 0 exists, matching getNrOfVirtualModels returning 1.
        if (idx == 0)
            return de.melletor.pac.parameter.VMLimitArrayOfBoolean.class;
        else
            throw new IndexOutOfBoundsException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.melletor.pac.parameter.ParameterLimit#getVirtualModelUsage(int)
     */
    protected ZModelUsage getVirtualModelUsage(int idx) throws IndexOutOfBoundsException {
        if (idx == 0)
            return new ZModelUsage("STANDARD");
        else
            throw new IndexOutOfBoundsException();
    }

    public ZKeyedList<ZModel> getInitializedClassProperties() {
        // The static flag lets the put run only on the first call in this class, so later calls
        // never add the entry again.
        if (!classInfoInitialized) {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(LimitArrayOfBinary.class));
            classInfoInitialized = true;

        }
        return super.getInitializedClassProperties();
    }

}
