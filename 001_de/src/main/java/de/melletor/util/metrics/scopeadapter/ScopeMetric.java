package de.melletor.util.metrics.scopeadapter;

import de.melletor.util.metrics.Metric;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueLong;

/**
 * Metric for a value of type {@code T} that is stored in child value nodes.
 * 
 * @param <T>
 */
public abstract class ScopeMetric<T> implements Metric<T> {

    public static final String LAST_UPDATE = "lastUpdate";
    private ValueLong _lastUpdate;
    static final String MIN = "min";
    static final String CURRENT = "current";
    static final String MAX = "max";

    /**
     * Create metric node
     * 
     * @param parentNode
     *            The parent scope value node
     */
    public ScopeMetric(final ValueCompound parentNode) {
        // Every metric owns a "lastUpdate" child, created before subclasses add theirs.
        createLastUpdateValue(parentNode);
    }

    /**
     * Wall-clock milliseconds. Subclasses call this after each write, so readers can tell how
     * fresh "current" is.
     */
    protected void updateLastUpdateTime() {
        _lastUpdate.set(System.currentTimeMillis());
    }

    @Override
    public long getLastUpdateTime() {
        return _lastUpdate.get();
    }

    void createLastUpdateValue(final ValueCompound parentNode) {
        _lastUpdate = ValueLong.getValue(LAST_UPDATE, parentNode, "", "", (byte) 4, 1,
                        false, null, 0L, Long.MIN_VALUE, Long.MAX_VALUE);
    }
}
