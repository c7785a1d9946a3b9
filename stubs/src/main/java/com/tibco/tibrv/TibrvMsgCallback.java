/*
 * Stand-in for the TIBCO Rendezvous Java API (not to be had): callback of a listener of the loopback
 * message bus in this package.
 */
package com.tibco.tibrv;

public interface TibrvMsgCallback
{
    void onMsg(TibrvListener listener, TibrvMsg msg);
}
