/*
 * Opens an in-process connection to the DirectCommServer registered on a port, returning null if
 * none matches.
 */
package de.melletor.util.scope.adapter.direct;

public class DirectCommClient {

  public DirectCommConnection connect( int port ) {
    DirectCommConnection dcc = new DirectCommConnection();
    if ( DirectCommServer.connect( port, dcc ) )
      return dcc;
    return null;
  }
  
}
