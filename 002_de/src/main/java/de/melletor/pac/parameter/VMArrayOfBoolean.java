/*
 * View model for an ArrayOfBoolean parameter that shows its elements in a TableList marked
 * homogenous and offers add, remove and test-fill actions. The constructor takes the parameter's
 * list model. It builds the table with one anonymous column setting, titled "Value" for column 1,
 * passed as both the second and the third argument. Add inserts at the selected row, or at 0 when
 * nothing is selected. Remove shows a message when nothing is selected, asks for confirmation,
 * then removes the selected row. Failures in add, remove and test fill go to ErrorManager.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.util.PacAreYouSureDialog;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

public final class VMArrayOfBoolean extends VMParameterValue {
  //----------------------------------------------------------------------
  // ATTRIBUTE STATIC
  //
  private static final long serialVersionUID = 1L;
  
  public static final String VERSION = "";

  private static final String REMOVE = "VMArrayOfBoolean.REMOVE";
  private static final String ARRAY_EMPTY = "VMArrayOfBoolean.ARRAY_EMPTY";
  
  /**
   * One header object shared by all instances and returned for column 1 only; other columns keep
   * the default headers.
   */
  private static final ZBoolean booleanHeader = new ZBoolean(ZConstantString.getConstant("Value"));

  //----------------------------------------------------------------------
  // ATTRIBUTE
  //
  private transient ArrayOfBoolean _model;
  /**
   * Transient, so the table is not written when this view model is serialized.
   */
  private transient TableList<ZListModel> tableList;

  //----------------------------------------------------------------------
  // METHOD
  //
  public VMArrayOfBoolean(ArrayOfBoolean model) {
    super(model);
    setArrayOfBoolean(model);
    ZListModel zListModel = (ZListModel) getArrayOfBoolean().getAttrBooleanArray();
    VMArrayTableColumnSetting tableColumnSetting = new VMArrayTableColumnSetting() {
      @Override
      public ZModel getHeader(int columnIndex) {
        switch (columnIndex) {
        case 1:
          return booleanHeader;
        default:
          return super.getHeader(columnIndex);
        }
      }
    };
    tableList = new TableList(zListModel, tableColumnSetting, tableColumnSetting, new VMArrayTableSetting(), null);
    tableList.setHomogenous(true);
  }

  //----------------------------------------------------------------------
  public static String trans(String id) {
    //----------------------------------------------------------------------
    return PacConfig.getTranslationString(id);
  }

  //----------------------------------------------------------------------
  private void setArrayOfBoolean(ArrayOfBoolean model) {
    //----------------------------------------------------------------------
    _model = model;
  }

  //----------------------------------------------------------------------
  private ArrayOfBoolean getArrayOfBoolean() {
    //----------------------------------------------------------------------
    return _model;
  }

  //----------------------------------------------------------------------
  public ZModel getAttrBooleanArray() {
    //----------------------------------------------------------------------
    return tableList;
  }

  //----------------------------------------------------------------------
  public void doMthdSetTestArray() {
    //----------------------------------------------------------------------
    ZList<ZBoolean> arr = new ZList<ZBoolean>();
    // Builds ten elements from the lowest bit of i: even indices get true and odd ones false,
    // giving true,false,... ending with false at index 9.
    for (int i = 0; i < 10; i++) {
      if ((i & 0x01) != 0) {
        arr.addElement(new ZBoolean(false));
      } else {
        arr.addElement(new ZBoolean(true));
      }
    }
    try {
      getArrayOfBoolean().setArray(arr);
    } catch (InvalidTypeException e) {
      ErrorManager.handleError(e, this);
    }
  }

  //----------------------------------------------------------------------
  public void doMthdAddElement(ZMethodInvoker mi) {
    //----------------------------------------------------------------------
    try {
      int selection = tableList.getSelectedRow();
      if (selection < 0) {
        // With no row selected the row is negative, so the new element is inserted at index 0.
        selection = 0;
      }
      getArrayOfBoolean().insertElement(selection);
    } catch (Throwable th) {
      // Catching Throwable sends any failure, including runtime errors, to ErrorManager instead of
      // the caller.
      ErrorManager.handleError(th, this);
    }
  }

  //----------------------------------------------------------------------
  public void doMthdRemoveElement(ZMethodInvoker mthdInvoker) {
    //----------------------------------------------------------------------
    if (tableList.getSelectedRow() < 0) {
      // A negative selected row means nothing is chosen, so the ARRAY_EMPTY message is shown and
      // nothing is removed.
      new PacModalMessage(mthdInvoker, ZConstantString.getConstant(trans(ARRAY_EMPTY)));
      return;
    }

    PacAreYouSureDialog ays = new PacAreYouSureDialog(mthdInvoker, new ZString(trans(REMOVE)));
    // Removal goes ahead only when the confirmation dialog reports valid input.
    if (!ays.isInputValid()) {
      return;
    }

    try {
      // The selection is read again after the dialog, and that row is the index removed.
      int intSelection = tableList.getSelectedRow();
      getArrayOfBoolean().removeElement(intSelection);
    } catch (Throwable th) {
      ErrorManager.handleError(th, this);
    }
  }
}
