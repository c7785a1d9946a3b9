/*
 * Requests an XML dump: the header carries the channel mask and a short select value follows it,
 * and both are passed on to the SendXML answer.
 */
package de.melletor.util.scope.message;

import de.melletor.util.scope.ScopeControl;

import java.io.DataInputStream;
import java.io.IOException;

public class GetXML extends Message
        {

  private short _select;

  public GetXML(long channel, short select)
    {
    super(M_MESSAGE_GET_XML, 0, channel);
    try
      {
      _dos.writeShort(select);
      }
    catch (IOException e)
      {
      e.printStackTrace();
      }
    }

  protected GetXML(DataInputStream dis)
          throws IOException
    {
    super(dis, M_MESSAGE_GET_XML);
    // The base constructor stored the same stream in _dis, so this reads the short that follows
    // the header.
    _select = _dis.readShort();
    }

  public Message createReply(ScopeControl sc)
    {
    return new SendXML(getTimeStamp(), getChannel(), _select, sc);
    }
  }
