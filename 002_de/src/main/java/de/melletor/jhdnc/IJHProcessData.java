package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * Each method returns its time only through the two out parameters, split into hours and minutes.
 * A total in minutes is lHours * 60 + lMinutes; for example, 3 and 15 give 195. Only
 * getSpindleRunningTime takes an input, the spindle index. VTIDs 7 to 10 follow declaration order.
 */
@IID("{E04E196B-ADCD-435D-BC1F-7963DC27E6AC}")
public abstract interface IJHProcessData
  extends Com4jObject
{
  /**
   * Return the total NC controller uptime.
   * @param lHours: [OUT] Hours component of total NC controller uptime
   * @param lMinutes: [OUT] Minutes component of total NC controller uptime
   */
  @DISPID(1)
  @VTID(7)
  public abstract void getNcUpTime(Object lHours,
                                   Object lMinutes);
  
  /**
   * Return the total machine uptime.
   * @param lHours: [OUT] Hours component of total machine uptime
   * @param lMinutes: [OUT] Minutes component of total machine uptime
   */
  @DISPID(2)
  @VTID(8)
  public abstract void getMachineUpTime(Object lHours,
                                        Object lMinutes);
  
  /**
   * Return the total running time of the spindle.
   * @param spindle: spindle index
   * @param lHours: [OUT] Hours component of total running time of the spindle
   * @param lMinutes: [OUT] Minutes component of total running time of the spindle
   */
  @DISPID(3)
  @VTID(9)
  public abstract void getSpindleRunningTime(
    int spindle,
    Object lHours,
    Object lMinutes);
  
  /**
   * Return the total running time of the machine.
   * @param lHours: [OUT] Hours of total machine running time
   * @param lMinutes: [OUT] Minutes of total machine running time
   */
  @DISPID(4)
  @VTID(10)
  public abstract void getMachineRunningTime(
    Object lHours,
    Object lMinutes);
  
}
