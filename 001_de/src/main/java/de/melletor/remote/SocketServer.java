/*
 * Runs AbstractStreamRequestServer dispatch over TCP. startup binds a ServerSocket on the
 * configured port and starts a listener thread, which accepts connections, counts each one and
 * starts a handler thread per socket. Each handler thread registers with the default Timer for the
 * request timeout; if the timer fires before the request ends, the socket is closed and the
 * timeout count rises. Port, timeout and both counters are scope values under the compound named
 * by the value path. shutdown closes the server socket, which ends the accept loop.
 */
package de.melletor.remote;

import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SocketServer extends AbstractStreamRequestServer {

    private final static Log _logger = LogFactory.getLog(SocketServer.class);

    private ValueInt _port;
    private ValueLong _connectCount;
    private ValueInt _requestTimeout;
    private ValueLong _timeoutCount;
    /**
     * Volatile because the listener thread compares itself to this field on every loop turn, while
     * shutdown clears it from another thread.
     */
    private volatile SocketListener _socketListener;
    /**
     * False by default; when true, startup logs a banner naming the port before it rethrows a bind
     * failure.
     */
    private boolean _logStartError;

    public SocketServer(ScopeControl aScopeControl, String aValuePath, int aSocketPort, int aRequestTimeout) {
        // Hangs the values under the program tree of the scope control's root.
        this(aScopeControl.getRoot().getProgramTree(), aValuePath, aSocketPort, aRequestTimeout);
    }

    public SocketServer(int aSocketPort, int aRequestTimeout) {
        // Used without a parent compound; the value path comes from the port, so port 8080 gives
        // 'SocketServer(8080)'.
        this((ValueCompound) null, "SocketServer(" + aSocketPort + ")", aSocketPort, aRequestTimeout);
    }

    public SocketServer(ValueCompound aParent, String aValuePath, int aSocketPort, int aRequestTimeout) {
        // Each value is obtained through getValue under this compound, with the constructor
        // arguments, or 0 for the counters, as the values passed in.
        ValueCompound scopeRoot = ValueCompound.getValue(aValuePath, aParent, "SocketServer", "Root for SocketServer", (byte) 4, 4);
        _port = ValueInt.getValue("Port", scopeRoot, "Port on which this SocketServer is listening", "Port on which this SocketServer is listening", (byte) 4, 1, false, null, aSocketPort,
                1, Integer.MAX_VALUE);
        _requestTimeout = ValueInt.getValue("RequestTimeout", scopeRoot, "Request timeout in seconds", "If a request can not be handled within this time then it will be interrupted", (byte) 4, 1, false,
                null, aRequestTimeout, 1, Integer.MAX_VALUE);
        _connectCount = ValueLong.getValue("ConnectCount", scopeRoot, "Total number of connects to this SocketServer", "Total number of connects to this SocketServer", (byte) 4, 1, false,
                null, 0L, 0L, Long.MAX_VALUE);
        _timeoutCount = ValueLong.getValue("TimeoutCount", scopeRoot, "Number of connects to this SocketServer that could not be handled within the RequestTimeout",
                "Number of connects to this SocketServer that could not be handled within the RequestTimeout", (byte) 4, 1, false, null, 0L, 0L, Long.MAX_VALUE);
    }

    public void setLogStartError(boolean aLogStartError) {
        _logStartError = aLogStartError;
    }

    /**
     * The ServerSocket binds in the SocketListener constructor, so a port already in use fails
     * here before any thread starts, and the field is assigned only on success.
     */
    public void startup() throws IOException {
        try {
            _socketListener = new SocketListener();
            _socketListener.start();
        } catch (IOException e) {
            if (_logStartError) {
                StringBuffer buffer = new StringBuffer(200);
                buffer.append("*****************************************************************************************\n");
                buffer.append("* SocketServer gets exception: '" + e.getMessage() + "' while creating ServerSocket on port '" + _port.get() + "'.\n");
                buffer.append("* Check if another process is using this port: '" + _port.get() + "'.\n");
                buffer.append("*****************************************************************************************");
                _logger.error(buffer.toString(), e);
            }
            throw e;
        }
    }

    /**
     * Closing the socket makes the blocked accept throw, and the loop ends once it sees the field
     * no longer points to its thread. Requests already running continue on their own threads, and
     * a second call does nothing.
     */
    public void shutdown() {
        if (_socketListener != null) {
            _socketListener.stopListening();
            _socketListener = null;
        }
    }

    /**
     * Handles one accepted connection; failures to get either stream or to handle the request are
     * logged, not thrown.
     */
    private void handleRequest(Socket aSocket) {
        InputStream inputStream = null;
        try {
            inputStream = aSocket.getInputStream();
        } catch (IOException e) {
            _logger.error("Cannot open InputStream from " + aSocket.getRemoteSocketAddress(), e);
            return;
        }
        OutputStream outputStream;
        try {
            outputStream = aSocket.getOutputStream();
        } catch (IOException e) {
            _logger.error("Cannot open OutputStream to " + aSocket.getRemoteSocketAddress(), e);
            return;
        }
        try {
            handleRequest(inputStream, outputStream);
        } catch (SocketException e) {
            _logger.error("Cannot handle request from " + aSocket.getRemoteSocketAddress(), e);
        } catch (IOException e) {
            _logger.error("Cannot handle request from " + aSocket.getRemoteSocketAddress(), e);
        }
    }

    private class SocketListener extends Thread {

        private ServerSocket _serverSocket;

        private SocketListener() throws IOException {
            super("SocketServer(" + _port.get() + ")");
            _serverSocket = new ServerSocket(_port.get());
        }

        @Override
        public void run() {
            _logger.info("Start listening on port: " + _port.get());
            try {
                // Runs only while this thread is still the server's current listener.
                while (_socketListener == this && _serverSocket.isBound()) {
                    try {
                        Socket socket = _serverSocket.accept();
                        // The count rises before the handler thread is named, so the name carries
                        // it; for example, the third connection on port 8080 runs as
                        // 'SocketRequestHandler(8080, 3)'.
                        _connectCount.add(1);
                        new SocketRequestHandler(socket).start();
                    } catch (SocketException e) {
                        // A SocketException after shutdown closed the socket is expected and not
                        // logged.
                        if (!_serverSocket.isClosed())
                            _logger.error(getName() + ": Problem while listening on Socket", e);
                    } catch (IOException e) {
                        _logger.error(getName() + ": Problem while listening on Socket", e);
                    } catch (SecurityException e) {
                        _logger.error(getName() + ": Cannot accept connection", e);
                    } catch (RuntimeException e) {
                        _logger.error(getName() + ": Problem while handling request", e);
                    }
                }
                _logger.info(getName() + ": Shut down");
            } catch (Throwable th) {
                _logger.fatal(getName() + ": Crashed", th);
            }
        }

        private void stopListening() {
            try {
                _serverSocket.close();
            } catch (IOException e) {
                _logger.error("Cannot close server socket");
            }
        }

    }

    /**
     * One thread per accepted connection, also acting as its own timeout listener. Its monitor
     * guards _socket between the request thread and the timer callback.
     */
    private class SocketRequestHandler extends Thread implements TimeEventListener {

        private Socket _socket;

        private SocketRequestHandler(Socket aSocket) {
            super("SocketRequestHandler(" + _port.get() + ", " + _connectCount.get() + ")");
            _socket = aSocket;
        }

        @Override
        public void run() {
            try {
                // Registered under the thread name before handling starts, so the timeout covers
                // the whole request.
                Timer.getDefaultTimer().addListener(getName(), _requestTimeout.get(), this);
                handleRequest(_socket);
            } catch (Throwable e) {
                _logger.error("Problem while handling request", e);
            } finally {
                // Holding the lock means a timer callback either finishes before this block or
                // afterwards sees _socket as null and does nothing.
                synchronized (this) {
                    Timer.getDefaultTimer().removeListener(getName(), this);
                    // A null socket marks the request finished, so a late timeout neither closes
                    // the socket nor counts a timeout.
                    _socket = null;
                }
            }
        }

        @Override
        public void timeEventOccured(TimeEvent aTimeEvent) {
            synchronized (this) {
                // Closing the socket interrupts the blocked request handling
                if (_socket != null)
                    try {
                        _logger.warn(getName() + " gives up handling request from " + _socket);
                        _timeoutCount.addQuick(1L);
                        _socket.close();
                    } catch (Throwable e) {
                        _logger.error("Could not interrupt " + getName(), e);
                    }
            }
        }

    }

}
