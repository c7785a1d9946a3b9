/*
 * Codes that filters return from getFilterType to report their kind.
 */
package de.melletor.pac.event;

public interface FilterTypes {
	public static final int TYPED_EVENT_FILTER = 1;
	public static final int PRIORITY_FILTER = 2;
	public static final int SUBJECT_EVENT_FILTER = 3;
}
