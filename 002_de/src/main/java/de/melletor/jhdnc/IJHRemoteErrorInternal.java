/*
 * COM binding where _Raise takes an IJHRemoteErrorEntry and returns an int. _Remove and
 * _AcknowledgeRemoveRequest take an int errorId.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.VTID;

/**
 * IJHRemoteErrorInternal interface
 * 
 * Internal access to remote errors
 */
@IID("{3F289040-2237-4793-9290-14699981A0CB}")
public abstract interface IJHRemoteErrorInternal
  extends Com4jObject
{
  /**
   * remove is a VARIANT here too, but unlike IJHRemoteErrorEntry.raise it is not optional.
   */
  @DISPID(1)
  @VTID(7)
  public abstract int _Raise(
    IJHRemoteErrorEntry entry,
    @MarshalAs(NativeType.VARIANT) Object remove);
  
  @DISPID(2)
  @VTID(8)
  public abstract void _Remove(int errorId);
  
  @DISPID(3)
  @VTID(9)
  public abstract void _AcknowledgeRemoveRequest(int errorId, boolean acknowledge);
  
}
