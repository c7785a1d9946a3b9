/*
 * Contract for turning message text into display text: a plain variant plus error and warning
 * variants, each optionally timestamped.
 */
package de.melletor.pac.message;

public interface MessageDecorator  {
	
	public static final String TIMESTAMP_PATTERN = "dd.MM.yyyy HH:mm:ss";
	
	public String getMessageBodyPrefix ();

	public String getMessageSeparator ();
	
	public String decorateMessage(String msg, boolean addTimestamp);

	public String decorateErrorMessage(String msg, boolean addTimestamp);

	public String decorateWarnMessage(String msg, boolean addTimestamp);
	
	
}
