package de.melletor.opint.oic.views.event;

/**
 * Receives ChildViewEvents. The event's type code tells which interaction happened.
 */
public interface ChildViewListener {


    /**
     * @see ChildViewEvent for more Details
     */
    public void performChildViewEvent(ChildViewEvent cve);

}
