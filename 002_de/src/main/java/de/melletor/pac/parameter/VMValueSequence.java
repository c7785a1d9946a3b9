/*
 * Editor for a value sequence that shows its entries as a selectable list and offers actions on
 * them. Most doMthd actions first ask ProcessAutomationController for the right to run, passing
 * this class and the action name, and return when refused. Actions that need input collect it
 * through dialogs and stop at the first one not confirmed. They then delegate the work to the
 * ValueSequence and report results in modal messages. The list view is built over the same
 * sequence and is rebuilt by fireParameterValueListChanged.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacInputDialogOk;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

/**
 * Editor for ParameterValueSequence.
 */
public class VMValueSequence extends VMParameterValue {

	private static final long serialVersionUID = 1L;

	public static final String VERSION = "";
	/**
	 * List view of the sequence entries; its selected row drives delete and show. It is replaced,
	 * not updated, when the list changes.
	 */
	private VMValueSequenceHomogeneous _selectableParameterValueList;
	/**
	 * The same object as the model passed to the superclass, kept with its concrete type so no
	 * cast is needed.
	 */
	private ValueSequence _model;
	/**
	 * Parameter values editor.
	 */
	public VMValueSequence(ValueSequence model) {
		super(model);
		_model = model;
		_selectableParameterValueList = new VMValueSequenceHomogeneous(model);
		// Links the list back to this editor as its composite.
		_selectableParameterValueList.setComposite(this);
	}
	
private ValueSequence getValueSequence() {
	return _model;
}

	/**
	 * returns the listattribute view of the parameter value list.
	 *
	 * @return the parameter values list
	 */
	public ZModel getAttrParameterValueList() {
		return _selectableParameterValueList;
	}
	
	/**
	 * Create a new ParameterValue of the correct type.
	 */
	public void doMthdCreateParameterValue(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "CreateParameterValue"))
			return;
		
		try {
			// let sequence do the work
			getValueSequence().createValue("");
		} catch (InvalidNameException e) {
			// A name clash from createValue is shown to the user; any other failure goes to
			// ErrorManager with this editor as context.
			new PacModalMessage(invoker, "Error message.", ZConstantString.getConstant("ParameterValue with this name already exists !"), 3);
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
		}
		
	}
	public void doMthdDeleteParameterValue(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "DeleteParameterValue"))
			return;
		
		// The row is read before the confirmation dialog opens, so the index removed is the row
		// selected at that moment.
		int index = _selectableParameterValueList.getSelectedRow();
		PacInputDialogOk inputDialog = new PacInputDialogOk(invoker, "Delete ParameterValue", ZConstantString.getConstant("Delete \nAre you sure ?"), 1);
		// Declining the confirmation leaves the sequence unchanged.
		if (!inputDialog.isInputValid())
			return;

		try{
			getValueSequence().removeValue(index);
		} catch(Throwable t) {
			ErrorManager.handleError(t,this);
		}

	}
	/**
	 * Asks for a column name, a number and an exact-match flag, in that order, then shows the int
	 * that searchElement returns for them.
	 */
	public void doMthdSearchColumnnameDouble(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "SearchColumnnameDouble"))
			return;
		
		ZString colName = new ZString();
		PacInputDialog dialog = new PacInputDialog(invoker, "ColumnName: ", ZConstantString.getConstant("ColumnName: "), colName, 1);
		if (!dialog.isInputValid())
			return;
		
		ZDouble val = new ZDouble();
		dialog = new PacInputDialog(invoker, "Value-num: ", ZConstantString.getConstant("Val-num: "), val, 1);
		if (!dialog.isInputValid())
			return;
		
		ZBoolean exact = new ZBoolean();
		dialog = new PacInputDialog(invoker, "Search Exactly: ", ZConstantString.getConstant("Search Exactly: "), exact, 1);
		if (!dialog.isInputValid())
			return;
		
		int result = _model.searchElement(colName.getStringValue(), val.getDoubleValue(), exact.getBooleanValue());
		new PacModalMessage(invoker, "Result: ", new ZInteger(result), 3);
	}
	/**
	 * Same steps as doMthdSearchColumnnameDouble, but the column is given by its index.
	 */
	public void doMthdSearchColumnindexDouble(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "SearchColumnindexDouble"))
			return;
		
		ZInteger col = new ZInteger();
		PacInputDialog dialog = new PacInputDialog(invoker, "Column: ", ZConstantString.getConstant("Column: "), col, 1);
		if (!dialog.isInputValid())
			return;
		
		ZDouble val = new ZDouble();
		dialog = new PacInputDialog(invoker, "Value-num: ", ZConstantString.getConstant("Val-num: "), val, 1);
		if (!dialog.isInputValid())
			return;
		
		ZBoolean exact = new ZBoolean();
		dialog = new PacInputDialog(invoker, "Search Exactly: ", ZConstantString.getConstant("Search Exactly: "), exact, 1);
		if (!dialog.isInputValid())
			return;
		
		int result = _model.searchElement(col.getIntValue(), val.getDoubleValue(), exact.getBooleanValue());
		new PacModalMessage(invoker, "Result: ", new ZInteger(result), 3);
	}
	/**
	 * Like the numeric name search, but compares against a text value.
	 */
	public void doMthdSearchColumnnameString(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "SearchColumnnameString"))
			return;
		
		ZString colName = new ZString();
		PacInputDialog dialog = new PacInputDialog(invoker, "ColumnName: ", ZConstantString.getConstant("ColumnName: "), colName, 1);
		if (!dialog.isInputValid())
			return;
		
		ZString val = new ZString();
		dialog = new PacInputDialog(invoker, "Value-str: ", ZConstantString.getConstant("Val-str: "), val, 1);
		if (!dialog.isInputValid())
			return;
		
		ZBoolean exact = new ZBoolean();
		dialog = new PacInputDialog(invoker, "Search Exactly: ", ZConstantString.getConstant("Search Exactly: "), exact, 1);
		if (!dialog.isInputValid())
			return;
		
		int result = _model.searchElement(colName.getStringValue(), val.getStringValue(), exact.getBooleanValue());
		new PacModalMessage(invoker, "Result: ", new ZInteger(result), 3);
	}
	public void doMthdShow(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "Show"))
			return;
		
		int selection = _selectableParameterValueList.getSelectedRow();
		ParameterValue pVal = getValueSequence().getParameterValueAt(selection);
		// If there is no value at the selected row, nothing is opened.
		if (pVal == null)
			return;
		// open the selected value
		invoker.connectModel(pVal, new ZModelContext("STANDARD"));
		
	}
	/**
	 * The column is given by its index and the value is text; otherwise the dialog sequence
	 * matches the other searches.
	 */
	public void doMthdSearchColumnindexString(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(), "SearchColumnindexString"))
			return;
		
		ZInteger col = new ZInteger();
		PacInputDialog dialog = new PacInputDialog(invoker, "Column: ", ZConstantString.getConstant("Column: "), col, 1);
		if (!dialog.isInputValid())
			return;
		
		ZString val = new ZString();
		dialog = new PacInputDialog(invoker, "Value-str: ", ZConstantString.getConstant("Val-str: "), val, 1);
		if (!dialog.isInputValid())
			return;
		
		ZBoolean exact = new ZBoolean();
		dialog = new PacInputDialog(invoker, "Search Exactly: ", ZConstantString.getConstant("Search Exactly: "), exact, 1);
		if (!dialog.isInputValid())
			return;
		
		int result = _model.searchElement(col.getIntValue(), val.getStringValue(), exact.getBooleanValue());
		new PacModalMessage(invoker, "Result: ", new ZInteger(result), 3);
	}
	/**
	 * Replaces the list view with a fresh one over the same sequence, then fires an
	 * attribute-changed event named ParameterValueList, the suffix of getAttrParameterValueList,
	 * so views can fetch the new list.
	 */
	public void fireParameterValueListChanged() {
		_selectableParameterValueList = new VMValueSequenceHomogeneous(_model);
		_selectableParameterValueList.setComposite(this);
		fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "ParameterValueList")); 
	}
	/**
	 * Change the column sizes of the homogenous list.
	 */
	public void doMthdChangeColumnSizes(ZMethodInvoker invoker) {
		// Column sizes only apply when the sequence's element definition is a DefinitionSet. The
		// definition must be a DefinitionSequence, or this cast throws ClassCastException. In
		// every other case only a message is shown.
		if(((DefinitionSequence)getValueSequence().getParameterDefinition()).getSequenceDefinition() instanceof DefinitionSet){
			de.melletor.pac.parameter.VMShowColumnSizes columnView = new de.melletor.pac.parameter.VMShowColumnSizes(_model);
			invoker.connectModel(columnView, new ZModelContext("STANDARD", true));
		} else {
			new de.melletor.pac.util.PacModalMessage(invoker, "Message", ZConstantString.getConstant("Option not valid for basic types"), 2);
		}
	}
}
