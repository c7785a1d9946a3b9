/*
 * Keeps a date metric as epoch milliseconds in a long child "current" of its node, and builds a
 * new Date from that long on each read.
 */
package de.melletor.util.metrics.scopeadapter;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueLong;

import java.util.Date;

public class DateScopeMetric extends ScopeMetric<Date> {

    private final ValueLong _current;

    public DateScopeMetric( Date dateValue, ValueCompound node ) {
        super( node );
        _current = ValueLong.getValue( "current", node, "", "", (byte) 4, 1, false, null, dateValue == null ? 0L : dateValue.getTime(), Long.MIN_VALUE, Long.MAX_VALUE );
    }

    @Override
    public void setCurrent( Date value ) {
        // The constructor stores 0 for a null date, but a null value here throws
        // NullPointerException.
        _current.set( value.getTime() );
        updateLastUpdateTime();
    }

    @Override
    public Date getCurrent() {
        return new Date( _current.get() );
    }

}
