/*
 * Applies a received variable tree to the local control and reports the outcome as a
 * length-prefixed text body. That text is "OK" on success, or else the exception message followed
 * by its stack trace. The stream constructor reads the text back for getResult.
 */
package de.melletor.util.scope.message;

import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.TimeStamp;
import de.melletor.util.scope.value.ValueCompound;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintStream;

public class SetValueReply extends Message
{
  String _result;
  public SetValueReply(DataInputStream dis , ScopeControl control)
  {
    super( M_MESSAGE_SET_VALUE_REPLY, TimeStamp.getAndUpdateStamp(), 0);
    try {
      // Any failure here, including a root that is not a ValueCompound, falls into the catch
      // block, so the reply carries the error text instead of "OK".
      ValueCompound val = (ValueCompound)control.getRoot();
      val.readFromRoot(dis);
      _result = "OK";

      // For "OK" the character count and the byte count are both 2, so the prefix matches the
      // bytes written.
      _dos.writeInt(_result.length());
      _dos.write(_result.getBytes());
    } catch (Exception e) {
      try {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(bos);
        ps.println(e.getMessage());
        e.printStackTrace(ps);
        ps.flush();
        _result = bos.toString();

        // the length prefix has to count bytes, not characters
        byte[] resultBytes = _result.getBytes();
        _dos.writeInt(resultBytes.length);
        _dos.write(resultBytes);
      } catch (Exception e2) {
        e2.printStackTrace();

      }
    }
  }
  protected SetValueReply(DataInputStream dis) throws IOException
  {

    super(dis, M_MESSAGE_SET_VALUE_REPLY);
    int size = _dis.readInt();
    byte[] b = readBytes(_dis, size);
    // Bytes are decoded with the platform default charset, the same one that getBytes uses when
    // the reply is built.
    _result = new String(b);
  }

  /**
   * Uses the same chunked, exact-length read as the sending side. It stops only after len bytes,
   * rejects a negative length and throws EOFException if the stream ends early.
   */
  private static byte[] readBytes(DataInputStream in, int len) throws IOException
  {
    if (len < 0) {
      throw new IOException("invalid length: " + len);
    }
    ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(len, 8192));
    byte[] buf = new byte[8192];
    int remaining = len;
    while (remaining > 0) {
      int n = in.read(buf, 0, Math.min(buf.length, remaining));
      if (n < 0) {
        throw new EOFException();
      }
      bos.write(buf, 0, n);
      remaining -= n;
    }
    return bos.toByteArray();
  }

  public String getResult()
  {
    return _result;
  }


  public Message createReply()
  {
    return null;
  }
}
