/*
 * Wraps a client-side connection in a CommSession that callers fetch through getSession.
 */
package de.melletor.util.scope.adapter;

public class ClientAdapter extends Thread {


  private CommSession _cs;


  public ClientAdapter( CommConnectionInterface cci ) {
    _cs = new CommSession( cci );
  }

  public CommSession getSession() {
    return _cs;
  }
}
