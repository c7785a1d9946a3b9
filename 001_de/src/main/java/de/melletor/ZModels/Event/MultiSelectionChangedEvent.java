package de.melletor.ZModels.Event;

/**
 * This interface is used to event changed selection event (see {@link ZModels.ListModel}).
 *
 * 
 */
public interface MultiSelectionChangedEvent extends ModelChangedEvent 
{
    /**
     * Returns old selection.
     *
     */
    public int[] getOldSelections();

    /**
     * Returns new selection.
     *
     */
    public int[] getNewSelections();

    
    /**
     * Returns {@link ZMorningUser#isAction}.
     *
     */
    public boolean isAction();
}/* EOF MultiSelectionChangedEvent*/
