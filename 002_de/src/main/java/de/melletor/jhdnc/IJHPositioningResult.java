package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

/**
 * The index overload reuses VTID 9. com4j fetches the violation list, then calls that list's
 * default member with the index, so no separate COM method exists.
 */
@IID("{07D18E9C-674D-4870-BB12-3253D49ED955}")
public abstract interface IJHPositioningResult
  extends Com4jObject
{
  /**
   * Return TRUE if an end switch has been tripped.
   */
  @DISPID(1)
  @VTID(7)
  public abstract boolean bEndSwitchTripped();
  
  /**
   * Return TRUE if a collision has occurred.
   */
  @DISPID(2)
  @VTID(8)
  public abstract boolean bCollision();
  
  /**
   * Return a list of violated software end switch positions.
   */
  @DISPID(3)
  @VTID(9)
  public abstract IJHAxisPositionList pSwEndSwitchViolationList();
  
  /**
   * Return an entry of the list of violated software end switch positions by index.
   */
  @VTID(9)
  @ReturnValue(defaultPropertyThrough = {IJHAxisPositionList.class})
  public abstract IJHAxisPosition pSwEndSwitchViolationList(
    int index);
  
}
