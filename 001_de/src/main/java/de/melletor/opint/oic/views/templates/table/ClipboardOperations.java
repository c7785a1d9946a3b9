/*
 * Copies table cells to the system clipboard as tab-separated text with one line per row, offered
 * both as four context menu items and as four keyboard shortcuts on the table. Construction binds
 * the shortcuts in the table's input and action maps, then builds menu items that show the same
 * key strokes as accelerators; each item and each shortcut calls one of four copy methods. A copy
 * method picks model row indices (the selection, or every displayed row) and a column list,
 * optionally starts the text with a header line, and hands off to copyElements, which formats each
 * value and sets the clipboard. When the enclosing view reports selection as not activated, the
 * selection copies use rows marked prettySel in the view's rendering info instead.
 */
package de.melletor.opint.oic.views.templates.table;

import de.melletor.opint.oic.views.settings.TableSettings;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

public class ClipboardOperations implements ContextMenuProvider {
	/**
	 * Table whose input and action maps get the shortcuts and whose sorter and model are read when
	 * copying.
	 */
	private final ZJTable _parent;

	/**
	 * Fixed order: copy, copy all, copy with header, copy all with header; filled once by
	 * initialize and handed out as the same array every time.
	 */
	private final JMenuItem[] _contextMenu = new JMenuItem[4];

	/**
	 * Enclosing view taken from the table; supplies headers in view order, per-cell rendering
	 * properties and the selection mode.
	 */
	private final JTableViewImpl _table;

	/**
	 * constructor
	 * 
	 * @param parent
	 */
	public ClipboardOperations(ZJTable parent) {
		_parent = parent;
		_table = parent.getEnclosingView();

		// Runs after both fields are set, because the bound actions and the menu listeners read
		// _parent when fired.
		initialize();
	}

	/**
	 * The mouse event is ignored: every caller gets the same four item instances.
	 */
	@Override
	public JMenuItem[] getContextMenuItems(MouseEvent ev) {
		return _contextMenu;
	}

	/**
	 * Key strokes are bound first so each menu item can show its stroke as accelerator; the
	 * binding and the menu item each carry their own listener calling the same copy method.
	 */
	private void initialize() {
		KeyStroke copyKey = associateKeyActionForCopy();
		KeyStroke copyAllKey = associateKeyActionForCopyAll();
		KeyStroke copyWithHeaderKey = associateKeyActionForCopyWithHeader();
		KeyStroke copyAllWithHeaderKey = associateKeyActionForCopyAllWithHeader();

		_contextMenu[0] = createMenuItemForCopy(copyKey);
		_contextMenu[1] = createMenuItemForCopyAll(copyAllKey);
		_contextMenu[2] = createMenuItemForCopyWithHeader(copyWithHeaderKey);
		_contextMenu[3] = createMenuItemForCopyAllWithHeader(copyAllWithHeaderKey);
	}

	private JMenuItem createMenuItemForCopyAllWithHeader(KeyStroke copyAllWithHeaderKey) {
		JMenuItem menuItemCopyAllWaferDataWithHeader = new JMenuItem(
				TableConstants.COPY_ALL_WITH_HEADER);
		menuItemCopyAllWaferDataWithHeader.setAccelerator(copyAllWithHeaderKey);

		menuItemCopyAllWaferDataWithHeader.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				copyAllToClipboardWithHeader(_parent);
			}
		});
		return menuItemCopyAllWaferDataWithHeader;
	}

	private JMenuItem createMenuItemForCopyWithHeader(KeyStroke copyWithHeaderKey) {
		JMenuItem menuItemCopyWaferDataWithHeader = new JMenuItem(TableConstants.COPY_WITH_HEADER);
		menuItemCopyWaferDataWithHeader.setAccelerator(copyWithHeaderKey);

		menuItemCopyWaferDataWithHeader.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				copyToClipboardWithHeader(_parent);
			}
		});
		return menuItemCopyWaferDataWithHeader;
	}

	private JMenuItem createMenuItemForCopyAll(KeyStroke copyAllKey) {
		JMenuItem menuItemCopyAllWaferData = new JMenuItem(TableConstants.COPY_ALL);
		menuItemCopyAllWaferData.setAccelerator(copyAllKey);

		menuItemCopyAllWaferData.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				copyAllToClipboardWithoutHeader(_parent);
			}
		});
		return menuItemCopyAllWaferData;
	}

	private JMenuItem createMenuItemForCopy(KeyStroke copyKey) {
		JMenuItem menuItemCopy = new JMenuItem(TableConstants.COPY);
		menuItemCopy.setAccelerator(copyKey);

		menuItemCopy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				copyToClipboardWithoutHeader(_parent);
			}
		});
		return menuItemCopy;
	}

	/**
	 * Ctrl+Shift+A, fired on key press (the false flag). The command name is both the input-map
	 * value and the action-map key, which links the stroke to the action, and is also the menu
	 * text.
	 */
	private KeyStroke associateKeyActionForCopyAllWithHeader() {
		KeyStroke copyAllWithHeaderKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_A,
				InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
		_parent.getInputMap().put(copyAllWithHeaderKeyStroke, TableConstants.COPY_ALL_WITH_HEADER);
		_parent.getActionMap().put(TableConstants.COPY_ALL_WITH_HEADER, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				copyAllToClipboardWithHeader(_parent);
			}
		});
		return copyAllWithHeaderKeyStroke;
	}

	/**
	 * Ctrl+Shift+C, wired the same way as the other three bindings.
	 */
	private KeyStroke associateKeyActionForCopyWithHeader() {
		KeyStroke copyWithHeaderKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C,
				InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK, false);
		_parent.getInputMap().put(copyWithHeaderKeyStroke, TableConstants.COPY_WITH_HEADER);
		_parent.getActionMap().put(TableConstants.COPY_WITH_HEADER, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				copyToClipboardWithHeader(_parent);
			}
		});
		return copyWithHeaderKeyStroke;
	}

	/**
	 * Ctrl+A in the table's focused input map, so while the table has focus this stroke runs the
	 * copy-all action.
	 */
	private KeyStroke associateKeyActionForCopyAll() {
		KeyStroke copyAllKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK,
				false);
		_parent.getInputMap().put(copyAllKeyStroke, TableConstants.COPY_ALL);
		_parent.getActionMap().put(TableConstants.COPY_ALL, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				copyAllToClipboardWithoutHeader(_parent);
			}
		});
		return copyAllKeyStroke;
	}

	/**
	 * Ctrl+C, copying the selected rows without a header.
	 */
	private KeyStroke associateKeyActionForCopy() {
		KeyStroke copyKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK,
				false);
		_parent.getInputMap().put(copyKeyStroke, TableConstants.COPY);
		_parent.getActionMap().put(TableConstants.COPY, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				copyToClipboardWithoutHeader(_parent);
			}
		});
		return copyKeyStroke;
	}

	/**
	 * Selected rows with every column, headed by the column names.
	 */
	private void copyToClipboardWithHeader(JTable table) {
		int[] selectedRows = getSelectionRows(table);
		int[] selectedColumns = getAllSelectedColumns(table);
		copyElementsWithHeader(table, selectedRows, selectedColumns);
	}

	private void copyToClipboardWithoutHeader(final JTable table) {
		int[] selectedRows = getSelectionRows(table);
		int[] selectedColumns = getAllSelectedColumns(table);
		copyElementsWithoutHeader(table, selectedRows, selectedColumns);
	}

	/**
	 * Converts each selected view row to its model row through the sorter, if any. Example: a
	 * sorter showing model rows 4, 1, 7 at view rows 0 to 2, with view rows 0 and 2 selected,
	 * gives {4, 7}.
	 */
	private int[] getSelectionRows(final JTable table) {
		int[] viewSelectedRows = table.getSelectedRows();
		int[] modelSelectedRows = new int[viewSelectedRows.length];

		for (int currentRowIndex = 0; currentRowIndex < viewSelectedRows.length; currentRowIndex++)
			modelSelectedRows[currentRowIndex] = getModelRowIndex(table,
					viewSelectedRows[currentRowIndex]);

		// In this mode the converted selection is discarded and the prettySel rows are returned
		// instead, so the table's own selection has no effect.
		if (_table.isSelectionNotActivated())
			modelSelectedRows = getPrettySelectionRows();

		return modelSelectedRows;
	}

	/**
	 * Walks every displayed row in view order and keeps its model row once if the view's rendering
	 * properties for that row and model column 0 contain a prettySel key; the key's value is not
	 * checked. The result may be empty, which copies no data rows.
	 */
	private int[] getPrettySelectionRows() {
		// Without a sorter every model row counts as displayed; with one, the sorter's view count
		// reflects filtering.
		int rows = _parent.getModel().getRowCount();
		if (_parent.getRowSorter() != null)
			rows = _parent.getRowSorter().getViewRowCount();

		List<Integer> prettySelections = new ArrayList<Integer>();
		for (int currentViewRow = 0; currentViewRow < rows; currentViewRow++) {
			Properties props = null;

			int modelRowIndex = 0;
			// Without a sorter the view's own row mapping is used rather than the identity.
			modelRowIndex = getCurrentModelRow(currentViewRow);

			props = _table.getCellRenderingInfo(modelRowIndex, 0);
			// Two view rows mapping to the same model row yield one entry, so no row is copied
			// twice.
			if (props != null && props.get("prettySel") != null
					&& !prettySelections.contains(modelRowIndex))
				prettySelections.add(modelRowIndex);
		}

		int[] ret = new int[prettySelections.size()];
		for (int i = 0; i < prettySelections.size(); i++)
			ret[i] = prettySelections.get(i);

		return ret;
	}

	/**
	 * Every displayed row with every column, headed by the column names.
	 */
	private void copyAllToClipboardWithHeader(JTable table) {
		int[] allRows = getAllSelectedRows(table);
		int[] selectedColumns = getAllSelectedColumns(table);
		copyElementsWithHeader(table, allRows, selectedColumns);
	}

	private void copyAllToClipboardWithoutHeader(JTable table) {
		int[] allRows = getAllSelectedRows(table);
		int[] selectedColumns = getAllSelectedColumns(table);
		copyElementsWithoutHeader(table, allRows, selectedColumns);
	}

	/**
	 * Returns one entry per model column, not the user's column selection: for view position i,
	 * the model index of the header the view shows there. Example: headers shown as B, A over
	 * model columns A=0, B=1 give {1, 0}.
	 */
	private int[] getAllSelectedColumns(JTable table) {
		int[] selectedColumns = new int[table.getModel().getColumnCount()];
		for (int i = 0; i < selectedColumns.length; i++)
			selectedColumns[i] = _table.getHeaderWithViewIndex(i).getModelIndex();
		return selectedColumns;
	}

	/**
	 * Every displayed row, in display order, converted to model indices; filtered-out rows are
	 * left out.
	 */
	private int[] getAllSelectedRows(JTable table) {
		int allRowsCount = getDisplayedRowCount(table);
		int[] allRows = new int[allRowsCount];

		for (int currentRowIndex = 0; currentRowIndex < allRows.length; currentRowIndex++) {
			allRows[currentRowIndex] = getModelRowIndex(table, currentRowIndex);
		}
		return allRows;
	}

	/**
	 * Without a sorter view and model rows coincide.
	 */
	private int getModelRowIndex(JTable table, int rowViewIndex) {
		if (table.getRowSorter() != null)
			return table.getRowSorter().convertRowIndexToModel(rowViewIndex);
		else
			return rowViewIndex;
	}

	private int getCurrentModelRow(int currentRow) {
		int modelRowIndex;
		if (_parent.getRowSorter() != null)
			modelRowIndex = _parent.getRowSorter().convertRowIndexToModel(currentRow);
		else
			modelRowIndex = _table.getModelRow(currentRow);
		return modelRowIndex;
	}

	/**
	 * Number of rows the user can see: the sorter's view count after filtering, or the full model
	 * count.
	 */
	private int getDisplayedRowCount(JTable table) {
		int allRowsCount;
		if (table.getRowSorter() != null)
			allRowsCount = table.getRowSorter().getViewRowCount();
		else
			allRowsCount = table.getModel().getRowCount();
		return allRowsCount;
	}

	/**
	 * The header line and the data rows share one buffer, so the header comes first in the copied
	 * text.
	 */
	private void copyElementsWithHeader(JTable table, int[] selectedRows, int[] selectedColumns) {
		StringBuffer buffer = initializeHeaderBuffer(selectedColumns);

		copyElements(table, selectedRows, selectedColumns, buffer);
	}

	private void copyElementsWithoutHeader(JTable table, int[] selectedRows, int[] selectedColumns) {
		StringBuffer buffer = new StringBuffer();

		copyElements(table, selectedRows, selectedColumns, buffer);
	}

	/**
	 * Cells are tab-separated with none after the last, and every row ends with a newline, the
	 * last included: two rows of three cells give "a\tb\tc\nd\te\tf\n". Doubles and Floats go
	 * through a default-locale DecimalFormat, Dates through formatDateValue, and anything else
	 * through append, which writes "null" for a null cell.
	 */
	private void copyElements(JTable table, int[] selectedRows, int[] selectedColumns,
			StringBuffer buffer) {
		int rows = selectedRows.length;
		int columns = selectedColumns.length;

		// One formatter and one FieldPosition serve all cells; each format call appends straight
		// into the buffer.
		DecimalFormat format = new DecimalFormat();
		FieldPosition position = new FieldPosition(0);

		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < columns; column++) {
				Object value = null;

				// Row indices here are already model indices, so values are read from the model
				// without conversion.
				if (table.getRowSorter() != null)
					value = ((TableModel) table.getRowSorter().getModel()).getValueAt(
							selectedRows[row], column);
				else
					value = table.getModel().getValueAt(selectedRows[row], column);

				if (value instanceof Double || value instanceof Float)
					format.format(value, buffer, position);
				else if (value instanceof Date)
					formatDateValue(selectedRows[row], buffer, position, row, column, value);
				else
					buffer.append(value);

				if (column < columns - 1)
					buffer.append("\t");
			}
			buffer.append("\n");
		}
		// The whole text is built before the clipboard is touched, so an exception while
		// formatting leaves the clipboard unchanged; the selection is both content and owner.
		StringSelection selection = new StringSelection(buffer.toString());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}

	/**
	 * Uses the cell's dateFormat rendering property, looked up by model row and by the model index
	 * of the header at this view position; without one it uses the clipboard pattern from
	 * TableSettings. A new SimpleDateFormat is built per cell, and its constructor throws
	 * IllegalArgumentException for an invalid pattern.
	 */
	private void formatDateValue(int selectedRow, StringBuffer buffer, FieldPosition position,
			int row, int column, Object value) {
		Properties prop = _table.getCellRenderingInfo(selectedRow, _table
				.getHeaderWithViewIndex(column).getModelIndex());
		if (prop != null && prop.getProperty("dateFormat") != null) {
			String dateFormat = prop.getProperty("dateFormat");
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
			sdf.format(value, buffer, position);
		} else {
			String dateFormat = TableSettings.getDateFormatForClipboard();
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
			sdf.format(value, buffer, position).toString();
		}
	}

	/**
	 * One header name per view position, tab-separated, ending with a newline; names lose their
	 * tags when the table exports headers without HTML.
	 */
	private StringBuffer initializeHeaderBuffer(int[] selectedColumns) {
		StringBuffer buffer = new StringBuffer();

		int columns = selectedColumns.length;
		for (int column = 0; column < columns; column++) {
			String headerName = _table.getHeaderWithViewIndex(column).getName();
			if (_parent.isExportingHeaderWithoutHtml())
				headerName = getTextFromHtmlHeader(headerName);
			buffer.append(headerName);
			if (column < columns - 1)
				buffer.append("\t");
		}
		buffer.append("\n");
		return buffer;
	}

	/**
	 * The non-greedy match removes each tag on its own while entities stay: "<html><b>Temp</b>
	 * C</html>" becomes "Temp C". Because the dot does not match line breaks, a tag split across
	 * lines is kept. Null passes through as null.
	 */
	static String getTextFromHtmlHeader(String htmlHeader) {
		if (htmlHeader == null)
			return null;
		return htmlHeader.replaceAll("\\<.*?\\>", "");
	}
}
