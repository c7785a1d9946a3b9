/*
 * Carries a visibility flag on a model-changed event for a source model; the flag starts true and
 * can be set in the constructor or later through the setter.
 */
package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.ChangeVisibilityEvent;
import de.melletor.ZModels.ZModel;

public class ChangeVisibilityEventImpl extends ModelChangedEventImpl implements ChangeVisibilityEvent 
{

    public ChangeVisibilityEventImpl(ZModel source)
    {
        super(source);
    }

    public ChangeVisibilityEventImpl(ZModel source, boolean visState)
    {
        super(source);
        _visibility = visState;
    }

    public boolean getVisibility()
    {
        return _visibility;
    }

    public void setVisibility(boolean visState)
    {
        _visibility = visState;
    }

    /**
     * Defaults to true, so the one-argument constructor reports a visible state.
     */
    private boolean _visibility = true;
}
