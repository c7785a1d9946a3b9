package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.Optional;
import com4j.VTID;

/**
 * Interface to perform action on a connected machine
 */
@IID("{5748A4D4-59A9-4D6D-80E2-EE2286170E11}")
public abstract interface IJHMachine3
  extends IJHMachine2
{
  /**
   * Connect a machine asynchronous with increased timeout. The connect state can be requested by getState()
   * @param machine: Name or IP address of the target machine
   * @param timeout: *optional*: Timeout increment in seconds
   * @param retries: *optional*: Retries increment
   */
  @DISPID(12)
  @VTID(18)
  public abstract void connectRequest2(
    String machine,
    @Optional @MarshalAs(NativeType.VARIANT) Object timeout,
    @Optional @MarshalAs(NativeType.VARIANT) Object retries);
  
  /**
   * Connect a machine asynchronous with increased timeout. The connect state can be requested by getState()
   * @param connection: Definition of a connection
   * @param timeout: *optional*: Timeout increment in seconds
   * @param retries: *optional*: Retries increment
   */
  @DISPID(13)
  @VTID(19)
  public abstract void connectRequest3(
    IJHConnection2 connection,
    @Optional @MarshalAs(NativeType.VARIANT) Object timeout,
    @Optional @MarshalAs(NativeType.VARIANT) Object retries);
}
