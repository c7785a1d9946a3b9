/*
 * Limits a parameter that holds an array of strings. A value passes only if its element count lies
 * between a minimum and a maximum size, both inclusive, and every element fully matches a regular
 * expression. The pattern text and both sizes live in persistent references created in the
 * constructor. The compiled Pattern is a transient cache that setValidChars and the manipulation
 * checker hook rebuild from that text. The limit is written and read as an ASCII definition parsed
 * by the Lexer, as an XML element, and as a binary layout whose presence mask and field order must
 * match between writeContent and the DataInput constructor.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Manipulation.ManipulationChecker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.w3c.dom.Node;

/**
 * Admissible values as regular expression for Strings.
 * 
 */
public final class LimitArrayOfString extends ParameterLimit implements ManipulationChecker,
		Serializable, ZWriteableAscii, ZPersObjectInterface, ZWriteableXML {

	public static final String VERSION = "";

	static final long serialVersionUID = -7531631168892386040L;

	/**
	 * Set once the first instance has added its tree icon to the shared class properties, so later
	 * calls to getInitializedClassProperties skip the put.
	 */
	private static boolean classInfoInitialized = false;

	//	Internal keys for reflection:
	static final String VALUE_RANGE = "valueRange";

	static final String MIN_SIZE = "minSize";

	static final String MAX_SIZE = "maxSize";

	//	SpezialMember:
	transient private Pattern reg_Expr;

	/**
	 * Persistent holder of the regular expression text; reg_Expr is compiled from its string
	 * value.
	 */
	private ZPersObjectReference limitString;

	private ZPersObjectReference minSize;

	private ZPersObjectReference maxSize;

	public LimitArrayOfString(String name, ParameterDefinition pd) {
		super(name, pd);
		limitString = getNewReference(new ZString());
		minSize = getNewReference(new ZInteger());
		maxSize = getNewReference(new ZInteger());
		// Registering this object as checker sends every edit of the pattern string through
		// isManipulationAllowed, which refuses text that does not compile.
		getLimitString().setManipulationChecker(this);
	}

	/**
	 * Writes a header with the identifier, then a definition block with valueRange, minSize and
	 * maxSize in that order, separated by the list separator; update(DataInputAscii) expects
	 * exactly this order.
	 */
	public void writeContentAscii(DataOutputAscii out) throws IOException {
		out.writeBytes("Limit");
		out.writeChar(IOConstants.declParamStart);
		out.writeBytes(getZIdentifier().getZID());
		out.writeChar(IOConstants.declParamEnd);
		out.writeChar(IOConstants.definedBy);
		out.writeChar(IOConstants.defStart);
		out.writeBytes(VALUE_RANGE + IOConstants.assignment);
		IOHelper.writeStringAscii(getValidChars(), out);
		out.writeChar(IOConstants.listSeparator);
		out.writeBytes(MIN_SIZE + IOConstants.assignment);
		out.writeBytes(getMinSize() + "");
		out.writeChar(IOConstants.listSeparator);
		out.writeBytes(MAX_SIZE + IOConstants.assignment);
		out.writeBytes(getMaxSize() + "");
		out.writeChar(IOConstants.defEnd);
	}

	public void writeContentXML(DataOutputXML out) throws IOException {
		out.writeBytes("<limitArrayOfString");
		out.writeBytes(" " + VALUE_RANGE + "=");
		XMLHelper.writeStringXML(getValidChars(), out);
		out.writeBytes(" " + MIN_SIZE + "=");
		XMLHelper.writeStringXML(getMinSize() + "", out);
		out.writeBytes(" " + MAX_SIZE + "=");
		XMLHelper.writeStringXML(getMaxSize() + "", out);
		out.writeBytes(">");
		out.newLine();
		out.incrementIndentation();
		XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);
		writeDescriptionXML(out);
		out.decrementIndentation();
		out.writeBytes("</limitArrayOfString>");
		out.newLine();
	}

	/**
	 * Parses the definition block in the fixed order valueRange, minSize, maxSize, so a missing or
	 * reordered token makes the Lexer fail. The boolean from setValidChars is not checked: a
	 * pattern that does not compile leaves the previous one in place and parsing goes on.
	 */
	public void update(DataInputAscii inputAscii) throws IOException, LexerException {
		InputStream input = inputAscii.getInputStream();
		Lexer.parse(input, Lexer.DEFSTART);
		Lexer.parseKeyword(input, VALUE_RANGE);
		Lexer.parse(input, Lexer.ASSIGNMENT);
		String validRange = (String) Lexer.parse(input, Lexer.STRINGVALUE).value;
		this.setValidChars(validRange);
		Lexer.parse(input, Lexer.LISTSEPARATOR);
		Lexer.parseKeyword(input, MIN_SIZE);
		Lexer.parse(input, Lexer.ASSIGNMENT);
		// A number token that Integer cannot parse throws NumberFormatException rather than
		// LexerException.
		Integer minSize = new Integer((String) Lexer.parse(input, Lexer.NUMBER).value);
		this.setMinSize(minSize.intValue());
		Lexer.parse(input, Lexer.LISTSEPARATOR);
		Lexer.parseKeyword(input, MAX_SIZE);
		Lexer.parse(input, Lexer.ASSIGNMENT);
		Integer maxSize = new Integer((String) Lexer.parse(input, Lexer.NUMBER).value);
		this.setMaxSize(maxSize.intValue());
		Lexer.parse(input, Lexer.DEFEND);
	}

	/**
	 * Accepts only a limitArrayOfString element. Translations and the description are applied
	 * before the attributes, and the size attributes must be decimal integer strings or the
	 * Integer constructor throws NumberFormatException.
	 */
	public void update(Node in, short mode) throws XMLException {
		if (in.getNodeName().equals("limitArrayOfString")) {
			XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);
			updateDescriptionXML(in, mode);

			String validRange = XMLHelper.getAttributeValue(in, VALUE_RANGE);
			this.setValidChars(validRange);
			Integer minSize = new Integer(XMLHelper.getAttributeValue(in, MIN_SIZE));
			this.setMinSize(minSize.intValue());
			Integer maxSize = new Integer(XMLHelper.getAttributeValue(in, MAX_SIZE));
			this.setMaxSize(maxSize.intValue());
		} else
			throw new XMLException((short) 1, "Node with tag name <LimitArrayOfString> not found!");
	}

	//	Methoden für Serialisierung
	public LimitArrayOfString(DataInput in) throws IOException {
		super(in);
		// Bit 0x01 marks the pattern reference, 0x02 the maximum and 0x04 the minimum, and the
		// references are read in that order. reg_Expr is not set here, so it stays null until
		// setValidChars runs, which checkValue does first.
		byte refMask = in.readByte();
		if ((refMask & 0x01) != 0)
			limitString = getReferenceFromDB(in);
		else
			limitString = null;
		if ((refMask & 0x02) != 0)
			maxSize = getReferenceFromDB(in);
		else
			maxSize = null;
		if ((refMask & 0x04) != 0)
			minSize = getReferenceFromDB(in);
		else
			minSize = null;
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new LimitArrayOfString(in);
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		// A bit is set only for a non-null reference, so all three present gives 0x07. The write
		// order limitString, maxSize, minSize must match the read order in the DataInput
		// constructor.
		int refMask = (limitString != null ? 0x01 : 0x00) | (maxSize != null ? 0x02 : 0x00) | (minSize != null ? 0x04 : 0x00);
		out.writeByte(refMask);
		if (limitString != null)
			limitString.writeContent(out);
		if (maxSize != null)
			maxSize.writeContent(out);
		if (minSize != null)
			minSize.writeContent(out);
	}

	public void freeInstance() {
	}

	//	Memberzugriffsmethoden

	private ZString getLimitString() {
		return (ZString) getReferenceContent(limitString);
	}

	protected boolean checkValue(Object parameterValue) {
		// Recompiles the stored pattern so reg_Expr is current even after binary loading. The
		// string equals the stored one, so nothing is written back.
		setValidChars(getValidChars());
		ZList stringArray = ((ArrayOfString) parameterValue).getArray();
		// Sizes are inclusive: with minSize 1 and maxSize 3, an array of two elements passes the
		// size test and an empty one fails.
		if ((((ArrayOfString) parameterValue).size() >= getMinSize())
				&& (((ArrayOfString) parameterValue).size() <= getMaxSize())) {
			for (int i = 0; i < ((ArrayOfString) parameterValue).size(); i++) {
				// matches() demands a match of the whole string, so the pattern [a-z]+ accepts
				// "ab" but rejects "ab1". The first failing element ends the check with false.
				if (!reg_Expr.matcher(((ZString) stringArray.getElementAt(i)).getStringValue()).matches())
					return false;
			}
			return true;
		} else
			return false;
	}

	protected boolean checkValue(ParameterValue value) {
		return checkValue((Object) value);
	}

	/**
	 * Compiles into reg_Expr and stores the string in the limit. On a syntax error the previous
	 * pattern is kept, the error goes to ErrorManager and false is returned.
	 */
	public boolean setValidChars(String validChars) {
		// Compiling first means a pattern that does not compile never reaches the stored string.
		if (!compilePattern(validChars))
			return false;
		// Skipping an unchanged string avoids calling setStringValue, and with it the manipulation
		// checker, when nothing changes.
		if (!validChars.equals(getValidChars()))
			getLimitString().setStringValue(validChars);
		return true;
	}

	/**
	 * Replaces reg_Expr only on success. On PatternSyntaxException the old Pattern stays, the
	 * error is logged and it is handed to ErrorManager.
	 */
	private boolean compilePattern(String validChars) {
		try {
			reg_Expr = Pattern.compile(validChars);
			return true;
		} catch (PatternSyntaxException e) {
			logDebug("<LimitArrayOfString> ERROR: Regular Expression not valid!");
			ErrorManager.handleError(e, this);
			return false;
		}
	}

	public String getValidChars() {
		return (getLimitString()).getStringValue();
	}

	public void setMaxSize(int maxSize) {
		getZIntegerMaxSize().setValue(maxSize);
	}

	public int getMaxSize() {
		return ((Integer) getZIntegerMaxSize().getValue()).intValue();
	}

	private ZInteger getZIntegerMaxSize() {
		return (ZInteger) getReferenceContent(maxSize);
	}

	public void setMinSize(int minSize) {
		getZIntegerMinSize().setValue(minSize);
	}

	public int getMinSize() {
		return ((Integer) getZIntegerMinSize().getValue()).intValue();
	}

	private ZInteger getZIntegerMinSize() {
		return (ZInteger) getReferenceContent(minSize);
	}

	/**
	 * Writes this limit's pattern and sizes into the target through its setters, so the target
	 * recompiles its pattern before the superclass copies its own state.
	 */
	public void copy(Object obj) {
		((LimitArrayOfString) obj).setValidChars(this.getValidChars());
		((LimitArrayOfString) obj).setMinSize(this.getMinSize());
		((LimitArrayOfString) obj).setMaxSize(this.getMaxSize());
		super.copy(obj);
	}

	public ZModel getAttrLimitString() {
		return getLimitString();
	}

	public ZModel getAttrMinSize() {
		return getZIntegerMinSize();
	}

	public ZModel getAttrMaxSize() {
		return getZIntegerMaxSize();
	}

	/**
	 * Called for edits of the pattern ZString. Besides vetoing text that does not compile, a
	 * successful check already installs the new Pattern in reg_Expr.
	 */
	public boolean isManipulationAllowed(ZModel oldValue, ZModel newValue) {
		return compilePattern(((ZString) newValue).getStringValue());
	}

	/**
	 * Return the number of virtual models
	 * @return The number of models
	 */
	protected int getNrOfVirtualModels() {
		// The single virtual model is VMLimitArrayOfString at index 0 with STANDARD usage; the two
		// index methods below throw for any other index.
		return 1;
	}

	/**
	 * Return the virtual model class for a given index
	 * @param index The index of the virtual model
	 * @return The class
	 * @exception IndexOutOfBoundsException
	 */
	protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
		switch (index) {
			case 0:
				return VMLimitArrayOfString.class;
			default:
				throw new IndexOutOfBoundsException();
		}
	}

	/**
	 * Return the usage for one virtual model
	 * @param index The index of the virtual model
	 * @return The usage
	 * @exception IndexOutOfBoundsException
	 */
	protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
		switch (index) {
			case 0:
				return new ZModelUsage("STANDARD");
			default:
				throw new IndexOutOfBoundsException();
		}
	}

	public ZKeyedList<ZModel> getInitializedClassProperties() {

		if (!classInfoInitialized) {
			super.getInitializedClassProperties().put(
					PacConfig.getTreeIcon(de.melletor.pac.parameter.LimitArrayOfBinary.class));

			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	} // getInitializedClassProperties()

}
