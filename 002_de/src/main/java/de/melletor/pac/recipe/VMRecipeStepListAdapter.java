/*
 * Presents a single recipe step to the model framework as a one-element list whose only entry is
 * the step's category, and offers step-level actions to create, delete, move up and move down.
 * Each doMthd action first calls ProcessAutomationController.checkRights with its own action name
 * and returns silently when the check fails. The actions then make their change on the step's
 * RecipeTreeNode. Creating a step also prompts for a name and asks the node machine's
 * VMProcessMachine, in the STANDARD context, for a category. Throwables from the node or
 * RecipeManager go to ErrorManager instead of propagating to the invoker.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.machine.ProcessMachine;
import de.melletor.pac.machine.RecipeStepCategory;
import de.melletor.pac.machine.VMProcessMachine;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

import java.io.Serializable;
import java.util.Enumeration;

public class VMRecipeStepListAdapter extends ZComplexType implements Serializable, ZListModel {
	private static final long serialVersionUID = 1L; 
	public static final String VERSION = "";
	
	/**
	 * Transient, so it is not written when the adapter is serialized.
	 */
	private transient RecipeStep recipeStep;
	
	
	public VMRecipeStepListAdapter(RecipeStep recipeStep){
		// The step's identifier is passed to ZComplexType, so recipeStep must be non-null when the
		// adapter is built.
		super(recipeStep.getZIdentifier());
		this.recipeStep = recipeStep;
	
	}

	private RecipeStep getRecipeStep(){
		return this.recipeStep;
	}

	@Override
	public ZModel getElementAt(int pIndex) {
		// pIndex is not consulted, so index 0 and any other index all yield the step's category,
		// matching the count of one.
		return getRecipeStep().getRecipeStepCategory();
	}

	@Override
	public int getElementCount() {
		return 1;
	}
	
	@Override
	public Enumeration elements() {
		// A fresh one-element ZList is built on each call so the enumeration yields the same
		// single category as getElementAt.
		ZList list = new ZList(1);
		list.addElement(getRecipeStep().getRecipeStepCategory());
		return list.elements();
	}


	
	public void doMthdCreateRecipeStep(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker,this.getClass(),"CreateRecipeStep")) {
			return;
		}
		
		// the new step is inserted in front of this adapter's recipe step
		RecipeTreeNode rNode = null;
	
		int index=0;
		RecipeStep recipeStep  = getRecipeStep();
		
		if (recipeStep != null) {
			rNode = recipeStep.getRecipeTreeNode();
			// The step's position in its node's list, for example 2 when the step is third.
			index = rNode.getRecipeDatas().indexOf(recipeStep);
	
			// Proposes a default name from the node name and its step counter, so node Mix with
			// counter 3 offers Mix@3. The dialog writes the user's entry back into sName.
			ZString sName = new ZString(rNode.getName() + "@" + rNode.getRecipeStepCounter());
			new PacInputDialog(invoker,"Create RecipeStep", ZConstantString.getConstant("Please insert name for recipe step:"),sName, 1);
		
			String _sName = sName.getStringValue().trim();
			// A name that is empty after trimming gets the Invalid name message. A name equal to
			// the ZID of any RecipeData already in the node ends the method with no change and no
			// message.
			if (!_sName.equals("")) {
				Enumeration e = rNode.getRecipeDatas().elements();
				while (e.hasMoreElements()) {
					RecipeData recipeData = (RecipeData)e.nextElement();
					
					if (recipeData.getZIdentifier().getZID().equals(_sName)) {
						return;
					}
				}
				ProcessMachine machine = (ProcessMachine)rNode.getMachine();
				if (machine != null){
					VMProcessMachine vmProcessMachine =  (VMProcessMachine)machine.getVirtualModel(new ZModelContext("STANDARD"));
					
					RecipeStepCategory recipeStepCategory = vmProcessMachine.selectRecipeStepCategory(invoker);
					
					// A null category leaves the node unchanged and shows no message.
					if (recipeStepCategory != null){
						try {
							RecipeStep newRecipeStep = RecipeManager.getRecipeManager().createRecipeStep(_sName, rNode, recipeStepCategory);
							rNode.insertRecipeData(index,newRecipeStep);
						} catch (Throwable t) {
							ErrorManager.handleError(t,this);
						}
					}
				}
				else {
					new PacModalMessage(invoker, "Error message.",ZConstantString.getConstant("ProcessMachine does not exist!"), 3);
				}
			}
			else {
				new PacModalMessage(invoker,"Create RecipeStep",ZConstantString.getConstant("Invalid name!"), 3);
			}
		}
	}
	
	public void doMthdDeleteRecipeStep(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker,this.getClass(),"DeleteRecipeStep")) {
			return;
		}

		RecipeTreeNode recipeTreeNode = getRecipeStep() != null ? getRecipeStep().getRecipeTreeNode() : null;
		
		if (recipeTreeNode != null) {
			// The confirmation shows the step's ZID, while removal below goes by the step's name.
			String recipeTreeNodeName = getRecipeStep().getZIdentifier().getZID();
			
			PacInputDialogOk inputDialog = new PacInputDialogOk(invoker,"Delete RecipeStep", ZConstantString.getConstant("Delete "+recipeTreeNodeName + "\nAre you sure ?"), 1);

			// If the confirmation is not valid, the step stays in place.
			if (!(inputDialog.isInputValid())) {
				return;
			}
			
			try {
				recipeTreeNode.removeNamedRecipeData(recipeStep.getName());
			} catch (Throwable t) {
				ErrorManager.handleError(t,this);
			}
		}	
		
	}
	
	public void doMthdMovingUp(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker,this.getClass(),"MovingUp")) {
			return;
		}


		RecipeStep  recipeStep = getRecipeStep();
		if (recipeStep != null) {
			
			RecipeTreeNode recipeTreeNode = recipeStep.getRecipeTreeNode();
			
			if (recipeTreeNode != null) {
				try {
					// The node does the reordering; its boolean result is not checked here, so a
					// move the node refuses gives no feedback.
					recipeTreeNode.movingUp(recipeStep);
				} catch (Throwable t) {
					ErrorManager.handleError(t,this);
				}
			}
		}
	}

	public void doMthdMovingDown(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker,this.getClass(),"MovingDown")) {
			return;
		}
		RecipeStep  recipeStep = getRecipeStep();
		if (recipeStep != null) {
			
			RecipeTreeNode recipeTreeNode = recipeStep.getRecipeTreeNode();
			
			if (recipeTreeNode != null) {
				try {
					recipeTreeNode.movingDown(recipeStep);
				} catch (Throwable t) {
					ErrorManager.handleError(t,this);
				}
			}
		}
	}


	@Override
	public byte getModelType() {
		// Reports zList so the framework handles the adapter through ZListModel.
		return ZModelTypes.zList;
	}
	
	
}
