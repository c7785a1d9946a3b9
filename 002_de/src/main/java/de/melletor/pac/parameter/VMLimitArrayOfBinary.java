/*
 * Presents a LimitArrayOfBinary to the view as two attributes, MinSize and MaxSize. The
 * constructor passes the limit to the superclass, which keeps it in the inherited model field.
 * Each accessor casts that field back and returns the limit's attribute on every call, with
 * nothing cached.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public final class VMLimitArrayOfBinary extends VMNamedViewableCopyableEditable
{
  public static final String VERSION = "";

  public VMLimitArrayOfBinary(LimitArrayOfBinary limit)
  {
    super(limit);
  }

  private LimitArrayOfBinary getLimitArrayOfBinary()
  {
    return (LimitArrayOfBinary)model;
  }

//**********************************************************************
//   public Field MinSize
//**********************************************************************

  public ZModel getAttrMinSize()
  {
    return ((LimitArrayOfBinary)model).getAttrMinSize();
  }

//**********************************************************************
//   public Field MaxSize
//**********************************************************************

  public ZModel getAttrMaxSize()
  {
    return ((LimitArrayOfBinary)model).getAttrMaxSize();
  }

}
