/*
 * Links two in-process endpoints as peers. sendMessage pushes bytes into the peer's ten-slot ring
 * buffer, and getNextMessage blocks until its own buffer has an entry.
 */
package de.melletor.util.scope.adapter.direct;

import de.melletor.util.scope.adapter.CommConnectionInterface;

public class DirectCommConnection implements CommConnectionInterface {

  private DirectCommConnection  _peer = null;
  private byte[][]              _buf;
  private static final int      _bufSize = 10;

  /**
   * _send is the next slot to write, and _read is the next slot to read, or -1 when the buffer is
   * empty.
   */
  int _send = 0;
  int _read = -1;


  public DirectCommConnection() {
    _buf = new byte[_bufSize][];
  }


  public synchronized byte[] getNextMessage() {
    while ( _read < 0 ) try { wait(); } catch ( Exception e ) {
      System.out.println( "Error while waiting for next message : " + e );
      return null;
    }
    if ( _read < 0 ) return null;

    byte[] mes = _buf[_read];
    _read++;
    if ( _read == _bufSize ) _read = 0;
    if ( _read == _send ) _read = -1;
    return mes;
  }


  public boolean sendMessage( byte[] message ) {
    return _peer.newMessage( message );
  }


  public boolean isValid() {
    if ( _peer != null ) return true;
    return false;
  }


  public void disconnect() {
  }
  

  // internal

  public void connect( DirectCommConnection dcc ) {
    _peer = dcc;
  }

  
  public synchronized boolean newMessage( byte[] ba ) {
    // Equal indices mean the ring is full, because _read becomes -1 whenever it catches up with
    // _send; the message is then refused.
    if ( _send == _read ) return false;

    _buf[_send] = ba;

    if ( _read < 0 )
      _read = _send;

    _send++;
    if ( _send == _bufSize ) _send = 0;

    notify();
    return true;
  }
}
