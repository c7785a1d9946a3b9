/*
 * Tracks two figures for the running virtual machine: the live thread count and the number of
 * deadlocked threads. Both are stored as integer values under the compound from the base class.
 * They are created in the constructor and filled at once by refresh; later refresh calls take
 * fresh readings from the platform thread management bean. Rendering prints the selected figures
 * in fixed order, separated by delimiters.
 */
package de.melletor.util.monitoring;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.Collection;

/**
 * Provides monitoring of currently running threads of the node.
 */
public class ThreadMonitoring extends AbstractMonitoring {

    public static final String NAME = "Threads";

    /**
     * Field initializers run before the constructor body, so the bean is ready when the
     * constructor calls refresh.
     */
    private final ThreadMXBean _threadMXBean = ManagementFactory.getThreadMXBean();

    public static final String PARAM_THREAD_COUNT = "ThreadCount";

    public static final String PARAM_DEADLOCKED_THREAD_COUNT = "DeadlockedThreadCount";

    public static final String[] ALL_PARAM_NAMES = new String[] { PARAM_THREAD_COUNT, PARAM_DEADLOCKED_THREAD_COUNT };

    // @Construction

    public static ThreadMonitoring createInstance(ValueCompound parent) {
        final String name = NAME;
        final String shortDescription = getLocalizedDescription(ThreadMonitoring.class, name, false);
        final String longDescription = getLocalizedDescription(ThreadMonitoring.class, name, true);
        return new ThreadMonitoring(parent, name, shortDescription, longDescription);
    }

    private ThreadMonitoring(ValueCompound parent, String name, String shortDescription, String longDescription) {
        super(parent, name, shortDescription, longDescription);

        // Both values must exist before refresh runs, since refresh writes into them.
        _threadCount = ValueInt.getValue(PARAM_THREAD_COUNT, getValueCompound(),
                getLocalizedDescription(ThreadMonitoring.class, name, PARAM_THREAD_COUNT, false),
                getLocalizedDescription(ThreadMonitoring.class, name, PARAM_THREAD_COUNT, true),
                (byte) 4, 1, false, null, -1, -1,
                Integer.MAX_VALUE);

        _deadlockedThreadCount = ValueInt.getValue(PARAM_DEADLOCKED_THREAD_COUNT, getValueCompound(),
                getLocalizedDescription(ThreadMonitoring.class, name, PARAM_DEADLOCKED_THREAD_COUNT, false),
                getLocalizedDescription(ThreadMonitoring.class, name, PARAM_DEADLOCKED_THREAD_COUNT, true),
                (byte) 4, 1, false, null, -1, -1,
                Integer.MAX_VALUE);

        refresh();
    }

    @Override
    public String[] getAllParameterNames() {
        return ALL_PARAM_NAMES;
    }

    /**
     * Both parameters are plain counts; any other name, including null, yields null.
     */
    @Override
    public ParameterUnit getParameterUnit(String parameterName) {
        if (PARAM_THREAD_COUNT.equals(parameterName)) {
            return ParameterUnit.NUMBER;
        } else if (PARAM_DEADLOCKED_THREAD_COUNT.equals(parameterName)) {
            return ParameterUnit.NUMBER;
        } else {
            return null;
        }
    }

    // @Value

    private final ValueInt _threadCount;

    private final ValueInt _deadlockedThreadCount;

    // @Access

    /**
     * Returns the number of live threads.
     */
    public int getThreadCount() {
        return _threadCount.get();
    }

    /**
     * Returns the number of deadlocked threads.
     */
    public int getDeadlockedThreadCount() {
        return _deadlockedThreadCount.get();
    }

    // @Internal

    @Override
    protected void appendHumanReadableParameters(StringBuilder stringBuilder, Collection<String> filter) {
        boolean first = true;
        // A null filter prints both counts; otherwise only the names in the filter are printed.
        if (filter == null || filter.contains(PARAM_THREAD_COUNT)) {
            first = appendDelimiterIfNotFirst(stringBuilder, first);
            appendParameter(stringBuilder, _threadCount);
        }
        if (filter == null || filter.contains(PARAM_DEADLOCKED_THREAD_COUNT)) {
            first = appendDelimiterIfNotFirst(stringBuilder, first);
            appendParameter(stringBuilder, _deadlockedThreadCount);
        }
    }

    @Override
    public final void refresh() {
        _threadCount.setQuick(_threadMXBean.getThreadCount());
        // Deadlock detection covers ownable synchronizers as well as monitors, so it is attempted
        // only when the bean supports synchronizer usage; otherwise the deadlocked count is left
        // unchanged.
        if (_threadMXBean.isSynchronizerUsageSupported()) {
            long[] deadlockedThreads;

            deadlockedThreads = _threadMXBean.findDeadlockedThreads();
            // The bean returns null rather than an empty array when no thread is deadlocked, and
            // that case is mapped to zero.
            _deadlockedThreadCount.setQuick(deadlockedThreads == null ? 0 : deadlockedThreads.length);
        }
    }
}
