/*
 * Describes the two-column table of constant conversion items: column 0 is the source and column 1
 * is the target, each under a localized header. It maps each row's ConstantConversionItemModel to
 * the cell models for those columns. No cell is reported as editable in place.
 */
package de.melletor.pac.mapping.view;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;

public class ConstantConversionItemTableLineWrapper extends AbstractTableSetting implements TableLineWrapper, TableColumnSetting {
  
  @Override
  public ZModel getHeader(int columnIndex) {
    // Indexes outside 0 and 1 get no header (null).
    switch (columnIndex) {
      case 0:
        return ZConstantString.getConstant(ConstantConversionItemModel.localizedAttributeSource());
      case 1:
        return ZConstantString.getConstant(ConstantConversionItemModel.localizedAttributeTarget());
      default:
        return null;
    }
  }
  
  @Override
  public boolean isHideable(int columnIndex) {
    return true;
  }

  @Override
  public boolean isEditable(int columnIndex) {
    return false;
  }

  @Override
  public byte getHeaderSize(int columnIndex) {
    // Both columns get a header size of 50; any other index gets 0.
    switch (columnIndex) {
      case 0:
        return 50;
      case 1:
        return 50;
      default:
        return 0;
    }
  }

  @Override
  public int getHeaderPixelSize(int columnIndex) {
    return 0;
  }
  
  @Override
  public boolean isHandlingColumnChanges(int columnIndex) {
    return true;
  }

  @Override
  public int getElementCount() {
    // Must match the columns handled by getHeader and getElementAt.
    return 2;
  }

  @Override
  public ZModel getElementAt(ZModel element, int pos, int row) {
    // Assumes each row element is a ConstantConversionItemModel, as in the list
    // ConstantConversionModel builds; any other type throws ClassCastException.
    ConstantConversionItemModel model = (ConstantConversionItemModel) element;
    switch (pos) {
      case 0:
        return model.getSourceModel();
      case 1:
        return model.getTargetModel();
      default:
        return null;
    }
  }
  
  @Override
  public byte getSelectionMode() {
    return 1;
  }
}
