/*
 * Holds a parent view event as a mutable pair, an int event type and an arbitrary details object,
 * both settable after construction.
 */
package de.melletor.opint.oic.viewevents.tools;

import de.melletor.opint.oic.viewevents.ParentViewEvent;

/**
 * Parent view event currently with standard implementation.
 * @see de.melletor.opint.oic.viewevents.ParentViewEvent
 */


public class ParentViewEventImpl implements ParentViewEvent {
    private Object details;
    private int type;

    /**
     * Defaults: type UNDEFINED, details null.
     */
    public ParentViewEventImpl() {
        this(UNDEFINED,null);
    }

    public ParentViewEventImpl(int type) {
        this(type, null);
    }
    public ParentViewEventImpl(int type, Object details) {
        setEventType(type);
        setDetails(details);
    }
    @Override
    public int getEventType() {
        return type;
    }

    @Override
    public Object getDetails() {
        return details;
    }

    /**
     * Stores any int unchecked, so values outside the four ParentViewEvent constants pass through.
     */
    public void setEventType(int e) {
        type = e;
    }

    @Override
    public void setDetails(Object details) {
        this.details = details;
    }
}
