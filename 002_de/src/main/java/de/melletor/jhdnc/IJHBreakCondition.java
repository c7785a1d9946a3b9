/*
 * Describes when a program should break: on optional stops, on programmed stops, or at a line in a
 * file. Getters read back the two flags, the condition kind, the file name, the line number and
 * the skip count.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.Optional;
import com4j.VTID;

@IID("{A1AED0B3-097C-41AE-B3F9-FA89E27238CB}")
public abstract interface IJHBreakCondition
  extends Com4jObject
{
  /**
   * The setters and getters here are separate methods with distinct DISPIDs, not property get/put
   * pairs sharing one DISPID.
   */
  @VTID(7)
  @DISPID(1)
  public abstract void breakOnOptionalStop(boolean p0);
  
  @VTID(8)
  @DISPID(2)
  public abstract void breakOnProgrammedStop(boolean p0);
  
  /**
   * The trailing optional argument is marshalled as a VARIANT and may be omitted.
   */
  @VTID(9)
  @DISPID(3)
  public abstract void breakOnLineInFile(int p0, int p1, @Optional @MarshalAs(NativeType.VARIANT) Object p2);
  
  @VTID(10)
  @DISPID(4)
  public abstract boolean bBreakOnOptionalStop();
  
  @VTID(11)
  @DISPID(5)
  public abstract boolean bBreakOnProgrammedStop();
  
  @VTID(12)
  @DISPID(6)
  public abstract DNC_PROGRAMBREAKCONDITION_KIND kind();
  
  @VTID(13)
  @DISPID(7)
  public abstract String bstrProgramFilename();
  
  @VTID(14)
  @DISPID(8)
  public abstract int lLineNr();
  
  @VTID(15)
  @DISPID(9)
  public abstract int lSkipCount();
}
