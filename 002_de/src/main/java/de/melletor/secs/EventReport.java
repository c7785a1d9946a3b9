package de.melletor.secs;

import de.melletor.pac.parameter.ParameterValueSetContainer;

/**
 * Final read-only wrapper offering typed lookups with caller-supplied defaults over a report's
 * value set.
 */
public final class EventReport
{
    /**
     * Constructor for Report
     */
    public EventReport(ReportInfo reportInfo)
    {
        _reportInfo = reportInfo;
        // reportInfo must not be null. The container is built once from the value set present now
        // and is never reassigned, so a value set set on the ReportInfo later is not seen here.
        _reportValueSet = new ParameterValueSetContainer(_reportInfo.getValueSet());
    }
    /**
     * Get report string value of the named parameter of the report
     */
    public String getStringParameter(String paramName, String defaultValue)
    {
        return _reportValueSet.getString(paramName, defaultValue);
    }
    /**
     * Get report double value of the named parameter of the report
     */
    public double getDoubleParameter(String paramName, double defaultValue)
    {
        return _reportValueSet.getDouble(paramName, defaultValue);
    }
    /**
     * Get report integer value of the named parameter of the report
     */
    public int getIntegerParameter(String paramName, int defaultValue)
    {
        return _reportValueSet.getInteger(paramName, defaultValue);
    }
    /**
     * Get report float value of the named parameter of the report
     */
    public float getFloatParameter(String paramName, float defaultValue)
    {
        return _reportValueSet.getFloat(paramName, defaultValue);
    }
    /**
     * Get report boolean value of the named parameter of the report
     */
    public boolean getBooleanParameter(String paramName, boolean defaultValue)
    {
        return _reportValueSet.getBoolean(paramName, defaultValue);
    }

    /**
     * Get report long value of the named parameter of the report
     */
    public long getLongParameter(String paramName, long defaultValue)
    {
        return _reportValueSet.getLong(paramName, defaultValue);
    }

    /**
     * Get report short value of the named parameter of the report
     */
    public short getShortParameter(String paramName, short defaultValue)
    {
        return _reportValueSet.getShort(paramName, defaultValue);
    }

    /**
     * Get report string array value of the named parameter of the report
     */
    public String[] getStringArrayParameter(String paramName, String[] defaultValue)
    {
        return _reportValueSet.getStringArray(paramName, defaultValue);
    }
    /**
     * Get report numeric array value of the named parameter of the report
     */
    public Number[] getNumericArrayParameter(String paramName, Number[] defaultValue)
    {
        return _reportValueSet.getNumberArray(paramName, defaultValue);
    }


    /**
     * Kept alongside the container; no getter here reads it.
     */
    private final ReportInfo _reportInfo;
    private ParameterValueSetContainer _reportValueSet;
}
