/*
 * View model for a ParameterSetCategory that lets a user create and delete recipe step categories
 * and delete parameter sets. The constructor wraps the category's two lists in single-selection
 * wrappers. The UI binds to these through the getAttr accessors, and the delete actions read the
 * current selection from the same wrappers, so a deletion acts on the row the user last picked.
 * Each action first checks the user's rights through ProcessAutomationController and returns
 * without a message when they are missing. It then asks for input or confirmation in a modal
 * dialog before changing the model.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

public class VMParameterSetCategory extends VMCategory
{

	//*****************************
	//** private members **********
	//*****************************

    private static final long serialVersionUID = 1L;
    
    // ************ Texts ******************************
	private static final String VMPSETC_CREATE_RECSTEP_CATEGORY = "VMParameterSetCategory.CREATE_RECSTEP_CATEGORY";
	private static final String VMPSETC_TYPE_CATEGORY_NAME = "VMParameterSetCategory.TYPE_CATEGORY_NAME";
	private static final String VMPSETC_OP_CREATE_RSTEPCAT_FAILED = "VMParameterSetCategory.OP_CREATE_RSTEPCAT_FAILED";
	private static final String VMPSETC_DELETE_RECSTEP_CATEGORY = "VMParameterSetCategory.DELETE_RECSTEP_CATEGORY";
    private static final String VMPSETC_DELETE_PS = "VMParameterSetCategory.DELETE_PS";
    private ZSingleSelectionListWrapper _selectableRecipeStepCategories;
    private ZSingleSelectionListWrapper _selectableParameterSets;
    
	// ************** Counter ******************************
	private static int _rscCount = 0;

	public VMParameterSetCategory(ParameterSetCategory model)
	{
		super(model);
		// Both casts assume the attributes implement ZListModel; any other type fails here with a
		// ClassCastException at construction.
		ZListModel l = (ZListModel) getParameterSetCategory()
		        .getAttrRecipeStepCategories();
		_selectableRecipeStepCategories = new ZSingleSelectionListWrapper(l);
		l = (ZListModel) getParameterSetCategory().getAttrParameterSets();
		_selectableParameterSets = new ZSingleSelectionListWrapper(l);
	}

	private ParameterSetCategory getParameterSetCategory()
	{
		return ((ParameterSetCategory) model);
	}

	public ZModel getAttrSelectableParameterSets()
	{
		return _selectableParameterSets;
	}

	public ZModel getAttrSelectableRecipeStepCategories()
	{
		return _selectableRecipeStepCategories;
	}

	public void doMthdCreateRecipeStepCategory(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(
		        invoker, this.getClass(), "CreateRecipeStepCategory")) //$NON-NLS-1$
		{
			return;
		}
		logInfo("create RecipeStepCategory triggered");
		try
		{
			// The post-increment uses the current value and advances the counter even if the user
			// later cancels, so numbers can be skipped: with the counter at 2 this dialog proposes
			// "RecipeStepCategory 2", and the next call proposes 3.
			ZString name = new ZString("RecipeStepCategory " + _rscCount++);

            PacInputDialog dialog = new PacInputDialog(invoker,
                    PacI18n.localize(VMPSETC_CREATE_RECSTEP_CATEGORY),
                    ZConstantString
                            .getConstant(PacI18n.localize(VMPSETC_TYPE_CATEGORY_NAME)),
                    name, 1);
			// On valid input the category is built from the current string value of name, the same
			// ZString that was handed to the dialog, together with the parent category.
			if (dialog.isInputValid())
			{
				new RecipeStepCategory(
				        getParameterSetCategory(), name.getStringValue());
			}
		}

		catch (Throwable e)
		{
			new PacModalMessage(invoker,
			        PacI18n.localize(VMPSETC_CREATE_RECSTEP_CATEGORY),
			        ZConstantString.getConstant(PacI18n
                                    .localize(VMPSETC_OP_CREATE_RSTEPCAT_FAILED)
                                    + getParameterSetCategory().getName()
                                    + PacI18n.localize("WITH_EXCEPTION") + e),
			        3);
		}
	}

	public void doMthdDeleteRecipeStepCategory(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(
		        invoker, this.getClass(), "DeleteRecipeStepCategory")) //$NON-NLS-1$
		{
			return;
		}
		logInfo("delete button pressed");
		RecipeStepCategory rsc = (RecipeStepCategory) _selectableRecipeStepCategories
		                .getSelectedElement();
		if (rsc != null)
		{
			// The confirmation shows the ZID, while the removal below goes by getName.
			String rscName = rsc.getZIdentifier().getZID();
			PacInputDialogOk inputDialog = new PacInputDialogOk(
			        invoker,
			        PacI18n.localize(VMPSETC_DELETE_RECSTEP_CATEGORY),
			        ZConstantString.getConstant(PacI18n.localize("DELETE")
                                    + rscName + PacI18n.localize("ARE_YOU_SURE")),
			        1);
			// Declining leaves the model untouched and shows nothing further.
			if (!inputDialog.isInputValid())
			{
				return;
			}
			try
			{
				getParameterSetCategory().removeRecipeStepCategory(
				        rsc.getName());
			}
			catch (Throwable t)
			{
				// A failed removal is reported through ErrorManager, not through a modal message
				// as in the create action.
				ErrorManager.handleError(t, this);
			}
		}
		else
		// nothing selected
		{
			new PacModalMessage(invoker,
                    PacI18n.localize(VMPSETC_DELETE_RECSTEP_CATEGORY),
                    ZConstantString
                            .getConstant(PacI18n
                                    .localize("NO_ELEMENT_SELECT")),
                    3);
		}
	}

	public void doMthdDeleteParameterSet(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
		        "DeleteParameterSet"))
		{
			return;
		}
		logInfo("delete ParameterSet button pressed");
		ZModel m = ((ZSingleSelectionListWrapper) getAttrSelectableParameterSets())
		        .getSelectedElement();
		if (m != null)
		{
			String psName = m.getZIdentifier().getZID();
			PacInputDialogOk inputDialog = new PacInputDialogOk(
			        invoker,
			        PacI18n.localize(VMPSETC_DELETE_PS),
			        ZConstantString.getConstant(PacI18n.localize("DELETE")
                                    + psName + PacI18n.localize("ARE_YOU_SURE")),
			        1);
			if (!inputDialog.isInputValid())
			{
				return;
			}
			try
			{
				// Here the ZID shown in the confirmation is also the key passed to
				// removeParameterSet, whereas recipe step categories are removed by name.
				getParameterSetCategory().removeParameterSet(psName);
			}
			catch (Throwable t)
			{
				ErrorManager.handleError(t, this);
			}
		}
		else
		// nothing selected
		{
			// With no selection the message gets the fixed title "DeleteParameterSet", not a
			// localized one.
			new PacModalMessage(invoker, "DeleteParameterSet", ZConstantString
			        .getConstant(PacI18n.localize("NOT_VALID_SELECT")),
			        3);
		}
	}
}
