/*
 * Holds a parameter value that is a list of numbers of one numeric kind, coded 0 to 5 as byte,
 * double, float, int, short and long, and keeps it in two persistent references: the number list
 * and the type code. Reading and writing go through ASCII and XML text, a reference-mask binary
 * form, and keyed-list and flat-array models. Every path that replaces the whole list funnels
 * through setArray, which type-checks, returns early on equal content, installs a clone, refreshes
 * the editing copy and fires a change event. A lazily built clone of the list serves as the
 * editing model; this object listens to the base list, the editing list and each edited number,
 * and modelChanged carries changes from one side to the other. The type-dependent methods all
 * switch on the same code, so the code must be set before elements are added or checked.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZDoubleArray;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZFloatArray;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZLongArray;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZShortArray;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zutil.container.NumberUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;

public final class ArrayOfNumeric
extends ParameterValue
implements  Serializable,
ZPersObjectInterface,
ModelChangedListener
{
	static final long serialVersionUID = -112227760980517564L;

	/**
	 * Set the first time getInitializedClassProperties runs, so the tree icon is added to the
	 * shared class properties once per class rather than once per instance.
	 */
	private static boolean classInfoInitialized = false;
	
	/**
	 * Type names indexed by the numeric type code, so code 3 gives "IntegerArray"; the order must
	 * stay in step with the 0 to 5 switches below.
	 */
	private static final String[] zNumericType =
		{
			"ByteArray",
			"DoubleArray",
			"FloatArray",
			"IntegerArray",
			"ShortArray",
			"LongArray"
		};
	
	/**
	 * Persistent reference whose content is the base ZList of ZNumber elements; getArray resolves
	 * it, and setArray swaps its content for a clone of the incoming list.
	 */
	private ZPersObjectReference numericArray;	//ArrayList of different Numbers (BasisModellliste)
	/**
	 * Editing copy of the base list, null until getVMNumericModel first builds it; volatile so the
	 * double-checked creation there publishes it whole, and transient so it is rebuilt on demand
	 * rather than serialized.
	 */
	private transient volatile ZList vmNumberModelArray; //of different Numbers (VirtualModelList für Editieren)

	//Coded types:
	private ZPersObjectReference numericType;
		//Byte: 0   Data  - DataBytes      (1 Byte )
		//Double: 1 Data  - DataDoubles    (8 Bytes)
		//Float: 2  Data  - DataFloats     (4 Bytes)
		//Int: 3    Data  - DataIntegers   (4 Bytes)
		//Short: 4  Data  - DataShorts     (2 Bytes)
		//Long: 5   Data  - DataLongs      (8 Bytes)



	/**
	*Constructor for ArrayOfNumeric
	*creates an empty array of numeric type 1 (Double)
	*/
	public ArrayOfNumeric()
	{
		// Code 1 selects ZDouble elements, and no parameter definition is attached.
		this(null, 1);
	}

	/**
	 * numType is stored unchecked; with a code outside 0 to 5 the type switches match nothing, so
	 * addElement adds nothing and getNumberAt returns null.
	 */
	public ArrayOfNumeric(ParameterDefinition paramDef, int numType)
	{
		super(paramDef);
		this.numericArray = this.getNewReference(new ZList());
		this.numericType = this.getNewReference(new ZInteger(numType));
		// Must follow the type assignment, because initIDFromArray reads the numeric type to pick
		// the list identifier.
		this.initIDFromArray();
		// Registering on the base list lets modelChanged refresh the editing copy when the base
		// changes.
		this.getArray().addModelChangedListener(this);
	}

	public ArrayOfNumeric(ParameterValue defaultValue, ParameterDefinition paramDef)
	{
		super(paramDef);

		ZList<ZNumber> array = new ZList<ZNumber>();
		// The default value must be an ArrayOfNumeric; its elements go into a fresh list owned by
		// this value, and its type code is taken over unchanged.
		array.addContentsOf(((ArrayOfNumeric)defaultValue).getArray());
		this.numericArray = this.getNewReference(array);
		this.numericType = this.getNewReference(new ZInteger(((ArrayOfNumeric)defaultValue).getNumericType()));
		this.initIDFromArray();
		this.getArray().addModelChangedListener(this);
	}


	/****************************************************************************************************************/
	/*Ascii & XML-IO													*/
	/***************************************************************************************************************/

	 /**
	   * Write the value of this ParameterValue in DataOutputAscii.
	   * @param out DataOutputAscii
	   * @throws IOException
	   */
	public void writeValueAscii(DataOutputAscii out) throws IOException
	{
		// Output is the start separator, the values joined by the list separator, then the end
		// separator; for doubles 1.0 and 2.5 that is start, "1.0", separator, "2.5", end, and an
		// empty array gives just start and end.
		out.writeChar(IOConstants.listSeparatorStart);

		// numbers
		Enumeration<ZNumber> enumeration = this.getArray().elements();
		while (enumeration.hasMoreElements())
		{
			out.writeBytes("" + enumeration.nextElement().getValue());
			// Checking for a further element here keeps a separator from trailing the last value.
			if(enumeration.hasMoreElements())
				out.writeChar(IOConstants.listSeparator);
		}
		out.writeChar(IOConstants.listSeparatorEnd);
	}

	/**
	 * Write the value of this ParameterValue in DataOutputXML.
	 * @param out DataOutputXML
	 * @throws IOException
	 */
	@Override
	public void writeValueXML(DataOutputXML out) throws IOException
	{	
		// Values go space-separated between the tags, for example <arrayOfNumeric>1.0
		// 2.5</arrayOfNumeric>, which matches the space split done by the XML readValue.
		out.writeBytes("<arrayOfNumeric>");

		// numbers
		Enumeration<ZNumber> enumeration = this.getArray().elements();
		while (enumeration.hasMoreElements())
		{
			out.writeBytes("" + enumeration.nextElement().getValue());
			if(enumeration.hasMoreElements())
				out.writeBytes(" ");
		}
		out.writeBytes("</arrayOfNumeric>");
		out.newLine();
	}
	
	/**
	 * Lexer.parse is first asked for the list start, then number tokens and list separators are
	 * consumed until the list end; any other token is logged and raises LexerException, leaving
	 * the current array untouched.
	 */
	public void readValue(DataInputAscii inputAscii)
	throws IOException, LexerException
	{
		InputStream input = inputAscii.getInputStream();
		Lexer.Yytoken token;

		// make a new list
		ZList<ZNumber> numericList = new ZList<ZNumber>(this.getZIdentifier());

		// parse all numeric data entries
		Lexer.parse(input,Lexer.LISTSEPARATORSTART);
		token =Lexer.parse(input);

		// Separators are simply skipped, so a leading separator or two separators in a row are
		// accepted.
		while(token.type != Lexer.LISTSEPARATOREND)
		{
			// Each number's text is parsed with the wrapper type for the current code, so text
			// that does not fit, such as "2.5" for an int array or "300" for a byte array, makes
			// the constructor throw NumberFormatException; with a code outside 0 to 5 the token is
			// dropped.
			if(token.type == Lexer.NUMBER)
			{
				// make the data object
				switch (this.getNumericType())
				{
					case 0:
						Byte numericByte=new Byte((String)token.value);
						numericList.addElement(new ZByte(numericByte.byteValue()));
						break;

					case 1:
						Double numericDouble=new Double((String)token.value);
						numericList.addElement(new ZDouble(numericDouble.doubleValue()));
						break;

					case 2:
						Float numericFloat=new Float((String)token.value);
						numericList.addElement(new ZFloat(numericFloat.floatValue()));
						break;

					case 3:
						Integer numericInt=new Integer((String)token.value);
						numericList.addElement(new ZInteger(numericInt.intValue()));
						break;

					case 4:
						Short numericShort=new Short((String)token.value);
						numericList.addElement(new ZShort(numericShort.shortValue()));
						break;

					case 5:
						Long numericLong=new Long((String)token.value);
						numericList.addElement(new ZLong(numericLong.longValue()));
						break;
				}
			}
			else if (token.type != Lexer.LISTSEPARATOR)
			{
				logError("LexerException: " + token.toString() + " >>>> " + IOConstants.listSeparator);
				throw new LexerException(token);
			}
			token =Lexer.parse(input);
		}
		// The list is complete before setArray runs, so a parse failure above leaves the old array
		// in place; a type mismatch here goes to ErrorManager instead of the caller.
		try
		{
			this.setArray(numericList);
		}
		catch(InvalidTypeException e)
		{
			ErrorManager.handleError(e, this);
		}
	}
	
	/**
	 * Finds the arrayOfNumeric element below pvNode, splits its first child's text on spaces and
	 * parses each part with the wrapper type for the current code.
	 */
	public void readValue(Node pvNode, short mode)
	throws XMLException
	{
		Node valueNode = XMLHelper.getElementByTagName(pvNode,"arrayOfNumeric");
		if(valueNode != null)
		{
			Vector<String> array = null;
			// An empty element has no child node, so array stays null and an empty list is
			// installed.
			if(valueNode.getChildNodes().item(0)!=null)
				array = XMLHelper.getArrayValue(valueNode.getChildNodes().item(0).getNodeValue()," ");
			
			ZList<ZNumber> numericList = new ZList<ZNumber>(this.getZIdentifier()); 
		
			if(array != null)
			{
				// parse all numeric data entries
				for(int i=0; i<array.size(); i++)
				{
					// make the data object
					switch (this.getNumericType())
					{
					case 0:
						Byte numericByte=new Byte(array.elementAt(i));
						numericList.addElement(new ZByte(numericByte.byteValue()));
						break;

					case 1:
						Double numericDouble=new Double(array.elementAt(i));
						numericList.addElement(new ZDouble(numericDouble.doubleValue()));
						break;

					case 2:
						Float numericFloat=new Float(array.elementAt(i));
						numericList.addElement(new ZFloat(numericFloat.floatValue()));
						break;

					case 3:
						Integer numericInt=new Integer(array.elementAt(i));
						numericList.addElement(new ZInteger(numericInt.intValue()));
						break;

					case 4:
						Short numericShort=new Short(array.elementAt(i));
						numericList.addElement(new ZShort(numericShort.shortValue()));
						break;

					case 5:
						Long numericLong=new Long(array.elementAt(i));
						numericList.addElement(new ZLong(numericLong.longValue()));
						break;
					}
				}
			}
			try
			{
				this.setArray(numericList);
			}
			catch(InvalidTypeException itex)
			{
				ErrorManager.handleError(itex,this);
			}
		}
		else
		{
			// A missing element is reported with error code 1 rather than treated as an empty
			// array.
			throw new XMLException(
				(short)1, "Node with tag name <arrayOfNumeric> not found!");
		}
	}	
	
	

	/******************************************************************************/
	/*ZPersistent implementation													*/
	/******************************************************************************/

	public ArrayOfNumeric(DataInput in)
	throws IOException
	{
		// Fields are read in the order writeContent wrote them: superclass content, a mask byte,
		// then the array reference if bit 1 is set and the type reference if bit 2 is set.
		super(in);
		byte refMask = in.readByte();
		if((refMask & 1) != 0)
		{
			this.numericArray = this.getReferenceFromDB(in);
		}
		else
		{
			this.numericArray = null;
		}

		if((refMask & 2) != 0)
		{
			this.numericType = this.getReferenceFromDB(in);
		}
		else
		{
			this.numericType = null;
		}
		// Listener registration is not part of the stored form, so it is redone once the array
		// reference is restored.
		this.getArray().addModelChangedListener(this);		
	}

	/**
	 * Factory for rebuilding an instance from its stored form; it delegates to the DataInput
	 * constructor.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in)
	throws IOException
	{
		return new ArrayOfNumeric(in);		
	}

	public void writeContent(DataOutput out)
	throws IOException
	{
		super.writeContent(out);

		// Mask bits record which references exist, 1 for the array and 2 for the type, so both
		// present gives 3; the references follow in that same order, which the DataInput
		// constructor depends on.
		int refMask =
			(this.numericArray != null ? 1 : 0) |
			(this.numericType != null ? 2 : 0);

		out.writeByte(refMask);

		if(this.numericArray != null)
		{
			this.numericArray.writeContent(out);
		}

		if(this.numericType != null)
		{
			this.numericType.writeContent(out);
		}
	}

	public void freeInstance()
	{
	}

	/**
	 * Detaches this object from the base list and, if built, from the editing copy and its numbers
	 * before the superclass frees its links, so neither list keeps calling modelChanged on a freed
	 * value.
	 */
	protected void freeLinks(boolean deep)
	throws ClassNotFoundException, ZPersException, IOException
	{
		ZList<ZNumber> array = this.getArray();
		// The membership test avoids removing a listener that was never added.
		if(array.isModelChangedListener(this))
		{
			array.removeModelChangedListener(this);
		}

		if(this.vmNumberModelArray != null)
		{
			this.removeListenersVM(this.vmNumberModelArray);
		}

		super.freeLinks(deep);
	}

	
	
	
	
	
	/******************************************************************************/
	/*BasisModel - Methods														*/
	/******************************************************************************/

	private ZInteger getZIntegerNumericType()
	{
		// Resolves the type reference to its ZInteger content; setNumericType writes a new code
		// through this same object.
		return (ZInteger)this.getReferenceContent(this.numericType);
	}

	public int getNumericType()
	{
		return (int) getZIntegerNumericType().getIntValue();
	}

	/**
	 *Set the Numeric Type of the parameterVal !!!
	 *this will change the Numeric Type of all Containing Values !!!
	 * @param numType
	 */
	private void setNumericType(int numType)
	{
		// Converts each element by Java narrowing or widening of its Number value, then stores the
		// code, so elements match before the code changes; a double 300.7 turned into a byte goes
		// through int 300 and ends as 44.
		ZList<ZNumber> array = this.getArray();
		for (int i = 0; i < array.getElementCount(); i++)
		{
			ZModel elementAt = array.getElementAt(i);
			switch(numType)
			{
			case 0:
				elementAt = new ZByte( ((ZNumber) elementAt).getValue().byteValue() );
				break;
			case 1:
				elementAt = new ZDouble( ((ZNumber) elementAt).getValue().doubleValue() );
				break;
			case 2:
				elementAt = new ZFloat( ((ZNumber) elementAt).getValue().floatValue() );
				break;
			case 3:
				elementAt = new ZInteger( ((ZNumber) elementAt).getValue().intValue() );
				break;
			case 4:
				elementAt = new ZShort( ((ZNumber) elementAt).getValue().shortValue() );
				break;
			case 5:
				elementAt = new ZLong( ((ZNumber) elementAt).getValue().longValue() );
				break;
			}
			// Replacing in place keeps the element count, so the loop bound stays valid.
			array.replaceElement((ZModel) elementAt, i);
		}
		getZIntegerNumericType().setValue(numType);
	}



	/**
	* Returns array
	*/
	public ZList<ZNumber> getArray()
	{
		return (ZList<ZNumber>)this.getReferenceContent(this.numericArray);
	}

	/**
	*Set a new Element in array
	*/
	public void addElement()
	{
		// Appends a zero of the current kind, so the new element matches what check expects.
		switch (this.getNumericType())
		{
			case 0:
				getArray().addElement(new ZByte((byte) 0));
				break;
			case 1:
				getArray().addElement(new ZDouble(0));
				break;
			case 2:
				getArray().addElement(new ZFloat(0));
				break;
			case 3:
				getArray().addElement(new ZInteger(0));
				break;
			case 4:
				getArray().addElement(new ZShort((short) 0));
				break;
			case 5:
				getArray().addElement(new ZLong(0));
				break;
		}
	}


	/**
	*Insert a new Element in array
	*/
	public void insertElement(int index)
	{
		int _index = index;
		// A negative index is clamped to 0 and inserts at the front; larger indexes are passed to
		// the list as they are.
		if(_index < 0)
		{
			_index = 0;
		}

		switch (this.getNumericType())
		{
			case 0:
				getArray().insertElement(new ZByte((byte) 0),_index);
				break;
			case 1:
				getArray().insertElement(new ZDouble(0),_index);
				break;
			case 2:
				getArray().insertElement(new ZFloat(0),_index);
				break;
			case 3:
				getArray().insertElement(new ZInteger(0),_index);
				break;
			case 4:
				getArray().insertElement(new ZShort((short) 0),_index);
				break;
			case 5:
				getArray().insertElement(new ZLong(0),_index);
				break;
		}
	}

	public void removeElement(int index)
	{
		// Negative indexes are ignored instead of being passed to the list.
		if(index >= 0)
		{
			this.getArray().removeElementAt(index);
		}
	}



	/**
	*Set new array
	*/
	public <T extends ZNumber> void setArray(ZList<T> arrayNum)
	throws InvalidTypeException
	{
		// Plain replacement fires its change event with type 2, while edits coming back from the
		// editing copy use type 1 in modelChanged.
		this.setArray(arrayNum, 2);
	}

	/**
	*Set new array of Type ZDouble
	*/
	public void setArray(double[] values)
	throws InvalidTypeException
	{
		// Each primitive overload wraps the values in the matching Z type and goes through
		// setArray, so it must match the numeric code: a non-empty double[] passed while the code
		// is 3 makes check throw InvalidTypeException.
		ZList<ZDouble> newValues = new ZList<ZDouble>();
		for(double value : values)
		{
			newValues.addElement(new ZDouble(value));
		}
		this.setArray(newValues);
	}

	/**
	*Set new array of Type ZFloat
	*/
	public void setArray(float[] values)
	throws InvalidTypeException
	{
		ZList<ZFloat> newValues = new ZList<ZFloat>();
		for(float value : values)
		{
			newValues.addElement(new ZFloat(value));
		}
		this.setArray(newValues);
	}

	/**
	*Set new array of Type ZShort
	*/
	public void setArray(short[] values)
	throws InvalidTypeException
	{
		ZList<ZShort> newValues = new ZList<ZShort>();
		for(short value : values)
		{
			newValues.addElement(new ZShort(value));
		}
		this.setArray(newValues);
	}

	/**
	*Set new array of Type ZLong
	*/
	public void setArray(long[] values)
	throws InvalidTypeException
	{
		ZList<ZLong> newValues = new ZList<ZLong>();
		for(long value : values)
		{
			newValues.addElement(new ZLong(value));
		}
		this.setArray(newValues);
	}

	/**
	*Set new array of Type ZInteger
	*/
	public void setArray(int[] values)
	throws InvalidTypeException
	{
		ZList<ZInteger> newValues = new ZList<ZInteger>();
		for(int value : values)
		{
			newValues.addElement(new ZInteger(value));
		}
		this.setArray(newValues);
	}

	/**
	*Set new array of Type ZByte
	*/
	public void setArray(byte[] values)
	throws InvalidTypeException
	{
		ZList<ZByte> newValues = new ZList<ZByte>();
		for(byte value : values)
		{
			newValues.addElement(new ZByte(value));
		}
		this.setArray(newValues);
	}


	/**
	 * Builds a boxed copy through getNumberAt, so each element's Java type follows the numeric
	 * code; with an unknown code every slot is null.
	 */
	public Number[] getNumberValues()
	{
		ZList<ZNumber> array = this.getArray();
		int elementCount = array.getElementCount();
		Number[] result = new Number[elementCount];
		for(int index = 0; index < elementCount; index++)
		{
			result[index] = this.getNumberAt(index);
		}
		return result;
	}

	
	/**
	 * Replacement pipeline: type check, early return on equal content, swap in a clone while
	 * moving the listener from the old list to the new, resync the editing copy if it differs,
	 * then notify listeners with the given event type.
	 */
	public <T extends ZNumber> void setArray(ZList<T> arrayNum, int type)
	throws InvalidTypeException
	{
		// check either returns true or throws, so a wrong element type leaves the current array
		// unchanged and InvalidTypeException reaches the caller.
		if(!this.check(arrayNum))
		{
			return;
		}

		// Equal content returns before any event fires, which also ends the round trip when the
		// editing copy pushes values the base already holds.
		if(this.equalArrays(this.getArray(), arrayNum))
		{
			return;
		}

		// Listener removal, lock, content swap and re-registration run under this object's
		// monitor, the same one that guards creation of the editing copy.
		synchronized(this)
		{
			this.getArray().removeModelChangedListener(this);
			this.lockModel();
			// The stored content is the clone of arrayNum, not arrayNum itself.
			this.setReferenceContent(this.numericArray, arrayNum.getClone());	
			this.getArray().addModelChangedListener(this);
		}

		// The editing copy is rebuilt only when it exists and differs, so an edit that came from
		// it is not written back onto it.
		if(this.vmNumberModelArray != null &&
		   !this.equalArrays(this.vmNumberModelArray, this.getArray()))
		{
			this.updateVM();
		}
		else
		{
			logDebug(" ArrayOfNumeric : VMmodel is null or VM- and Basic model are equal.");
		}

		this.fireModelChangedEvent(new ParameterValueChangedEvent(this,type));
	}


	/**
	*Check's the type of each Element in arrayNum
	*depending on actual NumericType =>InvalidTypeException
	*/
	public boolean check(ZList arrayNum)
	throws	InvalidTypeException
	{
		// Each element is tested against the class for the current code; an empty list passes, and
		// a code outside 0 to 5 accepts anything.
		for(int i=0;i< arrayNum.getElementCount();i++)
		{
			switch (this.getNumericType())
			{
				case 0:
					if(!(arrayNum.getElementAt(i) instanceof ZByte)) throw new InvalidTypeException("Invalid assignment to datatype BYTE");
					break;
				case 1:
					if(!(arrayNum.getElementAt(i) instanceof ZDouble)) throw new InvalidTypeException("Invalid assignment to datatype DOUBLE");
					break;
				case 2:
					if(!(arrayNum.getElementAt(i) instanceof ZFloat)) throw new InvalidTypeException("Invalid assignment to datatype FLOAT");
					break;
				case 3:
					if(!(arrayNum.getElementAt(i) instanceof ZInteger)) throw new InvalidTypeException("Invalid assignment to datatype INT");
					break;
				case 4:
					if(!(arrayNum.getElementAt(i) instanceof ZShort)) throw new InvalidTypeException("Invalid assignment to datatype SHORT");
					break;
				case 5:
					if(!(arrayNum.getElementAt(i) instanceof ZLong)) throw new InvalidTypeException("Invalid assignment to datatype LONG");
					break;
			}
		}
		return true;
	}


	/**
	* Checks, if arrays are equal
	*/
	public <T extends ZNumber> boolean equalArrays(ZList<ZNumber> firstArray, ZList<T> secondArray)
	{
		if(firstArray.getElementCount() != secondArray.getElementCount())
		{
			return false;
		}

		for(int index = 0; index < firstArray.getElementCount(); index++)
		{
			// The element kind comes from the first list only; at each index the second list's
			// element is read as that same kind.
			ZModel type = (ZModel)firstArray.getElementAt(index);

			if(type instanceof ZByte)
			{
				byte byteValueFirst = ((ZByte)firstArray.getElementAt(index)).getByteValue();
				byte byteValueSecond = ((ZByte)secondArray.getElementAt(index)).getByteValue();

				if(byteValueFirst != byteValueSecond)
				{
					return false;
				}
				else
				{
					continue;
				}
			}

			if(type instanceof ZDouble)
			{
				// Doubles are compared with !=, so an element holding NaN never counts as equal,
				// even to itself, and setArray will not treat such arrays as unchanged.
				double doubleValueFirst = ((ZDouble)firstArray.getElementAt(index)).getDoubleValue();
				double doubleValueSecond = ((ZDouble)secondArray.getElementAt(index)).getDoubleValue();

				if(doubleValueFirst != doubleValueSecond)
				{
					return false;
				}
				else
				{
					continue;
				}
			}

			if(type instanceof ZFloat)
			{
				float floatValueFirst = ((ZFloat)firstArray.getElementAt(index)).getFloatValue();
				float floatValueSecond = ((ZFloat)secondArray.getElementAt(index)).getFloatValue();

				if(floatValueFirst != floatValueSecond)
				{
					return false;
				}
				else
				{
					continue;
				}
			}

			if(type instanceof ZInteger)
			{
				int intValueFirst = ((ZInteger)firstArray.getElementAt(index)).getIntValue();
				int intValueSecond = ((ZInteger)secondArray.getElementAt(index)).getIntValue();

				if(intValueFirst != intValueSecond)
				{
					return false;
				}
				else
				{
					continue;
				}
			}

			if(type instanceof ZShort)
			{
				short shortValueFirst = ((ZShort)firstArray.getElementAt(index)).getShortValue();
				short shortValueSecond = ((ZShort)secondArray.getElementAt(index)).getShortValue();

				if(shortValueFirst != shortValueSecond)
				{
					return false;
				}
				else
				{
					continue;
				}
			}

			if(type instanceof ZLong)
			{
				long longValueFirst = ((ZLong)firstArray.getElementAt(index)).getLongValue();
				long longValueSecond = ((ZLong)secondArray.getElementAt(index)).getLongValue();

				if(longValueFirst != longValueSecond)
				{
					return false;
				}
				else
				{
					continue;
				}
			}

			// An element of none of the six kinds makes the lists count as different.
			return false;
		}

		return true;
	}


	/**
	* Updates the VM-models (fill numberModelsArray)
	*/
	public boolean updateVM()
	{
		// Returns false while no editing copy exists, so nothing is synchronized until one is
		// asked for.
		if(this.vmNumberModelArray == null)
		{
			return false;
		}

		// Listeners come off the old elements before they are removed and go onto the refilled
		// elements afterwards, so removed numbers stop reporting to modelChanged.
		this.removeListenersVM(this.vmNumberModelArray);

		// Removing from the end keeps the remaining indexes valid during the loop.
		for(int i= vmNumberModelArray.getElementCount()-1;i>=0;i--)
		{
			vmNumberModelArray.removeElementAt(i);
		}
		vmNumberModelArray.addContentsOf(getArray());

		this.addListenersVM(this.vmNumberModelArray);

		return true;
	}


	/**
	 * Called when a model changed event is received.
	 * @param e The changedEvent
	 */
	public void modelChanged(ModelChangedEvent e)
	{
		// Three sources are told apart: a number in the editing copy pushes the whole copy into
		// the base with event type 1, the base list itself refreshes the editing copy, and
		// anything else goes to the superclass.
		if(e.getSource() instanceof ZNumber)
		{
			if(this.vmNumberModelArray != null)
			{
				// A number that is not in the editing copy is ignored.
				if(this.vmNumberModelArray.contains(e.getSource()))
				{
					try
					{
						// Going through setArray means an unchanged copy returns early, and after
						// an install the editing copy is rebuilt only if it still differs from the
						// new base.
						this.setArray(this.vmNumberModelArray, 1);
						logDebug(" ArrayOfNumeric : modelChanaged !" );
					}
					catch(InvalidTypeException ie)
					{
						ErrorManager.handleError(ie,this);
					}
				}
			}
		}
		else if(e.getSource() == this.getArray())
		{
			this.updateVM();
		}
		else
		{
			super.modelChanged(e);
		}
	}


	/**
	 * The element is cast to the class for the current code, so an element that does not match
	 * that code raises ClassCastException.
	 */
	public Number getNumberAt(int pos)
	throws ArrayIndexOutOfBoundsException
	{
		switch (this.getNumericType())
		{
			case 0:
				return ((ZByte) getArray().getElementAt(pos)).getValue();
			case 1:
				return ((ZDouble) getArray().getElementAt(pos)).getValue();
			case 2:
				return ((ZFloat) getArray().getElementAt(pos)).getValue();
			case 3:
				return ((ZInteger) getArray().getElementAt(pos)).getValue();
			case 4:
				return ((ZShort) getArray().getElementAt(pos)).getValue();
			case 5:
				return  ((ZLong) getArray().getElementAt(pos)).getValue();
		}
		// Reached only for a code outside 0 to 5.
		return null;
	}


	public int size()
	{
		return this.getArray().getElementCount();
	}

	
	/**
	 * Gets this attribute as ZModel.
	 * @return The attribute value as ZModel.
	 */
	public ZModel getZValue()
	{
		// Builds a flat primitive-array model named by this value's identifier from the boxed
		// values via NumberUtils; an unknown code yields null.
		Number[] numberValues = this.getNumberValues();

		switch (this.getNumericType())
		{
			case 0:
				return new ZByteArray(
					this.getZIdentifier(),
					NumberUtils.convert2ByteArray(numberValues));					
			case 1:
				return new ZDoubleArray(
					this.getZIdentifier(),
					NumberUtils.convert2DoubleArray(numberValues));
			case 2:
				return new ZFloatArray(
					this.getZIdentifier(),
					NumberUtils.convert2FloatArray(numberValues));
			case 3:
				return new ZIntegerArray(
					this.getZIdentifier(),
					NumberUtils.convert2IntegerArray(numberValues));
			case 4:
				return new ZShortArray(
					this.getZIdentifier(),
					NumberUtils.convert2ShortArray(numberValues));
			case 5:
				return new ZLongArray(
					this.getZIdentifier(),
					NumberUtils.convert2LongArray(numberValues));
		}

		return null;
	}


	/**
	*Checks the equality of two ArrayOfNumerics
	*/
	public boolean contentEquals(ZModel obj)
	{
		// Compares the base lists with ZList.equals; if obj is not an ArrayOfNumeric, or anything
		// else throws, the superclass comparison decides.
		try
		{
			return	this.getArray().equals(((ArrayOfNumeric)obj).getArray());
		}
		catch(Exception e)
		{
			return super.contentEquals(obj);
		}
	}




	public void copy(Object target)
	{
		// The values are copied before the superclass copy runs.
		this.copyValue((ParameterValue)target);
		super.copy(target);
	}


	/**
	 * The target's type code is set first, converting its current elements, so setArray's check
	 * then accepts this value's elements; a rejected list is only logged, and the target keeps its
	 * converted elements.
	 */
	public void copyValue(ParameterValue target)
	{
		((ArrayOfNumeric)target).setNumericType(this.getNumericType());
		try
		{
			((ArrayOfNumeric)target).setArray(this.getArray());
		}
		catch(InvalidTypeException e)
		{
			this.logInfo("Warning: NumericType of ArrayOfNumeric not valid !");
		}
	}

	/**
	 * Returns a fresh double array with no definition, not a copy of this value's type or
	 * contents.
	 */
	public NamedViewableCopyableEditable newInstance()
	{
		return new ArrayOfNumeric();
	}


	/**
	* Writes Element into stream
	*/
	public void appendValueToStream(DataOutputStream stream, int index)
	{
		// Writes one element's text; an out-of-range index, a null from an unknown code or a write
		// failure goes to ErrorManager instead of being thrown.
		try
		{
			Number number = this.getNumberAt(index);
			stream.writeBytes(number.toString());
		}
		catch(Exception e)
		{
			ErrorManager.handleError(e,this);
		}
	}


	/**
	 * For doubles 1.0 and 2.5 this gives "[1.0, 2.5]"; an empty array gives "[]".
	 */
	public String valueToString()
	{
		return Arrays.toString(this.getNumberValues());
	}
	
	//--Attribut-InterfaceImplementation
	public ZModel getAttrNumericType()
	{
		// The code indexes zNumericType directly, so a code outside 0 to 5 raises
		// ArrayIndexOutOfBoundsException.
		String numType = zNumericType[this.getNumericType()];
		return new ZString(numType);
	}

	/**
	 * Attribute access hands out the editing copy, not the base list, so attribute edits reach the
	 * base only through modelChanged.
	 */
	public ZModel getAttrNumericArray()
	{
		return getVMNumericModel();
	}


	/**
	* Returns already created vmNumberModelArray
	* otherwise make new vmNumberModelvector
	* and add listener to vm-Models.
	*/
	private ZList getVMNumericModel()
	{
		
		// Double-checked creation: the outer test skips locking once the copy exists, and the
		// inner test stops two threads from both building one.
		if(this.vmNumberModelArray == null)
		{
			synchronized(this)
			{
				if(this.vmNumberModelArray == null)
				{
					logDebug(" Get VMNumericModel and addListenersVM");
					ZList vm = (ZList) this.getArray().getClone();
					// Listeners are attached before the field is assigned, so no thread sees a
					// copy whose edits would go unnoticed.
					this.addListenersVM(vm);
					this.vmNumberModelArray = vm;
				}
			}
		}
		return this.vmNumberModelArray;
	}




	/**
	* add's listener to vm-Models
	*/
	public void addListenersVM(ZListModel<ZNumber> list)
	{
		// Registers on the list and on each non-null element, so both structural changes and edits
		// to a single number reach modelChanged.
		list.addModelChangedListener(this);
		for(int x=0;x < list.getElementCount();x++)
		{
			ZModel element = (ZModel)list.getElementAt(x);
			if(element != null)
			{
				element.addModelChangedListener(this);
			}
		}
	}

	/**
	* removes listener to vm-Models
	*/
	public void removeListenersVM(ZListModel<ZNumber> list)
	{
		// Mirror of addListenersVM; it must run on the elements before they leave the list, as
		// updateVM does.
		list.removeModelChangedListener(this);
		for(int x=0;x < list.getElementCount();x++)
		{
			ZModel element = (ZModel)list.getElementAt(x);
			if(element != null)
			{
				element.removeModelChangedListener(this);
			}
		}
	}


	/*************************************************************************************************/
	/*      VirtualModel overloaded-Methods                                                          */
	/*************************************************************************************************/


	protected int getNrOfVirtualModels()
	{
		// Adds three views after the superclass's; getVirtualModelClass and getVirtualModelUsage
		// subtract the superclass count to index them.
		return super.getNrOfVirtualModels() + 3;
	}


	protected Class<?> getVirtualModelClass(int index)
	throws IndexOutOfBoundsException
	{
		// With a superclass count of 4, index 4 gives VMArrayOfNumeric, and 5 and 6 give
		// VMArrayOfNumericLine; any other index falls to the superclass.
		switch(index - super.getNrOfVirtualModels())
		{
			case 0:
				return VMArrayOfNumeric.class;
			case 1:
				return VMArrayOfNumericLine.class;
			case 2:
				return VMArrayOfNumericLine.class;
			default:
				return super.getVirtualModelClass(index);
		}
	}



	protected ZModelUsage getVirtualModelUsage(int index)
	throws IndexOutOfBoundsException
	{
		// Usage labels pair with the classes at the same offset: STANDARD, then LINE and
		// LISTELEMENT for the two line views.
		switch(index - super.getNrOfVirtualModels())
		{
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



	/*************************************************************************************************/
	/*       Persistent implementation                                                               */
	/*************************************************************************************************/


	void writeContentTo(ZKeyedList list)
	{
		// Wraps the base list in a keyed list named by this value's identifier and adds that to
		// list; readContentFrom expects the array as element 0 of the wrapper.
		ZKeyedList values = new ZKeyedList(this.getZIdentifier().getZIdentifier());

		values.put(this.getArray());

		list.put(values);
	}

	void readContentFrom(ZModel value)
	{
		ZKeyedList list = (ZKeyedList)value;

		try
		{
			// The stored list goes through setArray, so its elements must match the current type
			// code, or the error goes to ErrorManager.
			this.setArray((ZList)list.getElementAt(0));
		}
		catch(InvalidTypeException e)
		{
			ErrorManager.handleError(e,this);
		}
	}


	/**
	 * Initializes the identifier of the array according to the numeric type.
	 */
	private void initIDFromArray()
	{
		// Names the base list after its kind, such as the ARRAYDOUBLE constant for code 1; an
		// unknown code leaves the identifier as it was.
		switch (this.getNumericType())
		{
			case 0:
				getArray().initializeID(ZConstantString.getConstant(ARRAYBYTE));
				break;
			case 1:
				getArray().initializeID(ZConstantString.getConstant(ARRAYDOUBLE));
				break;
			case 2:
				getArray().initializeID(ZConstantString.getConstant(ARRAYFLOAT));
				break;
			case 3:
				getArray().initializeID(ZConstantString.getConstant(ARRAYINT));
				break;
			case 4:
				getArray().initializeID(ZConstantString.getConstant(ARRAYSHORT));
				break;
			case 5:
				getArray().initializeID(ZConstantString.getConstant(ARRAYLONG));
				break;
		}
	}

	
	
	
	/*****************************************************************************************************************/
	/* 									Class properties									     */
	/*****************************************************************************************************************/

	public ZKeyedList<ZModel> getInitializedClassProperties()
	{
		// The first call on any instance adds the tree icon to the properties list kept by the
		// superclass; later calls just return that list.
		if(!ArrayOfNumeric.classInfoInitialized)
		{
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ArrayOfBinary.class));
			ArrayOfNumeric.classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}



	/*****************************************************************************************************************/  
   /*     ZSerializable InterfaceImpl.                                                                              */
   /*****************************************************************************************************************/


	@Override    
	public ZModel toZModel()
	{
		// A new list named by this value's identifier receives the base elements, giving a list
		// model rather than the flat array from toZModelWithFlatArrays.
		ZList<ZNumber> array = new ZList<ZNumber>(this.getZIdentifier());
		array.addContentsOf(this.getArray());
		return array;
	}


	public ZModel toZModelWithFlatArrays()
	{		
		return getZValue();
	}


	/*****************************************************************************************************************/
	/*                           ZAttributeDescribable                                                               */
	/*****************************************************************************************************************/

	/**
	 * Gets the ZAttributeModel type code.
	 * @return The ZAttributeModel type code.
	 */
	public byte getType()
	{
		// Maps the code to the matching ZModelTypes array code, with 0 for an unknown code.
		switch(this.getNumericType())
		{
		case 0:
			return ZModelTypes.zByteArray;
		case 1:
			return ZModelTypes.zDoubleArray;
		case 2:
			return ZModelTypes.zFloatArray;
		case 3:
			return ZModelTypes.zIntegerArray;
		case 4:
			return ZModelTypes.zShortArray;
		case 5:
			return ZModelTypes.zLongArray;
		default:
			return 0;
		}
	}


	/**
	 * The attribute value is the flat primitive-array model from getZValue, not the editable list.
	 */
	@Override
	public ZModel getAttributeValue()
	{
		return this.getZValue();
	}	
}
