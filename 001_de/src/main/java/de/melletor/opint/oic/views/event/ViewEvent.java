package de.melletor.opint.oic.views.event;

/**
 * This event object allows to address all table and list extended views.
 * It carries the type of the last interaction with the view.
 */
public class ViewEvent {
    
    /**
     * Holds one of the T_ codes below. The constructor does not check the value, and there is no
     * setter, so the type is fixed once the event is built.
     */
    private byte type;

    /** The view's range of rows has changed (used by list views)*/
    public static final byte T_LIST_RANGECHANGED = 1;
    /** The view's contents have been filled or refilled. */
    public static final byte T_LIST_CONTENTSFILLED = 2;
    /**
     * Codes run from 1 to 15 with no gaps, and 0 is not used. A new code needs 16 or higher to
     * stay distinct.
     */
    public static final byte T_TABLE_ROWSELECTION = 3;
    public static final byte T_TABLE_COLUMNSELECTION = 4;
    public static final byte T_CELL_FOCUSGAINED = 5;
    public static final byte T_CELL_FOCUSLOST = 6;
    public static final byte T_CELL_EDITCANCELED = 7;
    public static final byte T_ROW_ACTION = 8;
    public static final byte T_COLUMN_ACTION = 9;
    public static final byte T_CELL_ACTION = 10;
    public static final byte T_TABLE_CELLSELECTION = 11;
    public static final byte T_TABLE_MULTIPLE_ROW_SELECTION = 12;
    public static final byte T_TABLE_DRAG_INITIATED = 13;
    public static final byte T_TABLE_DROP_FINISHED = 14;
    public static final byte T_TABLE_FILTER_SET_CHANGED = 15;

    public ViewEvent(byte type){
        this.type = type;
    }

    public byte getType() {
        return this.type;
    }
}
