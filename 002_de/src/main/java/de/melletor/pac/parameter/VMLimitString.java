/*
 * Presents a LimitString to the view as two attributes. LimitString is read through a cast of the
 * inherited model field. Name is the ZModel held in the identifier of that model's own identifier.
 * Nothing is cached; every call goes back to the model.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public final class VMLimitString extends VMNamedViewableCopyableEditable
{
  public static final String VERSION = "";

  public VMLimitString(LimitString limit)
  {
    super(limit);
  }

//**********************************************************************
//   public Field LimitString
//**********************************************************************

  public ZModel getAttrLimitString()
  {
    return ((LimitString)model).getAttrLimitString();
  }

//**********************************************************************
//   public Field Name
//**********************************************************************

  public ZModel getAttrName()
  {
    return model.getZIdentifier().getZIdentifier();
  }

}
