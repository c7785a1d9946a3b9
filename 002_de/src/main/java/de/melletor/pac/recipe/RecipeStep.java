/*
 * A concrete recipe entry that ties a recipe step category to its own parameter value set and a
 * header flag, all held through persistence references. It reads and writes three forms: a text
 * declaration matching what RecipeData.getNewInstance parses, an XML recipeData element, and a
 * binary form whose bitmask lets any of the three references be absent. copy hands the header
 * value, category and parameter value set to the target, and the clone methods then give the copy
 * its own parameter value set. Two virtual views are declared for it, a standard view and a node
 * view.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.event.Event;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.machine.RecipeStepCategory;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

import org.w3c.dom.Node;

public class RecipeStep extends RecipeData 
							implements Serializable, ZCompositeModel,
						ZWriteableAscii, ZWriteableXML,ZPersObjectInterface
{
    static final long serialVersionUID = 6036898978532646475L;
    
	public static final String VERSION = ""; //$NON-NLS-1$

	/**
	 * The flag is shared by all instances, so the tree icon is added to the class properties on
	 * the first call only.
	 */
	private static boolean _classInfoInitialized=false;
	
	static final String RECIPESTEP="RecipeStep";
	
	private ZPersObjectReference _recipeStepCategory;
	/**
	 * Held as a ZInteger model of its own; each new step gets a fresh one starting from ZInteger's
	 * default value.
	 */
	private ZPersObjectReference _headerFlag;
	private ZPersObjectReference _parameterValueSet;
	
	public RecipeStep()
	{
		this(null,null,null,null);
	}//RecipeStep
	
	public RecipeStep(String name)
	{
		this(name,null,null,null);
	}//RecipeStep
		
	public RecipeStep(String name,
		RecipeTreeNode recipeTreeNode,
		RecipeStepCategory rsc)
	{
		// The category's default values are cloned so that each step edits its own set. rsc must
		// not be null here, because it is dereferenced.
		this(name, recipeTreeNode,rsc, 
			(ParameterValueSet)rsc.getDefaultValues().getClone());
	}//RecipeStep
	
	public RecipeStep(String name, RecipeTreeNode recipeTreeNode,
		RecipeStepCategory rsc, ParameterValueSet pvs)
	{
		super(name,recipeTreeNode);
		_recipeStepCategory=getNewReference(rsc);
		_parameterValueSet=getNewReference(pvs);
		_headerFlag=getNewReference(new ZInteger());
	}//RecipeStep

	/* (non-Javadoc)
     * @see de.melletor.ZModels.ZWriteableAscii#writeContentAscii(de.melletor.ZModels.DataOutputAscii)
     */
    public void writeContentAscii(DataOutputAscii out) throws IOException
    {
    		ParameterValueSet parameterValueSet=getParameterValueSet();

            // Writes RecipeStep, then a declaration holding the id, the step category id and that
            // category's parameter set category id, then the parameter values indented inside the
            // definition block. RecipeData.getNewInstance reads these tokens in the same order.
            out.writeBytes(RECIPESTEP+IOConstants.declParamStart);
            	IOHelper.writeMultiLanguageConstantAscii(
					(ZMultiLanguageConstant)getZIdentifier(),out);
            	out.writeChar(IOConstants.listSeparator);
            	out.writeBytes(
            		getRecipeStepCategory().getZIdentifier().getZID());
            	out.writeChar(IOConstants.listSeparator);
            	out.writeBytes(
            		getRecipeStepCategory().getParameterSetCategory().getZIdentifier().getZID());
            out.writeChar(IOConstants.declParamEnd);
            out.writeChar(IOConstants.definedBy);
            out.writeChar(IOConstants.defStart);
            	out.newLine();
            	out.incrementIndentation();
            		parameterValueSet.writeContentAscii(out);
            		out.newLine();
        		out.decrementIndentation();
        	out.writeChar(IOConstants.defEnd);
    }//writeContentAscii

    /* (non-Javadoc)
     * @see de.melletor.pac.io.xml.models.ZWriteableXML#writeContentXML(de.melletor.pac.io.xml.models.DataOutputXML)
     */
    public void writeContentXML(DataOutputXML out) throws IOException
    {
        	ParameterValueSet parameterValueSet=getParameterValueSet();

            // The two category ids go into attributes, while the id, description and parameter
            // values become child elements one indentation level deeper.
            out.writeBytes("<recipeData");
            XMLOutput.setSchema(out);
            
            out.writeBytes(" recipeStepCategory=\""+
            	getRecipeStepCategory().getZIdentifier().getZID()+ "\"");
            
            out.writeBytes(" parameterSetCategory=\""+
		        getRecipeStepCategory().getParameterSetCategory().getZIdentifier().getZID()+ "\"");
		        
            out.writeBytes(">");
            out.newLine();
            out.incrementIndentation();

    	        XMLHelper.writeMultiLanguageConstantXML(
			(ZMultiLanguageConstant)getZIdentifier(),out);
    	
   	        writeDescriptionXML(out);

          		parameterValueSet.writeContentXML(out);

    	    out.decrementIndentation();
           out.writeBytes("</recipeData>");
           out.newLine();
    }//writeContentXML
	
	public void update(DataInputAscii input) throws IOException, LexerException
	{
	    // Only the parameter values are read here, because RecipeData.getNewInstance has already
	    // consumed the declaration before it calls this method.
	    getParameterValueSet().update(input);
	    }//update

    /* (non-Javadoc)
     * @see de.melletor.pac.io.xml.models.ZWriteableXML#update(org.w3c.dom.Node, short)
     */
    public void update(Node in, short mode){
		if(in!=null)
			logInfo("XMLImport : XMLNode"+
					"["+in.getNodeName()+
					"|"+in.getNodeType()+
					"|"+in.getNodeValue()+"]");

		// A null node, or a node not named recipeData, throws XMLException with code 1. Otherwise
		// the translations, description and parameter values are updated in place.
		if( (in!=null) && (in.getNodeName().equals("recipeData"))){

			//*id*
			XMLHelper.setTranslations(
				XMLHelper.getElementByTagName(in,"multiLangId"),this);

			//*descr*
			updateDescriptionXML(in,mode);

			//*parameters*
			Node pvsNode = XMLHelper.getElementByTagName(in,"parameterValueSet");
			{
				ParameterValueSet pvs = getParameterValueSet();
				pvs.update(pvsNode,mode);
			}
		}else{
            throw new XMLException((short) 1,
						"Node with tag name <recipeData> not found!");
		}//if
	}//update
	
	public RecipeStep(DataInput in) throws IOException
	{
		super(in);
		// Bit 1 marks the header flag, bit 2 the parameter value set and bit 4 the category, and
		// the references follow in that order. For example, a mask of 5 means the header flag and
		// then the category, with no parameter set.
		int refMask=in.readByte();
		
    		if ((refMask & 1)!=0) {_headerFlag=getReferenceFromDB(in);}
    		else {_headerFlag=null;}
    		
    		if ((refMask & 2)!=0) {_parameterValueSet=getReferenceFromDB(in);}
    		else {_parameterValueSet=null;}

    		if ((refMask & 4)!=0) {_recipeStepCategory=getReferenceFromDB(in);}
    		else {_recipeStepCategory=null;}
	}//RecipeStep
	
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException
	{
	    return new RecipeStep(in);
	}//getNewInstance
	
	public void writeContent(DataOutput out) throws IOException
	{
	    super.writeContent(out);
		
	    // The bits and the write order must match the DataInput constructor; a step holding all
	    // three references writes the mask 1|2|4 = 7.
	    int refMask=
		(_headerFlag!=null?1:0)|
		(_parameterValueSet!=null?2:0)|
		(_recipeStepCategory!=null?4:0);

	    out.writeByte(refMask);
	    
	    if (_headerFlag!=null) {_headerFlag.writeContent(out);}
	    if (_parameterValueSet!=null) {_parameterValueSet.writeContent(out);}
	    if (_recipeStepCategory!=null) {_recipeStepCategory.writeContent(out);}
	}//writeContent
	
	protected void freeLinks(boolean deep)
	 throws ClassNotFoundException, ZPersException, IOException
	{
	    // Parameter value links are released before the superclass releases the tree node link.
	    getParameterValueSet().freeLinks(deep);
	    super.freeLinks(deep);
	}//freeLinks
	
	//helper
	public void freeInstance(){
	}//freeInstance
	
	public void updateValues(Event event){
		if (event==null){return;}
	}//updateValues

	public void compareStructure(){
	}//compareStructure
	
	public void updateStructure(){
	}//updateStructure

	private ZInteger getZHeaderFlag()
	{
	    return (ZInteger)getReferenceContent(_headerFlag);
	}//getZHeaderFlag

	public void setHeaderFlag(int headerFlag)
	{
	    getZHeaderFlag().setValue(headerFlag);
	}//setHeaderFlag
	
	public int getHeaderFlag()
	{
	    return getZHeaderFlag().getIntValue();
	}//getHeaderFlag

	public void copy(Object obj)
	{
		RecipeStep anotherInstance = (RecipeStep) obj;
		// The target receives this step's header value, category and parameter value set as
		// objects, not clones, before the superclass copy runs.
		anotherInstance.setHeaderFlag(getHeaderFlag());
		anotherInstance.setRecipeStepCategory(getRecipeStepCategory());
		anotherInstance.setParameterValueSet(getParameterValueSet());
		super.copy(obj);
	}

	private synchronized void setParameterValueSet(ParameterValueSet parameterValueSet)
	{
	    	lockModel();
		setReferenceContent(_parameterValueSet,parameterValueSet);		
		unlockModel();
	}//setParameterValueSet
	
	public ParameterValueSet getParameterValueSet()
	{
	    return (ParameterValueSet) getReferenceContent(_parameterValueSet);
	}//getParameterValueSet
	
	private synchronized void setRecipeStepCategory(RecipeStepCategory recipeStepCategory)
	{
	    lockModel();
	    setReferenceContent(_recipeStepCategory,recipeStepCategory);
		unlockModel();
	}//setRecipeStepCategory
	
	public RecipeStepCategory getRecipeStepCategory()
	{
	    return (RecipeStepCategory)getReferenceContent(_recipeStepCategory);
	}//getRecipeStepCategory
	
	public ZModel getClone()
	{
		RecipeStep recipeStep=(RecipeStep) getCopy();
		// If a parameter value set is present, the copy's set is replaced by a clone of it, so the
		// copy gets a set of its own.
		if (getParameterValueSet()!=null){
			recipeStep.setParameterValueSet(
				(ParameterValueSet)getParameterValueSet().getClone());
		}//if		
		return recipeStep;
	}//getClone
		
	public ZModel getCalculatedClone()
	{
		RecipeStep recipeStep = (RecipeStep) getCopy();
		// Works like getClone, except that the copy's parameter values come from the set's
		// getCalculatedClone.
		if (getParameterValueSet() != null) {
        		recipeStep.setParameterValueSet(
        			getParameterValueSet().getCalculatedClone());
		}//if
		return recipeStep;
	}//getCalculatedClone
	
	//get/set
	public ZModel getAttrHeaderFlag()
	{
		return getZHeaderFlag();
	}//getAttrHeaderFlag
	
	public ZModel getAttrParameterValueSet()
	{
		return getParameterValueSet();
	}//getAttrParameterValueSet
	
	public ZModel getAttrRecipeStepCategory()
	{
		return getRecipeStepCategory();
	}//getAttrRecipeStepCategory
	
	/**
	 * This count must equal the number of cases handled in getVirtualModelClass and
	 * getVirtualModelUsage.
	 */
	protected int getNrOfVirtualModels()
	{
		return 2;
	}//getNrOfVirtualModels
	
	protected Class getVirtualModelClass(int index)
	{
		// Index 0 is the standard view and index 1 the node view, matching getVirtualModelUsage;
		// any other index throws ArrayIndexOutOfBoundsException.
		switch (index) {
            		case 0: return VMRecipeStep.class;
            		case 1: return VMRecipeStepListAdapter.class;
		}//switch
		throw new ArrayIndexOutOfBoundsException();
	}//getVirtualModelClass
	
	protected ZModelUsage getVirtualModelUsage(int index)
	{
		switch (index) {
		    	case 0: return new ZModelUsage("STANDARD");
		    	case 1: return new ZModelUsage("NODE");                		
		}
		throw new ArrayIndexOutOfBoundsException();
	}//getVirtualModelUsage
	
	public ZKeyedList<ZModel> getInitializedClassProperties()
	{
		// Because of the static flag, the icon is added on the first call only, and later calls
		// return the list as it is.
		if (!_classInfoInitialized) {
			super.getInitializedClassProperties().put(
			    PacConfig.getTreeIcon(RecipeStep.class));
			_classInfoInitialized=true;
		}//if
		return super.getInitializedClassProperties();
	}//getInitializedClassProperties
}//RecipeStep
