package de.melletor.opint.oic.views.templates.table;

import de.melletor.opint.oic.views.basic.HomogeneousListViewImpl;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.underlayer.Underlayer;

import java.awt.Color;

/**
 * Base class for table views with editable cells.
 * 
 */
public abstract class EditableTableViewImpl extends HomogeneousListViewImpl {

	/**
	 * Row of the currently edited cell.
	 */
	protected int editRow = -1;

	/**
	 * Column of the currently edited cell.
	 */
	protected int editColumn = -1;

	/**
	 * Value of the currently edited cell.
	 */
	protected Object newValue;

	/**
	 * @return the row of the edited cell.
	 */
	public int getEditRow() {
		return editRow;
	}

	/**
	 * @return the column of the edited cell.
	 */
	public int getEditColumn() {
		return editColumn;
	}

	/**
	 * @return the new value of the edited cell.
	 */
	public Object getNewValue() {
		return newValue;
	}

	/**
	 * Called by subclasses when a cell receives the focus.
	 * 
	 * @param row
	 * @param column
	 */
	protected void notifyFocusGained(int row, int column) {
		// Row and column are stored before the event is sent, so listeners reading getEditRow and
		// getEditColumn see the new cell. Without an underlayer no event is sent.
		editRow = row;
		editColumn = column;
		Underlayer u = getUnderlayer();
		if (u != null)
			u.performViewEvent(new ViewEvent(ViewEvent.T_CELL_FOCUSGAINED));
	}

	/**
	 * Called by subclasses when editing of a cell is canceled.
	 */
	protected void notifyEditCanceled() {
		Underlayer u = getUnderlayer();
		if (u != null)
			u.performViewEvent(new ViewEvent(ViewEvent.T_CELL_EDITCANCELED));
	}

	/**
	 * Called by subclasses when a cell loses the focus.
	 * 
	 * @param newValue
	 */
	protected void notifyFocusLost(String newValue) {
		// Stored before the event is sent, so getNewValue returns it to listeners.
		this.newValue = newValue;
		Underlayer u = getUnderlayer();
		if (u != null)
			u.performViewEvent(new ViewEvent(ViewEvent.T_CELL_FOCUSLOST));
	}

	/**
	 * @param initialValue
	 * @return string value from Htm String
	 */
	protected String getStringValueFromHtmlString(String initialValue) {
		// Returns the text between the first '>' and the last '<'. Example: "<b>12</b>" gives
		// "12".
		int pos1 = initialValue.indexOf(">");
		int pos2 = initialValue.lastIndexOf("<");
		return initialValue.substring(pos1 + 1, pos2);
	}

	/**
	 * @param initialValue
	 * @return color value from Htm String
	 */
	protected Color getColorValueFromHtmlString(String initialValue) {
		// Reads the six hex digits after the first '#'. Example: "#FF0000" gives red. Digits that
		// do not parse are logged and give white.
		int pos1 = initialValue.indexOf("#");
		String color = initialValue.substring(pos1 + 1, pos1 + 7);
		int myColor = -1;
		try {
			myColor = Integer.valueOf(color, 16);
		} catch (NumberFormatException ex) {
			logError("Please supply a valid color for cell background", ex);
		}
		if (myColor < 0)
			return Color.white;
		else
			return new Color(myColor);
	}

	/**
	 * @param initialValue
	 * @return font color value from Htm String
	 */
	protected Color getFontColorValueFromHtmlString(String initialValue) {
		String fgString = null;

		// Only an "fgcolor" after position 0 counts. From there the six hex digits after the next
		// '#' are read. Without it, or with digits that do not parse, the result is black.
		int fgPos = initialValue.indexOf("fgcolor");
		if (fgPos > 0) {
			fgString = initialValue.substring(fgPos);
		}

		if (fgString != null) {
			initialValue = fgString;
			int pos1 = initialValue.indexOf("#");
			String color = initialValue.substring(pos1 + 1, pos1 + 7);
			int myColor = -1;
			try {
				myColor = Integer.valueOf(color, 16);
			} catch (NumberFormatException ex) {
				logError("Please supply a valid color for cell foreground", ex);
			}
			if (myColor < 0)
				return Color.black;
			else
				return new Color(myColor);
		} else
			return Color.black;
	}
}
