/*
 * Builds timestamp strings from a calendar shared by all instances. Each construction or next call
 * reads the TIMEZONE.STRING property (default "ECT"), makes that zone the JVM default, replaces
 * the shared calendar and stores a 16-digit stamp that get returns. The static getters read that
 * shared calendar, so they reflect whichever instance last set it. The "Current" getters instead
 * read calCurDate, which is fixed when the class loads.
 */
package de.melletor.pac.util;

import de.melletor.util.PropertyHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CurrTime extends Sequence
                      implements SequenceType {
  /**
   * Assigned only by the constructors and next, so the static getters and setTime need a CurrTime
   * to have been created first.
   */
  static Calendar calendar;
  static TimeZone  timeZone = TimeZone.getDefault();
  private static Log LOG = LogFactory.getLog( CurrTime.class );
  /**
   * Set once at class load with the default zone at that moment, so the getCurrent methods report
   * the load time rather than the present time.
   */
  static Calendar calCurDate   = Calendar.getInstance(timeZone);
  private String date_time;


  private String TYPE = "String";

  public CurrTime() {
      this(System.currentTimeMillis());
  }

  public CurrTime(long timeValue) {
    String timeID = PropertyHelper.getProperty("TIMEZONE.STRING","ECT");

    TimeZone tmpZone = TimeZone.getTimeZone(timeID);
    // Changes the default time zone for the whole JVM, not just for this object.
    TimeZone.setDefault(tmpZone);

    calendar  = Calendar.getInstance(tmpZone);
    calendar.setTime( new Date(timeValue) );
    date_time = getTimeInProcessJobFormat();
  }

  public String getType() {
    return(TYPE);
  }

  public static Sequence getNewInstance() {

     CurrTime time = new CurrTime();
     LOG.info("CurrentTime produced at : "+time.date_time);
     return(time);
  }

  public void next() {

    long timeValue = System.currentTimeMillis();

    String timeID = PropertyHelper.getProperty("TIMEZONE.STRING","ECT");
    TimeZone tmpZone = TimeZone.getTimeZone(timeID);
    TimeZone.setDefault(tmpZone);

    calendar  = Calendar.getInstance(tmpZone);
    calendar.setTime( new Date(timeValue) );
    date_time = getTimeInProcessJobFormat();
    LOG.info("New CurrentTime produced at : "+date_time);
  }

  public Object get() {
      LOG.info("CurrentTime returns : "+date_time);
     return(date_time);
  }

  /**
   * Pads to two digits, for example 7 becomes "07" while 12 stays "12"; negative values are
   * returned unpadded.
   */
  private static String format(int value) {

    if (value < 10)
      return "0"+value;
    else
      return ""+value;
  }


  public static String getYear() {
    return(new Integer(calendar.get(Calendar.YEAR) ).toString());
  }

  public static String getCurrentYear() {
    return(new Integer(calCurDate.get(Calendar.YEAR) ).toString());
  }

  public static String getMonth() {
    // Calendar months start at zero, so one is added to give 01 through 12.
    return(format(calendar.get(Calendar.MONTH)+1) );
  }

  public static String getCurrentMonth() {
    return(format(calCurDate.get(Calendar.MONTH)+1) );
  }

  public static String getDay() {
    return( format(calendar.get(Calendar.DAY_OF_MONTH)) );
  }

  public static String getCurrentDay() {
	  return( format(calCurDate.get(Calendar.DAY_OF_MONTH)) );
  }

  public static String getHour() {
    return( format(calendar.get(Calendar.HOUR_OF_DAY)) );
  }

  public static String getCurrentHour() {
    return( format(calCurDate.get(Calendar.HOUR_OF_DAY)) );
  }

  public static String getMinute() {
    return( format(calendar.get(Calendar.MINUTE)) );
  }

  public static String getCurrentMinute() {
    return( format(calCurDate.get(Calendar.MINUTE)) );
  }

  public static String getSecond() {
    return( format(calendar.get(Calendar.SECOND)) );
  }

  public static String getCurrentSecond() {
    return( format(calCurDate.get(Calendar.SECOND)) );
  }

  public static void setTime(long time) {
    calendar.setTime( new Date(time) );
  }

  public static void setTime() {
    calendar.setTime(new Date());
  }

  public static long getTime() {
    return(calendar.getTime().getTime());
  }

  @Deprecated
  public static String getTimeInProcessJobFormat() {
    // Year, month, day, hour, minute and second each padded to two digits (the year as it is),
    // then "00" appended, giving 16 digits for a four-digit year.
    return(getYear()+getMonth()+getDay()+
           getHour()+getMinute()+getSecond()+"00");
  }
  
  public static String getTimeYYYYMMDDhhmmss() {
	    return(getYear()+getMonth()+getDay()+
	           getHour()+getMinute()+getSecond());
	  }

  @Deprecated
  public static String getDateTimeString() {
    return getDateTimeString(System.currentTimeMillis());
  }

  @Deprecated
  public static String getDateTimeString(long time) {
    // The new instance is built only for its side effect of pointing the shared calendar at the
    // given time.
    new CurrTime(time);
    // Output layout is day.month.year hour:minute:second, for example 07.03.... with the same
    // padding as above.
    StringBuffer buffer = new StringBuffer(30);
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

}
