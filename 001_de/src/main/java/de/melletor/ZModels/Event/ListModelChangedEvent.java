package de.melletor.ZModels.Event;

/**
 * This Event is sent by typed or collection list models to inform about modifications.
 * <p>
 * Note, that this event has a different concept of types than 
 * {@link CompositeModelChangedEvent}, because a {@link ZModel} can 
 * handle more than one Property change in the same event.
 * <p>It can have more than one type, therefore type constants can be added
 * (or-ed) (and dropped or-ed afterwards).  
 */
public interface ListModelChangedEvent extends ModelChangedEvent
{

    /** One or multiple new elements have been added to the end of the List, 
     * typically initial load. 
     * This does not invalidate caches. */
    public static final int typeAdd = 1;
 
    /**
     * A new element has been inserted at a position of the List. 
     * This invalidates all caches.
     * All instances previously at this and later positions should have been
     * removed (except a few exceptions), should all cause a virtual insert.
     *
     *
     * <p><b>insertionPoint</b> <p>
     * The insertion point points with a valueNull return value to the first
     * position of this page (or after{@link #getIndex} if added to the
     * end of model only (filtering or loadAtEnd)). The constant {@link ValueNull n} is accepted as return
     * value in Controller layer, replaced here 
     * {@link ZInstanceList } 
     * can not not handle it otherwise. The above cited function
     * should never be called on models of this kind.
     * It is independent of the {@link #getIndex} method, which refers to a
     * real insertion point.
     * <p>
     * See Also {@link ZModel#getInsertPoint}
     */
    public static final int typeInsert = 2;

    /** One or multiple elements have been set to, eventually other values. 
     * The original instances cached at the view/pages should be updated.
     * This event might invalidate caches or not.
     * @see ZInstanceList#getIndexForReplace
     * @see ZModel#setValue
     */
    public static final int typeReplace = 4;

    /** One or multiple element(s) have been removed.
     * All listeners of this model should remove the instance from their own
     * structure caches (the modelChangedListener which they gave their models
     * to (are provided with the event, see setUpdate...)). This event
     * invalidates all caches.
     * See also {@link #removeModelChangedListener}.
     */
    public static final int typeRemove = 8;
    
    /** 
     * Possible values of return are:<ul>
     * <li>{@link #typeAdd} for position ignored, added to the end
     * <li>{@link #typeInsert} for position==[0 .. n-1] inserted before
     * <li>{@link #typeReplace} for position==[0 .. n-1] replaced 
     * <li>{@link #typeRemove} for position==[0 .. n-1] removed 
     * </ul>
     * @deprecated consider {@link #getTypeList()}, to have a clear
     * understanding of what the GUI has to do and if you trust one listener more
     * than the other.
     *  
     */
    @Deprecated int getType(); 


    /**
     * This ist the place for debugging people to try
     * getTypeList()   
     * @return See the defined constants or null, if only type general changed.
     */
    int getTypeList();


    /**
     * The position affected.
     * <p>
     * typeInsert,typeReplace,typeRemove.
     * @return
     */
    int getIndex();


    /**
     * The list types are single bits (1, 2, 4, 8), so one event can carry several at once. For
     * example, typeInsert | typeReplace = 6. Test each type with a bit mask rather than ==. The
     * old and new elements are plain Object values with no declared element type, so callers must
     * cast them and check what they receive. Only the change types tied to a position (insert,
     * replace, remove) come with an index. The new element belongs to the state after the change,
     * and the old element to the state before it.
     */
    Object getOldElement();
    /**
     * Read this together with getOldElement; a replace is the case that can carry both.
     */
    Object getNewElement();
   
    
}
