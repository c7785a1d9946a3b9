/*
 * Client for an IOR server reached over TCP sockets: it registers, removes and looks up services
 * by name, where each service is stored as an IOR string. setServer must be called first. It
 * records host and port and sets _connectableStatus, which every public request method checks
 * before doing anything. Every request goes through doRemoteRequest, which opens a fresh socket
 * per call and tries the string-based protocol. For TestConnection, GetService and GetZService
 * only, it falls back to exchanging serialized MethodCall objects. The variants that take or
 * return objects convert through ZOrb and otherwise delegate to registerServiceIOR or
 * requestServiceIOR.
 */
package de.melletor.ior_client;

import de.melletor.remote.ZOrb;
import de.melletor.util.remote1.MethodCall;
import de.melletor.util.remote1.MethodCallReply;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;

public class IOR_Client 
    {
    /**
     * This flag is false until setServer succeeds, and a failed connection test in setServer sets
     * it back to false. While it is false, every public request throws
     * IOR_NoLegalTargetServerException without touching the network.
     */
    private boolean _connectableStatus = false;
    private String _serverHost;
    private int _serverPort;
    
    
    /**
     * Decides which class names the old-protocol reply stream may resolve. Array names are first
     * reduced to their element type: "[[I" becomes "I", and any one-letter primitive element is
     * accepted; "[Ljava.lang.String;" becomes "java.lang.String". The remaining name is accepted
     * only when its package is exactly java.lang or the package of MethodCallReply. So
     * "java.lang.reflect.Method" is refused, because its package is java.lang.reflect, and a name
     * without a dot gets the empty package and is refused.
     */
    private static boolean isReplyClass(String className)
        {
        String name = className;
        if (name.startsWith("["))
            {
            name = name.substring(name.lastIndexOf('[') + 1);
            if (name.length() == 1) return true;
            if (!name.startsWith("L") || !name.endsWith(";")) return false;
            name = name.substring(1, name.length() - 1);
            }
        String replyName = MethodCallReply.class.getName();
        int dot = name.lastIndexOf('.');
        String pkg = dot < 0 ? "" : name.substring(0, dot);
        return pkg.equals("java.lang") || pkg.equals(replyName.substring(0, replyName.lastIndexOf('.')));
        }
    
    
    /**
     * Sends one request with its string parameters and returns the reply text, or null when the
     * reply was an empty string. A failed connect throws IOR_NotConnectableException, which is not
     * an IOException, so it passes the fallback catch below untouched. Any other IOException
     * during the exchange leads to the old-protocol attempt.
     */
    private String doRemoteRequest(String request,
                                   String [] params) 
                            throws IOException, 
                                   IOR_NotConnectableException
        {
        try
            {
    /* new protocol: */
    
            Socket s = null;
            try
                {
                s = new Socket(_serverHost, _serverPort);
                }
            catch (IOException e)
                {
                throw new IOR_NotConnectableException();
                }
            try
                {
            DataOutputStream ostr = new DataOutputStream(s.getOutputStream());            
            // The marker is written with writeChars, two bytes per character and no length prefix,
            // so the server must read exactly these 11 characters. The request and the parameters
            // follow in order as length-prefixed UTF strings.
            String id = "IOR_Request";
            
            ostr.writeChars(id);
            ostr.writeUTF(request);
            for(int i=0; i<params.length; i++) ostr.writeUTF(params[i]);        
            ostr.flush();
            DataInputStream istr = new DataInputStream(s.getInputStream());
            
            id = "IOR_Reply";
            String id1="";
            // Reads the reply marker one character at a time and stops at the first mismatch. A
            // server using another protocol, or one that closes the stream early, therefore fails
            // here with an IOException after at most 9 characters, which leads to the fallback.
            for(int i=0;i<id.length(); i++) 
                {
                id1 += istr.readChar();
                if (id.charAt(i)!=id1.charAt(i)) throw new IOException("Expected 'IOR_Reply' but got '"+id1+"'");                
                }
            
            String reply=istr.readUTF();
            
            // An empty reply string is returned as null; requestServiceIOR and requestZService
            // treat null as a service that is not available.
            if (reply.length()==0) reply=null;
            return reply;
                }
            finally
                {
                try { s.close(); } catch (IOException e) { }
                }
            }
        catch (IOException ioe)
            {
            // Only these three requests are retried in the old protocol, each under its old method
            // name. RegisterService, UnregisterService and any other request rethrow the original
            // IOException, which their callers turn into IOR_NotConnectableException.
            String oldMethodName;
            if(request.equals("TestConnection")) oldMethodName="testConnection";
            else if(request.equals("GetService")) oldMethodName="getService";
            else if(request.equals("GetZService")) oldMethodName="getZServiceIOR";
            else throw ioe;

    /* old protocol: */
            try
                {
                // The fallback needs a second connection because the first socket was already
                // closed in the finally block above.
                Socket s = null;
                try
                    {
                    s = new Socket(_serverHost, _serverPort);
                    }
                catch (IOException e)
                    {
                    throw new IOR_NotConnectableException();
                    }
                    
                try
                    {
                MethodCall mc = new MethodCall();
                mc.setMethodName(oldMethodName);
                mc.setParams(params);
                MethodCallReply mcr = null;
                ObjectInputStream inSockStr=null;
                ObjectOutputStream outSockStr=null;
                // The output stream is created, written and flushed before the ObjectInputStream
                // is built, because that constructor blocks until it has read the peer's stream
                // header. Reversing the order could leave both sides waiting.
                outSockStr=new ObjectOutputStream(s.getOutputStream());
                outSockStr.writeObject(mc);
                outSockStr.flush();
                // Class resolution is limited by isReplyClass, so a reply naming any other class
                // fails with InvalidClassException.
                inSockStr=new ObjectInputStream(s.getInputStream())
                    {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                                            throws IOException, ClassNotFoundException
                        {
                        if (!isReplyClass(desc.getName()))
                            throw new InvalidClassException(desc.getName(), "unexpected class in reply");
                        return super.resolveClass(desc);
                        }
                    };
                // The cast below assumes the return value is a String; any other type ends in a
                // ClassCastException, which the catch below handles like every other failure.
                mcr=(MethodCallReply)inSockStr.readObject();
                System.err.println("IOR_Client: WARNING: IOR_Server at "+s.getRemoteSocketAddress()+" uses old protocol! Please update!!!");
                return (String)mcr.getReturnValue();
                    }
                finally
                    {
                    try { s.close(); } catch (IOException e) { }
                    }
                }            
            catch (Exception ex)
                {
                ex.printStackTrace();
                // Every failure of the fallback, including a refused class or a reply of the wrong
                // type, is printed and reported as IOR_NotConnectableException.
                throw new IOR_NotConnectableException();
                }
            }
        }
    

    public IOR_Client()
        {
        }
        

    /**
     * Without testConnection, this only stores host and port and marks the client connectable, so
     * a server that cannot be reached is noticed only at the first real request. With
     * testConnection, it sends TestConnection and accepts only the reply "ok". An empty reply
     * becomes null, so equals throws; like every other failure, this leaves the client
     * unconnectable and throws IOR_NotConnectableException.
     */
    public void setServer(String iorServer_host, 
                          int iorServer_port,
                          boolean testConnection) 
                   throws IOR_NotConnectableException
        {
        _serverHost = iorServer_host;
        _serverPort = iorServer_port;
        _connectableStatus = true;

        if (testConnection)
            {
            try
                {
                _connectableStatus = doRemoteRequest("TestConnection", new String[0]).equals("ok");
                }
            catch (Exception e)
                {
                e.printStackTrace();
                _connectableStatus = false;
                throw new IOR_NotConnectableException();
                }
            }

        // This is reached with false only when the test reply was a non-empty string other than
        // "ok".
        if (!_connectableStatus) throw new IOR_NotConnectableException();
        }
    

    public String registerService(String serviceName, 
                                  Object service, 
                                  String interfacePackage, 
                                  String interfaceName
                                 )
                           throws IOR_NotConnectableException, 
                                  IOR_NoLegalTargetServerException,
                                  java.lang.ClassNotFoundException,
                                  java.lang.Exception
        {
        // Converts the object to an IOR through ZOrb with the given interface package and name,
        // then registers that string; registerServiceIOR repeats the status check.
        if (!_connectableStatus) throw new IOR_NoLegalTargetServerException();
        String ior=ZOrb.toIOR(service,interfacePackage,interfaceName);
        return registerServiceIOR(serviceName, ior);
        }

        
    public String registerCORBAService(String serviceName,
                                       org.omg.CORBA.Object service)
                                throws IOR_NotConnectableException,
                                       IOR_NoLegalTargetServerException
        {
        if (!_connectableStatus) throw new IOR_NoLegalTargetServerException();
        // Same as registerService, but the CORBA object is converted with ZOrb.object_to_string.
        String ior=ZOrb.object_to_string(service);
        return registerServiceIOR(serviceName, ior);
        }

                                               
    public String registerServiceIOR(String serviceName,
                                     String serviceIOR)
                              throws IOR_NotConnectableException,
                                     IOR_NoLegalTargetServerException
        {
        if (!_connectableStatus)
            throw new IOR_NoLegalTargetServerException();
        
        try
            {
            // Registration has no old-protocol fallback, so any IOException, including a failed
            // marker check, becomes IOR_NotConnectableException; the server's reply text, or null
            // if it was empty, is returned.
            return doRemoteRequest("RegisterService", new String[] {serviceName, serviceIOR});
            }
        catch (IOException e)
            {
            throw new IOR_NotConnectableException();
            }
        }
    

    public void unregisterService(String serviceName)
                           throws IOR_NotConnectableException,
                                  IOR_NoLegalTargetServerException
        {
        if (!_connectableStatus) throw new IOR_NoLegalTargetServerException();
        try
            {
            // The reply text is ignored, and only failures are reported.
            doRemoteRequest("UnregisterService", new String [] {serviceName});
            }
        catch (IOException e)
            {
            throw new IOR_NotConnectableException();
            }
        }


    public Object requestService(String serviceName, 
                                 String interfacePackage, 
                                 String interfaceName
                                )
                          throws IOR_NotConnectableException, 
                                 IOR_NoLegalTargetServerException,
                                 IOR_ServiceNotAvailableException,
                                 java.lang.ClassNotFoundException,
                                 java.lang.reflect.InvocationTargetException,
                                 java.lang.NoSuchMethodException,
                                 java.lang.IllegalAccessException	
        {
        if (!_connectableStatus) throw new IOR_NoLegalTargetServerException();
        // The lookup errors come from requestServiceIOR; the IOR is then turned back into an
        // object through ZOrb with the given interface.
        String ior=requestServiceIOR(serviceName);
        return ZOrb.fromIOR(ior,interfacePackage,interfaceName);
        }
    

    public org.omg.CORBA.Object requestCORBAService(String serviceName)
                                             throws IOR_NotConnectableException,
                                                    IOR_NoLegalTargetServerException,
                                                    IOR_ServiceNotAvailableException
        {
        if (!_connectableStatus) throw new IOR_NoLegalTargetServerException();
        String ior=requestServiceIOR(serviceName);
        return ZOrb.string_to_object(ior);
        }
 
                                   
    /**
     * This method never returns null. A missing service raises IOR_ServiceNotAvailableException
     * and a transport problem raises IOR_NotConnectableException, so callers such as IORTest2 can
     * tell a service that is not yet registered from a server that cannot be reached.
     */
    public String requestServiceIOR(String serviceName)
                             throws IOR_NotConnectableException,
                                    IOR_NoLegalTargetServerException,
                                    IOR_ServiceNotAvailableException
        {
        if(!_connectableStatus) throw new IOR_NoLegalTargetServerException();
        String ior = null;
        try
            {
            ior = doRemoteRequest("GetService", new String[] {serviceName});
            }
        catch (IOException e)
            {
            throw new IOR_NotConnectableException();
            }

        if (ior == null)
		    throw new IOR_ServiceNotAvailableException();

        return ior;
        }
        

    public Object requestZService(String serviceName)
                          throws IOR_NotConnectableException,
                                 IOR_NoLegalTargetServerException,
                                 IOR_ServiceNotAvailableException,
                                 java.lang.ClassNotFoundException, 
                                 java.lang.reflect.InvocationTargetException, 
                                 java.lang.NoSuchMethodException,
								 java.lang.IllegalAccessException
        {
        if(!_connectableStatus) throw new IOR_NoLegalTargetServerException();
        String ior = null;
        try
            {
            // Sends the same GetService request as requestServiceIOR and treats a null reply the
            // same way; only the interface used for the conversion differs.
            ior = doRemoteRequest("GetService", new String [] {serviceName});
            }
        catch (IOException e)
            {
            throw new IOR_NotConnectableException();
            }

        if (ior == null)
			throw new IOR_ServiceNotAvailableException();

        // Z services are always resolved through interface ZService in package de.melletor.service.
        return ZOrb.fromIOR(ior, "de.melletor.service", "ZService");
        }
    }
