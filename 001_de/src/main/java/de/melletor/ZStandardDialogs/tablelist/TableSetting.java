package de.melletor.ZStandardDialogs.tablelist;

/**
 * Interface providing a list object with settings for an instance.
 */
public interface TableSetting {

    /*
     *       TABLE AREA
     */
    public boolean isSwingTable();

    /**
     * PrettySelectionTableList sets homogeneous itself after applying the setting, whatever value
     * this returns.
     */
    public boolean isHomogeneous();

    public boolean isEditable();

    public boolean isSortable();

    public int getCellHeight();

    public int getBackground();

    /**
     * When true, the row index is mirrored against the element count, e.g. row 1 of 5 maps to 3.
     */
    public boolean isInvertedOrderAtModel();

    public boolean isReorderingAllowed();

    public boolean isClipboardEnabled();

    public int getPreferredWidth();

    public String getSelectionBackgroundColor();

    public String getSelectionForegroundColor();

    /*
     *       HEADER AREA
     */

    public int getHeaderHeight();

    public boolean isTooltipEnabled();

    /**
     * Whether the table scrolls to the selection.
     */
    public boolean isScrollingToSelection();

    public byte getSelectionMode();
}
