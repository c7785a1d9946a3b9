package de.melletor.opint.oic.viewevents;

/**
 * Events in this class are initiated by a parent view. They may be performed
 * as ordinary methods, however due to the order in which these e.g. classes
 * are loaded, this is not always possible, that is why in some cases this
 * event based invocation is preferred.
 * @see de.melletor.opint.oic.viewinterfaces.View#performParentViewEvent(ParentViewEvent event)
 */



public interface ParentViewEvent {

    /**
     * default value, lets view take its one action on the event.
     */
    public static final int UNDEFINED =   0;

    /**
     * get popup menu, lets view add actions to a popup menu
     */
    public static final int GETPOPUPMENU   =   1;

    /**
     * value was changed in a parent view, details will be the old idrefs+newvalues so any ref views can update themselves
     */
    public static final int VALUECHANGED   =   2;

    /**
     * refresh yourself, you might e.g. be obsolete
     */
    public static final int REFRESH   =   3;

    /**
     * get the type of the event of this parent view event. This can be one of
     * <p>
     * <code>ParentViewEvent.UNDEFINED, ParentViewEvent.GETPOPUPMENU, ParentViewEvent.VALUECHANGED, ParentViewEvent.REFRESH</code>
     * @return the type of the event
     */
    public int getEventType();

    /**
     * get details for a parent view event.
     * @return details
     */
    public Object getDetails();

    /**
     * set details for a parent view event.
     */
    public void setDetails(Object details);
}
