package de.melletor.opint.oic.viewcontainer;

import de.melletor.opint.oic.viewinterfaces.View;

import java.awt.Component;

/**
 * Standard implementation for a focus view container.
 * 
 * 
 */
public class FocusViewContainerImpl implements FocusViewContainer
{

    /**
     * Grafical representation of this container
     */
    private Component _representation;

    /**
     * The focus order position of this view container in the focus cycle
     */
    private String _focusOrder;

    /**
     * The previous view container in the focus cycle for this view container.
     */
    private FocusViewContainer _prevUpFocusViewContainer;

    /**
     * The next view container in the focus cycle for this view container.
     */
    private FocusViewContainer _nextUpFocusViewContainer;

    /**
     * Sets the representation of this view container
     * 
     * @param representation
     */
    public void setRepresentation(Component representation)
    {
        this._representation = representation;
    }

    public Component getRepresentation()
    {
        return _representation;
    }

    /**
     * Stored as given, with no check that it is numeric or at least 1. Null is accepted.
     */
    public void setFocusOrder(String newValue)
    {
        _focusOrder = newValue;
    }

    public String getFocusOrder()
    {
        return _focusOrder;
    }

    public void setPrevUpFocusCycle(FocusViewContainer prevVc)
    {
        _prevUpFocusViewContainer = prevVc;
    }

    public FocusViewContainer getPrevUpFocusCycle()
    {
        return _prevUpFocusViewContainer;
    }

    /**
     * The two links are independent. Setting the next container does not make this one that
     * container's previous, so callers must set both directions.
     */
    public void setNextUpFocusCycle(FocusViewContainer nextVc)
    {
        _nextUpFocusViewContainer = nextVc;
    }

    public FocusViewContainer getNextUpFocusCycle()
    {
        return _nextUpFocusViewContainer;
    }

    public View getInsertedView()
    {
        // Always null, because this class holds no view.
        return null;
    }

}
