/*
 * Holds four monitored figures for a resource's space (total, used and free bytes, plus a
 * used-to-total load factor) as values registered under the compound supplied by the base class.
 * Subclasses read two raw figures from their source and pass them to one of the two protected
 * setters. The setter derives the remaining two, so all four stay consistent with each other. The
 * public getters only read the stored values. Rendering prints whichever figures pass the filter,
 * with bytes as sizes and the load as a percentage.
 */
package de.melletor.util.monitoring;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueDouble;
import de.melletor.util.scope.value.ValueLong;

import java.util.Collection;

/**
 * Acts as a base class for all monitoring classes providing parameters related to total available space and the actual
 * usage of the resource, which can be a physical or a logical device.
 */
public abstract class SpaceMonitoring extends AbstractMonitoring {

    public static final String PARAM_TOTAL = "Total";

    public static final String PARAM_USED = "Used";

    public static final String PARAM_FREE = "Free";

    /**
     * Fraction of used and total space (values from 0.0 to 1.0)
     */
    public static final String PARAM_LOAD = "Load";

    public static final String[] ALL_PARAM_NAMES = new String[] { PARAM_TOTAL, PARAM_USED, PARAM_FREE, PARAM_LOAD };

    // @Construction

    protected SpaceMonitoring(ValueCompound parent, String name, String shortDescription, String longDescription) {
        super(parent, name, shortDescription, longDescription);

        // Created after the superclass constructor has run, so getValueCompound can supply the
        // parent. Each value's descriptions are looked up by concrete class, monitor name and
        // parameter name.
        _total = ValueLong.getValue(PARAM_TOTAL, getValueCompound(),
                getLocalizedDescription(getClass(), name, PARAM_TOTAL, false),
                getLocalizedDescription(getClass(), name, PARAM_TOTAL, true),
                (byte) 4, 1, false, null, -1l, -1l,
                Long.MAX_VALUE);

        _used = ValueLong.getValue(PARAM_USED, getValueCompound(),
                getLocalizedDescription(getClass(), name, PARAM_USED, false),
                getLocalizedDescription(getClass(), name, PARAM_USED, true),
                (byte) 4, 1, false, null, -1l, -1l,
                Long.MAX_VALUE);

        _free = ValueLong.getValue(PARAM_FREE, getValueCompound(),
                getLocalizedDescription(getClass(), name, PARAM_FREE, false),
                getLocalizedDescription(getClass(), name, PARAM_FREE, true),
                (byte) 4, 1, false, null, -1l, -1l,
                Long.MAX_VALUE);

        _load = ValueDouble.getValue(PARAM_LOAD, getValueCompound(),
                getLocalizedDescription(getClass(), name, PARAM_LOAD, false),
                getLocalizedDescription(getClass(), name, PARAM_LOAD, true),
                (byte) 4, 1, false, null, -1d, -1d,
                Long.MAX_VALUE);
    }

    @Override
    public String[] getAllParameterNames() {
        return ALL_PARAM_NAMES;
    }

    /**
     * Maps each parameter name to its unit; any name outside the four constants, including null,
     * yields null.
     */
    @Override
    public ParameterUnit getParameterUnit(String parameterName) {
        if (PARAM_TOTAL.equals(parameterName)) {
            return ParameterUnit.BYTES;
        } else if (PARAM_USED.equals(parameterName)) {
            return ParameterUnit.BYTES;
        } else if (PARAM_FREE.equals(parameterName)) {
            return ParameterUnit.BYTES;
        } else if (PARAM_LOAD.equals(parameterName)) {
            return ParameterUnit.FACTOR;
        } else {
            return null;
        }
    }

    // @Value

    private final ValueLong _total;

    private final ValueLong _used;

    private final ValueLong _free;

    private final ValueDouble _load;

    // @Access

    /**
     * Returns the total size in bytes for this resource.
     */
    public final long getTotal() {
        return _total.get();
    }

    /**
     * Returns the used size in bytes for this resource.
     */
    public final long getUsed() {
        return _used.get();
    }

    /**
     * Returns the free size in bytes for this resource.
     */
    public final long getFree() {
        return _free.get();
    }

    /**
     * Returns the fraction of used and total space (values from 0.0 to 1.0).
     */
    public final double getLoad() {
        return _load.get();
    }

    // @Internal

    @Override
    protected void appendHumanReadableParameters(StringBuilder stringBuilder, Collection<String> filter) {
        // Tracks whether anything has been written yet, so a delimiter goes only between entries
        // and never before the first.
        boolean first = true;
        // A null filter selects every parameter; otherwise only names contained in it are printed,
        // always in the order total, used, free, load.
        if (filter == null || filter.contains(PARAM_TOTAL)) {
            first = appendDelimiterIfNotFirst(stringBuilder, first);
            appendBytesParameter(stringBuilder, _total);
        }
        if (filter == null || filter.contains(PARAM_USED)) {
            first = appendDelimiterIfNotFirst(stringBuilder, first);
            appendBytesParameter(stringBuilder, _used);
        }
        if (filter == null || filter.contains(PARAM_FREE)) {
            first = appendDelimiterIfNotFirst(stringBuilder, first);
            appendBytesParameter(stringBuilder, _free);
        }
        if (filter == null || filter.contains(PARAM_LOAD)) {
            first = appendDelimiterIfNotFirst(stringBuilder, first);
            appendFactorParameterAsPercent(stringBuilder, _load);
        }
    }

    /**
     * Free is derived as total minus used; for example, total 1000 and used 250 give free 750 and
     * load 0.25. Nothing here keeps used at or below total, so free can come out negative.
     */
    protected final void setTotalAndUsed(long total, long used) {
        _total.setQuick(total);
        _used.setQuick(used);
        _free.setQuick(total - used);
        setLoad(total, used);
    }

    /**
     * Used is derived as total minus free; for example, total 800 and free 200 give used 600 and
     * load 0.75.
     */
    protected final void setTotalAndFree(long total, long free) {
        _total.setQuick(total);
        _free.setQuick(free);
        long used = total - free;
        _used.setQuick(used);
        setLoad(total, used);
    }

    /**
     * Computes used divided by total in floating point. A total of zero would divide by zero, so
     * that case reports a full load of 1.0. A used value above total gives a load above 1.0.
     */
    private void setLoad(long total, long used) {
        double load = used;
        if (total != 0) {
            load /= (double) total;
        } else {
            load = 1.0;
        }
        _load.setQuick(load);
    }
}
