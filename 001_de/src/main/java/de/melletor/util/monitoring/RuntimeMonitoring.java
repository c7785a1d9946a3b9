/*
 * Exposes the JVM start time and uptime from the RuntimeMXBean as two values under the parent
 * compound. The start time is set once, as the initial value when the value is created. The uptime
 * starts at -1 and is filled by the refresh that the constructor calls. Later refreshes update
 * only the uptime.
 */
package de.melletor.util.monitoring;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueLong;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.Collection;

/**
 * Monitoring of runtime environment.
 */
public class RuntimeMonitoring extends AbstractMonitoring {

    public static final String NAME = "Runtime";

    /**
     * Fetched once in the constructor and then reused for every uptime read.
     */
    private final RuntimeMXBean _runtimeMXBean;
    // parameters
    public static final String PARAM_START_TIME = "StartTime";
    public static final String PARAM_UPTIME = "Uptime";
    public static final String[] ALL_PARAM_NAMES = new String[]{PARAM_START_TIME, PARAM_UPTIME};
    private final ValueLong _startTime;
    private final ValueLong _uptime;

    public static RuntimeMonitoring createInstance(ValueCompound parent) {
        String name = NAME;
        String shortDescription = getLocalizedDescription(RuntimeMonitoring.class, name, false);
        String longDescription = getLocalizedDescription(RuntimeMonitoring.class, name, true);
        return new RuntimeMonitoring(parent, name, shortDescription, longDescription);
    }

    private RuntimeMonitoring(ValueCompound parent, String name, String shortDescription, String longDescription) {
        super(parent, name, shortDescription, longDescription);
        _runtimeMXBean = ManagementFactory.getRuntimeMXBean();
        // parameters
        _startTime = ValueLong.getValue(PARAM_START_TIME, getValueCompound(), getLocalizedDescription(RuntimeMonitoring.class, name, PARAM_START_TIME, false),
                getLocalizedDescription(RuntimeMonitoring.class, name, PARAM_START_TIME, true), (byte) 4, 13, false,
                null, _runtimeMXBean.getStartTime(), -1L, Long.MAX_VALUE);
        // The -1 here is replaced at once by the refresh call at the end of the constructor.
        _uptime = ValueLong.getValue(PARAM_UPTIME, getValueCompound(), getLocalizedDescription(RuntimeMonitoring.class, name, PARAM_UPTIME, false),
                getLocalizedDescription(RuntimeMonitoring.class, name, PARAM_UPTIME, true), (byte) 4, 1, false, null,
                -1L, -1L, Long.MAX_VALUE);
        refresh();
    }

    public String[] getAllParameterNames() {
        return ALL_PARAM_NAMES;
    }

    /**
     * The start time is reported as a timestamp, since RuntimeMXBean gives milliseconds since the
     * epoch. The uptime is reported as milliseconds. Any other name yields null.
     */
    public ParameterUnit getParameterUnit(String parameterName) {
        if (PARAM_START_TIME.equals(parameterName)) {
            return ParameterUnit.TIMESTAMP;
        }
        if (PARAM_UPTIME.equals(parameterName)) {
            return ParameterUnit.MILLIS;
        }
        return null;
    }

    public long getStartTime() {
        return _startTime.get();
    }

    public long getUptime() {
        return _uptime.get();
    }

    /**
     * A null filter includes both parameters. Start time is written before uptime, with a
     * delimiter only between them.
     */
    protected void appendHumanReadableParameters(StringBuilder stringBuilder, Collection<String> filter) {
        boolean first = true;
        if ((filter == null) || filter.contains(PARAM_START_TIME)) {
            first = appendDelimiterIfNotFirst(stringBuilder, first);
            appendTimestampParameter(stringBuilder, _startTime);
        }
        if ((filter == null) || filter.contains(PARAM_UPTIME)) {
            first = appendDelimiterIfNotFirst(stringBuilder, first);
            appendMillisParameter(stringBuilder, _uptime);
        }
    }

    /**
     * Only the uptime is read again on each call, through setQuick.
     */
    public final void refresh() {
        // start time does not need to be refreshed, because it is constant
        _uptime.setQuick(_runtimeMXBean.getUptime());
    }
}
