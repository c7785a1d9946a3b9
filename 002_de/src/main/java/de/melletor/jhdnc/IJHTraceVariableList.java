/*
 * Gives Java access to a COM list of trace variables. A variable is fetched by position through
 * item, by DNC_TRACE_VARIABLE_ID through getVariableById, or by name through getVariableByName,
 * and count and iteration walk the whole list.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.DefaultMethod;
import com4j.IID;
import com4j.VTID;

import java.util.Iterator;

@IID("{2BC344E4-6F90-4F47-938D-9F185ECDEDB6}")
public abstract interface IJHTraceVariableList
  extends Com4jObject, Iterable<Com4jObject>
{
  @DISPID(0)
  @VTID(7)
  @DefaultMethod
  public abstract IJHTraceVariable item(int index);
  
  @DISPID(-4)
  @VTID(8)
  public abstract Iterator<Com4jObject> iterator();
  
  @DISPID(1)
  @VTID(9)
  public abstract int count();
  
  @DISPID(2)
  @VTID(10)
  public abstract IJHTraceVariable getVariableById(DNC_TRACE_VARIABLE_ID variableId);
  
  @DISPID(3)
  @VTID(11)
  public abstract IJHTraceVariable getVariableByName(String name);
}
