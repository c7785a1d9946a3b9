/*
 * Wraps a ProcessJobManager as a view model: attribute getters hand its models to the view, and
 * the doMthd actions open dialogs, then call into the manager. Each action first checks the
 * invoker's rights for a named action and ends without changes when a dialog reports invalid
 * input. The manager is stored once in the constructor and every getter reads it. The
 * machine-to-container list is wrapped once in a selection wrapper, so the view's selection is
 * what the delete action acts on. Unexpected failures go to ErrorManager, while duplicate items
 * and validation failures are shown to the user as modal messages.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.machine.MachineManager;
import de.melletor.pac.machine.MachineTree;
import de.melletor.pac.machine.MachineTreeNode;
import de.melletor.pac.machine.SpecialProcess;
import de.melletor.pac.machine.SpecialProcesses;
import de.melletor.pac.recipe.RecipeContainer;
import de.melletor.pac.recipe.RecipeManager;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.pac.util.PacSelectDialog;
import de.melletor.util.error.ErrorManager;

public class VMProcessJobManager extends VMNamedViewableCopyableEditable implements ZCompositeModel
{
	private static final long serialVersionUID = 1L;

	public static final String VERSION = "";
	
	/**
	 * Transient, so it is not part of the serialized form; every delegating getter and action
	 * reads the manager through this field.
	 */
	private transient ProcessJobManager processJobManager;
	/**
	 * Selection state shared with the view: the getter returns this wrapper, and
	 * doMthdDeleteProcessJobContainer reads its selected element.
	 */
	private transient ZSingleSelectionListWrapper machineToProcessJobContainerMap;
	
	public VMProcessJobManager(ProcessJobManager processJobManager)
	{
		super(processJobManager);
		// Must run before the next line, which reads the manager through getProcessJobManager.
		setProcessJobManager(processJobManager);
		
		// The cast requires the manager's attribute to be a ZListModel; any other model type fails
		// here with ClassCastException.
		ZListModel zListModel=(ZListModel)getProcessJobManager().getAttrMachineToProcessJobContainerMap();
		machineToProcessJobContainerMap=new ZSingleSelectionListWrapper(zListModel);
	}
	
	private void setProcessJobManager(ProcessJobManager processJobManager)
	{
		this.processJobManager=processJobManager;
	}

	private ProcessJobManager getProcessJobManager()
	{
		return(processJobManager);
	}
	
	public ZModel getAttrInitialized()
	{
		return(getProcessJobManager().getAttrInitialized());
	}
	
	public ZModel getAttrManagerStateString()
	{
		return(getProcessJobManager().getAttrManagerStateString());
	}
	
	public ZModel getAttrOwner()
	{
		return(getProcessJobManager().getAttrOwner());
	}
	
	/**
	 * Unlike the other getters, this returns the wrapper built in the constructor, not the
	 * manager's own model, so the view's selection lands in shared state.
	 */
	public ZModel getAttrMachineToProcessJobContainerMap()
	{
		return(machineToProcessJobContainerMap);
	}
	
	public ZModel getAttrProcessRunInformationContainer()
	{
		return(getProcessJobManager().getAttrProcessRunInformationContainer());
	}
	
	public void doMthdTestCreateSpecialProcess(ZMethodInvoker invoker)
	{
		// From here the action moves through four dialogs: name, machine tree, released recipe
		// tree and machine name, in that order. Cancelling any of them ends the action before a
		// SpecialProcess is built.
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"TestCreateSpecialProcess"))
			return;
		
		try
		{
			RecipeManager recipeManager=getProcessJobManager().getRecipeManager();
			
			// The dialog edits this ZString in place, so the name typed by the user is read from
			// it later when the SpecialProcess is built.
			ZString pName=new ZString("SpecialProcess");
			PacInputDialog nameDialog=new PacInputDialog(invoker,"Request",ZConstantString.getConstant("Please type name for special process"),pName,1);
	
	    	if(!nameDialog.isInputValid()) return;

	    	MachineManager mMgr=getProcessJobManager().getMachineManager();
	    	ZSingleSelectionListWrapper mTrees = new ZSingleSelectionListWrapper((ZListModel)mMgr.getAttrMachineTrees());
	    	PacSelectDialog machDialog=new PacSelectDialog(invoker,"Selection",ZConstantString.getConstant("Please select MachineTree"),mTrees,1);

	    	// Both a cancelled dialog and an empty selection end the action.
	    	if(!machDialog.isInputValid() || mTrees.getSelectedElement()==null) return;
			
			MachineTree mTree=(MachineTree)mTrees.getSelectedElement();
			
	        // The recipe container is looked up by the machine tree's name, so a container is
	        // found only if it carries that same name.
	        RecipeContainer recipeContainer=recipeManager.getNamedRecipeContainer(mTree.getName());
	        if(recipeContainer==null)
	        {
	           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("No RecipeContainer for the machine "+mTree.getName()+" available!"),3);
	           	return;
	        }
	        // This counts all recipe trees, but only released ones are offered below, so the
	        // selection list can still be empty; that case ends at the null check further down.
	        if(recipeContainer.getRecipeTreeCount()==0)
	        {
	           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("No RecipeTrees for this machine available!"),2);
	           	return;
	        }
	        
	        ZListModel zListModel = recipeContainer.getReleasedRecipeTrees();
	        
			ZSingleSelectionListWrapper recipeTrees=new ZSingleSelectionListWrapper(zListModel);
			PacSelectDialog recipeTreeDialog=new PacSelectDialog(invoker,"Selection",ZConstantString.getConstant("Please select recipe tree:"),recipeTrees,1);
			// The selection is read before the validity check, but it is used only after that
			// check and the null test.
			RecipeTree recipeTree=(RecipeTree)recipeTrees.getSelectedElement();
			if(!recipeTreeDialog.isInputValid()) return;
			
			if(recipeTree==null)
			{
		       	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Invalid Recipe Selection!"),3);
				return;
			}
	
			// The default machine name comes from the first leaf under the tree's root; both casts
			// require those nodes to be MachineTreeNode.
			ZString machineName=new ZString(((MachineTreeNode)((MachineTreeNode)mTree.getRoot()).getFirstLeaf()).getMachine().getName());
			PacInputDialog lotDialog=new PacInputDialog(invoker,"Request",ZConstantString.getConstant("Please type machine name"),machineName,1);
			
	    	if(!lotDialog.isInputValid()) return;
	    	
	    	try
	    	{
	    		// Combines the typed process name, the recipe tree, the machine tree name and the
	    		// typed machine name; the last two arguments are fixed values.
	    		SpecialProcess sp=new SpecialProcess(pName.getStringValue(),recipeTree.getName(),mTree.getName(),machineName.getStringValue(),"S-",10);
	    		getProcessJobManager().addSpecialProcess(sp);
	    		getProcessJobManager().printSpecialProcesses();
			}
	   		catch(Throwable t)
	   		{
	   			ErrorManager.handleError(t,this);
	   		}
		}
		catch(Exception e)
		{
			ErrorManager.handleError(e,this);
		}
	}

	public void doMthdTestInstallSpecialProcess(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"TestInstallSpecialProcess"))
			return;
		
		try
		{
	    	// The user picks from the manager's special processes; the chosen one is run by its
	    	// identifier, not by the object itself.
	    	ZSingleSelectionListWrapper sps=new ZSingleSelectionListWrapper(getProcessJobManager().getAttrSpecialProcesses());
	    	PacSelectDialog dialog=new PacSelectDialog(invoker,"Selection",ZConstantString.getConstant("Please select special process"),sps,1);
	    	if(!dialog.isInputValid()) return;
	    	try
	    	{
				SpecialProcess sp = (SpecialProcess)sps.getSelectedElement();
				getProcessJobManager().doSpecialProcess(sp.getZIdentifier());
	    	}
	   		catch(Throwable t)
	   		{
	   			ErrorManager.handleError(t,this);
	   		}
		}
		catch(Exception e)
		{
			ErrorManager.handleError(e,this);
		}
	}

	public void doMthdCreateProcessJobContainer(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"CreateProcessJobContainer"))
			return;

		// A new container is created only for a machine tree that has none yet; the lookup uses
		// the tree's name.
		MachineManager machineManager=getProcessJobManager().getMachineManager();
        ZListModel machineTrees=(ZListModel)machineManager.getAttrMachineTrees();
        
        ZSingleSelectionListWrapper selectableMachineTrees=new ZSingleSelectionListWrapper(machineTrees);
        PacSelectDialog inputDialog=new PacSelectDialog(invoker,"Selection",ZConstantString.getConstant("Please select machine!"),selectableMachineTrees,1);
        if(!inputDialog.isInputValid()) return;

        MachineTree machineTree=(MachineTree)selectableMachineTrees.getSelectedElement();
        if(machineTree==null) return;
        
        String machineName=machineTree.getName(); 
        ProcessJobContainer processJobContainer=getProcessJobManager().getNamedProcessJobContainer(machineName);
        // Null means no container exists for this machine name yet; otherwise the else branch
        // reports an error and nothing is created.
        if(processJobContainer==null)
        {
        	try
        	{
		    	// Create and add are separate steps; a DuplicateItemException from either one is
		    	// shown to the user with its message.
		    	processJobContainer=getProcessJobManager().createProcessJobContainer(machineName);
		    	getProcessJobManager().addProcessJobContainer(processJobContainer);
        	}
        	catch(DuplicateItemException e)
        	{
  		    	new PacModalMessage(invoker,"Exception",ZConstantString.getConstant(e.getMessage()),3);
        	}
        	catch(Throwable t)
        	{
        		ErrorManager.handleError(t,this);
        	}
        }
        else
        {
           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("RecipeContainer for the machine "+machineTree.getName()+" already exist!"),3);        	
        }
	}

	public void doMthdDeleteProcessJobContainer(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"DeleteProcessJobContainer"))
			return;
		
		// Reads the selection from the wrapper built in the constructor, so this deletes whatever
		// container the view currently has selected.
		ProcessJobContainer processJobContainer=(ProcessJobContainer)machineToProcessJobContainerMap.getSelectedElement();
		if(processJobContainer!=null)
		{
			// Only an empty container, one holding zero process job trees, may be deleted.
			if(processJobContainer.getProcessJobTreeCount() > 0)
			{
	           	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("ProcessJobContainer for machine "+processJobContainer.getMachineName()+" is not empty!"),3);
			}
			else
			{
	    		// The confirmation text shows the container's identifier, while the removal below
	    		// uses its machine name.
	    		String processJobContainerName=processJobContainer.getZIdentifier().getZID();
		    	PacInputDialogOk inputDialog=new PacInputDialogOk(invoker,"Request",ZConstantString.getConstant("Delete "+processJobContainerName+"\nAre you sure ?"),1);
	    		if(!inputDialog.isInputValid()) return;
				try
				{
					getProcessJobManager().removeNamedProcessJobContainer(processJobContainer.getMachineName());
				}
				catch(Throwable t)
				{
					ErrorManager.handleError(t,this);
				}
			}
		}
		else
		{
	       	new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Invalid selection!"),3);
		}
	}

	public void doMthdAdminSpecialProcess(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker,this.getClass(),"AdminSpecialProcess"))
			return;
		
		// Connects a new SpecialProcesses model to the invoker in the "STANDARD" context, using
		// the manager field directly.
		invoker.connectModel(new SpecialProcesses("user","ModelName",processJobManager),new ZModelContext("STANDARD",true));
	}
	
	public String getViewDesign()
	{
		// The class name serves as the view design key.
		return(VMProcessJobManager.class.getName());
	}
	
	public void doMthdSortSpecialProcessesByName(ZMethodInvoker invoker)
	{
		// Sorts the manager's special processes by name; the invoker is not used.
		getProcessJobManager().sortSpecialProcessByName();
	}
}
