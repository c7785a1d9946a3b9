/*
 * Bundles the input for getMachinePositionsFromCutterPosition: one list of cutter locations and
 * two orientation lists of axis positions. Each of the three has a getter, an indexed getter and a
 * setter. Callers can fill the lists, set them here, and then pass this object to the conversion.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

@IID("{450D5A57-72FB-4FAD-8479-978C683ACC28}")
public abstract interface IJHCutterPosition
  extends Com4jObject
{
  @VTID(7)
  @DISPID(1)
  public abstract IJHCutterLocation2List pCutterLocationList();
  
  /**
   * The indexed overload reuses the getter's slot and calls the list's default item, so
   * pCutterLocationList(i) equals pCutterLocationList().item(i).
   */
  @VTID(7)
  @ReturnValue(defaultPropertyThrough={IJHCutterLocation2List.class})
  public abstract IJHCutterLocation2 pCutterLocationList(int p0);
  
  /**
   * The setter shares DISPID 1 with the getter, sits on the next slot and takes a whole list.
   */
  @VTID(8)
  @DISPID(1)
  public abstract void pCutterLocationList(IJHCutterLocation2List p0);
  
  @VTID(9)
  @DISPID(2)
  public abstract IJHAxisPositionList pCutterOrientation1();
  
  @VTID(9)
  @ReturnValue(defaultPropertyThrough={IJHAxisPositionList.class})
  public abstract IJHAxisPosition pCutterOrientation1(int p0);
  
  /**
   * Both orientations follow the same pattern: a getter slot, an indexed overload on that same
   * slot, and a setter on the next slot.
   */
  @VTID(10)
  @DISPID(2)
  public abstract void pCutterOrientation1(IJHAxisPositionList p0);
  
  @VTID(11)
  @DISPID(3)
  public abstract IJHAxisPositionList pCutterOrientation2();
  
  @VTID(11)
  @ReturnValue(defaultPropertyThrough={IJHAxisPositionList.class})
  public abstract IJHAxisPosition pCutterOrientation2(int p0);
  
  @VTID(12)
  @DISPID(3)
  public abstract void pCutterOrientation2(IJHAxisPositionList p0);
}
