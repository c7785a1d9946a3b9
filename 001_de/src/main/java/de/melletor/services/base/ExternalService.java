package de.melletor.services.base;

/**
 *
 * This interface provides the operation which is necessary for external use
 */
public interface ExternalService {
    /**
     * Returns a human understandable name of this service
     * @return String, the name of the service
     */
    String getName();

    /**
     * This operation initializes the service. This implies that a connection to
     * external systems are opened and all additional necessary initialisations are done.
     */
    void initialize() throws ServiceException;

    /**
     * This operation terminates the service. This implies that all open
     * connections to external systems are closed and all previously set
     * resources are freed.
     */
    void terminate() throws ServiceException;

    /**
     * Test if the connection to the service is still ok.
     */
    void testConnection() throws ServiceException;

    /**
     * Test if the connection to the service is still ok
     */
    public boolean isConnected();
}
