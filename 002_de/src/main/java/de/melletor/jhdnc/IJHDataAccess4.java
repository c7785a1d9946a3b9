package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.Holder;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.Optional;
import com4j.VTID;

/**
 * Durch diese Schnittstelle wird auf alle einem Dienst ausgesetzte Daten zugegriffen.
 * Dies können diverse Werte einer Steuerung sein, aber auch eigene Daten des Clients.
 */
@IID("{D5AC09FE-C9BD-4035-B02F-C7A61FEC97EE}")
public abstract interface IJHDataAccess4 extends IJHDataAccess3 {
  /** Fügt auf dem JHDNC Service einen Datensatz hinzu.
   *  Vorgesehen für einige wenige Daten, die auf dem Service hinzugefügt werden sollen.
   *  Damit lassen sich z.B. SubscriptionTrigger als Variable definieren.
   */
  @VTID(12)
  @DISPID(6)
  public abstract void addDataEntry(String localName, @Optional @MarshalAs(NativeType.VARIANT) Object pvarValue);
  
  /** Entfernt den gewählten Eintrag */
  @VTID(13)
  @DISPID(7)
  public abstract void removeDataEntry(String localName);
  
  /** Sperrt eine oder mehrere komplette Konfigurationen zum exklusiven Bearbeiten */
  @VTID(14)
  @DISPID(8)
  public abstract void lockConfig(String[] pStrConfigNames, Holder<int[]> ppdwLockConfigCookies);
  
  /** Gibt Konfigurationen zum Bearbeiten frei */
  @VTID(15)
  @DISPID(9)
  public abstract void unlockConfig(String[] ppStrNames, Holder<int[]> pdwLockConfigCookies);
  
  /** Schaltet auf der Plc vorgesehene Optionen ein oder aus */
  @VTID(16)
  @DISPID(10)
  public abstract void setPlcOption(DNC_PLC_OPTION newOption, boolean onOff);
  
}
