package de.melletor.pac.parameter;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.util.PacAreYouSureDialog;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

/**
 * View ViewModel class for ArrayOfString
 */
public final class VMArrayOfString extends VMParameterValue
{

	/**
	 * Transient, so it is not serialized with this view model; it is set only in the constructor.
	 */
	private transient ArrayOfString _model;

	// translation keys
	private static final String INPUT_NEW_ELEMENT = "VMArrayOfString.INPUT_NEW_ELEMENT";
	private static final String REMOVE = "VMArrayOfString.REMOVE";
	private static final String ARRAY_EMPTY = "VMArrayOfString.ARRAY_EMPTY";

	/** serial version uid */
	private static final long serialVersionUID = 1L;

	private transient TableList<ZListModel> tableList;
	
	/**
	 * Constructor. Stores model internally
	 * 
	 * @param model
	 */
	public VMArrayOfString(ArrayOfString model)
	{
		super(model);
		this.setArrayOfString(model);
		ZListModel zListModel;
		// The cast requires getAttrStringArray to return a ZListModel; otherwise construction
		// fails with a ClassCastException.
		zListModel = (ZListModel)this.getArrayOfString().getAttrStringArray();
		tableList = new TableList<ZListModel>( zListModel, 
				new VMArrayTableLineWrapper(), new VMArrayTableColumnSetting(), new VMArrayTableSetting(), null);
	}

	/**
	 * Translate String
	 * 
	 * @param id
	 * @return translated string
	 */

	public static String trans(String id)
	{
		return PacConfig.getTranslationString(id);
	}

	/**
	 * Sets ArrayOfString model
	 * 
	 * @param model parameterValue model
	 */
	private void setArrayOfString(ArrayOfString model)
	{
		this._model = model;
	}

	/**
	 * Returns ArrayOfString model
	 * 
	 * @return ArrayOfString Modelobject
	 */
	private ArrayOfString getArrayOfString()
	{
		return this._model;
	}

	/**
	 * Returns the table model of the string array
	 * 
	 * @return stringArray table model
	 */
	public ZModel getAttrStringArray()
	{
		// Returns the table wrapper rather than the raw array, so the view gets both the index and
		// the value columns.
		return tableList;
	}

	/**
	 * Set test array
	 */
	public void doMthdSetTestArray()
	{
		// Replaces the whole array with ten entries, Test0 to Test9.
		ZList<ZString> arr = new ZList<ZString>();
		for (int i = 0; i < 10; i++)
		{
			arr.addElement(new ZString("Test" + i));
		}

		this.getArrayOfString().setArray(arr);
	}

	/**
	 * insert a String at cursor position
	 * 
	 * @param invoker
	 */
	public void doMthdAddElement(ZMethodInvoker invoker)
	{
		ZString newStringName = new ZString();

		// INPUT MESSAGE (TEXT)
		PacInputDialog inputDialog =
			new PacInputDialog(invoker, trans("REQUEST"), ZConstantString.getConstant(trans(INPUT_NEW_ELEMENT)),
				newStringName, 1);

		// A cancelled or invalid input leaves the array unchanged.
		if (!inputDialog.isInputValid())
		{
			return;
		}

		int selection;
		selection = tableList.getSelectedRow();
		
		// With no row selected, the element is inserted at index 0. Otherwise the selected row is
		// the insert index, e.g. row 3 gives index 3.
		if (selection<0) {
			selection=0;
		}
		
		try
		{
			this.getArrayOfString().insertElement(selection, newStringName);
		}
		catch (Throwable th)
		{
			// Insertion failures go to the error manager and are not passed to the caller.
			ErrorManager.handleError(th, this);
		}

	}
	
	
	/**
	 * remove selected element from array
	 * 
	 * @param invoker
	 */
	public void doMthdRemoveElement(ZMethodInvoker invoker)
	{
		try
		{
			// if nothing selected, return
			if (tableList.getSelectedRow() < 0)
			{
				new PacModalMessage(invoker, ZConstantString.getConstant(trans(ARRAY_EMPTY)));
				return;
			}
			
			
			ZModel[] selection = tableList.getRow(tableList.getSelectedRow());
			// Column 1 holds the element value and column 0 the row index, as the line wrapper
			// maps them. The cast requires the element to be a ZString.
			ZString stringSelection = (ZString)selection[1];
			PacAreYouSureDialog areYouSureDialog =
				new PacAreYouSureDialog(invoker, new ZString(trans(REMOVE) + stringSelection.getStringValue() + "."));

			if (areYouSureDialog.isInputValid())
			{
				int intSelection;
				// The selection is read again after the dialog closes, so the row removed is the
				// one selected when the user confirms.
				intSelection = tableList.getSelectedRow();
				this.getArrayOfString().removeElement(intSelection);

			}
		}
		catch (Throwable th)
		{
			ErrorManager.handleError(th, this);
		}

	}
	


}
