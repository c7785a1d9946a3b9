package de.melletor.util.scope.adapter.stream;

import de.melletor.util.scope.adapter.CommServerInterface;
import de.melletor.util.scope.adapter.ServerAdapter;

/**
 * The server for the stream adapter.
 * 
 * @see de.melletor.util.scope.adapter.CommServerInterface
 *
 */
public class StreamCommServer implements CommServerInterface {

	private ServerAdapter _sa=null;
	
	/*======================================================================*/
	/**
	 * set the server adapter for the stream adapter. With this ServerAdapter
	 * the StreamSpeceific incomming connections can bee added by calling 
	 * "connectStreamClient"
	 * 
	 * @param sa the ServerAdapter to work with
	 * @param interfaceId - not used by the stream adapter
	 */
	public void setServerAdapter(ServerAdapter sa,int interfaceId) {
		// interfaceId is ignored by this adapter.
		this._sa=sa;
	}
	/*======================================================================*/
	/** connect a client with a stream.
	 * Go threw the ServerAdapter for the connect wiz ack
	 * 
	 * @param con - the StreamCommConnection to be checked and added to the server
	 */
	public void connectStreamClient(StreamCommConnection con) {
		System.out.println("Client connection to server established");
		// setServerAdapter must have run first, because _sa starts as null.
		_sa.addConnection(con);
	}
}
