/*
 * Tracks the process CPU time and a CPU load that is a share of all processors' capacity, measured
 * between two refreshes. The constructor creates both values under the parent compound and seeds
 * the previous CPU time and previous nanoTime. The refresh it then calls therefore measures only
 * the interval since construction. Each later refresh measures the interval since the previous
 * refresh, so the load depends on how often refresh is called.
 */
package de.melletor.util.monitoring;

import com.sun.management.OperatingSystemMXBean;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueDouble;
import de.melletor.util.scope.value.ValueLong;

import java.lang.management.ManagementFactory;
import java.util.Collection;

public class ProcessCpuMonitoring extends AbstractMonitoring {
    
    public static final String NAME = "ProcessCpu";
    
    private final OperatingSystemMXBean _operatingSystemMXBean;
    /**
     * Read once at construction and used as the divisor of every load value. Later changes in
     * processor count are not seen.
     */
    private final int _availableProcessors;
    // parameters
    public static final String PARAM_CPU_TIME = "CpuTime";
    public static final String PARAM_LOAD = "Load";
    public static final String[] ALL_PARAM_NAMES = new String[] { PARAM_CPU_TIME, PARAM_LOAD };
    private final ValueLong _cpuTime;
    private final ValueDouble _load;
    /**
     * The nanoTime of the previous refresh. nanoTime is only meaningful as a difference, which is
     * how refresh uses it.
     */
    private long _lastSystemTime;
    
    public static ProcessCpuMonitoring createInstance(ValueCompound parent) {
        String name = NAME;
        String shortDescription = getLocalizedDescription(ProcessCpuMonitoring.class, name, false);
        String longDescription = getLocalizedDescription(ProcessCpuMonitoring.class, name, true);
        return new ProcessCpuMonitoring(parent, name, shortDescription, longDescription);
    }
    
    private ProcessCpuMonitoring(ValueCompound parent, String name, String shortDescription, String longDescription) {
        super(parent, name, shortDescription, longDescription);
        _operatingSystemMXBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        _availableProcessors = _operatingSystemMXBean.getAvailableProcessors();
        // parameters
        _cpuTime = ValueLong.getValue(PARAM_CPU_TIME, getValueCompound(), getLocalizedDescription(ProcessCpuMonitoring.class, name, PARAM_CPU_TIME, false),
                getLocalizedDescription(ProcessCpuMonitoring.class, name, PARAM_CPU_TIME, true), (byte) 4, 1, false,
                null, -1L, -1L, Long.MAX_VALUE);
        _load = ValueDouble.getValue(PARAM_LOAD, getValueCompound(), getLocalizedDescription(ProcessCpuMonitoring.class, name, PARAM_LOAD, false),
                getLocalizedDescription(ProcessCpuMonitoring.class, name, PARAM_LOAD, true), (byte) 4, 1, false, null,
                -1.0, -1.0, (double) Long.MAX_VALUE);
        // initialize values - current time
        _lastSystemTime = System.nanoTime();
        // initialize values - current cpu time of jvm
        _cpuTime.setQuick(_operatingSystemMXBean.getProcessCpuTime());
        // now give refresh a clean start
        refresh();
    }
    
    public String[] getAllParameterNames() {
        return ALL_PARAM_NAMES;
    }
    
    /**
     * Returns null for any name that is not one of the two parameters.
     */
    public ParameterUnit getParameterUnit(String parameterName) {
        if (PARAM_CPU_TIME.equals(parameterName)) {
            return ParameterUnit.NANOS;
        }
        if (PARAM_LOAD.equals(parameterName)) {
            return ParameterUnit.FACTOR;
        }
        return null;
    }
    
    public long getCpuTime() {
        return _cpuTime.get();
    }
    
    public double getLoad() {
        return _load.get();
    }
    
    /**
     * A null filter includes both parameters. The delimiter helper returns the updated first flag,
     * which is used to separate the entries.
     */
    protected void appendHumanReadableParameters(StringBuilder stringBuilder, Collection<String> filter) {
        boolean first = true;
        if ((filter == null) || filter.contains(PARAM_CPU_TIME)) {
            first = appendDelimiterIfNotFirst(stringBuilder, first);
            appendNanosParameter(stringBuilder, _cpuTime);
        }
        if ((filter == null) || filter.contains(PARAM_LOAD)) {
            first = appendDelimiterIfNotFirst(stringBuilder, first);
            appendFactorParameterAsPercent(stringBuilder, _load);
        }
    }
    
    /**
     * Both differences are taken against the stored previous values before those values are
     * overwritten, so _cpuTime must still hold the old reading at that point. The doubles avoid
     * integer division. Example: 50 ms of CPU over 100 ms of wall time on 4 processors gives 0.5 /
     * 4 = 0.125. A zero wall-time difference produces NaN or Infinity under floating-point
     * division.
     */
    public final void refresh() {
        long currentSystemTime = System.nanoTime();
        long currentCpuTime = _operatingSystemMXBean.getProcessCpuTime();
        double cpuTimeDiff = currentCpuTime - _cpuTime.get();
        double systemTimeDiff = currentSystemTime - _lastSystemTime;
        double load = cpuTimeDiff / systemTimeDiff;
        _lastSystemTime = currentSystemTime;
        _cpuTime.setQuick(currentCpuTime);
        _load.setQuick(load / _availableProcessors);
    }
}
