/*
 * Stand-in for the TIBCO Rendezvous Java API (not to be had): a date-time field value of a message of
 * the loopback message bus in this package.
 */
package com.tibco.tibrv;

import java.util.Date;

public class TibrvDate
{
    private final long _time;

    public TibrvDate(Date date)
    {
        _time = date.getTime();
    }

    public long getTime()
    {
        return _time;
    }

    @Override
    public String toString()
    {
        return new Date(_time).toString();
    }
}
