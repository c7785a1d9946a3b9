/*
 * An event filter that accepts events whose priority is at or above a minimum held in the range 1
 * to 15, with 5 as the default.
 */
package de.melletor.pac.event;

public class PriorityFilter implements EventFilter, FilterTypes {

	public static final String VERSION = "$Header";
	
	private int minPriority;
	private static final int filterType = PRIORITY_FILTER;
	private static final int DEFAULT_MIN_PRIORITY = 5;
	
	public PriorityFilter() {
		setMinPriority( DEFAULT_MIN_PRIORITY );
	}
	
	public PriorityFilter( int minPriority ) {
		setMinPriority( minPriority );
	}
	
	// values outside 1..15 fall back to the default
	public void setMinPriority( int minPriority ) {
		if( minPriority >= 1 &&
					minPriority <= 15 ) {
			this.minPriority = minPriority;
		}
		else {
			this.minPriority = DEFAULT_MIN_PRIORITY;
		}
	}
	
	public boolean doFilter( Event event ) {
		// Example: with minimum 5, events of priority 5 or 9 pass and priority 4 is rejected.
		if( event.getPriority() >= minPriority ) {
			return true;
		}
		return false;
	}
	
	public int getFilterType() {
		return filterType;
	}
}
