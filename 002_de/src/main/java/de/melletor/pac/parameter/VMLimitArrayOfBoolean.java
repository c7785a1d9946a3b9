/*
 * Presents a LimitArrayOfBoolean to the view as two attributes, MinSize and MaxSize. The
 * constructor passes the limit to the superclass, which keeps it in the inherited model field.
 * Each accessor casts that field back and returns the limit's current attribute, with nothing
 * cached here.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public final class VMLimitArrayOfBoolean extends VMNamedViewableCopyableEditable
{
  public static final String VERSION = "";

  public VMLimitArrayOfBoolean(LimitArrayOfBoolean limit)
  {
    super(limit);
  }

  private LimitArrayOfBoolean getLimitArrayOfBoolean()
  {
    return (LimitArrayOfBoolean)model;
  }

//**********************************************************************
//   public Field MinSize
//**********************************************************************

  public ZModel getAttrMinSize()
  {
    return ((LimitArrayOfBoolean)model).getAttrMinSize();
  }

//**********************************************************************
//   public Field MaxSize
//**********************************************************************

  public ZModel getAttrMaxSize()
  {
    return ((LimitArrayOfBoolean)model).getAttrMaxSize();
  }

}
