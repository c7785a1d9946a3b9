/*
 * Holds a parameter value that is an array of signed bytes, kept in a ZByteArray that is reached
 * through a persistence reference rather than held directly. The value moves through three
 * formats: an ASCII list of decimal numbers read back with the Lexer, an XML element with
 * space-separated numbers, and a binary persistence form in which a flag byte says whether the
 * reference follows. Getters, setters and both readers work on the live array through
 * getByteArray(), which resolves the reference each time. It adds three virtual models to those of
 * ParameterValue and can export itself as ZModel structures.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZChangeable;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Node;

/**
 * Are used to describe a array of bytes
 */

public final class ArrayOfBinary
        extends ParameterValue
        implements Serializable, ZPersObjectInterface {
    static final long serialVersionUID = -112227760980517564L;

    /**
     * Static, so it is shared by every instance: the tree icon is added to the class properties
     * only on the first call of getInitializedClassProperties on any instance.
     */
    private static boolean classInfoInitialized = false;
    /**
     * The bytes live in the referenced ZByteArray; the setters and readers replace its content and
     * keep the same reference.
     */
    private ZPersObjectReference byteArray;
    private static Log LOG = LogFactory
            .getLog(ArrayOfBinary.class);

    /** Constructor to inititialize value and specification */
    public ArrayOfBinary() {
        this((ParameterDefinition) null);
    }

    /** Constructor for initialization of the specification */
    public ArrayOfBinary(ParameterDefinition paramDef) {
        super(paramDef);
        // Starts empty, so size() is 0 and both writers produce an empty list until a value is
        // set.
        byteArray = getNewReference(new ZByteArray(new byte[0]));
        initIDFromArray();
    }

    /**
     * Constructor for initialization of the value and the specification.
     *
     * @param defaultValue  ArrayOfBinary
     * @param paramDef ParameterDefinition
     */
    public ArrayOfBinary(ParameterValue defaultValue,
                         ParameterDefinition paramDef) {
        super(paramDef);
        // defaultValue must be an ArrayOfBinary, otherwise the cast throws ClassCastException.
        byte[] ba =
                ( (ArrayOfBinary) defaultValue).getByteArray().getByteArray();
        byteArray = getNewReference(new ZByteArray(ba));
        logDebug("add as ModelChangedListener at ParameterValues.");
        // Only this constructor registers this value as a listener on its array.
        getByteArray().addModelChangedListener(this);
        initIDFromArray();

    }

    /**
     * @param out DataOutputAscii
     * @throws IOException
     */
    public void writeValueAscii(DataOutputAscii out) throws IOException {

        // Example: bytes {1, -2, 3} are written as the list start character, "1", separator, "-2",
        // separator, "3", then the list end character; an empty array gives just the start and end
        // characters.
        out.writeChar(IOConstants.listSeparatorStart);

        byte[] ba = getByteArray().getByteArray();
        for (int i = 0; i < ba.length; i++) {
            out.writeBytes("" + ba[i]);
            if (i < ba.length - 1) {
                out.writeChar(IOConstants.listSeparator);
            }
        }
        out.writeChar(IOConstants.listSeparatorEnd);
    }

    /**
     * @param out DataOutputXML
     * @throws IOException
     */
    public void writeValueXML(DataOutputXML out) throws IOException {
        byte[] ba = getByteArray().getByteArray();

        // Example: bytes {1, -2, 3} become <arrayOfBinary>1 -2 3</arrayOfBinary> followed by a
        // line break.
        out.writeBytes("<arrayOfBinary>");
        for (int i = 0; i < ba.length; i++) {
            out.writeBytes("" + ba[i]);
            if (i < ba.length - 1) {
                out.writeBytes(" ");
            }
        }
        out.writeBytes("</arrayOfBinary>");
        out.newLine();
    }

    /**
     * @param inputAscii DataInputAscii
     * @throws IOException
     * @throws LexerException read value of ArrayOfBinary
     */
    public void readValue(DataInputAscii inputAscii) throws IOException, LexerException {
        InputStream input = inputAscii.getInputStream();
        Vector<Byte> byteList = new Vector<Byte>();
        Byte numericByte;
        // Consumes the opening list token first, so the loop below sees only elements, separators
        // and the closing token.
        Lexer.parse(input, Lexer.LISTSEPARATORSTART);
        // Runs until the list end token: numbers are collected, separators are skipped, and any
        // other token is logged and raises LexerException.
        for (Lexer.Yytoken token = Lexer.parse(input); ;
             token = Lexer.parse(input)) {
            if (token.type == Lexer.LISTSEPARATOREND) {
                break;
            } else {
                if (token.type == Lexer.NUMBER) {
                    // Byte parses a decimal in -128..127; a value such as 200 throws
                    // NumberFormatException rather than LexerException.
                    numericByte = new Byte( (String) token.value);
                    byteList.addElement(numericByte);
                } else {
                    if (token.type != Lexer.LISTSEPARATOR) {
                        logError("LexerException: " + token.toString() + " >>>> " + IOConstants.listSeparator);
                        throw new LexerException(token);
                    }
                }
            }
        }

        // The parsed values are copied into a primitive array and stored in one call, so a parse
        // failure above leaves the previous contents in place.
        byte[] ba = new byte[byteList.size()];
        Enumeration <Byte> e = byteList.elements();
        int i = 0;
        while (e.hasMoreElements()) {
            ba[i++] = e.nextElement().byteValue();
        }
        getByteArray().setByteArray(ba);
    }

    /**
     * @param pvNode Node
     * @param objRegPhase short
     * @throws XMLException
     * read the value of ArrayOfBinary
     */
    public void readValue(Node pvNode, short objRegPhase) throws XMLException {

        Node valueNode = XMLHelper.getElementByTagName(pvNode, "arrayOfBinary");
        if (valueNode != null) {
            Vector<String> array = null;
            // An element with no child node, as in <arrayOfBinary/>, leaves array null and stores
            // an empty byte array.
            if (valueNode.getChildNodes().item(0) != null) {
                array = XMLHelper.getArrayValue(
                        valueNode.getChildNodes().item(0).getNodeValue(), " ");
            }
            if (array != null) {
                byte[] ba = new byte[array.size()];
                Enumeration<String> e = array.elements();
                int i = 0;
                while (e.hasMoreElements()) {
                    // Each token is parsed as a decimal byte and unboxed; a token outside
                    // -128..127 throws NumberFormatException.
                    ba[i++] = new Byte( (String) e.nextElement());
                }
                getByteArray().setByteArray(ba);
            } else {
                getByteArray().setByteArray(new byte[0]);
            }
        } else {
            // A missing element is an error with code 1, unlike an empty element, which is
            // accepted.
            throw new XMLException((short) 1,
                    "Node with tag name <arrayOfBinary> not found!");
        }
    }

    /**
     * Reads the superclass fields, then a flag byte whose bit 0 tells whether a reference to the
     * byte array follows; this order must match writeContent.
     */
    public ArrayOfBinary(DataInput in) throws IOException {

        super(in);
        byte refMask = in.readByte();

        if ((refMask & 0x01) != 0) {
            byteArray = getReferenceFromDB(in);
        } else {
            byteArray = null;

        }
    }

    /**
     * Factory used to rebuild an instance from its binary persistence form.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {

        return new ArrayOfBinary(in);

    }

    public void writeContent(DataOutput out) throws IOException {

        super.writeContent(out);

        // Writes the flag before the reference so the DataInput constructor can tell whether to
        // read one.
        int refMask = (byteArray != null) ? 0x01 : 0x00;
        out.writeByte(refMask);

        if (byteArray != null) {
            byteArray.writeContent(out);
        }
    }

    public void freeInstance() {
    }

    public ZByteArray getByteArray() {

        // Resolves the reference to its current ZByteArray each time it is called.
        return (ZByteArray) getReferenceContent(byteArray);
    }

    public void setByteArray(ZByteArray byteArray) {
        // Copies the contents of the given model into this value's own model; the given ZByteArray
        // itself is not kept.
        getByteArray().setByteArray(byteArray.getByteArray());
    }

    public void setByteArray(byte[] value) {
        getByteArray().setByteArray(value);
    }

    /**
     * @param pos int
     * @return byte
     * @throws ArrayIndexOutOfBoundsException
     * get the byte at a the given position
     */
    public byte getByteAt(int pos) throws ArrayIndexOutOfBoundsException {

        return getByteArray().getByteValue(pos);
    }

    /**
     * get the lenth of byte array
     * @return int
     */
    public int size() {
        return getByteArray().getArrayLength();
    }
    /**
     * @return ZModel
     */

    public ZModel getZValue() {
        return getByteArray();
    }

    /**
     * @param obj ZModel
     * @return boolean
     */
    public boolean contentEquals(ZModel obj) {

        try {
            // If obj is not an ArrayOfBinary, the cast throws, and the catch falls back to the
            // superclass comparison; any other exception falls back the same way.
            return getByteArray().contentEquals(( (ArrayOfBinary) obj).getByteArray());
        } catch (Exception e) {
            return super.contentEquals(obj);
        }
    }

    /**
     * @param target Object
     */
    public void copy(Object target) {

        // Copies the byte content first, then the base fields; target must be an ArrayOfBinary.
        copyValue( (ParameterValue) target);
        super.copy(target);
    }

    /**
     * @param target ArrayOfBinary
     */
    public void copyValue(ParameterValue target) {
        ( (ArrayOfBinary) target).setByteArray(getByteArray());
    }

    /**
     * @return NamedViewableCopyableEditable
     */
    public NamedViewableCopyableEditable newInstance() {
        // Returns an empty value with no definition.
        return new ArrayOfBinary();
    }

    /**
     * @param stream DataOutputStream
     * @param index int
     */
    public void appendValueToStream(DataOutputStream stream, int index) {
        byte byt;

        try {
            // An index outside the array or a failed write is only logged, and nothing is written
            // for that index.
            byt = getByteAt(index);
            stream.writeBytes(Byte.toString(byt));
        } catch (Exception e) {
            logError(debug_me() + "ERROR", e);

        }
    }

    /**
     * @return String
     */
    public String valueToString() {
        // Example: bytes {1, -2, 3} give "[1, -2, 3]".
        return Arrays.toString( ( (ZByteArray) getZValue()).getByteArray());
    }

    /**
     * @param value byte
     * @param index int
     * @throws IndexOutOfBoundsException
     */
    public void set(byte value, int index) throws IndexOutOfBoundsException {
        getByteArray().setByteValue(value, index);

    }

    public ZModel getAttrByteArray() {
        return getByteArray();
    }

    protected int getNrOfVirtualModels() {
        // Three virtual models are added after those of the superclass, so their indices begin at
        // the superclass count.
        return super.getNrOfVirtualModels() + 3;
    }

    /**
     * @param index int
     * @return Class
     * @throws IndexOutOfBoundsException
     */
    protected Class <?> getVirtualModelClass(int index) throws
            IndexOutOfBoundsException {

        // Offsets the index by the superclass count: with a superclass count of 4, index 4 gives
        // VMArrayOfBinary, indices 5 and 6 give VMArrayOfBinaryLine, and all other indices go to
        // the superclass.
        switch (index - super.getNrOfVirtualModels()) {
            case 0:
                return VMArrayOfBinary.class;
            case 1:
                return VMArrayOfBinaryLine.class;
            case 2:
                return VMArrayOfBinaryLine.class;

        }
        return super.getVirtualModelClass(index);
    }

    /**
     * @param index int
     * @return ZModelUsage
     * @throws IndexOutOfBoundsException
     */
    protected ZModelUsage getVirtualModelUsage(int index) throws
            IndexOutOfBoundsException {

        // Same offsets as getVirtualModelClass; offsets 1 and 2 share a class and differ only in
        // their usage, LINE versus LISTELEMENT.
        switch (index - super.getNrOfVirtualModels()) {
            case 0:
                return new ZModelUsage("STANDARD");
            case 1:
                return new ZModelUsage("LINE");
            case 2:
                return new ZModelUsage("LISTELEMENT");

        }
        return super.getVirtualModelUsage(index);
    }

    private String debug_me() {
        return "<ArrayOfBinary> ";
    }

    /**
     * Wraps the byte array in a keyed list named by this value's identifier; readContentFrom reads
     * it back as element 0 of that list.
     */
    void writeContentTo(ZKeyedList list) {
        //Create new ZKeyedList with ID of ArrayOfBinary
        ZKeyedList values = new ZKeyedList(getZIdentifier().getZIdentifier());

        //put values of ArrayOfBinary

        values.put(getByteArray());

        //add ZKeyedList to ZKeyedList passed in by method
        list.put(values);

    }

    void readContentFrom(ZModel value) {

        // value must be a ZKeyedList whose first element is a ZByteArray, as written by
        // writeContentTo.
        ZKeyedList list = (ZKeyedList) value;

        setByteArray( (ZByteArray) list.getElementAt(0));

    }

    private void initIDFromArray() {

        // Gives the byte array model its identifier from the ARRAYBINARY constant.
        getByteArray().initializeID(ZConstantString.getConstant(ARRAYBINARY));
    }

    /**
     * @param args String[]
     */

    public static void main(String[] args) {
        // Sets sample bytes on a value built from a sample definition, then logs each byte read
        // back by index.
        byte testdata[] = {
                1, 0, 1, 0, 1, 0};
        ArrayOfBinary aa = new ArrayOfBinary(new DefArrayOfBinary("Sample"));
        aa.setByteArray(new ZByteArray(testdata));
        for (int k = 0; k < testdata.length; k++) {
            aa.set(testdata[k], k);
        }
        for (int l = 0; l < testdata.length; l++) {
            byte data = aa.getByteAt(l);
            LOG.info(Byte.toString(data));
        }
    }

    /**
     * @return ZKeyedList
     */
    public ZKeyedList <ZModel> getInitializedClassProperties() {
        if (!classInfoInitialized) {

            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(
                    ArrayOfBinary.class));

            classInfoInitialized = true;
        }

        return super.getInitializedClassProperties();
    }

    /**
     * @return ZModel
     */
    public ZModel toZModel() {

        // Builds a list of single ZByte elements under this value's identifier;
        // toZModelWithFlatArrays instead clones the whole array as one model.
        ZList<ZByte> array = new ZList<ZByte>(getZIdentifier());
        ZByteArray zba = getByteArray();
        for (int i = 0; i < zba.getArrayLength(); i++) {
            array.addElement(new ZByte(zba.getByteValue(i)));

        }
        return array;
    }

    /**
     * @return ZModel
     */
    public ZModel toZModelWithFlatArrays() {
        // Clones the byte array model under this value's identifier; the value must be a
        // ZChangeable.
        return ((ZChangeable)getZValue()).getClone(getZIdentifier());
    }

    public byte getType() {
        return ZModelTypes.zByteArray;
    }

    /**
     * Returns the same model as getZValue, the live byte array.
     */
    public ZModel getAttributeValue() {
        return getZValue();
    }

}
