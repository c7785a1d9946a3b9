/*
 * Adapts a list model of row objects into a table model: a TableLineWrapper turns each row into
 * column cells, cursors read those cells line by line, and a keyed attribute list carries the
 * display options set through the many setters. Selection is kept either as one row and column or,
 * in mode 8, as an array of rows, stored as list indexes after mirroring when inverted order is
 * on. Selection is shifted whenever the list inserts or removes elements. The table subscribes to
 * its list when its first listener arrives and unsubscribes when the last one leaves, turning list
 * events into its own insert, replace, remove, general and selection events. Per-column handlers
 * forward cell changes as replace events, and a cursor read past the list schedules one delayed
 * full redraw on a background thread.
 */
package de.melletor.ZStandardDialogs.tablelist;

import de.melletor.ZModels.Event.HomogeneousListModelChangedEvent;
import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZHomogeneousListCursorModel;
import de.melletor.ZModels.ZHomogeneousListModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZModels.ZRenderedListCursorModel;
import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZModels.dnd.ZDnDImportHandler;
import de.melletor.ZTypes.Event.HomogeneousListModelChangedEventImpl;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Acts both as a homogeneous list model for its listeners and as a listener on the wrapped list; T
 * is the row element type handed to the wrapper.
 */
public class TableList<T extends ZModel> extends ZComplexType implements
		ZHomogeneousListModel, ModelChangedListener {

	private static final long serialVersionUID = 1L;
	/**
	 * When true, row indexes from callers and cursors are mirrored against the list size (row r
	 * maps to count - 1 - r) before they are stored or read; only the deprecated setter changes
	 * it.
	 */
	private boolean _invertedOrder = false;
	/**
	 * Selection mode: the value 8 switches all selection logic to the multi-row array, and any
	 * other value uses the single row and column pair. setTableSetting overwrites it with any
	 * non-negative mode.
	 */
	private byte _selectionType = 0;
	/**
	 * -1 means nothing selected; the row is kept as a list index, already mirrored for inverted
	 * order.
	 */
	private int _selectedRow = -1, _selectedCol = -1;
	/**
	 * Multi-row selection as list indexes; an empty array means no selection. The select and
	 * actualize methods replace this array rather than changing its elements.
	 */
	private int[] _selectedRows = {};
	/**
	 * Pixel widths per column, filled only from a TableColumnSetting and published only when their
	 * sum is positive.
	 */
	private int[] _columnSizesInPixels;
	/**
	 * When false, modelChanged drops every incoming event, so list changes reach no listener until
	 * an explicit redraw.
	 */
	private boolean _updateAutomatic = true;
	private ZListModel<T> _list;
	private TableLineWrapper _wrapper;
	private String[] _headers;
	private byte[] _columnSizes;
	/**
	 * Published as the CutSide attribute; only the constructor that takes cutSide sets a value
	 * other than 0.
	 */
	private int _cutSide = 0;
	private TableSelectionListener<T> _tableSelectionListener;
	private TableMultiSelectionListener<T> _tableMultiSelectionListener;
	/**
	 * Created lazily by handleColumnChanges; each handler listens to the cells of one column.
	 */
	private List<TableList<T>.TableColumnChangeHandler> _changeHandlers;
	/**
	 * Set while a delayed Redraw thread is pending, so repeated invalid cursor reads start at most
	 * one thread; volatile because that thread clears it.
	 */
	private volatile boolean _redrawRunning = false;
	/**
	 * Display options read by consumers of this model; each setter stores one entry under a
	 * constant-string key.
	 */
	private ZKeyedList<ZModel> _modelAttributes = new ZKeyedList<ZModel>(
			ZConstantString.getConstant("ModelAttributes"));
	/**
	 * Returned by cursors in place of a cell that the wrapper returned as null or failed to
	 * produce.
	 */
	private ZModel _nullModel = ZConstantString.getConstant("<NULL>");
	/**
	 * Header models returned when a cursor sits on the header line.
	 */
	private ZModel[] _zHeaders;

	private static Log _log = LogFactory.getLog(TableList.class);

	/**
	 * Count of cell listener registrations made by the column change handlers, raised on each add
	 * and lowered on each remove.
	 */
	public int changeHandlersActiveRegistrations = 0;
	private TableColumnSetting _columnSetting;
	private TableSetting _tableSetting;
	FilterSetChangedListener _filterSetChangedListener;
	private ZDnDExportHandler _exportHandler;
	private ZDnDImportHandler _importHandler;

	/**********************************************************************************************
	 * Constructor
	 * 
	 * @param list
	 * @param wrapper
	 * @param headers
	 **********************************************************************************************/
	public TableList(ZListModel<T> list, TableLineWrapper wrapper,
			String[] headers) {
		// Delegates with no column sizes and selection type 0, ending in the constructor that
		// takes cutSide, with cutSide 0.
		this(list, wrapper, headers, null, (byte) 0);
	}

	/**********************************************************************************************
	 * Constructor
	 * 
	 * @param list
	 * @param wrapper
	 * @param headers
	 * @param colSizes
	 *            array of the relative column sizes
	 * @param selectionType
	 *            the supported selection types
	 **********************************************************************************************/
	public TableList(ZListModel<T> list, TableLineWrapper wrapper,
			String[] headers, byte[] colSizes, byte selectionType) {
		this(list, wrapper, headers, colSizes, selectionType, null);
	}

	/**********************************************************************************************
	 * Constructor
	 * 
	 * @param list
	 * @param wrapper
	 * @param headers
	 * @param colSizes
	 *            array of the relative column sizes
	 * @param selectionType
	 *            the supported selection types
	 * @param tableSelectionListener
	 *            a listener for selection model
	 **********************************************************************************************/
	public TableList(ZListModel<T> list, TableLineWrapper wrapper,
			String[] headers, byte[] colSizes, byte selectionType,
			TableSelectionListener<T> tableSelectionListener) {
		// cutSide 0 is passed on, so the CutSide attribute starts at 0.
		this(list, wrapper, headers, colSizes, selectionType,
				tableSelectionListener, 0);
	}

	/**********************************************************************************************
	 * Constructor
	 * 
	 * @param list
	 * @param wrapper
	 * @param headers
	 * @param colSizes
	 *            array of the relative column sizes
	 * @param selectionType
	 *            the supported selection types
	 * @param tableSelectionListener
	 *            a listener for selection model
	 **********************************************************************************************/
	public TableList(ZListModel<T> list, TableLineWrapper wrapper,
			ZModel[] headers, byte[] colSizes, byte selectionType,
			TableSelectionListener<T> tableSelectionListener) {
		// _wrapper and _columnSizes must be assigned before initialize runs, because
		// initializeModelAttributes reads the wrapper's column count and the size array.
		_list = list;
		_wrapper = wrapper;
		_columnSizes = colSizes;
		_selectionType = selectionType;
		_tableSelectionListener = tableSelectionListener;
		initialize(headers);
	}

	/**********************************************************************************************
	 * Constructor
	 * 
	 * @param list
	 * @param wrapper
	 * @param tableColumnSetting
	 * @param tableSetting
	 * @param tableSelectionListener
	 **********************************************************************************************/
	public TableList(ZListModel<T> list, TableLineWrapper wrapper,
			TableColumnSetting tableColumnSetting, TableSetting tableSetting,
			TableSelectionListener<T> tableSelectionListener) {
		super();
		_list = list;
		_wrapper = wrapper;
		// The column setting is applied first because it fills _headers and both size arrays,
		// which initializeModelAttributes reads next.
		setColumnSetting(tableColumnSetting);
		// This resets CellIsEditable to false after setColumnsEditable had set it true, so only
		// the table setting's editable flag decides the final value; with a null table setting it
		// stays false.
		initializeModelAttributes();
		// Runs after the defaults so the setting's values win over the entries
		// initializeModelAttributes just stored.
		setTableSetting(tableSetting);
		_tableSelectionListener = tableSelectionListener;
	}

	private void initialize(ZModel[] headers) {
		this._zHeaders = headers;
		// Names come from each header's identifier; a null header throws NullPointerException
		// here.
		_headers = new String[headers.length];
		for (int i = 0; i < headers.length; i++) {
			_headers[i] = headers[i].getZIdentifier().getZID();
		}
		initializeModelAttributes();
	}

	/**********************************************************************************************
	 * Sets all settings from the TableColumnSetting
	 ***********************************************************************************************/
	protected void setColumnSetting(TableColumnSetting tableColumnSetting) {
		// Headers, names and both size arrays are rebuilt from the setting before the editable,
		// hideable and change-handler steps, which all index columns by the setting's own element
		// count.
		this._columnSetting = tableColumnSetting;
		this._zHeaders = getHeaders(tableColumnSetting);
		this._headers = getColumnNames(tableColumnSetting);
		this._columnSizes = getColumnSizes(tableColumnSetting);
		this._columnSizesInPixels = getColumnSizesInPixels(tableColumnSetting);
		setColumnsEditable(_columnSetting);
		setNotHideableColumns(_columnSetting);
		// handleColumnChanges appends a new handler on every call, so applying settings repeatedly
		// accumulates handlers for flagged columns.
		setHandlingColumnChanges(_columnSetting);
	}

	protected void setTableSetting(TableSetting tableSetting) {
		this._tableSetting = tableSetting;
		// A null setting leaves every attribute and the selection mode as they are.
		if (_tableSetting != null) {
			setClipboardEnabled(_tableSetting.isClipboardEnabled());
			setCellEditable(_tableSetting.isEditable());
			setHomogenous(_tableSetting.isHomogeneous());
			setInvertedOrderAtModel(_tableSetting.isInvertedOrderAtModel());
			setReorderingAllowed(_tableSetting.isReorderingAllowed());
			setScrollToSelection(_tableSetting.isScrollingToSelection());
			setSortable(_tableSetting.isSortable());
			setUseSwingTable(_tableSetting.isSwingTable());
			setTooltipEnabled(_tableSetting.isTooltipEnabled());

			// Numeric options apply only when positive, so 0 or a negative value in the setting
			// leaves the current attribute, or its absence, unchanged.
			int tableBackground = _tableSetting.getBackground();
			if (tableBackground > 0) {
				setBackground(tableBackground);
			}
			int cellHeight = _tableSetting.getCellHeight();
			if (cellHeight > 0) {
				setCellHeight(cellHeight);
			}
			int headerHeight = _tableSetting.getHeaderHeight();
			if (headerHeight > 0) {
				setHeaderHeight(headerHeight);
			}
			int preferredWidth = _tableSetting.getPreferredWidth();
			if (preferredWidth > 0) {
				setPreferredWidth(preferredWidth);
			}
			String selectionBackground = _tableSetting
					.getSelectionBackgroundColor();
			// Colour strings are stored as given; null leaves the attribute unset.
			if (selectionBackground != null) {
				setSelectionBackgroundColor(selectionBackground);
			}
			String selectionForeground = _tableSetting
					.getSelectionForegroundColor();
			if (selectionForeground != null) {
				setSelectionForegroundColor(selectionForeground);
			}

			byte selectionMode = _tableSetting.getSelectionMode();
			// A negative mode keeps the constructor's selection type; 0 or more replaces it, for
			// example 8 switches to multi-row handling.
			if (selectionMode >= 0) {
				_selectionType = selectionMode;
			}
		}
	}

	static byte[] getColumnSizes(TableColumnSetting columnSetting) {
		// Relative sizes in the setting's column order; the result length equals the setting's
		// element count.
		int noOfColumns = columnSetting.getElementCount();
		byte[] ret = new byte[noOfColumns];
		for (int i = 0; i < noOfColumns; i++) {
			ret[i] = columnSetting.getHeaderSize(i);
		}
		return ret;
	}

	/**
	 * Same layout as getColumnSizes, one pixel width per column of the setting.
	 */
	static int[] getColumnSizesInPixels(TableColumnSetting columnSetting) {
		int noOfColumns = columnSetting.getElementCount();
		int[] ret = new int[noOfColumns];
		for (int columnIndex = 0; columnIndex < noOfColumns; columnIndex++) {
			ret[columnIndex] = columnSetting
					.getHeaderPixelSize(columnIndex);
		}
		return ret;
	}

	static ZModel[] getHeaders(TableColumnSetting columnSetting) {
		int noOfColumns = columnSetting.getElementCount();
		ZModel[] ret = new ZModel[noOfColumns];
		for (int i = 0; i < noOfColumns; i++) {
			ret[i] = columnSetting.getHeader(i);
		}
		return ret;
	}

	static private String[] getColumnNames(TableColumnSetting columnSetting) {
		int noOfColumns = columnSetting.getElementCount();
		String[] ret = new String[noOfColumns];
		for (int i = 0; i < noOfColumns; i++) {
			// A header without an identifier throws NullPointerException here.
			ret[i] = columnSetting.getHeader(i).getZIdentifier().getZID();
		}
		return ret;
	}

	protected TableLineWrapper getTableLineWrapper() {
		return _wrapper;
	}

	/**********************************************************************************************
	 * Constructor
	 * 
	 * @param list
	 * @param wrapper
	 * @param headers
	 * @param colSizes
	 *            array of the relative column sizes
	 * @param selectionType
	 *            the supported selection types
	 * @param tableSelectionListener
	 *            a listener for selection model
	 * @param cutSide
	 **********************************************************************************************/
	public TableList(ZListModel<T> list, TableLineWrapper wrapper,
			String[] headers, byte[] colSizes, byte selectionType,
			TableSelectionListener<T> tableSelectionListener, int cutSide) {
		_list = list;
		_wrapper = wrapper;
		_headers = headers;
		_columnSizes = colSizes;
		_selectionType = selectionType;
		_tableSelectionListener = tableSelectionListener;
		_cutSide = cutSide;

		for (int i = 0; i < headers.length; i++) {
			_headers[i] = headers[i];
		}
		// Each name is wrapped as a constant string so a cursor on the header line can return a
		// model.
		_zHeaders = new ZConstantString[headers.length];
		for (int i = 0; i < headers.length; i++) {
			_zHeaders[i] = ZConstantString.getConstant(_headers[i]);
		}
		// Runs last because it reads _cutSide, _columnSizes and the wrapper's column count, all
		// set above.
		initializeModelAttributes();
	}

	public void setUseSwingTable(boolean useSwingTable) {
		// Shaping is stored as 2 for the Swing table and 1 otherwise.
		int shaping = 1;
		if (useSwingTable) {
			shaping = 2;
		}
		_modelAttributes.put(new ZInteger(
				ZConstantString.getConstant("Shaping"), shaping));
	}

	public void setCellEditable(boolean editable) {
		_modelAttributes.put(new ZBoolean(
				ZConstantString.getConstant("CellIsEditable"), editable));
	}

	public void setCellHeight(int height) {
		_modelAttributes.put(new ZInteger(
				ZConstantString.getConstant("CellHeight"), height));
	}

	public void setBackground(int background) {
		_modelAttributes.put(new ZInteger(
				ZConstantString.getConstant("Background"), background));
	}

	/**********************************************************************************************
	 * This method marks the given columns as editable table columns
	 * 
	 * @param columns
	 *            int array with the columns that should be editable
	 **********************************************************************************************/
	public void setColumnsEditable(int[] columns) {
		// With no headers nothing is stored and cell editing stays as it was.
		if (this._headers.length == 0) {
			return;
		}
		// Turns on cell editing for the whole table even when the array matches no column.
		setCellEditable(true);
		ZList<ZBoolean> columnsEditable = new ZList<ZBoolean>(
				ZConstantString.getConstant("ColumnsEditable"));
		for (int i = 0; i < this._headers.length; i++) {
			// Column numbers are 1-based here: {1, 3} marks the first and third headers editable
			// and every other header not editable.
			if (isColumnEditable(columns, i + 1)) {
				columnsEditable.addElement(new ZBoolean(ZConstantString
						.getConstant(this._headers[i]), true));
			} else {
				columnsEditable.addElement(new ZBoolean(ZConstantString
						.getConstant(this._headers[i]), false));
			}
		}
		((ZKeyedList<ZModel>) this.getModelAttributes())
				.put(columnsEditable);
	}

	/**
	 * This method marks the given columns as not hideable table columns
	 * 
	 * @param columns
	 *            int array with the columns that should not be hideable
	 **/
	public void setNotHideableColumns(int[] columns) {
		// With no headers nothing is stored.
		if (this._headers.length == 0) {
			return;
		}
		ZList<ZBoolean> columnsHideable = new ZList<ZBoolean>(
				ZConstantString.getConstant("ColumnsHideable"));
		for (int i = 0; i < this._headers.length; i++) {
			// Unlike setColumnsEditable, indexes here are 0-based: {0} keeps the first header from
			// being hidden, and every unlisted column is marked hideable.
			if (isColumnNotHideable(columns, i)) {
				columnsHideable.addElement(new ZBoolean(ZConstantString
						.getConstant(this._headers[i]), false));
			} else {
				columnsHideable.addElement(new ZBoolean(ZConstantString
						.getConstant(this._headers[i]), true));
			}
		}
		((ZKeyedList<ZModel>) this.getModelAttributes())
				.put(columnsHideable);
	}

	/**********************************************************************************************
	 * Determine if the given column is not hideable
	 * 
	 * @param nonHideableColumns
	 *            int array with the columns that should not be hideable
	 * @param column
	 *            column that should be checked
	 * @return true if the given column is not hideable; otherwise false
	 **********************************************************************************************/
	private boolean isColumnNotHideable(int[] nonHideableColumns,
			int column) {
		// Linear scan; an empty array gives false for every column.
		for (int i = 0; i < nonHideableColumns.length; i++) {
			if (nonHideableColumns[i] == column) {
				return true;
			}
		}
		return false;
	}

	private boolean isColumnEditable(int[] editableColumns, int column) {
		for (int i = 0; i < editableColumns.length; i++) {
			if (editableColumns[i] == column) {
				return true;
			}
		}
		return false;
	}

	private void setColumnsEditable(TableColumnSetting columnSetting) {
		// Cell editing is switched on for the whole table regardless of how many columns are
		// editable; the entries are keyed by each column's identifier from the setting rather than
		// by header name.
		setCellEditable(true);
		ZList<ZBoolean> columnsEditable = new ZList<ZBoolean>(
				ZConstantString.getConstant("ColumnsEditable"));
		int noOfColumns = columnSetting.getElementCount();
		for (int i = 0; i < noOfColumns; i++) {
			ZModel currentHeader = columnSetting.getHeader(i);
			ZIdentifierModel columnId = currentHeader.getZIdentifier();
			if (columnSetting.isEditable(i)) {
				columnsEditable.addElement(new ZBoolean(columnId, true));
			} else {
				columnsEditable.addElement(new ZBoolean(columnId, false));
			}
		}
		((ZKeyedList<ZModel>) this.getModelAttributes())
				.put(columnsEditable);
	}

	private void setNotHideableColumns(TableColumnSetting columnSetting) {
		// Keyed by column identifier like setColumnsEditable, with true for each column the
		// setting marks hideable.
		ZList<ZBoolean> columnsHideable = new ZList<ZBoolean>(
				ZConstantString.getConstant("ColumnsHideable"));
		int noOfColumns = columnSetting.getElementCount();
		for (int i = 0; i < noOfColumns; i++) {
			ZModel currentHeader = columnSetting.getHeader(i);
			ZIdentifierModel columnId = currentHeader.getZIdentifier();
			if (columnSetting.isHideable(i)) {
				columnsHideable.addElement(new ZBoolean(columnId, true));
			} else {
				columnsHideable.addElement(new ZBoolean(columnId, false));
			}
		}
		((ZKeyedList<ZModel>) this.getModelAttributes())
				.put(columnsHideable);
	}

	protected void setHandlingColumnChanges(TableColumnSetting columnSetting) {
		int noOfColumns = columnSetting.getElementCount();
		// Indexes are 0-based positions in the setting; each flagged column must be below the
		// wrapper's column count or handleColumnChanges throws.
		for (int i = 0; i < noOfColumns; i++) {
			if (columnSetting.isHandlingColumnChanges(i)) {
				handleColumnChanges(i);
			}
		}
	}

	public void setSortable(boolean sortable) {
		_modelAttributes.put(new ZBoolean(
				ZConstantString.getConstant("Sortable"), sortable));
	}

	public void setColumnsHideable(boolean hideable) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("Hideable"), hideable));
	}

	public void setStickyHideableColumnsPopup(boolean sticky) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("HideablePopupSticky"), sticky));
	}

	public void setHomogenous(boolean homogenous) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("Homogeneous"), homogenous));
	}

	/**********************************************************************************************
	 * @see de.melletor.ZModels.ZModel#getModelType()
	 **********************************************************************************************/
	public byte getModelType() {
		return ZModelTypes.zHomogeneousList;
	}

	private void initializeModelAttributes() {
		// CutSide, CellIsEditable (false) and ScrollRow are written on every call; the two size
		// lists only under the conditions below.
		_modelAttributes.put(new ZInteger(ZConstantString
				.getConstant("CutSide"), _cutSide));
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("CellIsEditable"), false));
		ZList<ZByte> columnSizes = new ZList<ZByte>(
				ZConstantString.getConstant("ColumnsSizes"));
		// Both loops run to the wrapper's column count while indexing _headers and the size
		// arrays, so the wrapper must report no more columns than there are headers.
		int elementCount = _wrapper.getElementCount();
		// Relative sizes are published only when there is exactly one per header; otherwise no
		// ColumnsSizes entry is stored.
		if (_columnSizes != null && _headers.length == _columnSizes.length) {
			for (int i = 0; i < elementCount; i++) {
				columnSizes.addElement(new ZByte(ZConstantString
						.getConstant(_headers[i]), _columnSizes[i]));
			}
			_modelAttributes.put(columnSizes);
		}
		ZList<ZInteger> columnSizesInPixels = new ZList<ZInteger>(
				ZConstantString.getConstant("ColumnsSizesInPixels"));
		if (_columnSizesInPixels != null
				&& _headers.length == _columnSizesInPixels.length) {
			int sum = 0;
			for (int i = 0; i < elementCount; i++) {
				columnSizesInPixels.addElement(new ZInteger(ZConstantString
						.getConstant(_headers[i]), _columnSizesInPixels[i]));
				sum += _columnSizesInPixels[i];
			}
			// Example: widths {120, 0, 80} sum to 200 and are stored; {0, 0, 0} sums to 0, so no
			// ColumnsSizesInPixels entry is stored.
			if (sum > 0) {
				_modelAttributes.put(columnSizesInPixels);
			}
		}
		// ScrollRow starts at -1; scrollToRow later changes this same object's value instead of
		// storing a new entry.
		_modelAttributes.put(new ZInteger(ZConstantString
				.getConstant("ScrollRow"), -1));
	}

	/**********************************************************************************************
	 * @see de.melletor.ZModels.ZModel#getModelAttributes()
	 **********************************************************************************************/
	public ZKeyedListModel<ZModel> getModelAttributes() {
		return _modelAttributes;
	}

	public void setModelAttributes(ZKeyedList<ZModel> modelAttributes) {
		// Replaces the whole map; scrollToRow then needs a ScrollRow entry in the new map, or its
		// cast value is null.
		_modelAttributes = modelAttributes;
	}

	/**********************************************************************************************
	 * Gets the types of selection supported by this model.
	 * 
	 * @return byte mask supported selection types
	 **********************************************************************************************/
	public byte getSupportedSelectionTypes() {
		return _selectionType;
	}

	/**********************************************************************************************
	 * determine the selection type the given table currently has (row / cell /
	 * multi row selection possible)
	 * 
	 * @return byte key for the selection type
	 **********************************************************************************************/
	public byte getSelectionType() {
		// Multi-row mode (8) wins outright; otherwise the stored selection decides: 4 (cell) once
		// a column is selected, and 1 (row) otherwise, including when nothing is selected at all.
		if (_selectionType == 8) {
			return _selectionType;
		}
		if (_selectedCol == -1 && _selectedRow == -1) {
			return 1;
		} else if (_selectedCol == -1) {
			return 1;
		} else {
			return 4;
		}
	}

	/**********************************************************************************************
	 * get the selected row
	 * 
	 * @return int value of the selected row (-1 = no selection)
	 **********************************************************************************************/
	public int getSelectedRow() {
		return _selectedRow;
	}

	/**********************************************************************************************
	 * get the selected column
	 * 
	 * @return int value of the selected column (-1 = no selection)
	 **********************************************************************************************/
	public int getSelectedColumn() {
		return _selectedCol;
	}

	/**********************************************************************************************
	 * Select row with given index
	 * 
	 * @param invoker
	 *            ZMethodInvoker
	 * @param row
	 *            index of selected row
	 **********************************************************************************************/
	public void selectRow(ZMethodInvoker invoker, int row)
			throws ZLockingException, IndexOutOfBoundsException {
		// Unlike selectRow(int, boolean), this leaves _selectedRows alone and fires no model
		// event; only the single selection listener is told.
		_selectedRow = calculateSelectedRow(row);
		this.selectionChanged();
	}

	/**********************************************************************************************
	 * Select row with given index
	 * 
	 * @param row
	 *            index of selected row
	 * @param informListeners
	 **********************************************************************************************/
	public void selectRow(int row, boolean informListeners) {
		// The caller's row is mirrored first: with inverted order and 10 elements, row 0 is stored
		// as list index 9.
		_selectedRow = calculateSelectedRow(row);
		_selectedRows = new int[] { _selectedRow };
		// The model event goes out before any listener is called and carries the stored list
		// index.
		this
				.fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
						this, HomogeneousListModelChangedEvent.typeSelection, _selectedRow));
		if (informListeners) {
			this.selectionChanged();
		}
		// In mode 8 the raw row is passed on, because selectRows mirrors it itself; passing
		// _selectedRow would mirror it twice.
		if (this.getSelectionType() == 8) {
			this.selectRows(new int[] { row }, informListeners);
		}
	}

	private int calculateSelectedRow(int row) {
		// Not range-checked; with inverted order and 10 elements, rows 0 to 9 map to 9 down to 0.
		int selectedRow = row;
		if (_invertedOrder) {
			selectedRow = _list.getElementCount() - 1 - row;
		}
		return selectedRow;
	}

	/**********************************************************************************************
	 * @param listener
	 **********************************************************************************************/
	public void setTableSelectionListener(TableSelectionListener<T> listener) {
		_tableSelectionListener = listener;
	}

	/**********************************************************************************************
	 * @param multiSelectionListener
	 **********************************************************************************************/
	public void setTableMultiSelectionListener(
			TableMultiSelectionListener<T> multiSelectionListener) {
		_tableMultiSelectionListener = multiSelectionListener;
	}

	/**********************************************************************************************
	 * When you switch on the automatic update, the table list will automatically
	 * notify its listener upon modelChanged().
	 * 
	 * @param switchOn
	 *            turns automatic update on/off (default=on)
	 **********************************************************************************************/
	public void updateAutomatic(boolean switchOn) {
		_updateAutomatic = switchOn;
	}

	/**********************************************************************************************
	 * Notify the given selection listener (if present)
	 **********************************************************************************************/
	protected void selectionChanged() {
		// The listener receives type, row and column read fresh from the fields, so callers must
		// update those fields before calling this.
		if (_tableSelectionListener != null) {
			byte t = getSelectionType();
			int r = getSelectedRow();
			int c = getSelectedColumn();
			_tableSelectionListener.selectionChanged(this, t, r, c);
		}
	}

	/**********************************************************************************************
	 * Notify the given multi selection listener (if present)
	 **********************************************************************************************/
	protected void multiSelectionChanged() {
		if (_tableMultiSelectionListener != null) {
			// Same pattern for the multi listener, passing the stored row array itself.
			byte t = getSelectionType();
			int[] rows = getSelectedRows();
			int c = getSelectedColumn();
			_tableMultiSelectionListener.selectionChanged(this, t, rows, c);
		}
	}

	/**********************************************************************************************
	 * Sets the column with the given column index to selected
	 * 
	 * @param invoker
	 *            ZMethodInvoker
	 * @param column
	 *            index of selected column
	 **********************************************************************************************/
	public void selectColumn(ZMethodInvoker invoker, int column)
			throws ZLockingException, IndexOutOfBoundsException {
		// The column is stored as given; no mirroring applies to columns.
		_selectedCol = column;
		this.selectionChanged();
	}

	/**********************************************************************************************
	 * Sets the table cell with the given row index and column index to selected
	 * 
	 * @param invoker
	 *            ZMethodInvoker
	 * @param row
	 *            index of selected row
	 * @param column
	 *            index of selected column
	 **********************************************************************************************/
	public void selectCell(ZMethodInvoker invoker, int row, int column)
			throws ZLockingException, IndexOutOfBoundsException {
		// Row is mirrored for inverted order and the column stored as given, so getSelectionType
		// reports 4 afterwards unless the mode is 8.
		_selectedRow = calculateSelectedRow(row);
		_selectedCol = column;
		this.selectionChanged();
	}

	/**********************************************************************************************
	 * Deselect all selected elements / cells
	 * 
	 * @param invoker
	 *            ZMethodInvoker
	 **********************************************************************************************/
	public void deselect(ZMethodInvoker invoker) throws ZLockingException {
		// All three selection fields are cleared before notifying, so listeners see -1, -1 and an
		// empty array.
		_selectedRow = -1;
		_selectedCol = -1;
		_selectedRows = new int[] {};
		this.selectionChanged();
		// The multi listener is told only in mode 8, after the single listener.
		if (this.getSelectionType() == 8) {
			this.multiSelectionChanged();
		}
		// The model event with index -1 goes out last, after both listeners.
		this
				.fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
						this, HomogeneousListModelChangedEvent.typeSelection, -1));
	}

	/**********************************************************************************************
	 * Deselect currently selected row
	 **********************************************************************************************/
	public void deselectRow() throws ZLockingException {
		deselect(null); // currently ignore the ZmethodInvoker
	}

	/**********************************************************************************************
	 * Deselect all selected elements / cells
	 **********************************************************************************************/
	public void deselect() throws ZLockingException {
		deselect(null); // currently ignore the ZmethodInvoker
	}

	private int[] calculateSelectedRows(int[] selectedRows) {
		// Without inversion the caller's array itself is returned and stored, so later changes to
		// that array show in the selection; with inversion a new array is built, e.g. {0, 2} in a
		// 5-element list becomes {4, 2}.
		int[] realIndexes = selectedRows;
		if (_invertedOrder) {
			realIndexes = new int[selectedRows.length];
			for (int i = 0; i < selectedRows.length; i++) {
				realIndexes[i] = _list.getElementCount() - 1 - selectedRows[i];
			}
		}
		return realIndexes;
	}

	/**********************************************************************************************
	 * Row actions are ignored.
	 **********************************************************************************************/
	public void actionOnRow(ZMethodInvoker invoker, int i) {
	}

	/**********************************************************************************************
	 * Column actions are ignored.
	 **********************************************************************************************/
	public void actionOnColumn(ZMethodInvoker invoker, int j) {
	}

	/**********************************************************************************************
	 * Cell actions are ignored.
	 **********************************************************************************************/
	public void actionOnCell(ZMethodInvoker invoker, int i, int j) {
	}

	/**********************************************************************************************
	 * @see de.melletor.ZTypes.ZComplexType#fireModelChangedEvent(de.melletor.ZModels.Event.ModelChangedEvent)
	 **********************************************************************************************/
	public void fireModelChangedEvent(ModelChangedEvent e) {
		// Only delegates, exposing event firing to the inner handler classes and to callers
		// outside this class.
		super.fireModelChangedEvent(e);
	}

	/***********************************************************************************************
	 * @see de.melletor.ZTypes.ZComplexType#addModelChangedListener(de.melletor.ZModels.Event.ModelChangedListener)
	 **********************************************************************************************/
	public synchronized void addModelChangedListener(ModelChangedListener l) {
		// The check is taken before adding, so the list subscription and cell handlers are set up
		// only when the table goes from no listeners to one. Synchronized on the table like
		// handleColumnChanges and the remove method.
		boolean listening = areModelChangedListenersRegistered();
		super.addModelChangedListener(l);
		if (!listening) {
			_list.addModelChangedListener(this);
			registerTableChangeHandlers();
		}
	}

	/**********************************************************************************************
	 * @see de.melletor.ZTypes.ZComplexType#removeModelChangedListener(de.melletor.ZModels.Event.ModelChangedListener)
	 **********************************************************************************************/
	public synchronized void removeModelChangedListener(ModelChangedListener l) {
		super.removeModelChangedListener(l);
		// Once the last listener is gone the table drops its list subscription and the cell
		// handlers' registrations.
		if (!areModelChangedListenersRegistered()) {
			_list.removeModelChangedListener(this);
			unregisterTableChangeHandlers();
		}
	}

	/**********************************************************************************************
	 * @see de.melletor.ZModels.Event.ModelChangedListener#modelChanged(de.melletor.ZModels.Event.ModelChangedEvent)
	 **********************************************************************************************/
	public void modelChanged(ModelChangedEvent e) {
		// With automatic update off the event is dropped entirely, including the re-registration
		// of cell handlers below.
		if (!_updateAutomatic) {
			return;
		}

		// Only list-typed events from a list source get index-precise handling; any other event
		// produces a general event at index 0.
		if ((e instanceof ListModelChangedEvent)
				&& (e.getSource() instanceof ZListModel<?>)) {
			handleInputListEvent(e);
		} else {
			// The data in the input model (like the wrapper?) has most likely
			// changed.
			// assume anything can have changed: so do a complete redraw.
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
					this, HomogeneousListModelChangedEvent.typeGeneral, 0));
		}
		// Cell handlers are re-attached after every accepted event because inserted, removed or
		// replaced rows change which cell models a column holds; registering removes the old
		// registrations first.
		registerTableChangeHandlers();
	}

	private void doActualizeSelectionForInsert(int insertionPoint,
			int oldSelection) {
		// Only single-row mode (1) adjusts _selectedRow; cell mode (4) keeps its row unchanged.
		if (this.getSelectionType() == 1) {
			_selectedRow = getSelectedRowAfterInsert(oldSelection,
					insertionPoint);
		}
	}

	private void doActualizeMultiSelectionForInsert(int insertPoint,
			int[] multiSelection) {
		// Only mode 8 rewrites the multi selection.
		if (this.getSelectionType() == 8) {
			_selectedRows = actualizeSelectedRowsAfterInsert(multiSelection,
					insertPoint);
		}
	}

	private void doActualizeSelectionForRemove(int removePoint, int oldSelection) {
		// Same restriction as for inserts: only single-row mode shifts _selectedRow.
		if (this.getSelectionType() == 1) {
			_selectedRow = getSelectedRowAfterRemove(oldSelection, removePoint);
		}
	}

	private void doActualizeMultiSelectionForRemove(int removePoint,
			int[] multiSelection) {
		if (this.getSelectionType() == 8) {
			_selectedRows = actualizeSelectedRowsAfterRemove(multiSelection,
					removePoint);
		}
	}

	boolean isTableSelected() {
		// Cell mode (4) falls through both branches and counts as not selected, so
		// fireSelectionChangedEvent deselects in that mode.
		if (this.getSelectionType() == 1) {
			if (_selectedRow != -1) {
				return true;
			}
		} else if (this.getSelectionType() == 8) {
			if (_selectedRows != null && _selectedRows.length > 0) {
				return true;
			}
		}
		return false;
	}

	/**********************************************************************************************
	 * @param oldSelection
	 * @param newSelection
	 * @return true if the two selections differ
	 **********************************************************************************************/
	boolean isTableSelectionChanged(int[] oldSelection, int[] newSelection) {
		// Arrays are compared element by element in order: {1, 2} against {2, 1} counts as
		// changed, as do a null against a non-null array and arrays of different length; two nulls
		// do not.
		if (oldSelection == null && newSelection == null) {
			return false;
		}
		if ((oldSelection != null && newSelection != null)
				&& oldSelection.length == newSelection.length) {
			int selectionLength = oldSelection.length;
			for (int i = 0; i < selectionLength; i++) {
				if (oldSelection[i] != newSelection[i]) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	private int[] getSelectedRowsAsArray() {
		// Puts both modes in array form for comparison; single-row mode yields {row}, and cell
		// mode falls back to {-1}.
		int[] ret = { -1 };
		if (this.getSelectionType() == 1) {
			ret = new int[] { this.getSelectedRow() };
		} else if (this.getSelectionType() == 8) {
			ret = this.getSelectedRows();
		}
		return ret;
	}

	private void handleInputListEvent(ModelChangedEvent e) {
		ListModelChangedEvent event = (ListModelChangedEvent) e;
		// The selection is captured before any adjustment so fireSelectionChangedEvent can compare
		// the state before and after.
		int oldSelectedRow = this.getSelectedRow();
		int[] oldSelectedRows = this.getSelectedRows();
		switch (event.getTypeList()) {
		case ListModelChangedEvent.typeAdd:
			// An add is reported as an insert at the event's index without touching the selection.
			this
					.fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
							this, HomogeneousListModelChangedEvent.typeInsert, event.getIndex()));
			break;
		case ListModelChangedEvent.typeInsert:
			int index = event.getIndex();
			doActualizeSelectionForInsert(index, oldSelectedRow);
			doActualizeMultiSelectionForInsert(index, oldSelectedRows);
			// An insert at the last index, e.g. index 4 when the list now reports 5 elements, is
			// sent as a precise insert; an earlier index shifts later rows, so a general event is
			// fired instead.
			if (index == _list.getElementCount() - 1) {
				this
						.fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
								this, HomogeneousListModelChangedEvent.typeInsert, event.getIndex()));
			} else {
				this
						.fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
								this, HomogeneousListModelChangedEvent.typeGeneral, event.getIndex()));
			}
			this.fireSelectionChangedEvent(oldSelectedRows);
			break;
		case ListModelChangedEvent.typeReplace:
			// A replace keeps the selection and only reports the row.
			this
					.fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
							this, HomogeneousListModelChangedEvent.typeReplace, event.getIndex()));
			break;
		case ListModelChangedEvent.typeRemove:
			// Selection indexes are shifted before the remove event is fired, so listeners
			// reacting to it already see the adjusted selection.
			doActualizeSelectionForRemove(event.getIndex(), oldSelectedRow);
			doActualizeMultiSelectionForRemove(event.getIndex(),
					oldSelectedRows);
			this
					.fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
							this, HomogeneousListModelChangedEvent.typeRemove, event.getIndex()));
			// an empty list has nothing left to select
			if (_list != null && _list.getElementCount() == 0) {
				this.deselect();
			} else {
				// The shifted selection is compared with the old one and announced, or cleared
				// when nothing counts as selected anymore.
				this.fireSelectionChangedEvent(oldSelectedRows);
			}
			break;
		default:
			// Any other list event type is ignored here; modelChanged still re-registers the cell
			// handlers afterwards.
			break;
		}

	}

	public void fireSelectionChangedEvent(int[] oldSelectedRows) {
		printSelectedRows();
		// Single-row mode sends the row index and mode 8 sends the array; an unchanged selection
		// sends nothing. When nothing counts as selected, deselect clears and notifies even if the
		// selection was already empty.
		if (this.isTableSelected()) {
			if (this.isTableSelectionChanged(oldSelectedRows,
					getSelectedRowsAsArray())) {
				if (this.getSelectionType() == 1) {
					this
							.fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
									this, HomogeneousListModelChangedEvent.typeSelection, this._selectedRow));
				} else if (this.getSelectionType() == 8) {
					this
							.fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
									this, HomogeneousListModelChangedEvent.typeSelection, this._selectedRows));
				}
			}
		} else {
			this.deselect();
		}
	}

	private void printSelectedRows() {
		// Debug logging only; cell mode logs nothing.
		if (this.getSelectionType() == 1) {
			_log.debug("**selected row " + this._selectedRow);

		} else if (this.getSelectionType() == 8) {
			if (_selectedRows.length == 0) {
				_log.debug("**No selected rows");
			} else {
				_log.debug("**selected rows "
						+ Arrays.toString(_selectedRows));
			}
		}
	}

	public void redraw() {
		// Fires a general event at index 0, the same event modelChanged uses for changes that do
		// not come from the list.
		fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
				HomogeneousListModelChangedEvent.typeGeneral, 0));
	}

	/***********************************************************************************************
	 * @param index
	 */
	public void redraw(int index) {
		int realIndex = index;
		// The caller's index is mirrored like a selection: with inverted order and 8 elements,
		// index 2 becomes list index 5, reported as a replace.
		if (!_invertedOrder) {
			realIndex = index;
		} else {
			realIndex = _list.getElementCount() - 1 - index;
		}
		fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
				HomogeneousListModelChangedEvent.typeReplace, realIndex));
	}

	/**********************************************************************************************
	 * @see de.melletor.ZModels.ZHomogeneousListModel#createCursor()
	 **********************************************************************************************/
	public ZHomogeneousListCursorModel createCursor() {
		// need to use a renderedCursor?
		if (_wrapper instanceof RenderedTableLineWrapper) {
			// Each call returns a fresh cursor at position 0; the rendered variant adds per-cell
			// rendering properties.
			return new RenderedTableListCursor();
		}
		// ok, we don't need rendering, use the standard cursor...
		return new TableListCursor();
	}

	/**********************************************************************************************
	 * Register all change handlers already associated
	 **********************************************************************************************/
	protected void registerTableChangeHandlers() {
		// Nothing to do until handleColumnChanges has created the list.
		if (_changeHandlers == null) {
			return;
		}

		// addAsListener forgets the cells it remembered, so without removing first the old cells
		// would stay registered and could no longer be removed.
		unregisterTableChangeHandlers();

		int size = _changeHandlers.size();
		for (int i = 0; i < size; i++) {
			(_changeHandlers.get(i)).addAsListener();
		}
	}

	/**********************************************************************************************
	 * Unregister all change handlers already associated
	 **********************************************************************************************/
	protected void unregisterTableChangeHandlers() {
		if (_changeHandlers == null) {
			return;
		}
		int size = _changeHandlers.size();
		for (int i = 0; i < size; i++) {
			_changeHandlers.get(i).removeAsListener();
		}
	}

	/**
	 * Notify this tableList if an element in a cell of the given column
	 * changes its value. Every cell element of the column is listened to, so
	 * this functionality has to be turned on explicitly with this method.
	 * 
	 * @param column
	 */
	public synchronized void handleColumnChanges(int column) {
		if (_changeHandlers == null) {
			// create it just in time
			_changeHandlers = Collections
					.synchronizedList(new ArrayList<TableList<T>.TableColumnChangeHandler>());
		}
		// Columns are 0-based and checked against the wrapper's column count: column 3 with 3
		// columns throws ArrayIndexOutOfBoundsException.
		if (column >= _wrapper.getElementCount()) {
			throw new ArrayIndexOutOfBoundsException(column);
		}
		// The new handler listens to no cell yet; it attaches at the next
		// registerTableChangeHandlers, on the first table listener or the next accepted list
		// event.
		_changeHandlers.add(new TableColumnChangeHandler(this, column));
	}

	/**********************************************************************************************
	 * Cursor supporting rendered list lines
	 **********************************************************************************************/
	class RenderedTableListCursor extends TableListCursor
			implements
				ZRenderedListCursorModel {
		private static final long serialVersionUID = 1L;

		RenderedTableListCursor() {
			super();
		}

		/**
		 * @see de.melletor.ZModels.ZRenderedListCursorModel#getRenderingProperties(int)
		 */
		public Properties getRenderingProperties(int column) {
			if (_wrapper instanceof RenderedTableLineWrapper) {
				int pos = _pos;
				// With inverted order and 6 elements, cursor position 1 reads list row 4.
				if (_invertedOrder) {
					pos = _list.getElementCount() - _pos - 1;
				}
				// On the header line, _pos -1 gives -1 here without inversion; with inversion it
				// gives the element count and the bounds check below returns null, so the header
				// line never gets rendering properties.
				if (pos == -1) {
					return null;
				}
				try {
					if (_list == null
							|| _list.getElementCount() - 1 < pos) {
						return null;
					}
					ZModel rowModel = _list.getElementAt(pos);
					ZModel cellModel = _wrapper.getElementAt(_list
							.getElementAt(pos), column, pos);
					return ((RenderedTableLineWrapper) _wrapper)
							.getRenderingProperties(rowModel, cellModel, pos,
									column);

				} catch (Exception e) {
					// Any failure is logged with its row and column and yields null properties for
					// that cell only.
					_log
							.error("Attention: Error in getRenderingProperties at Row: "
									+ pos + " Column:" + column, e);
					e.printStackTrace();
					return null;
				}
			}
			return null;
		}

	}

	/**********************************************************************************************
	 * Cursor pointing to TableList lines/cells
	 **********************************************************************************************/
	class TableListCursor extends ZType
			implements
				ZHomogeneousListCursorModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Cursor position in caller row order; -1 is the header line, set by moveToDefinition.
		 */
		protected int _pos = 0;

		/**
		 * @return the number of lines in the list
		 */
		public int getListElementCount() {
			return _list.getElementCount();
		}

		/**
		 * @return the number of columns
		 */
		public int getElementCount() {
			// The number of columns per row comes from the wrapper, not from the headers.
			return _wrapper.getElementCount();
		}

		/**
		 * @see de.melletor.ZModels.ZListModel#getElementAt(int)
		 */
		public ZModel getElementAt(int col)
				throws ArrayIndexOutOfBoundsException {
			// The mapping is chosen on every read, so a change of _invertedOrder affects the next
			// read.
			if (!_invertedOrder) {
				return getElementAtNormal(col);
			} else {
				return getElementAtInverted(col);
			}
		}

		private ZModel getElementAtInverted(int col) {
			int count = _list.getElementCount();
			// Example with 5 elements: _pos 0 reads row 4, _pos 4 reads row 0, _pos -1 gives 5 and
			// returns the header, and _pos 5 gives -1.
			int invPos = count - _pos - 1;
			if (invPos == count) {
				return _zHeaders[col];
			}

			// A position past the list returns a placeholder text model and schedules one delayed
			// redraw.
			if (invPos < 0) {
				runRedraw();
				return new ZString("invalid invIndex " + invPos);
			}

			ZModel model = null;
			try {
				model = _wrapper.getElementAt(_list.getElementAt(invPos),
						col, invPos);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (model == null) {
				model = _nullModel;
			}
			return model;
		}

		private ZModel getElementAtNormal(int col) {
			if (_pos == -1) {
				return _zHeaders[col];
			}

			// A position at or past the element count returns a text model naming the index and
			// schedules one delayed redraw.
			if (_pos >= _list.getElementCount()) {
				runRedraw();
				return new ZString("Invalid index: " + _pos);
			}

			ZModel model = null;
			try {
				model = _wrapper.getElementAt(_list.getElementAt(_pos), col,
						_pos);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (model == null) {
				model = _nullModel;
			}

			return model;
		}

		private void runRedraw() {
			// The check-and-set runs under a lock on the Redraw class, which every table shares,
			// while the flag itself belongs to this table; only the first caller per table starts
			// a thread.
			synchronized (Redraw.class) {
				if (_redrawRunning) {
					return;
				}
				_redrawRunning = true;
			}
			// The redraw runs on a new thread named after the list's identifier, so the read that
			// triggered it returns at once.
			new Thread(new Redraw(), "Redraw table: "
					+ _list.getZIdentifier()).start();
		}

		public void moveTo(int pos) throws IndexOutOfBoundsException {
			// Only an empty list is rejected; any other position, even one past the end, is
			// accepted and handled later by getElementAt.
			if (_list.getElementCount() == 0) {
				// programming error: can not move to invalid positions...
				_log
						.warn("Attention: someone tried to move curser to invalid position!");
				throw new IndexOutOfBoundsException("Requested element " + pos
						+ ", list contains only " + _list.getElementCount()
						+ " elements.");
			}
			this._pos = pos;
		}

		/**
		 * Moves the cursor to the header line.
		 */
		public void moveToDefinition() {
			_pos = -1;
		}

		public Enumeration<ZModel> elements() {
			return null;
		}

		/**
		 * @see de.melletor.ZTypes.ZType#isConstant()
		 */
		public boolean isConstant() {
			return false;
		}
	}

	/**********************************************************************************************
	 * Handle ModelChangedEvents from wrapped column items
	 **********************************************************************************************/
	class TableColumnChangeHandler implements ModelChangedListener {
		/**
		 * 0-based column whose cells this handler listens to.
		 */
		private int _column;
		private TableList<T> _tableList;

		/**
		 * Cells this handler registered on, guarded by its own monitor; removeAsListener only
		 * reaches cells recorded here.
		 */
		private ArrayList<ZModel> _cellElements = new ArrayList<ZModel>();

		TableColumnChangeHandler(TableList<T> tableList, int column) {
			this._column = column;
			this._tableList = tableList;
		}

		void addAsListener() {
			synchronized (_cellElements) {
				// Forgetting the earlier cells here is why registerTableChangeHandlers removes the
				// old registrations first.
				_cellElements.clear();
			}

			// The rows are first gathered into a separate ZList, and the loop runs over that
			// list's size and elements.
			ZList<T> listCopy = new ZList<T>();
			listCopy.addContentsOf(_list);

			int size = listCopy.getElementCount();
			for (int i = 0; i < size; i++) {
				try {
					ZModel cellElement = _wrapper.getElementAt(listCopy
							.getElementAt(i), this._column, i);
					// Cells already listening to this handler are skipped and not recorded, so
					// removeAsListener will not remove them.
					if (!cellElement.isModelChangedListener(this)) {
						if (_log.isTraceEnabled()) {
							_log.trace("adding as listener at row " + i
									+ ", column " + this._column);
						}
						cellElement.addModelChangedListener(this);
						// The recorded list and the shared counter change together under the same
						// lock.
						synchronized (_cellElements) {
							_cellElements.add(cellElement);
							changeHandlersActiveRegistrations++;
						}
					}
				} catch (Exception ex) {
					// A failing cell is printed and skipped; the remaining rows still register.
					ex.printStackTrace();
				}
			}
		}

		void removeAsListener() {
			synchronized (_cellElements) {
				int size = _cellElements.size();
				for (int i = 0; i < size; i++) {
					try {
						ZModel model = _cellElements.get(i);
						// The counter drops only when the cell still reports this handler as a
						// listener; the recorded list itself is cleared by the next addAsListener.
						if (model.isModelChangedListener(this)) {
							model.removeModelChangedListener(this);
							changeHandlersActiveRegistrations--;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}

		int getRow(ZModel model) {
			// Finds the row by identity (==), not equals, scanning the live list; returns -1 when
			// no row's cell in this column is that object.
			int size = _list.getElementCount();
			for (int i = 0; i < size; i++) {
				try {
					if (_wrapper.getElementAt(_list.getElementAt(i),
							this._column, i) == model) {
						return i;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return -1;
		}

		public void modelChanged(ModelChangedEvent e) {
			// The raw list index goes straight into the replace event; no inverted-order mapping
			// is applied.
			int index = getRow(e.getSource());
			if (index < 0) {
				// Unknown sources are only reported on standard error, and no event is fired.
				System.err
						.println("<TableChangeHandler> modelChangedEvent for unknown line "
								+ index);
			} else {
				_tableList
						.fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
								_tableList, HomogeneousListModelChangedEvent.typeReplace, index));
			}
		}
	}

	@Deprecated
	public boolean isInvertedOrder() {
		return _invertedOrder;
	}

	@Deprecated
	public void setInvertedOrder(boolean invertedOrder) {
		// This flag drives all index mirroring in this class; the attribute written by
		// setInvertedOrderAtModel does not change it.
		_invertedOrder = invertedOrder;
	}

	/**********************************************************************************************
	 * Sets that the order is inverted at the model. For example for tables, so
	 * they don't have to invert the order themselves.
	 **********************************************************************************************/
	public void setInvertedOrderAtModel(boolean newValue) {
		// Only the InvertedOrder attribute is written; _invertedOrder stays as it is.
		ZKeyedList<ZModel> attributes = (ZKeyedList<ZModel>) this
				.getModelAttributes();
		ZBoolean invertedOrder = new ZBoolean(ZConstantString
				.getConstant("InvertedOrder"), newValue);
		// If the attribute map was set to null, a fresh unnamed map holding just this entry takes
		// its place.
		if (attributes != null) {
			attributes.put(invertedOrder);
		} else {
			attributes = new ZKeyedList<ZModel>();
			attributes.put(invertedOrder);
			this.setModelAttributes(attributes);
		}
	}

	/**********************************************************************************************
	 * @return true if it was set to inverted ordering at the model. For example
	 *         for tables, so they don't have to invert the order themselves.
	 **********************************************************************************************/
	public boolean isInvertedOrderAtModel() {
		ZKeyedList<ZModel> attributes = (ZKeyedList<ZModel>) this
				.getModelAttributes();
		// A missing map or entry reads as false; the cast expects a ZBoolean under that key.
		if (attributes == null) {
			return false;
		}

		ZBoolean invertedOrder = (ZBoolean) attributes
				.getElement("InvertedOrder");
		if (invertedOrder == null) {
			return false;
		} else {
			return invertedOrder.getBooleanValue();
		}
	}

	/**********************************************************************************************
	 * Redraw timer
	 **********************************************************************************************/
	private class Redraw implements Runnable {
		public void run() {
			try {
				// The 500 ms pause lets further invalid reads pass without new threads, since the
				// flag stays set until the finally block clears it, also after an interrupt.
				Thread.sleep(500);
				_log.info("Redraw table now ...");
				TableList.this.redraw();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				_redrawRunning = false;
			}
		}
	}

	/**********************************************************************************************
	 * @return the wrapper
	 **********************************************************************************************/
	public TableLineWrapper getWrapper() {
		return _wrapper;
	}

	public int[] getSelectedRows() {
		// Returns the stored array itself, so writing into it changes the selection directly.
		return _selectedRows;
	}

	public void selectRows(ZMethodInvoker invoker, int[] selectedRows)
			throws ZLockingException, IndexOutOfBoundsException {
		// A null array is ignored; unlike selectRows(int[], boolean), no model event is fired and
		// only the multi listener is told.
		if (selectedRows == null) {
			return;
		}
		_selectedRows = calculateSelectedRows(selectedRows);
		this.multiSelectionChanged();
	}

	/**********************************************************************************************
	 * Select multiple rows
	 * 
	 * @param selectedRows
	 *            array containing the indexes of selected rows
	 * @param informListeners
	 * @throws ZLockingException
	 * @throws IndexOutOfBoundsException
	 **********************************************************************************************/
	public void selectRows(int[] selectedRows, boolean informListeners)
			throws ZLockingException, IndexOutOfBoundsException {
		_selectedRows = calculateSelectedRows(selectedRows);
		// The model event carries the stored list indexes; the multi listener is informed
		// afterwards only on request.
		this
				.fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
						this, HomogeneousListModelChangedEvent.typeSelection, _selectedRows));
		if (informListeners) {
			this.multiSelectionChanged();
		}
	}

	/**********************************************************************************************
	 * Set font
	 * 
	 * @param name
	 * @param style
	 * @param size
	 **********************************************************************************************/
	public void setFont(String name, int style, int size) {
		_modelAttributes.put(new ZString(ZConstantString
				.getConstant("Font.Name"), name));
		_modelAttributes.put(new ZInteger(ZConstantString
				.getConstant("Font.Style"), style));
		_modelAttributes.put(new ZInteger(ZConstantString
				.getConstant("Font.Size"), size));
	}

	/**
	 * Sets whether or not the user is allowed to reposition columns by dragging
	 * them with the mouse.
	 * 
	 * @param reorderingAllowed
	 **/
	public void setReorderingAllowed(boolean reorderingAllowed) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("ReorderingAllowed"), reorderingAllowed));
	}

	/**
	 * Sets whether or not the user is allowed to hide columns.
	 * 
	 * @param hidingAllowed
	 **/
	public void setHidingAllowed(boolean hidingAllowed) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("HidingAllowed"), hidingAllowed));
	}

	public void setClipboardEnabled(boolean clipboardEnabled) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("ClipboardEnabled"), clipboardEnabled));
	}

	/**
	 * @param rowIndex
	 * @return the cell elements of the row at the given index
	 */
	public ZModel[] getRow(int rowIndex) {
		// A fresh cursor is used, so no other cursor moves, and the index is mirrored by it under
		// inverted order. An empty list makes moveTo throw IndexOutOfBoundsException; an index
		// past the end yields placeholder text cells and a scheduled redraw.
		ZHomogeneousListCursorModel cursor = this.createCursor();
		int elementCount = cursor.getElementCount();
		ZModel[] row = new ZModel[elementCount];
		cursor.moveTo(rowIndex);
		for (int i = 0; i < elementCount; i++) {
			row[i] = cursor.getElementAt(i);
		}
		return row;
	}

	public ZListModel<T> getListModel() {
		return _list;
	}

	public void setPreferredWidth(int preferredWidth) {
		_modelAttributes.put(new ZInteger(ZConstantString
				.getConstant("PreferredWidth"), preferredWidth));
	}

	/**********************************************************************************************
	 * @return the tableSelectionListener
	 **********************************************************************************************/
	protected TableSelectionListener<T> getTableSelectionListener() {
		return _tableSelectionListener;
	}

	/**********************************************************************************************
	 * @return the TableMultiSelectionListener
	 **********************************************************************************************/
	protected TableMultiSelectionListener<T> getTableMultiSelectionListener() {
		return _tableMultiSelectionListener;
	}

	public void setSelectionBackgroundColor(String hexBgColorString) {
		_modelAttributes.put(new ZString(ZConstantString
				.getConstant("Selection.BgColor"), hexBgColorString));
	}

	/**
	 * @param hexFgColorString
	 */
	public void setSelectionForegroundColor(String hexFgColorString) {
		_modelAttributes.put(new ZString(ZConstantString
				.getConstant("Selection.FgColor"), hexFgColorString));
	}

	public void setHeaderIcons(Map<Integer, String> iconPaths) {
		// Entries are keyed by the column index as decimal text, so column 2 becomes key "2";
		// insertion order follows the map's key iteration.
		ZKeyedList<ZString> zkl = new ZKeyedList<ZString>(ZConstantString
				.getConstant("Header.Icons"));
		Iterator<Integer> it = iconPaths.keySet().iterator();
		while (it.hasNext()) {
			Integer columnIndex = it.next();
			zkl.put(new ZString(ZConstantString.getConstant(String
					.valueOf(columnIndex.intValue())), iconPaths.get(columnIndex)));
		}
		_modelAttributes.put(zkl);

	}

	/**
	 * @param headerHeight
	 */
	public void setHeaderHeight(int headerHeight) {
		_modelAttributes.put(new ZInteger(ZConstantString
				.getConstant("HeaderHeight"), headerHeight));

	}

	/**
	 * @param tooltipEnabled
	 */
	public void setTooltipEnabled(boolean tooltipEnabled) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("TooltipEnabled"), tooltipEnabled));

	}

	/**
	 * @param tooltipEnabled
	 */
	public void setHeaderTooltipEnabled(boolean tooltipEnabled) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("HeaderTooltipEnabled"), tooltipEnabled));
	}

	public void setScrollToSelection(boolean scrollToSelection) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("ScrollToSelection"), scrollToSelection));

	}

	public void setFilterable(boolean filterable) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("Filterable"), filterable));
	}

	public void setHeaderBackgroundColor(String headerBackgroundColor) {
		_modelAttributes.put(new ZString(ZConstantString
				.getConstant("Header.BgColor"), headerBackgroundColor));
	}

	public void setHeaderForegroundColor(String headerForegroundColor) {
		_modelAttributes.put(new ZString(ZConstantString
				.getConstant("Header.FgColor"), headerForegroundColor));
	}

	public void setFilterTableInitiallyDisplayed(boolean showFilterTable) {
		_modelAttributes
				.put(new ZBoolean(ZConstantString
						.getConstant("ShowFilterTable"), showFilterTable));

	}

	public void setShowOnlyPredefinedFilters(boolean showOnlyPredefinedFilters) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("ShowOnlyPredefinedFilters"),
				showOnlyPredefinedFilters));

	}

	public void setShowGrid(boolean showGrid) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("Grid.Show"), showGrid));
	}

	/**
	 * @param gridColor
	 */
	public void setGridColor(String gridColor) {
		_modelAttributes.put(new ZString(ZConstantString
				.getConstant("Grid.Color"), gridColor));
	}

	/**
	 * Specifies the decimal separator to be used.
	 * 
	 * @param decimalSeparator
	 */
	public void setDecimalSeparator(String decimalSeparator) {
		_modelAttributes.put(new ZString(ZConstantString
				.getConstant("Decimal.Separator"), decimalSeparator));
	}

	int getSelectedRowAfterInsert(int selectionRow, int insertPoint) {
		// -1 means no selection and passes through unchanged.
		if (selectionRow == -1) {
			return -1;
		}
		int newSelectedRow = -1;
		// Rows before the insertion point keep their index.
		if (selectionRow < insertPoint) {
			newSelectedRow = selectionRow;
		} else if ((selectionRow >= insertPoint)
				&& (selectionRow < this.getListModel().getElementCount() - 1)) {
			newSelectedRow = selectionRow + 1;
		}
		return newSelectedRow;
	}

	int getSelectedRowAfterRemove(int selectionRow, int removePoint) {
		_log.trace("**GetSelectedRowAfterRemove " + selectionRow
				+ " removePoint " + removePoint);
		// No selection stays -1.
		if (selectionRow == -1) {
			return -1;
		}
		int newSelectedRow = -1;
		// Rows before the removed one keep their index.
		if (selectionRow < removePoint) {
			newSelectedRow = selectionRow;
		} else if ((selectionRow > removePoint) && (selectionRow > 0)
				&& (selectionRow < this.getListModel().getElementCount() + 1)) {
			newSelectedRow = selectionRow - 1;
		}
		_log.trace("**CalculateSelectedRowAfterRemove " + newSelectedRow);
		return newSelectedRow;
	}

	int[] actualizeSelectedRowsAfterInsert(int[] selectionRows, int insertPoint) {
		// Null or empty input gives a new empty array.
		if (selectionRows == null || selectionRows.length == 0) {
			return new int[] {};
		}
		List<Integer> newSelectedRows = new ArrayList<Integer>();
		// Each row goes through getSelectedRowAfterInsert and -1 results stay in the array, so its
		// length is kept.
		for (int i = 0; i < selectionRows.length; i++) {
			int currentSelection = selectionRows[i];
			newSelectedRows.add(getSelectedRowAfterInsert(currentSelection,
					insertPoint));
		}
		int[] newSelectedRowsArray = new int[newSelectedRows.size()];
		int count = 0;
		for (Integer newSelection : newSelectedRows) {
			newSelectedRowsArray[count++] = newSelection;
		}
		return newSelectedRowsArray;
	}

	int[] actualizeSelectedRowsAfterRemove(int[] selectionRows, int removePoint) {
		if (selectionRows == null || selectionRows.length == 0) {
			return new int[] {};
		}
		List<Integer> newSelectedRows = new ArrayList<Integer>();
		// Rows mapping to -1, such as the removed one, are dropped: {1, 2, 3} with row 2 removed
		// becomes {1, 2}. Each row is logged at info level.
		for (int i = 0; i < selectionRows.length; i++) {
			int currentSelection = selectionRows[i];
			_log.info("Calculate NewSelectedRowAfterRemove for"
					+ currentSelection);
			int selectedRowAfterRemove = getSelectedRowAfterRemove(
					currentSelection, removePoint);
			if (selectedRowAfterRemove >= 0) {
				newSelectedRows.add(selectedRowAfterRemove);
				_log
						.info("NewSelectedRowAfterRemove "
								+ selectedRowAfterRemove);
			}
		}
		int[] newSelectedRowsArray = new int[newSelectedRows.size()];
		int count = 0;
		for (Integer newSelection : newSelectedRows) {
			newSelectedRowsArray[count++] = newSelection;
		}
		return newSelectedRowsArray;
	}

	/**********************************************************************************************
	 * Determine if the given column is hidden
	 * 
	 * @param hiddenColumns
	 *            int array with the columns that should be hidden
	 * @param column
	 *            column that should be checked
	 * @return true if the given column is hidden; otherwise false
	 **********************************************************************************************/
	private boolean isColumnHidden(int[] hiddenColumns, int column) {
		for (int i = 0; i < hiddenColumns.length; i++) {
			if (hiddenColumns[i] == column) {
				return true;
			}
		}
		return false;
	}

	/**********************************************************************************************
	 * This method marks the given columns as hidden table columns
	 * 
	 * @param hiddenColumns
	 *            int array with the columns that should be hidden
	 **********************************************************************************************/
	public void setHiddenColumns(int[] hiddenColumns) {
		if (this._headers.length == 0) {
			return;
		}
		ZList<ZBoolean> hiddenColumnsList = new ZList<ZBoolean>(ZConstantString
				.getConstant("HiddenColumns"));
		for (int i = 0; i < this._headers.length; i++) {
			// 1-based like setColumnsEditable: {2} hides the second header, and every other header
			// gets false.
			if (isColumnHidden(hiddenColumns, i + 1)) {
				hiddenColumnsList.addElement(new ZBoolean(ZConstantString
						.getConstant(this._headers[i]), true));
			} else {
				hiddenColumnsList.addElement(new ZBoolean(ZConstantString
						.getConstant(this._headers[i]), false));
			}
		}
		((ZKeyedList<ZModel>) this.getModelAttributes())
				.put(hiddenColumnsList);
	}

	/**
	 * Sets the possible filters that can be selected at the table model
	 * 
	 * @param filters
	 */
	public void setFilters(ZList<ZString> filters) {
		// The given filters are added to a new list named Filters, and that new list is the one
		// stored.
		ZList<ZString> copy = new ZList<ZString>(ZConstantString
				.getConstant("Filters"));
		copy.addContentsOf(filters);
		((ZKeyedList<ZModel>) this.getModelAttributes()).put(copy);
	}

	/**
	 * @param filters
	 * @param preselectedFilterIndex
	 */
	public void setFilters(ZList<ZString> filters, int preselectedFilterIndex) {
		setFilters(filters);
		// The preselected index is stored as given, next to the Filters entry just written.
		_modelAttributes.put(new ZInteger(ZConstantString
				.getConstant("SelectedFilter"), preselectedFilterIndex));
	}

	/**
	 * @param filterSetName
	 */
	public void actionFilterSetSelected(String filterSetName) {
		// Forwarded only if a listener was set; otherwise the selection is ignored.
		if (_filterSetChangedListener != null) {
			_filterSetChangedListener.filterSetSelected(filterSetName);
		}
	}

	/**
	 * @param filterSetChangedListener
	 */
	public void setFilterSetChangedListener(
			FilterSetChangedListener filterSetChangedListener) {
		this._filterSetChangedListener = filterSetChangedListener;

	}

	/**
	 * Select all elements matching the current search filter
	 */
	public void selectAllFilteredElements() {
		// Fires a request event at index 0; which rows match the filter is not computed here.
		this
				.fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
						HomogeneousListModelChangedEvent.typeSelectFilteredRows, 0));
	}

	public ZDnDExportHandler getDnDExportHandler() {
		return _exportHandler;
	}

	/**
	 * @param exportHandler
	 */
	public void setDnDExportHandler(ZDnDExportHandler exportHandler) {
		this._exportHandler = exportHandler;
	}

	/**
	 * @see ZHomogeneousListModel#getDnDImportHandler()
	 */
	public ZDnDImportHandler getDnDImportHandler() {
		return _importHandler;
	}

	/**
	 * @param importHandler
	 */
	public void setDnDImportHandler(ZDnDImportHandler importHandler) {
		this._importHandler = importHandler;
	}

	/**
	 * @param exportWithoutHtml
	 */
	public void setExportHeaderWithoutHtml(boolean exportWithoutHtml) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("ExportHeaderNoHtml"), exportWithoutHtml));
	}

	/**
	 * Scroll to the row at the given index
	 * 
	 * @param rowIndex
	 */
	public void scrollToRow(int rowIndex) {
		// An index at or past the element count throws ArrayIndexOutOfBoundsException.
		if (rowIndex >= _list.getElementCount()) {
			throw new ArrayIndexOutOfBoundsException(rowIndex);
		}
		ZInteger scrollToRow = (ZInteger) _modelAttributes
				.getElement(ZConstantString.getConstant("ScrollRow"));
		// Updates the ScrollRow object from initializeModelAttributes in place, so holders of that
		// entry see the new value without another put.
		scrollToRow.setIntValue(rowIndex);
	}

	public void setFilterSetsEditable(boolean editable) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("FilterSetsEditable"), editable));
	}

	/**
	 * @param autoSelectFilteredRows
	 */
	public void setAutoSelectFilteredRows(boolean autoSelectFilteredRows) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("AutoSelectFiltered"), autoSelectFilteredRows));

	}

	/**
	 * If selectEditingColumn is set to "true", the complete column of an
	 * edited cell will be selected additionally.
	 */
	public void setSelectEditingColumn(boolean selectEditingColumn) {
		_modelAttributes.put(new ZBoolean(ZConstantString
				.getConstant("SelectEditingColumn"), selectEditingColumn));
	}
}
