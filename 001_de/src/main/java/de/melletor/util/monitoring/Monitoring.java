package de.melletor.util.monitoring;

import java.util.Collection;

/**
 * Interface for a monitoring about some runtime health parameters.
 */
public interface Monitoring {
    
    /**
     * Returns a short unique name for the monitoring.
     * @return The short unique name.
     */
    String getName();
    
    /**
     * Returns a short description of the monitoring.
     * @return The short description.
     */
    String getShortDescription();
    
    /**
     * Returns a long description of the monitoring.
     * @return The long description.
     */
    String getLongDescription();
    
    /**
     * Return the names of all parameters that this implementation collects.
     * @return All parameter names.
     */
    String[] getAllParameterNames();
    
    /**
     * Returns the value of a specific parameter.
     * @param parameterName The name of the parameter.
     * @return The value of the specific parameter. The object type depends on the parameter unit.
     */
    Object getParameterValue(String parameterName);
    
    /**
     * Returns the unit of a specific parameter.
     * @param parameterName The name of the parameter.
     * @return The unit for this parameter.
     */
    Monitoring.ParameterUnit getParameterUnit(String parameterName);
    
    /**
     * Returns a short description of a specific parameter.
     * @param parameterName The name of the parameter.
     * @return The short description of this parameter.
     */
    String getParameterShortDescription(String parameterName);
    
    /**
     * Returns a long description of a specific parameter.
     * @param parameterName The name of the parameter.
     * @return The long description of this parameter.
     */
    String getParameterLongDescription(String parameterName);
    
    /**
     * Causes the implementation to refresh all parameters.
     * Refresh means to get the current values from the JVM and/ or OS and put them into the implementation.
     */
    void refresh();
    
    /**
     * Appends this monitoring's values in readable form. The service passes a null filter when no
     * log filter is set. The implementations here treat null as all parameters, and otherwise
     * include only the named ones.
     */
    void appendHumanReadable(StringBuilder stringBuilder, Collection<String> filter);
    
    /**
     * Unit of a parameter. It decides the object type returned by getParameterValue and how
     * appendHumanReadable renders the value. For example, FACTOR is rendered as a percent and
     * TIMESTAMP holds a start time.
     */
    public enum ParameterUnit { STRING, NUMBER, BYTES, TIMESTAMP, MILLIS, NANOS, FACTOR }
}
