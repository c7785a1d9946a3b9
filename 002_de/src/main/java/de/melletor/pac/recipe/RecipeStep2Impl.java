/*
 * A recipe step whose parameters live in a single persisted ParameterSet, which callers reach
 * through a ParameterSetContainer wrapper. Both the new-object constructor and the binary-stream
 * constructor set up the persistence reference first, then build the container around the set it
 * resolves to. The binary form writes a version number ahead of the reference, and the XML form
 * uses a recipeStep element. copy moves every parameter property into the target's own set instead
 * of sharing the set.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.NameQualifier;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterSetContainer;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyCopyAllFilter;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.w3c.dom.Node;

public class RecipeStep2Impl extends NamedViewableCopyableEditable
    implements NameQualifier,RecipeStep2
{
    static final long serialVersionUID = 1L;
    private static boolean classInfoInitialized = false;

    private ZPersObjectReference _parameterSet;
    /**
     * Wraps the resolved parameter set. It must be built after _parameterSet is assigned, because
     * getPersRef reads that reference.
     */
    private PropertyContainer _parameterSetContainer;
    
    public RecipeStep2Impl(String name)
    {
	super(name);
	// The new set is named Parameters and has this step as its owner.
	_parameterSet = getNewReference(new ParameterSet("Parameters",this));
	ParameterSet persRef = getPersRef();
	_parameterSetContainer = new ParameterSetContainer(persRef);
    }//RecipeStep2Impl

    public RecipeStep2Impl(DataInput in) throws IOException
    {
	super(in);
	// Only version 1 is handled; any other value leaves both fields null.
	short version = in.readShort();
	switch (version) {
	    case 1:
		_parameterSet = getReferenceFromDB(in);
		ParameterSet persRef = getPersRef();
		_parameterSetContainer = new ParameterSetContainer(persRef);
		break;
	}//switch
    }//RecipeStep2Impl

    public static ZPersObjectInterface getNewInstance(DataInput in)
        throws IOException
    {
	return new RecipeStep2Impl(in);
    }//getNewInstance

    public void writeContent(DataOutput out) throws IOException
    {
	super.writeContent(out);
	// Version 1 is written ahead of the reference so that the DataInput constructor can choose the
	// matching layout.
	out.writeShort(1);
	_parameterSet.writeContent(out);
    }//writeContent

    public PropertyContainer getPropertyContainer()
    {
	return _parameterSetContainer;
    }//getPropertyContainer

    @Override
    protected int getNrOfVirtualModels()
    {
	// Two virtual views, indexed 0 and 1 in the switches below; any other index throws
	// ArrayIndexOutOfBoundsException.
	return 2;
    }//getNrOfVirtualModels

    @Override
    protected Class<?> getVirtualModelClass(int index)
    {
	switch (index) {
	    case 0: return VMRecipeStep.class;
	    case 1: return VMRecipeStepListAdapter.class;
	}//switch
	throw new ArrayIndexOutOfBoundsException();
    }//getVirtualModelClass

    @Override
    protected ZModelUsage getVirtualModelUsage(int index)
    {
	switch (index) {
	    case 0: return new ZModelUsage("STANDARD");
	    case 1: return new ZModelUsage("NODE");                		
	}
	throw new ArrayIndexOutOfBoundsException();
    }//getVirtualModelUsage

    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties()
    {
	// Because of the static flag, this class's tree icon is added on the first call only.
	if (!classInfoInitialized) {
	    super.getInitializedClassProperties().put(PacConfig
	        .getTreeIcon(RecipeStep2Impl.class));
	    classInfoInitialized = true;
	}//if
	return super.getInitializedClassProperties();
    }//getInitializedClassProperties


    @Override
    public void copy(Object obj)
    {
	RecipeStep2Impl anotherInstance = (RecipeStep2Impl)obj;
	// Fresh containers are built around both sets, and the copy-all filter copies every property
	// across, so values move into the target's existing set rather than replacing it.
	ParameterSetContainer sourceContainer=
	    new ParameterSetContainer(getPersRef());
	ParameterSetContainer targetContainer=
	    new ParameterSetContainer(anotherInstance.getPersRef());
	sourceContainer.copyPropertiesTo(targetContainer,
	    new PropertyCopyAllFilter());
	super.copy(obj);
    }//copy
    
    private ParameterSet getPersRef()
    {
	return (ParameterSet)getReferenceContent(_parameterSet);
    }//getPersRef
    
    public void writeContentXML(DataOutputXML out) throws IOException
    {
        	ParameterSet parameterValueSet=getPersRef();

            // The step name is written as an escaped attribute, and the id, description and
            // parameters follow as child elements.
            out.writeBytes("<recipeStep");
            XMLOutput.setSchema(out);
            
            out.writeBytes(" name=\"" + XMLHelper.escape(getName()) + "\"");
            
            out.writeBytes(">");
            out.newLine();
            out.incrementIndentation();

    	        XMLHelper.writeMultiLanguageConstantXML(
			(ZMultiLanguageConstant)getZIdentifier(),out);
    	
   	        writeDescriptionXML(out);

          	parameterValueSet.writeContentXML(out);

    	    out.decrementIndentation();
           out.writeBytes("</recipeStep>");
           out.newLine();
    }//writeContentXML
	

    public void update(Node in, short mode)
    {
	if(in!=null)
	    logInfo("XMLImport : XMLNode"+
        		"["+in.getNodeName()+
        		"|"+in.getNodeType()+
        		"|"+in.getNodeValue()+"]");

	// The node must be named recipeStep; a null or differently named node throws XMLException with
	// code 1. If there is no parameterSet child, the parameters stay unchanged.
	if ((in!=null) && (in.getNodeName().equals("recipeStep"))) {
		//*id*
		XMLHelper.setTranslations(XMLHelper.
		    getElementByTagName(in,"multiLangId"),this);
	
		//*descr*
		updateDescriptionXML(in,mode);
	
		//*parameters*
		Node pvsNode=XMLHelper.getElementByTagName(in,"parameterSet");
		if (pvsNode!=null) {
    		    getPersRef().update(pvsNode,mode);
		}//if
	}
	else {
            throw new XMLException((short) 1,
	                "Node with tag name <recipeData> not found!");
	}//if
    }//update
}//RecipeStep2Impl
