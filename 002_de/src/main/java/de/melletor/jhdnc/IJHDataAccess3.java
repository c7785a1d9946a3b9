package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * Durch diese Schnittstelle wird auf alle einem Dienst ausgesetzte Daten zugegriffen.
 * Dies können diverse Werte einer Steuerung sein, aber auch eigene Daten des Clients.
 */
@IID("{FCCCC580-4A70-4C64-9579-6A4338E36CD4}")
public abstract interface IJHDataAccess3 extends IJHDataAccess2 {
  /**
   * The VTID is the slot in the native vtable and must match it exactly; a wrong number calls a
   * different method.
   */
  @VTID(9)
  @DISPID(3)
  public abstract IJHDataEntry2 getDataEntry2(String localName, DNC_DATA_UNIT_SELECT unitSelect, boolean forceHeadChannel);
  
  /** Sperrt eine Datentabelle */
  @VTID(10)
  @DISPID(4)
  public abstract int lockTable(String localName);
  
  /** Entsperrt eine Datentabelle */
  @VTID(11)
  @DISPID(5)
  public abstract void unlockTable(int lockTableCookie);
  
}
