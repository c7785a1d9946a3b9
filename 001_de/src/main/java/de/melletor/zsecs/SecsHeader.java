/*
 * Holds a SECS message header: device id, stream, function, W-bit and system bytes, exposed
 * through getters. The fields are protected so subclasses in the package can fill them.
 */
package de.melletor.zsecs;

/**
 * Secs message header
 *
 */
public class SecsHeader {
    /**
     * Transaction id (system bytes).
     */
    protected long _systemBytes;

    /**
     * W-bit: whether a reply to this message is expected.
     */
    protected boolean _wBit;
    protected int _deviceId;

    /**
     * Stream.
     */
    protected byte _stream;

    /**
     * Function.
     */
    protected byte _function;

    /**
     * Device id given by the public constructor, which takes none.
     */
    public static final int UNDEFINED_DEVICE_ID = Integer.MIN_VALUE;

    public SecsHeader(byte stream, byte function, boolean wBit, long systemBytes) {
        this(UNDEFINED_DEVICE_ID, stream, function, wBit, systemBytes);
    }
    
    protected SecsHeader(int deviceId, byte stream, byte function, boolean wBit, long systemBytes) {
        _deviceId = deviceId;
        _wBit = wBit;
        _stream = stream;
        _function = function;
        _systemBytes = systemBytes;
    }

    /**
     * Leaves every field at its Java default, so device id is 0 here, not UNDEFINED_DEVICE_ID.
     */
    SecsHeader() {
        
    }

    public int getDeviceId() {
        return _deviceId;
    }

    public boolean isWBit() {
        return _wBit;
    }

    public byte getStream() {
        return _stream;
    }

    public byte getFunction() {
        return _function;
    }

    public long getSystemBytes() {
        return _systemBytes;
    }

    /**
     * Even function numbers mark replies: function 2 gives true, function 1 false.
     */
    public boolean isReply() {
        return _function % 2 == 0;
    }


}
