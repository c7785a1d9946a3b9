/*
 * Stand-in for the TIBCO Rendezvous Java API (not to be had): the error of the loopback message bus
 * in this package. Called members only.
 */
package com.tibco.tibrv;

public class TibrvException extends Exception
{
    private static final long serialVersionUID = 1L;

    public TibrvException(String message)
    {
        super(message);
    }
}
