/*
 * Adds raise and clear callbacks at slots 5 and 6 that pass a single IJHErrorEntry2 instead of
 * separate fields.
 */
package de.melletor.jhdnc;

import com4j.IID;
import com4j.VTID;

@IID("{FC0AB8A3-D32A-42F5-9FF1-8320EDF81E26}")
public abstract interface _IJHErrorEvents2
  extends _IJHErrorEvents
{
  @VTID(5)
  public abstract void onError2(IJHErrorEntry2 entry);
  
  @VTID(6)
  public abstract void onErrorCleared2(IJHErrorEntry2 entry);
}
