package de.melletor.services.util;

import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueString;

/**
 * Generic access to the ScopeSystem.
 */
public class ServiceScopeAdapter {
    private static final String SCOPE_TIBCO_LD = "TIBCO - Services";
    private static final String SCOPE_TIBCO_SD = "TIBCO Services";
    private static final int SCOPE_COMPOUND_VIEW = 4;
    private static final int SCOPE_TEXT_VIEW = 1;
    private static final byte SCOPE_CHANNEL = 4;

    public static final String SCOPE_SERVICE_CALLS = "Calls";
    public static final String SCOPE_SERVICE_NAME = "ServiceName";
    public static final String SCOPE_PATH_DURATION = "Duration";
    public static final String SCOPE_PATH_SUBJECT = "Subject";
    public static final String SCOPE_FAILED_FILE_COUNT = "FailedFiles";
    public static final String SCOPE_SAVED_FILE_COUNT = "SavedFiles";
    public static final String SCOPE_PATH_ERROR_COUNT = "ErrorCount";

    private final String _root;
    private final String _node;

    /**
     * @param root the root element to use, e.g. tibco
     * @param node the child node to use, e.g. services
     */
    public ServiceScopeAdapter(String root, String node) {
        // _root selects the ScopeControl. _node names the compound under its program tree that
        // holds one compound per service.
        _root = root;
        _node = node;
    }

    /**
     * uses default root: tibco, node: services
     */
    public ServiceScopeAdapter() {
        this("tibco", "services");
    }

    /**
     * Set a generic service parameter (eg. calls).
     *
     * @param service the service node name
     * @param attr    the attribute name
     * @param value   the attribute value
     * @param min     min value
     * @param max     max value
     * @param sd      short description of the value
     * @param ld      long description of the value
     */
    public final void setScopeParameter(String service, String attr, int value, int min, int max, String sd, String ld) {
        // The service compound is resolved again on every call, so callers keep no reference to
        // it.
        ValueCompound serviceValueCompound = getServiceCompound(service);
        ValueInt valueToSet = ValueInt.getValue(attr, serviceValueCompound, sd, ld, SCOPE_CHANNEL, SCOPE_TEXT_VIEW, false, null, value, min, max);
        // value is passed to getValue and is also set explicitly, so this call's value is the one
        // written whatever getValue does with its initial-value argument.
        valueToSet.set(value);
    }

    /**
     * Set a generic service parameter (eg. service name).
     *
     * @param service the service node name
     * @param attr    the attribute name
     * @param value   the attribute value
     * @param sd      short description of the value
     * @param ld      long description of the value
     */
    public final void setScopeParameter(String service, String attr, String value, String sd, String ld) {
        ValueCompound serviceValueCompound = getServiceCompound(service);
        ValueString valueToSet = ValueString.getValue(attr, serviceValueCompound, sd, ld, SCOPE_CHANNEL, SCOPE_TEXT_VIEW, false, null, value, new String[0]);
        valueToSet.set(value);
    }

    /**
     * Set a generic long service parameter.
     *
     * @param service the service node name
     * @param attr    the attribute name
     * @param value   the attribute value
     * @param min     min value
     * @param max     max value
     * @param sd      short description of the value
     * @param ld      long description of the value
     */
    public final void setScopeParameter(String service, String attr, long value, long min, long max, String sd, String ld) {
        ValueCompound serviceValueCompound = getServiceCompound(service);
        ValueLong valueToSet = ValueLong.getValue(attr, serviceValueCompound, sd, ld, SCOPE_CHANNEL, SCOPE_TEXT_VIEW, false, null, value, min, max);
        valueToSet.set(value);
    }

    /**
     * Generically return a ValueCompound for a given service name.
     *
     * @param service name of the service.
     * @return ValueCompound
     */
    public final ValueCompound getServiceCompound(String service) {
        ValueCompound servicesValueCompound = getServicesCompound();
        // The service name doubles as the short and long description of its compound.
        return ValueCompound.getValue(service, servicesValueCompound, service, service, SCOPE_CHANNEL, SCOPE_COMPOUND_VIEW);
    }

    /**
     * Generically return the services ValueCompound and create it if not already present.
     *
     * @return ValueCompound for the services
     */
    public final ValueCompound getServicesCompound() {
        ScopeControl scopeControl = ScopeControl.getScopeControl(_root, null);
        ValueCompound programTree = scopeControl.getRoot().getProgramTree();
        // The short and long descriptions here are fixed and do not depend on _node.
        return ValueCompound.getValue(_node, programTree, SCOPE_TIBCO_SD, SCOPE_TIBCO_LD, SCOPE_CHANNEL, SCOPE_COMPOUND_VIEW);
    }
}
