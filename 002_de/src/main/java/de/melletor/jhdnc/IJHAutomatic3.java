/*
 * Adds program selection, stop and cancel, and conversion of a cutter position plus a tool id into
 * lists of machine axis positions.
 */
package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.Optional;
import com4j.VTID;

@IID("{AF749031-BA62-4834-AF0D-BFA3F063BD71}")
public abstract interface IJHAutomatic3
  extends IJHAutomatic2
{
  /**
   * The optional third argument is marshalled as a VARIANT, so callers may leave it out; slots
   * continue at 21.
   */
  @VTID(21)
  @DISPID(16)
  public abstract void selectProgram(int p0, String p1, @Optional @MarshalAs(NativeType.VARIANT) Object p2);
  
  @VTID(22)
  @DISPID(17)
  public abstract void stopProgram(int p0, boolean p1);
  
  @VTID(23)
  @DISPID(18)
  public abstract void cancelProgram(int p0);
  
  /**
   * The result is a list of axis-position lists; each inner list is reached through item.
   */
  @VTID(24)
  @DISPID(19)
  public abstract IJHAxisPositionListList getMachinePositionsFromCutterPosition(int p0, IJHCutterPosition p1, IJHToolId p2);
}
