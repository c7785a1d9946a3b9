package de.melletor.util.scope.adapter.stream;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Class to setup connections to ScopeServer with the stream
 * adapter streamCommClient connects to server etc...
 * 
 * @see de.melletor.util.scope.adapter.CommClientInterface
 * @see StreamCommServer
 */
public class StreamCommClient {
	
	/** connect to a ScopeServer with the given IP and port */
	public static StreamCommConnection connectToServer(String host,int port) {
		Socket s=null;
		try {
			s=new Socket(host, port);
			DataOutputStream str=new DataOutputStream(s.getOutputStream());
			String requestID="ScopeRequest";
			// writeChars sends each character as two bytes with no length prefix. writeUTF then
			// sends a two-byte length and the modified UTF-8 text. This handshake goes out before
			// the streams are wrapped in a connection.
			str.writeChars(requestID);
			str.writeUTF("ConnectScope");
		    str.flush();
			return connect(s.getInputStream(),s.getOutputStream());
		} catch (Exception e) {
			System.err.println("Error connecting to ScopeServer at "+host+":"+port);
			System.err.println(e);
			if (s!=null) try { s.close(); } catch (Exception ce) {}
		}
		// Any failure is printed and yields null, so callers must check the result.
		return null;		
	}
	
	/** connect to a ScopeServer in- and outputstream given through parameters */
	public static StreamCommConnection connect(InputStream is,OutputStream os) {
		return new StreamCommConnection(is, os);
	}	
	
}
