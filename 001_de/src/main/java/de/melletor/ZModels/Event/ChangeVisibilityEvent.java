/*
 * Model change event that also carries a visibility flag.
 */
package de.melletor.ZModels.Event;

public interface ChangeVisibilityEvent extends ModelChangedEvent
{
    /**
     * @see ZCompositeForm#setVisible 
     */
    boolean getVisibility();
}
