/*
 * Holds an ordered, keyed collection of ParameterDefinitions, including nested sets and sequences.
 * It also keeps a ValueSet default value whose entries track those definitions. Every add or
 * remove changes both the keyed list and the ValueSet, then fires a list-model event with the
 * affected position. The set is written and read in three forms: an ASCII text form parsed with
 * the Lexer (writeContentAscii and updateLast), an XML form with a definitionList element, and a
 * binary DataInput/DataOutput form whose field order must match on both sides. initialize
 * registers one prototype with ParameterSet.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.Event.ListModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLConstants;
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
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class DefinitionSet extends ParameterDefinition
				implements
					Serializable,
					ZPersObjectInterface,
					ZWriteableAscii,
					ZWriteableXML
{
	/* --------------------------------------------------------------------------------
									VERSION
	-------------------------------------------------------------------------------- */
	static final long serialVersionUID = 438626892930603495L;

	/**
	 * Child tag names accepted inside definitionList by getAllParameterNodes; DEFINITION_SET also
	 * names this class's own XML element.
	 */
	private final static String PARAMETER_DEFINITION = "parameterDefinition";
	private final static String DEFINITION_SET = "definitionSet";
	private final static String DEFINITION_SEQUENCE = "definitionSequence";
	public static final String VERSION = "";
	/**
	 * Static flag, shared by all instances, so the tree icon is added to the class properties only
	 * on the first getInitializedClassProperties call.
	 */
	private static boolean classInfoInitialized = false;

	/**
	 * Holds a persistent reference, not the list itself; every access goes through
	 * getParameterDefinitionList, which resolves it. The binary constructor sets it to null when
	 * the stream's flag is false.
	 */
	protected ZPersObjectReference parameterDefinitionList;//list of embedded ParameterDefinitions

	private static transient final String type = "DefinitionSet";

	/**
	 * Guards initialize so the prototype is registered with ParameterSet at most once.
	 */
	private static boolean initialized = false;

	public DefinitionSet()
	{
		this ((String) null);
	}

	public DefinitionSet(String zid)
	{
		super (zid);
		// Each instance gets its own new keyed list; addParameterDefinition checks membership by
		// the definition's ZIdentifier.
		parameterDefinitionList = getNewReference(
							new ZKeyedList(ZConstantString.getConstant("ParameterDefinitionList"))
							);
		// The default value is a ValueSet owned by this set; addParameterDefinition and
		// removeParameterDefinition add or remove one default-value entry per definition in it.
		setDefaultValue(new ValueSet(this));
	}

	public void writeContentAscii(DataOutputAscii out)
					throws IOException
	{
		/* firstLines */
		writeFirstAscii(out);
		out.newLine();

		/* definitions */
		out.writeBytes("Definitions");
		IOHelper.writeListAscii(getAllParameterDefinitions().elements(), out);
		// updateLast consumes this trailing listSeparator after the list end, before it reads the
		// DefaultValue token.
		out.writeChar(IOConstants.listSeparator);

		/* lastLines */
		writeLastAscii(out);
	}

	protected void writeDefinitionStartTag(DataOutputXML out)
					throws IOException
	{
		// Attributes from writeDefinitionAttributes go inside the start tag, so the closing '>'
		// must follow them.
		out.writeBytes("<" + DEFINITION_SET);
		writeDefinitionAttributes(out);
		out.writeBytes(">");
		out.newLine();
	}

	protected void writeDefinitionEndTag(DataOutputXML out)
					throws IOException
	{
		out.writeBytes("</" + DEFINITION_SET + ">");
		out.newLine();
	}

	protected void writeDefinitionContentXML(DataOutputXML out)
					throws IOException
	{
		out.writeBytes("<definitionList>");
		out.newLine();
		// Indentation is raised only for the children and lowered again before the closing tag, so
		// both definitionList tags line up.
		out.incrementIndentation();

		XMLHelper.writeListXML(getAllParameterDefinitions().elements(), out);

		out.decrementIndentation();
		out.writeBytes("</definitionList>");
		out.newLine();

	}

	protected void updateDefinitionContentXML(Node dsNode, short mode)
					throws XMLException
	{
		// Superclass content is applied first. The definitionList child is then required, and if
		// it is absent an XMLException with code 1 is thrown.
		super.updateDefinitionContentXML(dsNode, mode);

		/* definitionList */
		ParameterDefinition paramDef;
		Node pdList = XMLHelper.getElementByTagName(dsNode, "definitionList");
		if (pdList != null)
		{
			// no multi language -- only compare zid
			Node[] pdNodeList = getAllParameterNodes(pdList);
			if (pdNodeList != null)
			{
				Node pdNode;
				String pdId, type;
				for (int ix = 0; ix < pdNodeList.length; ix++)
				{
					pdNode = pdNodeList[ix];

					// multiLangId
					pdId = XMLHelper.getIdFromMLC(
							XMLHelper.getElementByTagName(pdNode, "multiLangId")
							);

					// Existing definitions are matched by id and updated in place; null here means
					// the id is not yet in this set.
					paramDef = getParameterDefinition(pdId);

					//if paramDef does not exist create a new and add it to the DefinitionSet
					if (paramDef == null)
					{
						type = XMLHelper.getAttributeValue(pdNode, "type");
						// The node's type attribute selects which kind of definition ParameterSet
						// creates under the parsed id.
						paramDef = ParameterSet.createParameterDefinition(
								type,
								pdId
								);

						logInfo("XMLImport : DefSet: " + getName() + " addPDef: " + pdId);
					}

					// Matched and newly created definitions alike are updated from the node with
					// the same mode.
					paramDef.update(pdNode, mode);

					// A definition is added only when the mode has the mSTRUCTURE bit and its id
					// is not yet a key. In other modes a newly created definition is updated but
					// not added. A DuplicateItemException goes to ErrorManager and the loop
					// continues.
					if (((mode & XMLConstants.mSTRUCTURE) != 0)
						&&
						!(getParameterDefinitionList().contains(ZConstantString.getConstant(pdId))))
					{
						try
						{
						 	addParameterDefinition(paramDef);
						}
						catch (DuplicateItemException diex)
						{
		   					ErrorManager.handleError(diex, this);
		   				}
				 }
				}
			}
		}
		else
		{
			throw new XMLException(
					(short) 1,
					"No tag name <definitionList> for DefSet '"
					+ getName() + "' found!"
					);
		}
	}

	/**
	 * Collects matching children in document order; with no match the result is an empty array
	 * rather than null.
	 */
	private Node[] getAllParameterNodes(Node pdList)
	{
		NodeList childNodeList = pdList.getChildNodes();
		List<Node> tmpV = new ArrayList<Node>();
		Node element;
		String childName;
		for(int index = 0; index < childNodeList.getLength(); index++)
		{
			//get elements
			element = childNodeList.item(index);
			childName = element.getNodeName();

			if (childName.equals(PARAMETER_DEFINITION)
			|| childName.equals(DEFINITION_SET)
			|| childName.equals(DEFINITION_SEQUENCE))
			{
				tmpV.add(element);
			}
		}

		return tmpV.toArray(new Node[tmpV.size()]);
	}

	public void updateLast(DataInputAscii inputAscii)
					throws IOException, LexerException
	{
		InputStream input = inputAscii.getInputStream();

		// The first identifier decides the path. If it is not Definitions, the same token is
		// tested against DefaultValue below, so the Definitions block is optional but DefaultValue
		// is required.
		Lexer.Yytoken token = Lexer.parse(input, Lexer.IDENTIFIER);

		if (token.value.equals("Definitions"))
		{
			Lexer.parse(input, Lexer.DEFINEDBY);
			Lexer.parse(input, Lexer.LISTSEPARATORSTART);

			ParameterDefinition newParamDef;

			// Loops token by token until the list end. List separators between entries are
			// skipped, and any other token that is not ParameterDefinition throws LexerException.
			for (
				token = Lexer.parse(input);
				token.type != Lexer.LISTSEPARATOREND;
				token = Lexer.parse(input)
				)
			{
				if(token.value.equals("ParameterDefinition"))
				{
					// The ParameterDefinition token is handed back through pushYytoken before
					// getNewInstance reads the whole entry from the stream.
					Lexer.pushYytoken(input);
					try
					{
						newParamDef = ParameterDefinition.getNewInstance(inputAscii);
						addParameterDefinition(newParamDef);
					}
					catch (DuplicateItemException e)
					{
						// A duplicate is logged and dropped, so the first definition read under a
						// name is kept and reading goes on.
						logError("DuplicateItemException");
					}
				}
				else if(token.type != Lexer.LISTSEPARATOR)
				{
					logError("LexerException: " + token.toString()
							+ " >>>> " + IOConstants.listSeparator);
					throw new LexerException(token);
				}

			}
			// Matches the listSeparator that writeContentAscii writes after the list; the token
			// read next must be DefaultValue.
			Lexer.parse(input, Lexer.LISTSEPARATOR);
			token = Lexer.parse(input);
		}
		if (token.value.equals("DefaultValue"))
		{
			Lexer.parse(input, Lexer.DEFINEDBY);
			// The default value is read by updateDefaultValue right after the DEFINEDBY token.
			updateDefaultValue(inputAscii);
		}
		else
		{
			logError("LexerException: " + token.toString()
						+ " >>>> " + "DefaultValue");
			throw new LexerException(token);
		}
	}

/* ----------------------------------------------------------------------------------------------------
									DataInput
---------------------------------------------------------------------------------------------------- */

	public DefinitionSet(DataInput in)
		throws IOException
	{
		// Superclass fields are read first, in the order the superclass writeContent wrote them.
		// One boolean then says whether the list reference follows.
		super(in);

	// --------------------------------------------------
	// References
	// --------------------------------------------------
		if (in.readBoolean())
		{ parameterDefinitionList = getReferenceFromDB(in); }
		else { parameterDefinitionList = null; }
	}

	/**
	 * Stream factory that builds a set from binary data through the DataInput constructor.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
	{
		return (ZPersObjectInterface)new DefinitionSet(in);
	}

	public void writeContent(DataOutput out)
		throws IOException
	{
		// Must stay in step with the DataInput constructor: superclass content, then a boolean
		// presence flag, then the reference only when it is not null.
		super.writeContent(out);

	// --------------------------------------------------
	// References
	// --------------------------------------------------
		if (parameterDefinitionList == null)
		{ out.writeBoolean(false); }
		else
		{
			out.writeBoolean(true);
			parameterDefinitionList.writeContent(out);
		}
	}

	public void freeInstance()
	{

	}

	public ZKeyedList<ParameterDefinition> getParameterDefinitionList()
	{
		// Resolves the persistent reference to the stored list. The cast is unchecked, so the list
		// is assumed to hold only ParameterDefinitions.
		return (ZKeyedList<ParameterDefinition>)getReferenceContent(parameterDefinitionList);
	}

	public static final void initialize()
	{
		if (!initialized)
		{
			// The prototype's id is set to the type string DefinitionSet, and it is registered
			// with ParameterSet before the flag is set.
			DefinitionSet proto = new DefinitionSet();
			proto.initializeID(ZConstantString.getConstant(getDefinitionType()));
			ParameterSet.insertPrototype(proto);

			initialized = true;
		}
	}


	/**
	 *
	 * @param obj DefinitionSet
	 */
	public void copy(Object obj)
	{
		((DefinitionSet)obj).getParameterDefinitionList().copy(getParameterDefinitionList());
		// The two definition lists are passed to ZKeyedList.copy first; super.copy then handles
		// the inherited state.
		super.copy(obj);
	}

	/* ---------------------------------------------------------------------------------------------------
													Type
	--------------------------------------------------------------------------------------------------- */

	public static final String getDefinitionType()
	{
		// Shared with getType_2; both return the same static type string, which initialize also
		// uses as the prototype id.
		return type;
	}

	public final String getType_2()
	{
		return type;
	}

	/* -----------------------------------------------------------------------------------------------------------
													add / remove ParameterDefinition
	----------------------------------------------------------------------------------------------------------- */

	/**
	 *
	 * @param pDef ParameterDefinition
	 * @throws DuplicateItemException
	 */
	public void addParameterDefinition(ParameterDefinition pDef)
			throws DuplicateItemException
	{
		//DuplicateItem is thrown if DefSet already contains ParamDef
		if (getParameterDefinitionList().contains(pDef.getZIdentifier()))
		{throw new DuplicateItemException("ParameterDefinition with this name already exists !");}
		// The key check above runs before put, so a duplicate leaves both the list and the
		// ValueSet unchanged.
		getParameterDefinitionList().put(pDef);

		//Add DefaultValue in ValueSet of DefDet
		try
		{
			((ValueSet) getDefaultValue()).addParameterValue(pDef.getDefaultValue());
			// The insert event reports the last position, count minus one; with three definitions
			// after the put, the index is 2.
			int index = getParameterDefinitionList().getElementCount() - 1;
			fireModelChangedEvent(
					new ListModelChangedEventImpl(pDef, ListModelChangedEvent.typeInsert, index));
		}
		catch (InvalidNameException e)
		{
			// If the ValueSet rejects the default value, the definition stays in the list but no
			// event fires, and the error goes to ErrorManager.
			ErrorManager.handleError(e, this);
		}
	}

	/**
	 *
	 * @param pDef ParameterDefinition
	 * @return ParameterDefinition
	 */
	public ParameterDefinition removeParameterDefinition(ParameterDefinition pDef)
	{
		if (pDef == null)
		{ return null; }

		//remove removes first, if true, then remove DefaultValue
		if (getParameterDefinitionList().removeElementAt(pDef.getZIdentifier()) != null)
		{
			// The position is taken before removal because afterwards the value would no longer be
			// found. The event reports this ValueSet position.
			int index = ((ValueSet) getDefaultValue()).indexOf(pDef.getDefaultValue());

			//Remove DefaultValue, if true, then return pDef
	 		if (((ValueSet) getDefaultValue()).removeParameterValue(pDef.getDefaultValue())
	 				!= null)
			{
				fireModelChangedEvent(
						new ListModelChangedEventImpl(pDef, ListModelChangedEvent.typeRemove, index));
				// pDef is returned only when both the list entry and its default value were
				// removed. If removing the value returns null, the list entry is already gone and
				// null is returned.
				return pDef;
			}
		}
		return null;
	}

	/**
	 *
	 * @param name String
	 * @return ParameterDefinition
	 */
	public ParameterDefinition getParameterDefinition(String name)
	{
		// The name is turned into a ZConstantString key; updateDefinitionContentXML treats a null
		// result as not present.
		return (ParameterDefinition)getParameterDefinitionList().getElement(ZConstantString.getConstant(name));
	}

	/**
	 *
	 * @param index int
	 * @throws IndexOutOfBoundsException
	 * @return ParameterDefinition
	 */
	public ParameterDefinition getParameterDefinition(int index)
		throws IndexOutOfBoundsException
	{
		return (ParameterDefinition)getParameterDefinitionList().getElementAt(index);
	}

	/**
	 * liefert Liste die nur die unmittelbaren PDef enthält
	 * @return ZKeyedList (Kopie)
	 */
	@Deprecated
	public ZKeyedList<ParameterDefinition> getAllParameterDefinitions()
	{
		// Builds a separate keyed list holding the stored list's contents; the ASCII and XML
		// writers iterate over this list.
		ZKeyedList<ParameterDefinition> newList = new ZKeyedList<ParameterDefinition>(ZConstantString.getConstant("ParameterDefinitionListCopy"));
		newList.addContentsOf(getParameterDefinitionList());
		return newList;
	}


	/**
	 *
	 * @param name String
	 * @throws InvalidNameException
	 * @return ParameterLimit
	 */
	public ParameterLimit createTempTestLimit(String name)
			throws InvalidNameException
	{
		return null;
	}


	/**
	 *
	 * @param name String
	 * @return ParameterLimit
	 */
	public ParameterLimit createLimit(String name)
	{
		return null;
	}

	/**
	 * Creates a new DefinitionSet
	 * @return NamedViewableCopyableEditable
	 */
	public NamedViewableCopyableEditable newInstance()
	{
		// Returns a fresh set with a null zid and its own new list; nothing is taken from this
		// instance.
		return new DefinitionSet();
	}


	/* ---------------------------------------------------------------------------------------------------
														VirtualModels
	---------------------------------------------------------------------------------------------------- */
	protected int getNrOfVirtualModels()
	{
		// Must equal the number of indexes handled in getVirtualModelClass and
		// getVirtualModelUsage.
		return 2;
	}

	protected Class getVirtualModelClass(int index)
		throws IndexOutOfBoundsException
	{
		// Index 0 is the STANDARD VMDefinitionSet view and index 1 the list adapter used as a NODE
		// view; any other index throws.
		switch (index)
		{
		case 0:
			return VMDefinitionSet.class;
		case 1:
			return VMParameterDefinitionListAdapter.class;
		}
		throw new IndexOutOfBoundsException();
	}

	protected ZModelUsage getVirtualModelUsage(int index)
		throws IndexOutOfBoundsException
	{
		switch (index)
		{
			case 0:
				return new ZModelUsage("STANDARD");
			case 1:
				return new ZModelUsage("NODE");
		}
		throw new IndexOutOfBoundsException();
	}

	/* ---------------------------------------------------------------------------------
									Attribut-Read/-Write Methoden
	--------------------------------------------------------------------------------- */


	public ZModel getAttrParameterDefinitionList()
	{
		return getParameterDefinitionList();
	}

	public ZKeyedList<ZModel> getInitializedClassProperties()
	{
		// The tree icon is put into the superclass's property list once per class, guarded by the
		// static flag; later calls just return that list.
		if(!classInfoInitialized)
		{
			/* parameter */
			super.getInitializedClassProperties().put(
					PacConfig.getTreeIcon(DefinitionSet.class));

			classInfoInitialized = true;
		}

		return super.getInitializedClassProperties();
	}

}
