package de.melletor.opint.oic.viewinterfaces;

import de.melletor.opint.oic.exchange.Range;
import de.melletor.opint.oic.viewcontainer.ViewContainer;

import java.util.Map;

/**
 * List representation. Implemented by ListViews
 */

public interface ListView extends MultipleView {

    /** Selection disabled */
    public static final byte SEL_NONE = 0;
    /** Cursor selection available, but no range selection */
    public static final byte SEL_SINGLE = 1;
    /** Range selection, current cursor = Selection end range*/
    public static final byte SEL_SINGLE_INT = 2;
    /** Range selection, current range includes cursor and range selected */
    public static final byte SEL_MULTIPLE_INT = 3;


    /**
     * Call this to tell the list that a number of modifications is finished
     * (so it can do gui changes at bulk in a efficient manner)
     * <p> Note: Always call <code>listChangeStart()</code> before!
     */
    public void listChangeEnd();

    /**
     * Call this to tell the list to start a number of modifications
     * (so it can do gui changes at bulk in a efficient manner)
     * <p> Note: Always call <code>listChangeEnd()</code> after end!
     */
    public void listChangeStart();

    /**
     * The displayed range is reported separately from the selection returned by
     * getSelectedIndices.
     */
    public Range getDisplayedRange();

    /**
     * The SEL_ constants are the consecutive values 0 to 3, not bit flags. Only one selection mode
     * can be passed to setSelectionMode at a time, and the shape of this selection follows that
     * mode.
     */
    public int[] getSelectedIndices();

    /**
     * Uses the same int[] form that setEnabledState accepts, so a state read here can be passed
     * back there.
     */
    public int[] getEnabledState();

    public ViewContainer getViewContainerAt(int index);

    /**
     * GUi setzen
     */
    public void setSelectionMode(byte mode);

    /**
     * Remove all elements
     */
    public void removeAllElements();


    /**
     * Implies removes everything
     */
    public void resetSize(int size);

    /**
     * Insert a container at the specified index
     */
    public void insertContainerAt(int index);

    /**
     * removes the view container at the specified index
     */
    public void deleteContainerAt(int index);

    /**
     * Scrolls to the element at index
     */
    public void scrollTo(int index);

    /**
     * Sets the new vector of selected indices
     */
    public void setSelectedIndices(int[] indices);

    /**
     * should set the disabled (diffs computed out of given array)
     */
    public void setEnabledState(int[] enabled);

    public void setViewContainerName(int index,String label);

    public void setContainerTypeAt(int index,byte containerType);

    public void setViewContainerProperties(int index,Map<?, ?> args);
}
