/*
 * Represents one connection as a collection of connection properties. The collection can be
 * indexed and iterated, has a count and a lookup by property kind, and carries a readable and
 * writable name plus read-only protocol and cncType. clone returns another connection object.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.ReturnValue;
import com4j.VTID;

import java.util.Iterator;

@IID("{9A4222BC-CD66-49F9-BECA-91EFF53EFF68}")
public abstract interface IJHConnection
  extends Com4jObject, Iterable<Com4jObject>
{
  @VTID(7)
  @DISPID(1)
  public abstract IJHConnection clone();
  
  /**
   * Reuses slot 7: it clones the connection, then calls the copy's default item with the index,
   * returning one property of the copy.
   */
  @VTID(7)
  @ReturnValue(defaultPropertyThrough={IJHConnection.class})
  public abstract IJHConnectionProperty clone(int p0);
  
  /**
   * DISPID 0 makes item the default member that clone(int) relies on.
   */
  @VTID(8)
  @DISPID(0)
  @DefaultMethod
  public abstract IJHConnectionProperty item(int p0);
  
  @VTID(9)
  @DISPID(-4)
  public abstract Iterator<Com4jObject> iterator();
  
  @VTID(10)
  @DISPID(3)
  public abstract int count();
  
  /**
   * Looks a property up by its kind enum rather than by its position.
   */
  @VTID(11)
  @DISPID(5)
  public abstract IJHConnectionProperty connectionProperty(DNC_CONNECTION_PROPERTY p0);
  
  @VTID(12)
  @DISPID(6)
  public abstract String name();
  
  /**
   * The name setter shares DISPID 6 with the getter and sits on the next slot.
   */
  @VTID(13)
  @DISPID(6)
  public abstract void name(String p0);
  
  @VTID(14)
  @DISPID(7)
  public abstract DNC_PROTOCOL protocol();
  
  @VTID(15)
  @DISPID(8)
  public abstract DNC_CNC_TYPE cncType();
}
