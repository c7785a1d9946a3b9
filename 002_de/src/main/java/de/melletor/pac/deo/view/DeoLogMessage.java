/*
 * Holds one immutable log entry: an icon path, the info text (used as the composite's id),
 * details, and the creation time formatted as dd.MM.yyyy HH:mm:ss. Entries are built only through
 * the error, warning and info factories, which differ only in the icon. Info is cut to 250
 * characters and details to 1000.
 */
package de.melletor.pac.deo.view;

import de.melletor.zutil.model.ZLoggableComposite;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeoLogMessage
extends ZLoggableComposite
{
	public static final String TRUNCATED = "(truncated)";
	private static final long serialVersionUID = 1L;

	private static final String SDF_MESSAGE = "dd.MM.yyyy HH:mm:ss";
	
	private final String _icon;
	private final String _details;
	private final String _date;
	
	private DeoLogMessage(String icon, String info, String details)
	{
		super(truncate(info, 250));
		_icon = icon;
		_details = truncate(details, 1000);
		SimpleDateFormat sdf = new SimpleDateFormat(SDF_MESSAGE);
		_date = sdf.format(new Date());
	}
	
	public String getIcon()
	{
		return _icon;
	}
	
	public String getDetails()
	{
		return _details;
	}
	
	public String getDate()
	{
		return _date;
	}
	
	public static DeoLogMessage createErrorMessage(String info, String details)
	{
		return new DeoLogMessage("images/eclipse/16x16/error_small.gif", info, details);
	}
	
	public static DeoLogMessage createWarningMessage(String info, String details)
	{
		return new DeoLogMessage("images/eclipse/16x16/warning_small.gif", info, details);
	}
	
	public static DeoLogMessage createInfoMessage(String info, String details)
	{
		return new DeoLogMessage("images/eclipse/16x16/information_small.gif", info, details);
	}

	/**
	 * Null becomes an empty string. Longer input keeps its first maxLength characters plus the
	 * 11-character TRUNCATED marker. For example, 300 characters of info become 250 characters
	 * plus "(truncated)", 261 in all.
	 */
	static String truncate(String input, final int maxLength)
	{
		if (input == null)
		{
			return "";
		}
		if (input.length() > maxLength)
		{
			input = input.substring(0, maxLength) + TRUNCATED; 
		}
		return input;
	}
}
