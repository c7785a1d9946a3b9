package de.melletor.opint.oic.views.tools.tableview;

import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewcontainer.InvisibleViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ChildViewListener;

import java.awt.Point;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * In contrary to Swing-Standard-TableModel,
 * which is a flat list of rows containing columns (called elements within the
 * Standard TableModel, this TableModel here is a flat list of columns
 * containing rows ("elements") within the columns.
 * <p>
 * Each function and specification concerning any TableModel (like (row,column)
 * specification on ValuetChanged-Events from the TableModel).
 * <p>
 * This TableModel furthermore provides limited structural changes (row and
 * columns be inserted and deleted) whilst the other TableModel does not provide
 * these events and functions and so is not capable of updating or informing
 * about columns being deleted or inserted.
 */

@SuppressWarnings("rawtypes")
public class OITableModel extends AbstractTableModel  implements ViewContainerListener, ChildViewListener {

	/** contains the data of the table */
	private Vector columns;

	/** contains the number of rows in the table */
	private int rowCount = 0;

	/** contains the number of columns in the table */
	private int columnCount = 0;

	/**
	 * This field is needed for initializing: when set, there are rows and
	 * columns, which presently have to be initialized
	 */
	private boolean dirty;

	/**
	 * indicates the table, in which the model is presented, and to this, the
	 * TableModel sets itself (so that the Table is aware of the TableModel
	 * returned here and vice versa)
	 */
	private JTable table;

	/** Contains the headers for the table */
	private Vector headers = new Vector();

	private static final Log _logger = LogFactory
			.getLog(OITableModel.class);

	public OITableModel() {
		super();
	}

	public Log getLogger() {
		return _logger;
	}

	/**
	 * Installs this model on the table, then adds the table as a listener; passing null only
	 * clears the field.
	 */
	public void setTable(JTable newVal) {
		table = newVal;
		if (table != null) {
			table.setModel(this);
			addTableModelListener(table);
		}
	}

	/**
	 * Resets the number of columns of this TableModel. This also can be done by
	 * insertColumn(int) and deleteColumn(int), but for initializing and testing
	 * this mehtod can be more efficient.
	 * 
	 * @param _columnCount
	 *            the number of columns to be setted
	 */
	public void resetColumnCount(int _columnCount) {
		// Only the count changes here. The column vectors are built later by initialize(), and
		// while dirty is set both count getters log an error.
		columnCount = _columnCount;
		dirty = true;
	}

	/**
	 * Resets the number of rows of this TableModel. This also can be done by
	 * insertRow(int) and deleteRow(int), but for initializing and testing this
	 * mehtod can be more efficient.
	 * 
	 * @param _rowCount
	 *            the number of rows to be setted
	 */
	public void resetRowCount(int _rowCount) {
		rowCount = _rowCount;
		dirty = true;
	}

	/**
	 * inserts a column in this TableModel. All viewContainers are newly
	 * constructed and do not have a representation yet
	 * 
	 * @param column
	 *            the index of the column before this ViewInspector will be
	 *            inserted
	 */
	public void insertColumn(int column) {

		// The columns vector exists only after initialize() ran with at least one column. Valid
		// indices are 0 to columnCount inclusive.
		Vector rows = new Vector(rowCount, 1);
		columns.insertElementAt(rows, column);
		for (int k = 0; k < rowCount; k++) {
			InvisibleViewContainer c = InvisibleViewContainer
					.getInstance(new Point(k, column));
			c.addViewContainerListener(this);
			c.addChildViewListener(this);
			rows.addElement(c);
		}
		// Incremented before renumbering so the loop reaches the new last column. For example,
		// inserting at 1 into 3 columns moves old columns 1 and 2 to 2 and 3.
		columnCount++;
		// renumber viewContainers in Representation of table (they do not nec.
		// have Representations, but the props contain the information on their
		// location in the TableModel)
		for (int i = column + 1; i < columnCount; i++) {
			for (int k = 0; k < rowCount; k++) {
				InvisibleViewContainer c = (InvisibleViewContainer) getViewContainerAt(
						k, i);
				// The Point is updated in place. viewContainerFilled and performChildViewEvent
				// take the event's row and column from it, so it must match the new position.
				Point p = (Point) c.getChildDescription();
				p.setLocation(k, i);
			}
		}
		// One empty header per column keeps headers aligned with columns.
		headers.insertElementAt(new String(""), column);
		fireTableStructureChanged();
	}

	/**
	 * deletes the vector, which contains the specified column
	 * 
	 * @param column
	 *            the index of the column
	 */
	public void deleteColumn(int column) {
		// An index at or past columnCount leaves the count unchanged, and removeElementAt then
		// throws ArrayIndexOutOfBoundsException.
		if (column < columnCount) {
			columnCount--;
		}
		columns.removeElementAt(column);
		// Columns after the removed one have moved left by one. For example, deleting column 1 of
		// 4 renumbers old columns 2 and 3 to 1 and 2.
		for (int i = column; i < columnCount; i++) {
			for (int k = 0; k < rowCount; k++) {
				InvisibleViewContainer c = (InvisibleViewContainer) getViewContainerAt(
						k, i);
				Point p = (Point) c.getChildDescription();
				p.setLocation(k, i);
			}
		}
		headers.removeElementAt(column);
		fireTableStructureChanged();
	}

	/**
	 * inserts an element in all columns(vectors), all viewContainers are newly
	 * constructed and do not have a representation yet
	 * 
	 * @param row
	 *            the index of the element before the ViewInspector will be
	 *            inserted
	 */
	public void insertRow(int row) {
		// The row is inserted into every column at the same index, valid from 0 to rowCount.
		// rowCount grows only after all columns are done.
		for (int i = 0; i < columnCount; i++) {
			Vector rows = (Vector) columns.elementAt(i);
			InvisibleViewContainer c = InvisibleViewContainer
					.getInstance(new Point(row, i));
			c.addViewContainerListener(this);
			c.addChildViewListener(this);
			// After this insert rows.size() already counts the new cell, so the renumbering below
			// covers every shifted row.
			rows.insertElementAt(c, row);
			// renumber viewContainers in Representation of table (they do
			// not nec. have Representations,
			// but the props contain the information on their location in
			// the TableModel)
			for (int k = row + 1; k < rows.size(); k++) {
				c = (InvisibleViewContainer) rows.elementAt(k);
				Point p = (Point) c.getChildDescription();
				p.setLocation(k, i);
			}
		}
		rowCount++;

		// The set of columns is unchanged, so this is a whole-table data change rather than a
		// structure change.
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * deletes the element in every column (vector) with the index 'row'
	 * 
	 * @param row
	 *            the index of the element to be deleted
	 */
	public void deleteRow(int row) {
		// The count drops only for an index in range; the cell is then removed from every column
		// and later rows are renumbered down by one.
		if (row < rowCount) {
			rowCount--;
		}

		for (int i = 0; i < columnCount; i++) {
			Vector rows = (Vector) columns.elementAt(i);
			rows.removeElementAt(row);
			// renumber viewContainers in Representation of table (they do
			// not nec. have Representations,
			// but the props contain the information on their location in
			// the TableModel)
			for (int k = row; k < rows.size(); k++) {
				InvisibleViewContainer c = (InvisibleViewContainer) rows
						.elementAt(k);
				Point p = (Point) c.getChildDescription();
				p.setLocation(k, i);
			}
		}
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * This method  has to be called first after the number of columns 
	 * (getColumnCount()) or the number of rows (getRowCount()) has been set. The 
	 * whole vector with its content of viewContainer:s is created here
	 * (see resetColumnCount(int) and resetRowCount(int)).
	 */
	public void initialize() {
		// Does nothing unless a reset set dirty and there is at least one column. With zero
		// columns dirty stays set and the count getters keep logging errors.
		if (dirty && (columnCount > 0)) {
			columns = new Vector(columnCount, 1);
			for (int i = 0; i < columnCount; i++) {
				Vector row = new Vector(rowCount, 1);
				columns.addElement(row);
				for (int k = 0; k < rowCount; k++) {
					InvisibleViewContainer c = InvisibleViewContainer
							.getInstance(new Point(k, i));
					c.addViewContainerListener(this);
					c.addChildViewListener(this);
					row.addElement(c);
				}
			}
			// Cleared only once all column vectors and containers exist.
			dirty = false;
			for (int i = 0; i < columnCount; i++) {
				headers.addElement(new String(""));
			}
		}
	}

	/**
	 * returns the current number of Columns in this TableModel
	 * 
	 * @return the number of columns in this TableModel
	 */
	public int getColumnCount() {
		if (dirty) {
			getLogger().error(
					"ERROR:OITableModel: returning column count:" + columnCount
							+ " but dirty is set");
		}
		return columnCount;
	}

	/**
	 * returns the current number of rows in this TableModel (same number in
	 * every column)
	 * 
	 * @return the number of rows in this TableModel
	 */
	public int getRowCount() {
		if (dirty) {
			getLogger().error(
					"ERROR:OITableModel: returning row count:" + rowCount
							+ " but dirty is set");
		}
		return rowCount;
	}

	/**
	 * This function returns Objects (Values) which are represgentations of
	 * ViewContainers contained in the Columns of this TableModel, whose
	 * 'ChildDescription' is a Point: x=row index, y=column index.
	 * 
	 * @param row
	 *            the x-component of the Point, which is the 'Child Description'
	 *            of the ViewContainer to be returned by this functions.
	 * @param column
	 *            the y-component of the Point, which is the 'Child Description'
	 *            of the ViewContainer to be returned by this functions.
	 * @return the value whose representation is the representation of the
	 *         ViewContainer, which is contained in the located sub-vector of this 
	 * 		   (=this.getValueAt(int,int)).
	 */
	public Object getValueAt(int row, int column) {
		Vector r = null;
		try {
			r = (Vector) columns.elementAt(column);
		} catch (ArrayIndexOutOfBoundsException e) {
			getLogger().error(
					"ERROR:OITableModel: Col IndexOutOfBounds: row=" + row
							+ ",col=" + column);
		}
		InvisibleViewContainer c = (InvisibleViewContainer) r.elementAt(row);
		getLogger().trace(
				"OITableModel: returning value at:" + row + "," + column + " (="
						+ c + " /repr.:" + c.getRepresentation() + ")");
		// Containers created by insert or initialize have no representation yet, so the cell value
		// may be null.
		return c.getRepresentation();
	}

	public String getColumnName(int column) {
		try {
			return (String) headers.elementAt(column);
		} catch (ArrayIndexOutOfBoundsException e) {
			// should never happen, if everything is done right..
		}
		// Returned when the column index is outside the headers vector.
		return "Error#16";
	}

	/**
	 * always returns true
	 * 
	 * @param row
	 *            the x-component of the Point, which is the 'Child Description'
	 *            of the ViewContainer to be checked in this function.
	 * @param column
	 *            the y-component of the Point, which is the 'Child Description'
	 *            of the ViewContainer to be checked in this function.
	 * @return always true
	 */
	public boolean isCellEditable(int row, int column) {
		return true;
	}

	/**
	 * call to notify OITableModel that this ViewContainer is dismissed.
	 */
	public void viewContainerDestroying(ViewContainerEvent e) {
		// there is nor ViewContainer deleted in this TableModel implementation.
		// so there is nothing to do..
	}

	/**
	 * call to notify OITableModel that this ViewContainer is now filled or
	 * unfilled
	 */
	public void viewContainerFilled(ViewContainerEvent e) {
		Point p = (Point) ((InvisibleViewContainer) e.getSource())
				.getChildDescription();
		// Type 0 is TableModelEvent.UPDATE: a single-cell update with row p.x and column p.y.
		fireTableChanged(new TableModelEvent(this, p.x, p.x, p.y, 0));
	}

	/**
	 * call to notify OITableModel that this ViewContainer has changed
	 * properties.
	 */
	public void viewContainerPropsChanged(ViewContainer container,
			Properties newProps) {
		// there is no functionality in this TableModel for informing the
		// TableModel listeners about changed properties of containers..
	}

	/**
	 * depending on the given child description (TableModel) of the
	 * ViewContainer returned by this function, the addressed ViewContainer will
	 * be returned.
	 * 
	 * @return the ViewContainer with the child decription <row,column>
	 */
	public Object getViewContainerAt(int row, int column) {
		// Unlike getValueAt, an index out of range is not caught here.
		Vector r = (Vector) columns.elementAt(column);
		InvisibleViewContainer c = (InvisibleViewContainer) r.elementAt(row);
		if (getLogger().isDebugEnabled()) {
			getLogger().debug(
					"OITableModel: returning ViewContainer at:" + row + ","
							+ column);
		}
		return c;
	}

	/**
	 * the table model has to reflect a changed value here to the
	 * graphical representation of the table.
	 */
	public void performChildViewEvent(ChildViewEvent e) {

		Point p = (Point) ((InvisibleViewContainer) e.getSource())
				.getChildDescription();

		// Only type 6 repaints the cell; other event types are ignored.
		switch (e.getType()) {
		case ChildViewEvent.NEEDSREFRESH:
			if (getLogger().isDebugEnabled()) {
				getLogger().debug(
						"OITableModel: firing UPDATE at cell:" + p.x + ","
								+ p.y);
			}
			fireTableChanged(new TableModelEvent(this, p.x, p.x, p.y, 0));
			break;
		default:

		}
	}

	/**
	 * A structure change makes the table rebuild its columns, which picks up the new header text.
	 */
	public void setHeader(String header, int colIndex) {
		headers.setElementAt(header, colIndex);
		fireTableStructureChanged();
	}

	/**
	 * headers[i] goes to column indices[i], so headers must be at least as long as indices. One
	 * structure event covers the whole batch.
	 */
	public void setHeaders(String[] headers, int[] indices) {
		for (int i = 0; i < indices.length; i++) {
			this.headers.setElementAt(headers[i], indices[i]);
		}
		fireTableStructureChanged();
	}
	
}
