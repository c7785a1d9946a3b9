/*
 * Collection of connections with add, remove by index, indexed item, iteration, a count, lookup by
 * a string, and creation of a new connection from a CNC type and a protocol.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{72E5D2A3-1CBE-451F-A777-800060355605}")
public abstract interface IJHConnectionList
  extends Com4jObject, Iterable<Com4jObject>
{
  @VTID(7)
  @DISPID(1)
  public abstract void addConnection(IJHConnection p0);
  
  /**
   * Removal takes an int, while addConnection takes the connection object.
   */
  @VTID(8)
  @DISPID(2)
  public abstract void removeConnection(int p0);
  
  @VTID(9)
  @DISPID(0)
  @DefaultMethod
  public abstract IJHConnection item(int p0);
  
  @VTID(10)
  @DISPID(-4)
  public abstract Iterator<Com4jObject> iterator();
  
  @VTID(11)
  @DISPID(3)
  public abstract int count();
  
  /**
   * The lookup takes a String, the same type that IJHConnection.name returns.
   */
  @VTID(12)
  @DISPID(5)
  public abstract IJHConnection connection(String p0);
  
  /**
   * Takes the same two enums as IJHConnection2.configure; an existing connection object is added
   * through addConnection instead.
   */
  @VTID(13)
  @DISPID(6)
  public abstract IJHConnection newConnection(DNC_CNC_TYPE p0, DNC_PROTOCOL p1);
}
