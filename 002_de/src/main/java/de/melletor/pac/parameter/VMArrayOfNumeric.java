/*
 * View model for an ArrayOfNumeric parameter. It shows the elements in a TableList built from the
 * parameter's numeric list model and exposes the numeric type. Its actions fill the array with
 * test values of the current numeric type, clear it, insert at the selected row, and remove the
 * selected row after confirmation. Add and remove let exceptions reach the caller.
 * InvalidTypeException from setArray in the test and clear actions is logged.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.util.PacAreYouSureDialog;
import de.melletor.pac.util.PacModalMessage;

public final class VMArrayOfNumeric extends VMParameterValue
{
  //----------------------------------------------------------------------
  // ATTRIBUTE STATIC
  //
  public static final String VERSION = "";

  private static final String REMOVE = "VMArrayOfNumeric.REMOVE";
  /**
   * This key reads the VMArrayOfString entry, so the empty-selection message text comes from that
   * translation.
   */
  private static final String ARRAY_EMPTY = "VMArrayOfString.ARRAY_EMPTY";

  //----------------------------------------------------------------------
  // ATTRIBUTE
  //
  private transient ArrayOfNumeric _model;
  private transient TableList <ZListModel> tableList;

  //----------------------------------------------------------------------
  // METHOD
  //
  //----------------------------------------------------------------------
  public VMArrayOfNumeric(ArrayOfNumeric model)
  //----------------------------------------------------------------------
  {
    super(model);
    setArrayOfNumeric(model);
    // getAttrNumericArray exposes the table built from this list model, not the list model itself.
    ZListModel zListModel = (ZListModel) getArrayOfNumeric().getAttrNumericArray();
    tableList = new TableList(
            zListModel,
            new VMArrayTableLineWrapper(),
            new VMArrayTableColumnSetting(),
            new VMArrayTableSetting(),
            null);
  }

  //----------------------------------------------------------------------
  public static String trans(String id)
  //----------------------------------------------------------------------
  {
	// Static lookup of a message key through PacConfig, so it can be used without an instance.
	return PacConfig.getTranslationString(id);
  }

  //----------------------------------------------------------------------
  private void setArrayOfNumeric(ArrayOfNumeric model)
  //----------------------------------------------------------------------
  {
    _model = model;
  }

  //----------------------------------------------------------------------
  private ArrayOfNumeric getArrayOfNumeric()
  //----------------------------------------------------------------------
  {
    return _model;
  }

  //----------------------------------------------------------------------
  public ZModel getAttrNumericArray()
  //----------------------------------------------------------------------
  {
    return tableList;
  }

  //----------------------------------------------------------------------
  public ZModel getAttrNumericType()
  //----------------------------------------------------------------------
  {
    return getArrayOfNumeric().getAttrNumericType();
  }

  //----------------------------------------------------------------------
  public void doMthdSetTestArray()
  //----------------------------------------------------------------------
  {
    try
    {
      ZList <ZNumber> arr = new ZList<ZNumber>();
      // Nine values, 2 through 10, each wrapped in the class matching the numeric type. Type 0
      // gives bytes 2 to 10, and type 1 gives doubles 2.0 to 10.0.
      for (int i = 2; i <= 10; i++)
      {
        // numeric type codes: 0 byte, 1 double, 2 float, 3 integer, 4 short
        switch (getArrayOfNumeric().getNumericType())
        {
        case 0:
          arr.addElement(new ZByte((byte) i));
          break;
        case 1:
          arr.addElement(new ZDouble(i));
          break;
        case 2:
          arr.addElement(new ZFloat(i));
          break;
        case 3:
          arr.addElement(new ZInteger(i));
          break;
        case 4:
          arr.addElement(new ZShort((short) i));
          break;
        }
      }
      // For a type code outside 0 to 4 no case matches, so an empty list is set.
      getArrayOfNumeric().setArray(arr);
    }
    catch (InvalidTypeException e)
    {
      getLogger().error("doMthdSetTestArray failed", e);
    }
  }

  //----------------------------------------------------------------------
  public void doMthdClearArray()
  //----------------------------------------------------------------------
  {
    try
    {
      ZList <ZNumber> arr = new ZList<ZNumber>();
      // Clearing sets an empty list through the same setArray path, so the same exception logging
      // applies.
      getArrayOfNumeric().setArray(arr);
    }
    catch (InvalidTypeException e)
    {
	  getLogger().error("doMthdClearArray failed", e);
    }
  }

  //----------------------------------------------------------------------
  public void doMthdAddElement(ZMethodInvoker mi)
  //----------------------------------------------------------------------
  {
    int selection = tableList.getSelectedRow();
    // No selection gives a negative row; the new element then goes to index 0.
    if (selection < 0)
      selection = 0;
    getArrayOfNumeric().insertElement(selection);
  }

  //----------------------------------------------------------------------
  public void doMthdRemoveElement(ZMethodInvoker mthdInvoker)
  //----------------------------------------------------------------------
  {
    // A negative selection means no row is chosen, so a message is shown and nothing is removed.
    if (tableList.getSelectedRow() < 0)
    {
      new PacModalMessage(mthdInvoker, ZConstantString.getConstant(trans(ARRAY_EMPTY)));
      return;
    }

    PacAreYouSureDialog ays = new PacAreYouSureDialog(mthdInvoker, new ZString(trans(REMOVE)));
    // Removal goes ahead only when the confirmation dialog reports valid input.
    if (ays.isInputValid() == false)
      return;

    // The selection is read again after the dialog closes, and that row is the one removed.
    int intSelection = tableList.getSelectedRow();
    getArrayOfNumeric().removeElement(intSelection);
  }
}
