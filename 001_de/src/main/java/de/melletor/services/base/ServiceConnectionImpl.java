package de.melletor.services.base;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.util.StackTracer;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.metrics.Metrics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * 
 * This is the abstract base class for every ServiceConnection implementation
 * 
 */
public abstract class ServiceConnectionImpl extends ZObject implements ServiceConnection {

    private static final long serialVersionUID = 1L;
    /**
     * Upper limit for readFileIntoByteArray. Longer input makes ByteBuffer.put throw
     * BufferOverflowException.
     */
    public static final int DEFAULT_BYTE_BUFFER_SIZE = 5000000;
    public static final int DEFAULT_BYTE_ARRAY_SIZE = 8192;
    public static final String VERSION = "$Header$";

    private ServiceInterface _service = null;
    /**
     * The state stays empty until setConnectionState is first called.
     */
    private final ZString _connState = new ZString(ZConstantString.getConstant("ConnectionState"), "");
    private final ZString _lastError = new ZString(ZConstantString.getConstant("LastError"), "");

    public static final String S_CONNECTED = "Connected";
    public static final String S_NOT_CONNECTED = "NotConnected";
    public static final String S_DISCONNECTED = "Disconnected";
    public static final String S_ATTEMPT_CONNECTION = "AttemptConnection";

    public ServiceConnectionImpl(String name) {
	super(name);
    }

    @Override
    public void connect() throws ServiceException {
	// no operation
    }

    @Override
    public abstract void disconnect() throws ServiceException;

    @Override
    public abstract void testConnect() throws ServiceException;

    @Override
    public abstract void reconnect() throws ServiceException;

    @Override
    public boolean isConnected() {
	//run the connection test and record the resulting state
	try {
	    // Each call runs a full test. A failure is reported to ErrorManager, the state becomes
	    // NotConnected, and the stack trace is stored as the last error.
	    testConnect();
	} catch (ServiceException ex) {
	    ErrorManager.handleError(ex, this);
	    setConnectionState(S_NOT_CONNECTED);
	    setLastError(ex);
	    return false;
	}
	setConnectionState(S_CONNECTED);
	return true;
    }

    public static String loadFile(String fileName) throws IOException {
	FileInputStream fis = new FileInputStream(fileName);
	int size = fis.available();
	byte[] bArray = new byte[size];
	fis.read(bArray);
	fis.close();

	// Bytes are decoded with the platform default charset.
	return new String(bArray);
    }

    /**
     * Reads a file from an inputStream into an byte array
     *
     * @param fis
     *            the inputstream to read from, closed by this method
     * @return the byte array created from the stream
     */
    protected byte[] readFileIntoByteArray(InputStream fis) throws IOException {
	ByteBuffer buffer = ByteBuffer.allocate(DEFAULT_BYTE_BUFFER_SIZE);
	byte[] data = new byte[DEFAULT_BYTE_ARRAY_SIZE];

	boolean readingFinished = false;
	int oneByte;

	while (!readingFinished) {
	    //erst mal schauen ob noch bytes da sind
	    int availableLength = fis.available();
	    // Exactly 8192 available bytes go through the reused array, any other positive count
	    // through a new array. With none available, a single blocking read tells more data apart
	    // from end of stream.
	    if (availableLength == DEFAULT_BYTE_ARRAY_SIZE) {
		buffer.put(data, 0, fis.read(data));
	    } else if (availableLength > 0) {
		byte[] shortData = new byte[availableLength];
		buffer.put(shortData, 0, fis.read(shortData));
	    } else {
		//dann nur noch das eine...
		oneByte = fis.read();
		if (oneByte >= 0) {
		    buffer.put((byte) oneByte);
		} else {
		    readingFinished = true;
		}
	    }
	}

	//      before we return what I got I like to trunc the buffer
	//      first create the buffer with right size
	final byte[] trimmedBuffer = new byte[buffer.position()];
	//      rewind to beginn
	buffer.rewind();
	//and read the stuff
	buffer.get(trimmedBuffer);

	// The caller hands over the stream, and it is closed here after reading.
	fis.close();
	return trimmedBuffer;
    }

    @Override
    public String getConnectionState() {
	return _connState.getStringValue();
    }

    protected void setConnectionState(String state) {
	ServiceInterface service = getService();
	// Without a service, the connection's own name is used, so the metrics path becomes
	// "pac.services.<connection name>.connection".
	String serviceName = (service == null) ? this.getName() : service.getName();
	logInfo("setConnectionState (" + serviceName + "/" + getName() + "): " + state);
	_connState.setStringValue(state);
	Metrics.set(state, "status",
			ServiceBase.METRICS_PATH_PREFIX_SERVICES + serviceName + ".connection");
    }

    @Override
    public String getLastError() {
	return _lastError.getStringValue();
    }

    @Override
    public void setLastError(String msg) {
	// The message is prefixed with the current time and a newline. The Throwable variant stores
	// only the stack trace.
	_lastError.setStringValue(new Date().toString() + "\n" + msg);
    }

    /**
     * Set last error to the stack trace of the throwable.
     *
     * @param th
     * @see #setLastError(String)
     */
    protected void setLastError(Throwable th) {
	_lastError.setStringValue(StackTracer.getString(th));
    }

    @Override
    public void setService(ServiceInterface service) {
	_service = service;
    }

    @Override
    public ServiceInterface getService() {
	return _service;
    }

    public ZModel getAttrConnectionState() {
	return _connState;
    }

    public ZModel getAttrLastError() {
	return _lastError;
    }

}
