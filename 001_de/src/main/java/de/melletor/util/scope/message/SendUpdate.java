/*
 * Carries a value update shaped like SendTree, but the root is written with
 * Value.writeContentShort using the requester's timestamp and channel. Decoding reads one Value
 * and casts it to ValueCompound.
 */
package de.melletor.util.scope.message;

import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.TimeStamp;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCompound;

import java.io.DataInputStream;
import java.io.IOException;

public class SendUpdate extends Message
        {

  ValueCompound _val = null;

  public SendUpdate(long timeStamp, long channel, ScopeControl control)
    {
    super(M_MESSAGE_SEND_UPDATE, TimeStamp.getAndUpdateStamp(), channel);
    try
      {
      _val = control.getRoot();
      Value.writeContentShort(_val, _dos, getChannel(), timeStamp);
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    }

  protected SendUpdate(DataInputStream dis)
          throws IOException
    {
    super(dis, M_MESSAGE_SEND_UPDATE);
    _val = (ValueCompound) Value.readContent(_dis, null);
    }

  public ValueCompound getValue()
    {
    return _val;
    }

  public Message createReply()
    {
    return null;
    }
  }
