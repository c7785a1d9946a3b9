package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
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
 * A class representing a LimitArrayOfNumeric for a parameter. The limit values
 * are held in referenced ZDouble (value range) and ZInteger (array size)
 * objects.
 */
public final class LimitArrayOfNumeric extends de.melletor.pac.parameter.ParameterLimit implements java.io.Serializable, de.melletor.zpers.client.ZPersObjectInterface,
		de.melletor.ZModels.ZWriteableAscii, de.melletor.pac.io.xml.models.ZWriteableXML {

	public static final String VERSION = "";

	static final long serialVersionUID = 85135624390401888L;

	private static boolean classInfoInitialized = false;

	// -------------------------------------------------------------------------
	// attributes
	// --
	static final String MIN_VALUE = "minValue";
	static final String MAX_VALUE = "maxValue";
	static final String MIN_SIZE = "minSize";
	static final String MAX_SIZE = "maxSize";
	// --
	// -------------------------------------------------------------------------

	// -------------------------------------------------------------------------
	// reference attributes
	// --
	private de.melletor.zpers.client.ZPersObjectReference minValue;
	private de.melletor.zpers.client.ZPersObjectReference maxValue;
	private de.melletor.zpers.client.ZPersObjectReference minSize;
	private de.melletor.zpers.client.ZPersObjectReference maxSize;
	// --
	// -------------------------------------------------------------------------

	/**
	 * Constructor to create a new LimitArrayOfNumeric.
	 */
	public LimitArrayOfNumeric(String name, ParameterDefinition pd) {
		super(name, pd);
		// Each limit lives in its own referenced model: ZDouble for the element value range,
		// ZInteger for the array size range. All getters and setters go through these references.
		this.minValue = getNewReference(new ZDouble());
		this.maxValue = getNewReference(new ZDouble());
		this.minSize = getNewReference(new ZInteger());
		this.maxSize = getNewReference(new ZInteger());
	}

	/**
	 * Writes this object in the hp txt format.
	 */
	public void writeContentAscii(de.melletor.ZModels.DataOutputAscii out) throws IOException {
		// Output is "Limit", the identifier in declaration delimiters, then minValue, maxValue,
		// minSize, maxSize in that order. update(DataInputAscii) expects exactly this order.
		out.writeBytes("Limit");
		out.writeChar(IOConstants.declParamStart);
		out.writeBytes(getZIdentifier().getZID());
		out.writeChar(IOConstants.declParamEnd);
		out.writeChar(IOConstants.definedBy);
		out.writeChar(IOConstants.defStart);
		out.writeBytes(MIN_VALUE + IOConstants.assignment);
		// A double is rendered by string concatenation, e.g. 1 becomes "1.0". The reader parses it
		// back with new Double.
		out.writeBytes("" + getMinValue());
		out.writeChar(IOConstants.listSeparator);
		out.writeBytes(MAX_VALUE + IOConstants.assignment);
		out.writeBytes("" + getMaxValue());
		out.writeChar(IOConstants.listSeparator);
		out.writeBytes(MIN_SIZE + IOConstants.assignment);
		out.writeBytes("" + getMinSize());
		out.writeChar(IOConstants.listSeparator);
		out.writeBytes(MAX_SIZE + IOConstants.assignment);
		out.writeBytes("" + getMaxSize());
		out.writeChar(IOConstants.defEnd);
	}

	/**
	 * Writes this object in the xml format. Only the direct attributes for this
	 * class are written, the parent class ParameterLimit will write another
	 * part!.
	 *
	 * @param out
	 *            the writer
	 * @throws IOException
	 *             when an i/o error occurs
	 */
	public void writeContentXML(DataOutputXML out) throws IOException {
		// The four limits go out as attributes of the opening tag. The identifier translations and
		// the description are nested one indentation level deeper. update(Node, short) reads the
		// attributes back under the same names.
		out.writeBytes("<limitArrayOfNumeric");

		out.writeBytes(" " + MIN_VALUE + "=\"" + getMinValue() + "\"");
		out.writeBytes(" " + MAX_VALUE + "=\"" + getMaxValue() + "\"");
		out.writeBytes(" " + MIN_SIZE + "=\"" + getMinSize() + "\"");
		out.writeBytes(" " + MAX_SIZE + "=\"" + getMaxSize() + "\"");

		out.writeBytes(">"); // end tag
		out.newLine();
		out.incrementIndentation();

		XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);

		writeDescriptionXML(out);

		out.decrementIndentation();
		out.writeBytes("</limitArrayOfNumeric>");
		out.newLine();
	}

	public void update(DataInputAscii inputAscii) throws IOException, LexerException {
		InputStream input = inputAscii.getInputStream();
		Lexer.parse(input, Lexer.DEFSTART);
		Lexer.parseKeyword(input, MIN_VALUE);
		Lexer.parse(input, Lexer.ASSIGNMENT);
		// The keywords must appear in the order writeContentAscii writes them. Each value is
		// stored as soon as it is parsed.
		Double minValue = new Double((String) (Lexer.parse(input, Lexer.NUMBER).value));
		setMinValue(minValue.doubleValue());
		Lexer.parse(input, Lexer.LISTSEPARATOR);
		Lexer.parseKeyword(input, MAX_VALUE);
		Lexer.parse(input, Lexer.ASSIGNMENT);
		Double maxValue = new Double((String) (Lexer.parse(input, Lexer.NUMBER).value));
		setMaxValue(maxValue.doubleValue());
		Lexer.parse(input, Lexer.LISTSEPARATOR);
		Lexer.parseKeyword(input, MIN_SIZE);
		Lexer.parse(input, Lexer.ASSIGNMENT);
		// new Integer throws NumberFormatException on non-integer text such as "3.0". Any limits
		// parsed earlier in this call stay changed.
		Integer minSize = new Integer((String) (Lexer.parse(input, Lexer.NUMBER).value));
		setMinSize(minSize.intValue());
		Lexer.parse(input, Lexer.LISTSEPARATOR);
		Lexer.parseKeyword(input, MAX_SIZE);
		Lexer.parse(input, Lexer.ASSIGNMENT);
		Integer maxSize = new Integer((String) (Lexer.parse(input, Lexer.NUMBER).value));
		setMaxSize(maxSize.intValue());
		Lexer.parse(input, Lexer.DEFEND);
	}

	/**
	 * Updates this object from the hp xml format.
	 * 
	 */
	public void update(org.w3c.dom.Node in, short mode) throws XMLException {
		// Only an element named limitArrayOfNumeric is accepted. Any other node throws
		// XMLException with code 1 before anything is changed.
		if ((in.getNodeName().equals("limitArrayOfNumeric"))) {
			XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);
			updateDescriptionXML(in, mode);
			// The values are set one after another. A NumberFormatException on a later attribute
			// leaves the earlier limits already updated.
			Double minValue = new Double(XMLHelper.getAttributeValue(in, MIN_VALUE));
			this.setMinValue(minValue.doubleValue());
			Double maxValue = new Double(XMLHelper.getAttributeValue(in, MAX_VALUE));
			this.setMaxValue(maxValue.doubleValue());
			Integer minSize = new Integer(XMLHelper.getAttributeValue(in, MIN_SIZE));
			this.setMinSize(minSize.intValue());
			Integer maxSize = new Integer(XMLHelper.getAttributeValue(in, MAX_SIZE));
			this.setMaxSize(maxSize.intValue());
			return;
		}
		throw new de.melletor.pac.io.xml.XMLException((short) 1, "Node with tag name <limitArrayOfNumeric> not found!");
	}

	// special constructor for DBObjects
	public LimitArrayOfNumeric(DataInput in) throws IOException {
		super(in);
		// super(in) has already consumed the superclass content, so the mask byte comes right
		// after it.
		byte refMask = in.readByte();

		// Bit 1 is maxSize, bit 2 maxValue, bit 4 minSize and bit 8 minValue. The bits and this
		// read order must match writeContent exactly. A cleared bit leaves the field null and
		// reads nothing for it.
		if ((refMask & 1) != 0)
			maxSize = super.getReferenceFromDB(in);
		else
			maxSize = null;
		if ((refMask & 2) != 0)
			maxValue = super.getReferenceFromDB(in);
		else
			maxValue = null;
		if ((refMask & 4) != 0)
			minSize = super.getReferenceFromDB(in);
		else
			minSize = null;
		if ((refMask & 8) != 0)
			minValue = super.getReferenceFromDB(in);
		else
			minValue = null;
	}

	// get object from db, load and store
	public static de.melletor.zpers.client.ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new LimitArrayOfNumeric(in);
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		int refMask;

		// The mask bits and the write order below must mirror the DataInput constructor. With all
		// four references present the mask is 15.
		refMask = (maxSize != null ? 1 : 0) | (maxValue != null ? 2 : 0) | (minSize != null ? 4 : 0) | (minValue != null ? 8 : 0);

		out.writeByte(refMask);
		if (maxSize != null)
			maxSize.writeContent(out);
		if (maxValue != null)
			maxValue.writeContent(out);
		if (minSize != null)
			minSize.writeContent(out);
		if (minValue != null)
			minValue.writeContent(out);
	}

	public void freeInstance() {
	}

	/**
	 * Checks whether the array size lies within the size limits and every
	 * element lies within the value limits.
	 * 
	 * @param parameterValue
	 *            the value to be checked.
	 * @return true if all limits are met, false if not.
	 */
	protected boolean checkValue(Object parameterValue) {
		ZList numericArray = ((ArrayOfNumeric) parameterValue).getArray();
		// The size is checked first, with inclusive bounds. If it fails, no element is looked at.
		// An empty array passes only when minSize is 0 or less.
		if (((ArrayOfNumeric) parameterValue).size() >= getMinSize() && ((ArrayOfNumeric) parameterValue).size() <= getMaxSize()) {
			for (int i = 0; i < ((ArrayOfNumeric) parameterValue).size(); i++) {
				// Each element is taken as a Number and compared as a double against inclusive
				// bounds. With minValue 0.0 and maxValue 10.0, 10.0 passes while 10.5 and -0.1
				// fail. The first element out of range ends the check.
				if (((Number) numericArray.getElementAt(i)).doubleValue() < getMinValue() || ((Number) numericArray.getElementAt(i)).doubleValue() > getMaxValue()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Checks whether the array size lies within the size limits and every
	 * element lies within the value limits.
	 * 
	 * @param parameterValue
	 *            the value to be checked.
	 * @return true if all limits are met, false if not.
	 */
	protected boolean checkValue(ParameterValue parameterValue) {
		// The cast to Object selects the other overload instead of recursing into this one.
		return (checkValue((Object) parameterValue));
	}

	/**
	 * Sets the maxValue attribute.
	 * 
	 * @param value
	 *            value to be set
	 */
	public void setMaxValue(double value) {
		getZDoubleMaxValue().setValue(value);
	}

	/**
	 * Gets the maxValue attribute.
	 * 
	 * @return double
	 */
	public double getMaxValue() {
		return (getZDoubleMaxValue().getValue().doubleValue());
	}

	private de.melletor.ZTypes.ZDouble getZDoubleMaxValue() {
		return (de.melletor.ZTypes.ZDouble) getReferenceContent(maxValue);
	}

	/**
	 * Sets the minValue attribute.
	 * 
	 * @param value
	 *            value to be set
	 */
	public void setMinValue(double value) {
		getZDoubleMinValue().setValue(value);
	}

	/**
	 * Gets the minValue attribute.
	 * 
	 * @return double
	 */
	public double getMinValue() {
		return (getZDoubleMinValue().getValue().doubleValue());
	}

	private de.melletor.ZTypes.ZDouble getZDoubleMinValue() {
		return (de.melletor.ZTypes.ZDouble) getReferenceContent(minValue);
	}

	/**
	 * Sets the maxSize attribute.
	 * 
	 * @param size
	 *            size to be set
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

	private de.melletor.ZTypes.ZInteger getZIntegerMaxSize() {
		return (de.melletor.ZTypes.ZInteger) getReferenceContent(maxSize);
	}

	/**
	 * Sets the minSize attribute.
	 * 
	 * @param size
	 *            size to be set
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
	 * Copies this LimitArrayOfNumeric into obj. obj must be instance of
	 * LimitArrayOfNumeric.
	 */
	public void copy(Object obj) {
		// copy minValue value
		((LimitArrayOfNumeric) obj).setMinValue(getMinValue());
		// copy maxValue value
		((LimitArrayOfNumeric) obj).setMaxValue(getMaxValue());
		// copy minSize value
		((LimitArrayOfNumeric) obj).setMinSize(getMinSize());
		// copy maxSize value
		((LimitArrayOfNumeric) obj).setMaxSize(getMaxSize());

		// The limits are written into obj's own ZDouble and ZInteger objects, so no references are
		// shared with this object. The superclass then copies its part. A non-LimitArrayOfNumeric
		// obj throws ClassCastException.
		super.copy(obj);
	}

	/**
	 * Returns the minValue model.
	 */
	public de.melletor.ZModels.ZModel getAttrMinValue() {
		return (getZDoubleMinValue());
	}

	/**
	 * Returns the maxValue model.
	 */
	public de.melletor.ZModels.ZModel getAttrMaxValue() {
		return (getZDoubleMaxValue());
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
			return VMLimitArrayOfNumeric.class;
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
