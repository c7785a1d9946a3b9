package de.melletor.util.scope;

import de.melletor.remote.RequestHandler;
import de.melletor.remote.SocketServer;
import de.melletor.util.scope.adapter.ServerAdapter;
import de.melletor.util.scope.adapter.stream.StreamCommConnection;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ScopeServer {

  private ServerAdapter    _serverAdapter;
  private SocketServer     _socketServer;
  private ScopeRequestHandler _scopeRequestHandler;


  public ScopeServer( SocketServer socketServer ) {
    _socketServer = socketServer;
    // Request handler that is attached to the socket server in startup()
    _scopeRequestHandler = new ScopeRequestHandler();
  }


  /**
   * Starts or restarts this server. Attaches itself to the SocketServer.
   */
  public void startup() {
    _serverAdapter = new ServerAdapter( 60000 );
    // start as daemon, so we don't wait for all client connections to stop.
    Thread tsa = new Thread( _serverAdapter, "ScopeAdapterWatchDog" );
    tsa.setDaemon( true );
    tsa.start();

    // From now forward all commands I am getting through the SocketServer
    // to the ServerAdapter.
    _socketServer.addRequestHandler( _scopeRequestHandler );
  }


  /**
   * Shut this server down. Detaches itself from the SocketServer.
   */
  public void shutdown() {
    // From now on forward no request to the ServerAdapter.
    _socketServer.removeRequestHandler( _scopeRequestHandler );
  }


  /**
   * In a class to prevent others from calling #handleRequest directly. Not my (the ScopeServer) business to handle
   * requests, I someone give me an connection I add this to the ServerAdapter.
   */
  private class ScopeRequestHandler implements RequestHandler {

    public String getSupportedRequest() {
      return "ScopeRequest";
    }

    // throws an IOException for every request other than "ConnectScope"
    public void handleRequest( InputStream is, OutputStream os ) throws IOException {
      DataInputStream dis = new DataInputStream( is );
      String request = dis.readUTF();

      if ( "ConnectScope".equals( request ) ) {
        // Creates a virtual CommConnection using the two given streams
        _serverAdapter.addConnection( new StreamCommConnection( is, os ) );
        return;
      }
      throw new IOException( "Cannot handle request '" + request + "'" );
    }
  }
  
}
