/*
 * Runs one daemon thread per client session that reads messages from the session's connection,
 * turns each into a Message and sends back a reply. A connect message looks up a named
 * ScopeControl and checks the credentials. On success that control is kept and passed to the
 * createReply of every later message.
 */
package de.melletor.util.scope;

import de.melletor.util.scope.adapter.CommSession;
import de.melletor.util.scope.message.Connect;
import de.melletor.util.scope.message.ConnectReply;
import de.melletor.util.scope.message.Message;

/**
  Repesents a Client at the Server Side.
  Listen for incoming commands and returns answer if some one is given.
**/
public final class ScopeSession extends Thread {

  private CommSession         _cs;
  private ScopeControl        _vc;
  private boolean             noError = true;

  /**
    Listen for Commands from Client
  **/
  public ScopeSession( CommSession ses ) {
    _cs = ses;

    setDaemon( true );
    setName( "Scope Session Thread" );
  }


  public void run() {
    // The loop ends only when a read returns null or fewer than two bytes. An exception while
    // decoding or replying is printed, and the loop goes on to read the next message.
    while ( noError ) {
      try {
        byte[] ba = _cs.getCommConnection().getNextMessage();
        if ( ba == null || ba.length < 2 ) {
          System.out.println( "Client close connection" );
          noError = false;
          break;
        }
        
        Message mes = Message.createMessage( ba );
        sendMessageReply( mes );
      } catch ( Exception e ) {
        e.printStackTrace();
      }
    }
  }


  private final void sendMessageReply( Message mes ) {
    try {
      Message sm = null;
      // type 6 is a connect message
      if ( mes.getType() == Message.M_MESSAGE_CONNECT ) {
        String ret = connect( (Connect) mes );
        if ( ret == null )
          sm = new ConnectReply( Message.I_OKAY, "okay" );
        else
          sm = new ConnectReply( Message.I_ERROR, ret );
      } else {
        sm = mes.createReply( _vc );
      }
      _cs.getCommConnection().sendMessage( sm.getData() );
    } catch ( Exception e ) {
      System.out.println( "Error in work for MessageNodeSelect" );
    }
  }
  
  private String connect( Connect mes ) {
    ScopeControl vc = ScopeControl.getExistingScopeControl( mes.getScopeControlName() );
    // _vc is cleared before the check, so a failed connect also drops any control accepted by an
    // earlier connect. A null return from checkConnect means success.
    _vc = null;
    if ( vc == null ) return "Not possible to connect to server";
    String ret = vc.checkConnect( mes.getUsername(), mes.getPassword() );
    if ( ret == null ) _vc = vc;
    return ret;
  }

}
