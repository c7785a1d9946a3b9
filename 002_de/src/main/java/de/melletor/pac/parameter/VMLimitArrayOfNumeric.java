/*
 * Presents a LimitArrayOfNumeric to the view as four attributes: the bounds MinValue and MaxValue
 * plus MinSize and MaxSize. Each accessor casts the inherited model field back to
 * LimitArrayOfNumeric and returns whatever ZModel the limit supplies, fetched again on every call.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public final class VMLimitArrayOfNumeric extends VMNamedViewableCopyableEditable
{
  public static final String VERSION = "";

  /**
   * The parameter type is the only thing that fixes the runtime type of the model; the casts in
   * the accessors below rely on it.
   */
  public VMLimitArrayOfNumeric(LimitArrayOfNumeric limit)
  {
    super(limit);
  }

  private LimitArrayOfNumeric getLimitArrayOfNumeric()
  {
    return (LimitArrayOfNumeric)model;
  }

//**********************************************************************
//   public Field MinValue
//**********************************************************************

  public ZModel getAttrMinValue()
  {
    return ((LimitArrayOfNumeric)model).getAttrMinValue();
  }

//**********************************************************************
//   public Field MaxValue
//**********************************************************************

  public ZModel getAttrMaxValue()
  {
    return ((LimitArrayOfNumeric)model).getAttrMaxValue();
  }

//**********************************************************************
//   public Field MinSize
//**********************************************************************

  public ZModel getAttrMinSize()
  {
    return ((LimitArrayOfNumeric)model).getAttrMinSize();
  }

//**********************************************************************
//   public Field MaxSize
//**********************************************************************

  public ZModel getAttrMaxSize()
  {
    return ((LimitArrayOfNumeric)model).getAttrMaxSize();
  }

}
