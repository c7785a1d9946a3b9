/*
 * ParameterSetCategory groups parameter sets and recipe step categories under one machine, each
 * held through a persistent object reference that is resolved on every access. The constructor
 * creates both keyed lists and then registers the category with its machine. Binary persistence
 * writes a bit mask that says which references follow, and the DataInput constructor reads them
 * back in that same order. Output can be written as an ASCII script or as XML. XML import resolves
 * "@"-qualified parameter set names through the machine's resources and merges recipe step
 * categories into the existing ones. Adding a parameter set also feeds its values into the default
 * values of this category and of every child category.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZType;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterSetChangedEvent;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.structures.KDPEnumeration;
import de.melletor.structures.KeyDataPair;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * Object to group Parameter Sets inside a Machine.
 * 
 */
public class ParameterSetCategory extends Category implements Serializable,
		ZPersObjectInterface, ZWriteableAscii, ZWriteableXML
{

	static final long serialVersionUID = 5205673127213852931L;
	public static final String VERSION = "";
	/**
	 * Keyword that opens the ASCII declaration in writeContentAscii.
	 */
	static final String PARAMETER_SET_CATEGORY = "ParameterSetCategory";
	/**
	 * Serves both as the identifier name of the recipe step category list and as the ASCII keyword
	 * written before that list's identifiers.
	 */
	public static final String RECIPE_STEP_CATEGORIES = "RecipeStepCategories";
	public static final String PARAMETER_SETS = "ParameterSets";

	/**
	 * Persisted under bit 1 of the reference mask; the DataInput constructor leaves it null when
	 * that bit is clear.
	 */
	private ZPersObjectReference machine;
	
	// Logging setup
	private static Log LOG = LogFactory.getLog(ParameterSetCategory.class);
	
	/**
	 * Containing recipe step categories
	 */
	protected ZPersObjectReference recipeStepCategories;

	/**
	 * Containing parameter sets
	 */
	protected ZPersObjectReference parameterSets;

	/**
	 * Constructor for a ParameterSetCategory.
	 * 
	 * @param machine
	 *            The machine to add a parameterSetCategory.
	 */
	public ParameterSetCategory(Machine machine)
	{
		// The Category superclass receives a null name here.
		this(machine, null);
	}

	/**
	 * Constructor for a ParameterSetCategory.
	 * 
	 * @param machine
	 *            The machine to add a parameterSetCategory.
	 * @param name
	 *            Name of the parameterSetCategory.
	 */
	public ParameterSetCategory(Machine machine, String name)
	{
		super(name);
		// Each list gets its own persistent reference, with an identifier model built from its
		// keyword.
		recipeStepCategories = getNewReference(new ZKeyedList(
				createIdentifierModel(RECIPE_STEP_CATEGORIES)));
		parameterSets = getNewReference(new ZKeyedList(
				createIdentifierModel(PARAMETER_SETS)));
		// The reference must be set before the next line, because getMachine() resolves
		// this.machine. Both lists already exist when the machine's addParameterSetCategory
		// receives this object.
		this.machine = getNewReference(machine);
		if (machine != null)
			getMachine().addParameterSetCategory(this);
	}

	/**
	 * Constructor for a ParameterSetCategory.
	 * 
	 * @param in
	 * @throws IOException
	 */
	public ParameterSetCategory(DataInput in) throws IOException
	{
		super(in);
		// Bit 1 marks the machine, bit 2 the parameter sets and bit 4 the recipe step categories,
		// read in the order writeContent wrote them. Example: mask 5 reads the machine and the
		// recipe step categories and leaves parameterSets null.
		byte refMask = in.readByte();
		if ((refMask & 1) != 0)
			machine = getReferenceFromDB(in);
		else
			machine = null;
		if ((refMask & 2) != 0)
			parameterSets = getReferenceFromDB(in);
		else
			parameterSets = null;
		if ((refMask & 4) != 0)
			recipeStepCategories = getReferenceFromDB(in);
		else
			recipeStepCategories = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.ZModels.ZWriteableAscii#writeContentAscii(de.melletor.ZModels.DataOutputAscii)
	 */
	public void writeContentAscii(DataOutputAscii out) throws IOException
	{
		// Writes the keyword, then the identifier inside declaration brackets, then a definition
		// block. Each list inside the block is written only when it has elements.
		out.writeBytes(PARAMETER_SET_CATEGORY);
		out.writeChar(IOConstants.declParamStart);
		IOHelper.writeMultiLanguageConstantAscii(
				(ZMultiLanguageConstant) getZIdentifier(), out);
		out.writeChar(IOConstants.declParamEnd);
		out.writeChar(IOConstants.defStart);
		out.newLine();
		out.incrementIndentation();
		// Yields ParameterSet objects, not the KeyDataPair entries stored in the keyed list.
		Enumeration enumeration = parameterSets();
		if (enumeration.hasMoreElements())
		{
			out.writeBytes(PARAMETER_SETS);
			writeListIdentifierAscii(enumeration, out);
		}
		enumeration = recipeStepCategories();
		if (enumeration.hasMoreElements())
		{
			out.writeBytes(RECIPE_STEP_CATEGORIES);
			writeListIdentifierAscii(enumeration, out);
		}
		// Indentation is reduced before defEnd, so the closing character lines up with the
		// keyword.
		out.decrementIndentation();
		out.writeChar(IOConstants.defEnd);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.pac.io.xml.models.ZWriteableXML#writeContentXML(de.melletor.pac.io.xml.models.DataOutputXML)
	 */
	public void writeContentXML(DataOutputXML out) throws IOException
	{
		// Parameter sets appear only as a qualified-name list, while recipe step categories are
		// nested in full so that update can rebuild them.
		out.writeBytes("<parameterSetCategory>");
		out.newLine();
		out.incrementIndentation();
		
		XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);
		
		writeDescriptionXML(out);
		
		Enumeration enumeration = parameterSets();
		if (enumeration.hasMoreElements())
		{
			out.writeBytes("<parameterSetNameList>");
			XMLHelper.writeListQNameXML(enumeration, out);
			out.writeBytes("</parameterSetNameList>");
			out.newLine();
		}
		enumeration = recipeStepCategories();
		if (enumeration.hasMoreElements())
		{
			out.writeBytes("<recipeStepCategoryList>");
			out.newLine();
			out.incrementIndentation();
			while (enumeration.hasMoreElements())
				((RecipeStepCategory) enumeration.nextElement()).writeContentXML(out);
			out.decrementIndentation();
			out.writeBytes("</recipeStepCategoryList>");
			out.newLine();
		}
		out.decrementIndentation();
		out.writeBytes("</parameterSetCategory>");
		out.newLine();
	}

    /**
     * Updates this category from the given XML node.
     */
    public void update(Node in, short mode) throws XMLException
    {
        // The node is logged before its name is checked; a null node or any other tag name ends in
        // the XMLException below.
        if (in !=null)
            logInfo("XMLImport : XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|" + in.getNodeValue() + "]");
        if (in != null && in.getNodeName().equals("parameterSetCategory")){
            
            // Translations
        	XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);
            
            // Description
            updateDescriptionXML(in, mode);
            
            // PSNames
            Node paramSetNames= XMLHelper.getElementByTagName(in, "parameterSetNameList");
            if (paramSetNames != null){
            	// The list element must have a child node whose value holds the whole list of
            	// qualified names joined by separators.
            	String paramSetNamesString = paramSetNames.getChildNodes().item(0).getNodeValue();
            	logInfo("XMLImport : PSCat: paramSetNamesString " + paramSetNamesString); 
            	// Splits the text on listSeparator into one qualified name per entry.
            	Vector vParamNameList = XMLHelper.getArrayValue(paramSetNamesString, String.valueOf(IOConstants.listSeparator));
                Enumeration enumeration = vParamNameList.elements();
                while (enumeration.hasMoreElements()){
                	String nextPSQName = (String) enumeration.nextElement();
                    logInfo("XMLImport : PSCat: " + this.getName() + " Machine: " + this.getMachine().getName() + " addPSet: " + nextPSQName);
                	// A single token names a parameter set local to this machine. With more
                	// tokens, every token but the last names a resource and the last names the
                	// parameter set. Example "A@B@ps": resource A of the machine, then process
                	// resource B inside composite A, then parameter set ps of B.
                	StringTokenizer st = new StringTokenizer(nextPSQName, "@");
                	if (st.countTokens() == 1) {
                		String psName = st.nextToken();
                		// search for the local pset in this machine and add it to this cat
                		this.addParameterSet(this.getMachine().getParameterSet(psName));
                	} else {
                		MachineResource mr = null;
                		while (st.hasMoreTokens()) {
                			String nextToken = st.nextToken();
                			if (st.hasMoreTokens()) {
                				// there is still a mrName component
                        		if (mr == null){
                        			// local mr inside this machine found
                        			mr = this.getMachine().getResource(nextToken);
                        		} else {
                        			// search mr in compositeMR
                        			if (mr instanceof CompositeProcessResource){
                        				mr =((CompositeProcessResource)mr).getProcessResource(nextToken);
                        			} else {
                        				// Only a CompositeProcessResource can contain a further
                        				// path step, so any other intermediate resource is
                        				// rejected as a syntax error.
                        				throw new DOMException(DOMException.SYNTAX_ERR,
                        						"Wrong format of QName: " + mr.getName() + " is no CompositeProcessResource");
                        			}
                        		}
                			} else {
                				// there is no more mrName to resolve - the pset should be found
                        		this.addParameterSet(mr.getParameterSet(nextToken));
                			}
                		}
                	}
                }
            }

            // recipeStepCats
            Node recStepCatNames = XMLHelper.getElementByTagName(in, "recipeStepCategoryList");
            if (recStepCatNames != null){
                // Each child is identified by the id taken from its multiLangId element.
                Node [] rscList = XMLHelper.getElementsByTagName(recStepCatNames, "recipeStepCategory"); 
                if (rscList != null){
                    for (int i = 0;i < rscList.length; i++){
                        Node rscNode = (Node) rscList[i];
                        String nextRSCName = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(rscNode, "multiLangId"));
                        // if recipeStepCat already exists then update, otherwise create new one
                        RecipeStepCategory rsc = this.getRecipeStepCategory(nextRSCName);
                        // An existing category is updated in place and a missing one is created
                        // and added before its update, so the import merges into the current
                        // children instead of replacing them.
                        if (rsc == null){
                        	rsc = new RecipeStepCategory(this, nextRSCName);
                        	this.addRecipeStepCategory(rsc);
                        }
                        rsc.update(rscNode, mode);
                        logInfo("XMLImport : PSCat: " + this.getName() + " Machine: " + this.getMachine().getName() + " addRecStepCat: " + nextRSCName);
                    }
                }
            }
        } else {
            // Raised when the node is null or has another tag name.
            throw new XMLException((short) 1, "Node with tag name <parameterSetCategory> not found!");
        }
    }

	/**
	 * Method to write a list of children data definition of this
	 * parameterSetCategory ascii formatted.
	 * 
	 * @param enumeration
	 *            List of child data definition identifier.
	 * @param out
	 *            Output stream.
	 */
	public void writeListIdentifierAscii(Enumeration enumeration,
			DataOutputAscii out) throws IOException
	{
		// Writes definedBy, listSeparatorStart, the ZIDs, listSeparatorEnd and a newline. Example
		// with a, b, c: a, separator, b, separator, c, with no separator after the last element.
		out.writeChar(IOConstants.definedBy);
		out.writeChar(IOConstants.listSeparatorStart);
		Enumeration e = enumeration;
		while (e.hasMoreElements())
		{
			// Every element must be a ZType, because only its identifier's ZID is written.
			ZType parameterSet = (ZType) e.nextElement();
			out.writeBytes(parameterSet.getZIdentifier().getZID());
			if (e.hasMoreElements())
				out.writeChar(IOConstants.listSeparator);
		}
		out.writeChar(IOConstants.listSeparatorEnd);
		out.newLine();
	}

	/**
	 * Creates a new instance read from the given input.
	 * 
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException
	{
		// Builds the instance by calling the DataInput constructor.
		return new ParameterSetCategory(in);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.zpers.client.ZPersObjectInterface#writeContent(java.io.DataOutput)
	 */
	public void writeContent(DataOutput out) throws IOException
	{
		super.writeContent(out);
		// The mask bits and the write order match what the DataInput constructor reads; a null
		// reference sets no bit and writes nothing.
		int refMask = (machine != null ? 1 : 0)
				| (parameterSets != null ? 2 : 0)
				| (recipeStepCategories != null ? 4 : 0);
		out.writeByte(refMask);
		if (machine != null)
			machine.writeContent(out);
		if (parameterSets != null)
			parameterSets.writeContent(out);
		if (recipeStepCategories != null)
			recipeStepCategories.writeContent(out);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.zpers.client.ZPersObjectInterface#freeInstance()
	 */
	public void freeInstance()
	{
	}

	public ProcessMachine getMachine()
	{
		// The referenced machine must be a ProcessMachine, otherwise this cast throws
		// ClassCastException.
		return (ProcessMachine) getAttrMachine();
	}

	/**
	 * 
	 * @param machine
	 */
	private synchronized void setMachine(ProcessMachine machine)
	{
		// The model lock is held while the reference content is replaced.
		lockModel();
		setReferenceContent(this.machine, machine);
		unlockModel();
	}

	/**
	 * Update default values of all child recipe step categories.
	 */
	public void updateDefaultValues()
	{
		// Only the child recipe step categories are updated here; this category's own defaults are
		// left unchanged.
		Enumeration e = getRecipeStepCategories().elements();
		while (e.hasMoreElements())
		{
			RecipeStepCategory rsg = (RecipeStepCategory) e.nextElement();
			rsg.updateDefaultValues();
		}
	}

	/**
	 * 
	 * @param e
	 * @return
	 */
	boolean updateDefaultValues(ParameterSetChangedEvent e)
	{
		// Children are updated only when the superclass reports that it handled the event, and the
		// return value passes that result on.
		if (super.updateDefaultValues(e))
		{
			Enumeration enumeration = getRecipeStepCategories().elements();
			while (enumeration.hasMoreElements())
			{
				RecipeStepCategory rsc = (RecipeStepCategory) enumeration.nextElement();
				rsc.updateDefaultValues(e);
			}
			return true;
		}
		else
			return false;
	}

	/**
	 * Add a ParameterSet object to this parameter set category
	 * 
	 * @param pSet
	 * @throws InvalidNameException
	 */
	public void addParameterSet(ParameterSet pSet) throws
			InvalidNameException
	{
		// The key is the name qualified to null, wrapped as a constant string, and
		// removeParameterSet must use the same key.
		getParameterSets().put(
				new KeyDataPair(ZConstantString.getConstant(pSet
						.nameQualifiedTo(null)), pSet));
		// Each value of the set goes into this category's defaults. An InvalidNameException is
		// logged as an already present value, and the loop goes on with the next value.
		ParameterValueSet valueSet = pSet.putParameterSet();
		for (int i = 0; i < valueSet.getSize(); i++)
		{
			ParameterValue pVal = valueSet.getParameterValue(i);
			try {
				getDefaultValues().insertParameterValue(pVal);
				logDebug(" ParameterSetCategory " + this.getName() + ": PVal " + pVal.getName() + " put into list of default values ok!");
			}
			catch (InvalidNameException e) {
				logDebug(" ParameterSetCategory " + this.getName() + ": PVal " + pVal.getName() + " already in list of default values!");				
			}
		}
		// Children receive the whole value set after this category's own defaults have been
		// filled.
		Enumeration e = getRecipeStepCategories().elements();
		while (e.hasMoreElements())
		{
			RecipeStepCategory rsc = (RecipeStepCategory) e.nextElement();
			rsc.addValuesToDefaultValues(valueSet);
		}
	}

	/**
	 * Removes parameter set with specified name from parameter set category.
	 * 
	 * @param name
	 */
	public void removeParameterSet(String name)
	{
		// The name must equal the qualified-name key that addParameterSet used.
		getParameterSets().removeElementAt(ZConstantString.getConstant(name));
		synchronized (defaultParameterValueSet)
		{
			updateValues();
		}
	}

	/**
	 * Iterates the parameter sets; currently without effect.
	 */
	protected void updateValues()
	{
		Enumeration setEnum = parameterSets();
		while (setEnum.hasMoreElements())
		{
			ParameterSet pSet = (ParameterSet) setEnum.nextElement();
			Object o = null;
		}
	}

	/**
	 * Deletes all actual running process jobs in this category
	 * 
	 * @param job
	 */
	void evictProcessJob(ProcessJob job)
	{
		// In any parameter set objects of this category
		super.evictProcessJob(job);
		// and in each parameter set objects of the child
		// recipe step categories objects
		Enumeration e = recipeStepCategories();
		// Each child recipe step category evicts the job from its own parameter sets after this
		// category has done so.
		while (e.hasMoreElements())
			((RecipeStepCategory) e.nextElement()).evictProcessJob(job);
	}

	/**
	 * 
	 * @return
	 */
	Enumeration recipeStepCategories()
	{
		return (getRecipeStepCategories().elements());
	}

	/**
	 * 
	 * @param name
	 * @return
	 */
	public RecipeStepCategory getRecipeStepCategory(String name)
	{
		// Returns the category stored under the constant-string key; update treats a null result
		// as a missing category.
		return ((RecipeStepCategory) getRecipeStepCategories().getElement( 
				ZConstantString.getConstant(name)));
	}

	/**
	 * 
	 * @param index
	 * @return
	 */
	public RecipeStepCategory getRecipeStepCategory(int index)
	{
		// Index-based access into the same keyed list.
		return (RecipeStepCategory) getRecipeStepCategories().getElementAt(
				index);
	}

	/**
	 * Add a recipe step category object to this parameter set category.
	 * 
	 * @param category
	 */
	public void addRecipeStepCategory(RecipeStepCategory category)
	{
		// Stores the category directly, without an explicit KeyDataPair, unlike addParameterSet.
		getRecipeStepCategories().put(category);
	}

	/**
	 * Removes the specified recipe step category out of this parameter set
	 * category.
	 * 
	 * @param name
	 */
	public RecipeStepCategory removeRecipeStepCategory(String name)
	{
		// Returns the removed element cast to RecipeStepCategory.
		return ((RecipeStepCategory) getRecipeStepCategories()
				.removeElementAt(ZConstantString.getConstant(name)));
	}

	/**
	 * Enumeration of child parameter set objects.
	 */
	public Enumeration parameterSets()
	{
		// Gives the same enumeration as elements().
		return elements();
	}

	ZKeyedList getRecipeStepCategories()
	{
		// Resolves the persistent reference to the keyed list each time it is called.
		return ((ZKeyedList) getReferenceContent(recipeStepCategories));
	}

	ZKeyedList getParameterSets()
	{
		return ((ZKeyedList) getReferenceContent(parameterSets));
	}

	/**
	 * Attribute of machine.
	 */
	public ZModel getAttrMachine()
	{
		// Returns the raw model; getMachine casts it to ProcessMachine.
		return getReferenceContent(machine);
	}

	/**
	 * Attribute of parameter sets.
	 */
	public ZModel getAttrParameterSets()
	{
		return getReferenceContent(parameterSets);
	}

	/**
	 * Attribute of child recipe step categories.
	 */
	public ZModel getAttrRecipeStepCategories()
	{
		return getReferenceContent(recipeStepCategories);
	}

	protected int getNrOfVirtualModels()
	{
		// Matches the indices 0 and 1 handled by the two switch methods below.
		return 2;
	}

	protected Class getVirtualModelClass(int index)
			throws ArrayIndexOutOfBoundsException
	{
		// Index 0 is the standard view class and index 1 the node list adapter; any other index
		// throws.
		switch (index)
		{
		case 0:
			return VMParameterSetCategory.class;
		case 1:
			return VMParameterSetCategoryListAdapter.class;
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}

	protected ZModelUsage getVirtualModelUsage(int index)
			throws ArrayIndexOutOfBoundsException
	{
		switch (index)
		{
		case 0:
			// Each usage belongs to the class at the same index in getVirtualModelClass.
			return new ZModelUsage("STANDARD");
		case 1:
			return new ZModelUsage("NODE");
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}

	/**
	 * Returns an enumeration of the parameter set objects in this category.
	 */
	public Enumeration elements()
	{
		// Wraps the keyed list's enumeration; callers such as updateValues cast its items to
		// ParameterSet.
		return (new KDPEnumeration(getParameterSets().elements()));
	}
}
