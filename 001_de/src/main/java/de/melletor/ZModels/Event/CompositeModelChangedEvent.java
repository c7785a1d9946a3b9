package de.melletor.ZModels.Event;

/**
 * This event is sent by composite models to inform about changes to
 * the set of property names of their part or the values of some parts.
 * 
 * See also {@link HomogeneousListModelChangedEvent} and 
 * {@link TableModelChangedEvent} for other composite models, which have a
 * different architecture.
 * 
 *
 */
public interface CompositeModelChangedEvent extends ModelChangedEvent
{
    /** 
     * One or multiple attributes have changed their value,
     * indicated by a call to {@link #getAttrNames}. */
    public static final int typeAttrChanged = 1;
    
    /** One or multiple attributes have been added,
     * indicated by a call to {@link #getAttrNames}. */
    public static final int typeAttrAdded = 2;
    
    /** One or multiple attributes have been removed,
     * indicated by a call to {@link #getAttrNames}. */
    public static final int typeAttrRemoved = 4;
    
    /** made focused
     * @see ZCompositeForm#requestFocus()
     */
    public static final int typeAttrFocused = 8;
    
    
    /** Morning Composite Model Changed Event Types
     * <p>
     * Note, that this event has a different concept of types than 
     * {@link ListModelChangedEvent}, because a {@link ZCompositeModel} can 
     * handle more than one Property change in the same event.
     * <p>It can have more than one type, therefore type constants can be added
     * (or-ed) (and dropped or-ed afterwards).  
     *
     * 
     *
     * @deprecated consider {@link #getTypeComposite}
     */
    @Deprecated 
    int getType(); 

    /**
     * Morning Composite Model Changed Event Types
     * <p>
     * As a change in a {@link ZCompositeModel} can contain more than one
     * changed Property, this {@link ModelChangedEvent} can also indicate more
     * that one change over time. The {@link #getAttrNames} represents the summary
     * of all these changes, protected by synchronized. 
     * 
     */
    int getTypeComposite();
    
    
    /** 
     * Returns all summarized attributes of this all changes since dispatch 
     * was removed. 
     * You can differentiate it using the Get/Set Attr... or the typed
     * */
    String[] getAttrNames();

    
    /** Returns or null, if more than one attribute changed. */
    String getAttrName();

}// CompositeModelChangedEvent
