/*
 * Requests the changes since a timestamp, with the header channel fixed at -1; createReply()
 * answers with a SendUpdate.
 */
package de.melletor.util.scope.message;

import de.melletor.util.scope.ScopeControl;

import java.io.DataInputStream;
import java.io.IOException;

public class GetUpdate extends Message
        {

  public GetUpdate(long timeStamp)
    {
    super(M_MESSAGE_GET_UPDATE, timeStamp, -1);
    }

  protected GetUpdate(DataInputStream dis)
          throws IOException
    {
    super(dis, M_MESSAGE_GET_UPDATE);
    }

  public Message createReply(ScopeControl sc)
    {
    return new SendUpdate(getTimeStamp(), getChannel(), sc);
    }
  }
