package de.melletor.services.jms;

import java.util.Map;

/**
 * Config for JMS Interface.
 */
public interface JmsInterfaceConfig
{
    public String getResponseTopicDestination();
    public String getResponseQueueDestination();

    public Map<String, String> getDefaultMessageProperties();

    /**
     * Time-to-live settings for responses. JmsInterfaceConfigImpl defaults them to 60000 and
     * 10000.
     */
    public long getMinimumResponseTimeToLive();

    public long getAdditionalResponseTimeToLive();

    /**
     * Age of oldest JMS response message to keep in a per service response queue.
     * -1 means no cleanup is performed.
     *
     * @return cleanup age in minutes
     */
    public int getResponseQueueCleanupAgeMinutes();

    public String getUserName();

    public String getPassword();
    
    /**
     * False means non-persistent delivery.
     */
    public boolean isPersistentDelivery();
}
