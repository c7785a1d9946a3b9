/*
 * Keeps a list of Monitoring instances and refreshes them on a schedule through the default Timer.
 * start registers the inner Refresher under a fixed key with the configured interval, and stop
 * removes it under the same key. On each timer event refreshMonitorings refreshes a snapshot of
 * the list, isolating failures per monitoring, and can then write one info line built from
 * appendHumanReadable. The add/find pairs create a default monitoring only when find locates none
 * of that kind. The list is guarded by synchronizing on it, and readers work on array copies from
 * getAllMonitorings.
 */
package de.melletor.util.monitoring;

import de.melletor.util.PropertyHelper;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MonitoringService {
    
    private static final Log LOGGER = LogFactory.getLog(MonitoringService.class);
    
    private final ValueCompound _valueCompound;
    /**
     * Interval handed to the Timer. The start log message reports it as seconds.
     */
    private final int _refreshTime;
    private final boolean _logAfterRefresh;
    /**
     * Maps a monitoring name to the parameter names to log. A null map logs every monitoring with
     * a null filter. A non-null map leaves out any monitoring whose name is not a key. The map is
     * stored as given, not copied.
     */
    private final Map<String, Collection<String>> _logFilter;
    /**
     * Every access synchronizes on this list. Duplicates are rejected by equals in addMonitoring.
     */
    private final List<Monitoring> _monitorings;
    private final Refresher _refresher;
    
    public static MonitoringService createInstance(ValueCompound valueCompound, int refreshTime, boolean logAfterRefresh, Map<String, Collection<String>> logFilter) {
        return new MonitoringService(valueCompound, refreshTime, logAfterRefresh, logFilter);
    }
    
    private MonitoringService(ValueCompound valueCompound, int refreshTime, boolean logAfterRefresh, Map<String, Collection<String>> logFilter) {
        _valueCompound = valueCompound;
        _refreshTime = refreshTime;
        _logAfterRefresh = logAfterRefresh;
        _logFilter = logFilter;
        _monitorings = new ArrayList<Monitoring>();
        // One Refresher instance is shared by start and stop, so stop removes the same listener
        // that start registered.
        _refresher = new Refresher();
    }
    
    public void start() {
        // The key string must match the one in stop, otherwise removeListener would not find this
        // registration.
        Timer.getDefaultTimer().addListener("MonitoringService.Refresher", _refreshTime, _refresher);
        LOGGER.info("Started refreshing all " + _refreshTime + " seconds");
    }
    
    public void stop() {
        Timer.getDefaultTimer().removeListener("MonitoringService.Refresher", _refresher);
        LOGGER.info("Stopped refreshing");
    }
    
    public ValueCompound getValueCompound() {
        return _valueCompound;
    }
    
    /**
     * Null is ignored. The contains check and the add happen under one lock, so two threads cannot
     * both add an equal monitoring.
     */
    public void addMonitoring(Monitoring monitoring) {
        if (monitoring != null) {
            synchronized (_monitorings) {
                if (!_monitorings.contains(monitoring)) {
                    _monitorings.add(monitoring);
                    LOGGER.debug("Added monitoring: " + monitoring);
                } else {
                    LOGGER.debug("Did not add monitoring because it is already added: " + monitoring);
                }
            }
        }
    }
    
    /**
     * Null and unknown monitorings are ignored apart from a debug message. Removal uses equals,
     * like the contains check.
     */
    public void removeMonitoring(Monitoring monitoring) {
        if (monitoring != null) {
            synchronized (_monitorings) {
                if (_monitorings.contains(monitoring)) {
                    _monitorings.remove(monitoring);
                    LOGGER.debug("Removed monitoring: " + monitoring);
                } else {
                    LOGGER.debug("Did not remove monitoring because it is unknown: " + monitoring);
                }
            }
        }
    }
    
    public void addAllDefaultMonitorings() {
        // JVM
        addDefaultJvmMonitorings();
        // OS
        addDefaultOsMonitorings();
    }
    
    /**
     * The runtime folder monitoring is added only when its property enables it. The memory
     * monitorings are created in the order heap, heap after collection, and non-heap.
     */
    public void addDefaultJvmMonitorings() {
        addHeapMonitoring();
        addHeapGcMonitoring();
        addNonHeapMonitoring();
        addThreadMonitoring();
        addRuntimeMonitoring();
        addProcessCpuMonitoring();
        addRuntimeFolderMonitoring();
    }
    
    public void addDefaultOsMonitorings() {
        addPhysicalMemoryMonitoring();
        addSwapSpaceMonitoring();
    }
    
    /**
     * A type check alone cannot tell the four MemoryMonitoring variants apart, so the matcher
     * checks both flags. This one wants heap with current usage.
     */
    public MemoryMonitoring findHeapMonitoring() {
        return findMonitoring(MemoryMonitoring.class, new MonitoringMatcher<MemoryMonitoring>() {
            public boolean matches(MemoryMonitoring monitoring) {
                return monitoring.isMonitoringHeap() && !monitoring.isMonitoringCollectionUsage();
            }
        });
    }
    
    /**
     * The new instance has already refreshed in its constructor, so it carries values at once.
     */
    public void addHeapMonitoring() {
        if (findHeapMonitoring() == null) {
            addMonitoring(MemoryMonitoring.createInstance(getValueCompound(), true, false));
        }
    }
    
    public MemoryMonitoring findHeapGcMonitoring() {
        return findMonitoring(MemoryMonitoring.class, new MonitoringMatcher<MemoryMonitoring>() {
            public boolean matches(MemoryMonitoring monitoring) {
                return monitoring.isMonitoringHeap() && monitoring.isMonitoringCollectionUsage();
            }
        });
    }
    
    public void addHeapGcMonitoring() {
        if (findHeapGcMonitoring() == null) {
            addMonitoring(MemoryMonitoring.createInstance(getValueCompound(), true, true));
        }
    }
    
    public MemoryMonitoring findNonHeapMonitoring() {
        return findMonitoring(MemoryMonitoring.class, new MonitoringMatcher<MemoryMonitoring>() {
            public boolean matches(MemoryMonitoring monitoring) {
                return !monitoring.isMonitoringHeap() && !monitoring.isMonitoringCollectionUsage();
            }
        });
    }
    
    public void addNonHeapMonitoring() {
        if (findNonHeapMonitoring() == null) {
            addMonitoring(MemoryMonitoring.createInstance(getValueCompound(), false, false));
        }
    }
    
    /**
     * For kinds with a single variant, the lookup matches on class alone and returns the first
     * instance in insertion order.
     */
    public PhysicalMemoryMonitoring findPhysicalMemoryMonitoring() {
        return findMonitoring(PhysicalMemoryMonitoring.class);
    }
    
    public void addPhysicalMemoryMonitoring() {
        if (findPhysicalMemoryMonitoring() == null) {
            addMonitoring(PhysicalMemoryMonitoring.createInstance(getValueCompound()));
        }
    }
    
    public SwapSpaceMonitoring findSwapSpaceMonitoring() {
        return findMonitoring(SwapSpaceMonitoring.class);
    }
    
    public void addSwapSpaceMonitoring() {
        if (findSwapSpaceMonitoring() == null) {
            addMonitoring(SwapSpaceMonitoring.createInstance(getValueCompound()));
        }
    }
    
    public ThreadMonitoring findThreadMonitoring() {
        return findMonitoring(ThreadMonitoring.class);
    }
    
    public void addThreadMonitoring() {
        if (findThreadMonitoring() == null) {
            addMonitoring(ThreadMonitoring.createInstance(getValueCompound()));
        }
    }
    
    public RuntimeMonitoring findRuntimeMonitoring() {
        return findMonitoring(RuntimeMonitoring.class);
    }
    
    public void addRuntimeMonitoring() {
        if (findRuntimeMonitoring() == null) {
            addMonitoring(RuntimeMonitoring.createInstance(getValueCompound()));
        }
    }
    
    public ProcessCpuMonitoring findProcessCpuMonitoring() {
        return findMonitoring(ProcessCpuMonitoring.class);
    }
    
    public void addProcessCpuMonitoring() {
        if (findProcessCpuMonitoring() == null) {
            addMonitoring(ProcessCpuMonitoring.createInstance(getValueCompound()));
        }
    }
    
    public FolderMonitoring findRuntimeFolderMonitoring() {
        return findMonitoring(FolderMonitoring.class, new MonitoringMatcher<FolderMonitoring>() {
            public boolean matches(FolderMonitoring monitoring) {
                return FolderMonitoring.isRuntimeFolderMonitoring(monitoring);
            }
        });
    }
    
    public void addRuntimeFolderMonitoring() {
        // Boolean.parseBoolean gives false for a missing (null) property or for any text other
        // than "true" in any case, so the monitoring stays off unless the property is set.
        String enableValue = PropertyHelper.getProperty("Monitoring.RuntimeFolder");
        boolean enable = Boolean.parseBoolean(enableValue);
        if (enable && (findRuntimeFolderMonitoring() == null)) {
            String followSymbolicLinksValue = PropertyHelper.getProperty("Monitoring.RuntimeFolder.FollowSymbolicLinks");
            boolean followSymbolicLinks = Boolean.parseBoolean(followSymbolicLinksValue);
            // The refresh frequency defaults to "10". A value that is not an integer makes
            // Integer.parseInt throw NumberFormatException, which leaves this method before
            // anything is added.
            String refreshFrequencyValue = PropertyHelper.getProperty("Monitoring.RuntimeFolder.RefreshFrequency", "10");
            int refreshFrequency = Integer.parseInt(refreshFrequencyValue);
            addMonitoring(FolderMonitoring.createRuntimeFolderMonitoring(getValueCompound(), followSymbolicLinks, refreshFrequency));
        }
    }
    
    private void refreshMonitorings() {
        LOGGER.debug("Refresh monitorings");
        // The loop runs on a copy taken under the lock, so the lock is not held during refresh
        // calls, and adds or removes made meanwhile only take effect at the next event.
        Monitoring[] monitorings = getAllMonitorings();
        // refresh all monitorings
        for (Monitoring monitoring : monitorings) {
            // Each monitoring is refreshed in its own try block, so one failure does not stop the
            // rest. Exceptions are logged as errors, other Throwables as fatal, and the loop
            // continues.
            try {
                monitoring.refresh();
            } catch (Exception exc) {
                LOGGER.error("Could not refresh monitoring: " + monitoring, exc);
            } catch (Throwable th) {
                LOGGER.fatal("Could not refresh monitoring: " + monitoring, th);
            }
        }
        // write log
        if (_logAfterRefresh) {
            StringBuilder stringBuilder = new StringBuilder();
            // The flag puts a comma only between entries. Example: a filter {"Runtime":
            // ["Uptime"]} appends only the Runtime monitoring, with filter ["Uptime"].
            boolean first = true;
            for (Monitoring monitoring : monitorings) {
                if ((_logFilter == null) || _logFilter.containsKey(monitoring.getName())) {
                    if (first) {
                        first = false;
                    } else {
                        stringBuilder.append(',');
                    }
                    Collection<String> filter = null;
                    if (_logFilter != null) {
                        filter = _logFilter.get(monitoring.getName());
                    }
                    monitoring.appendHumanReadable(stringBuilder, filter);
                }
            }
            // The line is logged even when it is empty, which happens when no monitoring matches
            // the filter keys.
            LOGGER.info(stringBuilder);
        }
    }
    
    /**
     * Returns a new array on every call, so callers may iterate it without holding the lock.
     */
    public Monitoring[] getAllMonitorings() {
        Monitoring[] monitorings;
        synchronized (_monitorings) {
            monitorings = new Monitoring[_monitorings.size()];
            monitorings = _monitorings.toArray(monitorings);
        }
        return monitorings;
    }
    
    // helper interface
    private interface MonitoringMatcher<M extends Monitoring> {
        /**
         * Narrows a search among instances that already passed the class check.
         */
        boolean matches(M monitoring);
    }
    
    // convenience methods
    private <M extends Monitoring> M findMonitoring(Class<M> monitoringType) {
        return findMonitoring(monitoringType, null);
    }
    
    /**
     * Returns the first match in insertion order, or null if none matches. A null matcher accepts
     * any instance of the type. The unchecked casts are guarded by the isInstance check.
     */
    private <M extends Monitoring> M findMonitoring(Class<M> monitoringType, MonitoringMatcher<M> monitoringMatcher) {
        for (Monitoring monitoring : getAllMonitorings()) {
            if (monitoringType.isInstance(monitoring)) {
                if ((monitoringMatcher == null) || monitoringMatcher.matches((M) monitoring)) {
                    return (M) monitoring;
                }
            }
        }
        return null;
    }
    
    private class Refresher implements TimeEventListener {
        
        /**
         * Called for each timer event, and runs one full refresh pass plus the optional log line.
         */
        public void timeEventOccured(TimeEvent evt) {
            refreshMonitorings();
        }
    }
}
