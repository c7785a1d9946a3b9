package de.melletor.ZModels.Event;

/**
 * This Event is sent by table models to inform about modifications.
 */
public interface TableModelChangedEvent extends ModelChangedEvent
{   
    /**
     * One or multiple new rows have been added to the end of the model, 
     * typically initial load. 
     * This does not invalidate caches. 
     * This type does not allow per row and per cell data.*/
    public static final int typeAddRow = 1;

    /**
     * One or multiple new columns have been added to the end of the model, 
     * typically initial load. 
     * This does not invalidate caches. 
     * This type does not allow per row or per cell data.*/
    public static final int typeAddCol = 2;


    /**
     * One or multiple new rows have been inserted into rows of the model
     * typically full reload like after refilter. 
     * This does not invalidate caches. 
     * This type does not allow per row or per cell data.*/
    public static final int typeInsertRow = 4;

    /**
     * One or multiple new cols have been inserted into the model.
     * This does not invalidate caches. 
     * This type does not allow per cell data.*/
    public static final int typeInsertCol = 8;

    
    /** One or multiple rows have been set/modified, eventually other values. 
     * The original instances cached at the view/pages should be updated.
     * This event does not invalidate caches.
     * This type does not allow per row or per cell data.*/
    public static final int typeReplaceRow = 16;

    /** One or multiple cols have been set/modified, eventually other values. 
     * The original instances cached at the view/pages should be updated.
     * This event does not invalidate caches.
     * This type does not allow per cell data.*/
    public static final int typeReplaceCol = 32;

    /** One or multiple rows have been removed.
     * All listeners of this model should remove the instance from their own
     * structure caches. This event invalidates all caches.*/
    public static final int typeRemoveRow = 64;

    /** One or multiple cols have been removed.
     * All listeners of this model should remove the instance from their own
     * structure caches. This event invalidates all caches.*/
    public static final int typeRemoveCol = 128;
    
    
    /** No information on which rows(no col needed?) 
     * This type is used if this is not clear, which rows/Col is changed. 
     * This event does not invalidate caches.
     * Better! Redundant, use typeReplaceRow with row=-1*/
    public static final int typeReplaceCell = 256;


    
    /**
     * All type constants are distinct bits from 1 to 256, so several can be or-ed into one event.
     * For example, typeAddRow | typeAddCol = 3. Check each type with a mask. Row and column types
     * differ in what caches must do: removals invalidate caches, while adds, inserts and replaces
     * do not. Note that typeReplaceCell suggests typeReplaceRow with row -1 for an unknown row.
     */
    public int getType();
    /**
     * This can be -1 when the row is unknown, as the typeReplaceCell notes describe.
     */
    public int getRowIndex();
    /**
     * This only has meaning for types that carry a column.
     */
    public int getColIndex();
}/* EOF interface TableModelChangedEvent */
