/*
 * Reports the machine's swap space by reading total and free swap sizes from the operating-system
 * management bean; the space base class derives used bytes and load.
 */
package de.melletor.util.monitoring;

import com.sun.management.OperatingSystemMXBean;

import de.melletor.util.scope.value.ValueCompound;

import java.lang.management.ManagementFactory;

/**
 * Provides monitoring of the node's swap space.
 */
public class SwapSpaceMonitoring extends SpaceMonitoring {

    public static final String NAME = "SwapSpace";

    /**
     * Cast to the com.sun.management subtype, because the standard interface has no swap-size
     * accessors.
     */
    private final OperatingSystemMXBean _operatingSystemMXBean =
    (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

    // @Construction

    public static SwapSpaceMonitoring createInstance(ValueCompound parent) {
        final String name = NAME;
        final String shortDescription = getLocalizedDescription(SwapSpaceMonitoring.class, name, false);
        final String longDescription = getLocalizedDescription(SwapSpaceMonitoring.class, name, true);
        return new SwapSpaceMonitoring(parent, name, shortDescription, longDescription);
    }

    private SwapSpaceMonitoring(ValueCompound parent, String name, String shortDescription, String longDescription) {
        super(parent, name, shortDescription, longDescription);

        // Filled once at construction, so the getters return real figures before any later
        // refresh.
        refresh();
    }

    // @Access

    @Override
    public final void refresh() {
        setTotalAndFree(_operatingSystemMXBean.getTotalSwapSpaceSize(),
                _operatingSystemMXBean.getFreeSwapSpaceSize());
    }
}
