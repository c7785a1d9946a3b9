/*
 * Encodes and decodes the login message: after the common header come the scope control name, the
 * user name and the password, each as an int length followed by that many bytes. One constructor
 * writes these fields for sending, and the other reads them back from a stream positioned after
 * the type byte.
 */
package de.melletor.util.scope.message;

import java.io.DataInputStream;
import java.io.IOException;

public class Connect extends Message
        {

  public static final byte M_MESSAGE_CONNECT = 6;
  public static final byte M_MESSAGE_CONNECT_RETURN = 7;

  private String _sc = null;
  private String _username = null;
  private String _password = null;

  public Connect(String scopeControl,
                 String username,
                 String password)
    {
    super(M_MESSAGE_CONNECT, 0, 0);
    try
      {
      // Null and empty are both written as length 0, and a length of 0 decodes back to null, not
      // to an empty string.
      if (scopeControl==null||scopeControl.length() == 0)
        _dos.writeInt(0);
      else
        {
        // The prefix counts bytes in the platform default charset, not characters; "ü" in UTF-8
        // gives a length of 2.
        _dos.writeInt(scopeControl.getBytes().length);
        _dos.write(scopeControl.getBytes());
        }
      if (username==null||username.length() == 0)
        _dos.writeInt(0);
      else
        {
        _dos.writeInt(username.getBytes().length);
        _dos.write(username.getBytes());
        }
      if (password==null||password.length() == 0)
        _dos.writeInt(0);
      else
        {
        _dos.writeInt(password.getBytes().length);
        _dos.write(password.getBytes());
        }
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    }

  protected Connect(DataInputStream dis)
          throws IOException
    {
    super(dis, M_MESSAGE_CONNECT);
    int len = readLength(dis);
    byte b[];
    if (len != 0)
      {
      b = new byte[len];
      dis.readFully(b);
      _sc = new String(b);
      }
    len = readLength(dis);
    if (len != 0)
      {
      b = new byte[len];
      dis.readFully(b);
      _username = new String(b);
      }
    len = readLength(dis);
    if (len != 0)
      {
      b = new byte[len];
      dis.readFully(b);
      _password = new String(b);
      }
    }

  /**
   * A negative length, or one larger than what remains, fails with IOException before any array is
   * allocated; for a byte-array stream available() is exactly the bytes left.
   */
  private static int readLength(DataInputStream dis)
          throws IOException
    {
    int len = dis.readInt();
    if (len < 0 || len > dis.available())
      throw new IOException("Invalid field length: " + len);
    return len;
    }

  public String getScopeControlName()
    {
    return _sc;
    }

  public String getUsername()
    {
    return _username;
    }

  public String getPassword()
    {
    return _password;
    }
  }
