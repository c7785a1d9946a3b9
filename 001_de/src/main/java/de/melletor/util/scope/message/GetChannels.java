/*
 * Requests the channel list; the header alone is the whole message, and createReply() answers with
 * a SendChannels built from the ScopeControl.
 */
package de.melletor.util.scope.message;

import de.melletor.util.scope.ScopeControl;

import java.io.DataInputStream;
import java.io.IOException;

public class GetChannels extends Message
        {

  public GetChannels()
    {
    super(M_MESSAGE_GET_CHANNELS, 0, 0);
    }

  protected GetChannels(DataInputStream dis)
          throws IOException
    {
    super(dis, M_MESSAGE_GET_CHANNELS);
    }

  public Message createReply(ScopeControl sc)
    {
    return new SendChannels(sc);
    }
  }
