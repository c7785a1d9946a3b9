/*
 * Sums the memory of the JVM's memory pools of one kind, heap or non-heap, read either as current
 * usage or as usage after the last collection. The static factory maps the two flags to one of
 * four names and looks up localized short and long descriptions under that name. The private
 * constructor stores the flags and then calls refresh, so a new instance already holds values.
 * Each refresh walks the pool beans from ManagementFactory, adds up their maxima and used bytes,
 * and passes both sums to the inherited setTotalAndUsed.
 */
package de.melletor.util.monitoring;

import de.melletor.util.scope.value.ValueCompound;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.lang.management.MemoryUsage;
import java.util.List;

/**
 * Monitoring of heap/non-heap memory of the JVM.
 */
public class MemoryMonitoring extends SpaceMonitoring {
    
    /**
     * One name per combination of the two flags. MonitoringService tells instances apart by the
     * flags, not by these names.
     */
    public static final String NAME_HEAP = "Heap";
    public static final String NAME_HEAP_GC = "HeapGC";
    public static final String NAME_NON_HEAP = "NonHeap";
    public static final String NAME_NON_HEAP_GC = "NonHeapGC";
    
    /**
     * True selects pools of type HEAP, false selects pools of type NON_HEAP. A single instance
     * never mixes the two.
     */
    private final boolean _monitorHeap;
    /**
     * True reads getCollectionUsage, the usage after the last collection, instead of getUsage.
     */
    private final boolean _monitorCollectionUsage;
    
    /**
     * Example: monitorHeap false and monitorCollectionUsage true give the name "NonHeapGC". That
     * name is also the key for both localized descriptions.
     */
    public static MemoryMonitoring createInstance(ValueCompound parent, boolean monitorHeap, boolean monitorCollectionUsage) {
        final String name;
        if (monitorHeap) {
            if (monitorCollectionUsage) {
                name = NAME_HEAP_GC;
            } else {
                name = NAME_HEAP;
            }
        } else {
            if (monitorCollectionUsage) {
                name = NAME_NON_HEAP_GC;
            } else {
                name = NAME_NON_HEAP;
            }
        }
        String shortDescription = getLocalizedDescription(MemoryMonitoring.class, name, false);
        String longDescription = getLocalizedDescription(MemoryMonitoring.class, name, true);
        return new MemoryMonitoring(parent, name, shortDescription, longDescription, monitorHeap, monitorCollectionUsage);
    }
    
    private MemoryMonitoring(ValueCompound parent, String name, String shortDescription, String longDescription,
            boolean monitorHeap, boolean monitorCollectionUsage) {
        super(parent, name, shortDescription, longDescription);
        _monitorHeap = monitorHeap;
        // Both flags must be set before refresh runs, because refresh reads them through the
        // getters.
        _monitorCollectionUsage = monitorCollectionUsage;
        refresh();
    }
    
    public boolean isMonitoringHeap() {
        return _monitorHeap;
    }
    
    public boolean isMonitoringCollectionUsage() {
        return _monitorCollectionUsage;
    }
    
    public final void refresh() {
        long totalHeap = 0;
        long usedHeap = 0;
        // The pool list is fetched again on each refresh rather than cached in a field.
        List<MemoryPoolMXBean> memoryPools = ManagementFactory.getMemoryPoolMXBeans();
        for (MemoryPoolMXBean memoryPool : memoryPools) {
            if ((isMonitoringHeap() && memoryPool.getType() == MemoryType.HEAP)
                    || (!isMonitoringHeap() && memoryPool.getType() == MemoryType.NON_HEAP)) {
                MemoryUsage usage;
                if (isMonitoringCollectionUsage()) {
                    usage = memoryPool.getCollectionUsage();
                } else {
                    usage = memoryPool.getUsage();
                }
                // getCollectionUsage returns null for pools that do not support it, so those pools
                // are skipped. Example: heap pools with max 100 and -1 and used 30 and 10 give
                // total 100 and used 40.
                if (usage != null) {
                    // A pool without a defined maximum reports -1 and adds nothing; G1's eden and
                    // survivor spaces share the old generation's maximum.
                    totalHeap += Math.max(usage.getMax(), 0);
                    usedHeap += usage.getUsed();
                }
            }
        }
        setTotalAndUsed(totalHeap, usedHeap);
    }
}
