/*
 * Exposes a defect image to a client view as a stream of byte messages, and tracks a defect length
 * that the client reports back. Each outgoing message is built by startStreams, which opens a
 * fresh buffer and writes a one-byte type. It is finished by stopStreams, which appends the bytes
 * to a shared queue and fires a model change, and getByteArray then drains the queue and joins its
 * messages. Incoming values arrive through setNewValue or setByteArray; only a SET_LENGTH message
 * is acted on, storing the length that requestLength later returns and confirms. The view setting
 * for the class is registered on construction until one attempt succeeds.
 */
package de.melletor.zgui.models;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Set.ZByteArraySet;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.zgui.views.DefectImageViewImpl;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefectImageModel extends de.melletor.ZTypes.ZChangeable implements ZByteArrayGet, ZByteArraySet, ZPersObjectInterface, java.io.Externalizable
{
    public static final long serialVersionUID = 1;
    /**
     * The INIT message carries, after its type byte, the version long, the editable flag, the
     * wafer size in millimetres, the image length and the image bytes; for a 3-byte image that is
     * 1+8+1+4+4+3 = 21 bytes.
     */
    public DefectImageModel(byte[] image, int wafersizeMM, boolean editable) throws IOException 
    {
    	registerViewSetting();
        // The queue must exist before startStreams and stopStreams run, since stopStreams locks on
        // it and adds to it.
        _outputQueue = new java.util.ArrayList<byte[]>();
        startStreams(INIT);
        _dos.writeLong(serialVersionUID);
        _dos.writeBoolean (editable);
        _dos.writeInt(wafersizeMM);
        _dos.writeInt(image.length);
        _dos.write(image);
        stopStreams();
    }
    
    /**
     * Returns the length last set by the client. When it is positive, a CONFIRM_DEFECT message
     * with no payload is queued and the length is reset to 0, so a second call returns 0 until a
     * new SET_LENGTH arrives. A value of 0 or less is returned without sending anything.
     */
    public int requestLength() throws IOException 
    {
        int len = _length;
        if (_length > 0) {
            startStreams (CONFIRM_DEFECT);
            stopStreams();
            _length = 0;
        }
        return len;
    }

    /**
     * Queues a CLEAR_ALL message with no payload and drops any pending length, so requestLength
     * returns 0 until the client sets a new one.
     */
    public void clearAllDefects() throws IOException {
        startStreams (CLEAR_ALL);
        stopStreams();
        _length = 0;
    }
    
    private List<byte[]> _outputQueue;
    
    /**
     * Type bytes written first in each message; SET_LENGTH is only read from incoming values,
     * while the others are only written.
     */
    private static final byte INIT           = 1;
    private static final byte SET_LENGTH     = 2;
    private static final byte CONFIRM_DEFECT = 3;
    private static final byte CLEAR_ALL      = 4;
    
    /**
     * Defect length from the last SET_LENGTH message; 0 means there is nothing to confirm.
     */
    private int _length;
    
    /**
     * Removes every queued message and returns them joined in queue order, so messages queued
     * between two reads arrive as one array; it returns null when the queue is empty. Holding the
     * queue lock keeps stopStreams from adding while the queue is drained.
     */
    public final byte[] getByteArray() { 
        synchronized (_outputQueue) {
            if (!_outputQueue.isEmpty()) {
                byte[] result = _outputQueue.remove(0);
                if (!_outputQueue.isEmpty()) {
                    try {
                        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
                        bos.write(result);
                        while (!_outputQueue.isEmpty()) {
                            bos.write(_outputQueue.remove(0));
                        }
                        result = bos.toByteArray();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return result;
            }
            return null;
        }
    }
    
    /**
     * Registration runs only until one attempt succeeds; a failed attempt is logged and tried
     * again on the next construction.
     */
    private static void registerViewSetting() 
    {
    	if (!_registeredViewSetting) {
			ZKeyedList<ZModel> setting = new ZKeyedList<ZModel>();
			setting.put(new ZString(ZConstantString.getConstant("Template"),
					DefectImageViewImpl.class.getName()));
			try {
				ViewLibraryImpl.getInstance().registerViewSetting(
						DefectImageModel.class.getName(),
						new ViewSetting(setting));
	    		_registeredViewSetting = true;
			} catch (Exception ex) {
				_logger.error("Could not register ViewSetting", ex);
			}
    	}
    }
    
    /**
     * These per-element, plain setter and serialization operations all refuse with
     * ZLockingException; content moves only through the message queue and
     * setByteArray(ZMethodInvoker, byte[]).
     */
    public final int getArrayLength()               { throw new ZLockingException("Method not supported"); }
    public final byte  getByteValue(int i) throws ArrayIndexOutOfBoundsException { throw new ZLockingException("Method not supported"); }
    public final void   setByteValue(byte value, int i) throws ArrayIndexOutOfBoundsException { throw new ZLockingException("Method not supported"); }
    public final void   setByteArray (byte[] b)     { throw new ZLockingException("Method not supported"); }
    public final byte getModelType()                { return ZModelTypes.zByteArray; }
    public final void   setNewValue(ZMethodInvoker m, byte[]newValue) throws de.melletor.ZModels.Exception.ZLockingException, de.melletor.ZModels.Exception.ValueNotAllowedException { setByteArray(m,newValue); }
    public final void   setByteValue(ZMethodInvoker m, byte newValue, int index ) throws de.melletor.ZModels.Exception.ZLockingException, de.melletor.ZModels.Exception.ValueNotAllowedException, ArrayIndexOutOfBoundsException { throw new ZLockingException("Method not supported"); }
    /**
     * Returns false for any argument, including this instance.
     */
    public final boolean contentEquals( ZModel otherValue ) { return false; }
    public final void writeContent(java.io.DataOutput dos) throws java.io.IOException { throw new ZLockingException("Method not supported"); }
    protected final void readContent(java.io.DataInput di) throws java.io.IOException { throw new ZLockingException("Method not supported"); }
    
    /**
     * The first byte selects the message type, and only SET_LENGTH is handled; other types and a
     * null value are ignored. An empty array makes read return -1, which matches no case.
     */
    public void setByteArray(ZMethodInvoker m, byte[] newValue) throws de.melletor.ZModels.Exception.ZLockingException, de.melletor.ZModels.Exception.ValueNotAllowedException {
    	if (newValue != null) {
    		try {
    			java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(newValue); 
    			java.io.DataInputStream dis = new java.io.DataInputStream(bis);
    			switch  ((byte)dis.read()) {
    			case SET_LENGTH : 
    				processSetLength (dis);
    				break;
    			}
    			dis.close();
    		} catch (IOException ioe) { 
    			ioe.printStackTrace();
    		}
    	}
    }
    
    private ByteArrayOutputStream _bos;
    private DataOutputStream _dos;
    /**
     * Reads the big-endian int that follows the type byte.
     */
    private void processSetLength(java.io.DataInputStream dis) throws java.io.IOException {
    	_length = dis.readInt();
    }
    private void startStreams(byte messageType) throws java.io.IOException {
        _bos = new java.io.ByteArrayOutputStream();
        _dos = new DataOutputStream(_bos);
        _dos.writeByte(messageType);
    }
    
    /**
     * Closing the data stream flushes it before the buffer is copied. The fields are then cleared
     * so that each message starts with new streams, and the event fires only after the message is
     * queued, so a listener reading getByteArray during the event finds it.
     */
    private void stopStreams() throws java.io.IOException {
        _dos.close();
        byte[] byteArray = _bos.toByteArray();
        _bos = null;
        _dos = null;
        synchronized (_outputQueue) {
        	_outputQueue.add(byteArray);
        }
        fireModelChangedEvent();
    }
    
    private static boolean _registeredViewSetting = false;

    private static final Log _logger = LogFactory
			.getLog(DefectImageModel.class);
}
