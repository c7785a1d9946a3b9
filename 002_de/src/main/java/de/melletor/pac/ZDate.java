package de.melletor.pac;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.util.PropertyHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The ZDate is used to set an Date and convert it into a String.
 *
 */
public class ZDate extends ZComposite implements ZCompositeModel {

    static final long serialVersionUID = 6122866538308077191L;

    /**
     * The logger to use.
     */
    private static final Log _log = LogFactory.getLog(ZDate.class);

    //default timezoneID for PAC
    private static String timeID = PropertyHelper.getProperty("TIMEZONE.STRING", "CET");

    /**
     * Index i-1 holds month i. getTimeFromMTSFormat matches these names case-sensitively, so "aug"
     * does not match.
     */
    private static String[] mts_month = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov",
            "Dec"};

    private static TimeZone timeZone = null; //The Default TimeZone used for this PAC instance.

    /**
     * Initialised per instance after the static block has run, so timeZone is already set here.
     */
    private Calendar calendar = Calendar.getInstance(timeZone);

    private static ZKeyedList classProperties;

    static {
        // take the configured timezone
        TimeZone tmpZone = TimeZone.getTimeZone(timeID);
        // set the default timezone for the VM
        TimeZone.setDefault(tmpZone);
        // this is the definitive timezone to be used for PAC
        timeZone = TimeZone.getDefault();

        // Loading this class has already replaced the JVM-wide default timezone with
        // TIMEZONE.STRING; an unrecognised ID yields GMT.
        classProperties = null;
    }

    public ZDate() {
        this(new Date().getTime());
    }

    public ZDate(long time) {
        super(ZConstantString.getConstant("ZDate"));

        calendar.setTime(new Date(time));
    }

    /**
     * Pads to two digits: 7 gives "07", 12 stays "12".
     */
    private static String format(int value) {
        if (value < 10) {
            return "0" + value;
        }
        else {
            return "" + value;
        }
    }

    public String getYear() {
        // The year is not padded.
        return new Integer(calendar.get(Calendar.YEAR)).toString();
    }

    public static String getCurrentYear() {
        return new Integer(getCurrentDate().get(Calendar.YEAR)).toString();
    }

    public String getMonth() {
        return format(calendar.get(Calendar.MONTH) + 1); // months start at 0
    }

    public static String getCurrentMonth() {
        return format(getCurrentDate().get(Calendar.MONTH) + 1); // months start at 0
    }

    public String getDay() {
        return format(calendar.get(Calendar.DATE));
    }

    public static String getCurrentDay() {
        return format(getCurrentDate().get(Calendar.DATE));
    }

    public String getHour() {
        return format(calendar.get(Calendar.HOUR_OF_DAY));
    }

    public static String getCurrentHour() {
        return format(getCurrentDate().get(Calendar.HOUR_OF_DAY));
    }

    public String getMinute() {
        return format(calendar.get(Calendar.MINUTE));
    }

    public static String getCurrentMinute() {
        return format(getCurrentDate().get(Calendar.MINUTE));
    }

    public String getSecond() {
        return format(calendar.get(Calendar.SECOND));
    }

    public static String getCurrentSecond() {
        return format(getCurrentDate().get(Calendar.SECOND));
    }

    /**
     * Returns a new calendar holding the present time in the PAC time zone.
     */
    public static Calendar getCurrentDate() {
        return Calendar.getInstance(timeZone);
    }

    public void setTime(long time) {
        calendar.setTime(new Date(time));
    }

    public void setTime() {
        calendar.setTime(new Date());
    }

    public long getTime() {
        return calendar.getTime().getTime();
    }

    /**
     * Return the String representation like it is expected from the ProcessServer for
     * the start of process and jobs.
     * e.g. "06.10.2003:14:37:14"
     *
     * @return  String formatted like "DD.MM.YYYY:hh:mm:ss"
     */
    public String getTimeInProcessJobFormat() {
        return getDay() + "." + getMonth() + "." + getYear() + ":" + getHour() + ":" + getMinute() + ":" +
                getSecond();
    }

    /**
     * Transform a String from the TimeFormat: YYYYMMDDhhmmss
     * into the TimeFormat DD.MM.YYYY:hh:mm:ss which is expected by the ProcessServer
     * for the start of values.
     * If the supplied String is shorter than 14 (=YYYY+MM+DD+HH+MM+SS), it will
     * be returned trimmed.
     *
     * @param timeString the time string in format YYYYMMDDhhmmss
     * @return String in ProcessServer time format
     */
    public static String getTimeInProcessJobFormat(String timeString) {
        timeString = timeString.trim();
        // Strings longer than 14 characters are cut after the seconds. Example: "20031006143714"
        // gives "06.10.2003:14:37:14".
        if (timeString.length() < 14) {
            return timeString;
        }
        else {
            String time = timeString.substring(6, 8) + "." +
                    timeString.substring(4, 6) + "." +
                    timeString.substring(0, 4) + ":" +
                    timeString.substring(8, 10) + ":" +
                    timeString.substring(10, 12) + ":" +
                    timeString.substring(12, 14);
            return time;
        }
    }

    /**
     *  Converts an MTS time string into the format DD.MM.YYYY:hh:mm:ss.
     */
    public static String getTimeFromMTSFormat(String timeString) {
        // remove empty sticks at the begin and the end
        timeString = timeString.trim();

        // string format looks like:  "15-Aug-2003 09:05:08.414910"
        // two delimters are in the string:
        //		"-" between day, month and year
        //		" " between date and time
        String time = null;
        String monthStr = null;
        // Splits only on "-", giving day, month, and "year time" as the third token. Example:
        // "15-Aug-2003 09:05:08.414910" gives "15.08.2003:09:05:08"; the fractional seconds are
        // dropped.
        StringTokenizer st = new StringTokenizer(timeString, "-", false);
        try {
            // extract day
            time = st.nextToken() + ".";
            // month token
            String month = st.nextToken();
            String subSt = st.nextToken(); // year + time
            for (int i = 1; i <= 12; i++) {
                if (mts_month[i - 1].equals(month)) {
                    if (i < 10) {
                        monthStr = "0" + i + ".";
                    }
                    else {
                        monthStr = String.valueOf(i) + ".";
                    }
                    break;
                }
            }
            // A numeric month is accepted as well: "15-8-2003 09:05:08" gives
            // "15.08.2003:09:05:08". A non-numeric unknown month is copied unchanged and a warning
            // is logged.
            if (monthStr == null) {
                try {
                    int m = Integer.parseInt(month);
                    if ((m > 0) && (m <= 12)) {
                        if (m < 10) {
                            monthStr = "0" + m + ".";
                        }
                        else {
                            monthStr = String.valueOf(m) + ".";
                        }
                    }
                    else {
                        monthStr = month + ".";
                    }
                }
                catch (NumberFormatException x) {
                    _log.warn("month in string has not the right format: " + month);
                    monthStr = month + ".";
                }
            }
            // extract month
            time = time + monthStr;
            // extract year
            time = time + subSt.substring(0, 4) + ":";
            // extract time
            time = time + subSt.substring(5, 13);
        }
        catch (NoSuchElementException e) {
            // if the time string has not the right format return it otherwise
            // the calling program will generate an error. If we return the
            // string it might happen that the calling program generates an
            // other error
            _log.warn("Time string delivered has not the right format: " + e);
            // Fewer than three "-" tokens end up here, and the trimmed input is returned
            // unchanged.
            return timeString;
        }
        catch (StringIndexOutOfBoundsException e) {
            _log.warn("Time string delivered has not the right format: " + e);
            return timeString;
        }

        return time;
    }

    // just time without date
    public String getTimeInEQEventFormat() {
        return getHour() + ":" + getMinute() + ":" + getSecond();
    }

    /**
     * Make Time to ZModel
     *
     * @return The time as model
     */
    public ZString getZTime() {
        return new ZString(getStringValue());
    }

    public String getStringValue() {
        // Two spaces separate date and time here; getDateTimeString(long) uses one.
        return getDay() + "." + getMonth() + "." + getYear() + "  " + getHour() + ":" +
                getMinute() + ":" + getSecond();
    }

    //-- ObjectModel interface implementation --------------

    public ZKeyedList getClassProperties() {
        return classProperties;
    }

    public void setClassProperties(ZKeyedList classProperties) {
        ZDate.classProperties = classProperties;
    }

    /**
     * Return a date-time String representation with the given number of milliseconds to
     * calculate the readable String representation.
     *
     * @param timeValue the number of milliseconds since January 1, 1970, 00:00:00 GMT,
     * @return String time representation
     */
    public String getDateTimeString(long timeValue) {
        StringBuffer buffer = new StringBuffer(30);
        // Overwrites this instance's calendar, so afterwards getTime() and all getters reflect
        // timeValue.
        calendar.setTimeInMillis(timeValue);
        buffer.append(getDay());
        buffer.append(".");
        buffer.append(getMonth());
        buffer.append(".");
        buffer.append(getYear());
        buffer.append(" ");
        buffer.append(getHour());
        buffer.append(":");
        buffer.append(getMinute());
        buffer.append(":");
        buffer.append(getSecond());
        return buffer.toString();
    }

    /**
     * Return the String representation with the current system time from the method:
     * System.currentTimeMillis().
     */
    @Deprecated
    public String getDateTimeString() {
        return getDateTimeStringFromCurrentTimeInMillis();
    }

    /**
     * Retun the String representation with the current system time from the method:
     * System.currentTimeMillis().
     */
    public String getDateTimeStringFromCurrentTimeInMillis() {
        return new ZDate().getDateTimeString(System.currentTimeMillis());
    }

    /**
     * Returns the time from this ZDate formatted and without the marker characters, like the dots
     * and colons.
     * @return the time string
     */
    public String getTimeWithoutSeparatorCharacters() {
        // Yields 16 characters for four-digit years, e.g. "2003100614371400", with "00" appended
        // after the seconds.
        return this.getYear() +
                this.getMonth() +
                this.getDay() +
                this.getHour() +
                this.getMinute() +
                this.getSecond() +
                "00";
    }

}
