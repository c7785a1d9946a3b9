/*
 * Serves as the base for monitorings whose parameters live as children of one ValueCompound,
 * created under a parent node with the monitoring's name. Name, descriptions and parameter lookups
 * all read from that compound, so a subclass creates its child values and implements refresh and
 * parameter rendering. Text output takes the form "Name=[...]", and the subclass fills the
 * brackets using the static append helpers, which format byte counts, timestamps, nanosecond and
 * millisecond durations and percentages. toString wraps this and falls back to the bare name if
 * rendering throws.
 */
package de.melletor.util.monitoring;

import de.melletor.util.StringLocalizer;
import de.melletor.util.scope.value.Value;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueDouble;
import de.melletor.util.scope.value.ValueLong;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractMonitoring implements Monitoring {

    private static final String SHORT_DESCRIPTION = "ShortDescription";

    private static final String LONG_DESCRIPTION = "LongDescription";

    private static final Log LOGGER = LogFactory.getLog(AbstractMonitoring.class);

    private static final long ONE_KB = 1024;

    private static final long ONE_MB = 1024 * 1024;

    /**
     * 1024 cubed is 1073741824, which still fits in an int, so no long literal is needed here.
     */
    private static final long ONE_GB = 1024 * 1024 * 1024;
    
    private static final long ONE_MICROS_FROM_NANOS = 1000;
    private static final long ONE_MILLIS_FROM_NANOS = 1000 * 1000;
    private static final long ONE_SECOND_FROM_NANOS = 1000 * 1000 * 1000;
    /**
     * The L suffix makes the product long arithmetic, since 60000 * 1000 * 1000 in int would
     * overflow. The same holds for the hour and day constants, while one second is 1000000000 and
     * still fits in an int.
     */
    private static final long ONE_MINUTE_FROM_NANOS = 60000L * 1000 * 1000;
    private static final long ONE_HOUR_FROM_NANOS = 3600000L * 1000 * 1000;
    private static final long ONE_DAY_FROM_NANOS = 86400000L * 1000 * 1000;

    private static final long ONE_SECOND_FROM_MILLIS = 1000;
    private static final long ONE_MINUTE_FROM_MILLIS = 60000L;
    private static final long ONE_HOUR_FROM_MILLIS = 3600000L;
    private static final long ONE_DAY_FROM_MILLIS = 86400000L;

    private final ValueCompound _valueCompound;

    /**
     * Builds the key as name plus ".ShortDescription" or ".LongDescription", for example
     * "RuntimeFolder.LongDescription", and resolves it for the given class.
     */
    protected static String getLocalizedDescription(final Class<?> clazz, final String name, final boolean longDescription) {
        return StringLocalizer.localize(clazz, name + "." + (longDescription ? LONG_DESCRIPTION : SHORT_DESCRIPTION));
    }

    /**
     * Key form is monitoring.parameter.suffix, for example
     * "FolderMonitoring.Size.ShortDescription".
     */
    protected static String getLocalizedDescription(final Class<?> clazz, final String monitoring,
                    final String parameterName, final boolean longDescription) {
        return StringLocalizer.localize(clazz, monitoring + "." + parameterName + "."
                        + (longDescription ? LONG_DESCRIPTION : SHORT_DESCRIPTION));
    }

    protected AbstractMonitoring(final ValueCompound parent, final String name, final String shortDescription,
                    final String longDescription) {
        // Created once per instance; the parameter children of subclasses are attached beneath
        // this compound.
        _valueCompound = ValueCompound.getValue(name, parent, shortDescription, longDescription, (byte) 4,
                        4);
    }

    protected final ValueCompound getValueCompound() {
        return _valueCompound;
    }

    @Override
    public final String getName() {
        return getValueCompound().getName();
    }

    @Override
    public final String getShortDescription() {
        return getValueCompound().getShortDescription();
    }

    @Override
    public final String getLongDescription() {
        return getValueCompound().getLongDescription();
    }

    @Override
    public final String getParameterShortDescription(final String parameterName) {
        // Parameters are looked up by child name, and an unknown name yields null rather than an
        // exception, as in the two methods below.
        final Value value = getValueCompound().get(parameterName);
        if (value != null) {
            return value.getShortDescription();
        }
        return null;
    }

    @Override
    public final String getParameterLongDescription(final String parameterName) {
        final Value value = getValueCompound().get(parameterName);
        if (value != null) {
            return value.getLongDescription();
        }
        return null;
    }

    @Override
    public final Object getParameterValue(final String parameterName) {
        final Value value = getValueCompound().get(parameterName);
        if (value != null) {
            return value.getValue();
        }
        return null;
    }

    /**
     * Updates the parameters to the latest values read.
     */
    abstract public void refresh();

    public void appendHumanReadable(final StringBuilder stringBuilder, final Collection<String> filter) {
        stringBuilder.append(getName());
        stringBuilder.append("=[");
        // The filter is handed to the subclass unchanged; toString passes null, which
        // FolderMonitoring treats as including every parameter.
        appendHumanReadableParameters(stringBuilder, filter);
        stringBuilder.append("]");
    }

    protected abstract void appendHumanReadableParameters(final StringBuilder stringBuilder, final Collection<String> filter);

    /**
     * Always returns false, so callers assign the result back to their flag and each later
     * parameter is preceded by a comma, giving "a=1,b=2,c=3".
     */
    public static final boolean appendDelimiterIfNotFirst(final StringBuilder stringBuilder, final boolean first) {
        if (!first) {
            stringBuilder.append(',');
        }
        return false;
    }

    public static final void appendParameter(final StringBuilder stringBuilder, final Value parameter) {
        stringBuilder.append(parameter.getName());
        stringBuilder.append("=");
        stringBuilder.append(parameter.getValue());
    }

    public static final void appendBytesParameter(final StringBuilder stringBuilder, final ValueLong parameter) {
        stringBuilder.append(parameter.getName());
        stringBuilder.append("=");
        stringBuilder.append(byteCountToDisplaySize(parameter.get()));
    }

    /**
     * Integer division picks the largest unit with a quotient of at least one; for example 1536
     * gives 1536 / 1024 = 1, so the result is "1.5 KB". Zero and negative sizes, such as the -1
     * that FolderMonitoring stores on failure, fall through to the plain form "-1 byte". The
     * decimal separator follows the default locale used by String.format.
     */
    public static String byteCountToDisplaySize(final long size) {
        String displaySize;
        if (size / ONE_GB > 0) {
            displaySize = String.format("%.1f", (double) size / ONE_GB) + " GB";
        } else if (size / ONE_MB > 0) {
            displaySize = String.format("%.1f", (double) size / ONE_MB) + " MB";
        } else if (size / ONE_KB > 0) {
            displaySize = String.format("%.1f", (double) size / ONE_KB) + " KB";
        } else {
            displaySize = String.valueOf(size) + " byte";
        }
        return displaySize;
    }

    public static final void appendTimestampParameter(final StringBuilder stringBuilder, final ValueLong parameter) {
        stringBuilder.append(parameter.getName());
        stringBuilder.append("=");
        // Timestamp.toString renders the epoch milliseconds in the default time zone, with
        // fractional seconds.
        stringBuilder.append(new Timestamp(parameter.get()).toString());
    }

    public static final void appendNanosParameter(final StringBuilder stringBuilder, final ValueLong parameter) {
        stringBuilder.append(parameter.getName());
        stringBuilder.append("=");
        stringBuilder.append(nanosToDisplayTime(parameter.get()));
    }

    /**
     * Uses the same unit selection as byteCountToDisplaySize: 1500000 ns divides by the
     * millisecond constant to 1, so it prints "1.5 ms", while 999 ns prints "999 ns".
     */
    public static String nanosToDisplayTime(final long nanos) {
        String displayTime;
        if (nanos / ONE_DAY_FROM_NANOS > 0) {
            displayTime = String.format("%.1f", (double) nanos / ONE_DAY_FROM_NANOS) + " d";
        } else if (nanos / ONE_HOUR_FROM_NANOS > 0) {
            displayTime = String.format("%.1f", (double) nanos / ONE_HOUR_FROM_NANOS) + " h";
        } else if (nanos / ONE_MINUTE_FROM_NANOS > 0) {
            displayTime = String.format("%.1f", (double) nanos / ONE_MINUTE_FROM_NANOS) + " m";
        } else if (nanos / ONE_SECOND_FROM_NANOS > 0) {
            displayTime = String.format("%.1f", (double) nanos / ONE_SECOND_FROM_NANOS) + " s";
        } else if (nanos / ONE_MILLIS_FROM_NANOS > 0) {
            displayTime = String.format("%.1f", (double) nanos / ONE_MILLIS_FROM_NANOS) + " ms";
        } else if (nanos / ONE_MICROS_FROM_NANOS > 0) {
            // The escape is the micro sign, so 2500 ns prints as 2.5 followed by the micro sign
            // and "s".
            displayTime = String.format("%.1f", (double) nanos / ONE_MICROS_FROM_NANOS) + " \u00b5s";
        } else {
            displayTime = String.valueOf(nanos) + " ns";
        }
        return displayTime;
    }

    public static final void appendMillisParameter(final StringBuilder stringBuilder, final ValueLong parameter) {
        stringBuilder.append(parameter.getName());
        stringBuilder.append("=");
        stringBuilder.append(millisToDisplayTime(parameter.get()));
    }

    /**
     * Here "m" means minutes: 90000 ms divides by the minute constant to 1 and prints "1.5 m".
     * Anything under one second prints as whole milliseconds.
     */
    public static String millisToDisplayTime(final long millis) {
        String displayTime;
        if (millis / ONE_DAY_FROM_MILLIS > 0) {
            displayTime = String.format("%.1f", (double) millis / ONE_DAY_FROM_MILLIS) + " d";
        } else if (millis / ONE_HOUR_FROM_MILLIS > 0) {
            displayTime = String.format("%.1f", (double) millis / ONE_HOUR_FROM_MILLIS) + " h";
        } else if (millis / ONE_MINUTE_FROM_MILLIS > 0) {
            displayTime = String.format("%.1f", (double) millis / ONE_MINUTE_FROM_MILLIS) + " m";
        } else if (millis / ONE_SECOND_FROM_MILLIS > 0) {
            displayTime = String.format("%.1f", (double) millis / ONE_SECOND_FROM_MILLIS) + " s";
        } else {
            displayTime = String.valueOf(millis) + " ms";
        }
        return displayTime;
    }

    /**
     * Treats the value as a fraction, so 0.1234 is written as "12.34 %".
     */
    public static final void appendFactorParameterAsPercent(final StringBuilder stringBuilder, final ValueDouble parameter) {
        stringBuilder.append(parameter.getName());
        stringBuilder.append("=");
        stringBuilder.append(String.format("%.2f", 100.0 * parameter.get()));
        stringBuilder.append(" %");
    }

    public void appendTo(final Map<String, Map<String, String>> monitoringValues, final String parentName) {
        String name = getName();
        // A null or empty parent name leaves the monitoring's own name unqualified; otherwise a
        // parent "System" and the name "RuntimeFolder" give "System.RuntimeFolder".
        if (parentName != null && !parentName.isEmpty()) {
            name = parentName + "." + name;
        }
        getValueCompound().logTree(monitoringValues, null, name);
    }

    @Override
    public final String toString() {
        // Any exception from subclass rendering is logged and the bare name is returned, so
        // printing or concatenating a monitoring still yields text.
        try {
            final StringBuilder stringBuilder = new StringBuilder();
            appendHumanReadable(stringBuilder, null);
            return stringBuilder.toString();
        } catch (final Exception ex) {
            LOGGER.error("Could not create full String representation of " + getName(), ex);
            return getName();
        }
    }
}
