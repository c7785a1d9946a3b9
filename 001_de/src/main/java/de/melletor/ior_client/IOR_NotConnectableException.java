/*
 * Thrown by IOR_Client when the server cannot be reached or the exchange fails.
 */
package de.melletor.ior_client;

public class IOR_NotConnectableException extends Exception 
    {
    public IOR_NotConnectableException()
        {
        }
    public IOR_NotConnectableException(String s)
        {
        super(s);
        }
    }
