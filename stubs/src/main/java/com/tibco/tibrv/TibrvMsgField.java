/*
 * Stand-in for the TIBCO Rendezvous Java API (not to be had): one field of a message of the loopback
 * message bus in this package (name, value, Rendezvous type code).
 */
package com.tibco.tibrv;

public class TibrvMsgField
{
    public String name;

    public Object data;

    public short type;

    public TibrvMsgField(String name, Object data, short type)
    {
        this.name = name;
        this.data = data;
        this.type = type;
    }
}
