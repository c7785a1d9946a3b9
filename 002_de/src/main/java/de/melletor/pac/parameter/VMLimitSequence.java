/*
 * Presents a LimitSequence to the view as two attributes, MinSize and MaxSize. The constructor
 * passes the limit to the superclass, which keeps it in the inherited model field. Each accessor
 * casts that field back and asks the limit again on every call.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public final class VMLimitSequence extends VMNamedViewableCopyableEditable
{
  public static final String VERSION = "";

  public VMLimitSequence(LimitSequence limit)
  {
    super(limit);
  }

  private LimitSequence getLimitSequence()
  {
    return (LimitSequence)model;
  }

//**********************************************************************
//   public Field MinSize
//**********************************************************************

  public ZModel getAttrMinSize()
  {
    return ((LimitSequence)model).getAttrMinSize();
  }

//**********************************************************************
//   public Field MaxSize
//**********************************************************************

  public ZModel getAttrMaxSize()
  {
    return ((LimitSequence)model).getAttrMaxSize();
  }

}
