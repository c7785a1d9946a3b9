package de.melletor.pac.message;

/**
 * Defines the levels of messages.
 * 
 * 
 */
public enum MessageLevel {
	/**
	 * Listed from least to most severe, so ordinal order follows severity.
	 */
	TRACE,
	DEBUG,
	INFO,
	WARN,
	ERROR,
	FATAL;
}
