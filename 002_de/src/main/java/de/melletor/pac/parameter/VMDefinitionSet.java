package de.melletor.pac.parameter;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

/**
 * view model class for ParameterDefinitionSet
 * 
 */
public final class VMDefinitionSet extends VMParameterDefinition
{

	/**
	 * serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Version (for Main ViewModel: PAC)
	 */
	public static final String VERSION = "";

	/**
	 * the parameter definition list
	 */
	private ZSingleSelectionListWrapper _selectableParameterDefinitionList;

	/**
	 * @param model parameter definition content model
	 */
	public VMDefinitionSet(DefinitionSet model)
	{
		super(model);
		// Wraps the set's definition list for single selection. The cast requires
		// getAttrParameterDefinitionList to return a ZListModel.
		this._selectableParameterDefinitionList = new ZSingleSelectionListWrapper((ZListModel) model.getAttrParameterDefinitionList());

	}

	/**
	 * @return DefinitionSet Model
	 */
	private DefinitionSet getDefinitionSet()
	{
		return (DefinitionSet) this.model;
	}

	/**
	 * returns the list parameter definitions
	 * 
	 * @return ZModel
	 */
	public ZModel getAttrParameterDefinitionList()
	{
		return this._selectableParameterDefinitionList;
	}

	/**
	 * Returns the simple class name of the model as type
	 */
	public ZModel getAttrType()
	{
		String className = this.getModel().getClass().getName();
		// Keeps the simple name, e.g. de.melletor.pac.parameter.DefinitionSet gives DefinitionSet. With
		// no dot, lastIndexOf returns -1 and the full name is kept.
		className = className.substring(className.lastIndexOf(".") + 1);
		return ZConstantString.getConstant(className);
	}

	/**
	 * adds a parameter definition to the set
	 * 
	 * @param invoker for the prototype selection dialog
	 */
	public void doMthdCreateParameterDefinition(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "CreateParameterDefinition"))
		{
			return;
		}

		// Opens the creation dialog with an empty name, which it rejects until the user enters
		// one.
		invoker.connectModel(
			new VMCreateParameterDefinition(this.getDefinitionSet(), new ZString("")),
			new ZModelContext("STANDARD", true));
	}

	/**
	 * removes a parameter definition from the set
	 * 
	 * @param invoker for the selection dialog
	 */
	public void doMthdRemoveParameterDefinition(ZMethodInvoker invoker)
	{
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "RemoveParameterDefinition"))
		{
			return;
		}
		
		// Null when nothing is selected; that case gets the error message below.
		ParameterDefinition pDef = (ParameterDefinition)_selectableParameterDefinitionList.getSelectedElement();
			
		if (pDef != null)
		{
			String pDefName = pDef.getZIdentifier().getZID();

			// (1) ask user
			PacInputDialogOk inputDialog =
				new PacInputDialogOk(invoker, "Remove ParameterDefinition", ZConstantString.getConstant("Remove " + pDefName + "\nAre you sure ?"), 1);

			if (!inputDialog.isInputValid())
			{
				return;
			}

			// (2) perform removal
			try
			{

				// remove parameter definition
				this.getDefinitionSet().removeParameterDefinition(pDef);		

			}
			catch (Throwable t)
			{
				ErrorManager.handleError(t, this);
			}
		}
		else
		{
			// notify
			new PacModalMessage(invoker, "Error", ZConstantString.getConstant("Not a valid selection!"), 3);
		}
	}
	
	/**
	 * Return different class name to enable SECS View usage
	 */
	public String getViewDesign()
	{
		// A definition with a SECS VID gets the view design name with the suffix SECS, e.g.
		// de.melletor.pac.parameter.VMDefinitionSetSECS.
		if (this.getParameterDefinition().getSecsVID()!=null){
			return this.getClass().getName() + "SECS";
		}else{
			return this.getClass().getName();
		}
	}

}
