/*
 * Table setup shared by both tables of the SECS parameter dialog. It supplies five read-only,
 * hideable columns (path, name, VID, data type and variable type), with their headers and size
 * values. It also turns each ParameterValue row into display strings. Clipboard copy and scrolling
 * to the selection are enabled.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.AbstractTableSetting;
import de.melletor.ZStandardDialogs.tablelist.TableColumnSetting;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.parameter.ParameterValue;

public class SelectSecsParametersTlw extends AbstractTableSetting
    implements TableLineWrapper, TableColumnSetting {

  /**
   * One entry per column, indexed like getHeader and getElementAt. Its length is the column count
   * that getElementCount returns, and getHeaderSize throws for an index outside 0 to 4.
   */
  private final static byte[] COLUMN_SIZES = new byte[] { 25, 20, 10, 15, 20 };
  private final static String HEADER_PATH = "Path";
  private final static String HEADER_NAME = "Name";
  private final static String HEADER_VARIABLE_TYPE = "Variable Type";
  private final static String HEADER_PARAMETER_TYPE = "Data Type";
  private final static String HEADER_SECS_VID = "VID";

  @Override
  public byte getSelectionMode() {
    return 8;
  }

  @Override
  public boolean isClipboardEnabled() {
    return true;
  }

  @Override
  public boolean isScrollingToSelection() {
    return true;
  }

  @Override
  public ZModel getHeader(int columnIndex) {

    // The column order here must match getElementAt: column 2 is the VID, 3 the data type and 4
    // the variable type.
    switch (columnIndex) {
    case 0:
      return ZConstantString.getConstant(HEADER_PATH);
    case 1:
      return ZConstantString.getConstant(HEADER_NAME);
    case 2:
      return ZConstantString.getConstant(HEADER_SECS_VID);
    case 3:
      return ZConstantString.getConstant(HEADER_PARAMETER_TYPE);
    case 4:
      return ZConstantString.getConstant(HEADER_VARIABLE_TYPE);
    default:
      return ZConstantString.getConstant("undefined");
    }
  }

  @Override
  public int getHeaderPixelSize(int columnIndex) {
    return 0;
  }

  @Override
  public byte getHeaderSize(int columnIndex) {
    return COLUMN_SIZES[columnIndex];
  }

  @Override
  public boolean isEditable(int columnIndex) {
    return false;
  }

  @Override
  public boolean isHandlingColumnChanges(int columnIndex) {
    return false;
  }

  @Override
  public boolean isHideable(int columnIndex) {
    return true;
  }

  /**
   * Column 0 shows the qualified name of the parameter's set, and column 4 shows the SECS type, or
   * empty text when it is null. A row that is not a ParameterValue yields "Wrong type" text with
   * its class name, and an unknown column yields "Invalid position" text.
   */
  @Override
  public ZModel getElementAt(ZModel element, int pos, int row) {
    if (element instanceof ParameterValue) {
      ParameterValue pv = (ParameterValue) element;

      switch (pos) {
      case 0:
        return ZConstantString.getConstant(pv.getParameterDefinition().getParameterSet()
            .nameQualifiedTo(""));
      case 1:
        return ZConstantString.getConstant(pv.getName());
      case 2:
        return ZConstantString.getConstant(pv.getSecsVID());
      case 3:
        return ZConstantString.getConstant(pv.getTypeToDisplay());
      case 4:
        String secsType = pv.getSecsType();
        return ZConstantString.getConstant(secsType != null ? secsType : "");
      default:
        return ZConstantString.getConstant("Invalid position " + pos);
      }
    }
    return ZConstantString.getConstant("Wrong type " + element.getClass().getSimpleName());
  }

  /**
   * Counts columns, not rows.
   */
  @Override
  public int getElementCount() {
    return COLUMN_SIZES.length;
  }
}
