package de.melletor.ZModels.Event;

import de.melletor.ZModels.ZModel;

/**
 * This interface is used to event changed selection event.
 */
public interface MultiSelectionTreeChangedEvent extends ModelChangedEvent 
{
    /**
     * Returns old selection.
     */
    public ZModel[] getOldSelections();

    /**
     * Returns new selection.
     */
    public ZModel[] getNewSelections();
    
    /**
     * Returns {@link ZMorningUser#isAction}.
     */
    public boolean isAction();
}/* EOF MultiSelectionTreeChangedEvent*/
