/*
 * Starts JVM monitoring when run level 1 is entered and stops it when that level is left. On entry
 * it looks up the pac scope control and creates a monitor node under its program tree. It builds a
 * MonitoringService on that node with a log filter and the default JVM metrics. It then starts a
 * MemoryMonitoringHistoryCollector that reads the same node at the same interval.
 */
package de.melletor.pac.monitoring;

import de.melletor.pac.monitoring.views.memorychart.MemoryMonitoringHistoryCollector;
import de.melletor.util.monitoring.MonitoringService;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.zutil.startable.Startable;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MonitoringServiceStartable implements Startable
{
	private final static String   ROOT_PAC = "pac";
	private final static String   NODE_MONITOR = "monitor"; 

	private MonitoringService     _monitoringService;
	private final int			  _monitoringInterval;
	private MemoryMonitoringHistoryCollector _memoryMonitoringHistoryCollector;

	public MonitoringServiceStartable(final int monitoringIntervalSec)
	{
		_monitoringInterval = monitoringIntervalSec;
	}


	@Override
	public void enterRunLevel(short level) throws Exception 
	{
		// Only level 1 does any work; other levels pass through without effect.
		if (level == 1)
		{
			ScopeControl scopeControl = ScopeControl.getScopeControl(ROOT_PAC, null);
			initializeMonitoringService(scopeControl);
		}

	}


	private void initializeMonitoringService(final ScopeControl scopeControl)
	{
		// Maps each metric group to the entries handed to the service as its log filter, e.g. Heap
		// and HeapGC keep only Used and Load.
		Map<String, Collection<String>> logFilter = new HashMap<String, Collection<String>>();
		logFilter.put("Heap", Arrays.asList("Used", "Load"));
		logFilter.put("HeapGC", Arrays.asList("Used", "Load"));
		logFilter.put("ProcessCpu", Arrays.asList("Load"));
        logFilter.put("Threads", Arrays.asList("ThreadCount"));

		ValueCompound programTree = scopeControl.getRoot().getProgramTree();
		ValueCompound machine = ValueCompound.getValue(
			NODE_MONITOR,
			programTree,
			"Monitoring Data",
			"Jvm Monitoring Data",
			(byte)4,
			4);

		// The same interval goes to the collector below, so the service and the memory history
		// share one rate.
		_monitoringService = MonitoringService.createInstance(machine, _monitoringInterval, true, logFilter);

		// add default metrics
		_monitoringService.addDefaultJvmMonitorings();
		_monitoringService.start();

		// add monitoring for memory history to be displayed in a chart
		_memoryMonitoringHistoryCollector = new MemoryMonitoringHistoryCollector(machine, _monitoringInterval);
		_memoryMonitoringHistoryCollector.start();
	}


	@Override
	public void leaveRunLevel(short level) throws Exception 
	{
		if (level == 1)
		{
			// initializeMonitoringService sets the service before the collector, and this one
			// check guards both stop calls.
			if (_monitoringService != null)
			{
				_monitoringService.stop();
				_memoryMonitoringHistoryCollector.stop();
			}
		}

	}


	@Override
	public String toString()
	{
		return this.getClass().getSimpleName();
	}

}
