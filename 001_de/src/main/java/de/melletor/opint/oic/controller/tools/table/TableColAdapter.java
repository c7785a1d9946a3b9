package de.melletor.opint.oic.controller.tools.table;

import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.CompositeView;
import de.melletor.opint.oic.viewinterfaces.TableView;
import de.melletor.opint.oic.views.basic.MultipleViewImpl;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * @see Col2ListAdapter.
 * composite view that wraps the elements a column
 * consists of.
 * see Javadoc of Table2ListAdapter for more information.
 */
public class TableColAdapter   extends MultipleViewImpl
	implements CompositeView, ViewContainerListener {
	private static final Log _logger = LogFactory.getLog(TableColAdapter.class);
	public Log getLogger() {
		return _logger;
	}

	
	/**
	 * Each column adapter owns its own container, whose view is a Col2ListAdapter. The casts in
	 * setTable and setColIndex depend on this.
	 */
	private InvisibleViewContainer columnContainer = 
		InvisibleViewContainer.getInstance();
	public TableColAdapter(int icolIndex ) {
		// The view must be set before setColIndex, which casts and calls it.
		columnContainer.setExistingView(new Col2ListAdapter());
		// This description is replaced by "COLUMN" plus the index when setColIndex runs below.
		columnContainer.setChildDescription("COLUMN");
		columnContainer.addViewContainerListener(this);
		this.setColIndex(icolIndex);
	}

	/**
	 * returns the table's header container of this column for "Header",
	 * the container of the column elements for "Column".
	 */
	public ViewContainer getViewContainer(String type) {
		// type must not be null. "Header" needs the table to be set and returns the table's header
		// container for this column.
		if ( type.equals("Header") ) {
			return table.getHeaderContainerAt(colIndex);
		}
		else if ( type.equals("Column") ) {
			return columnContainer;
		} else {
			// Any other type is logged and yields null.
			logError(":#1");
			return null;
		}
	}
	
	public void removeViewContainer(String type) {
	}
	
	
    /**
     * Set only from the constructor.
     */
    private int  colIndex;
	/**
	 * table whose column is represented
	 * by this adapter
	 */
	private TableView table;
	public void setTable(TableView table) {
		logTrace(": setted Table:"+table);
		// The table is passed down so this adapter and its column list share one table.
		this.table = table;
		//delegate down to list
		((Col2ListAdapter)columnContainer.getExistingView()).setTable(table);	
	}
	/* (non-Javadoc)
	 * @see de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener#viewContainerFilled(de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent)
	 */
	public void viewContainerFilled(ViewContainerEvent ev) {
        InvisibleViewContainer vc = (InvisibleViewContainer)ev.getSource();
	}
    /* (non-Javadoc)
     * @see de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener#viewContainerPropsChanged(de.melletor.opint.oic.viewcontainer.ViewContainer, java.util.Properties)
     */
    public void viewContainerPropsChanged(ViewContainer vc, Properties p) {
    }
    /* (non-Javadoc)
	 * @see de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener#viewContainerDestroying(de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent)
	 */
	public void viewContainerDestroying(ViewContainerEvent ev) {
		;
	}
	public String toString() {
		return "TableColAdapter [col="+colIndex+"]";
	}
	/**
     * treated as "my" col
     */
	private void setColIndex(int icolIndex ) {
		logTrace(": #### got colIndex:"+icolIndex);
		colIndex = icolIndex;
		// For example, column 2 is described as "COLUMN2".
		columnContainer.setChildDescription("COLUMN"+colIndex);
		//delegate down to list
		((Col2ListAdapter)columnContainer.getExistingView()).setColIndex(colIndex);	
	}
}  // end of class
