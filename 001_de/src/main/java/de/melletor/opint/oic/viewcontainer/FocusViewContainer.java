package de.melletor.opint.oic.viewcontainer;

import de.melletor.opint.oic.viewinterfaces.View;

import java.awt.Component;

/**
 * This interface describes the focus cycle
 * of the view container.
 * 
 * 
 */
public interface FocusViewContainer
{
    /**
     * Focus order is carried as a String, so it must be read as a number before two containers are
     * compared. As plain text "10" sorts before "9", which would reverse the intended order.
     */
    public Component getRepresentation();

    /**
     * Set the focus order. A FocusViewContainer is
     * able to enter a tabbing cycle for a set of
     * view containers. This is done by setting a number
     * (as a String) to all participating
     * view containers.
     * The value is an absolute number, higher values
     * will cause the components to be ordered behind
     * components with smaller value.
     * 
     * @param newValue
     *            the position in the tabbing order, starting with 1
     */
    public void setFocusOrder(String newValue);

    /**
     * @return Position in the tabbing order, starting with 1
     */
    public String getFocusOrder();

    /**
     * Sets the previous view container in the focus cycle
     * for this view container.
     * 
     * @param prevVc
     */
    public void setPrevUpFocusCycle(FocusViewContainer prevVc);

    /**
     * Gets the previous view container in the focus cycle
     * for this view container.
     */
    public FocusViewContainer getPrevUpFocusCycle();

    /**
     * Sets the next view container in the focus cycle
     * for this view container.
     * 
     * @param nextVc
     */
    public void setNextUpFocusCycle(FocusViewContainer nextVc);

    /**
     * Gets the next view container in the focus cycle
     * for this view container.
     */
    public FocusViewContainer getNextUpFocusCycle();

    /**
     * @return the inserted View, if there is one
     */
    public View getInsertedView();

}
