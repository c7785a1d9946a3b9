/*
 * Keeps window entries in opening order and treats every entry after a given one as its child.
 * Removing an entry that still has non-dirty later entries only marks it dirty. A real removal
 * unregisters the window from WindowList, disposes it, then sweeps the list backwards to drop
 * dirty entries that are now childless. All changes happen while holding the list's own monitor.
 */
package de.melletor.service;

import de.melletor.opint.oic.WindowList;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WindowEntryList {
    private List<WindowEntry> _list = new ArrayList<WindowEntry>();

    private Log _logger = LogFactory.getLog(WindowEntryList.class);

    public List<WindowEntry> getList() {
        // Returns the live backing list itself, which this class guards with synchronized on that
        // same object.
        return _list;
    }

    public void addWindowEntry(WindowEntry entry) {
        _logger.info("xxAdd window entry  " + entry);
        synchronized (_list) {
            _list.add(entry);
        }
        _logger.info("xxAdded window entry  " + entry);

    }

    /**
     * Returns false when the entry was only marked dirty and true when it was disposed. An entry
     * that is not in the list gets index -1 in hasVisibleChildren, so every non-dirty entry counts
     * as its child.
     */
    public boolean removeWindowEntry(WindowEntry entry) {
        _logger.info("xxRemove window entry  " + entry);
        synchronized (_list) {
            if (hasVisibleChildren(entry)) {
                // keep the entry but mark it, it is removed once its children are gone
                _logger.info("xxEntry is dirty " + entry);
                entry.setDirty(true);
                return false;
            } else {
                WindowList.remove(entry.getWindow());
                entry.dispose();
                _list.remove(entry);
            }

            //from now on, we have to check the remaining window entrys backwards.
            //dirty entries without visible children are removed as well.

            // move to the end of the list
            ListIterator<WindowEntry> it = _list.listIterator();
            // Walking backwards lets a parent be checked after its later children are gone. With
            // [A dirty, B dirty, C], removing C drops B and then A in the same pass.
            while (it.hasNext()) {
                it.next();
            }
            while (it.hasPrevious()) {
                WindowEntry we = it.previous();
                _logger.info("xx NowChecking " + we);
                if (we.isDirty() && !hasVisibleChildren(we)) {
                    _logger.info("xxEntry is dirty and it has no visible children" + we);
                    WindowList.remove(we.getWindow());
                    we.dispose();
                    // it.remove keeps the iterator valid; calling _list.remove here would make the
                    // next previous() throw ConcurrentModificationException.
                    it.remove();
                }
            }
            return true;
        }
    }

    private boolean hasVisibleChildren(WindowEntry entry) {
        // Re-entering the monitor works because removeWindowEntry already holds it on the same
        // thread.
        synchronized (_list) {
            // any entry after this one that is not dirty counts as visible child
            int index = _list.indexOf(entry);
            _logger.info("HasVisibleChildren : check entry " + entry + " has index " + index);
            _logger.info("HasVisibleChildren : list size is " + _list.size());
            dumpList();
            // Dirty later entries are ignored: for [A, B dirty], A has no visible children.
            for (int i = index + 1; i < _list.size(); i++) {
                WindowEntry currentEntry = _list.get(i);
                _logger.info("Checked entry:[ " + i + "] " + currentEntry);
                if (!currentEntry.isDirty()) {
                    return true;
                }

            }
        }
        return false;
    }

    private void dumpList() {
        _logger.info("Dump Window List START");
        for (int i = 0; i < _list.size(); i++) {
            _logger.info("WE [" + i + "]= " + _list.get(i));
        }
        _logger.info("Dump Window List END");
    }
}
