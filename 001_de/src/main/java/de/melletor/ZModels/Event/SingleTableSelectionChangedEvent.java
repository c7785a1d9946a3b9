package de.melletor.ZModels.Event;

/**
 * This interface is used to event changed selection event (see {@link ZModels.ListModel}).
 *
 * 
 *
 */
public interface SingleTableSelectionChangedEvent extends ModelChangedEvent 
{
    /**
     * Returns old selection: row, col or -1/-1.
     */
    public int[] getOldSelection();

    /**
     * Returns new selection.
     *
     */
    public int[] getNewSelection();
    
}/* EOF SingleTableSelectionChangedEvent */
