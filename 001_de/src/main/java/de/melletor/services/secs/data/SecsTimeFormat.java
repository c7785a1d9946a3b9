package de.melletor.services.secs.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.bind.DatatypeConverter;

public class SecsTimeFormat
{

	/**
	 * Picks the format from the length: 12 characters for yyMMddHHmmss, 16 characters for
	 * yyyyMMddHHmmss plus hundredths, and longer text for xsd:dateTime. Lengths 13 to 15 are
	 * rejected. A null string throws NullPointerException.
	 */
	public static Date parse(final String dateString) throws ParseException
	{
		if (dateString.length() < 12) throw new ParseException("Unparseable date: \"" + dateString + "\" - invalid string length", 0);

		if (dateString.length() == 12)
		{
			final SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss");
			// With strict parsing, out-of-range fields such as month 13 fail and do not roll over.
			df.setLenient(false);
			return df.parse(dateString);
		}

		// The last 2 digits of the 16 Byte format count units of 10 milliseconds,
		// must be the same as <unit> as used in function format16Byte
		int unit = 10;
		
		if (dateString.length() < 16) throw new ParseException("Unparseable date: \"" + dateString + "\" - invalid string length", 0);

		if (dateString.length() == 16)
		{
			final SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			df.setLenient(false);
			final Date dateWithoutMillis = df.parse(dateString.substring(0, 14));
			// The last two digits are hundredths: "45" gives 450 ms. Non-digits here throw
			// NumberFormatException, not ParseException.
			final int millis = Integer.parseInt(dateString.substring(14, 16)) * unit;
			return new Date(dateWithoutMillis.getTime() + millis);
		}

		// Extended text must have a dash after a four-digit year.
		if (dateString.charAt(4) != '-') throw new ParseException("Invalid text for extended format: \"" + dateString + "\"", 4);

		try
		{
			final Calendar cal = DatatypeConverter.parseDateTime(dateString);
			return cal.getTime();
		}
		catch (Exception e)
		{
			throw new ParseException("Error parsing extended format: " + e.getMessage(), 0);
		}
	}

	// converting a date to 12 Byte format (yyMMddHHmmss)
	public static String format12Byte(final Date date)
	{
		// A new formatter is built on each call because SimpleDateFormat keeps state and cannot be
		// shared between threads.
		final SimpleDateFormat df = new SimpleDateFormat("yyMMddHHmmss");
		return df.format(date);
	}

	// 16 Byte format is yyyyMMddHHmmss followed by 2 digits of hundredths of a second
	public static String format16Byte(final Date date)
	{
		// the time is truncated to units of 10 milliseconds,
		// must be corresponding to <unit> as used in function parse
		final int unit = 10;
		final SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		// Truncates to 10 ms, then cuts off the last millisecond digit. For example, 987 ms
		// becomes 980 ms, which is "980", and the string keeps "98".
		return df.format(new Date((date.getTime() / unit) * unit)).substring(0, 16);
	}

	// extended format is the xsd:dateTime text format
	public static String formatExtended(final Date date)
	{
		// Uses the default time zone, so the printed offset depends on the host.
		final Calendar cal = new GregorianCalendar();
		cal.setTime(date);

		return DatatypeConverter.printDateTime(cal);
	}
}
