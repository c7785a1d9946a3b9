/*
 * Holds a named, ordered list of parameter values and moves it between a persisted store, an ASCII
 * text format, XML, keyed lists and other value sets. The list is reached only through a
 * persistent reference, which every accessor resolves afresh through getParameterValueList. The
 * ASCII and XML update paths first snapshot all current values with memberAllElements, then change
 * only the values named in the input and strike each one off that snapshot. For ASCII input,
 * checkValueSet then warns about every value the input left untouched. Values are found by
 * qualified name, by plain name or by position, and the insert methods that check reject a
 * qualified name that is already present.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZParameterModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZStringArray;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.structures.KeyDataPair;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.InvalidTypeException;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;

public class ParameterValueSet extends NamedViewableCopyableEditable
						implements Serializable, ZWriteableAscii,
						ZWriteableXML, ZPersObjectInterface
{
	static final long serialVersionUID = 5017402842313714426L;
	final static String VALUES = "Values";
	final static String PARAMETERVALUESET = "ParameterValueSet";

	/**
	 * Working set used only during an update: it is null until memberAllElements runs, so
	 * elementSet and checkValueSet need that call first. It is transient, so it is not kept by
	 * Java serialization.
	 */
	private transient Vector<ParameterValue> _memberValues;
	/**
	 * Persistent reference to the ZList of values. The persistence constructor can leave it null
	 * when the stored flag is false.
	 */
	private ZPersObjectReference _parameterValueList;
	
	public ParameterValueSet()
	{
		this( (String)null );
	}
	
	public ParameterValueSet( String name )
	{
		super( name );
		_parameterValueList = getNewReference( 
			new ZList( ZConstantString.getConstant( "ParameterValueList" ) ) );
	}

	/**
	 * The size only sets the starting capacity of the new list. The clone methods pass their own
	 * size here.
	 */
	ParameterValueSet( String name, int size )
	{
		super( name );
		_parameterValueList = getNewReference( 
			new ZList( ZConstantString.getConstant( "ParameterValueList" ), size ) );
	}

	@Override
    public void writeContentAscii( DataOutputAscii out )
		throws IOException
	{
		// The header layout written here (keyword, declared name, definedBy, then the Values list
		// inside the definition) is the same order the ASCII update parses. A change to one side
		// must be matched on the other.
		out.writeBytes( PARAMETERVALUESET + IOConstants.declParamStart );
		IOHelper.writeMultiLanguageConstantAscii( 
			(ZMultiLanguageConstant)getZIdentifier(), out);
		out.writeChar( IOConstants.declParamEnd );
		out.writeChar( IOConstants.definedBy );
		out.writeChar( IOConstants.defStart );

		out.newLine();
		out.incrementIndentation();
		out.writeBytes( VALUES );
		
		IOHelper.writeListAscii( elements(), out );
		
		out.decrementIndentation();
		out.newLine();
		out.writeChar( IOConstants.defEnd );
	}

	@Override
    public void writeContentXML( DataOutputXML out )
		throws IOException
	{
		// start tag
		out.writeBytes( "<parameterValueSet" );
			// Runs while the start tag is still open, so whatever it writes lands inside the
			// parameterValueSet element tag before the closing bracket.
			XMLOutput.setSchema( out );  
		out.writeBytes( ">" );
		out.newLine();

		out.incrementIndentation();

		XMLHelper.writeMultiLanguageConstantXML(
			(ZMultiLanguageConstant)getZIdentifier(), out);
		writeDescriptionXML( out );
		
		XMLHelper.writeListXML( elements(), out );

		out.decrementIndentation();

		// end tag
		out.writeBytes( "</parameterValueSet>" );
        out.newLine();
    }
	
	/**
	 * Strikes a value off the snapshot once the input has updated it. Removal matches by equals,
	 * and a value that is not there leaves the snapshot unchanged.
	 */
	public void elementSet( ParameterValue element )
	{
		_memberValues.removeElement( element );
	}

	/**
	 * Whatever is still in the snapshot was not named in the input. Each such value gets a lexer
	 * warning and an info log entry, and its stored value stays as it was.
	 */
	public void checkValueSet( DataInputAscii inputAscii )
		throws IOException
	{
		InputStream input = inputAscii.getInputStream();
		
		Enumeration<ParameterValue> enumeration = _memberValues.elements();
		
		
		while( enumeration.hasMoreElements() )
		{
			ParameterValue pv = enumeration.nextElement();
			Lexer.addWarning( input, 
				"No update for ParameterValue(" + 
				pv.nameQualifiedTo(null) + ")." );
			logInfo("No update for :" +pv.getZIdentifier().getZID() );
		}
	}

	/**
	 * Always builds a new Vector, so each update starts with a full snapshot. It never reuses what
	 * an earlier update left behind.
	 */
	public void memberAllElements()
	{
		Enumeration<ParameterValue> e;
		ParameterValue value;

		_memberValues = new Vector<ParameterValue>();

		e = elements();

		while( e.hasMoreElements() )
		{
			value = e.nextElement();
			_memberValues.addElement(value);
		}
	}

	/**
	 * Reads the set's name but never renames the set. The name only labels the info messages.
	 * Within the Values list, each identifier is a qualified name followed by an assignment and
	 * that value's own text. Unknown names are skipped token by token so parsing can continue.
	 */
	public void update( DataInputAscii inputAscii )
		throws IOException, LexerException
	{
		InputStream input = inputAscii.getInputStream();
		
		// update all elements, which are being offered and which are
		// present as elements in the current value set

		// memory all values
		memberAllElements();
		
		Lexer.parseKeyword( input, PARAMETERVALUESET );
		Lexer.parse( input, Lexer.DECLPARAMSTART );

		ZMultiLanguageConstant name = null;
		try
		{
			// A failure to read the name is passed to ErrorManager and parsing goes on with name
			// null. The messages then fall back to the empty "()" form.
			name = IOHelper.createMultiLanguageConstant(inputAscii);
		}
		catch (IOException ioexc)
		{
			ErrorManager.handleError( ioexc, this );
		}
		catch (LexerException lexexc)
		{
			ErrorManager.handleError( lexexc, this );
		}

		// Parameter parsen
		if (name != null)
			Lexer.addInfo( input, "Update ParameterValueSet(" +
				name.getZID() + ")." );
		else
			Lexer.addInfo( input, "Update ParameterValueSet()." );

		Lexer.parse( input, Lexer.DECLPARAMEND );
		Lexer.parse( input, Lexer.DEFINEDBY );
		Lexer.parse( input, Lexer.DEFSTART );
		Lexer.parseKeyword( input, VALUES );
		Lexer.parse( input, Lexer.LISTSEPARATORSTART );

		Lexer.Yytoken token;
		// The first list token must be an identifier. Later tokens are read without an expected
		// type, and the loop sorts them itself.
		token = Lexer.parse(input, Lexer.IDENTIFIER );

		// parse list
		while( token.type != Lexer.LISTSEPARATOREND )
		{
			if( token.type == Lexer.IDENTIFIER )
			{
				// unknown parameter values are skipped
				ParameterValue pv = getParameterValue((String)token.value );
				if (pv == null)
				{
					Lexer.addWarning( input, "Parameter(" +
						token.value + ") does not exist." );
					skipParameterValue(inputAscii, (String)token.value );
					logDebug("update() ParameterValue(" +
						token.value + ") does not exist.");
				}
				else
				{
					try {
						Lexer.parse( input, Lexer.ASSIGNMENT );
						// An InvalidTypeException from a single value is only reported. The value
						// is still struck off the snapshot below, so checkValueSet will not warn
						// about it.
						pv.update(inputAscii );
					} catch (InvalidTypeException e) {
						ErrorManager.handleError( e, this );
					}
					elementSet(pv);
				}
			}
			else if( token.type != Lexer.LISTSEPARATOR )
			{
				// Any token other than an identifier, a list separator or the list end stops the
				// whole update with a LexerException. The rest of the set is not read.
				logError( "LexerException: "+ token.toString() + " >>>>  ParameterValue" );
				throw new LexerException( token );
			}
			token = Lexer.parse( input );
		}

		// Runs after the list end and before the closing definition token. Its warnings therefore
		// cover only names that never appeared in this list.
		checkValueSet(inputAscii);

		Lexer.parse( input, Lexer.DEFEND );

		if (name != null)
			Lexer.addInfo( input, "Updated ParameterValueSet(" +
				name.getZID() + ") successful." );
		else
			Lexer.addInfo( input, "Updated ParameterValueSet() successful." );
	}

	@Override
	public void update(Node pvsNode, short mode)
	{
		// The XML path snapshots the values but never calls checkValueSet, so values missing from
		// the XML are left unchanged without any warning.
		Node[] pvList;
		String qualifiedName;
		ParameterValue pv;

		// memory all values
		memberAllElements();
		
		// update Multi Language Constant
		XMLHelper.setTranslations(XMLHelper.getElementByTagName(pvsNode, "multiLangId"), this);

		// update Description
		updateDescriptionXML(pvsNode, mode);

		// update all ParameterValues
		pvList = XMLHelper.getElementsByTagName(pvsNode, "parameterValue");
		if (pvList != null)
			for (int i=0; i<pvList.length; i++)
			{
				// The parameter node is reused as the loop variable. After the loop it points at
				// the last parameterValue element, not at the set node.
				pvsNode = pvList[i];
				qualifiedName =
					XMLHelper.getAttributeValue(pvsNode, "qualifiedName");
				// Matching uses the qualifiedName attribute against each value's name qualified to
				// null. This is the same key that containsParameterValue uses.
				pv = getParameterValue(qualifiedName);
				if (pv == null)
				{
					logWarning("update() ParameterValue(" + qualifiedName + ") does not exist.");
				}
				else
				{
					pv.update(pvsNode, mode);
					elementSet(pv);
				}
			}
	}


	// Method to skip a parameterValue
	public void skipParameterValue( DataInputAscii inputAscii, String p_parameterValueName )
		throws LexerException, IOException
	{
		// Must consume exactly one value's text, plus an optional trailing separator. Otherwise
		// the update loop would read leftover tokens as list entries and throw.
		InputStream input = inputAscii.getInputStream();
		Lexer.Yytoken token;

		Lexer.addInfo( input, "Skip ParameterValue(" + p_parameterValueName + ")." );

		// in common, the following tokens are expected:
		//
		// "="
		// classname
		// "[" [ParameterName] "]"
		// "["
		// "]"
		//
		// if the parameterValue is an xParameter, we may obtain one or two extra
		// identifiers.
		// these identifiers are currently ignored

		//
		// 1. "="
		//
		Lexer.parse( input, Lexer.ASSIGNMENT );

		//
		// 2. classname or "["
		//
		token = Lexer.parse( input );

		// A first token that is not an opening bracket is treated as the class name and ignored.
		// For example, "= ValueInteger [..] [..]" takes this branch.
		if (token.type != Lexer.LISTSEPARATORSTART)
		{
			// no "[" found
			// the next token will be the classname of the parameter value
			// we ignore this one

			//
			// 3. possible Identifier
			//
			token = Lexer.parse( input );

			// In this branch an identifier after the class name requires two more identifiers, and
			// they are consumed without bracket groups or a separator. A trailing separator is
			// left for the update loop, which skips separator tokens.
			if (token.type == Lexer.IDENTIFIER)
			{
				// another Identifier found, so the parameter value
				// must be something like ParParameterValue or
				// PinParameterValue, which are followed by two additional
				// identifiers
				// these identifiers are ignored and skipped

				//
				// 4. (2.) possible Identifier, e.g. a second name for
				//    PinParameterValue
				//
				token = Lexer.parse( input, Lexer.IDENTIFIER );
				//
				// 5. (3.) possible Identifier, e.g. a filename for
				//    ParParameterValue
				//
				token = Lexer.parse( input, Lexer.IDENTIFIER );
			}
			else
			{
				// the token is read again to skip the bracket groups
				Lexer.pushYytoken( input );
				// The token read after the class name is pushed back first, so skipBracketGroups
				// sees it again as the possible start of a bracket group.
				skipBracketGroups( input, p_parameterValueName );
			}
		}
		else
		{
			if (token.type != Lexer.LISTSEPARATORSTART)
			{
				Lexer.addError( input,
					"Error in skipping ParameterValue(" +
					p_parameterValueName + ").", null );
				logInfo("Error in skipping ParameterValue(" + p_parameterValueName + ").");
				throw new IOException(
					"Error in skipping ParameterValue(" +
					p_parameterValueName + ")" );
			}


			//
			// 6. "]" und evtl. folgende "[...]"
			//
			int listSeparatorCounter = 0;

			listSeparatorCounter++;

			// Suche die Klammerpaare korrekt auf
			while (listSeparatorCounter != 0)
			{
				token = Lexer.parse( input );
				if (token.type == Lexer.LISTSEPARATORSTART)
					listSeparatorCounter++;
				else
					if (token.type == Lexer.LISTSEPARATOREND)
						listSeparatorCounter--;
					else
						if (token.type == Lexer.DEFEND)
						{
							Lexer.addError( input,
								"Skip ParameterValue(" +
								p_parameterValueName +
								"). Close bracket is missing.",
								null );

							throw new IOException( "Skip ParameterValue("
								+ p_parameterValueName +
									"). Close bracket is missing." );
						}
			}

			//
			// 7. none or ","
			//
			token = Lexer.parse( input );
			// A separator is consumed here. Any other token, such as the list end, is pushed back
			// for the update loop to handle.
			if (token.type != Lexer.LISTSEPARATOR)
				// in common, we don't want to decide, if we have found
				// the "[" or the "]"
				Lexer.pushYytoken( input );
		}
	}

	// Skips any following "[...]" groups, then consumes a "," or pushes back the next token.
	private void skipBracketGroups( InputStream input, String p_parameterValueName )
		throws LexerException, IOException
	{
		// Skips any number of adjacent bracket groups, each with its own depth counter. For
		// example, "[x] [y [z]] ," consumes both groups and the separator and leaves the next
		// entry's identifier unread.
		Lexer.Yytoken token = Lexer.parse( input );
		while (token.type == Lexer.LISTSEPARATORSTART)
		{
			int listSeparatorCounter = 1;
			while (listSeparatorCounter != 0)
			{
				token = Lexer.parse( input );
				if (token.type == Lexer.LISTSEPARATORSTART)
					listSeparatorCounter++;
				else if (token.type == Lexer.LISTSEPARATOREND)
					listSeparatorCounter--;
				else if (token.type == Lexer.DEFEND)
				{
					Lexer.addError( input, "Skip ParameterValue(" + p_parameterValueName +
						"). Close bracket is missing.", null );
					throw new IOException( "Skip ParameterValue(" + p_parameterValueName +
						"). Close bracket is missing." );
				}
			}
			token = Lexer.parse( input );
		}
		if (token.type != Lexer.LISTSEPARATOR)
			Lexer.pushYytoken( input );
	}

	/////////////////////////////////////////////////////
	//
	//     Persistence
	//
	/////////////////////////////////////////////////////
	public ParameterValueSet( DataInput in )
	 throws IOException
	{
		super( in );
		// Reads a presence flag and then the reference. This must stay in step with the
		// flag-then-reference order in writeContent.
		if (in.readBoolean())
			_parameterValueList = getReferenceFromDB( in );
		else
			_parameterValueList = null;
	}

	public static ZPersObjectInterface getNewInstance( DataInput in )
	 throws IOException
	{
		return new ParameterValueSet( in );
	}

	@Override
    public void writeContent( DataOutput out )
	 throws IOException
	{
		super.writeContent( out );
		if (_parameterValueList == null)
		{
			out.writeBoolean(false);
		}
		else
		{
			out.writeBoolean(true);
			_parameterValueList.writeContent( out );
		}
	}


	public void freeInstance()
	{
		// nothing to do
		;
	}

	private ZList<ParameterValue> getParameterValueList()
	{
		// The stored reference is resolved on every call, so callers always see the current
		// referenced list rather than a cached one.
		return (ZList<ParameterValue>) getReferenceContent(_parameterValueList);
	}

	public void freeLinks(boolean deep)
	 throws ClassNotFoundException, ZPersException, IOException
	{
		// Each value's links are freed first, and then the list's own link. A null list is
		// skipped.
		ZList<ParameterValue> pvl = (ZList<ParameterValue>)getParameterValueList();
		if (pvl != null)
		{
			Enumeration<ParameterValue> elements = pvl.elements();
			while (elements.hasMoreElements())
			{
				elements.nextElement().freeLinks(deep);
			}
			pvl.freeLink(deep);
		}
	}

	@Override
	public void freeLink(boolean deep)
	{
		super.freeLink( deep );

		try
		{
			// Any Throwable from freeing the values is handed to ErrorManager, so freeLink never
			// throws after the superclass has done its part.
			freeLinks(deep);
		}
		catch ( Throwable t )
		{
			ErrorManager.handleError( t, this );
		}
	}

	//-----------------------------------------
	//      Attribute administration
	//-----------------------------------------
	public boolean containsParameterValue( String fullQualName )
	{
		ParameterValue pv;
		Enumeration<ParameterValue> pvList;
		pvList = getParameterValueList().elements();
		while( pvList.hasMoreElements() )
		{
			pv = pvList.nextElement();
			// The comparison uses each value's name qualified to null. Two values with the same
			// plain name but different qualification therefore count as different.
			if( pv.nameQualifiedTo(null).equals(fullQualName))
				return true;
		}
		return false;
	}

	
	public ParameterValue getParameterValue(int index)
	{	
        try
        {
            // A position outside the list gives null instead of throwing. This is only certain if
            // the list's getElementAt raises IndexOutOfBoundsException.
            return (ParameterValue)getParameterValueList().getElementAt (index);
        }
        catch (IndexOutOfBoundsException e)
        {
            return null;
        }
	}
	
	public ParameterValue getParameterValue(String fullQualName)
	{
		Enumeration<ParameterValue> pvList = getParameterValueList().elements();
		while (pvList.hasMoreElements()) {
			ParameterValue pv = pvList.nextElement();
			String nameQualifiedTo = pv.nameQualifiedTo(null);
			if (nameQualifiedTo.equals(fullQualName)) {
				return pv;
			}
		}
		return null;
	}

	// @return eine Kopie des Parameterwerts an der Stelle p_Index
	public ParameterValue copyParameterValue(int p_INDEX)
	{
		ParameterValue paramVal= (ParameterValue)getParameterValueList().getElementAt( p_INDEX);
		return (ParameterValue)paramVal.getCopy();
	}

	public void insertParameterValue( ParameterValue parameterValue )
	{
		// Qualified names must be unique. A duplicate raises InvalidNameException and the list is
		// not changed.
		if( !containsParameterValue(parameterValue.nameQualifiedTo(null) ) )
		 getParameterValueList().addElement( parameterValue);
		else
			throw new InvalidNameException(parameterValue.nameQualifiedTo(null));
	}
	public void insertParameterValue( ParameterValue parameterValue, int index )
	{
		if( !containsParameterValue(parameterValue.nameQualifiedTo(null) ) )
			getParameterValueList().insertElement( parameterValue, index);
		else
			throw new InvalidNameException(parameterValue.nameQualifiedTo(null));
	}
	public void insertParameterValueSet( ParameterValueSet pvs)
	{
		// The other set's value objects themselves are inserted, not copies. If a duplicate name
		// is met, the insert throws and the values inserted before it stay in this set.
		for (int i = 0; i < pvs.getSize(); i++)
		{
			insertParameterValue(pvs.getParameterValue(i));
		}
	}

	/**
	 * Skips the duplicate check. The clone methods use it because their source set already holds
	 * only unique names.
	 */
	protected void insertParameterValueWithoutCheck( ParameterValue parameterValue )
	{
		getParameterValueList().addElement( parameterValue);
	}


	public void removeParameterValue( ParameterValue parameterValue )
	{
		for ( int i = 0; i < getParameterValueList().getElementCount(); i++) {
            // Matching is by identity, so an equal but separate value object is not removed.
            if ( parameterValue == getParameterValueList().getElementAt( i )) {
                getParameterValueList().removeElementAt( i );
            }
        }
	}

	public void removeAllParameterValues()
	{
		getParameterValueList().removeAllElements();
	}

	@Override
    public void copy( Object obj)
	{
		((ParameterValueSet)obj).getParameterValueList().copy(getParameterValueList());
		super.copy(obj);
	}

	public Enumeration elements() { return getParameterValueList().elements(); }

	public int indexOf( ParameterValue pv )
	{
		Enumeration<ParameterValue> e = getParameterValueList().elements();
		int i=0;
		while (e.hasMoreElements() )
		{
			// Matches by identity. For example, a value at the third position gives 2, and a value
			// that is not in the list gives -1.
			if (pv == e.nextElement())
				return i;
			i++;
		}
		return -1;
	}

	public ZModel getClone()
	{
		return getClone(getName());
	}

	public ZModel getClone(String name)
	{
		ParameterValue pv, pv_clone;

		// Builds a new set with the same capacity and fills it with clones of each value in the
		// same order. The clones go in without a check, since names in the source are already
		// unique.
		ParameterValueSet pvs = new  ParameterValueSet(name,
															getSize());

		Enumeration<ParameterValue> enumeration = getParameterValueList().elements();
		while (enumeration.hasMoreElements())
		{
			pv = enumeration.nextElement() ;
			pv_clone = (ParameterValue)pv.getClone();
			pvs.insertParameterValueWithoutCheck( pv_clone );
		}

		return pvs;
	}

	public ParameterValueSet getCloneStatistic()
	{
		return getCloneStatistic(getName());
	}

	public ParameterValueSet getCloneStatistic(String name)
	{
		ParameterValue pv_clone, nextPV;

		ParameterValueSet pvs = new ParameterValueSet(name,
															getSize());

		Enumeration<ParameterValue> enumeration = getParameterValueList().elements();
		while (enumeration.hasMoreElements())
		{
			nextPV = enumeration.nextElement();
			// A numeric value is not cloned. It is replaced by a new statistic value made by its
			// DefNumeric definition, so the result keeps the order and names but holds statistic
			// values for numbers.
			if (nextPV instanceof ValueNumeric)
			{
				pv_clone =
					(ParameterValue)((DefNumeric)nextPV.getParameterDefinition()).createStatisticValue();
			}
			else
			{
				// Alle Nicht-Numerischen Werte werden geclonet
				pv_clone = (ParameterValue)nextPV.getClone();
			}
			pvs.insertParameterValueWithoutCheck( pv_clone );
		}

		return pvs;
	}

	// copies values without an assigned algorithm, clones the others
	public ParameterValueSet getCalculatedClone()
	{
		return getCalculatedClone(getName());
	}

	public ParameterValueSet getCalculatedClone(String name)
	{
		ParameterValue pv, pv_clone;

		ParameterValueSet pvs = new  ParameterValueSet(name,
															getSize());

		Enumeration<ParameterValue> enumeration = getParameterValueList().elements();
		while (enumeration.hasMoreElements())
		{
			pv = enumeration.nextElement() ;
			// An empty algorithm name means no control algorithm is assigned. Such a value is
			// copied with getCopy, while a value with an algorithm is cloned with getClone.
			if (pv.getAssignedControlAlgorithmName().equals(""))
			{
				// no Algorithm has been assigned
				// -> copy parameter value
				pv_clone = (ParameterValue)pv.getCopy();
			}
			else
			{
				pv_clone = (ParameterValue)pv.getClone();
			}
			pvs.insertParameterValueWithoutCheck( pv_clone );
		}

		return pvs;
	}

    public int getSize() { return getParameterValueList().getElementCount(); }

    @Override
    public StringBuffer print(StringBuffer buf)
    {
		Enumeration<ParameterValue> enumeration = getParameterValueList().elements();
		ParameterValue nextVal;
		while (enumeration.hasMoreElements())
		{
			nextVal = enumeration.nextElement();
			nextVal.print(buf);
			// A separator goes only between values. For values a, b and c the buffer gets "a, b,
			// c", and an empty set appends nothing.
			if (enumeration.hasMoreElements())
				buf.append(", ");
		}
		return buf;
    }

    @Override
    public StringBuffer printAll(StringBuffer buf)
    {
		Enumeration<ParameterValue> enumeration = getParameterValueList().elements();
		ParameterValue nextVal;
		while (enumeration.hasMoreElements())
		{
			nextVal = enumeration.nextElement();
			// Every value, the first included, starts on a new line.
			buf.append("\n");
			nextVal.printAll(buf);
		}
		return buf;
    }

	void modelChangedListenerToElements(ModelChangedListener mcl, boolean add)
	{
		ParameterValue pv;
		Enumeration<ParameterValue> enumeration = getParameterValueList().elements();
		while (enumeration.hasMoreElements())
		{
			pv = enumeration.nextElement();
			// Adding registers the listener on each value and also registers each value with its
			// definition's unit, so changes to the unit reach the value. Removing undoes both
			// registrations.
			if (add)
			{
				pv.addModelChangedListener(mcl);
				pv.getParameterDefinition().getZUnit().addModelChangedListener(pv);
			}
			else
			{
				pv.removeModelChangedListener(mcl);
				pv.getParameterDefinition().getZUnit().removeModelChangedListener(pv);
			}
		}
	}

	public ZList<ParameterValue> getAttrParameterValueList()
	{
		return getParameterValueList();
	}

	// -------- Virtual Models --------------
	@Override
    protected int getNrOfVirtualModels()
	{
		// Exactly one virtual model exists, at index 0. Any other index throws in the two methods
		// below.
		return 1;
	}

	@Override
    protected Class<?> getVirtualModelClass(int p_index)
	{
		if (p_index == 0)
			return VMParameterValueSet.class;
		throw new IndexOutOfBoundsException();
	}

	@Override
    protected ZModelUsage getVirtualModelUsage(int p_index)
	{
		if (p_index == 0)
			return new ZModelUsage("STANDARD");
		throw new IndexOutOfBoundsException();
	}

	public void writeContentTo(ZKeyedList list) 
	{
		ParameterValue pv;
		Enumeration enumeration=elements();

		while( enumeration.hasMoreElements() ) 
		{
			pv=(ParameterValue)enumeration.nextElement();
			pv.writeContentTo(list);
		}
	}

	public void readContentFrom(ZKeyedList list) 
	{
		ParameterValue pv;
		de.melletor.ZModels.ZModel value;
		Enumeration<ParameterValue> enumeration=getParameterValueList().elements();

		while(enumeration.hasMoreElements()) 
		{
			pv=enumeration.nextElement();
			// Each value is looked up by its own identifier key. A key missing from the list
			// leaves that value unchanged.
			value=list.getElement( pv.getZIdentifier().getZIdentifier());
			
			// if a value  is missing in the list ,don't change
            // the value in the parameterValue
            if(value!=null) 
				pv.readContentFrom(value);
		}
	}
	static public ParameterValueSet getNewInstanceFrom(ZKeyedList list)
	{
		ParameterValueSet pvs = null;

		// The list must hold a KeyDataPair under "SpecSet" whose value is a ParameterSet. That set
		// makes the new value set, which is then filled from the same list. If either is missing,
		// the result is null.
		KeyDataPair kdp = (KeyDataPair)list.getElement("SpecSet");
		if (kdp != null)
		{
			ParameterSet ps = (ParameterSet)kdp.getValue();
			if (ps != null)
			{
				pvs = ps.putParameterSet();
				pvs.readContentFrom(list);
			}
		}
		return pvs;
	}

	public ParameterValue getValueWithName(String key) 
	{	
		// keys containing '@' are looked up by their qualified name
		if(key.indexOf('@')>=0)
			return getParameterValue(key);

		int size=getSize();

		for(int i=0;i<size;i++)
		{
			String s=getParameterValue(i).getName();

			if(s.equals(key))
				return getParameterValue(i);
		}

		return null;
	}

	public ValueNumericStatistic getNumberStatisticProperty(String key, ValueNumericStatistic defValue)
	{
		try
		{
			// If no value matches, null is returned rather than defValue, because casting null
			// succeeds. defValue only comes back when the found value has another type.
			return (ValueNumericStatistic)getValueWithName(key);
		}
		catch (ClassCastException ex)
		{
			logInfo("value with key '" + key + "' is no ValueNumericStatistic");
			ErrorManager.handleError(ex,this);
		}
		return defValue;
	}
	
	/**
	 * Returns the default, with an error log entry, if nothing is found by name or if the value's
	 * class is not a subtype of the given type. Otherwise it returns the value's Z value, cast to
	 * the caller's type.
	 */
	private <T extends ZModel> T getZModel( String key, Class<?> clazzType, T defaultValue) {
	    ParameterValue parameterValue = getValueWithName(key);
	    if( parameterValue == null) {
	        logError(getName() + ": value with key '" + key + "' does not exist.");
	        return defaultValue;
	    }
	    if( clazzType.isAssignableFrom(parameterValue.getClass())) {
	        return (T)parameterValue.getZValue();
	    }
	    logError(getName() + ": value with key '" + key + "' is no '" + clazzType + "'.");
	    return defaultValue;
	}
	
	public void setParametersValue( ParameterValueSet pvs ) {
	    setParametersValue("", pvs);
	}
	
	public void setParametersValue( String prefix, ParameterValueSet pvs ) {
	    setParametersValue(prefix, pvs, false);
	}
	
	/**
	 * Trys to set all parameters from pvs (extern). If a parameter is defined in pvs and not in 
	 * this pvs (intern), no parameter will be thrown away. In opposite, if the parameter would not 
	 * set in this pvs (intern) during calling of this method, the parameter will be add to the
	 * intern pvs with setting the extern parameter.  
	 * @param prefix
	 * @param pvs
	 * @param cloneParameterDefinition
	 */
	public void setParametersValue( String prefix, ParameterValueSet pvs, boolean cloneParameterDefinition) {
	    // Each incoming value's name is prefixed before lookup. With prefix "motor." and an
	    // incoming value "speed", the target is "motor.speed". An existing target is updated
	    // through the container, and a failure there is only reported, so the loop goes on. A
	    // missing target gets a copy of the incoming value, renamed only when the prefix is not
	    // empty.
	    if( pvs == null) {
	        logWarn("PVS is null! No data to update internally");
	        return;
	    }
		ParameterValueSetContainer parameterValueSetContainer = new ParameterValueSetContainer(this);
		for (Enumeration elements = pvs.elements(); elements.hasMoreElements();) {
			ParameterValue pv = (ParameterValue) elements.nextElement();
			String name = prefix + pv.getName();
			ParameterValue thisPv = getValueWithName(name);
			if (thisPv != null) {
			    logDebug("Try to update internally PV with name  ["+name+"] from extern PV.");
                try {
				    setParametersValue(parameterValueSetContainer, thisPv, name, pv);
                } catch (Exception e) {
                    ErrorManager.handleError(e, this);
                }
			}
			else {
			    logDebug("Extern PV with name  ["+name+"] not found, insert clone to PVS ["+this.getName()+"].");
			    ParameterValue pvCopy = null;
			    if( prefix != null && prefix.length() > 0) {
			        pvCopy = (ParameterValue)pv.getCopy(name);
			    } 
			    else {
			        pvCopy = (ParameterValue)pv.getCopy();
			    }

			    // With cloning on, the copy gets its own definition, created under the prefixed
			    // name. A source value with no definition leaves the copy with a null definition.
			    if( cloneParameterDefinition) {
			        ParameterDefinition parameterDefinition = pv.getParameterDefinition();
			        ParameterDefinition clonePD = null;
			        if( parameterDefinition != null) {
			            clonePD = (ParameterDefinition)parameterDefinition.getCopy(name);
			            parameterDefinition.copy( clonePD);
			        }
			        pvCopy.setParameterDefinition( clonePD);
			    }
			    // This uses the checked insert, so a copy whose qualified name already exists
			    // makes the method throw InvalidNameException. Unlike the update branch, this is
			    // not caught here.
			    insertParameterValue(pvCopy);
			}
		}
	}
	
	public void setValueSetProperty( String key, ZListModel parameterValueList) 
			throws de.melletor.util.exception.InvalidNameException, InvalidTypeException,
			de.melletor.util.exception.InvalidValueException
	{
		// Always throws InvalidTypeException, whatever the key or list.
		throw new InvalidTypeException("setValueSetProperty(key=" + key + ", value=" + parameterValueList + ") not supported");
	}
	
	/**
	 * external 2 internal
	 * @param parameterValueSetContainer
	 * @param targetPv
	 * @param name
	 * @param sourcePv
	 * @throws InvalidTypeException
	 * @throws InvalidValueException
	 * @throws InvalidNameException
	 */
	private void setParametersValue( ParameterValueSetContainer parameterValueSetContainer, ParameterValue targetPv, String name, ParameterValue sourcePv) throws InvalidTypeException, de.melletor.util.exception.InvalidValueException, de.melletor.util.exception.InvalidNameException {
		// The source value's type picks the branch, and the first matching instanceof test wins.
		// Scalars and arrays are written by name through the container. Sequences and sets are
		// handed to the target value itself. Any other type throws InvalidTypeException with the
		// definition's type name.
		if(sourcePv instanceof ValueString ) {
		    parameterValueSetContainer.setString(name, sourcePv.valueToString()); 
		}
		else if (sourcePv instanceof ValueInteger) {
			parameterValueSetContainer.setInteger(name, ((ValueInteger)sourcePv).getNumeric() );
		} 
		else if (sourcePv instanceof ValueDouble) {
			parameterValueSetContainer.setDouble (name, ((ValueDouble)sourcePv ).getNumeric() );
		} 
		else if (sourcePv instanceof ValueLong) {
			parameterValueSetContainer.setLong   (name, ((ValueLong)sourcePv   ).getNumeric() );
		} 
		else if (sourcePv instanceof ValueShort) {
			parameterValueSetContainer.setShort  (name, ((ValueShort)sourcePv  ).getNumeric() );
		} 
		else if (sourcePv instanceof ValueByte) {
			parameterValueSetContainer.setByte   (name, ((ValueByte)sourcePv   ).getNumeric() );
		} 
		else if (sourcePv instanceof ValueFloat) {
			parameterValueSetContainer.setFloat  (name, ((ValueFloat)sourcePv  ).getNumeric() );
		} 
		else if (sourcePv instanceof ValueBoolean) {
		    parameterValueSetContainer.setBoolean(name, ((ValueBoolean)sourcePv).getBoolean() );
		} 
		else if (sourcePv instanceof ArrayOfBoolean) {
		    ArrayOfBoolean arrayOfBoolean = (ArrayOfBoolean) sourcePv;
                    ZModel zValue = arrayOfBoolean.getZValue();
                    boolean[] booleanArray = ((ZBooleanArray)zValue).getBooleanArray();
		    parameterValueSetContainer.setBooleanArray(name, booleanArray);
		} 
		else if (sourcePv instanceof ArrayOfString) {
		    ArrayOfString arrayOfString = (ArrayOfString) sourcePv;
                    ZStringArray zValue = (ZStringArray) arrayOfString.getZValue();
			String[] stringArray = zValue.getStringArray();
                    parameterValueSetContainer.setStringArray(name, stringArray);
		} 
		else if (sourcePv instanceof ArrayOfNumeric) {
		    ArrayOfNumeric arrayOfNumeric = (ArrayOfNumeric) sourcePv;
		    Number[] numberValues = arrayOfNumeric.getNumberValues();
		    parameterValueSetContainer.setNumberArray(name, numberValues);
		} 
		else if (sourcePv instanceof ValueSequence) {
		    targetPv.setValueSequenceProperty(name, ((ValueSequence)sourcePv).getParameterValueList());
		} 
		else if (sourcePv instanceof ValueSet) {
			targetPv.setValueSetProperty( name, ((ValueSet)sourcePv).getParameterValueList());
		} 
		else {
		    throw new InvalidTypeException("Type of parameter value not handled: " + sourcePv.getParameterDefinition().getType_2()+ ".");
		}
	}
	
	/**
	 * The result list has this set's identifier and one converted model per value, in list order.
	 */
	public  de.melletor.ZModels.ZModel toZModel()
	{
		// alle Values ermitteln und in eine ZList kopieren.
		
		 ZList<ZModel> zl = new ZList<ZModel>( getZIdentifier() );

        Enumeration<ParameterValue> pvEnumeration = getParameterValueList().elements();
        while( pvEnumeration.hasMoreElements() ) { 
        	ParameterValue pv = pvEnumeration.nextElement();
        	zl.addElement(pv.toZModel());
        }
        return zl;
	}
    
    
    
    public ZParameterModel[] getZParameterModels()
    {
    	// The array has one slot for each value, in list order, and holds the value objects
    	// themselves.
    	ZParameterModel[] parameters = new ZParameterModel[getSize()];
    	for(int index=0 ; index < parameters.length ; index++)
    	{
    		ZParameterModel parameter = getParameterValue(index);
    		parameters[index] = parameter;
    	}
    	return parameters;
    }
    
    
    /**
     * @param parameterName
     * @return eine Liste mit allen Parameterwerten, deren Name gleich parameterName ist.
     */
    public ZList<ParameterValue> getListOfParameterValueByName(String parameterName)
    {
    	// Compares plain names, so several values with the same name but different qualification
    	// can all be returned. No match gives an empty list, never null.
    	ZList<ParameterValue> ret = new ZList<ParameterValue>(ZConstantString.getConstant("resultList"));
    	
    	
		Enumeration<ParameterValue> enumeration = getParameterValueList().elements();
		while (enumeration.hasMoreElements())
		{
			ParameterValue pv = enumeration.nextElement();
			
			if(pv.getName().equals(parameterName))
			{
				ret.addElement(pv);
			}
		}
		return ret;
    }

	public  ZList<ZModel> toZModelWithFlatArrays()
	{
		// alle Values ermitteln und in eine ZList kopieren.
		
		ZList<ZModel> zl = new ZList<ZModel>( getZIdentifier() );
		
		// Same as toZModel, except each value is converted with its flat-array form.
		Enumeration<ParameterValue> pvEnumeration = getParameterValueList().elements();
		while( pvEnumeration.hasMoreElements() ) { 
			ParameterValue pv = pvEnumeration.nextElement();
			zl.addElement(pv.toZModelWithFlatArrays());
		}
		return zl;
	}
}
