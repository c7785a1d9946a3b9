package de.melletor.opint.oic.views.underlayer;

/**
 * Tree counterpart of ListUnderlayer's selection and double click callbacks, without close
 * requests.
 */
public interface TreeUnderlayer extends Underlayer {

    /**
     * called by the view when its selection changed
     */
    public void viewSelectionChanged();

    /**
     * called by the view when a double click was triggered
     */
    public void doubleClickTriggered();

}
