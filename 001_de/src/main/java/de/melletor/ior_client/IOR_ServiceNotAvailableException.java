/*
 * Thrown by IOR_Client when a lookup returns an empty reply for the service name.
 */
package de.melletor.ior_client;

public class IOR_ServiceNotAvailableException extends Exception 
    {
    public IOR_ServiceNotAvailableException()
        {
        }
    public IOR_ServiceNotAvailableException(String s)
        {
        super(s);
        }
    }
