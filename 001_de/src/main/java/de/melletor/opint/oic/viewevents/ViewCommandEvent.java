package de.melletor.opint.oic.viewevents;

/**
 * This is the view command event delivered by a view command listener.
 * @see ViewCommandListener
 */


public class ViewCommandEvent {

    /**
     * details for the view command event
     */
    private Object details;

    /**
     * states whether a view command event is valid or not. By default events are valid.
     */
    private boolean valid;

    /**
     * constructor for a view command event
     */
    public ViewCommandEvent() {
        // Delegating keeps the no-argument event identical to one built with null details, so it
        // also starts out valid.
        this(null);
    }

    /**
     * constructor for a view command event
     * @param details details to set for the view command event
     */
    public ViewCommandEvent(Object details) {
        setDetails(details);
        // Validity is set explicitly because the boolean field would otherwise default to false;
        // every new event is valid until someone calls setValid(false).
        setValid(true);
    }

    /**
     * getter for details of a view command event
     * @return the details of the view command event
     */
    public Object getDetails() {
        return details;
    }

    /**
     * check whether this view command event is valid or not
     * @return whether this view command event is valid or not
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * set the details for a view command event
     * @param details details for the view command event
     */
    public void setDetails(Object details) {
        this.details = details;
    }

    /**
     * set whether this view command event is valid or not
     * @param valid whether this view should be valid or not
     */
    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
