package de.melletor.pac.event;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * This Filter checks the subject of the Event or EventGroup
 * to be processed by a supplier and returns <code>TRUE</code>
 * only if the event subject is one of the allowed subjects

 *
 * @see Event
 * @see EventFilter
 * @see FilterTypes
 * @see ProxyPushSupplier
 * @see ProxyPullSupplier
 */
public class SubjectEventFilter implements EventFilter,
        FilterTypes {
    public static final String VERSION = "";

    /**
     * All subjects the filter should match
     */
    private LinkedBlockingDeque<String> eventSubjects;

    /**
     * The filter type of the subject event filter
     */
    private static final int filterType = 3;

    /**
     * Create a new SubjectEventFilter
     */
    public SubjectEventFilter() {
        eventSubjects = new LinkedBlockingDeque<>();
    }

    /**
     * Create a new SubjectEventFilter for the eventTypes supplied
     *
     * @param eventSubes a vector with all event subes to be allowed
     */
    public SubjectEventFilter(LinkedBlockingDeque<String> eventSubes) {
        // The given deque is copied, so later changes to it do not affect this filter.
        eventSubjects = new LinkedBlockingDeque<>(eventSubes);
    }


    /**
     * Add another event subes to the filter
     */
    public void addEventSubject(String evetSub) {
        // Duplicates are kept. removeEventSubject counts each copy it removes.
        eventSubjects.add(new String(evetSub));
    }

    /**
     * Remove a suecific event subes to the filter
     *
     * @return the number of already added subes which where removed
     */
    public int removeEventSubject(String evetSub) {
        // Every occurrence is removed, and 0 is returned if the subject was never added. evetSub
        // must not be null, since equals is called on it.
        int count = 0;
        Iterator<String> iterator = eventSubjects.iterator();
        while (iterator.hasNext()) {
            String eventSubject = iterator.next();
            if (evetSub.equals(eventSubject)) {
                iterator.remove();
                count++;
            }
        }
        return count;
    }

    /**
     * Return all the event subes the filter have
     *
     * @return the event subes the filter have
     */
    public LinkedBlockingDeque<String> getAllEventSubjects() {
        // A copy is returned, so changing it does not change the filter.
        return new LinkedBlockingDeque<>(eventSubjects);
    }

    /**
     * Tests the subject of the event to be one of the event
     * subes registered in this filter
     *
     * @param event the event to be filtered
     * @return <code>TRUE</code> if ANY of the event subes in the list
     * of this filter matches the subject of the event supplied
     */
    public boolean doFilter(Event event) {
        // The match is exact and case-sensitive. A filter with no subjects rejects every event,
        // and an event with a null subject never matches.
        Iterator<String> iterator = eventSubjects.iterator();
        while (iterator.hasNext()) {
            String eventSubject = iterator.next();
            if (eventSubject.equals(event.getSubject())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return the type of the EventFilter implementation
     *
     * @return the constant representing this object type
     */
    public int getFilterType() {
        // ProxyPushSupplier.getFilter and removeFilter select filters by this value, so it must
        // stay distinct from the other filter types.
        return filterType;
    }
}
