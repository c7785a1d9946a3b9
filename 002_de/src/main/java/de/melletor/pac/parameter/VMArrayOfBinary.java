/*
 * View model for an ArrayOfBinary parameter. It wraps the parameter's list model in a TableList
 * with the shared array line wrapper, column setting and table setting, and exposes that table as
 * the binary array attribute. A test action replaces the array content with the bytes of a fixed
 * text.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.ZByteArray;

public final class VMArrayOfBinary extends VMParameterValue
{
  //----------------------------------------------------------------------
  // ATTRIBUTE STATIC
  //
  public static final String VERSION = "";

  private static final String REMOVE = "VMArrayOfNumeric.REMOVE";
  private static final String ARRAY_EMPTY = "VMArrayOfString.ARRAY_EMPTY";

  //----------------------------------------------------------------------
  // ATTRIBUTE
  //
  private transient TableList <ZListModel> tableList;
  /**
   * Holds the same object the constructor passed to the base; getArrayOfBinary reads the base's
   * model field instead.
   */
  private ArrayOfBinary _arrayOfBinary;

  //----------------------------------------------------------------------
  // METHOD
  //
  //----------------------------------------------------------------------
  public VMArrayOfBinary(ArrayOfBinary model)
  //----------------------------------------------------------------------
  {
    super(model);
    _arrayOfBinary = model;
    // The table is built once from the list model at construction and is transient, so it is not
    // written when this view model is serialized.
    ZListModel zListModel = (ZListModel) model.toZModel();
    tableList = new TableList(
            zListModel,
            new VMArrayTableLineWrapper(),
            new VMArrayTableColumnSetting(),
            new VMArrayTableSetting(),
            null);
  }

  //----------------------------------------------------------------------
  private ArrayOfBinary getArrayOfBinary()
  //----------------------------------------------------------------------
  {
    return (ArrayOfBinary)model;
  }

  //----------------------------------------------------------------------
  public ZModel getAttrBinaryArray()
  //----------------------------------------------------------------------
  {
    return tableList;
  }

  //----------------------------------------------------------------------
  public void doMthdSetTestByteArray()
  //----------------------------------------------------------------------
  {
    try {
      byte[] ba = (new String("TestByteArray")).getBytes();
      ZByteArray arr = new ZByteArray(ba);
      // Any exception while building or setting the array is logged and not rethrown.
      getArrayOfBinary().setByteArray(arr);
    }
    catch (Exception e) {
      getLogger().error("doMthdSetTestByteArray failed", e);
    }
  }
}
