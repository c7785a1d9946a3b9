package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * Interface to perform action on a connected machine
 */
@IID("{B43D20F9-C04C-4530-B36D-9014C35B39CA}")
public abstract interface IJHMachine2
  extends IJHMachine
{
  /**
   * Enquire the state of the communication layer to the remote machine.
   */
  @DISPID(8)
  @VTID(14)
  public abstract DNC_STATE getState();
  
  /**
   * Connect a machine asynchronous. The connect state can be requested by getState()
   * @param machine: Name or IP address of the target machine
   */
  @DISPID(9)
  @VTID(15)
  public abstract void connectRequest(
    String machine);
  
  /**
   * Set the access mode to file system.
   * @param accessMode: Target access mode
   * @param pw: password
   */
  @DISPID(10)
  @VTID(16)
  public abstract void setAccessMode(DNC_ACCESS_MODE accessMode,
                                     String pw);
  
  /**
   * Return full version string of the interface type library
   */
  @DISPID(11)
  @VTID(17)
  public abstract String getVersionComInterface();
}
