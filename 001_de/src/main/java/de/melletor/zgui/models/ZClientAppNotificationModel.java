/*
 * Asks a client to notify an application and blocks the caller until the client answers or a
 * timeout passes. notifyApp writes a NOTIFY_APP message into the single current byte array through
 * startStreams and stopStreams, which fires a model change, and then waits on a monitor. The
 * answer arrives as a new value through setByteArray; processResponse stores the result, marks the
 * reply and wakes the waiter. The replied flag also covers an answer that arrives before the wait
 * starts. The view setting is registered from the constructors until one attempt succeeds.
 */
package de.melletor.zgui.models;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Set.ZByteArraySet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.zgui.views.ClientAppNotificationViewImpl;
import de.melletor.zpers.client.ZPersObjectInterface;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZClientAppNotificationModel extends de.melletor.ZTypes.ZChangeable implements ZByteArrayGet, ZByteArraySet, ZPersObjectInterface, java.io.Externalizable
{
    static final long serialVersionUID = 1;
    public ZClientAppNotificationModel() { 
        super(); 
        registerViewSetting();
    }
	public ZClientAppNotificationModel (ZIdentifierModel myId) { 
		super (myId); 
        registerViewSetting();
	}
    public ZClientAppNotificationModel (java.io.DataInput dis) throws java.io.IOException { 
        super (dis);
        registerViewSetting();
    }
    
    /**
     * Registration is skipped after one success; a failure is logged and tried again on the next
     * construction.
     */
    private static void registerViewSetting() {
    	if (!_registeredViewSetting) {
			ZKeyedList<ZModel> setting = new ZKeyedList<ZModel>();
			setting.put(new ZString(ZConstantString.getConstant("Template"),
					ClientAppNotificationViewImpl.class.getName()));
			try {
				ViewLibraryImpl.getInstance().registerViewSetting(
						ZClientAppNotificationModel.class.getName(),
						new ViewSetting(setting));
	    		_registeredViewSetting = true;
			} catch (Exception ex) {
				_logger.error("Could not register ViewSetting", ex);
			}
    	}
    }
    
	/**
	 * Factory that builds an instance from persisted data through the DataInput constructor.
	 */
	public static ZPersObjectInterface getNewInstance( java.io.DataInput dis ) throws java.io.IOException {
		return new ZClientAppNotificationModel(dis);
	}

	public void writeContent (java.io.DataOutput dos) throws java.io.IOException
    {
    	super.writeContent(dos);
    }

    protected void readContent (java.io.DataInput dis) throws java.io.IOException
    { 	    	
    	super.readContent(dis);
    }
    
    /**
     * Length of the current message, or 0 when none is held.
     */
    public int getArrayLength() {
        int len = 0;
        try { 
            len = getByteArray().length;
        } catch (NullPointerException npe) {
            len = 0;
        }
        return len;
    }
    /**
     * A missing message is reported as an index out of bounds rather than a null pointer.
     */
    public byte getByteValue(int i) throws ArrayIndexOutOfBoundsException {
        byte b = 0;
        try {
            b = getByteArray()[i];
        } catch (NullPointerException npe) {
            throw new ArrayIndexOutOfBoundsException(i);
        }
        return b;
    }
    public void setByteValue(byte value, int index) throws ArrayIndexOutOfBoundsException {
        throw new ZLockingException("Method not supported");
    }
    
	public void setByteArray (byte[] value) { throw new ZLockingException("Method not supported"); }
    
	public final byte[] getByteArray() { 
		return _byteArray;
	}
	
	/**
	 * Last outgoing message. It is null once an incoming value arrives, after a listener is added,
	 * or while a new message is being built.
	 */
	private byte[] _byteArray = null;

    public byte getModelType() { return ZModelTypes.zByteArray; }
    public void setNewValue(ZMethodInvoker m, byte[]newValue)
        throws ZLockingException,ValueNotAllowedException
    { setByteArray(m,newValue); }
    
    public void setByteValue(ZMethodInvoker m, byte newValue, int index )
    throws ZLockingException,ValueNotAllowedException,ArrayIndexOutOfBoundsException
    { throw new ZLockingException("Method not supported"); }

    /**
     * Drops the current outgoing message, then parses the incoming one. A read failure is logged
     * and leaves the replied flag unset, so a waiting notifyApp runs to its timeout.
     */
    public void setByteArray( ZMethodInvoker m, byte[] value )
    throws ZLockingException,ValueNotAllowedException
    {
    	_byteArray = null;
    	try {
    		java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(value);
    		java.io.DataInputStream dis = new java.io.DataInputStream(bis);
    		processResponse(dis);
    		dis.close();
    	} catch (java.io.IOException e) { 
    		_logger.error("Could not handle new value", e);
    	}
    }
    
    /**
     * Equal when both are the same object, or when the other byte-array model holds an equal
     * array; Arrays.equals also counts two null arrays as equal.
     */
    public boolean contentEquals( ZModel otherValue ) {
        boolean equal = false;
        if( this == otherValue )
            equal = true;
        else if(    otherValue != null &&
                    otherValue instanceof ZByteArrayGet)
        {
            try {
                equal = java.util.Arrays.equals(getByteArray(), ((ZByteArrayGet)otherValue).getByteArray());
            } catch (NullPointerException npe) { 
                equal = false;
            }
        }
        return equal;
    }

    /**
     * Type byte used both for the outgoing request and for the client's reply.
     */
    public static final byte NOTIFY_APP		= 1;
        
    private java.io.ByteArrayOutputStream bos;
    private java.io.DataOutputStream dos;
    
    private void startStreams(byte messageType) throws java.io.IOException {
    	_byteArray = null;
        bos = new java.io.ByteArrayOutputStream();
        dos = new java.io.DataOutputStream(bos);
        dos.write(messageType);
    }
    
    /**
     * Closing flushes the stream before its bytes become the current message, so the change event
     * fires with the message complete.
     */
    private void stopStreams() throws java.io.IOException {
        dos.close();
        _byteArray = bos.toByteArray();
        bos = null;
        dos = null;
        fireModelChangedEvent();
    }
    
    /**
     * Monitor guarding the replied flag; notifyApp waits on it and processResponse notifies it.
     */
    private Object _notifyAppMonitor = new Object();
    /**
     * Answer from the latest reply; it stays false until a reply arrives.
     */
    private boolean _notifyAppResult;
    private boolean _notifyAppReplied;
    
    /**
     * Message layout after the type byte: port int, appName and appInstanceId as length-prefixed
     * strings, an argument count (-1 for null args) followed by each argument, and the wait time
     * as a long. Returns the client's answer, or false when no reply comes within maxWaitTimeMs or
     * the message cannot be written. With maxWaitTimeMs 0 the wait has no time limit.
     */
    public boolean notifyApp( int port, String appName, String appInstanceId,
                    String[] args, long maxWaitTimeMs) {
        // Builds a readable form of args for logging only; for example, {"a","b"} becomes [a, b],
        // and null args stay null.
        String argString = null;
        if (null != args) {
            argString = "[";
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    argString += ", ";
                }
                argString += args[i];
            }
            argString += "]";
        }
        // The result and the replied flag are reset before sending, so an answer from an earlier
        // call is not taken for this one.
        _notifyAppResult = false;
        synchronized (_notifyAppMonitor) {
            _notifyAppReplied = false;
        }
        try {
			if (_logger.isDebugEnabled()) _logger.debug("Start notifyApp(" 
					+ port + ", " + appName + ", " + appInstanceId + ", " + argString + ", " + maxWaitTimeMs + ")");
            startStreams (NOTIFY_APP);
            dos.writeInt(port);
            writeString (appName);
            writeString (appInstanceId);
            if (null == args) {
                dos.writeInt(-1);
            } else {
                dos.writeInt(args.length);
                for (int i = 0; i < args.length; i++) {
                    writeString(args[i]);
                }
            }
            dos.writeLong(maxWaitTimeMs);
            stopStreams();
            synchronized (_notifyAppMonitor) {
            	try {	
            		// The reply may already have been processed between stopStreams and this
            		// block; without this check the wait would last the full timeout.
            		if (!_notifyAppReplied) {
            			_notifyAppMonitor.wait (maxWaitTimeMs);
            		}
            	} catch (InterruptedException e) {
            		// Restore the interrupt flag for callers
            		Thread.currentThread().interrupt();
            	}
            }
        } catch (java.io.IOException ioe) {
            _logger.warn("Could not notify client app", ioe);
        }
        _logger.info("notifyApp(" + port + ", " + appName + ", " + appInstanceId + ", " + argString + ", " + maxWaitTimeMs + ") returns " + _notifyAppResult);
        return _notifyAppResult;
    }
    
    /**
     * Writes -1 for null, otherwise the byte length and then the bytes in the platform default
     * charset; for example, "abc" becomes the int 3 followed by three bytes.
     */
    private void writeString (String str) throws java.io.IOException {
        if (null == str) {
            dos.writeInt(-1);
        } else {
            byte[] bytes = str.getBytes();
            dos.writeInt(bytes.length);
            dos.write(bytes);
        }
    }

	/**
	 * A NOTIFY_APP reply carries one boolean. The result is stored before the flag is set under
	 * the monitor, and notifyAll wakes the waiting notifyApp. Other types are ignored.
	 */
	private void processResponse(java.io.DataInputStream dis) throws java.io.IOException {
		switch((byte)dis.read()) {
		case NOTIFY_APP : 
			_notifyAppResult = dis.readBoolean();
			synchronized (_notifyAppMonitor) {
				_notifyAppReplied = true;
				_notifyAppMonitor.notifyAll();
			}
			break;
		}
	}
	
	/**
	 * Clears the current message before the listener is registered, so getByteArray returns null
	 * until the next message is built.
	 */
	public void addModelChangedListener (ModelChangedListener l) {
		_byteArray = null;
		super.addModelChangedListener(l);
	}
	
	private static boolean _registeredViewSetting = false;
	
	private static final Log _logger = LogFactory.getLog(ZClientAppNotificationModel.class);
    
}
