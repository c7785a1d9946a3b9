/*
 * Abstract base for recipe entries that belong to a recipe tree node, which it holds through a
 * persistence reference. The binary form written by writeContent is read back by the DataInput
 * constructor in the same order: first the superclass content, then a presence flag, then the
 * reference. The static getNewInstance parses the text declaration of a recipe step, resolves its
 * categories through the tree's machine, creates the step through the recipe manager and lets the
 * step read its own body. Subclasses supply the clone methods and extend copy and freeLinks.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacCloneable;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.machine.ParameterSetCategory;
import de.melletor.pac.machine.ProcessMachine;
import de.melletor.pac.machine.RecipeStepCategory;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class RecipeData extends NamedViewableCopyableEditable
	implements Serializable, ZCompositeModel, PacCloneable,
					ZPersObjectInterface
{
	public static final String VERSION = ""; //$NON-NLS-1$

	static final long serialVersionUID = -1434319774380547151L;
	
	static final String RECIPE_STEP = "RescipeStep";
	
	/**
	 * Reference to the owning tree node; it is null only when the object is read from a stream
	 * whose presence flag was false.
	 */
	private ZPersObjectReference recipeTreeNode;
	
	public RecipeData(RecipeTreeNode recipeTreeNode)
	{
		this(null,recipeTreeNode);
	}
	
	public RecipeData(String name, RecipeTreeNode recipeTreeNode)
	{
		super(name);
		// The node is wrapped in a new persistence reference here; setRecipeTreeNode later changes
		// the content of this same reference instead of replacing it.
		this.recipeTreeNode = getNewReference(recipeTreeNode);
	}

	@SuppressWarnings("hiding")
	public RecipeData(DataInput in) throws IOException
	{
		super(in);
		// This flag matches the one written by writeContent, so an entry stored without a tree
		// node is read back with a null reference.
		if (in.readBoolean()) {
	            recipeTreeNode = getReferenceFromDB(in);
		} else {
		    recipeTreeNode = null;
		}
	}//RecipeData
	
	public void writeContent(DataOutput out) throws IOException
	{
		super.writeContent(out);
        	// The boolean tells the reader whether reference data follows, so this order must stay
        	// in step with the DataInput constructor.
        	if (recipeTreeNode == null) {
        	    out.writeBoolean(false);
        	}
        	else {
        	    out.writeBoolean(true);
        	    recipeTreeNode.writeContent(out);
        	}
	}//writeContent

	//helper
	public void freeInstance(){
	}//freeInstance
	
	public synchronized void setRecipeTreeNode(RecipeTreeNode recipeTreeNode) {
		// Besides synchronizing on this object, the model stays locked for the length of the
		// change.
		lockModel();
		setReferenceContent(this.recipeTreeNode,recipeTreeNode);
		unlockModel();
	}//setRecipeTreeNode
	
	public RecipeTreeNode getRecipeTreeNode() {
		return (RecipeTreeNode) getReferenceContent(recipeTreeNode);
	}//getRecipeTreeNode
	
	//virtual methods
	public void compareStructure() {
	}//compareStructure

	public void updateStructure() {
	}//updateStructure
	
	/* (non-Javadoc)
     * @see de.melletor.pac.PacCloneable#copy(java.lang.Object)
     */
	public void copy(Object obj)
	{
		RecipeData anotherInstance = (RecipeData) obj;
		// The target receives the same tree node object, not a copy, before the superclass copies
		// its own state.
		anotherInstance.setRecipeTreeNode(getRecipeTreeNode());
		super.copy(obj);
	}
	
	abstract public ZModel getClone();
	
	abstract public ZModel getCalculatedClone();

	@SuppressWarnings("hiding")
    protected void freeLinks(boolean deep)
        throws ClassNotFoundException, ZPersException, IOException
    {
        // Only an existing reference is released, and deep is passed through unchanged.
        if (recipeTreeNode != null) {
            recipeTreeNode.freeLink(deep);
        }
    }

	/**
	 * Expects these tokens in order: the identifier RecipeStep in any case, a parameter start, a
	 * multi-language id, a separator, the recipe step category name, a separator, the parameter
	 * set category name, a parameter end, the defined-by and definition start tokens, the step
	 * body and the definition end. RecipeStep.writeContentAscii writes this same layout. Any other
	 * leading identifier throws LexerException.
	 */
	public static RecipeData getNewInstance(DataInputAscii inputAscii,RecipeTreeNode recipeTree)
		throws IOException, LexerException, DuplicateItemException,
			ItemNotFoundException{
		InputStream input=inputAscii.getInputStream();
		
		Lexer.Yytoken tok=Lexer.parse(input,Lexer.IDENTIFIER);
		if (((String)tok.value).equalsIgnoreCase("RecipeStep")){
			Lexer.parse(input,Lexer.DECLPARAMSTART);
				ZMultiLanguageConstant mlc=IOHelper.createMultiLanguageConstant(inputAscii);
				Lexer.parse(input,Lexer.LISTSEPARATOR);

				//check mlc
				String zid = mlc.getZID();
				Lexer.addInfo(input,"Create RecipeData("+zid+").");
				// The id from the multi-language constant must be new in the tree. A clash is
				// recorded on the lexer, logged and thrown as DuplicateItemException before any
				// category lookup takes place.
				if (recipeTree.getNamedRecipeData(zid)!=null){
					Lexer.addError(input,"RecipeData("+zid+") already exist.",null);
					getStaticLog().info("RecipeData("+zid+" already exist.");
					throw new DuplicateItemException("RecipeData ("+zid+") already exist.");
				}//if

				Lexer.Yytoken tokRsc = Lexer.parse(input,Lexer.IDENTIFIER);
				String rscName = (String)tokRsc.value;

				Lexer.parse(input,Lexer.LISTSEPARATOR);
				Lexer.Yytoken tokPsc=Lexer.parse(input,Lexer.IDENTIFIER);
				String pscName = (String)tokPsc.value;

				Lexer.parse(input,Lexer.DECLPARAMEND);
				// check/find rsc + psc
				Lexer.parse(input,Lexer.DEFINEDBY);
				Lexer.parse(input,Lexer.DEFSTART);

				// The parameter set category is looked up first, even though its name comes second
				// in the text, because the recipe step category is searched inside it.
				ProcessMachine machine = (ProcessMachine)recipeTree.getMachine();
				ParameterSetCategory psc = machine.getParameterSetCategory(pscName);
				if (psc == null){
					Lexer.addError(input,"ParameterSetCategory("+pscName+") from Machine("+machine+") does not exist.",tokPsc);
					getStaticLog().info("ERROR: ParameterSetCategory("+pscName+") from Machine("+machine+") does not exist.");
					throw new ItemNotFoundException("ParameterSetCategory("+pscName+") from Machine("+machine+") does not exist.");
				}//if
				RecipeStepCategory rsc = psc.getRecipeStepCategory(rscName);
				if (rsc == null){
					Lexer.addError(input,"RecipeStepCategory("+rscName+") from ParameterSetCategory("+pscName+") does not exist.",tokRsc);
					getStaticLog().info("ERROR: RecipeStepCategory("+rscName+") from ParameterSetCategory("+pscName+") does not exist.");
					throw new ItemNotFoundException("RecipeStepCategory("+rscName+") from ParameterSetCategory("+pscName+") does not exist.");
				}//if

				//create Recipedata and return
				RecipeStep step = RecipeManager.getRecipeManager().createRecipeStep(null, recipeTree, rsc);
				// The step is created without a name and takes its identity from the parsed
				// constant. update then reads the parameter values that come before the closing
				// token parsed below.
				step.initializeID(mlc);
				step.update(inputAscii);
				Lexer.addInfo(input,"Created RecipeData("+zid+") successful.");
			Lexer.parse(input,Lexer.DEFEND);
			return step;
		}else{
			getStaticLog().info("LexerException: "+tok.toString()+" >>>> "+"RecipeStep");
			throw new LexerException(tok);
		}//if
	}//getNewInstance
	private static Log getStaticLog()
	{
		// The logger is fetched again on each call, for use by the static factory method.
		Log log = LogFactory.getLog(RecipeData.class);
		return log;
	}//getStaticLog
}//RecipeData
