/*
 * Presents a LimitArrayOfString to the view as LimitString, MinSize, MaxSize and Name attributes.
 * The first three are read from the wrapped limit on each call, through a cast of the inherited
 * model field. Name does not come from the limit: it is taken from this view-model's own
 * identifier.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public final class VMLimitArrayOfString extends VMNamedViewableCopyableEditable 
{
  public static final String VERSION = "";

  public VMLimitArrayOfString(LimitArrayOfString limit)
  {
    super(limit);
  }

  private LimitArrayOfString getLimitArrayOfString()
  {
    return (LimitArrayOfString)model;
  }

//**********************************************************************
//   public Field LimitString
//**********************************************************************

  public ZModel getAttrLimitString()
  {
    return ((LimitArrayOfString)model).getAttrLimitString();
  }

//**********************************************************************
//   public Field MinSize
//**********************************************************************

  public ZModel getAttrMinSize()
  {
    return ((LimitArrayOfString)model).getAttrMinSize();
  }

//**********************************************************************
//   public Field MaxSize
//**********************************************************************

  public ZModel getAttrMaxSize()
  {
    return ((LimitArrayOfString)model).getAttrMaxSize();
  }

//**********************************************************************
//   public Field Name
//**********************************************************************

  public ZModel getAttrName()
  {
    // Unwraps twice: first getZIdentifier() of this view-model, then the ZModel held inside that
    // identifier. The displayed name therefore follows the identifier, not a field of
    // LimitArrayOfString.
    return getZIdentifier().getZIdentifier();
  }

}
