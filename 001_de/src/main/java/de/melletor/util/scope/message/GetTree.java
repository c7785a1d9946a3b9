/*
 * Requests the value tree; timestamp and channel mask travel in the header, and createReply()
 * passes both on to the SendTree answer.
 */
package de.melletor.util.scope.message;

import de.melletor.util.scope.ScopeControl;

import java.io.DataInputStream;
import java.io.IOException;

public class GetTree
        extends Message
        {

  public GetTree(long timeStamp, long channel)
    {
    super(M_MESSAGE_GET_TREE, timeStamp, channel);
    }

  protected GetTree(DataInputStream dis)
          throws IOException
    {
    super(dis, M_MESSAGE_GET_TREE);
    }

  public Message createReply(ScopeControl sc)
    {
    return new SendTree(getTimeStamp(),getChannel(),sc);
    }
  }
