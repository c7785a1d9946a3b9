/*
 * Periodically feeds the used heap from a monitor tree into the shared MemoryMonitoringHistory.
 * start registers a refresher with the default timer under a fixed name and interval, and stop
 * removes it by that same name. On each timer event the refresher reads HeapGC.Used from the tree,
 * scales it down by 1024 and appends it as a new data point.
 */
package de.melletor.pac.monitoring.views.memorychart;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.LogFactoryImpl;

/**
 * Responsible for adding value to {@link MemoryMonitoringHistory} periodically
 */
public class MemoryMonitoringHistoryCollector
{
    private final Log _logger = LogFactoryImpl.getLog(getClass());

    private final int _refreshTime;
    private final MemoryMonitoringHistoryRefresher _refresher;

    public MemoryMonitoringHistoryCollector(ValueCompound monitorTree, int refreshTime)
    {
        _refreshTime = refreshTime;
        _refresher = new MemoryMonitoringHistoryRefresher(monitorTree);
    }

    public void start()
    {
        // The interval is the one passed to the constructor, and the log message treats it as
        // seconds.
        Timer.getDefaultTimer().addListener("MonitoringService.Refresher", _refreshTime, _refresher);
        _logger.info("Started collecting memory history all " + _refreshTime + " seconds");
    }

    public void stop()
    {
        // Removal uses the same name and listener instance as start, so it only undoes a matching
        // start.
        Timer.getDefaultTimer().removeListener("MonitoringService.Refresher", _refresher);
        _logger.info("Stopped collecting memory history");
    }

    /**
     * Listener for time events for refreshing memory history
     */
    private static class MemoryMonitoringHistoryRefresher implements TimeEventListener
    {
        private final ValueCompound _monitorTree;

        public MemoryMonitoringHistoryRefresher(ValueCompound monitorTree)
        {
            _monitorTree = monitorTree;
        }

        public void timeEventOccured(TimeEvent event)
        {
            // Reads from the node given at construction. HeapGC must be a compound child of it and
            // Used a long inside that compound, or the casts fail.
            ValueCompound value = (ValueCompound) _monitorTree.get("HeapGC");
            // type 3 is the long value type
            ValueLong usedMem = ((ValueLong) value.get("Used", 3));
            // Integer division truncates, e.g. a Used of 1500000 becomes 1464.
            long usedMemInKiloBytes = usedMem.get() / 1024;

            MemoryMonitoringHistory.getInstance().addNewDataPoint(usedMemInKiloBytes);
        }
    }
}
