/*
 * Exposes a recipe tree to the model framework. Its getAttr methods pass attributes of the wrapped
 * RecipeTree through, and its doMthd actions edit recipe steps or change the tree's release state.
 * Step actions work on the current selection of the single-selection tree wrapper returned by
 * getAttrRoot, so the caller must select a node or step first. Every action starts with
 * ProcessAutomationController.checkRights under its own action name and returns silently when
 * rights are missing. Invalid selections, names and refused moves are reported through
 * PacModalMessage dialogs, and throwables from the recipe model go to ErrorManager.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionTreeWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMPacTree;
import de.melletor.pac.machine.ProcessMachine;
import de.melletor.pac.machine.RecipeStepCategory;
import de.melletor.pac.machine.VMProcessMachine;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

import java.util.Enumeration;

public class VMRecipeTree extends VMPacTree implements ZCompositeModel {
	private static final long serialVersionUID = 1L;

	public static final String VERSION = "";
	
	/**
	 * Transient, so it is not written with the virtual model. It holds the tree typed as
	 * RecipeTree for calls that VMPacTree does not offer.
	 */
	private transient RecipeTree recipeTree;

	public VMRecipeTree(RecipeTree recipeTree) {
		super(recipeTree);
		setRecipeTree(recipeTree);
	}
	
	private void setRecipeTree(RecipeTree recipeTree){
		this.recipeTree = recipeTree ;
	}
	
	private RecipeTree  getRecipeTree(){
		return this.recipeTree;
	}
	
	//************ Attribute ***************************************************************************
	public ZModel getAttrValidityDate() {
		return getRecipeTree().getAttrValidityDate();
	}
	
	public ZModel getAttrCreationDate() {
		return getRecipeTree().getAttrCreationDate();
	}
	
	public ZModel getAttrReleased() { 
		return getRecipeTree().getAttrReleased();	
	}
	
	public ZModel getAttrVersion() {
		// The version comes from the tree as a plain string and is wrapped as a ZConstantString
		// constant. The other attributes return the tree's own models.
		return ZConstantString.getConstant(getRecipeTree().getRecipeVersion()); 
	}
	
	public ZModel getAttrWithMaterial() { 
		return getRecipeTree().getAttrWithMaterial();	
	}
	
	public ZModel getAttrNonPersistenRecipeInfo() { 
		return getRecipeTree().getNonPersistentRecipeInfo();	
	}
	
	public ZModel getAttrCategory() { 
		return getRecipeTree().getCategoryProperty();	
	}
	

	public void doMthdCreateRecipeStep(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker,this.getClass(),"CreateRecipeStep")) {
			return;
		}
		
		ParameterValueSet  parameterValueSet = null;
		
		RecipeTreeNode rNode = null;
		RecipeStep newRecipeStep = null; 
		// Stays -1 when a tree node is selected. It is only used in the RecipeStep branch, where
		// it holds the selected step's position.
		int index=-1;
		ZModel selection = ((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		if (selection != null && selection instanceof RecipeTreeNode) {
			rNode = (RecipeTreeNode)selection;
			// Steps may be added only to leaf nodes. A node with children is rejected before any
			// name is asked.
			if (!rNode.isLeaf()) {
				new PacModalMessage(invoker, "Error",ZConstantString.getConstant("Selected RecipeTreeNode is not a leaf!"), 3);
				return ;
			}
		}
		else if (selection != null && selection instanceof RecipeStep) {
			newRecipeStep = (RecipeStep)selection;
			rNode = newRecipeStep.getRecipeTreeNode();
			// The new step goes to the selected step's position, so selecting the third step gives
			// index 2 and the new step is inserted there.
			index = rNode.getRecipeDatas().indexOf(newRecipeStep);
		}
		else {
			new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Invalid selection!"), 3);
			return;
		}
		ZString sName = new ZString("");
		PacInputDialog insD = new PacInputDialog(invoker,"Create RecipeStep", ZConstantString.getConstant("Please insert name for recipe step:"),sName, 1);
		// If the name dialog is not valid, the method returns before the name is read.
		if (!(insD.isInputValid())) {
			return;
		}
		
		String _sName = sName.getStringValue().trim();
		// Surrounding blanks are trimmed, so an input of only spaces becomes empty and gets the
		// Invalid name message.
		if (!_sName.equals("")) {
			// Checks the name against the ZID of every RecipeData in the node with a
			// case-sensitive equals, so Mix@1 and mix@1 count as different names.
			Enumeration e = rNode.getRecipeDatas().elements();
			while (e.hasMoreElements()) {
				RecipeData recipeData = (RecipeData)e.nextElement();
				if (recipeData.getZIdentifier().getZID().equals(_sName)) {
					new PacModalMessage(invoker,"Error",ZConstantString.getConstant("RecipeStep with this name already exists!"), 3);
					return;
				}
			}
			ProcessMachine machine = (ProcessMachine)rNode.getMachine();
			if (machine != null){
				// The user picks the category through the machine's STANDARD virtual model.
				// Without a machine or a chosen category, nothing is created.
				VMProcessMachine vmProcessMachine =  (VMProcessMachine)machine.getVirtualModel(new ZModelContext("STANDARD"));
				
				RecipeStepCategory recipeStepCategory = vmProcessMachine.selectRecipeStepCategory(invoker);
				
				if (recipeStepCategory != null){
					try {
						newRecipeStep = RecipeManager.getRecipeManager().createRecipeStep(_sName, rNode, recipeStepCategory);
						// The selection type decides the placement: a selected step gets the new
						// step inserted at its index, and a selected leaf node gets it appended at
						// the back.
						if (selection instanceof RecipeStep) {	
							rNode.insertRecipeData(index,newRecipeStep);
							}
						else if (selection instanceof RecipeTreeNode) {
							rNode.addRecipeDataBack(newRecipeStep);
						}	
					} catch (Throwable t) {
						ErrorManager.handleError(t,this);
					}
				}
				else {
					new PacModalMessage(invoker, "Error", ZConstantString.getConstant("No RecipeStepCategory selected!"), 3);
				}
			}
			else {
				new PacModalMessage(invoker, "Error", ZConstantString.getConstant("ProcessMachine for this RecipeTreeNode does not exist!"), 3);
			}
		}
		else {
			new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Invalid name!"), 3);
		}
	}

	public void doMthdDeleteRecipeStep(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker,this.getClass(),"DeleteRecipeStep")) {
			return;
		}
		
		ZModel selection = ((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		// Only a selected RecipeStep can be deleted. Any other selection, or none, shows Invalid
		// selection, while a step without a node is skipped silently.
		if (selection != null && selection instanceof RecipeStep) {
			RecipeStep  recipeStep = (RecipeStep)selection;
			RecipeTreeNode recipeTreeNode = recipeStep.getRecipeTreeNode();
			
			if (recipeTreeNode != null) {
				String recipeTreeNodeName = selection.getZIdentifier().getZID();
				
				PacInputDialogOk inputDialog = new PacInputDialogOk(invoker,"Delete RecipeStep", ZConstantString.getConstant("Delete "+recipeTreeNodeName + "\nAre you sure ?"), 1);

				if (!(inputDialog.isInputValid())) {
					return;
				}
				
				try {
					// Removal goes by the step's name, while the confirmation text shows its ZID.
					recipeTreeNode.removeNamedRecipeData(recipeStep.getName());
				} catch (Throwable t) {
					ErrorManager.handleError(t,this);
				}
			}
		}
		else {
			new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Invalid selection!"), 3);
		}
		
	}

	public void doMthdMoveUpRecipeStep(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker,this.getClass(),"MovingUp")) {
			return;
		}
		
		ZModel selection = ((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		// Unlike delete, a selection that is not a RecipeStep is ignored without a message.
		if (selection != null && selection instanceof RecipeStep) {
			RecipeStep  recipeStep = (RecipeStep)selection;
			
			RecipeTreeNode recipeTreeNode = recipeStep.getRecipeTreeNode();
			
			if (recipeTreeNode != null) {
				try {
					// When the node returns false for the move, an error dialog is shown. A
					// throwable goes to ErrorManager instead.
					if (!recipeTreeNode.movingUp(recipeStep)) {
						new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Move up RecipeStep not possible!"), 3);
					} 
				} catch (Throwable t) {
					ErrorManager.handleError(t,this);
				}
			}
		}
	}
	
	public void doMthdMoveDownRecipeStep(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker,this.getClass(),"MovingDown")) {
			return;
		}
		ZModel selection = ((ZSingleSelectionTreeWrapper)getAttrRoot()).getSelection();
		if (selection != null && selection instanceof RecipeStep) {
			RecipeStep  recipeStep = (RecipeStep)selection;
			
			RecipeTreeNode recipeTreeNode = recipeStep.getRecipeTreeNode();
			
			if (recipeTreeNode != null) {
				try {
					if (!recipeTreeNode.movingDown(recipeStep)) {
						new PacModalMessage(invoker,"Error",ZConstantString.getConstant("Move down RecipeStep not possible!"), 3);
					}
				} catch (Throwable t) {
					ErrorManager.handleError(t,this);
				}
			}
		}
	}
	
	public void doMthdReleaseRecipeTree(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker,this.getClass(),"ReleaseRecipeTree")) {
			return;
		}
		// Releasing needs a tree that is not yet released and whose name does not start with the
		// edit prefix from RecipeContainer.getRecipeEditSpec(). Both failing cases share one
		// warning.
		if (!getRecipeTree().isReleased() && ! getRecipeTree().getName().startsWith(RecipeContainer.getRecipeEditSpec())   ) {
			// The information dialog comes before setReleased, so it is shown even if setting the
			// flag then throws.
			new PacModalMessage(invoker, "Information", ZConstantString.getConstant("Releasing RecipeTree!"), 5);
			try {
				getRecipeTree().setReleased(true);
			} catch (Throwable t) {
				ErrorManager.handleError(t,this);
			}
		} else {
			new PacModalMessage(invoker,"Warning", ZConstantString.getConstant("RecipeTree is already released, \nor used for editing!"), 4);
		}
	}
	
	public void doMthdLockRecipeTree(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker,this.getClass(),"LockRecipeTree")) {
			return;
		}
		// Locking only clears the released flag and applies no edit-prefix check.
		if (getRecipeTree().isReleased()) {
			new PacModalMessage(invoker,"Warning",ZConstantString.getConstant("Lock RecipeTree!"), 4);
			try {
				getRecipeTree().setReleased(false);
			} catch (Throwable t) {
				ErrorManager.handleError(t,this);
			}
		} else {
			new PacModalMessage(invoker,"Warning",ZConstantString.getConstant("RecipeTree is already locked!"), 4);
		}
	}

	public void doMthdCompareStructure(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker,this.getClass(),"CompareStructure")) {
			return;
		}
		// compareStructure returning true gives the ok information. False gives a warning that the
		// structure differs from the related machine tree.
		if (getRecipeTree() != null) {
			if (getRecipeTree().compareStructure()) {
				new PacModalMessage(invoker, "Information", ZConstantString.getConstant("RecipTree structure ok!"), 5);
			} else {
				new PacModalMessage(invoker, "Warning", ZConstantString.getConstant("RecipeTree structure different to the structure of the related MachineTree!"), 4);
			}
		}
	}
}
