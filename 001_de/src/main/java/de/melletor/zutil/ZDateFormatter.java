package de.melletor.zutil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ZDateFormatter {

	DateFormat _dateFormat; 
	
	/**
	 * create a new ZDateFormatter; uses default Timezone
	 * @param pattern date pattern
	 */
	public ZDateFormatter(String pattern) {
		this(null, pattern);
	}
	
	/**
	 * create a new ZDateFormatter.
	 * @param timeZoneName name of Timezone, GMT is allowed
	 * @param pattern date pattern
	 */
	public ZDateFormatter(String timeZoneName, String pattern) {
		TimeZone timeZone;
		if (timeZoneName == null) {
			timeZone = TimeZone.getDefault();
		} else {
			// Unknown zone IDs make TimeZone.getTimeZone return GMT, with no error.
			timeZone = TimeZone.getTimeZone(timeZoneName);
		}
		Calendar calCurDate = Calendar.getInstance(timeZone);
		_dateFormat = new SimpleDateFormat(pattern);
		// The calendar fixes the time zone used for formatting. SimpleDateFormat is not
		// thread-safe, so one instance must not be shared across threads.
		_dateFormat.setCalendar(calCurDate);
	}
	
	public String formattedDate(Date date) {
		return _dateFormat.format(date);
	}
	
	public String formattedDate() {
		return formattedDate(new Date());
	}
}
