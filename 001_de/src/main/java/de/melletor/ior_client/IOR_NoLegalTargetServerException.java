/*
 * Thrown by IOR_Client when a request is made while the client is not marked connectable.
 */
package de.melletor.ior_client;

public class IOR_NoLegalTargetServerException extends Exception 
    {
    public IOR_NoLegalTargetServerException()
        {
        }
    public IOR_NoLegalTargetServerException(String s)
        {
        super(s);
        }
    }
