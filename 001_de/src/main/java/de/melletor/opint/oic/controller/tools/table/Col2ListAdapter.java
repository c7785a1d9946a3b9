package de.melletor.opint.oic.controller.tools.table;

import de.melletor.opint.oic.exchange.Range;
import de.melletor.opint.oic.exchange.RangeImpl;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.ListView;
import de.melletor.opint.oic.viewinterfaces.TableView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.underlayer.Underlayer;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The adapter represents the ListView of a table column.
 * <br>
 * Row-related calls are delegated to the table, 
 * together with the column index of this adapter.
 */
public class Col2ListAdapter  extends ViewImpl implements ListView {
	/**
	 * Column view over a shared table: row calls go to the table with this column's index, and
	 * most list operations do nothing.
	 */
	private static final Log _logger = LogFactory.getLog(Col2ListAdapter.class);
	public Log getLogger() {
		return _logger;
	}

	public int[] getEnabledState() {
		// Returns null, not an empty array.
		return null;
	}

	public void setEnabledState(int[] s) {
		
	}
	
	public void performChildViewEvent(ChildViewEvent e) {
	}
	/**
	 * get container that is used for column elements
	 * @param rowIndex row index of the container
	 */
	public ViewContainer getViewContainerAt(int rowIndex) {
		// colIndex is still -1 if setColIndex was never called. The table must be set before any
		// row call.
		logTrace(": ###returning ViewContainer at:"+rowIndex+","+colIndex);
		return table.getViewContainerAt(rowIndex,colIndex);
	}
	public void insertContainerAt(int pos) {
	}
	public void listChangeEnd() {
		logTrace(this+": listChangeEnd in colIndex=" + colIndex);
		// The end of a list change is reported to the table for this column only.
		table.colHasContents(this.colIndex);
	}
	public void listChangeStart() {
	}
	public void deleteContainerAt(int index) {
	}
	public void removeAllElements() {
		// Once this view is no longer alive, the table is left untouched.
		if (! isAlive()) return;
		// This resets the row count of the whole table, not just this column, so every column is
		// affected.
		table.resetRowCount(0);
		logDebug(": removed all elements");
	}
	public void resetSize(int size) {
		logTrace(
			"Col2ListAdapter: resetSize(): new size="+size+" /table="+table);
		// The row count is table-wide, so resizing any column resizes all of them.
		table.resetRowCount(size);
		
		Underlayer thisu = this.getUnderlayer();
		if ( thisu != null ) { 
			// The underlayer is notified only when one is attached.
			thisu.performViewEvent(new ViewEvent(ViewEvent.T_LIST_RANGECHANGED));
		}
	}
	public void scrollTo(int index) {
	}
	public int[] getSelectedIndices() {
		// Selection is never kept here; each call returns a new empty array.
		return new int[0];
		}
	public Range getDisplayedRange() {
		// The range always spans every row, e.g. 0 to 25 for a 25-row table.
		return new RangeImpl(0,table.getRowCount());
	}
	public void setSelectedIndices(int[] indices) {
	}
	public void setSelectionMode(byte type) {
	}
	/**
	 * treated as "my" col
	 */
	private int  colIndex = -1;
	public void setColIndex(int icolIndex ) {
		colIndex = icolIndex;
	}
	/**
	 * table whose column is represented  
	 * by this adapter
	 */
	private TableView table;
	public void setTable(TableView table) {
		logTrace("Col2ListAdapter: setting Table:"+table);
		this.table = table;		
	}
	public void setViewContainerName(int index, String name) {
	}
	public void setViewContainerProperties(int index, Map map) {
	}
	public void setContainerTypeAt(int index, byte type) {
	}
}  // end of class
