package de.melletor.zsecs.hsms;

import de.melletor.util.PropertyHelper;
import de.melletor.zsecs.SecsOverIpConnectionConfig;

/**
 * Reads settings from properties named "<connectionName>.<Key>", e.g. "HsmsConfig.T6Timeout" for
 * the no-argument constructor. Any key left unset falls back to the defaults below.
 */
public class HsmsConnectionConfig extends SecsOverIpConnectionConfig
{

    public static final String PROTOCOL_HSMS = "HSMS";

    public static final String PROTOCOL_HSMS_SS = "HSMS-SS";

    public static final String HSMS_CONFIG = "HsmsConfig";

    private String _hsmsProtocol;

    private long _t6Timeout;

    private long _t7Timeout;

    private long _t8Timeout;

    private long _linktestInterval;

    /* select request: Select on connect */
    private Boolean _selectRequest;

    public HsmsConnectionConfig()
    {
        this(HSMS_CONFIG);
    }

    /**
     * Loads the configuration from the properties and/or uses the default values
     * 
     * @param connectionName
     *            the section string in the properties
     */
    public HsmsConnectionConfig(final String connectionName)
    {
        super(connectionName);
        // These values are overwritten straight away by the property reads below. The property
        // defaults repeat the same numbers, so change both together.
        _t6Timeout = 5;
        _t7Timeout = 10;
        _t8Timeout = 5;
        _linktestInterval = 60;
        _selectRequest = null;

        setHsmsProtocol(PropertyHelper.getProperty(getConnectionName()
                + ".Protocol", PROTOCOL_HSMS_SS));
        // Long.parseLong throws NumberFormatException for non-numeric text, so a bad property
        // stops construction. Numbers are stored as given, with no unit conversion here.
        _t6Timeout = Long.parseLong(PropertyHelper.getProperty(
                getConnectionName() + ".T6Timeout", "5"));
        _t7Timeout = Long.parseLong(PropertyHelper.getProperty(
                getConnectionName() + ".T7Timeout", "10"));
        _t8Timeout = Long.parseLong(PropertyHelper.getProperty(
                getConnectionName() + ".T8Timeout", "5"));
        _linktestInterval = Long.parseLong(PropertyHelper.getProperty(
                getConnectionName() + ".LinktestInterval", "60"));

        // -- selectRequest
        String selectRequestProperty = PropertyHelper.getProperty(
                getConnectionName() + ".SelectRequest", null);
        // Only an explicit property sets the flag. Left null, getSelectRequest follows the
        // connection mode. Boolean.valueOf gives true only for "true" in any letter case; any
        // other text means false.
        if ( selectRequestProperty != null )
        {
            _selectRequest = Boolean.valueOf(selectRequestProperty);
        }

    }

    /**
     * Get the T6 Timeout (defined in the HSMS specification) (Default = 5
     * seconds)
     * 
     * @return T6 Timout
     */
    public long getT6Timeout()
    {
        return _t6Timeout;
    }

    /**
     * Get the T7 Timeout (defined in the HSMS specification) (Default = 10
     * seconds)
     * 
     * @return T7 Timeout
     */
    public long getT7Timeout()
    {
        return _t7Timeout;
    }

    /**
     * Get the T8 Timeout (defined in the HSMS specification) (Default = 5
     * seconds)
     * 
     * @return T8 Timeout
     */
    public long getT8Timeout()
    {
        return _t8Timeout;
    }

    /**
     * Get the linktest interval (time between two linktest messages sent by the
     * client) (Default = 60 seconds)
     * 
     * @return linktest interval
     */
    public long getLinktestInterval()
    {
        return _linktestInterval;
    }

    /**
     * @param timeout
     *            the T6 Timeout to set (defined in the HSMS specification)
     */
    public void setT6Timeout(final long timeout)
    {
        _t6Timeout = timeout;
    }

    /**
     * @param timeout
     *            the T7 Timeout to set (defined in the HSMS specification)
     */
    public void setT7Timeout(final long timeout)
    {
        _t7Timeout = timeout;
    }

    /**
     * @param timeout
     *            the T8 Timeout to set (defined in the HSMS specification)
     */
    public void setT8Timeout(final long timeout)
    {
        _t8Timeout = timeout;
    }

    /**
     * @param linktestInterval
     *            Set the linktest interval (time between two linktest messages
     *            sent by the client)
     */
    public void setLinktestInterval(final long linktestInterval)
    {
        _linktestInterval = linktestInterval;
    }

    /**
     * @return Send select request when establishing a new connection?
     */
    public boolean getSelectRequest()
    {
        // Without an explicit setting, the answer follows isModeActive().
        if ( _selectRequest != null )
        {
            return _selectRequest.booleanValue();
        }
        else
        {
            return isModeActive();
        }
    }

    /**
     * @param selectRequest
     *            Send select request when establishing a new connection?
     */
    public void setSelectRequest(final boolean selectRequest)
    {
        // After this call the mode no longer decides. The boolean parameter cannot restore the
        // null fallback.
        _selectRequest = selectRequest;
    }

    /**
     * set the Protocol type (HSMS or HSMS-SS)
     * 
     * @param hsmsProtocol
     *            the hsmsProtocol to set
     * @see #PROTOCOL_HSMS_SS
     * @see #PROTOCOL_HSMS
     */
    public void setHsmsProtocol(final String hsmsProtocol)
    {
        _hsmsProtocol = hsmsProtocol;
    }

    /**
     * @return the hsmsProtocol
     * @see #PROTOCOL_HSMS_SS
     * @see #PROTOCOL_HSMS
     */
    public String getHsmsProtocol()
    {
        return _hsmsProtocol;
    }

    /**
     * @return true if the HSMS SS protocol is used
     */
    public boolean isHsmsSSProtocol()
    {
        // This is an exact, case-sensitive match, so "hsms-ss" or any other text counts as plain
        // HSMS. It throws NullPointerException if the protocol was set to null.
        return getHsmsProtocol().equals(PROTOCOL_HSMS_SS);
    }
}
