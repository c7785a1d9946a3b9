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
public interface HomogeneousListModelChangedEvent extends ModelChangedEvent
{
    /** General change has happened (clear or transaction or change). Invalidates
     * all caches. All instance art the page(s) might have been removed.
     */
    public static final int typeGeneral = 0;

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
    public static final int typeInsert = 1;

    /** One or multiple elements have been set to, eventually other values. 
     * The original instances cached at the view/pages should be updated.
     * This event might invalidate caches or not.
     * @see ZInstanceList#getIndexForReplace
     * @see ZModel#setValue
     */
    public static final int typeReplace = 2;

    /** One or multiple element(s) have been removed.
     * All listeners of this model should remove the instance from their own
     * structure caches (the modelChangedListener which they gave their models
     * to (are provided with the event, see setUpdate...)). This event
     * invalidates all caches and all instances at later positions are dropped.
     * See also {@link #removeModelChangedListener}.
     */
    public static final int typeRemove = 3;

    /** The selection of rows has changed.
     * This event does not invalidate instances or caches.
     * All selections should be updated at the page(s) it effects.
     */
    public static final int typeSelection = 4;


    /**<b>ZMCS takes this on Form for Filter!</b>
     */
    public static final int typeSelectFilteredRows = 8;

    /**
     * Possible values of return are:<ul>
     * <li>{@link #typeGeneral} for general changes, clear, ...
     * <li>{@link #typeInsert} for position==[0 .. n-1] inserted before
     * <li>{@link #typeReplace} for position==[0 .. n-1] replaced 
     * <li>{@link #typeRemove} for position==[0 .. n-1] removed
     * 
     * <li>{@link #typeSelection} for position ignored, new selection
     * </ul>
     *  
     */
    int getType(); 


    /**
     * The position affected.
     * <p>
     * typeInsert,typeReplace,typeRemove.
     * @return
     */
    int getIndex();


    /**
     * Ergebnis ist nicht verändert, also Referenz modifizierbar.
     */
    int[] getSelectedIndexes();

}
