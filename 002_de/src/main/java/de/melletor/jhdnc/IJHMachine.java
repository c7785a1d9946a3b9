package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

/**
 * Interface to perform action on a connected machine
 */
@IID("{1CBC6C93-E45A-41D5-9FD6-5EF572A8E106}")
public abstract interface IJHMachine
  extends Com4jObject
{
  /**
   * Connect a machine.
   * @param machine: Name or IP address of the target machine
   */
  @DISPID(1)
  @VTID(7)
  public abstract void connect(
    String machine);
  
  /**
   * Disconnect currently connected machine.
   */
  @DISPID(2)
  @VTID(8)
  public abstract void disconnect();
  
  /**
   * Provide access to the interfaces that operate on a connected machine
   * @param index: Type of the target interface
   */
  @DISPID(3)
  @VTID(9)
  public abstract Com4jObject getInterface(
    DNC_INTERFACE_OBJECT index);
  
  /**
   * Configure the connection layer
   * @param configId: Specifies the connection object to be configured
   * @param config: Configuration
   */
  @DISPID(4)
  @VTID(10)
  public abstract void configureConnection(
    DNC_CONFIGURE_MODE configId,
    Object config);
  
  /**
   * Return an information list about active connections to remote machine(s).
   */
  @DISPID(5)
  @VTID(11)
  public abstract IJHConnectionList listConnections();
  
  /**
   * Return an entry of the list of active connections by index.
   */
  @VTID(11)
  @ReturnValue(defaultPropertyThrough = {IJHConnectionList.class})
  public abstract IJHConnection listConnections(
    int index);
  
  /**
   * Return connection status to selected machine.
   */
  @DISPID(6)
  @VTID(12)
  public abstract boolean connected();
  
  /**
   * Return currently connected machine
   */
  @DISPID(7)
  @VTID(13)
  public abstract String currentMachine();
  
}
