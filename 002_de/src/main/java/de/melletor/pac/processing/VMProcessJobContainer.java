/*
 * Backs a view of one machine's process job container, turning user commands into dialogs and
 * calls on the container and the ProcessJobManager singleton. The constructor wraps the
 * container's active and finished tree lists in single-selection wrappers, and the evict,
 * reactivate and complete commands act on whatever element is currently selected in the matching
 * wrapper. Each doMthd command first asks ProcessAutomationController for the right named after it
 * and returns silently when refused, then shows a confirmation or input dialog before changing
 * anything. Longer operations show a wait message that is hidden in a finally block, so it
 * disappears even when the operation throws.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.machine.MachineTree;
import de.melletor.pac.material.Lot;
import de.melletor.pac.material.MaterialManager;
import de.melletor.pac.recipe.RecipeContainer;
import de.melletor.pac.recipe.RecipeManager;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.util.PacAreYouSureDialog;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacListSelection;
import de.melletor.pac.util.PacMessage;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.pac.views.PacViewBase;
import de.melletor.util.MemoryHelper;
import de.melletor.util.error.ErrorManager;

public class VMProcessJobContainer
extends PacViewBase
{
	private static final long serialVersionUID = 1L;
	
	public final static String DELETE = "DELETE";
	
	private ProcessJobContainer _processJobContainer;
	/**
	 * getAttrProcessJobTrees hands out this same wrapper, so the selection made through it is what
	 * the evict and complete commands act on.
	 */
	private final ZSingleSelectionListWrapper _processJobTrees;
	/**
	 * Selection over the finished trees, read by the finished-tree evict and reactivate commands.
	 */
	private final ZSingleSelectionListWrapper _finishedProcessJobTrees;
	
	public VMProcessJobContainer(ProcessJobContainer processJobContainer)
	{
		super(processJobContainer.getZIdentifier());
		setProcessJobContainer(processJobContainer);
		// The cast expects the container to return a ZListModel; any other model type fails here
		// with ClassCastException before the view exists.
		ZListModel jobTreesModel = (ZListModel) getProcessJobContainer().getAttrProcessJobTrees();
		_processJobTrees = new ZSingleSelectionListWrapper(jobTreesModel);
		ZListModel finishedJobTreesModel =
		(ZListModel) getProcessJobContainer().getAttrFinishedProcessJobTrees();
		_finishedProcessJobTrees = new ZSingleSelectionListWrapper(finishedJobTreesModel);
	}

	private void setProcessJobContainer(ProcessJobContainer processJobContainer)
	{
		_processJobContainer = processJobContainer;
	}
	
	private ProcessJobContainer getProcessJobContainer()
	{
		return _processJobContainer;
	}
	
	public ZModel getAttrMachineName()
	{
		return getProcessJobContainer().getAttrMachineName();
	}

	public ZModel getAttrProcessJobTrees()
	{
		return _processJobTrees;
	}

	public ZModel getAttrFinishedProcessJobTrees()
	{
		return _finishedProcessJobTrees;
	}	
	
	/**
	 * Looks up the display text for a translation key through PacConfig; used to build the delete
	 * confirmation text.
	 */
	public static String trans(String id)
	{
		return PacConfig.getTranslationString(id);
	}

	
	/**
	 * Evicts the selected active tree from the manager under this container's machine name; with
	 * no selection it warns and stops, and a declined confirmation stops with no change.
	 */
	public void doMthdEvictProcessJobTree(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker, getClass(), "EvictProcessJobTree"))
		{
			return;
		}
		
		try
		{
			logInfo("Evict ProcessJobTree triggered");

			ProcessJobManager pjm = ProcessJobManager.getProcessJobManager();
			
			// The selection is read once here, and only this element's name is passed on to the
			// manager, not the element itself.
			ProcessJobTree pjt = (ProcessJobTree) _processJobTrees.getSelectedElement();

			if(pjt == null)
			{
				new PacModalMessage(  
						invoker
						, "Warning"
						, ZConstantString.getConstant("no element selected")
						, 4);
				return;
			}

			PacAreYouSureDialog dialog =
				new PacAreYouSureDialog(invoker, 
						ZConstantString.getConstant(trans(DELETE) + pjt.getName() + " ?"));
			if(!dialog.isInputValid())
			{
				return;
			}

			PacMessage pm = 
				new PacMessage(
					invoker
					, "Please wait until ProcessJobTree \n'" + pjt.getName() + "' is deleted");
	
			// The inner finally hides the wait message whether eviction succeeds or throws; a
			// throw then reaches the outer catch, which reports it.
			try
			{
				pjm.evictProcessJobTree(getProcessJobContainer().getMachineName(), pjt.getName());
			}
			finally
			{				
				pm.hide(invoker);				
			}
			// Only reached when eviction returned normally.
			MemoryHelper.gcExtended();
		}
		catch(Throwable e)
		{
			// Any Throwable, including errors, is logged through ErrorManager and then shown in a
			// modal error dialog with the exception text.
			ErrorManager.handleError(e, this);
			new PacModalMessage(  
					invoker
					, "Error"
					, ZConstantString.getConstant("Operation EvictProcessJobTree failed\n" + 
							" with Exception " + e)
					, 3);
		}
	}	
	
	/**
	 * Same flow as the active-tree evict, but the target is the selected finished tree; it is
	 * still removed through evictProcessJobTree with the machine name and tree name.
	 */
	public void doMthdEvictFinishedProcessJobTree(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker, 
				getClass(), "EvictFinishedProcessJobTree"))
		{
			return;
		}
		
		try
		{
			logInfo("Evict finished ProcessJobTree triggered");

			ProcessJobManager pjm = ProcessJobManager.getProcessJobManager();
			
			ProcessJobTree pjt = (ProcessJobTree) _finishedProcessJobTrees.getSelectedElement();

			if(pjt == null)
			{
				new PacModalMessage(  
						invoker
						, "Warning"
						, ZConstantString.getConstant("no element selected")
						, 4);
				return;
			}

			PacAreYouSureDialog dialog =
				new PacAreYouSureDialog(invoker, 
						ZConstantString.getConstant(trans(DELETE) + pjt.getName() + " ?"));
			if(!dialog.isInputValid())
			{
				return;
			}

			PacMessage pm = 
				new PacMessage(
					invoker
					, "Please wait until ProcessJobTree \n'" + pjt.getName() + "' is deleted");
			try
			{
				pjm.evictProcessJobTree(getProcessJobContainer().getMachineName(), pjt.getName());
			}
			finally
			{				
				pm.hide(invoker);				
			}
			MemoryHelper.gcExtended();
		}
		catch(Throwable e)
		{
			ErrorManager.handleError(e, this);
			new PacModalMessage(  
					invoker
					, "Error"
					, ZConstantString.getConstant("Operation EvictProcessJobTree failed\n" + 
							" with Exception " + e)
					, 3);
		}
	}			
	
	/**
	 * Reactivation here consists only of clearing the lot-completed flag on the selected finished
	 * tree, after a confirmation and under a wait message.
	 */
	public void doMthdReactivateFinishedProcessJobTree(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker, 
				getClass(), "ReactivateFinishedProcessJobTree"))
		{
			return;
		}
		
		try
		{
			logInfo("Evict finished ProcessJobTree triggered");

			ProcessJobTree pjt = (ProcessJobTree) _finishedProcessJobTrees.getSelectedElement();

			if(pjt == null)
			{
				new PacModalMessage(  
						invoker
						, "Warning"
						, ZConstantString.getConstant("no element selected")
						, 4);
				return;
			}

			PacAreYouSureDialog dialog =
				new PacAreYouSureDialog(invoker, 
						ZConstantString.getConstant("Reactivate ProcessJobTree " + 
								pjt.getName() + " ?"));
			if(!dialog.isInputValid())
			{
				return;
			}

			PacMessage pm = 
				new PacMessage(
					invoker
					, "Please wait until ProcessJobTree \n'" + pjt.getName() + "' is reactivated");
			try
			{
				// Inverse of the flag set in doMthdCompleteLot.
				pjt.setLotCompleted(false);
			}
			finally
			{				
				pm.hide(invoker);				
			}
			MemoryHelper.gcExtended();
		}
		catch(Throwable e)
		{
			ErrorManager.handleError(e, this);
			new PacModalMessage(  
					invoker
					, "Error"
					, ZConstantString.getConstant("Operation EvictProcessJobTree failed\n" + 
							" with Exception " + e)
					, 3);
		}
	}					

	/**
	 * Walks the user through name, recipe tree, optional lot and priority, then creates the tree
	 * through the manager and adds it to this container; any cancelled dialog or missing
	 * prerequisite ends the command without creating anything.
	 */
	public void doMthdCreateProcessJobTree(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker, 
				getClass(), "CreateProcessJobTree"))
		{
			return;
		}
		ZListModel lots = null;
		RecipeTree recipeTree = null;
		Lot lot = null;
		
		ProcessJobTree processJobTree = null;
		
		RecipeManager recipeManager = ProcessJobManager.getProcessJobManager().getRecipeManager();
		
		// Default name built from the container counter, e.g. counter 7 gives "Process Job Tree
		// 7"; the user may edit it in the dialog, and pName holds the edited value afterwards.
		ZString pName = new ZString("Process Job Tree " + 
				getProcessJobContainer().getProcessJobTreeCounter());
		PacInputDialog nameDialog = 
			new PacInputDialog(
				invoker
				, "Request"
				, ZConstantString.getConstant("Please insert name for process job tree:")
				, pName
				, 1);
		
		if(!nameDialog.isInputValid())
		{
			return;
		}
		
		// Recipes are looked up by this container's machine name; a missing container, or one with
		// zero recipe trees, aborts with a warning.
		RecipeContainer recipeContainer = recipeManager.getNamedRecipeContainer(
				getProcessJobContainer().getMachineName());
		if(recipeContainer == null)
		{
			new PacModalMessage(  
					invoker
					, "Warning"
					, ZConstantString.getConstant("No RecipeContainer for the machine " + 
							getProcessJobContainer().getMachineName() + " available!")
					, 4);
			return;
		}

		if(recipeContainer.getRecipeTreeCount() == 0)
		{
			new PacModalMessage(  
					invoker
					, "Warning"
					, ZConstantString.getConstant("No RecipeTrees for this machine available!")
					, 4);
			return;
		}
		
		// Only released recipe trees are offered, wrapped so the dialog can record a single
		// selection.
		ZListModel recipeTreesModel = recipeContainer.getReleasedRecipeTrees();
		ZSingleSelectionListWrapper recipeTrees = 
			new ZSingleSelectionListWrapper(recipeTreesModel);

		PacListSelection recipeTreeDialog =
			new PacListSelection(
				invoker
				, "Request"
				, ZConstantString.getConstant("Please select recipe tree:")
				, recipeTrees
				, 1);
		
		if(!recipeTreeDialog.isInputValid())
		{
			return;
		}
		
		recipeTree = (RecipeTree) recipeTrees.getSelectedElement();

		// A confirmed dialog that leaves no selected element yields null here, which aborts with
		// an error message.
		if(recipeTree == null)
		{
			new PacModalMessage(  
					invoker
					, "Error"
					, ZConstantString.getConstant("Invalid Recipe Selection!")
					, 3);
			return;
		}

		MaterialManager materialManager = ProcessJobManager.getProcessJobManager().getMaterialManager();

		lots = (ZListModel) materialManager.getAttrAllMaterialComponents(0);

		// Recipes without material run with a null lot; recipes with material require a pick from
		// the lot list, and a null list aborts with a warning.
		if(recipeTree.isWithMaterial())
		{
			if(lots == null)
			{
				new PacModalMessage(  
						invoker
						, "Warning"
						, ZConstantString.getConstant("No Lots available!")
						, 4);
				return;
			}
			
			ZSingleSelectionListWrapper selectableLots = new ZSingleSelectionListWrapper(lots);

			PacListSelection lotDialog =
				new PacListSelection(
					invoker
					, "Request"
					, ZConstantString.getConstant("Please select lot:")
					, selectableLots
					, 1);
			if(!lotDialog.isInputValid())
			{
				return;
			}
				
			// The selected element is cast to Lot, and the value taken here goes unchanged to
			// createProcessJobTree.
			lot = (Lot) selectableLots.getSelectedElement();
		}
		else
		{
			lot = null;			
		}
		// Priority defaults to 5 and is read back after the dialog through getIntValue.
		ZInteger priority = new ZInteger(5);
		PacInputDialog priorityDialog =
			new PacInputDialog(
				invoker
				, "Request"
				, ZConstantString.getConstant("Please insert priority for process job tree:")
				, priority
				, 1);
		
		if(!priorityDialog.isInputValid())
		{
			return;
		}

		// The machine tree is resolved by the same machine name as the recipe container; if it is
		// absent, the command aborts with a warning after all dialogs were answered.
		MachineTree machineTree = 
			getProcessJobContainer().getMachineTree(
					getProcessJobContainer().getMachineName());
		
		if(machineTree == null)
		{
			new PacModalMessage(  
					invoker
					, "Warning"
					, ZConstantString.getConstant("MachineTree " + 
							getProcessJobContainer().getMachineName() + " does not exist!")
					, 4);
			return;
		}
		
		// Creation only proceeds when no tree in this container already has the chosen name;
		// otherwise the method ends without a message.
		if(getProcessJobContainer().getNamedProcessJobTree(pName.getStringValue()) == null)
		{
			try
			{
				processJobTree =
					ProcessJobManager.getProcessJobManager().createProcessJobTree(
						machineTree
						, pName.getStringValue()
						, recipeTree
						, lot
						, priority.getIntValue());
			}
			catch(Throwable t)
			{
				// A failure in createProcessJobTree is logged but not shown directly; it leaves
				// processJobTree null, so the user sees the warning below instead.
				ErrorManager.handleError(t, this);
			}

			
			if(processJobTree == null)
			{
				new PacModalMessage(  
						invoker
						, "Warning"
						, ZConstantString.getConstant("Could not create a ProcessJobTree!")
						, 4);
				return;				
			}
			
			try
			{
				// Adding is a separate step from creating: if addProcessJobTree throws, the
				// manager has already created the tree, and an error dialog is shown.
				getProcessJobContainer().addProcessJobTree(processJobTree);
			}
			catch(Throwable t)
			{
				ErrorManager.handleError(t, this);
				new PacModalMessage(  
						invoker
						, "Error"
						, ZConstantString.getConstant("Operation CreateProcessJobTree failed\n" + 
								" with Exception " + t)
						, 3);
			}

		}
	}

	/**
	 * The caller needs both this DeleteFinishedProcessJobTree right and, inside the delegate, the
	 * EvictFinishedProcessJobTree right.
	 */
	public void doMthdDeleteFinishedProcessJobTree(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker, 
				getClass(), "DeleteFinishedProcessJobTree"))
		{
			return;
		}
		doMthdEvictFinishedProcessJobTree(invoker);
	}
	
	/**
	 * The same double check applies: DeleteProcessJobTree here, then EvictProcessJobTree in the
	 * delegate.
	 */
	public void doMthdDeleteProcessJobTree(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker, 
				getClass(), "DeleteProcessJobTree"))
		{
			return;
		}
		doMthdEvictProcessJobTree(invoker);
	}
	
	/**
	 * Delegates to the container with no dialog; failures are only logged through ErrorManager and
	 * are not shown to the user.
	 */
	public void doMthdFinishAgedProcessJobTrees(ZMethodInvoker invoker)
	{
		if(!ProcessAutomationController.checkRights(invoker, 
				getClass(), "FinishAgedProcessJobTrees"))
		{
			return;
		}
		
		try
		{
			getProcessJobContainer().finishAgedProcessJobTrees();
		}
		catch(Throwable th)
		{
			ErrorManager.handleError(th, this);
		}
	}
	
	/**
	 * Has no rights check of its own; the CompleteLot right checked in the delegate governs it.
	 */
	public void doMthdFinishProcessJobTree(ZMethodInvoker invoker)
	{		
		doMthdCompleteLot(invoker);
	}

	/**
	 * Marks the selected active tree as lot-completed and asks the container to finish it; with no
	 * selection it returns without any message.
	 */
	public void doMthdCompleteLot(ZMethodInvoker invoker)
	{		
		if(!ProcessAutomationController.checkRights(invoker, getClass(), "CompleteLot"))
		{
			return;
		}
		
		ProcessJobTree processJobTree = (ProcessJobTree) _processJobTrees.getSelectedElement();
		
		if(processJobTree == null)
		{
			return;
		}
		
		PacMessage pm = 
			new PacMessage(
				invoker
				, "Please wait until ProcessJobTree \n'" + 
				processJobTree.getName() + "' is completed");
		try
		{
			// The flag is set before finishing. If finishProcessJobTree throws, the flag is
			// cleared again and the error is shown to the user.
			processJobTree.setLotCompleted(true);
			getProcessJobContainer().finishProcessJobTree(processJobTree);
		}
		catch(Throwable t)
		{
			ErrorManager.handleError(t, this);
			processJobTree.setLotCompleted(false);
			new PacModalMessage(  
					invoker
					, "Error"
					, ZConstantString.getConstant("Operation CompleteLot failed\n" + 
							" with Exception " + t)
					, 3);
			return;
		}
		finally
		{
			// Runs on success and on the failure path alike, since the return in the catch still
			// passes through finally.
			pm.hide();
		}
	}
	
}
