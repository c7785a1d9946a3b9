/*
 * Limits the size of an ArrayOfBinary parameter value to an inclusive range, with both bounds kept
 * as persistent ZInteger references. checkValue compares a value's size against the two bounds,
 * and the setters and getters reach the ZIntegers through those references. The bounds are written
 * and read in three forms: an ASCII form parsed by the Lexer, attributes of a limitArrayOfBinary
 * XML element, and a binary form where a bit mask records which references follow. copy transfers
 * both bounds to another limit before the superclass copies the rest.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.w3c.dom.Node;

public final class LimitArrayOfBinary extends ParameterLimit
				implements
					Serializable,
					ZWriteableAscii,
					ZPersObjectInterface,
					ZWriteableXML
{
	/* --------------------------------------------------------------------------------
										VERSION
	-------------------------------------------------------------------------------- */
	public static final String VERSION = "";
	static final long serialVersionUID = 1842545119630934323L;

	/**
	 * Static flag so the tree icon is added to the class properties only on the first
	 * getInitializedClassProperties call.
	 */
	private static boolean classInfoInitialized = false;
	/**
	 * Keywords for the ASCII form and attribute names for the XML form; the writers and readers of
	 * both forms use these same names.
	 */
	static final String MIN_SIZE = "minSize";
	static final String MAX_SIZE = "maxSize";
	/**
	 * References to ZInteger holders rather than plain ints; the binary constructor sets one to
	 * null when its mask bit is clear.
	 */
	private ZPersObjectReference minSize;
	private ZPersObjectReference maxSize;

	public LimitArrayOfBinary(String name, ParameterDefinition pd)
	{
		super (name, pd);
		// Each new limit gets its own ZInteger holders, so setMinSize and setMaxSize have
		// something to write into.
		this.minSize = getNewReference(new ZInteger());
		this.maxSize = getNewReference(new ZInteger());
	}

	public void writeContentAscii(DataOutputAscii out)
					throws IOException
	{
		// The output runs: Limit, declParamStart, identifier, declParamEnd, definedBy, then
		// defStart, minSize assignment number, listSeparator, maxSize assignment number, defEnd.
		// update reads only the part from defStart on.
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

	public void writeContentXML(DataOutputXML out)
					throws IOException
	{
		out.writeBytes("<limitArrayOfBinary");
		// The bounds go into attributes of the start tag. The multi-language id and description
		// are written as indented child elements, which update(Node) reads back.
		out.writeBytes(" " + MIN_SIZE + "=\"" + getMinSize() + "\"");
		out.writeBytes(" " + MAX_SIZE + "=\"" + getMaxSize() + "\"");
		out.writeBytes(">");
		out.newLine();

		out.incrementIndentation();

		XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant)getZIdentifier(), out);
		writeDescriptionXML(out);

		out.decrementIndentation();
		out.writeBytes("</limitArrayOfBinary>");
		out.newLine();

	}

	public void update(DataInputAscii inputAscii)
					throws IOException, LexerException
	{
		InputStream input = inputAscii.getInputStream();

		// Parsing starts at DEFSTART, so the Limit header written before defStart must already
		// have been consumed. The keywords must appear in the written order, min before max.
		Lexer.parse(input, Lexer.DEFSTART);
		Lexer.parseKeyword(input, MIN_SIZE);
		Lexer.parse(input, Lexer.ASSIGNMENT);
		// The NUMBER token text is parsed with new Integer; text that is not a decimal integer
		// throws NumberFormatException.
		Integer minSize = new Integer((String)Lexer.parse(input, Lexer.NUMBER).value);
		setMinSize(minSize);
		Lexer.parse(input, Lexer.LISTSEPARATOR);
		Lexer.parseKeyword(input, MAX_SIZE);
		Lexer.parse(input, Lexer.ASSIGNMENT);
		Integer maxSize = new Integer((String)Lexer.parse(input, Lexer.NUMBER).value);
		setMaxSize(maxSize);
		Lexer.parse(input, Lexer.DEFEND);
	}

	public void update(Node in, short mode)
					throws XMLException
	{

		// Any other element name raises XMLException with code 1 and changes nothing.
		if (in.getNodeName().equals("limitArrayOfBinary"))
		{
			XMLHelper.setTranslations(
					XMLHelper.getElementByTagName(in, "multiLangId"),
					this
					);


			updateDescriptionXML(in, mode);


			// The attribute text is parsed as a decimal int, so a value of 12 sets the minimum to
			// 12. Text that is not an integer throws NumberFormatException after the translations
			// and description have already been applied.
			Integer minSize = new Integer(
				XMLHelper.getAttributeValue(
								in,
								MIN_SIZE
								)
							);
			setMinSize(minSize);

			Integer maxSize = new Integer(
				XMLHelper.getAttributeValue(
								in,
								MAX_SIZE
								)
							);
			setMaxSize(maxSize);
		}
		else
		{
			throw new XMLException(
					(short) 1,
					"Node with tag name <limitArrayOfBinary> not found!"
					);
		}
	}

/* ----------------------------------------------------------------------------------------------------
								DataInput
---------------------------------------------------------------------------------------------------- */

	public LimitArrayOfBinary(DataInput in)
		throws IOException
	{
		// Superclass data is read first; one mask byte then says which of the two references
		// follow.
		super(in);

	// --------------------------------------------------
	// References
	// --------------------------------------------------
		byte refMask = in.readByte();

		// Bit 0x1 marks maxSize and bit 0x2 marks minSize, and maxSize is read first, matching
		// writeContent.
		if ((refMask & 0x1) != 0)
		{ maxSize = getReferenceFromDB(in); }
		else { maxSize = null; }

		if ((refMask & 0x2) != 0)
		{ minSize = getReferenceFromDB(in); }
		else { minSize = null; }
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
	{
		return (ZPersObjectInterface)new LimitArrayOfBinary(in);
	}

	public void writeContent(DataOutput out)
		throws IOException
	{
		super.writeContent(out);

	// --------------------------------------------------
	// References
	// --------------------------------------------------
		int refMask = ((maxSize != null) ? 0x1 : 0) | ((minSize != null) ? 0x2 : 0);

		out.writeByte(refMask);

		if (maxSize != null)
		{ maxSize.writeContent(out); }

		if (minSize != null)
		{ minSize.writeContent(out); }
	}

	public void freeInstance()
	{

	}

/* ------------------------------------------------------------------------------------------------------------------
								checkValue
------------------------------------------------------------------------------------------------------------------ */
	/**
	 * Tested ob der Wertebereich korrekt ist
	 * @param parameterValue ArrayOfBinary
	 * @return boolean
	 */
	protected boolean checkValue(Object parameterValue)
	{
		((ArrayOfBinary)parameterValue).getByteArray();
		// Both bounds are inclusive: with minSize 2 and maxSize 4, sizes 2 to 4 pass and size 5
		// fails. The argument must be an ArrayOfBinary, or the cast throws ClassCastException.
		return ( ((ArrayOfBinary)parameterValue).size() >= getMinSize() &&
			((ArrayOfBinary)parameterValue).size() <= getMaxSize() );
	}

	protected boolean checkValue(ParameterValue value)
	{
		// The cast to Object sends the call to the Object overload. Without it, overload
		// resolution would pick this method again and recurse without end.
		return checkValue((Object)value);
	}


/* ----------------------------------------------------------------------------------------------------
								setMaxSize
---------------------------------------------------------------------------------------------------- */
	/**
	 * Setzt maxSize auf den neuen Wert
	 */
	public void setMaxSize(int maxSize)
	{
		// The bound is stored as given in the referenced ZInteger; nothing here compares it with
		// minSize.
		getZIntegerMaxSize().setValue(maxSize);
	}

/* ----------------------------------------------------------------------------------------------------
								getMaxSize
---------------------------------------------------------------------------------------------------- */
	public int getMaxSize()
	{
		// Reads the current value through the reference and unboxes it to int.
		return getZIntegerMaxSize().getValue().intValue();
	}

	public ZInteger getZIntegerMaxSize()
	{
		return (ZInteger)getReferenceContent(maxSize);
	}

/* ----------------------------------------------------------------------------------------------------
								setMinSize
---------------------------------------------------------------------------------------------------- */
	/**
	 * Setzt minSize auf den neuen Wert
	 */
	public void setMinSize(int minSize)
	{
		getZIntegerMinSize().setValue(minSize);
	}

/* ----------------------------------------------------------------------------------------------------
								getMinSize
---------------------------------------------------------------------------------------------------- */
	public int getMinSize()
	{
		return getZIntegerMinSize().getValue().intValue();
	}

	private ZInteger getZIntegerMinSize()
	{
		return (ZInteger)getReferenceContent(minSize);
	}

/* ---------------------------------------------------------------------------------------------------
							Copy
--------------------------------------------------------------------------------------------------- */
	/**
	 *
	 * @param obj LimitArrayOfBinary
	 */
	public void copy(Object obj)
	{
		((LimitArrayOfBinary)obj).setMinSize(getMinSize());
		((LimitArrayOfBinary)obj).setMaxSize(getMaxSize());

		// Both bounds were already set on the target above; super.copy then copies the inherited
		// state.
		super.copy(obj);
	}

/* ---------------------------------------------------------------------------------------------------
								Attribut-Read/-Write Methoden
--------------------------------------------------------------------------------------------------- */

	public ZModel getAttrMinSize()
	{
		// Returns the ZInteger holder itself, so a change made through this model changes the
		// limit's minimum.
		return getZIntegerMinSize();
	}

	public ZModel getAttrMaxSize()
	{
		return getZIntegerMaxSize();
	}


/* ---------------------------------------------------------------------------------------------------
								Virtual Models
--------------------------------------------------------------------------------------------------- */

	protected int getNrOfVirtualModels()
	{
		// Must match the single index 0 accepted by getVirtualModelClass and getVirtualModelUsage;
		// any other index throws IndexOutOfBoundsException.
		return 1;
	}

	protected Class getVirtualModelClass(int index)
		throws IndexOutOfBoundsException
	{
		if (index == 0)
		{ return VMLimitArrayOfBinary.class; }
		throw new IndexOutOfBoundsException();
	}

	protected ZModelUsage getVirtualModelUsage(int index)
		throws IndexOutOfBoundsException
	{
		if (index == 0)
		{ return new ZModelUsage("STANDARD"); }
		throw new IndexOutOfBoundsException();
	}

/* ---------------------------------------------------------------------------------------------------
						getInitializedClassProperties
--------------------------------------------------------------------------------------------------- */

	public ZKeyedList<ZModel> getInitializedClassProperties()
	{
		// The tree icon is put into the superclass's property list once per class, guarded by the
		// static flag; later calls return that list as it is.
		if (!classInfoInitialized)
		{
			super.getInitializedClassProperties().put(
					PacConfig.getTreeIcon(LimitArrayOfBinary.class));
			classInfoInitialized = true;
		}

		return super.getInitializedClassProperties();
	}

}
