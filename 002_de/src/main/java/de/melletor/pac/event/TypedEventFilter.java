package de.melletor.pac.event;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

public class TypedEventFilter implements EventFilter, FilterTypes {
    public static final String VERSION = "";
    private LinkedBlockingDeque<Integer> eventTypes;
    private static final int filterType = 1;
    
    public TypedEventFilter() {
        eventTypes = new LinkedBlockingDeque<Integer>();
    }

    public TypedEventFilter( LinkedBlockingDeque<Integer> eventTypes ) {
        // Copies the given deque, so later changes to the caller's deque do not affect this
        // filter.
        this.eventTypes = new LinkedBlockingDeque<Integer>(eventTypes);
    }

    /**
     * Add a new Type to Filter on
     * 
     * @param eventType
     */
    public void addEventType(Integer eventType) {
        // Duplicates are kept; removeEventType takes out all copies at once.
        eventTypes.add(eventType);
    }

    /**
     * Remove a filter Type
     * 
     * @param eventType
     */
    public Integer removeEventType(Integer eventType) {
        // Removes every entry with the same int value, not just the first. Returns the argument if
        // at least one entry was removed, else null.
        int found = 0;
        for (Iterator<Integer> iterator = eventTypes.iterator(); iterator.hasNext();) {
            Integer et = iterator.next();
            if (eventType.intValue() == et.intValue()) {
                iterator.remove();
                found++;
            }
        }
        if (found!=0) {
        	return eventType;
        }
        return null;
    }

    /**
     * Get all Event Types currently Filtered on
     * 
     * @return a copy of the filtered event types
     */
    public LinkedBlockingDeque<Integer> getAllEventTypes() {
        return new LinkedBlockingDeque<Integer>(eventTypes);
    }

	/* (non-Javadoc)
	 * @see de.melletor.pac.event.EventFilter#doFilter(Event)
	 */
	public boolean doFilter(Event event) {
		// An event passes only if its type is listed; an empty filter passes nothing.
		if (eventTypes.contains(event.getType())) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.event.EventFilter#getFilterType()
	 */
	public int getFilterType() {
		return filterType;
	}
}
