/*
 * Holds the settings a JMS interface reads: response topic and queue names, credentials, default
 * message properties, response time-to-live values, response queue cleanup age and delivery mode.
 * Destinations and credentials are fixed at construction through a chain of constructors that
 * fills missing arguments with null or false. The remaining values start at defaults and can be
 * changed through setters. One constructor accepts an encrypted password and decrypts it before
 * chaining.
 */
package de.melletor.services.jms;

import de.melletor.util.crypto.CryptoException;
import de.melletor.util.crypto.Decryptor;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple JMS interface config.
 */
public class JmsInterfaceConfigImpl implements JmsInterfaceConfig
{
    private final String _responseTopicDestination;
    private final String _responseQueueDestination;
    private final String _userName;
    private final String _password;

    /**
     * Starts as an empty map, and the getter returns this same instance, so callers can add
     * properties to it in place.
     */
    private Map<String, String> _defaultMessageProperties = new HashMap<>();

    // default TTL
    private long _minimumResponseTimeToLive = 60000;
    private long _additionalResponseTimeToLive = 10000;

    // disabled
    private int _responseQueueCleanupAgeMinutes = -1;

    // Non persistent delivery per default.
    private boolean _persistentDelivery = false;

    /**
     * Leaves user name and password null and uses non-persistent delivery.
     */
    public JmsInterfaceConfigImpl(String responseTopicDestination, String responseQueueDestination)
    {
        this(responseTopicDestination, responseQueueDestination, null, null);
    }

    public JmsInterfaceConfigImpl(final String responseTopicDestination, final String responseQueueDestination,
        final String userName, final String password)
    {
        // Chains with persistentDelivery false, which matches the field's default.
        this(responseTopicDestination, responseQueueDestination, userName, password, false);
    }

    public JmsInterfaceConfigImpl(final String responseTopicDestination, final String responseQueueDestination,
        final String userName,
        final String password,
        final boolean persistentDelivery)
    {
        _responseTopicDestination = responseTopicDestination;
        _responseQueueDestination = responseQueueDestination;
        _userName = userName;
        _password = password;
        _persistentDelivery = persistentDelivery;
    }

    public JmsInterfaceConfigImpl(final String responseTopicDestination, final String responseQueueDestination,
        final String userName,
        final String password,
        final Decryptor passwordDecryptor)
        throws CryptoException
    {
        // The password is decrypted in a static helper because the this(...) call must come first;
        // this variant ends up with non-persistent delivery.
        this(responseTopicDestination, responseQueueDestination, userName, getDecryptedPassword(password, passwordDecryptor));
    }

    @Override
    public String getResponseTopicDestination()
    {
        return _responseTopicDestination;
    }

    @Override
    public String getResponseQueueDestination()
    {
        return _responseQueueDestination;
    }

    @Override
    public Map<String, String> getDefaultMessageProperties()
    {
        return _defaultMessageProperties;
    }

    public void setDefaultMessageProperties(final Map<String, String> defaultMessageProperties)
    {
        // Stores the given map by reference and replaces the default empty map; passing null makes
        // the getter return null.
        _defaultMessageProperties = defaultMessageProperties;
    }

    @Override
    public long getMinimumResponseTimeToLive()
    {
        return _minimumResponseTimeToLive;
    }

    public void setMinimumResponseTimeToLive(final long minimumResponseTimeToLive)
    {
        _minimumResponseTimeToLive = minimumResponseTimeToLive;
    }

    @Override
    public long getAdditionalResponseTimeToLive()
    {
        return _additionalResponseTimeToLive;
    }

    public void setAdditionalResponseTimeToLive(final long additionalResponseTimeToLive)
    {
        _additionalResponseTimeToLive = additionalResponseTimeToLive;
    }

    @Override
    public int getResponseQueueCleanupAgeMinutes()
    {
        return _responseQueueCleanupAgeMinutes;
    }

    public void setResponseQueueCleanupAgeMinutes(final int responseQueueCleanupAgeMinutes)
    {
        // -1, the default, means no cleanup per JmsInterfaceConfig; any other value is stored
        // unchanged, with no range check.
        _responseQueueCleanupAgeMinutes = responseQueueCleanupAgeMinutes;
    }

    @Override
    public String getUserName()
    {
        return _userName;
    }

    @Override
    public String getPassword()
    {
        return _password;
    }

    private static String getDecryptedPassword(final String password, final Decryptor passwordDecryptor)
        throws CryptoException
    {
        // A missing password or decryptor returns the input unchanged, so plaintext passwords also
        // work with the decrypting constructor.
        if ((password == null) || (passwordDecryptor == null))
            return (password);

        // Takes three steps: decode the stored text form into bytes, decrypt them, then turn the
        // result back into a string. A CryptoException from any step propagates out of the
        // constructor.
        byte[] encrypted = passwordDecryptor.decodeEncrypted(password);
        byte[] decrypted = passwordDecryptor.decrypt(encrypted);
        return (passwordDecryptor.binaryToPlainText(decrypted));
    }

    @Override
    public boolean isPersistentDelivery()
    {
        return _persistentDelivery;
    }

    public void setPersistentDelivery(final boolean persistentDelivery)
    {
        // Mutable after construction, unlike the destinations and credentials, which are final.
        _persistentDelivery = persistentDelivery;
    }
}
