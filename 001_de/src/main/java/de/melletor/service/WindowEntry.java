package de.melletor.service;

import de.melletor.oistarter.OIRootView;

import java.awt.Window;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A WindowEntry is a simple wrapper that combines a root view with a dirty flag.
 * It is a helper class used in the {@link WindowEntryList}.
 */
public class WindowEntry
{
    private Log _logger = LogFactory.getLog(WindowEntryList.class);
    private OIRootView _rootView;
    private boolean _isDirty;

    /** Constructor */
    public WindowEntry(OIRootView rootView)
    {
        _rootView = rootView;
    }

    /**
     * Set by WindowEntryList when closing is deferred because later entries are still visible.
     */
    public void setDirty(boolean dirty)
    {
        _isDirty = dirty;
    }

    public boolean isDirty()
    {
        return _isDirty;
    }

    public Window getWindow()
    {
        return _rootView.getWindow();
    }

    public void dispose()
    {
        _logger.info("Dispose  window " + getWindow());
        _rootView.close();
    }

    @Override
    public String toString()
    {
        // The identity hash tells apart entries that show the same window.
        return "WindowEntry " + System.identityHashCode(this) +
                " dirty = " + _isDirty +
                " window  " + getWindow();
    }
}
