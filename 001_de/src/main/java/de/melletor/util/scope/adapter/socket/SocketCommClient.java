package de.melletor.util.scope.adapter.socket;

import java.net.Socket;

public class SocketCommClient {

  /**
    Connect to the given host and port. Returns null if that fails.
  **/
  public SocketCommConnection connect( String host, int port ) {
    try {
      Socket sock = new Socket( host, port );
      return new SocketCommConnection( sock );
    } catch ( Exception e ) {
      System.out.println( "Error connecting to host :" + host + " port : " + port );
      System.out.println( e );
    }
    return null;
  }
}
