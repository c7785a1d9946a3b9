/*
 * Provides an in-process listener keyed by port. A static registry of servers lets connect create
 * a peer pair, hand the server side to the matching server and wake its listen loop. run feeds
 * each accepted connection to the ServerAdapter until stopListen sets the error flag. After that,
 * listen unregisters the server from the adapter and from the registry.
 */
package de.melletor.util.scope.adapter.direct;

import de.melletor.util.scope.adapter.CommServerInterface;
import de.melletor.util.scope.adapter.ServerAdapter;

public class DirectCommServer implements CommServerInterface, Runnable {


  private ServerAdapter   _sa       = null;
  private static DirectCommServer[] _dcs = null;
  private int             _id       = -1;
  private int             _port     = -1;

  private DirectCommConnection _ncc = null;
  private boolean             _error = false;


  public DirectCommServer( int port ) {
    _port = port;
  }


  public synchronized DirectCommConnection listen() {
    while( true ) {
      try {
        if ( _error ) {
          // Unregisters from the adapter using the id given in setServerAdapter, which is done
          // only when an adapter was attached.
          if ( _sa != null ) {
            _sa.removeCommServer( _id );
            removeServer( this );
          }
          return null;
        }
        // A pending connection is handed out once and then cleared, so the next call waits for a
        // new connect.
        if ( _ncc != null ) {
          DirectCommConnection ncc = _ncc;
          _ncc = null;
          return ncc;
        }
        wait();
      } catch ( Exception e ) {
        System.out.println( "Error listening : " + e );
      }
    }
  }


  public synchronized void stopListen() {
    _error = true;
    notify();
  }


  public static synchronized boolean connect( int port,
                                              DirectCommConnection client )
  {
    if ( _dcs == null ) return false;
    for ( int i = 0; i < _dcs.length; i++ ) {
      if ( _dcs[i] != null && _dcs[i]._port == port ) {
        DirectCommConnection dcc = new DirectCommConnection();
        dcc.connect( client );
        client.connect( dcc );
        
        // Locks the matching server before setting _ncc, so the notify reaches a thread waiting in
        // its synchronized listen.
        synchronized ( _dcs[i] ) {
          _dcs[i]._ncc = dcc;
          _dcs[i].notify();
        }
        return true;
      }
    }
    return false;
  }

  
  public void setServerAdapter( ServerAdapter sa, int id ) {
    _sa = sa;
    _id = id;
  }
  

  //--- static stuff ---

  static synchronized boolean addServer( DirectCommServer dcs ) {
    // The registry is created on the first add. A port that is already registered is refused with
    // false, and a full array grows by ten slots.
    if ( _dcs == null ) {
      _dcs = new DirectCommServer[10];
    } else {
      for ( int i = 0; i < _dcs.length; i++ ) {
        if ( _dcs[i] != null && _dcs[i]._port == dcs._port )
          return false;
      }
    }
    int id = 0;
    for( id = 0; id < _dcs.length; id++ ) {
      if ( _dcs[id] == null ) {
        _dcs[id] = dcs;
        break;
      }
    }
    if ( id == _dcs.length ) {
      DirectCommServer[] dcs2 = new DirectCommServer[_dcs.length + 10];
      System.arraycopy( _dcs, 0, dcs2, 0, _dcs.length );
      dcs2[id] = dcs;
      _dcs = dcs2;
    }
    return true;
  }


  static synchronized void removeServer( DirectCommServer dcs ) {
    for ( int i = 0; i < _dcs.length; i++ ) {
      if ( _dcs[i] == dcs ) {
        _dcs[i].stopListen();
        _dcs[i] = null;
        break;
      }
    }
  }


  //--- Runnable stuff ---

  public void run() {
    while ( ! _error ) {
      DirectCommConnection dcc = listen();
      if ( dcc != null )
        _sa.addConnection( dcc );
    }
  }


}
