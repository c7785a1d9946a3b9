package de.melletor.services.mindsphereclientservice;

import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * The helper class encapsulates a time period (start time / end time) in MindSphere format.
 *
 */
public class TimePeriod {
    /**
     * The 'Z' is a literal, not an offset pattern, so dates must be converted to UTC first;
     * sub-millisecond digits are dropped.
     */
    private static final DateTimeFormatter MS_COMPLIANT_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final ZoneId ZONE_ID_UTC = ZoneId.of("UTC");
    private final String _fromDate;
    private final String _toDate;

    /**
     * Creates a time period
     *
     * @param fromDate the start time as string
     * @param toDate  the end time as string
     */
    public TimePeriod(String fromDate, String toDate) {
        // Strings are stored as given and are not checked against the MindSphere format.
        this._fromDate = fromDate;
        this._toDate = toDate;
    }

    /**
     * Creates a time period
     *
     * @param fromDate the start time
     * @param toDate   the end time
     */
    public TimePeriod(OffsetDateTime fromDate, OffsetDateTime toDate) {
        this(toDateString(fromDate), toDateString(toDate));
    }

    static String toDateString(OffsetDateTime date) {
        // Shifts to the same instant in UTC, e.g. 10:30:00.1234+02:00 is written as 08:30:00.123Z.
        return MS_COMPLIANT_FORMATTER.format(date.atZoneSameInstant(ZONE_ID_UTC).toOffsetDateTime());
    }

    @Override
    public String toString() {
        return "TimePeriod [_fromDate=" + getFromDate() + ", _toDate=" + getToDate() + "]";
    }

    public String getFromDate() {
        return _fromDate;
    }

    public String getToDate() {
        return _toDate;
    }
}
