/*
 * Modal dialog that names a new parameter definition, builds it from a chosen prototype and adds
 * it to a definition set, parameter set or definition sequence. doMthdOK checks rights, reads the
 * prototype index and name, and for a new DefinitionSequence first opens a nested dialog of this
 * class to pick its element definition, blocking until that dialog ends. The owner's type decides
 * how the result is stored; only the sequence owner closes the dialog from OK, while Cancel always
 * closes it.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.ModalDialog;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class VMCreateParameterDefinition extends ModalDialog
{
	/**
	 * I18n
	 */
	private final static String I18N_PARAM_DEF_EXISTS = "VMCreateParameterDefinition.ParameterDefExists";
	private final static String I18N_ERROR = "ERROR";

	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * definition set / definition sequence
	 */
	private Object _model;
	/**
	 * new name
	 */
	private ZString _name = null;

	/**
	 * selectable list of prototypes
	 */
	private ZSingleSelectionListWrapper<ParameterDefinition> _selectablePrototypeList;

	/**
	 * logger
	 */
	private Log _log;

	/**
	 * constructor
	 */
	public VMCreateParameterDefinition(Object model, ZString name)
	{
		super();
		// The owner may be a DefinitionSet, ParameterSet or DefinitionSequence; for any other type
		// doMthdOK builds the definition but stores it nowhere.
		_model = model;
		// A null name makes doMthdOK take the name from a DefinitionSequence owner, as in the
		// nested dialog.
		_name = name;
		// Each dialog wraps the prototype list in its own wrapper, so selections of the outer and
		// nested dialogs stay apart.
		this._selectablePrototypeList = new ZSingleSelectionListWrapper<ParameterDefinition>(ParameterSet.getPrototypeList());
		PacConfig.registerView(this);
	}

	/**
	 * returns name
	 * 
	 * @return ZModel
	 */
	public ZModel getAttrName()
	{
		return _name;
	}

	/**
	 * returns list of prototypes
	 * 
	 * @return ZModel
	 */
	public ZModel getAttrPrototypeList()
	{
		return this._selectablePrototypeList;
	}

	/**
	 * sets selectable list of prototypes
	 * 
	 * @param selectablePrototypeList
	 */
	public void setSelectablePrototypeList(ZSingleSelectionListWrapper<ParameterDefinition> selectablePrototypeList)
	{
		this._selectablePrototypeList = selectablePrototypeList;
	}

	/**
	 * method for create parameter definition - ok
	 * 
	 * @param invoker
	 */
	public void doMthdOK(ZMethodInvoker invoker)
	{
		// check rights
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "OK"))
		{
			return;
		}

		// create new ParameterDef according to selected prototype
		int index = this._selectablePrototypeList.getSelection();

		// -1 means no prototype is selected; OK then does nothing and the dialog stays open.
		if (index == -1)
		{
			return;
		}

		// fetch name
		String name = "";
		if (_name != null)
		{
			// The name is trimmed, so a name of only spaces counts as empty and is rejected below.
			name = _name.getStringValue().trim();
		}
		else
		{
			if (_model instanceof DefinitionSequence)
			{
				// The nested dialog reuses the sequence's name, e.g. a sequence named "steps" gets
				// an element definition named "steps".
				name = ((DefinitionSequence) _model).getName();
			}
		}
		if (name.equals(""))
		{
			this.getLogger().info("VMCreateParameterDefinition: Warning! Invalid name entered !");
			new PacModalMessage(invoker, "Error", ZConstantString.getConstant("Invalid name! Please retype!"), 3);
			return;
		}

		// The index is the prototype's position in ParameterSet's prototype list, the same list
		// this dialog shows.
		ParameterDefinition pDef = ParameterSet.createParameterDefinition(index, name);

		// if sequence - suggest to create definition
		if (pDef instanceof DefinitionSequence)
		{
			// Passing null as the name makes the nested dialog take its name from pDef.
			VMCreateParameterDefinition dialog = new VMCreateParameterDefinition(pDef, null);
			dialog.setSelectablePrototypeList(this.createSelectionListForDefinitionSequence());

			// Add Model to ViewFactory
			invoker.connectModel(dialog, new ZModelContext("STANDARD", true));
			// Wait until dialog is finished
			dialog.waitForInput();
			// If the nested dialog ended without setting an element definition, for example by
			// Cancel, the new sequence is dropped and nothing is added.
			if (((DefinitionSequence) pDef).getSequenceDefinition() == null)
			{
				return;
			}
		}

		// add new parameter definition
		try
		{
			// Locks this dialog, so two OK calls on the same instance cannot store definitions at
			// once.
			synchronized (this)
			{
				if (_model instanceof DefinitionSet)
				{
					((DefinitionSet) _model).addParameterDefinition(pDef);
				}
				else
				{
					if (_model instanceof ParameterSet)
					{
						((ParameterSet) _model).insertParameterDefinition(pDef);
					}
					else
					{
						if (_model instanceof DefinitionSequence)
						{
							((DefinitionSequence) _model).setSequenceDefinition(pDef);
							// Only the sequence owner closes the dialog on success; for sets the
							// dialog stays open after adding.
							finishDialog();
						}
					}
				}
			}
		}
		catch (DuplicateItemException e)
		{
			// Duplicate and invalid names are both passed to ErrorManager and shown with the same
			// localized message.
			ErrorManager.handleError(e, this);
			new PacModalMessage(invoker, PacI18n.localize(I18N_ERROR), ZConstantString.getConstant(PacI18n
				.localize(I18N_PARAM_DEF_EXISTS)), 3);
		}
		catch (InvalidNameException e)
		{
			ErrorManager.handleError(e, this);
			new PacModalMessage(invoker, PacI18n.localize(I18N_ERROR), ZConstantString.getConstant(PacI18n
				.localize(I18N_PARAM_DEF_EXISTS)), 3);
		}
		catch (Throwable t)
		{
			// Any other failure goes only to ErrorManager, with no message dialog.
			ErrorManager.handleError(t, this);
		}

	}

	/**
	 * method for create parameter definition - cancel
	 * 
	 * @param invoker
	 */
	public void doMthdCancel(ZMethodInvoker invoker)
	{
		finishDialog();
	}

	/**
	 * creates the selectable prototype list for a DefinitionSequence
	 * 
	 * @return selectable list
	 */
	public ZSingleSelectionListWrapper<ParameterDefinition> createSelectionListForDefinitionSequence()
	{
		// Returns a new wrapper over the full prototype list with its own selection, used for the
		// nested sequence dialog.
		return new ZSingleSelectionListWrapper<ParameterDefinition>(ParameterSet.getPrototypeList());

	}

	/**
	 * @return Logger instance
	 */
	protected Log getLogger()
	{
		if (this._log == null)
		{
			// The logger is created on first use and then kept.
			this._log = LogFactory.getLog(this.getClass());
		}

		return this._log;
	}
}
