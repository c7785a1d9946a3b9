/*
 * Keeps a registry that maps service names to strings (IORs) and serves it over the socket server
 * as the "IOR_Request" request type. The constructor sets up empty tables and a ServiceCount
 * value. startup() loads name@host:port entries for remote services from properties and then plugs
 * the request handler into the socket server; shutdown() unplugs it. The handler reads a command
 * and dispatches to putService, delService or getService, then answers with the raw chars
 * "IOR_Reply" plus one UTF string. For names that are not registered locally but are configured
 * remotely, getService asks the remote server through doIorRequest, which retries with the older
 * MethodCall protocol when the first exchange fails.
 */
package de.melletor.ior_server;

import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.ior_client.IOR_NotConnectableException;
import de.melletor.ior_client.IOR_ServiceNotAvailableException;
import de.melletor.remote.RequestHandler;
import de.melletor.remote.SocketServer;
import de.melletor.util.PropertyHelper;
import de.melletor.util.remote1.MethodCall;
import de.melletor.util.remote1.MethodCallReply;
import de.melletor.util.remote1.SocketMethodCaller;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IOR_Server {

    //  Logger
    private static final Log _logger = LogFactory.getLog(IOR_Server.class);

    /**
     * Registry keyed by constant names with ZString values holding the registered string; every
     * read and write below synchronizes on this object.
     */
    private ZKeyedList _services;
    /**
     * Filled only in startup(), together with _zServicePorts and under the same key, so a name
     * found here also has a port.
     */
    private Hashtable _zServiceHosts;
    private Hashtable _zServicePorts;

    private SocketServer _socketServer;

    private IorRequestHandler _iorRequestHandler;

    /**
     * Mirrors the registry size; putService and delService refresh it inside the same lock as the
     * change.
     */
    private ValueInt _serviceCount;

    //  Ctor
    //
    //
    public IOR_Server(ScopeControl s,
                      String path,
                      SocketServer socketServer) {

        ValueCompound parent = ValueCompound.getValue(path,
                                                      s.getRoot().getProgramTree(),
                                                      "IOR_Server",
                                                      "Root for IOR_Server",
                                                      (byte) 4,
                                                      4);
        _serviceCount = ValueInt.getValue("ServiceCount",
                                          parent,
                                          "Number of registered services",
                                          "Number of registered services",
                                          (byte) 4,
                                          1,
                                          false,
                                          null,
                                          0,
                                          0,
                                          Integer.MAX_VALUE);
        _socketServer = socketServer;
        
        _services = new ZKeyedList();
        _zServiceHosts = new Hashtable();
        _zServicePorts = new Hashtable();
        _iorRequestHandler = new IorRequestHandler();
    }

    /**
     * Without a ZServiceAdressCount property, no remote entries are loaded and only locally
     * registered services can be resolved.
     */
    public void startup() {

        String tmp = PropertyHelper.getProperty("ZServiceAdressCount");
        String s = null;
        if (tmp != null) {
            int z = 0;
            try {
                z = Integer.parseInt(tmp);
            }
            catch (NumberFormatException nfe) {
                // On a parse failure z stays 0, so the loop below reads no entries.
                _logger.error("Cannot parse 'ZServiceAdressCount'", nfe);
            }

            for (int i = 0; i < z; i++) {
                tmp = PropertyHelper.getProperty("ZServiceAdress" + i);
                int pos1 = tmp.indexOf("@");
                int pos2 = tmp.indexOf(":");

                try {
                    // Both name and host must be non-empty; e.g. "Orders@db1:4711" gives pos1=6,
                    // pos2=10, name "Orders", host "db1", port 4711. Because indexOf finds the
                    // first ':', a colon before the '@' makes pos2 < pos1 and the entry is
                    // rejected.
                    if (pos1 > 0 && pos2 > pos1 + 1) {
                        s = tmp.substring(0, pos1);
                        String host = tmp.substring(pos1 + 1, pos2);
                        Integer port = Integer.valueOf(tmp.substring(pos2 + 1));

                        _zServiceHosts.put(s, host);
                        _zServicePorts.put(s, port);
                    }
                    else {
                        _logger.error("Cannot parse 'ZServiceAdress" + i + "'. Format must be <serviceName>@<host>:<port>");
                    }
                }
                catch (Exception e) {
                    // A non-numeric port makes Integer.valueOf throw, so that entry is skipped and
                    // the loop goes on with the next one.
                    _logger.error("Cannot parse 'ZServiceAdress" + i + "'. Format must be <serviceName>@<host>:<port>", e);
                }
            }
        }

        // Protokoll anfassen
        _socketServer.addRequestHandler(_iorRequestHandler);
    }

    public void shutdown() {
        // Protokoll freimachen
        _socketServer.removeRequestHandler(_iorRequestHandler);
    }

    /**
     * Services register
     * @return 1 succsess 0 failed
     */
    private String putService(String name,
                              String ior) {
        // The reply text starts with "1" when the entry was stored and "0" when it was refused; a
        // refusal happens only when the same name is registered again with an identical string,
        // while a different string replaces the old one.
        boolean doIt = false;
        String res = null;
        synchronized(_services) {
            if (_services.contains(ZConstantString.getConstant(name))) {

                String n = ((ZString) _services.getElement(name)).getStringValue();
                if (n.equals(ior)) {
                    _logger.warn("Service <" + name + "> double registration was refused");
                    res = "Service <" + name + "> double registration was refused.";
                }
                else {
                    doIt = true;
                    _logger.info("Service <" + name + "> was re-registered");
                    res = "Service <" + name + "> was re-registered.";
                }
            }
            else {
                doIt = true;
                _logger.info("First registration of service:" + name + ": successful");
                res = "First registration of service:" + name + ": successful.";
            }
        }
        if (doIt) {
            synchronized(_services) {
                _services.put(new ZString(ZConstantString.getConstant(name),
                                          ior));
                // Count is taken after the put, so a replacement leaves it unchanged and a first
                // registration raises it by one.
                _serviceCount.setQuick(_services.getElementCount());
            }
            return "1" + res;
        }
        return "0" + res;
    }

    /**
     * returns requested service from list
     */
    private String getService(String name) {
        // Lookup order is the local registry first, then the configured remote server, else null;
        // a null name goes to the final else branch and returns null without logging.
        _logger.trace("Request of service " + name);
        String s = null;
        try {
            s = name;
        }
        catch (Exception e) {
            _logger.error("Incompatible service or data corruption", e);
        }

        if (s != null && s.equals(name)) {
            _logger.trace("Request of service " + name);
            synchronized(_services) {
                if (_services.contains(ZConstantString.getConstant(name))) {
                    return ((ZString) _services.getElement(name)).getStringValue();
                }
                else if (_zServiceHosts.containsKey(name)) {
                    String host = (String) _zServiceHosts.get(name);
                    Integer port = (Integer) _zServicePorts.get(name);

                    _logger.trace("Try to get Service " + name + " from " + host + ":" + port.toString());
                    String ior = null;

                    try {
                        // The remote round trip runs while holding the _services lock, so other
                        // registrations, removals and lookups wait until it ends.
                        ior = doIorRequest(host,
                                           port.intValue(),
                                           "GetService",
                                           "getService",
                                           new String[] {
                                           name});
                        // An empty or null remote answer is treated as unavailable; the thrown
                        // exception is caught just below, logged, and the method returns null.
                        if (ior != null && ior.length() != 0) {
                            return ior;
                        }
                        else {
                            _logger.error("IOR is empty . " + ior);
                            throw new IOR_ServiceNotAvailableException();
                        }
                    }
                    catch (Exception e) {
                        _logger.error("Cannot get Service " + name, e);
                    }
                    return null;
                }
                else {
                    _logger.warn("Service " + name + " is unknown");
                    return null;
                }
            }
        }
        else {
            if (s != null) {
                //  Scheinbar ist Schludrian passiert
                _logger.error("Request of service " + name + " failed: Name mismatch:" + s);
            }
            return null;
        }
    }

    /**
     * delete service from list
     */
    private void delService(String name) {
        synchronized(_services) {
        if (_services.remove(ZConstantString.getConstant(name)) != null) {
            _logger.info("Service " + name + " was removed from service list");
        }
        else {
            _logger.warn("Service " + name + " tried to remove but was not in service list");
        }
        // Refreshed even when the name was absent, so the counter stays equal to the list size.
        _serviceCount.setQuick(_services.getElementCount());
        }
    }

    /**
     * Processes one request per call on the caller's thread; the reply is always written, even for
     * unknown commands.
     */
    private class IorRequestHandler implements RequestHandler {
        /**
         * Name of the handled message type.
         */
        public String getSupportedRequest() {
            return "IOR_Request";
        }

        /**
         * The request processor; the current thread will be used to process the
         * request and generate the reply.
         */
        public void handleRequest(final InputStream inputStream,
                                  final OutputStream outputStream) throws IOException {

            DataInputStream in = new DataInputStream(inputStream);
            // The number of further UTF strings depends on the command: two for RegisterService
            // (name, then IOR), one for UnregisterService and GetService, none for TestConnection.
            String name = in.readUTF();
            String reply = null;

            if (name == null) {
                _logger.error("Cannot handle empty request");
                reply = "";
            }
            else if (name.equals("TestConnection")) {
                reply = "ok";
            }
            else if (name.equals("RegisterService")) {
                String sr = in.readUTF();
                String ir = in.readUTF();
                reply = putService(sr,
                                   ir);
            }
            else if (name.equals("UnregisterService")) {
                String sr = in.readUTF();
                // No reply text is set, so the client receives an empty string.
                delService(sr);
            }
            else if (name.equals("GetService")) {
                String str = in.readUTF();
                reply = getService(str);
            }
            else {
                _logger.error("Cannot handle request '" + name + "'");
            }

            if (reply == null) {
                // writeUTF throws a NullPointerException on null, so unknown commands and failed
                // lookups are sent as an empty string.
                reply = "";
            }

            try {
                DataOutputStream out = new DataOutputStream(outputStream);

                String id = "IOR_Reply";
                // writeChars writes two bytes per char with no length prefix; the client side
                // reads exactly the nine chars of "IOR_Reply" before the UTF reply.
                out.writeChars(id);
                out.writeUTF(reply);
                out.flush();
            }
            catch (IOException ioe) {
                // A failed write is only logged, so the socket server never sees this exception.
                _logger.error("Cannot write to OutputStream", ioe);
            }
        }
    }

    /**
     * Requests the service ior from IOR server.
     * 
     * @param host host of the IOR server
     * @param port port of the IOR server
     * @param newMethodCall request name for the current protocol
     * @param oldMethodCall method name for the old protocol
     * @param values request parameters
     * @return the reply of the IOR server
     * @throws IOR_NotConnectableException if the IOR server cannot be reached
     */
    private String doIorRequest(String host,
                                int port,
                                String newMethodCall,
                                String oldMethodCall,
                                String[] values) throws IOR_NotConnectableException {
        // A failed connect throws IOR_NotConnectableException at once; the old-protocol retry is
        // attempted only when a connection was made but the exchange failed.
        Socket socket = null;
        try {
            socket = new Socket(host,
                                port);
        }
        catch (IOException e1) {
            _logger.warn("Cannot connect to IOR server at " + host + ":" + port, e1);
            throw new IOR_NotConnectableException();
        }

        IOException first = null;
        try {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());

            String id = "IOR_Request";
            // Header as raw chars, then the command and each parameter as UTF strings, in the same
            // order handleRequest reads them.
            out.writeChars(id);

            out.writeUTF(newMethodCall);
            for (int i = 0; i < values.length; i++) {
                out.writeUTF(values[i]);
            }

            out.flush();

            DataInputStream in = new DataInputStream(socket.getInputStream());
            id = "IOR_Reply";
            String read = "";

            // Compares the header char by char and stops at the first mismatch, e.g. an answer
            // beginning "IOR_Err" fails at index 4; the thrown IOException leads into the
            // old-protocol retry.
            for (int i = 0; i < id.length(); i++) {
                read = read + in.readChar();
                if (!(id.charAt(i) == read.charAt(i))) {
                    out.close();
                    in.close();
                    socket.close();
                    throw new IOException("Expected 'IOR_Reply' but got '" + read + "'");
                }
            }

            String reply = in.readUTF();
            try {
                // Close failures on the success path are ignored because the reply has already
                // been read.
                socket.close();
            }
            catch (IOException ignored) {
            }
            return reply;
        }
        catch (IOException ioe) {
            // Any I/O failure after connecting is kept so the retry warning below can log it.
            first = ioe;
            try {
                socket.close();
            }
            catch (IOException ignored) {
            }
        }
        _logger.warn("First attempt failed, retry with old protocol (" + host + "," + port + "," + newMethodCall + ")", first);

        try {
            // The retry opens a fresh socket and sends a MethodCall named oldMethodCall with the
            // same parameters; the return value is expected to be a String.
            socket = new Socket(host,
                                port);
            MethodCall mc = new MethodCall();
            mc.setMethodName(oldMethodCall);
            mc.setParams(values);
            SocketMethodCaller smc = new SocketMethodCaller(socket);
            MethodCallReply mcr = smc.call(mc);
            _logger.warn("IOR_Server at " + socket.getRemoteSocketAddress() + " uses old protocol! Please update!!!");
            return (String) mcr.getReturnValue();
        }
        catch (Exception e) {
            _logger.error("Problem while talking to IOR server", e);
        }
        finally {
            try {
                // Runs after both a successful return and a failure, so the retry socket is always
                // closed.
                socket.close();
            }
            catch (IOException ignored) {
            }
        }
        // Reached only when the old protocol also failed, so the caller sees the same exception as
        // for an unreachable host.
        throw new IOR_NotConnectableException();
    }
}
