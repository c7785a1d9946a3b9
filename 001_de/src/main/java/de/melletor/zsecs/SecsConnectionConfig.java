package de.melletor.zsecs;

import de.melletor.util.PropertyHelper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Base class for SecsConnectionConfig objects
 */
public abstract class SecsConnectionConfig {

    private final String _connectionName;
    private int _deviceId = 0;
    private long _t3Timeout = 45;
    private boolean _isEquipmentRole = false;
    private int _smlLoggingLimit = 1000;
    private Charset _charset;
    /**
     * Not read from properties; stays true unless setDeterminateDeviceId is called.
     */
    private boolean _isDeterminateDeviceId = true;

    /**
     * Every setting is read from a property prefixed with the connection name, e.g. name "Tool1"
     * reads "Tool1.DeviceId" and "Tool1.T3Timeout". Unparsable numbers throw NumberFormatException
     * from the constructor.
     */
    public SecsConnectionConfig(String connectionName) {
        _connectionName = connectionName;
        _deviceId = Integer.parseInt(PropertyHelper.getProperty(getConnectionName() + ".DeviceId", "0"));
        // The defaults reuse the field initializers, so without properties T3 stays 45 s and the
        // logging limit 1000.
        _t3Timeout = Long.parseLong(PropertyHelper.getProperty(getConnectionName() + ".T3Timeout", "" + _t3Timeout));
        // parseBoolean gives true only for "true" in any case; the empty default and any other
        // text give false.
        _isEquipmentRole = Boolean.parseBoolean(PropertyHelper.getProperty(getConnectionName() + ".EquipmentRole", ""));
        setSmlLoggingLimit(Integer.parseInt(PropertyHelper.getProperty(getConnectionName() + ".SmlLoggingLimit", "" + getSmlLoggingLimit())));
    }

    /**
     * Returnst the S1 device id
     *
     * @return this sessions device id
     */
    public int getDeviceId() {
        return _deviceId;
    }

    /**
     * Sets the S1 device id
     *
     * @param deviceId the sessions device id
     */
    public void setDeviceId(int deviceId) {
        _deviceId = deviceId;
    }

    /**
     * tells whether the device id transmitted in the features  request should be compared.
     * The features request is mandatory per protocol.
     *
     * @return true if the device id should be compared.
     */
    public boolean isDeterminateDeviceId() {
        return _isDeterminateDeviceId;
    }

    /**
     * determines whether the device id transmitted in the features request should be compared.
     *
     * @param determinateDeviceId true if the device id should be compared.
     */
    public void setDeterminateDeviceId(boolean determinateDeviceId) {
        _isDeterminateDeviceId = determinateDeviceId;
    }

    /**
     * returns the hsms t3 timeout
     *
     * @return timeout as long in seconds
     */
    public long getT3Timeout() {
        return _t3Timeout;
    }

    /**
     * sets the t3 timeout
     *
     * @param timeout the t3 timeout in seconds
     */
    public void setT3Timeout(long timeout) {
        _t3Timeout = timeout;
    }

    /**
     * Returnst this sessions connection name
     *
     * @return connection name
     */
    public String getConnectionName() {
        return _connectionName;
    }

    /**
     * determines whether this connection uses the equipment role
     *
     * @return true if the equipment role is used
     */
    public boolean isEquipmentRole() {
        return _isEquipmentRole;
    }

    /**
     * set whether this connection uses the equipment role
     *
     * @param isEquipment - true if the equipment role should be used
     */
    public void setEquipmentRole(boolean isEquipment) {
        _isEquipmentRole = isEquipment;
    }

    /**
     * return the SML logging limit that will be used for logging the sml representation of messages.
     * negative value defaults to unlimited SML data.
     *
     * @return the current sml logging limit
     */
    public int getSmlLoggingLimit() {
        return _smlLoggingLimit;
    }

    /**
     * sets the SML logging limit that will be used for logging the sml representation of messages.
     * negative value defaults to unlimited SML data.
     *
     * @param smlLoggingLimit the limit in bytes or -1 for unlimited data
     */
    public void setSmlLoggingLimit(int smlLoggingLimit) {
        _smlLoggingLimit = smlLoggingLimit;
    }

    public Charset getEncoding() {

        // Without a call to setEncoding, ISO-8859-1 is used.
        return _charset != null ? _charset : StandardCharsets.ISO_8859_1;
    }

    /* Defaults to ISO_8859_1. Only charsets that encode the checked characters
     * in a single byte are accepted; multi byte charsets are rejected. */
    public void setEncoding(String encoding) {
        // An unknown or illegal name makes Charset.forName throw before _charset is changed.
        Charset charset = Charset.forName(encoding);

        assertSingleByteEncoding(charset, 0xA9); /* © copyright*/
        assertSingleByteEncoding(charset, 0xB0); /* ° degree */
        assertSingleByteEncoding(charset, 0xB5); /* µ mu */

        _charset = charset;
    }

    /**
     * Encodes one character and rejects the charset if it needs more than one byte. Example: 0xB0
     * is one byte in ISO-8859-1 but two in UTF-8, so UTF-8 is rejected.
     */
    private void assertSingleByteEncoding(final Charset charset, final int charNumber) {
        char[] characters = {(char) charNumber};
        byte[] bytes = new String(characters).getBytes(charset);

        if (bytes.length > 1) throw new UnsupportedCharsetException(charset.name());
    }
}
