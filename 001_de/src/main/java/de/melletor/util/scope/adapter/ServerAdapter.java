package de.melletor.util.scope.adapter;

import de.melletor.util.scope.ScopeSession;

public class ServerAdapter implements Runnable {

  private CommServerInterface[] _csi;
  private CommSession[]         _cs;
  private int                   _checktime = 60000;


  /**
   * Init the arrays and set the check time. The check time is only
   * taken if it lies between 10s and 5min, otherwise 60s is used.
   * **/
  public ServerAdapter( int checktime ) {
    _csi = new CommServerInterface[10];
    _cs = new CommSession[10];

    if ( checktime > 10000 && checktime < 300000 )
      _checktime = checktime;
  }


  /**
   * Add CommServerInterface.
   **/
  public synchronized void addCommServer( CommServerInterface csi ) {
    int id = 0;
    for( id = 0; id < _csi.length; id++ ) {
      if ( _csi[id] == null ) {
        _csi[id] = csi;
        break;
      }
    }
    if ( id == _csi.length ) {
      // array war überfüllt, alle plätze bleiben gleiche
      // nur noch array kopieren und erweitern
      CommServerInterface[] csi2
          = new CommServerInterface[_csi.length + 10];
      System.arraycopy( _csi, 0, csi2, 0, _csi.length );
      csi2[id] = csi;
      _csi = csi2;
    }
    csi.setServerAdapter( this, id );
  }
  

  public synchronized void removeCommServer( int id ) {
    _csi[id] = null;
  }


  /**
   * Add a CommConnection. Can be called by the CommServerInterface
   * if a Client has begun a session.
   * Use this method in the CommServerInterface to add a connection from a client.
   **/
  public synchronized CommSession addConnection( CommConnectionInterface cci ) {
    int id = 0;
    for( id = 0; id < _cs.length; id++ ) {
      if ( _cs[id] == null ) {
        _cs[id] = new CommSession( cci );
        break;
      }
    }
    if ( id == _cs.length ) {
      // array war voll, alle plätze bleiben gleich
      // nur noch array kopieren und erweitern
      CommSession[] cs2
          = new CommSession[_cs.length + 10];
      System.arraycopy( _cs, 0, cs2, 0, _cs.length );
      cs2[id] = new CommSession( cci );
      _cs = cs2;
    }
    ScopeSession ss = new ScopeSession( _cs[id] );
    ss.start();
    return _cs[id];
  }


  /**
   * Checks all Clients and removes broken Connection by setting
   * the nodes to null.
   **/
  private synchronized void check() {
    for( int i = 0; i < _cs.length; i++ ) {
      if ( _cs[i] != null ) {
        if ( ! _cs[i].getCommConnection().isValid() )
          _cs[i] = null;
      }
    }
  }


  public void run() {
    while ( true ) {
      try {
        Thread.sleep( _checktime );
        check();
      } catch ( Throwable e ) {}
    }
  }
}
