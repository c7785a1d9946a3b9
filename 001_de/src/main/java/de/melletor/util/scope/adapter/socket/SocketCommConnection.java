/*
 * Carries length-prefixed messages over a TCP socket, where each frame is a four-byte
 * little-endian length followed by that many bytes. A read or write failure, end of stream or
 * negative length closes the streams and socket and marks the connection invalid. After that,
 * reads return null and sends return false.
 */
package de.melletor.util.scope.adapter.socket;

import de.melletor.util.scope.adapter.CommConnectionInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Provide unrestricted read and write to Socket.
 **/
public class SocketCommConnection implements CommConnectionInterface {

  private Socket                  _soc;
  private InputStream             _is;
  private OutputStream            _os;
  private boolean                 _noError = true;


  public SocketCommConnection( Socket soc ) {
    try {
      _soc = soc;
      _os = soc.getOutputStream();
      _is = soc.getInputStream();
    } catch ( Exception e ) {
      System.out.println( "Internal error : " + e );
      this.disconnect();
      _noError = false;
    }
  }


  public synchronized byte[] getNextMessage() {
    if ( ! _noError ) return null;

    try {
      byte[] len = new byte[4];
      int haveRead = 0;
      // Loops because read may return fewer bytes than asked for; a count of zero or less ends the
      // connection.
      for( int i; haveRead < 4; haveRead += i ) {
        i = _is.read( len, haveRead, 4 - haveRead );
        if ( i <= 0 ) {
          this.disconnect();
          return null;
        }
      }
      int l = 0;
      // Assembles the length low byte first, so the bytes 0x10, 0, 0, 0 give 16. The top byte is
      // not masked, so its sign decides whether l is negative.
      l = (len[0] & 0x000000ff)
          | ((len[1] & 0x000000ff) << 8)
          | ((len[2] & 0x000000ff) << 16)
          | ((len[3] << 24));
      if ( l < 0 ) {
        this.disconnect();
        return null;
      }
      // grow the message buffer only as data actually arrives
      byte[] chunk = new byte[Math.min( l, 8192 )];
      // With l of 20000 the chunk holds 8192 bytes and the loop reads 8192, 8192, then 3616. A
      // zero length gives an empty chunk, skips the loop and returns an empty array.
      ByteArrayOutputStream buf = new ByteArrayOutputStream( chunk.length );
      haveRead = 0;
      for( int i; haveRead < l; haveRead += i ) {
        i = _is.read( chunk, 0, Math.min( chunk.length, l - haveRead ) );
        if ( i <= 0 ) {
          this.disconnect();
          return null;
        }
        buf.write( chunk, 0, i );
      }
      return buf.toByteArray();
    } catch ( Exception e ) {
      System.out.println( "Close connection : " );
      this.disconnect();
      return null;
    }
  }


  public boolean sendMessage( byte[] message ) {
    if ( ! _noError ) return false;

    try {
      int l = message.length;
      byte[] len = new byte[4];
      // Writes the length low byte first, in the order getNextMessage expects.
      len[0] = (byte) ( l & 0x000000ff);
      len[1] = (byte) ((l & 0x0000ff00) >> 8);
      len[2] = (byte) ((l & 0x00ff0000) >> 16);
      len[3] = (byte) ((l & 0xff000000) >> 24);
      _os.write( len );
      _os.write( message );
      return true;
    } catch ( Exception e ) {
      System.out.println( "Close connection : " );
      this.disconnect();
      return false;
    }
  }


  public boolean isValid() {
    return _noError;
  }


  public void disconnect() {
    try {
      _noError = false;
      if ( _os != null ) _os.close();
      if ( _is != null ) _is.close();
      if ( _soc != null ) _soc.close();
      _os = null;
      _is = null;
      _soc = null;
    } catch ( Exception e2 ) {
      e2.printStackTrace();
    }
  }
  
}
