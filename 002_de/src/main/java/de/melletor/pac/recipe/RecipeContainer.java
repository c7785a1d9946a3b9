package de.melletor.pac.recipe;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.HasMachineName;
import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.PacTree;
import de.melletor.pac.event.Event;
import de.melletor.pac.io.AsciiInputStream;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.machine.MachineManager;
import de.melletor.pac.machine.MachineTree;
import de.melletor.pac.processing.ProcessJobContainer;
import de.melletor.pac.processing.ProcessJobTree;
import de.melletor.pac.recipe.rms.RmsSyncService;
import de.melletor.structures.DefaultMutableTreeNode;
import de.melletor.structures.DefaultTreeModel;
import de.melletor.structures.TreeNode;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Node;

/**
 * Holds the recipe trees of one machine.
 * Each recipe tree will be identified through a string identifier
 *
 * @see RecipeTree
 *
 */
public class RecipeContainer extends ZComposite
	implements RecipeContainerItf, Serializable, HasMachineName, ZCompositeModel,  
			   ZPersObjectInterface, ZWriteableXML 
{

	static final long serialVersionUID = 2172668940253665782L;

	private static boolean _classInfoInitialized = false;

	private static final String RECIPE_EDIT = "de.melletor.pac.recipe.RecipeContainer.RECIPE_EDIT";
	private static Log	_log = LogFactory.getLog(RecipeContainer.class);
	private RmsSyncService _rmsSyncService;

	// ---------------------------------------------------------------------
	//  defined guidelines for structure and content of the object :
	// ---------------------------------------------------------------------
	/*-->REFERENCES-->*/private ZPersObjectReference _recipeTrees; 
	/*-->REFERENCES-->*/private ZPersObjectReference _machineName; 
	/*-->REFERENCES-->*/private ZPersObjectReference _recipeTreeCounter;
    /*-->REFERENCES--: optional*/private ZPersObjectReference _infoItem;
	// ---------------------------------------------------------------------


	/**
	 * This constructor should only used if a new Object (no persistent content and no reference)
	 * has to be created.
	 * Never call this and set the references by hand.
	 */
	public RecipeContainer( String machineName )  
	{
		// ---------------------------------------------------------------------
		//  init zidentifier
		// ---------------------------------------------------------------------
		super(ZConstantString.getConstant(machineName));

		_machineName = getNewReference(ZConstantString.getConstant(machineName));

		_recipeTreeCounter = getNewReference(new ZInteger(ZConstantString.getConstant("RecipeTreeCounter"), 0));

		_recipeTrees = getNewReference(new ZKeyedList(ZConstantString.getConstant("RecipeTrees")));
		_infoItem = getNewReference(new ZKeyedList(ZConstantString.getConstant("InfoItem")));


	}

	/**
	 * This constructor should only used during creation of the persistent
	 * instance by the PersManager
	 */
	public RecipeContainer( DataInput in ) throws IOException  {
		super(in);

		// Bit 0x01 is the machine name, 0x02 the counter, 0x04 the recipe trees and 0x08 the info
		// item. The references follow in that order and must match writeContent.
		int refMask = in.readByte();

		if( (refMask & 0x1) != 0)
		//-->REFERENCES-->
			_machineName = getReferenceFromDB(in);
		else
			_machineName = null;
		

		if( (refMask & 0x02) != 0)
			_recipeTreeCounter = getReferenceFromDB(in);
		else
			_recipeTreeCounter = null;
		

		if( (refMask & 0x04) != 0)
			_recipeTrees = getReferenceFromDB(in);
		else
			_recipeTrees = null;
		
		// ---------------------------------------------------------------------
		//  read optional reference 
		// ---------------------------------------------------------------------
		if( (refMask & 0x08) != 0)
			_infoItem = getReferenceFromDB(in);
		else
			_infoItem = getNewReference(new ZKeyedList(ZConstantString.getConstant("InfoItem")));
	}

	public static ZPersObjectInterface getNewInstance( DataInput in )	throws IOException  {
		return new RecipeContainer( in );
	}


	/**
	 * this will be used to store the object into the database
	 */
	public void writeContent( DataOutput out ) throws IOException  {
		super.writeContent(out);

		//--> REFERENCES --//

		// create a mask for indication of null references
		int refMask = 	(_machineName    != null ? 0x01 : 0)	| 
						(_recipeTreeCounter!= null ? 0x02 : 0)	| 
						(_recipeTrees   != null ? 0x04 : 0);

		// ---------------------------------------------------------------------
		//  write optional reference 
		// ---------------------------------------------------------------------
		refMask = refMask | (_infoItem != null ? 0x08 : 0);

		// write mask
		out.writeByte(refMask);

		// write the real references
		if (_machineName != null) _machineName.writeContent(out);
		if (_recipeTreeCounter != null) _recipeTreeCounter.writeContent(out);
		if (_recipeTrees != null) _recipeTrees.writeContent(out);

		// ---------------------------------------------------------------------
		//  write optional reference 
		// ---------------------------------------------------------------------
		if (_infoItem != null) _infoItem.writeContent(out);


	}

	/**
	 *  XML -- XML-- XML
	 */

	public void writeContentXML( DataOutputXML out ) throws IOException {
		// open tag
		out.writeBytes("<recipeContainer");

		// add namespace values
		XMLOutput.setSchema(out);

		// add attributes and close node open tag
		out.writeBytes(" machineName=\""+XMLHelper.escape(getZIdentifier().getZID())+"\"");
		out.writeBytes(">");
		out.newLine();
		// increment level
		out.incrementIndentation();

		// children                                    //

		// recipe trees are only written if configured
		if( PacConfig.writeRecipeToXml() ) XMLHelper.writeListXML( getRecipeTrees().elements(), out);
		

		// end children from list                       //

		// decrement level
		out.decrementIndentation();

		// close tag
		out.writeBytes("</recipeContainer>");
		out.newLine();


	}

	public void update( Node in, short mode )
	{
		if (null != in)
		{
			logInfo("XMLImport : XMLNode["+in.getNodeName()+"|"+in.getNodeType()+"|"+in.getNodeValue()+"]");
		}

		// A null node or any other tag name ends in an XMLException.
		if (null != in && in.getNodeName().equals("recipeContainer"))
		{
			readRecipeXml(in, mode);
		}
		else
		{ // error
			throw new XMLException((short) 1,"Node with tag name <recipeContainer> not found!");
		}
		return;
	}

	/**
	 * XMLImport methode for the Recipes under the value node
	 *
	 * @param   in    parent node
	 * @param  mode    DATA |   STRUCTURE | UPDATE
	 * @return the comma separated names of the imported recipe trees
	 */
	public String readRecipeXml(Node in, short mode)
	{
		Node[] recipeTreeList = null;
		Node recipeTreeNode   = null;
		String recId          = null;
		String machineName = null;
		Boolean withMaterial = null;
		RecipeTree rt         =  null;
		StringBuffer importedRecipeNames = new StringBuffer();

		// Each recipeTree element is imported in document order. The returned names are joined
		// with commas, for example "A,B".
		recipeTreeList  = (XMLHelper.getElementsByTagName(in, "recipeTree"));

		if (null != recipeTreeList)
		{
			for( int index = 0 ; index < recipeTreeList.length ; index++)
			{
				recipeTreeNode = recipeTreeList[index];
				// check the recipeTreeNode
				if( null != recipeTreeNode )
				{
					if (null != recipeTreeNode.getAttributes())
					{
						recId = recipeTreeList[index].getAttributes().getNamedItem("recipeTreeName").getNodeValue();
						rt = getNamedRecipeTree(recId);
						//recipe not found and update in STRUCTURE mode
						if( null == rt &&  ( mode & XMLConstants.mSTRUCTURE) != 0 )
						{

							machineName = XMLHelper.getAttributeValue(recipeTreeNode, "machineName" );
							// Boolean parses "true" in any case as true, and anything else, null
							// included, as false.
							withMaterial = new Boolean( XMLHelper.getAttributeValue(recipeTreeNode, "withMaterial"));
							rt = RecipeManager.getRecipeManager().createRecipeTree( getMachineTree(machineName), recId ,withMaterial.booleanValue() );

							addRecipeTree(rt);
							logInfo("XMLImport : RC: <RecipeContainer>  addRT: " + recId);
						}

						// if recipe found, update it
						if( null != rt ){
							rt.update(recipeTreeNode, mode);
						}
						if( index > 0 ) importedRecipeNames.append(",");
						importedRecipeNames.append(recId);
					}
				}
			}
		}
		return importedRecipeNames.toString();
	}

	public void freeInstance()
    {
        //nothing to do
	}


	private ZConstantString getZMachineName()
	{
		return (ZConstantString)getReferenceContent(_machineName);
	}
	/**
	 * returns the machine name of this recipe container
	 * @return the machine name of this recipe container
	 */
	public String getMachineName()
	{
		return getZMachineName().getStringValue();
	}

	public ZKeyedList getRecipeTrees()
	{
		return (ZKeyedList)getReferenceContent(_recipeTrees);
	}

	public Enumeration elements() 
	{
		return getRecipeTrees().elements();
	}

	// ---------------- methods for getting/setting recipe trees, machine trees

	/**
	 * Returns the MachineTree of the named machine, or null for an empty name
	 * only a simple helper function
	 */
	public MachineTree getMachineTree(String machName)
	{
		if (!machName.equals("")) {
			return RecipeManager.getRecipeManager().getMachineTree(machName) ;
		}
		else
			return null;
	}

	/**
	 * Creates a RecipeTree for the given machine tree
	 */
	RecipeTree createRecipeTree( PacTree machineTree, String name)
	{
		if ( null != machineTree && !name.equals("")) {
			return RecipeManager.getRecipeManager().createRecipeTree( machineTree, name ) ;
		}
		return null;

	}

	// inserts the recipe tree sorted by name, unless a tree with that name already exists
	synchronized void addRecipeTree( RecipeTree recipeTree ) 
	{
		if (null == recipeTree || getNamedRecipeTree(recipeTree.getName()) != null)
			return;
		// -1 means no existing name sorts after it, so the tree is appended at the end.
		int index = getRecipeNameInsertIndex(recipeTree);
		if (index >= 0)
			getRecipeTrees().insertElement(recipeTree, index);
		else
			getRecipeTrees().put(recipeTree);
	}

	/**
	 * As a result of the process of other Objects (RecipeTrees e.g.)
	 * the order of references may be destroyed. This methode normalize
	 * this.
	 */
	synchronized void sortRecipeTreesByName() {
		ZList copy = new ZList();
		copy.addContentsOf(getRecipeTrees());
		getRecipeTrees().removeAllElements();

		Enumeration renum = copy.elements();
		while (renum.hasMoreElements()) {
			addRecipeTree((RecipeTree) renum.nextElement());
		}
	}

	private int getRecipeNameInsertIndex( RecipeTree recipeTree )
	{
		for ( int index=0; index<getRecipeTrees().getElementCount(); index++)
		{
			if (getRecipeTreeAt(index).getName().compareTo(recipeTree.getName())>0){
				return index;
			}
		}
		return -1;
	}

	public RecipeTree getNamedRecipeTree( String name)
	{

		if (getRecipeTrees().contains(ZConstantString.getConstant(name)))	
			return (RecipeTree)getRecipeTrees().getElement(ZConstantString.getConstant(name));
		else
			return null;
	}

	public RecipeTree getRecipeTreeAt( int index)
	{

		return (RecipeTree)getRecipeTrees().getElementAt(index);
	}

	public RecipeTree removeNamedRecipeTree( String name ) 
	{
		if (getNamedRecipeTree(name) != null)
			return (RecipeTree)getRecipeTrees().removeElementAt(ZConstantString.getConstant(name));
		else 
			return null;
	}

	// ---------------- methods for getting a copy / clone of a recipe
	RecipeTree getCopyOfNamedRecipeTree( String name)
	{
		if (getNamedRecipeTree(name) != null)
			return (RecipeTree) getNamedRecipeTree( name ).getCopy(null); // if null, a new root zid will be generated
		else
			return null;
	}

	RecipeTree getCloneOfNamedRecipeTree( String name )
	{
		if (getNamedRecipeTree(name) != null)
			return (RecipeTree) getNamedRecipeTree( name ).getClone((String)null); // if null, a new root zid will be generated
		else
			return null;
	}

	RecipeTree getCloneOfNamedRecipeTree( String name, String rName )
	{
	// With upper case required, the clone name "r1" becomes "R1".
	if( PacConfig.isRecipeNameUpperCaseRequired() )
		rName = rName.toUpperCase();
	if (getNamedRecipeTree(name) != null)
		return (RecipeTree) getNamedRecipeTree( name ).getClone(rName);
	else
		return null;
	}


	// easy method for an increasing Counter
	private ZInteger getZRecipeTreeCounter()
	{
		return (ZInteger)getReferenceContent(_recipeTreeCounter);
	}

	int getRecipeTreeCounter()
	{
	    // Only the call that reports opening the session confirms it, so nested calls leave the
	    // outer session open.
	    boolean mySession = ZPersSessionHelper.requireSession();
	    try { 
		    getZRecipeTreeCounter().setValue(getZRecipeTreeCounter().getIntValue()+1);
		    return getZRecipeTreeCounter().getIntValue();
	    } finally {
	        if( mySession )ZPersSessionHelper.confirmSession();
	    }
	}

	public int getRecipeTreeCount()
	{
		return getRecipeTrees().getElementCount();
	}

    /**
     * Gets a list of all released recipe trees.
     * TODO refactor to ZModelList or other solution for query/filter tasks
     */

	public ZList<RecipeTree> getReleasedRecipeTrees()
	{
		ZList<RecipeTree> tmp = new ZList<RecipeTree>();
		Enumeration<RecipeTree> e = getRecipeTrees().elements();
		
		while (e.hasMoreElements())
		{
			RecipeTree rt = e.nextElement();
			if (rt.isReleased())
			{
				tmp.addElement(rt);
				logInfo("RecipeTree " +  rt.getName() + " is released!");
			}
		}
		return tmp;
	}

	// ---------------------------------------------------------------------
	//  Returns the single character prefix used to build the name of the
	//  recipe tree copy for editing; falls back to "~".
	// ---------------------------------------------------------------------
	public static String getRecipeEditSpec() {
		String recipeTreeEdit =  PropertyHelper.getProperty(RECIPE_EDIT, "~");

		recipeTreeEdit= recipeTreeEdit.trim();
		if(recipeTreeEdit == null)
			recipeTreeEdit = "~";

		if(recipeTreeEdit.length() != 1) 
		{
			recipeTreeEdit = "~";
		}

		return recipeTreeEdit;
	}

    /**
     * Adds an unreleased clone of the recipe tree, named for editing, to the container
     * @param rContainer
     * @param rTree
     * @return false if the recipe tree to edit already exists
     */

	public static boolean getRecipeTreeForEdit( RecipeContainer rContainer, RecipeTree rTree)
	{
		String recipeTreeEdit = getRecipeTreeNameToEdit(rTree);
		String machineName    = rTree.getMachineName();

		synchronized (RecipeManager.getRecipeManager())
		{
			if( RecipeManager.getRecipeManager().getNamedRecipeTree(machineName,recipeTreeEdit) != null )
			{
				_log.warn("RecipeTree to edit allready exists !");
				return false;
			}
			try
			{
				RecipeTree newRecipeTree = rContainer.getCloneOfNamedRecipeTree(rTree.getName());
				newRecipeTree.setName(recipeTreeEdit);
				newRecipeTree.setReleased(false);
				rContainer.addRecipeTree(newRecipeTree);
			}
			catch (Throwable t)
			{
				ErrorManager.handleError(t,RecipeContainer.class);
				_log.error("ERROR: getRecipeTreeForEdit() failed with "+t);
			}

			return true;
		} // sync

	} // getRecipeTreeForEdit

    /**
     * Returns the name of the recipe tree copy for editing
     * @param rTree
     * @return
     */
	public static String getRecipeTreeNameToEdit( RecipeTree rTree )
	{
		return getRecipeEditSpec() + rTree.getZIdentifier().getZID() ;

	}

    /**
     * Set the new root of the recipe tree (old /new)
     * @param rTreeOld
     * @param rTreeNew
     * @return true on success
     */

	public static boolean setNewRoot(RecipeTree rTreeOld, RecipeTree rTreeNew)
	{
		try
		{
			((DefaultMutableTreeNode)rTreeOld.getRoot()).free();
			rTreeOld.setRoot((TreeNode)rTreeNew.getRoot());

			_log.debug("setNewRoot(): "+rTreeOld.getName()+" -> "+rTreeNew.getName()+" done !");
			return true;
		}
		catch (Throwable t)
		{
			_log.error("ERROR: setNewRoot(): "+rTreeOld.getName()+" -> "+rTreeNew.getName()+" failed !");
			ErrorManager.handleError(t,RecipeContainer.class);
			return false;
		}
	}


	/**
	 *  Finishes editing a recipe tree.
	 *  It first moves all sub structures (node structure and procedures) from the edited RecipeTree
	 *  to the original RecipeTree, then it frees the edited recipeTree and removes it from the container.
	 *  @param  rContainer
	 *  @param  rTree the edited recipe tree
	 */
	public static boolean setRecipeTreeReleased( RecipeContainer rContainer, RecipeTree rTree)
	{
		boolean boolMoveNodesAndSteps = false;						 
		// This drops the single prefix character of the edit name, giving the name of the tree the
		// copy was made from.
		String recipeTreeName =  rTree.getName().substring(1);
		String machineName = rTree.getMachineName();

		synchronized (RecipeManager.getRecipeManager())
		{ 
			RecipeTree oldTree = RecipeManager.getRecipeManager().getNamedRecipeTree(machineName, recipeTreeName);

			// A null original fails here, and the edit copy is left in the container.
			boolMoveNodesAndSteps = moveNodesAndSteps(oldTree, rTree);

			if (! boolMoveNodesAndSteps)
			{
				_log.warn("Release : moveNodesAndSteps(oldTree, rTree) failed !");
				return false;
			}
			else
			{
				try // all references from GUI have te be resetted
				{
					((DefaultMutableTreeNode)rTree.getRoot()).free();
					((DefaultTreeModel)rTree).free();
					rContainer.removeNamedRecipeTree(rTree.getName());
				}
				catch (Throwable t)
				{
					_log.error("setRecipeTreeReleased(): Remove "+rTree.getName()+" failed with "+t, t);
				}
			} // else

			return true;
		} // sync

	} // setRecipeTreeReleased


    /**
     *  Activates a recipe tree for the running process jobs.
     *  For every process job tree using a recipe tree of the same name, the sub structures
     *  (node structure and procedures) of a clone of the given RecipeTree are moved into it.
     *  @param  rContainer
     *  @param  rTree
     */
	public static boolean activateRecipeTree( RecipeContainer rContainer, RecipeTree rTree)
	{
		synchronized (RecipeManager.getRecipeManager())
		{ 
			Enumeration enumPJC  = MachineManager.getProcessJobManager().processJobContainers();			
			while( enumPJC.hasMoreElements() )
			{
				ProcessJobContainer pjc = (ProcessJobContainer)enumPJC.nextElement();
				Enumeration enumPJT = pjc.processJobTrees();
				while( enumPJT.hasMoreElements() )
				{
					ProcessJobTree pjt = (ProcessJobTree)enumPJT.nextElement();
					RecipeTree rt = pjt.getRecipeTree();
					if( ( rt.getName().equals(rTree.getName()) ) )
					{
						_log.info("Activation : "+pjt.getName()+" with "+rTree.getName());
						RecipeTree cloneTreeForActivate = (RecipeTree) ((rTree).getClone()); 
						if (! moveNodesAndSteps(rt, cloneTreeForActivate) )
						{
							_log.error("Activation : moveNodesAndSteps(oldTree, rTree) failed !");
							return false;
						}
					}
				}
			}


			return true;
		} // sync

	} // activateRecipeTree
	/**
     *  Moves all sub structures (node structure and procedures) of the source RecipeTree
     *  into the target RecipeTree, replacing its content, and copies the material flag and category.
     *
     * @param treeTarget
     * @param treeSource
     * @return false if one of the trees is null, otherwise true
     */

	public static boolean moveNodesAndSteps( RecipeTree treeTarget, RecipeTree treeSource )
	{
		if (treeTarget == null)
		{
			_log.error("moveNodesAndSteps() RecipeTreetarget is null !");
			return false;
		}
		if (treeSource == null)
		{
			_log.error("moveNodesAndSteps() RecipeTreeSource is null !");
			return false;
		}
		
		RecipeTreeNode treeSourceRoot =  (RecipeTreeNode)treeSource.getRoot();
		RecipeTreeNode treeTargetRoot =  (RecipeTreeNode)treeTarget.getRoot();

		((DefaultMutableTreeNode)treeTarget.getRoot()).free();
		((DefaultMutableTreeNode)treeTarget.getRoot()).removeAllChildren();

		treeTargetRoot.removeAllRecipeDatas();

		// This loop ends only because adding a node to the target detaches it from the source
		// root. Index 0 is therefore always the next unmoved child.
		while (treeSourceRoot.getChildCount()>0)
			((DefaultMutableTreeNode)treeTarget.getRoot()).add((DefaultMutableTreeNode)treeSourceRoot.getChildAt(0));

		// Recipe data is added to the target in order, but it is not removed from the source.
		for ( int x=0; x<treeSourceRoot.getRecipeDataCount(); x++)
			((RecipeTreeNode)treeTarget.getRoot()).addRecipeDataBack(treeSourceRoot.getRecipeDataAt(x));

		treeTarget.setWithMaterial(treeSource.isWithMaterial());
		treeTarget.getCategoryProperty().setStringValue(treeSource.getCategoryProperty().getStringValue());
		return true;

	}


	// ---------------------------------------------------------------------

    /**
     * Passes the event to all recipe trees
     * @param event
     */
	public void updateRecipe(Event event)
	{
		if ( event == null ) return;

		Enumeration e = getRecipeTrees().elements();		
		RecipeTree rt = null;

		while (e.hasMoreElements())
		{
			rt = (RecipeTree) e.nextElement();
			rt.updateRecipe(event);
		}
	}

	// --- model reflexion ---------------------------------------------------

	public ZModel getAttrMachineName()	{	return getZMachineName(); 	}

	public ZModel getAttrRecipeTrees() {return getRecipeTrees();		    }

	public ZModel getAttrInfoItems(){return getInfoItem();			    }

	/**
	 * The level is ignored. The machine name is always the qualified name.
	 */
	public String nameQualifiedTo( String level )
	{
		return getMachineName();
	}

	public boolean contentEquals( ZModel other )
	{
		return this == other; // simple check for identity
	}



	/**
	 * Must match the number of cases in getVirtualModelClass and getVirtualModelUsage.
	 */
	protected int getNrOfVirtualModels()
	{
		return 2;
	}


	protected Class getVirtualModelClass( int index ) 
	{
		// Index 0 is the STANDARD usage and index 1 the NODE usage. Any other index throws.
		switch( index ) 
		{
			case 0 : return VMRecipeContainer.class;
			case 1 : return VMRecipeContainerListAdapter.class;
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}


	protected ZModelUsage getVirtualModelUsage( int index )
	{
		switch( index ) 
		{
			case 0 : return new ZModelUsage("STANDARD");
			case 1 : return new ZModelUsage("NODE");
			default: throw new ArrayIndexOutOfBoundsException();
		}
	}

	/**
	 * The flag is static, so the icon is added once per class, not once per instance.
	 */
	public ZKeyedList<ZModel> getInitializedClassProperties()
	{
		if (!_classInfoInitialized)
		{
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(RecipeContainer.class) );
			_classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}


	//------------------------------------------------------------------------

    /**
     * Adds a clone of the recipe tree under the given name
     * @param rName
     * @param recipeTree
     * @throws Exception if the name is invalid or already used
     */
	public void cloneRecipe(String rName, RecipeTree recipeTree) throws Exception
	{
	    boolean mySession = ZPersSessionHelper.requireSession();
	    try {
		// A null, empty or whitespace-only name is rejected. The duplicate check compares the name
		// with the ZID of every tree.
		if ((rName == null) || (rName.trim().length() == 0))
			throw new Exception ("Invalid clone name!");
		Enumeration e = getRecipeTrees().elements();
		RecipeTree rt = null;
		while (e.hasMoreElements())
		{
			rt = (RecipeTree) e.nextElement();
			if (rt.getZIdentifier().getZID().equals(PacConfig.isRecipeNameUpperCaseRequired() ? rName.toUpperCase() : rName))
			{
				throw new Exception ("Recipe with name " + rName + " already exists!");
			}
		}
		    RecipeTree newRecipeTree = getCloneOfNamedRecipeTree( recipeTree.getName(), rName );
		    addRecipeTree(newRecipeTree);
		} finally {
		    if( mySession )ZPersSessionHelper.confirmSession();
		}
	}
	//-----------------------------------------------------------------------
	/**
	 * getRecipeClone()
	 * creates a clone of a recipe
	 *
     * @param recipeName
	 * @param rt         the recipe tree whose named counterpart in this container is cloned
	 */

	public RecipeTree getRecipeClone(String recipeName, RecipeTree rt)
	{
		if ((recipeName == null) || (recipeName.trim().length() == 0)) {
			throw new IllegalArgumentException("Invalid clone name: "+recipeName+" !");
		}
		return getCloneOfNamedRecipeTree(rt.getName(), recipeName);
	}
	//-----------------------------------------------------------------------

    /**
     * Reads a recipe tree from the ascii input and adds it to the container
     * @param choosenFile
     * @param input
     * @throws IOException
     * @throws LexerException
     * @throws DuplicateItemException
     * @throws ItemNotFoundException
     */
	public void importRecipeTreeAscii(String choosenFile,
	                                  AsciiInputStream input)
		throws IOException, LexerException, DuplicateItemException, ItemNotFoundException
	{
		logInfo("Start with import File:" + choosenFile);
		
		// The file is parsed before taking the lock. The duplicate check and the add then run
		// under the same monitor as addRecipeTree.
		RecipeTree newRecipeTree = RecipeTree.getNewInstance( (DataInputAscii) input );

		logInfo("Finish with import File: " +choosenFile);	
		synchronized( this ) {
		    String recipeTreeName = newRecipeTree.getZIdentifier().getZID();
		    if( getNamedRecipeTree( recipeTreeName ) != null ) {
		        // The duplicate is reported to the lexer first, then the import fails with
		        // DuplicateItemException.
		        Lexer.addError(input, recipeTreeName, null );
		        throw new DuplicateItemException( recipeTreeName );
		    }
		    addRecipeTree( newRecipeTree );
		}
	}

	public void logInfo(String message)
	{
		Log log = LogFactory.getLog(this.getClass());
		log.info(message);
	}

    public void deleteRecipe (RecipeTree recipeTree)
    {
        removeNamedRecipeTree(recipeTree.getName());
    }

    public RecipeTree getRecipe (String name)
    {
        return getNamedRecipeTree(name);
    }

    public RecipeTree[] getRecipes ()
    {
    
        ZKeyedList recipeTrees = getRecipeTrees ();
        RecipeTree[] recipes = new RecipeTree[recipeTrees.getElementCount ()];
        
        for (int i = 0; i < recipeTrees.getElementCount (); i++)
        	recipes[i] = (RecipeTree)recipeTrees.getElementAt(i);

        return recipes;
    }

    public void insertRecipeTree (RecipeTree recipeTree)
    {
        addRecipeTree (recipeTree);
    }

    /**
     * @return   (container) containing zstrings with the informations to be
     *        transfered to the machine                                    
     */
	public ZKeyedList getInfoItem() {

	   // recreate the optional reference if it is missing
	   synchronized( this ) {
			// The model is locked before the missing reference is replaced. The lock on this keeps
			// concurrent callers from creating two lists.
			if ( null == _infoItem ) {
				lockModel();
				_infoItem = getNewReference( new ZKeyedList(ZConstantString.getConstant("InfoItem")) );
			}
		}
		return (ZKeyedList) getReferenceContent(_infoItem);
	}
	

	public final RmsSyncService getRmsSyncService() 
	{
		return _rmsSyncService;
	}


	public final void setRmsSyncService( RmsSyncService service )
	{
		this._rmsSyncService = service;
	}



	/**
	 * The list is locked while every tree and then the list itself are unlinked.
	 */
	public void freeLink( boolean freeRecipes )
	{
		ZKeyedList recipeTrees = getRecipeTrees();
		if( recipeTrees != null )
		{
			synchronized (recipeTrees)
			{
				RecipeTree[] recipes = getRecipes();

				for( int index = 0 ; index < recipes.length  ; index++ ) recipes[index].freeLink( freeRecipes );
				recipeTrees.freeLink( true );

			} // sync
		}

	}
}
