package de.melletor.ZModels.Event;

/**
 * This interface is used to event changed selection event (see {@link ZModels.ListModel}).
 *
 * 
 *
 */
public interface SingleSelectionChangedEvent extends ModelChangedEvent 
{
    /**
     * Returns old selection.
     *
     */
    public int getOldSelection();

    /**
     * Returns new selection.
     *
     */
    public int getNewSelection();

    
    /**
     * Returns {@link ZMorningUser#isAction}.
     *
     */
    public boolean isAction();
}/* EOF interface SingleSelectionChangedEvent*/
