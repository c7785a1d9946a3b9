/*
 * Builds a message whose body is the XML that ScopeControl.toXML writes for a channel and
 * selector, sent as a length-prefixed byte block, and reads that block back on the receiving side.
 * The sending constructor first collects the XML in memory so that its byte count is known before
 * anything is written. The stream constructor reads the count and then exactly that many bytes
 * into _val.
 */
package de.melletor.util.scope.message;

import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.TimeStamp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.PrintStream;

public class SendXML extends Message
{
  byte[] _val = null;

  public SendXML(long timeStamp, long channel, short select, ScopeControl control)
  {
    super( M_MESSAGE_SEND_XML, TimeStamp.getAndUpdateStamp(), channel);
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      PrintStream ps = new PrintStream(bos);
      control.toXML(ps, channel, select);
      ps.flush();
      // If toXML throws, the error is only printed, _val stays null and no body is written.
      _val = bos.toByteArray();
      _dos.writeInt(_val.length);
      _dos.write(_val);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected SendXML(DataInputStream dis) throws IOException
  {
    super(dis, M_MESSAGE_SEND_XML);
    int len = dis.readInt();
    _val = readBytes(dis, len);
  }

  /**
   * Reads exactly len bytes in chunks of at most 8192, because read may return fewer bytes than
   * asked for. Example: len 20000 takes at least three reads (8192, 8192, 3616). Zero gives an
   * empty array, a negative length an IOException, and an early end of stream an EOFException.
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

  public byte[] getValue()
  {
    return _val;
  }

  /**
   * This message produces no reply, so null is returned.
   */
  public Message createReply()
  {
    return null;
  }
}
