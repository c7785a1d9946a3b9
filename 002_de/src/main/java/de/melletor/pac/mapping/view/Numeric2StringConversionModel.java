/*
 * Edits a conversion that maps numbers to strings. It mirrors the conversion's items as row models
 * in a table, offers buttons to add and remove items, and shows a detail model for the selected
 * row. A shared flag decides whether item sources are held as Double or Long, and toggling it
 * converts every source. Detail models report their edits through currentConversionItemChanged and
 * use getConversionItem to detect duplicate sources. Each change to the items is passed on to the
 * conversion tab.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.mapping.data.Numeric2StringConversion;
import de.melletor.pac.mapping.data.Numeric2StringConversionItem;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.util.ImageUtil;
import de.melletor.pac.util.TableSelectionListener;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAttribute;
import de.melletor.util.data.event.EventListener;

public class Numeric2StringConversionModel extends ConversionModel<Numeric2StringConversion> {
	private static final long serialVersionUID = 1L;
	
	private static final String DELETE_CONVERSION_ITEM_REQUEST = "Numeric2StringConversionModel.DeleteConversionItemRequest";
	
	/**
	 * Set by the constructor when any existing source is a Double, so a mix of Double and Long
	 * items starts in floating mode.
	 */
	private final ZBoolean _floatingNumeric = new ZBoolean();

	/**
	 * Holds the row models in the same order as the conversion's items; initialize rebuilds it
	 * from scratch.
	 */
	private final ZList<Numeric2StringConversionItemModel> _conversionItemList = new ZList<Numeric2StringConversionItemModel>();
	private final TableList<Numeric2StringConversionItemModel> _conversionItemTable;
	/**
	 * Null when no row is selected; it is replaced on each selection rather than updated.
	 */
	private Numeric2StringConversionItemDetailModel _selectedConversionItemModel;
	
	private final Button _createConversionItemButton;
	private final Button _deleteConversionItemButton;
	
	public Numeric2StringConversionModel(Numeric2StringConversion conversion, PacUser user, ConversionTab conversionTab) {
		super(conversion, user, conversionTab, true);
		
		for (Numeric2StringConversionItem conversionItem : getConversion().getItems()) {
			Object source = conversionItem.getSource();
			if (source instanceof Double) {
				_floatingNumeric.setBooleanValue(true);
			}
		}

		Numeric2StringConversionItemTableLineWrapper conversionItemTlw = new Numeric2StringConversionItemTableLineWrapper();
		_conversionItemTable = new TableList<Numeric2StringConversionItemModel>(_conversionItemList, conversionItemTlw, conversionItemTlw, conversionItemTlw,
				new ConversionItemTableSelectionListener());

		_createConversionItemButton = new Button();
		_createConversionItemButton.setOnAction(new CreateConversionItemButtonClickHandler());
		_createConversionItemButton.setIcon(ImageUtil.loadImageIcon("images/openicon/16x16/actions/list-add-4.png"));
		_deleteConversionItemButton = new Button();
		_deleteConversionItemButton.setOnAction(new DeleteConversionItemButtonClickHandler());
		_deleteConversionItemButton.setIcon(ImageUtil.loadImageIcon("images/openicon/16x16/actions/list-remove-4.png"));

		initialize();
	}
	
	/**
	 * Rebuilds the row list from the conversion's items and clears the selection, which also
	 * clears the detail model.
	 */
	private void initialize() {
		_conversionItemList.removeAllElements();
		for (Numeric2StringConversionItem conversionItem : getConversion().getItems()) {
			_conversionItemList.addElement(new Numeric2StringConversionItemModel(conversionItem));
		}
		selectedConversionItem(null);
	}

	@UiAttribute
	public ZBoolean getFloatingNumeric() {
		return _floatingNumeric;
	}
	
	@UiAttribute
	public ZModel getConversionItemTable() {
		return _conversionItemTable;
	}

	@UiAttribute
	public Button getCreateConversionItem() {
		return _createConversionItemButton;
	}

	@UiAttribute
	public Button getDeleteConversionItem() {
		return _deleteConversionItemButton;
	}
	
	@UiAttribute
	public Numeric2StringConversionItemDetailModel getSelectedConversionItem() {
		return _selectedConversionItemModel;
	}
	
	private class CreateConversionItemButtonClickHandler implements EventListener<ButtonBase.ActionEvent> {
		@Override
		public void handle(ButtonBase.ActionEvent event) {
			// Neue eindeutige Quelle
			double newSourceValue = 0.0d;
			if (!getConversion().getItems().isEmpty()) {
				// Maximal +1
				for (Numeric2StringConversionItem item : getConversion().getItems()) {
					double existingValue = ((Number)item.getSource()).doubleValue();
					if (existingValue >= newSourceValue) {
						newSourceValue = existingValue + 1.0d;
					}
				}
			}
			Object source;
			if (_floatingNumeric.getBooleanValue()) {
				source = newSourceValue; 
			} else {
				// In integer mode the value is cast to long, which drops any fraction.
				source = (long) newSourceValue;
			}
			Numeric2StringConversionItem conversionItem = new Numeric2StringConversionItem(source, "");
			Numeric2StringConversionItemModel conversionItemModel = new Numeric2StringConversionItemModel(conversionItem);
			_conversionItemList.addElement(conversionItemModel);
			// The item goes into both the row list and the conversion so the two keep the same
			// order. The new row is then selected and opened in the detail view.
			getConversion().withItems(conversionItem);
			_conversionItemTable.selectRow(_conversionItemList.indexOf(conversionItemModel), false);
			selectedConversionItem(conversionItemModel);
			getConversionTab().currentConversionContentChanged();
		}
	}
	
	private class DeleteConversionItemButtonClickHandler implements EventListener<ButtonBase.ActionEvent> {
		@Override
		public void handle(ButtonBase.ActionEvent event) {
			// Deletion works only on the selected row and only after the user confirms. Rebuilding
			// through initialize then drops the row and the selection.
			if (_selectedConversionItemModel != null) {
				Numeric2StringConversionItem conversionItem = _selectedConversionItemModel.getConversionItem();
				if (getUser().showAreYouSureRequest(PacI18n.localize("ARE_YOU_SURE"), PacI18n.localize(DELETE_CONVERSION_ITEM_REQUEST))) {
					getConversion().getItems().remove(conversionItem);
					_selectedConversionItemModel = null;
					initialize();
					getConversionTab().currentConversionContentChanged();
					updateAttrMethods("SelectedConversionItem");
				}
			} else {
				getUser().showWarningMessage(PacI18n.localize("NO_ELEMENT_SELECT"), false, true);
			}
		}
	}

	private class ConversionItemTableSelectionListener implements TableSelectionListener {
		@Override
		public void selectionChanged(TableList source, byte type, int row, int column) {
			// Reads the selection from the table rather than from the event's row argument; a
			// negative row means nothing is selected.
			int selectedRow = _conversionItemTable.getSelectedRow();
			if (selectedRow >= 0) {
				selectedConversionItem(_conversionItemList.getElementAt(selectedRow));
			} else {
				selectedConversionItem(null);
			}
		}
	}
	
	/**
	 * Each selection builds a new detail model whose source and target copies are taken from the
	 * item at that moment. The attribute name passed on matches getSelectedConversionItem, so the
	 * UI rereads the detail.
	 */
	private void selectedConversionItem(Numeric2StringConversionItemModel selectedConversionItemModel) {
		if (selectedConversionItemModel == null) {
			_selectedConversionItemModel = null;
		} else {
			_selectedConversionItemModel = new Numeric2StringConversionItemDetailModel(selectedConversionItemModel, this);
		}
		updateAttrMethods("SelectedConversionItem");
	}

	@Override
	public void modelInitialize() {
		super.modelInitialize();
		// Registered after the base class so that changes to the flag reach modelChanged;
		// modelCleanup removes the listener again.
		_floatingNumeric.addModelChangedListener(this);
	}

	@Override
	public void modelCleanup() {
		super.modelCleanup();
		_floatingNumeric.removeModelChangedListener(this);
	}

	@Override
	public void modelChanged(ModelChangedEvent e) {
		super.modelChanged(e);
		if (e.getSource() == _floatingNumeric) {
			boolean floatingNumeric = _floatingNumeric.getBooleanValue();
			for (int i=0; i<_conversionItemList.getElementCount(); i++) {
				Numeric2StringConversionItemModel conversionItemModel = _conversionItemList.getElementAt(i);
				Numeric2StringConversionItem conversionItem = conversionItemModel.getConversionItem();
				if (floatingNumeric) {
					// Switching to floating turns Long 3 into Double 3.0. Switching back uses
					// longValue, so 2.7 becomes 2 and -2.7 becomes -2.
					conversionItem.setSource(new Double(((Number)conversionItem.getSource()).doubleValue()));
				} else {
					conversionItem.setSource(new Long(((Number)conversionItem.getSource()).longValue()));
				}
			}
			getConversionTab().currentConversionContentChanged();
			updateAttrMethods("ConversionItemTable");
			// Detaillierung der selektierten Zeile muss ebenfalls angepasst werden, da dezidierte Number-Klasse benutzt wird
			int selectedRow = _conversionItemTable.getSelectedRow();
			if (selectedRow >= 0) {
				selectedConversionItem(_conversionItemList.getElementAt(selectedRow));
			}
		}
	}
	
	/**
	 * Called by the detail model after it stores a source or target edit, so the tab sees the
	 * change and the table shows the new values.
	 */
	public void currentConversionItemChanged() {
		getConversionTab().currentConversionContentChanged();
		updateAttrMethods("ConversionItemTable");
	}

	/**
	 * Returns the first item whose source equals the given value, or null if none does.
	 * Number.equals also compares the class, so Long 1 does not match Double 1.0.
	 */
	public Numeric2StringConversionItem getConversionItem(Number sourceValue) {
		for (Numeric2StringConversionItem item : getConversion().getItems()) {
			if (sourceValue.equals(item.getSource())) {
				return item;
			}
		}
		return null;
	}
}
