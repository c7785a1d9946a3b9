package de.melletor.zgui.models;

/**
 * Listener of a {@link ZScrollBarModel}; informed when a view changed the scroll position.
 */
public interface ZScrollBarAdjustmentListener {

    /**
     * The scroll position of the model has been set by a view.
     * 
     * @param value
     *            the new scroll position
     */
    void adjustmentValueChanged(int value);
}
