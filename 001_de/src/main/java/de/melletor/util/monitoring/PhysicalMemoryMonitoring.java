/*
 * Reports the operating system's total and free physical memory through the inherited
 * setTotalAndFree. The constructor obtains the platform operating system bean and refreshes at
 * once.
 */
package de.melletor.util.monitoring;

import com.sun.management.OperatingSystemMXBean;

import de.melletor.util.scope.value.ValueCompound;

import java.lang.management.ManagementFactory;

/**
 * Monitoring of physical memory of the OS.
 */
public class PhysicalMemoryMonitoring extends SpaceMonitoring {
    
    public static final String NAME = "PhysicalMemory";
    
    /**
     * Cast to the com.sun.management interface, because the standard interface lacks the physical
     * memory sizes. The cast throws ClassCastException if the platform bean does not implement it.
     */
    private final OperatingSystemMXBean _operatingSystemMXBean;
    
    public static PhysicalMemoryMonitoring createInstance(ValueCompound parent) {
        String name = NAME;
        String shortDescription = getLocalizedDescription(PhysicalMemoryMonitoring.class, name, false);
        String longDescription = getLocalizedDescription(PhysicalMemoryMonitoring.class, name, true);
        return new PhysicalMemoryMonitoring(parent, name, shortDescription, longDescription);
    }
    
    private PhysicalMemoryMonitoring(ValueCompound parent, String name, String shortDescription, String longDescription) {
        super(parent, name, shortDescription, longDescription);
        _operatingSystemMXBean = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        refresh();
    }
    
    /**
     * Reads total and free fresh on every call. Used memory is left to the superclass to derive
     * from these two.
     */
    public final void refresh() {
        long totalPhysicalMemorySize = _operatingSystemMXBean.getTotalPhysicalMemorySize();
        long freePhysicalMemorySize = _operatingSystemMXBean.getFreePhysicalMemorySize();
        setTotalAndFree(totalPhysicalMemorySize, freePhysicalMemorySize);
    }
}
