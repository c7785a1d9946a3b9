/*
 * Extends IJHErrorInternal with a description lookup through out-parameters and a clear call for
 * each error id.
 */
package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.Holder;
import com4j.IID;
import com4j.VTID;

@IID("{D3E8BDFE-2658-42B5-8646-610C72244A43}")
public abstract interface IJHErrorInternal2
  extends IJHErrorInternal
{
  /**
   * VTID 8 follows the inherited slot 7, and the three Holder values are filled when the call
   * returns.
   */
  @DISPID(2)
  @VTID(8)
  public abstract void _GetDescription2(int lErrorId,
                                        Holder<String> description,
                                        Holder<String> cause,
                                        Holder<String> action);
  
  @DISPID(3)
  @VTID(9)
  public abstract void _Clear(int lErrorId);
}
