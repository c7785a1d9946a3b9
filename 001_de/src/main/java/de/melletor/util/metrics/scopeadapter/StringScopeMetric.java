/*
 * Holds a string metric in a child named by CURRENT under the given scope node, passing the
 * initial string to ValueString.getValue; each write also stamps the inherited last-update time.
 */
package de.melletor.util.metrics.scopeadapter;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueString;

public class StringScopeMetric extends ScopeMetric<String> {

    private final ValueString _current;

    /**
     * Create metric node
     * 
     * @param value
     *            The metric value
     * @param parentNode
     *            The parent scope value node
     */
    public StringScopeMetric(final String value, final ValueCompound parentNode) {
        super(parentNode);
        _current = ValueString.getValue(CURRENT, parentNode, "", "", (byte) 4, 1,
                        false, null, value, null);
    }

    @Override
    public void setCurrent(final String value) {
        _current.set(value);
        // The timestamp is taken after the new string is stored.
        updateLastUpdateTime();
    }

    @Override
    public String getCurrent() {
        return _current.get();
    }
}
