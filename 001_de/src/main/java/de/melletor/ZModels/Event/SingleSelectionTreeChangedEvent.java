package de.melletor.ZModels.Event;

import de.melletor.ZModels.ZModel;

/**
 * This interface is used to event changed selection event.
 */
public interface SingleSelectionTreeChangedEvent extends ModelChangedEvent 
{
    /**
     * Returns old selection.
     */
    public ZModel getOldSelection();

    /**
     * Returns new selection.
     */
    public ZModel getNewSelection();
    
    /**
     * Returns {@link ZMorningUser#isAction}.
     */
    public boolean isAction();
}/* EOF SingleSelectionTreeChangedEvent*/
