/*
 * Presents a table as a list whose elements are its columns. setTable must come first, because
 * resetSize tells the table the new column count. resetSize then builds one invisible container
 * per column, each already holding a TableColAdapter wired to the table and listened to by this
 * adapter, and finally reports a range change to the underlayer. When a container reports being
 * filled, the table is handed again to its column adapter. removeAllElements detaches the
 * listeners and empties the column list under a lock on that list. Selection, scrolling and
 * per-container edits are accepted and ignored.
 */
package de.melletor.opint.oic.controller.tools.table;

import de.melletor.opint.oic.exchange.Range;
import de.melletor.opint.oic.exchange.RangeImpl;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.ListView;
import de.melletor.opint.oic.viewinterfaces.TableView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.underlayer.Underlayer;

import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The adapter represents the ListView of a table.
 * The adapter is sent its column contents, which is then delegated to the table. 
 * A table itself is not a list - but its columns are.
 *
 */
public class Table2ListAdapter extends  ViewImpl 
implements ListView, ViewContainerListener  {

	private static final Log _logger = LogFactory.getLog(Table2ListAdapter.class);
	public Log getLogger() {
		return _logger;
	}

	public void performChildViewEvent(ChildViewEvent e) {
	}

	/**
	 * get container that is used for column 
	 * @param index index of the column = order of 
	 * this container in list
	 */
	public ViewContainer getViewContainerAt(int index) {
		// columns is null until the first resetSize; afterwards valid indices run from 0 to
		// size-1, for example 0..2 after resetSize(3), and any other index throws from elementAt.
		return (ViewContainer)columns.elementAt(index);
	}
	/**
	 * list with containers belonging to columns,
	 * one container per column.
	 */
	private Vector<ViewContainer> columns;
	
	public void insertContainerAt(int pos) {
	}
	public void listChangeEnd() {
	}
	public void listChangeStart() {
	}
	public void deleteContainerAt(int index) {
	}
	public void removeAllElements() {
		if (! isAlive()) return;

        // Locking the vector keeps listener removal and clearing together as one step for any
        // other code that also synchronizes on it.
        synchronized (columns) {
            Enumeration it = columns.elements();
            while ( it.hasMoreElements() ) {
                // Liveness is checked again for each column; if the adapter dies midway, the
                // method returns with the remaining listeners attached and the vector not cleared.
                if (! isAlive()) return;
                InvisibleViewContainer vc = 
                    (InvisibleViewContainer)it.nextElement();
                vc.removeViewContainerListener(this);
            }
            columns.removeAllElements();
        }
		if ( isDebugEnabled() )
			logDebug(": removed all elements");
	}
	public void resetSize(int size) {
		table.resetColumnCount(size);
		// The old vector is replaced rather than cleared; a size of 0 leaves an empty column list.
		columns = new Vector<>(size);
		for (int i=0; i<size; i++) {
			ViewContainer c = 
				InvisibleViewContainer.getInstance(new Integer(i));
			TableColAdapter tca = new TableColAdapter(i);
			// The table must already be set; otherwise the column adapters receive null.
			tca.setTable(table);
			c.setExistingView(tca);
			// Registration lets viewContainerFilled hand the table to whatever view is later
			// inserted into this column.
			c.addViewContainerListener(this);
			columns.addElement(c);
		}

		//send event to underlayer
		Underlayer thisu = this.getUnderlayer();
		if ( thisu != null ) { 
			// Sent only after the new columns exist, so the underlayer sees the rebuilt range.
			thisu.performViewEvent(new ViewEvent(ViewEvent.T_LIST_RANGECHANGED));
		}
	}
	public void scrollTo(int index) {
	}
	public int[] getSelectedIndices() {
		// Selection is not tracked, so the list always reports nothing selected.
		return new int[0];
		}
	public Range getDisplayedRange() {
		// The range spans the table's column count, for example 0 and 4 for a four-column table.
		return new RangeImpl(0,table.getColumnCount());
	}
	public void setSelectedIndices(int[] indices) {}
	public void setSelectionMode(byte type) {}
	/**
	 * table represented  
	 * by this adapter.
	 */
	private TableView table;
	public void setTable(TableView table) {
		// Only the field is updated; column adapters created earlier keep their old table until
		// viewContainerFilled or a new resetSize.
		this.table = table;
		logTrace(": set Table:"+table);
	}
	
	public void setViewContainerName(int index, String name) {
	}
	public void setViewContainerProperties(int index, Map map) {
	}
	public void setContainerTypeAt(int index, byte type) {
	}
	public int[] getEnabledState() {
		return null;
	}
	public void setEnabledState(int[] i) {
		
	}
	/* (non-Javadoc)
	 * @see de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener#viewContainerFilled(de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent)
	 */
	public void viewContainerFilled(ViewContainerEvent ev) {
        InvisibleViewContainer vc = (InvisibleViewContainer)ev.getSource(); 
        TableColAdapter tca;
        try {
	    	// If the inserted view is not a TableColAdapter, or the lookup fails, the error is
	    	// logged and the container is left without a table.
	    	tca = (TableColAdapter)vc.getInsertedView(); 
        } catch ( Exception ex) {
	    	logError("ERROR: Table2ListAdapter: viewContainerFilled:", ex );
	    	logError("Table2ListAdapter: ..container:"+vc);
	    	return;
	    }
		// TableColAdapter.setTable passes the table down to its Col2ListAdapter, so the column's
		// element list reaches the table as well.
		tca.setTable(table);
	}
	/* (non-Javadoc)
	 * @see de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener#viewContainerDestroying(de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent)
	 */
	public void viewContainerDestroying(ViewContainerEvent ev) {
		;
	}
    /* (non-Javadoc)
     * @see de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener#viewContainerPropsChanged(de.melletor.opint.oic.viewcontainer.ViewContainer, java.util.Properties)
     */
    public void viewContainerPropsChanged(ViewContainer vc, Properties p) {
    }
    public String toString() {
		// Before the first resetSize there is no column vector, so the count is replaced by "no
		// cols".
		if (columns != null)
		return "Table2ListAdapter ["+columns.size()+" cols]";
		else
			return "Table2ListAdapter [no cols]";
	}

}//end of class
