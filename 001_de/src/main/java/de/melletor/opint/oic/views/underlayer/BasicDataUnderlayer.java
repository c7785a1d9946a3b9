package de.melletor.opint.oic.views.underlayer;

/**
 * Callbacks a basic data view sends to its underlayer. A value edit arrives as zero or more
 * bdValueAdjusting calls carrying the interim text, then one bdValueChangeCommitted.
 * bdValueChangeCancelled can end such a sequence, or arrive with no change before it. The
 * no-argument bdFocusLost sends the value only when client and model differ. The boolean overload
 * leaves that choice to the caller. Neither commit overload passes the value, so the underlayer
 * reads it from the view.
 */
public interface BasicDataUnderlayer extends Underlayer {

    /**
     * notification by basic data view because it has gained focus
     */
    void bdFocusGained();

    /**
     * notification by basic data view because it has lost focus
     * The value of view shall be sent to Imodel
     * if there is a difference between client value and Imodel value
     */
    void bdFocusLost();

    /**
     * notification by basic data view because it has lost focus.
     * The value of the view is sent to Imodel if sendValueToModel-argument is true.
     * If the value changed the user is send a change notification.
     * @param sendValueToModel:  if true, send potentially changed value to Imodel
     */
    void bdFocusLost(boolean sendValueToModel);

    /**
     * notification by basic data view that the value has
     * changed (presumably because the user made a change) and the new value is 'commited',
     * i.e. the view is notified about the approval of the change.
     * The view value is transferred to its data model
     * After this the model will have updated its value, and presume that
     * the user change is allowed.
     * In the reverse direction the model will not so easily cancelling the user
     * change (however this might happen,always send a bdValueChangeCancelled() in this case).
     *
     * This is to be distinguished from an 'adjusting' change,
     * by which the user still wants to make further changes.
     */
    void bdValueChangeCommitted();

    /**
     * notification by basic data view that the value has
     * changed (presumably because the user made a change) and the new value is 'commited',
     * i.e. the view is notified about the approval of the change.
     * depending on parameters the view value is transferred to the data model
     * or only the model notifies about this change
     * @param doRefresh: if true the model refreshes the view
     * @param sendViewValueToModel: if true view value is sent to model
     */
    void bdValueChangeCommitted(boolean doRefresh,
                                boolean sendViewValueToModel);


    /**
     * notification by basic data view that the value has
     * changed (presumably because the user made a change) and the new value is 'adjusting',
     * i.e. the user still wants to make further changes.
     * the view value is transferred to its data model
     * After this the model will have updated its value, and presume that
     * the user change is allowed.
     * In the reverse direction the model will not so easily cancelling the user
     * change (however this might happen,always send a bdValueChangeCancelled() if this happens)
     *
     * This is to be distinguished from a 'commited' change, which signals the final change.
     *
     * @param viewNewValue: the new value of view
     */
    void bdValueAdjusting(String viewNewValue);


    /**
     * notification by basic data view that the value has
     * changed but the change is cancelled by the user.
     * Can be sent after a value change because the data model disapproves the user change,
     * or without a preceding change notification
     * when the user cancels the change (does not change the value).
     */
    void bdValueChangeCancelled();

    /**
     * in cases when the server is only notified 'posterior' about a client change
     * one can possibly not lock the work to the model value.
     * After such a change the underlayer might want to be notified about the
     * recent value in the model.
     * Use this method to request such synchronization.
     */
    void bdReqServerValue();
}
