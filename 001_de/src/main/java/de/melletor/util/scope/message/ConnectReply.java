/*
 * Carries the server's answer to Connect: an int return code, then the message text as an int byte
 * length plus bytes. ViewControl treats code 0 as success.
 */
package de.melletor.util.scope.message;

import java.io.DataInputStream;
import java.io.IOException;

public class ConnectReply extends Message
        {

  private int _ret;
  private String _message;

  public ConnectReply(int ret,
                      String message)
    {
    super(M_MESSAGE_CONNECT_RETURN, 0, 0);
    try
      {
      _dos.writeInt(ret);
      if (message==null||message.length() == 0)
        _dos.writeInt(0);
      else
        {
        _dos.writeInt(message.getBytes().length);
        _dos.write(message.getBytes());
        }
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    }

  /**
   * The length gets the same bounds check as in Connect, and a zero length leaves the message
   * null.
   */
  protected ConnectReply(DataInputStream dis)
          throws IOException
    {
    super(dis, M_MESSAGE_CONNECT_RETURN);
    _ret = dis.readInt();
    int len = dis.readInt();
    if (len < 0 || len > dis.available())
      throw new IOException("Invalid field length: " + len);
    if (len != 0)
      {
      byte b[] = new byte[len];
      dis.readFully(b);
      _message = new String(b);
      }
    }

  public int getReturnCode()
    {
    return _ret;
    }

  public String getReturnMessage()
    {
    return _message;
    }
  }
