package de.melletor.util.remote1;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Remotely Execute a Method on any
 * machine by using Java object serialisation.
 *
 */
public class SocketMethodCaller
{
private Socket socket;
/**
     * Sets the socket we can talk over. 
	 * Calls to this object must be done after
	 * this method has been called.
     */
public SocketMethodCaller(Socket s)
	{socket=s;}

/**
 * Calls the method described by <b>call</b> and returns the reply.
 * @param call Contains the data for the method to client call.
 * @return The return value from calling the method.
 * @exception IOException When the target server doesn't run or it does not understand the MethodCall object.
 * @exception ClassNotFoundException when the target socket does not have the requested class available.
 */
public MethodCallReply call(MethodCall call) throws IOException, ClassNotFoundException
	{
		MethodCallReply res=null;
		ObjectInputStream inSockStr=null;
		ObjectOutputStream outSockStr=null;
		try	{
			outSockStr=new ObjectOutputStream(socket.getOutputStream());
			outSockStr.writeObject(call);
			outSockStr.flush();
			InputStream is=socket.getInputStream();
			inSockStr = new ObjectInputStream(is);
			res=(MethodCallReply)(inSockStr.readObject());

		}
		finally
			{
				if(inSockStr!=null)
					inSockStr.close();
				if(outSockStr!=null)
					outSockStr.close();
			}
		return res;
}
}
