/*
 * Binds a COM interface that switches a trace channel on or off and assigns a trace variable to a
 * channel, both addressed by channel id.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

@IID("{8BE60E3F-10BC-4673-8BA8-2431BAF32FB3}")
public abstract interface IJHTraceInternal
  extends Com4jObject
{
  @DISPID(1)
  @VTID(7)
  public abstract void switchChannelState(int channelId, boolean enabled);
  
  @DISPID(2)
  @VTID(8)
  public abstract void selectVariable(int channelId, IJHTraceVariable variable);
}
