/*
 * Reads and edits named tables over COM. Table info and filtered lines come back through com4j
 * Holder out parameters, while records are deleted by key and table parts are sent as a string.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.Holder;
import com4j.IID;
import com4j.VTID;

@IID("{5618A9C2-EF92-4C89-A3D2-69461FCC7653}")
public abstract interface ITNCTable
  extends Com4jObject
{
  @DISPID(1)
  @VTID(7)
  public abstract void deleteRecord(String table, String key);
  
  /**
   * columnNames and columnInfo are out parameters: callers pass Holder objects and read their
   * value field after the call returns.
   */
  @DISPID(2)
  @VTID(8)
  public abstract void getTableInfo(String table, Holder<String[]> columnNames, Holder<int[]> columnInfo);
  
  @DISPID(3)
  @VTID(9)
  public abstract void receiveTableLines(String table, String filter, Holder<String[]> lines);
  
  @DISPID(4)
  @VTID(10)
  public abstract void transmitTablePart(String table, String data);
}
