/*
 * Carries the full value tree. The header gets a fresh stamp, while the requester's timestamp and
 * the channel go to Value.writeContentLong along with the root. Decoding reads one Value and casts
 * it to ValueCompound.
 */
package de.melletor.util.scope.message;

import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.TimeStamp;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCompound;

import java.io.DataInputStream;
import java.io.IOException;

public class SendTree extends Message
        {

  ValueCompound _val = null;

  public SendTree(long timeStamp, long channel, ScopeControl control)
    {
    super(M_MESSAGE_SEND_TREE, TimeStamp.getAndUpdateStamp(), channel);
    try
      {
      _val = control.getRoot();
      Value.writeContentLong(_val, _dos, getChannel(), timeStamp);
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    }

  protected SendTree(DataInputStream dis)
          throws IOException
    {
    super(dis, M_MESSAGE_SEND_TREE);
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
