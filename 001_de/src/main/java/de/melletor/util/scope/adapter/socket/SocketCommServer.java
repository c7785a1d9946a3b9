/*
 * Accepts TCP clients on a server socket and hands each new SocketCommConnection to the
 * ServerAdapter. The socket is opened in setServerAdapter, so run must start only after the
 * adapter has registered this server.
 */
package de.melletor.util.scope.adapter.socket;

import de.melletor.util.scope.adapter.CommServerInterface;
import de.melletor.util.scope.adapter.ServerAdapter;

import java.net.ServerSocket;
import java.net.Socket;

/**
  TCP variant of Server
**/
public class SocketCommServer implements Runnable, CommServerInterface  {


  private ServerAdapter   _sa       = null;
  private int             _port     = -1;
  private boolean         _error    = false;
  private ServerSocket    _ss;


  public SocketCommServer( int port ) {
    _port = port;
  }


  /**
    Opens the server socket on the first free port of the 20 ports
    starting at the configured one.
  **/
  public void setServerAdapter( ServerAdapter sa, int id ) {
    int port = _port;
    // Tries up to twenty ports starting at the configured one, for example 5000 to 5019, and
    // records the first port that opens.
    while( port < _port + 20 ) {
      try {
        _sa = sa;
        _ss = new ServerSocket( port );
        _port = port;
        System.out.println( "ZPers-->Info : You can connect through scope client to port : " + port );
        return;
      } catch ( Exception e ) {
        System.out.println( "Error creating Server Socket for port :" + port );
      }
      port++;
    }
  }


  public void run() {
    // Any exception from accept or from setting up the connection sets _error and ends the loop
    // for good.
    while ( ! _error ) {
      try {
        Socket s = _ss.accept();
        SocketCommConnection scc = new SocketCommConnection( s );
        System.out.println( "Client connection to server established" );
        _sa.addConnection( scc );
      } catch ( Exception e ) {
        System.out.println( "Error listening on Server Socket" );
        _error = true;
      }
    }
  }

}
