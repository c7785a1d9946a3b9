/*
 * Stand-in for the TIBCO Rendezvous Java API (not to be had): opens and closes the loopback message bus
 * of this package and holds its default queue. Opening is counted; the last close ends the bus.
 */
package com.tibco.tibrv;

public class Tibrv
{
    private static int _openCount;

    private static TibrvQueue _defaultQueue;

    private Tibrv()
    {
    }

    public static synchronized void open(int implementation) throws TibrvException
    {
        if (_openCount++ == 0 && (_defaultQueue == null || !_defaultQueue.isValid())) {
            _defaultQueue = new TibrvQueue();
        }
    }

    public static synchronized void close() throws TibrvException
    {
        if (_openCount > 0) {
            _openCount--;
        }
    }

    public static synchronized boolean isValid()
    {
        return _openCount > 0;
    }

    public static synchronized TibrvQueue defaultQueue()
    {
        return _defaultQueue;
    }

    public static String getVersionString()
    {
        return "loopback stand-in";
    }
}
