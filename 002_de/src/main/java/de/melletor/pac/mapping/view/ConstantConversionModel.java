/*
 * Editing view of a constant conversion. It keeps a list of row models that mirrors the
 * conversion's items, shows them in a table, and offers create and delete buttons. Selecting a row
 * replaces the detail model with a new ConstantConversionItemDetailModel and announces the
 * SelectedConversionItem attribute as changed. Create and delete update both the conversion's
 * items and the row list, and each content change is reported to the conversion tab. The detail
 * model calls back through getConversionItem for duplicate checks and through
 * currentConversionItemChanged after edits.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZStandardDialogs.tablelist.TableSelectionListener;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.mapping.conversion.ConstantConverter;
import de.melletor.pac.mapping.data.ConstantConversion;
import de.melletor.pac.mapping.data.ConstantConversionItem;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.util.ImageUtil;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAttribute;
import de.melletor.util.data.event.EventListener;

public class ConstantConversionModel extends ConversionModel<ConstantConversion> {

  private static final long serialVersionUID = 1L;
  private static final String DELETE_CONVERSION_ITEM_REQUEST = "ConstantConversionModel.DeleteConversionItemRequest";

  private final ZList<ConstantConversionItemModel> _conversionItemList;
  private final TableList<ConstantConversionItemModel> _conversionItemTable;
  private ConstantConversionItemDetailModel _selectedConversionItemModel;
  private final Button _createConversionItemButton;
  private final Button _deleteConversionItemButton;

  public ConstantConversionModel(ConstantConversion conversion, PacUser user, ConversionTab conversionTab) {
    // Passing editable true lets the name be renamed through ConversionModel.
    super(conversion, user, conversionTab, true);
    _conversionItemList = new ZList<ConstantConversionItemModel>();
    ConstantConversionItemTableLineWrapper conversionItemTlw = new ConstantConversionItemTableLineWrapper();
    // One wrapper instance serves as the header, line and column settings of the table.
    _conversionItemTable = new TableList<ConstantConversionItemModel>(_conversionItemList, conversionItemTlw, conversionItemTlw, conversionItemTlw, new ConversionItemTableSelectionListener());
    
    _createConversionItemButton = new Button();
    _createConversionItemButton.setOnAction(new CreateConversionItemButtonClickHandler());
    _createConversionItemButton.setIcon(ImageUtil.loadImageIcon("images/openicon/16x16/actions/list-add-4.png"));
    
    _deleteConversionItemButton = new Button();
    _deleteConversionItemButton.setOnAction(new DeleteConversionItemButtonClickHandler());
    _deleteConversionItemButton.setIcon(ImageUtil.loadImageIcon("images/openicon/16x16/actions/list-remove-4.png"));
    
    // Runs last because selectedConversionItem fires an attribute event, which needs the fields
    // set.
    initialize();
  }
  
  private void initialize() {
    // Clearing first makes this rebuild the rows rather than append duplicates.
    _conversionItemList.removeAllElements();
    for (ConstantConversionItem conversionItem : getConversion().getItems()) {
      _conversionItemList.addElement(new ConstantConversionItemModel(conversionItem));
    }
    
    // The view starts with no selected item.
    selectedConversionItem(null);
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
  public ConstantConversionItemDetailModel getSelectedConversionItem() {
    return _selectedConversionItemModel;
  }

  private class CreateConversionItemButtonClickHandler implements EventListener<ButtonBase.ActionEvent> {
    @Override
    public void handle(ButtonBase.ActionEvent event) {
      // new source value is one above the highest numeric source value
      double newSourceValue = 0;
      if (!getConversion().getItems().isEmpty()) {
        for (ConstantConversionItem item : getConversion().getItems()) {
          try {
            // A value with 4.2 as its highest source gives 5: floor(4.2)+1. With sources "1",
            // "4.2" and "x", the start value 0 becomes 2, then 5, and "x" is skipped. Negative
            // sources never reach the start value of 0. Exceptions other than
            // NumberFormatException propagate out of the handler.
            double existingValue = ConstantConverter.asDouble(item.getSource());
            if (existingValue >= newSourceValue) {
              newSourceValue = Math.floor(existingValue) + 1;
            }
          } catch (NumberFormatException e) {
            // non-numeric source values are ignored
          }
        }
      }
      // The value is always whole here: a highest source of 2.5 gives 3, stored as "3".
      String source = String.valueOf((long) newSourceValue);
      // The new item starts with an empty target.
      ConstantConversionItem conversionItem = new ConstantConversionItem(source, "");
      ConstantConversionItemModel conversionItemModel = new ConstantConversionItemModel(conversionItem);
      // The row list and the conversion both receive the new item, which keeps the table aligned
      // with the data.
      _conversionItemList.addElement(conversionItemModel);
      getConversion().withItems(conversionItem);
      // Highlights the new row in the table, then builds its detail model explicitly.
      _conversionItemTable.selectRow(_conversionItemList.indexOf(conversionItemModel), false);
      selectedConversionItem(conversionItemModel);
      getConversionTab().currentConversionContentChanged();
    }
  }

  private class DeleteConversionItemButtonClickHandler implements EventListener<ButtonBase.ActionEvent> {
    @Override
    public void handle(ButtonBase.ActionEvent event) {
      // Deleting requires a selection; without one, the user gets a warning instead.
      if (_selectedConversionItemModel != null) {
        ConstantConversionItem conversionItem = _selectedConversionItemModel.getConversionItem();
        if (getUser().showAreYouSureRequest(PacI18n.localize("ARE_YOU_SURE"), PacI18n.localize(DELETE_CONVERSION_ITEM_REQUEST))) {
          // Removal from the conversion and from the row list are separate steps. If the row is
          // not found, indexOf gives -1 and that step is skipped.
          getConversion().getItems().remove(conversionItem);
          int pos = _conversionItemList.indexOf(_selectedConversionItemModel.getConversionItemModel());
          if (pos >= 0) {
            _conversionItemList.removeElementAt(pos);
          }
          // Clears the detail view, since its item no longer exists.
          selectedConversionItem(null);
          getConversionTab().currentConversionContentChanged();
        }
      } else {
        getUser().showWarningMessage(PacI18n.localize("NO_ELEMENT_SELECT"), false, true);
      }
    }
  }
  
  private class ConversionItemTableSelectionListener implements TableSelectionListener<ConstantConversionItemModel> {
    @Override
    public void selectionChanged(TableList<ConstantConversionItemModel> source, byte type, int row, int column) {
      // Reads the table's current selection rather than the event's row argument; a negative value
      // means nothing is selected.
      int selectedRow = _conversionItemTable.getSelectedRow();
      if (selectedRow >= 0) {
        selectedConversionItem((ConstantConversionItemModel) _conversionItemList.getElementAt(selectedRow));
      } else {
        selectedConversionItem(null);
      }
    }
  }
  
  /**
   * Each call builds a fresh detail model from the row's current values. The attribute event named
   * SelectedConversionItem makes the UI re-read getSelectedConversionItem.
   */
  private void selectedConversionItem(ConstantConversionItemModel selectedConversionItemModel) {
    if (selectedConversionItemModel == null) {
      _selectedConversionItemModel = null;
    } else {
      _selectedConversionItemModel = new ConstantConversionItemDetailModel(selectedConversionItemModel, this);
    }
    updateAttrMethods("SelectedConversionItem");
  }
  
  public void currentConversionItemChanged() {
    getConversionTab().currentConversionContentChanged();
  }
  
  @Override
  public void modelInitialize() {
    super.modelInitialize();
  }

  @Override
  public void modelCleanup() {
    super.modelCleanup();
  }

  /**
   * @return existing conversion item with the given source value, or null
   */
  public ConstantConversionItem getConversionItem(String sourceValue) {
    // A linear scan using String.equals, which is false for any source that is not a String. A
    // null sourceValue throws NullPointerException.
    for (ConstantConversionItem item : getConversion().getItems()) {
      if (sourceValue.equals(item.getSource())) {
        return item;
      }
    }
    return null;
  }
}
