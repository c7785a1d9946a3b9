/*
 * Delivers audio clips to a client as byte messages and answers client requests for clips.
 * playAudioClip either announces a URL with PLAY_CLIP and remembers it as offered, or streams the
 * clip data at once with SEND_CLIP. A REQUEST_CLIP message arriving through setByteArray triggers
 * a SEND_CLIP, but only for URLs offered earlier. Each outgoing message replaces the single
 * current byte array, built by startStreams and stopStreams, and stopStreams fires a model change.
 * The view setting is registered in a static initializer when the class loads.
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
import de.melletor.zgui.views.AudioPlayerViewImpl;
import de.melletor.zpers.client.ZPersObjectInterface;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZAudioPlayer extends de.melletor.ZTypes.ZChangeable implements ZByteArrayGet, ZByteArraySet, ZPersObjectInterface, java.io.Externalizable
{
    static final long serialVersionUID = 1;
	private static Log _log = LogFactory.getLog(ZAudioPlayer.class);
    public ZAudioPlayer() { super(); }
	public ZAudioPlayer (ZIdentifierModel myId)           { super (myId); }
    public ZAudioPlayer (java.io.DataInput dis)
        throws java.io.IOException                   { super (dis); }
    
	/**
	 * Factory that builds an instance from persisted data through the DataInput constructor.
	 */
	public static ZPersObjectInterface getNewInstance( java.io.DataInput dis ) throws java.io.IOException {
		return new ZAudioPlayer(dis);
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

	/**
	 * URLs announced with caching; only these are served on REQUEST_CLIP. The set is synchronized,
	 * so each addition in playAudioClip and each lookup in processResponse is atomic.
	 */
	private final java.util.Set<String> _offeredClips =
			java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    public byte getModelType() { return ZModelTypes.zByteArray; }
    public void setNewValue(ZMethodInvoker m, byte[]newValue)
        throws ZLockingException,ValueNotAllowedException
    { setByteArray(m,newValue); }
    
    public void setByteValue(ZMethodInvoker m, byte newValue, int index )
    throws ZLockingException,ValueNotAllowedException,ArrayIndexOutOfBoundsException
    { throw new ZLockingException("Method not supported"); }

    /**
     * Discards the current outgoing message before parsing the incoming one, whose first byte
     * selects the handling in processResponse; read failures are printed and otherwise ignored.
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
    	} catch (java.io.IOException ioe) { 
    		ioe.printStackTrace();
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
     * Message type bytes: PLAY_CLIP and SEND_CLIP are written to the client, and REQUEST_CLIP is
     * read from incoming values.
     */
    public static final byte PLAY_CLIP		= 1;
    public static final byte REQUEST_CLIP	= 2;
    public static final byte SEND_CLIP     	= 3;
        
    private java.io.ByteArrayOutputStream _bos;
    private java.io.DataOutputStream _dos;
    
    /**
     * Runs once when the class loads; a failure is only logged and never retried.
     */
    static
    {
        ZKeyedList<ZModel> setting = new ZKeyedList<ZModel>();
        setting.put(new ZString (ZConstantString.getConstant("Template"),AudioPlayerViewImpl.class.getName()));
        try {
            ViewSetting vs = new ViewSetting (setting);
            ViewLibraryImpl.getInstance().registerViewSetting(
                    ZAudioPlayer.class.getName(),
                    vs
            );
        } catch (Exception ex) {
            _log.error("Could not register ViewSetting",ex);
        }
    }
    
    /**
     * Clears the current message first, so getByteArray returns null while the new one is being
     * written.
     */
    private void startStreams(byte messageType) throws java.io.IOException {
    	_byteArray = null;
        _bos = new java.io.ByteArrayOutputStream();
        _dos = new java.io.DataOutputStream(_bos);
        _dos.write(messageType);
    }
    
    /**
     * Closing flushes the data stream before the buffer becomes _byteArray, so the change event
     * fires with the complete message in place.
     */
    private void stopStreams() throws java.io.IOException {
        _dos.close();
        _byteArray = _bos.toByteArray();
        _bos = null;
        _dos = null;
        fireModelChangedEvent();
    }
    
    /**
     * Opening and closing the URL first makes an unreachable clip fail with an IOException before
     * any message is built. With caching, the URL is recorded as offered and a PLAY_CLIP is sent
     * with the URL length and its default-charset bytes. Without caching, the clip data is sent
     * directly with the cache flag false.
     */
    public void playAudioClip (String url, boolean cacheOnClient) throws java.io.IOException {
        new java.net.URL(url).openStream().close();
        if (cacheOnClient) {
            _offeredClips.add(url);
            startStreams(PLAY_CLIP);
            byte[] urlData = url.getBytes();
            _dos.writeInt(urlData.length);
            _dos.write (urlData);
        	stopStreams();
        } else {
        	sendAudioClip (url, false);
        }
    }

    /**
     * A REQUEST_CLIP holds a length and the URL bytes. A non-positive length, or one larger than
     * the bytes left, is ignored; for example, length 20 with 12 bytes left sends nothing. Other
     * message types are ignored.
     */
    private void processResponse(java.io.DataInputStream dis) throws java.io.IOException {
        switch((byte)dis.read()) {
            case REQUEST_CLIP : {
                int length = dis.readInt();
                if (length > 0 && length <= dis.available()) {
                    byte[] data = new byte[length];
                    dis.readFully(data);
                    String url = new String(data);
                    if (_offeredClips.contains(url)) {
                        sendAudioClip (url, true);
                    } else {
                        _log.warn("Requested audio clip was not offered: " + url);
                    }
                }
                break;
            }
        }
    }

    /**
     * SEND_CLIP layout: type byte, cache flag, URL length and bytes, then the whole clip, read in
     * 1024-byte chunks until end of stream. The clip stream is closed even if writing fails.
     */
    private void sendAudioClip(String url, boolean cache) throws java.io.IOException, java.net.MalformedURLException {
        java.io.InputStream audioClipStream = new java.net.URL(url).openStream();
        try {
			startStreams(SEND_CLIP);
	        _dos.writeBoolean (cache);
	    	byte[] urlData = url.getBytes();
	    	_dos.writeInt(urlData.length);
	    	_dos.write (urlData);
	    	byte[] data = new byte[1024];
	    	int len;
	    	while ((len = audioClipStream.read(data)) >= 0) {
	    		_dos.write(data, 0, len);
	    	}
	    	stopStreams();
        } finally {
        	audioClipStream.close();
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
}
