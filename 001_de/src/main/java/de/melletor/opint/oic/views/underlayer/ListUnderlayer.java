package de.melletor.opint.oic.views.underlayer;

/**
 * Underlayer of a list view. The view never closes itself on the close button; the underlayer
 * answers through the view's close method.
 */
public interface ListUnderlayer extends Underlayer {

    /**
     * No argument carries the new selection, so the underlayer has to read it from the view.
     */
    void viewSelectionChanged();

    /**
     * is called by the view when a close-request is received, i.e. the
     * close-button is pushed in the view.
     * If the close-Button is really to be performed can depend upon the context,
     * the view should not close itself upon the event, but leave it to the underlayer to
     * initiate closing.
     * If not to be closed, the view shall be notified about the state by calling
     * the close method of the view with parameter 0.
     * If the close button is to be pushed, the view shall also be
     * notified.However in this case the view will be the one that will
     * continue with final closing when the notify method is called with parameter 1.
     * Nevertheless it should be possible to finally close the view
     * by calling the close() method of the view.
     *
     * @param code: code of the close-button
     */
    void closeRequest(int code);

    /**
     * is called by the view when a double click was triggered
     */
    void doubleClickTriggered();
}
