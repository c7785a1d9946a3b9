/*
 * Gives list views their displayed and entire ranges, a selection mode and rendering by index.
 * Subclasses supply calculateDisplayedRange and render(int). The other render overloads reduce a
 * container or a range to single indices.
 */
package de.melletor.opint.oic.views.templates.list;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.exchange.Range;
import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.ListView;
import de.melletor.opint.oic.views.basic.MultipleViewImpl;
import de.melletor.opint.oic.views.event.ChildViewListener;

import java.awt.Cursor;
import java.util.Map;

/**
 * base implementation for the <code>ListView</code> interface with handling of ranges.
 * see also <code>setDisplayedRange</code>.
 */

public abstract class ListViewImpl extends MultipleViewImpl implements ListView, ChildViewListener
{
    private Range displayedRange;
    /**
     * Subclasses keep this equal to 0..count-1; a max of -1 means the list is empty.
     */
    protected Range entireRange;
    
    protected boolean signalBusy;
    protected Cursor normalCursor;

    private byte selMode;

    public void setSelectionMode(byte newVal)
    {
        if (isDebugEnabled())
        {
            logDebug(":" + this + ": setting selection mode:" + newVal);
        }
        this.selMode = newVal;
    }

    public void listChangeEnd()
    {

    }

    public void listChangeStart()
    {

    }

    protected abstract Range calculateDisplayedRange();

    public Range getDisplayedRange()
    {
        return displayedRange;
    }

    public void scrollTo(int index)
    {

    }

    public void setSelectedIndices(int[] indices)
    {

    }

    protected final byte getSelectionMode()
    {
        return selMode;
    }

    protected boolean isScrollToInserted()
    {
        // Looks up a nested list-properties map in the view setting; the flag counts only if both
        // maps and the Boolean are present, otherwise it is false.
        Map<?,?> tmp = getViewSetting();
        if (tmp != null)
        {
            tmp = (Map<?,?>) tmp.get(VSK.IKEY_PROPS_LIST);
            if (tmp != null)
            {
                Boolean res = (Boolean) tmp.get(VSK.IKEY_LIST_SCROLL_TO_INSERTED);
                if (res != null)
                {
                    return res;
                }
            }
        }
        return false;
    }

    protected abstract void render(int index);

    protected final void render(InvisibleViewContainer container)
    {
        // The container's child description must be an Integer list index; any other type fails
        // the cast.
        render( (Integer) container.getChildDescription());
    }

    protected final void render(Range range)
    {
        // Both bounds are inclusive, so the range 2..4 renders indices 2, 3 and 4, and a range
        // with max below min renders nothing.
        int max = range.getMax();
        for (int i = range.getMin(); i <= max; i++)
        {
            render(i);
        }
    }

    public void setViewContainer(ViewContainer newVal)
    {
        super.setViewContainer(newVal);
        // The view initializes from the container's view properties only when the container has
        // them.
        Map<?,?> viewProperties = getViewContainer().getViewProperties();
        if (viewProperties != null)
        {
            initialize(viewProperties);
        }
    }

    protected void setDisplayedRange(Range displayedRange)
    {
        this.displayedRange = displayedRange;
    }

    public void setViewContainerName(int index, String vcName)
    {

    }

    public void setContainerTypeAt(int index, byte type)
    {

    }

    public void setViewContainerProperties(int index, Map<?,?> containerProperties)
    {

    }
}
