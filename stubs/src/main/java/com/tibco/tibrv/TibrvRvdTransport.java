/*
 * Stand-in for the TIBCO Rendezvous Java API (not to be had): the daemon transport of the loopback
 * message bus in this package. Network and daemon are kept for the description only; the service
 * names the bus.
 */
package com.tibco.tibrv;

public class TibrvRvdTransport extends TibrvTransport
{
    private final String _service;

    private final String _network;

    private final String _daemon;

    private String _description;

    public TibrvRvdTransport() throws TibrvException
    {
        this(null, null, null);
    }

    public TibrvRvdTransport(String service, String network, String daemon) throws TibrvException
    {
        super(service == null || service.isEmpty() ? "7500" : service);
        _service = service;
        _network = network;
        _daemon = daemon;
    }

    public void setDescription(String description) throws TibrvException
    {
        _description = description;
    }

    public String getService()
    {
        return _service;
    }

    public String getDaemon()
    {
        return _daemon;
    }

    @Override
    public String toString()
    {
        return "TibrvRvdTransport[" + _network + ";" + _daemon + ";" + _description + "]";
    }
}
