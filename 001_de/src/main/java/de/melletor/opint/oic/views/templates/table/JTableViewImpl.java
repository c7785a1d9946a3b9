/*
 * Shows a server-driven table in a Swing JTable, optionally with a filter panel below it in a
 * vertical split pane. initHeaders builds the Header array and the TableFilter, and initialize
 * then applies the view settings and builds the model. The inner ZDefaultTableModel answers JTable
 * queries from the inherited row and cell accessors, mapping view columns to model columns through
 * the headers. Selections are held both as JTable view rows and as model rows converted through
 * the row sorter. User changes flow through valueChanged and the mouse adapters to the notify
 * methods, while model-driven changes use the set...FromModel methods with selection events muted.
 */
package de.melletor.opint.oic.views.templates.table;

import de.melletor.ZModels.ZModelTypes;
import de.melletor.opint.oic.views.templates.table.filter.TableFilter;
import de.melletor.opint.util.GlS;
import de.melletor.opint.util.filter.FilterSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.DefaultRowSorter;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ZJTable representation of EditableTable
 */
public class JTableViewImpl extends EditableTableViewImpl implements
		ListSelectionListener, RowSorterListener {

	// header definition
	private Header[] _headers;
	/**
	 * Relative column weights read from "ColumnsSizes"; they are used only when no pixel widths
	 * are configured, and resizeHeadersUsingPercentualSize turns them into shares of the table
	 * width.
	 */
	private int[] _constraintWidths; // relative size specified as constraints
    // absolute size specified in pixels
	private int[] _headerWidthsInPixels;
	/**
	 * Global edit switch taken from "CellIsEditable"; it stays false when that setting is absent
	 * or GlS.isEditingDisabled() returns true, and isCellEditable then refuses every cell.
	 */
	private boolean _editingAllowed;
	/**
	 * Per-model-column edit flags from "ColumnsEditable"; when this is null, every enabled cell is
	 * editable as long as _editingAllowed is set.
	 */
	private boolean[] _editingAllowedCol;
	/**
	 * Each of these three flags lets its listener apply the configured widths or show the filter
	 * only on its first qualifying event; after that, resizeHeaders is passed true and does
	 * nothing.
	 */
	private boolean _resizedFromHierarchyListener = false;
	private boolean _filterResizedFromComponentListener = false;
	private boolean _headerResizedFromComponentListener = false;

	/**
	 * _selectedRow holds a model row index and _viewSelectedRow the JTable row it was picked at;
	 * -1 means no selection. With sorting the two differ, e.g. view row 0 may be model row 7.
	 */
	private int _selectedRow = -1;
	private int _oldSelectedRow = -1;
	private int _selectedColumn = -1;
	private int _oldSelectedColumn = -1;
	private int _viewSelectedRow = -1;
	/**
	 * View indexes of the current multiple selection, kept so that _mustDeselectRows can detect a
	 * repeated click on the same single row.
	 */
	private int[] _viewSelectedRows;

	private boolean _noSelectionActivated;
	private boolean _rowSelectionAllowed;
	/**
	 * The Activated flags are set by setSupportedSelectionTypes and drive valueChanged; the
	 * matching Allowed flags only become true in notifyInitialized and gate the mouse handlers and
	 * model-driven selection.
	 */
	private boolean _rowSelectionActivated;
	private boolean _columnSelectionAllowed;
	private boolean _columnSelectionActivated;
	private boolean _cellSelectionAllowed;
	private boolean _cellSelectionActivated;
	/**
	 * Set when valueChanged has already handled a selection, so the mouse click that follows skips
	 * it once and clears the flag; this is what lets a second click on an unchanged row count as a
	 * toggle.
	 */
	private boolean _rowSelectionHandled = false;
	private boolean _columnSelectionHandled = false;
	private boolean _sortable = true;
    /**
     * Linked to this view through setParentTable; single clicks without row selection and
     * shift-clicks with checkbox selection push rows into it and read its selection interval back.
     */
    private final ServerSelectionModel _serverSelectionModel = new ServerSelectionModel();
    /**
     * Read from the "PrettySelection" setting; it enables shift-click merging of rows and the
     * rebuilding of the selection from the prettySel cell property after sorting.
     */
    private boolean _isCheckBoxSelectionEnabled = false;
    /**
     * Normally the rows belonging to a chosen FilterSet are automatically selected.
     * This behaviour can be switched off via the view settings.
     */
    private boolean _autoSelectFilteredRows = true;
    /**
     * Map from "Header.Icons" handed to ZJTableHeader, so it must be set before
     * initializeTableModel builds the header.
     */
    private Map<?, ?> _headerIcons = null;

	private final TableComponentListener _tableComponentListener;
	private final TableHierarchyListener _tableHierarchyListener;
	private final TableMouseAdapter _tableMouseAdapter;
	private ZDefaultTableModel _tableModel;

	private final JScrollPane _tablePane;
	private final ZJTable _table;
	/**
	 * Set around programmatic selection and model updates so that valueChanged and
	 * ZTableModelListener ignore the events those updates cause; volatile so a write on one thread
	 * is seen by the others.
	 */
	private volatile boolean _ignoreSelEvent;
	private boolean _multipleRowSelectionAllowed;
	private boolean _multipleRowSelectionActivated;
	private int[] _selectedRows;
	private Font _generalFont;
	/**
	 * From "PreferredWidth"; when positive, it turns off auto resizing and replaces the live table
	 * width in the percentage layout.
	 */
	private int _preferredWidth;
	private Map<?, ?> _viewSettings;
	/**
	 * Whether the filter panel is wanted; it starts from ZJTable's initial setting and is toggled
	 * by showFilterTable and hideFilterTable.
	 */
	private boolean _isFilterTableDisplayed = true;
	private final JPanel _tableWithFilter;
	private final JSplitPane _splitTableWithFilter;
	private TableFilter _tableFilter;
    private TableRowSorter<?> _rowSorter;
	/**
	 * Filter sets keyed by name, kept in the order the server listed them.
	 */
	private Map<String, FilterSet> _tableFilterSets;
	private boolean _scrollToSelection;
	/**
	 * Row from "ScrollRow" that serverUp scrolls to; values of 0 or less are not scrolled.
	 */
	private int _initialScrollRow = -1;
	/**
	 * org.apache.commons.logging Instance.
	 */
	private static final Log _logger = LogFactory.getLog(JTableViewImpl.class);
	private ZTableModelListener _tableModelListener;
	private HeaderMouseAdapter _headerMouseAdapter;

	/**
	 * Method getLogger
	 * 
	 * @return Log
	 */
	@Override
	public Log getLogger() {
		return _logger;
	}

	/**
	 * JTableViewImpl constructor
	 */
	public JTableViewImpl() {
		_table = new ZJTable(this);

		_generalFont = _table.getFont();
		// Row selection stays off until setSupportedSelectionTypes enables it for the configured
		// selection types.
		_table.setRowSelectionAllowed(false);
		_tablePane = new JScrollPane(_table);
		_table.getTableHeader().setReorderingAllowed(false);
		_table.getTableHeader().setResizingAllowed(true);
		_tableComponentListener = new TableComponentListener();
		_table.addComponentListener(_tableComponentListener);
		_tableHierarchyListener = new TableHierarchyListener();
		_table.addHierarchyListener(_tableHierarchyListener);
		_tableMouseAdapter = new TableMouseAdapter(_table);
		_table.addMouseListener(_tableMouseAdapter);
		// This view receives every selection change of the JTable; valueChanged filters out the
		// ones it caused itself.
		_table.getSelectionModel().addListSelectionListener(this);
		_tableWithFilter = new JPanel();
		_tableWithFilter.setLayout(new BorderLayout());
		_tableWithFilter.add(_tablePane, BorderLayout.CENTER);
		// Only the table half is placed here; buildFilteredRepresentation adds the filter panel as
		// the bottom component, and getRepresentation returns this split pane only when filtering
		// is enabled.
		_splitTableWithFilter = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		_splitTableWithFilter.setResizeWeight(0.5d);
		_splitTableWithFilter.setTopComponent(_tableWithFilter);
		_serverSelectionModel.setParentTable(this);
	}

	@Override
    @SuppressWarnings("unchecked")
	public void initialize(Map<?, ?> viewSettings) {
		// Order matters here: the checkbox, sortable, font and icon settings must be known before
		// initializeTableModel builds the sorter and header. The per-column loops below index
		// _headers, so initHeaders must have run first.
		super.initialize(viewSettings);
		_viewSettings = viewSettings;
		_table.initializeViewSettings(viewSettings);
		_isFilterTableDisplayed = _table.isFilteringTableInitiallyDisplayed();
		evaluateCheckboxSelectionStatus(viewSettings);
		evaluateSortableStatus(viewSettings);
		evaluateFont(viewSettings);

		if (viewSettings.get("Header.Icons") != null) {
			_headerIcons = (Map<?, ?>) viewSettings.get("Header.Icons");
		}
		initializeTableModel();
		initializeColumns();

		if (viewSettings.get("PreferredWidth") != null) {
			_preferredWidth = ((Integer) viewSettings
					.get("PreferredWidth")).intValue();
		}

		if (_preferredWidth > 0) {
			_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		// Pixel widths take precedence, so only one of the two width lists is applied. The list is
		// read once per column and must hold at least getNoOfColumns() Integer entries.
		if (viewSettings
				.get("ColumnsSizesInPixels") != null) {
			_headerWidthsInPixels = new int[((List<?>) viewSettings.get(
					"ColumnsSizesInPixels")).size()];
			_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			for (int i = 0; i < getNoOfColumns(); i++) {
				_headerWidthsInPixels[i] = ((Integer) ((List<?>) viewSettings
						.get("ColumnsSizesInPixels")).get(i)).intValue();
				_headers[i].setWidthInPixel(_headerWidthsInPixels[i]);
			}
		} else if (viewSettings.get("ColumnsSizes") != null) {

			// Relative weights arrive as Byte values, one per column; e.g. weights 1, 2, 1 give
			// the middle column half of the width in resizeHeadersUsingPercentualSize.
			_constraintWidths = new int[((List<?>) viewSettings.get("ColumnsSizes"))
					.size()];
			for (int i = 0; i < getNoOfColumns(); i++) {
				_constraintWidths[i] = ((Byte) ((List<?>) viewSettings
						.get("ColumnsSizes")).get(i)).byteValue();
				_headers[i].setWidth((byte) _constraintWidths[i]);

			}
		}
		// Rows default to 20 pixels high when no CellHeight is given.
		if (viewSettings.get("CellHeight") != null) {
			int cellHeight = ((Integer) viewSettings.get("CellHeight"))
					.intValue();
			_table.setRowHeight(cellHeight);
		} else {
			_table.setRowHeight(20);
		}
		// The global editing lock overrides CellIsEditable; with neither present, _editingAllowed
		// keeps its default of false.
		if (GlS.isEditingDisabled()) {
			_editingAllowed = false;
		} else if (viewSettings
				.get("CellIsEditable") != null) {
			_editingAllowed = ((Boolean) viewSettings
					.get("CellIsEditable")).booleanValue();
		}
		if (viewSettings.get("ColumnsEditable") != null) {
			int noOfColumns = getNoOfColumns();
			_editingAllowedCol = new boolean[noOfColumns];
			for (int i = 0; i < noOfColumns; i++) {
				_editingAllowedCol[i] = ((Boolean) ((List<?>) viewSettings
						.get("ColumnsEditable")).get(i)).booleanValue();
			}
		}
		// A column hidden by default is also made hideable so it can be shown again; every
		// column's displayed state is set from the list, which needs one Boolean per column.
		if (viewSettings.get("HiddenColumns") != null) {
			int noOfColumns = getNoOfColumns();
			for (int i = 0; i < noOfColumns; i++) {
				boolean hidden = ((Boolean) ((List<?>) viewSettings
						.get("HiddenColumns")).get(i)).booleanValue();
				if (hidden) {
					_headers[i].setHideable(true);
				}
				_headers[i].setDisplayed(!hidden);
			}

		}
		// SelectedFilter defaults to index 0 and is handed to the TableFilter together with the
		// filter sets.
		if (viewSettings.get("Filters") != null) {
			int preselectedFilter = 0;
			if (viewSettings.get("SelectedFilter") != null) {
				preselectedFilter = ((Integer) viewSettings.get("SelectedFilter"))
						.intValue();
            }
			setFiltersFromServer(_isCheckBoxSelectionEnabled,
					viewSettings, preselectedFilter);
		}
		if (viewSettings.get("Background") != null) {
			int background = ((Integer) viewSettings.get("Background"))
					.intValue();
			// The background colour is applied to the scroll pane's viewport rather than to the
			// table itself.
			_tablePane.getViewport().setBackground(new Color(background));
		}
		if (viewSettings.get("ScrollToSelection") != null) {
			_scrollToSelection = ((Boolean) viewSettings
					.get("ScrollToSelection"))
					.booleanValue();
		}
		if (_table.isFilteringEnabled()) {
			_table.enableFiltering();
		}
		if (viewSettings.get("ScrollRow") != null) {
			_initialScrollRow = ((Integer) viewSettings
					.get("ScrollRow")).intValue();
		}
		if (viewSettings.get("AutoSelectFiltered") != null) {
			_autoSelectFilteredRows = ((Boolean) viewSettings
					.get("AutoSelectFiltered")).booleanValue();
		}
	}

	@SuppressWarnings("unchecked")
	private void setFiltersFromServer(boolean checkboxSelection,
            Map<?, ?> viewSettings, int selection) {
		// Each name string becomes a FilterSet keyed by its getName(); a duplicate name replaces
		// the earlier set but keeps its first position, as LinkedHashMap does.
		List<String> filters = (List<String>) viewSettings
				.get("Filters");
		_tableFilterSets = new LinkedHashMap<String, FilterSet>();
		Iterator<String> iterator = filters.iterator();
		while (iterator.hasNext()) {
			String currentEntry = iterator.next();
            FilterSet filterSet = new FilterSet(
					_isCheckBoxSelectionEnabled, currentEntry);
			_tableFilterSets.put(filterSet.getName(), filterSet);
		}
		// _tableFilter exists only after initHeaders; without it, the sets are stored but not
		// shown.
		if (_tableFilter != null) {
			_tableFilter.setFiltersSets(_tableModel, _tableFilterSets, selection);
		}
	}

	/**
	 * @param viewSettings
	 */
	private void evaluateFont(Map<?, ?> viewSettings) {
		String fontName = (String) viewSettings
				.get("Font.Name");
		if (fontName != null) {
			// Font.Style and Font.Size must accompany Font.Name. A missing or mistyped entry
			// throws inside the try, is printed to standard error, and the table keeps its current
			// font.
			try {
				int fontStyle = ((Integer) viewSettings.get("Font.Style"))
						.intValue();
				int fontSize = ((Integer) viewSettings.get("Font.Size"))
						.intValue();
				_generalFont = new Font(fontName, fontStyle, fontSize);
				_table.setFont(_generalFont);
			}
			// Catch the Throwable not to interrupt the initialization at this
			// point
			catch (Throwable t) {
				System.err.println("Font not correctly initialized for table");
				t.printStackTrace();
			}
		}
	}

	private void evaluateCheckboxSelectionStatus(Map<?, ?> viewSettings) {
		Boolean checkBoxSelection = (Boolean) viewSettings
				.get("PrettySelection");
		if (checkBoxSelection != null) {
			_isCheckBoxSelectionEnabled = checkBoxSelection.booleanValue();
		}
	}

	/**
	 * Sorting is on by default; only an explicit false prevents initializeTableModel from
	 * installing a row sorter.
	 */
	private void evaluateSortableStatus(Map<?, ?> viewSettings) {
		Boolean sortable = (Boolean) viewSettings
				.get("Sortable");
		if (sortable != null) {
			_sortable = sortable.booleanValue();
		}
	}

	private void initializeTableModel() {
		// The model is built only when none exists; reinitializeTableModel clears _tableModel
		// first to force a rebuild. The sorter re-sorts on model updates, and the header is
		// replaced after the model is installed.
		if (_tableModel == null) {
			_tableModel = new ZDefaultTableModel();
			_table.setModel(_tableModel);
			if (_sortable) {
				_rowSorter = new ZJTableRowSorter(_table.getModel());
                _table.setRowSorter(_rowSorter);
				_rowSorter.setSortsOnUpdates(true);
			}
			_tableModelListener = new ZTableModelListener();
			_tableModel.addTableModelListener(_tableModelListener);
			initializeHeaderModel();
			if (_tableFilter != null) {
				_tableFilter.prepareDisplay();
			}
		}
	}

	/**
	 * Replaces the table header by a ZJTableHeader configured from the view
	 * settings.
	 */
	private void initializeHeaderModel() {
		boolean reorderingAllowed = false;
		Object reordering = _viewSettings
				.get("ReorderingAllowed");
		if (reordering != null) {
			reorderingAllowed = ((Boolean) reordering).booleanValue();
		}
		// icons
		JTableHeader existingTableHeader = _table.getTableHeader();
        ZJTableHeader newTableHeader = new ZJTableHeader(
                existingTableHeader, _headerIcons, _table
                .isHeaderTooltipEnabled());
		Object hHeight = _viewSettings
				.get("HeaderHeight");
		if (hHeight != null) {
			int headerHeight = ((Integer) hHeight).intValue();
			newTableHeader.setHeaderHeight(headerHeight);
		}
		// Reordering is set on the header after the swap so that it applies to the replacement;
		// without ReorderingAllowed, it defaults to false.
		_table.setTableHeader(newTableHeader.getTableHeader());
		_table.getTableHeader().setReorderingAllowed(reorderingAllowed);

		// The header mouse adapter is created and attached on the first call only; later calls,
		// which install another header, do not attach it again.
		if (_headerMouseAdapter == null) {
			_headerMouseAdapter = new HeaderMouseAdapter(_table);
			_table.getTableHeader().addMouseListener(_headerMouseAdapter);

		}

	}

	private void initializeColumns() {
		// adapt tablemodel to header
		if (_headers != null) {
			// Headers are added in array order, so model and view index both start equal to the
			// array position; reinitializeColumns later renumbers the view indexes when columns
			// are hidden.
			for (int i = 0; i < _headers.length; i++) {
				// add header to tablemodel
				_tableModel.addColumn(_headers[i].getHeader());
				_headers[i].setModelIndex((byte) i);
				_headers[i].setViewIndex((byte) i);
			}
		}
	}

	/** 
	 * Adds only the displayed headers to the table model and updates their
	 * view indexes.
	 */
	private void reinitializeColumns() {
		if (_headers != null) {
			int count = 0;
			// Displayed headers get consecutive view indexes and hidden ones get -1. Example: with
			// header 1 hidden among four, the view indexes become 0, -1, 1, 2, so view column 2
			// shows model column 3.
			for (int i = 0; i < _headers.length; i++) {
				if (_headers[i].isDisplayed()) {
					// add header to tablemodel
					_tableModel.addColumn(_headers[i].getHeader());
					_headers[i].setViewIndex((byte) count);
					count++;
					if(isDebugEnabled()) {
					logDebug("Header: model= " + _headers[i].getModelIndex()
							+ " view : " + _headers[i].getViewIndex());
					}
				} else {
					_headers[i].setViewIndex((byte) -1);
				}
			}
		}
		// Passing false applies the configured widths each time the columns are rebuilt, provided
		// the parent is showing.
		resizeHeaders(false);
	}

	public void reinitializeTableModel() {
		// Selection events are muted for the whole rebuild, so clearing and refilling the model
		// does not reach valueChanged as if it were a user selection.
		setSelectionEventIgnored(true);
		// Create and initialize the table model
		_tableModel = null;
		initializeTableModel();
		// The listener is removed before it is added so that this view is registered only once on
		// the sorter; registration is needed only while the filter panel sits in the split pane.
		if (_isFilterTableDisplayed && (_splitTableWithFilter.getBottomComponent() != null)
				&& (getTableRowSorter() != null)) {
			getTableRowSorter().removeRowSorterListener(this);
			getTableRowSorter().addRowSorterListener(this);
		}
		_tableModel.fireTableStructureChanged();
		// Reinitialize the columns
		reinitializeColumns();
		if (_isFilterTableDisplayed) {
			// With the filter panel on, the current filters are applied again to the rebuilt model
			// and sorter.
			getTableFilter().applyFilters();
		}
		setSelectionEventIgnored(false);
	}

	void showFilterTable() {
		/**
		 * remove to not add the listeners several times, the box with the
		 * filters then is replaced completely
		 */
		hideFilterTable();
		// hideFilterTable always leaves _isFilterTableDisplayed false, so this branch runs on
		// every call and rebuilds the filter display from scratch.
		if (!_isFilterTableDisplayed) {
			_isFilterTableDisplayed = true;
			buildFilteredRepresentation();
			refresh();
		}
	}

	void hideFilterTable() {
		if (_isFilterTableDisplayed) {
			_isFilterTableDisplayed = false;
			hideFilteredRepresentation();
			refresh();
		}
	}

	public boolean isFilterTableShown() {
		return _isFilterTableDisplayed;
	}

	/**
	 * Method getRepresentation
	 * @return JComponent
	 */
	@Override
	public JComponent getRepresentation() {
		if (_table.isFilteringEnabled()) {
			return _splitTableWithFilter;
		}
		return _tablePane;
	}

	/*** Methods inherited from EditableTableViewInterface ***/
	/**
	 * Set the table to the position of this table in the model
	 */
	@Override
	public void setRow(Object[] rowContents) {
		super.setRow(rowContents);
		// re-apply the selection of the selected row in the view
		setSelectionEventIgnored(true);
		// After the row is stored, the selected model row is mapped to its current view row and
		// selected again, with events muted so this does not register as a user selection.
		if ((getSelectedRow() >= 0)
				&& _rowSelectionAllowed) {
			int viewSelectedRow = getViewRow(getSelectedRow());
			_table.getSelectionModel().addSelectionInterval(
					viewSelectedRow, viewSelectedRow);
		}
		setSelectionEventIgnored(false);
	}

	@Override
	public void shiftDown(int count) {
		setSelectionEventIgnored(true);
		try {
			super.shiftDown(count);
			// A count of zero with the cursor on the last row is an append at the end, as addRow
			// produces; only that one inserted row is announced instead of a full data change.
			if (count == 0) {
				if (getCurrentIndex() == getNoOfRows() - 1) {
					_tableModel.fireTableRowsInserted(getNoOfRows() - 1,
							getNoOfRows() - 1);
					setSelectionEventIgnored(false);
					return;
				}
			}
			_tableModel.fireTableDataChanged();
		} catch (Exception e) {
			getLogger().error("*** Exception in shift down with count " + count,
					e);
			return;
		} finally {
			setSelectionEventIgnored(false);
		}
	}

	@Override
	public void shiftUp(int count) {
		try {
			// A full data change and a repaint are fired while selection events are muted; any
			// exception is logged and not rethrown.
			setSelectionEventIgnored(true);
			super.shiftUp(count);
			_tableModel.fireTableDataChanged();
			_table.repaint();
		} catch (Exception e) {
			getLogger().error("Exception in shift up with count " + count, e);
			return;
		} finally {
			setSelectionEventIgnored(false);
		}
	}

	@Override
	public void reinitialize() {
		super.reinitialize();
		_tableModel.setRowCount(0);
		_tableModel.fireTableDataChanged();
	}

	public String getHtmlStringAt(int row, int column) {
		String value = super.getFormatedStringAt(row, column);
		// Values containing "</TD>" after their first character are reduced to their text by
		// getStringValueFromHtmlString; other values, and null, pass through unchanged.
		if ((value != null) && (value.indexOf("</TD>") > 0)) {
			String initialValue = value;
			value = getStringValueFromHtmlString(initialValue);
		}
		return value;
	}

	@Override
    @SuppressWarnings("unchecked")
	public void initHeaders(Object[] headers, int dataTypeIds[],
                            Map<?, ?> viewSettings) {
		// The first settings map seen is kept, since setColumnsHideable reads _viewSettings rather
		// than the parameter.
		if (_viewSettings == null) {
			_viewSettings = viewSettings;
		}
		// Each header pairs a header value with its data type id, so dataTypeIds must be at least
		// as long as headers.
		_headers = new Header[headers.length];
		for (int i = 0; i < headers.length; i++) {
			_headers[i] = new Header(headers[i], dataTypeIds[i]);
		}
        /* Hidability specified in global view settings */
		Boolean hideable = (Boolean) viewSettings
				.get("Hideable");
		if ((hideable != null) && hideable.booleanValue()) {
			setColumnsHideable();
			boolean stickyPopupBoolean = false;
			Boolean stickyPopup = (Boolean) viewSettings
					.get("HideablePopupSticky");
			if (stickyPopup != null) {
				stickyPopupBoolean = stickyPopup.booleanValue();
            }
			_table.activateColumnsConfigurator(stickyPopupBoolean);
		}

		boolean showOnlyPredefinedFiltersBoolean = false;
		Boolean showOnlyPredefinedFilters = (Boolean) viewSettings
				.get("ShowOnlyPredefinedFilters");
		if (showOnlyPredefinedFilters != null) {
			showOnlyPredefinedFiltersBoolean = showOnlyPredefinedFilters
					.booleanValue();
		}

		// Filter sets are editable by default and not limited to predefined ones, unless the
		// settings say otherwise.
		boolean editableFilterSetsBoolean = true;
		Boolean editableFilterSets = (Boolean) viewSettings
				.get("FilterSetsEditable");
		if (editableFilterSets != null) {
			editableFilterSetsBoolean = editableFilterSets.booleanValue();
		}

		// The TableFilter is created here, so setFiltersFromServer and the filter panel only take
		// effect when initHeaders ran before initialize.
		_tableFilter = new TableFilter(_table, _headers,
				showOnlyPredefinedFiltersBoolean, editableFilterSetsBoolean);
	}

	@SuppressWarnings("unchecked")
    private void setColumnsHideable() {
		logInfo("Set columns hideable");
		// Without ColumnsHideable, every header keeps its current hideable state; with it, the
		// list needs one Boolean per column.
		if (_viewSettings.get("ColumnsHideable") != null) {
			int noOfColumns = getNoOfColumns();
			for (int i = 0; i < noOfColumns; i++) {
				boolean hidingAllowed = ((Boolean) ((List<?>) _viewSettings.get(
							"ColumnsHideable"))
						.get(i)).booleanValue();
				_headers[i].setHideable(hidingAllowed);
				logInfo("Set header " + i + " hideable: " + hidingAllowed);
			}
		}

	}

	private void buildFilteredRepresentation() {
		if (_tableFilter != null) {
			// The results panel goes above the table and the filter view below the divider, and
			// this view starts listening to the sorter for sort order changes.
			_tableFilter.prepareDisplay();
			_tableWithFilter.add(_tableFilter.getShowResultsPanel(),
					BorderLayout.NORTH);
			_splitTableWithFilter.setBottomComponent(_tableFilter
					.getRepresentation());
			_splitTableWithFilter.setDividerSize(2);
            getTableRowSorter().addRowSorterListener(this);
		}
	}

	private void hideFilteredRepresentation() {
		if ((_tableFilter != null) && (_tableWithFilter != null)) {
			_tableFilter.prepareUnDisplay();
			if (_tableFilter.getShowResultsPanel() != null) {
				_tableWithFilter.remove(_tableFilter.getShowResultsPanel());
			}
			if (_tableFilter.getRepresentation() != null) {
				// A divider size of 0 with no bottom component leaves the table filling the split
				// pane.
				_splitTableWithFilter.setDividerSize(0);
				_splitTableWithFilter.setBottomComponent(null);
			}
		}
		if (getTableRowSorter() != null) {
            getTableRowSorter().removeRowSorterListener(this);
		}
	}

	public TableFilter getTableFilter() {
		return _tableFilter;
	}

	/****
	 * Class CustomTableModel
	 ****/
	public class ZDefaultTableModel extends DefaultTableModel {

		private static final long serialVersionUID = -3333147394458804506L;

		ZDefaultTableModel() {
		}

		/**
		 * Returns the outer view, which is also the lock for every row and cell access in this
		 * model.
		 */
		public JTableViewImpl getTable() {
			return JTableViewImpl.this;
		}

		/**
		 * Synchronizes on the table and delegates to insertRow.
		 */
		@Override
        @SuppressWarnings("deprecation")
		public void addRow(Object[] rowContents) {
			// Appends by inserting at the current row count, which moves through the same shift
			// path as any insert.
			synchronized (getTable()) {
				int size = getRowCount();
				insertRow(size, rowContents);
			}
		}

		/**
		 * synchronize on the table because of the use of the table from client
		 * and server
		 */
		@Override
		public void insertRow(int index, Object[] rowContents) {
			synchronized (getTable()) {
				// Inserting moves the cursor to index, shifts the rows from index to the end down,
				// and writes the contents there; e.g. with 5 rows and index 2, shiftDown(3) runs.
				JTableViewImpl.this.moveTo(index);
				int size = getRowCount();
				JTableViewImpl.this.shiftDown(size - index);
				JTableViewImpl.this.setRow(rowContents);
				fireTableDataChanged();
			}
		}

		@Override
        @SuppressWarnings("deprecation")
		public void removeRow(int index) {
			// rows are not removed individually
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// The view column is first mapped to its model column, so hidden columns do not shift
			// the edit flags or the rendering info that is looked up.
			boolean cellEditable = false;
			column = getColumnIndexWhenColumnsHidden(column);
			Properties prop = JTableViewImpl.this.getCellRenderingInfo(
					row, column);
            if (prop != null) {
				String enabled = prop.getProperty("enable");
				if ((enabled != null) && (enabled.equalsIgnoreCase("false"))) {
                    // a disabled cell is never editable
					return false;
				}
			}
			// With global editing on, the per-column flags decide when they exist, and an index
			// outside that array is printed and counts as not editable; without them, every
			// enabled cell is editable.
			if (_editingAllowed) {
				if (_editingAllowedCol != null) {
					try {
						cellEditable = _editingAllowedCol[column];
					}
					catch (ArrayIndexOutOfBoundsException ex)
					{
						ex.printStackTrace();
					}
					return cellEditable;
				}

				return true;
			}

			return cellEditable;
		}

		@Override
		public int getRowCount() {
			// The row count comes from the view's own data rather than from DefaultTableModel's
			// vector, read under the view lock.
			int rows = 0;
			if (getTable() != null) {
				synchronized (getTable()) {
					rows = getTable().getNoOfRows();
				}
			}
			return rows;
		}

		// maps a view column index to the model column index; 0 if not found
		private int getColumnIndexWhenColumnsHidden(int columnIndex) {
			// This scan over every header runs on each getValueAt, getColumnClass, isCellEditable
			// and setTableCellValue call.
			int ret = 0;
            for (int i = 0; i < JTableViewImpl.this.getHeaders().length; i++) {
				if (JTableViewImpl.this.getHeaders()[i].getViewIndex() == columnIndex) {
					return JTableViewImpl.this.getHeaders()[i]
							.getModelIndex();
				}
			}
			return ret;
		}

		@Override
		public Object getValueAt(int row, int column) {
			synchronized (getTable()) {
				// Numeric and boolean columns are boxed from the typed accessors, date columns
				// return the stored Date, and every other type, strings included, goes through
				// getHtmlStringAt so that HTML cell markup is stripped.
				int modelColumn = getColumnIndexWhenColumnsHidden(column);
				int[] typ = JTableViewImpl.this.getTyp();
				try {
					switch (typ[modelColumn]) {
					case ZModelTypes.zBoolean:
						return new Boolean(JTableViewImpl.this.getBooleanAt(row,
								modelColumn));
					case ZModelTypes.zInteger:
						return new Integer(JTableViewImpl.this.getIntegerAt(row,
								modelColumn));
					case ZModelTypes.zFloat:
						return new Float(JTableViewImpl.this.getFloatAt(row,
								modelColumn));
					case ZModelTypes.zLong:
						return new Long(JTableViewImpl.this.getLongAt(row,
								modelColumn));
					case ZModelTypes.zDouble:
						return new Double(JTableViewImpl.this.getDoubleAt(row,
								modelColumn));
					case ZModelTypes.zDate:
						return (JTableViewImpl.this.getDateAt(row, modelColumn));
	
					}
					String htmlStringAt = JTableViewImpl.this.getHtmlStringAt(row,
							modelColumn);
					return htmlStringAt;
				} catch (Throwable t) {
					JTableViewImpl.this
							.logError(
									"Problem in getValueAt row= " + row
											+ " column= " + column, t);
					switch (typ[modelColumn]) {
					case ZModelTypes.zBoolean:
						return new Boolean(false);
					case ZModelTypes.zInteger:
						return new Integer(-1);
					case ZModelTypes.zFloat:
						return new Float(-1f);
					case ZModelTypes.zLong:
						return new Long(-1);
					case ZModelTypes.zDouble:
						return new Double(-1);
					case ZModelTypes.zDate:
						return null;
					default:
						return "index wrong " + row;
					}
				}
			}
		}

		@Override
		public Class<?> getColumnClass(int col) {
			int[] typ = JTableViewImpl.this.getTyp();
			int modelColumn = getColumnIndexWhenColumnsHidden(col);
			// The class follows the model column type so the JTable picks matching renderers and
			// editors, e.g. a checkbox for Boolean; byte, short, char and string columns all
			// report String.
			switch (typ[(modelColumn)]) {
			case ZModelTypes.zBoolean:
                /* boolean */ return Boolean.class;
			case ZModelTypes.zInteger:
                /* integer */ return Integer.class;
			case ZModelTypes.zFloat:
                /* float */ return Float.class;
			case ZModelTypes.zLong:
                /* long */ return Long.class;
			case ZModelTypes.zDouble:
                /* double */ return Double.class;
			case ZModelTypes.zDate:
				return Date.class;
			default:
                /* string */ return String.class;
			}
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			synchronized (getTable()) {
				// The cell update is fired only after the value has been stored and the focus-lost
				// notification sent.
				setTableCellValue(value, row, col);
                fireTableCellUpdated(row, col);
			}
		}

		protected void setTableCellValue(Object value, int row, int col) {
			synchronized (getTable()) {
				// The view column is mapped to its model column and the cursor moved to the row,
				// because setCell writes at that cursor.
				col = getColumnIndexWhenColumnsHidden(col);
				JTableViewImpl.this.moveTo(row);
				// convert the value according to the column type
				switch (JTableViewImpl.this.getTyp()[col]) {
				case ZModelTypes.zBoolean:
					if (value instanceof Boolean) {
						JTableViewImpl.this.setCell(value, col);
					} else if (value instanceof String) {
						String stringValue = (String) value;
						// Any string other than "true", in any case, is stored as false.
						if (stringValue.equalsIgnoreCase("true")) {
							JTableViewImpl.this.setCell(new Boolean(true), col);
                        } else {
							JTableViewImpl.this.setCell(new Boolean(false), col);
						}
					}
					break;
				case ZModelTypes.zByte:
					if (value instanceof Byte) {
						JTableViewImpl.this.setCell(value, col);
					} else if (value instanceof String) {
						JTableViewImpl.this.setCell(new Byte((String) value), col);
					}
					break;
				case ZModelTypes.zChar:
					if (value instanceof String) {
						// Only the first character of the string is kept.
						JTableViewImpl.this.setCell((new Character(((String) value)
								.charAt(0))), col);
					}
					break;
				case ZModelTypes.zShort:
                    // short
					if (value instanceof Short) {
						JTableViewImpl.this.setCell(value, col);
					} else if (value instanceof String) {
						JTableViewImpl.this.setCell(new Short((String) value), col);
					}
					break;
				case ZModelTypes.zInteger:
                    /* integer */ if (value instanceof Integer) {
						JTableViewImpl.this.setCell(value, col);
					} else if (value instanceof String) {
						JTableViewImpl.this.setCell(new Integer((String) value), col);
					}
					break;
				case ZModelTypes.zFloat:
                    /* float */ if (value instanceof Float) {
						JTableViewImpl.this.setCell(value, col);
					} else if (value instanceof String) {
						JTableViewImpl.this.setCell(new Float((String) value), col);
					}
					break;
				case ZModelTypes.zLong:
                    /* long */ if (value instanceof Long) {
						JTableViewImpl.this.setCell(value, col);
					} else if (value instanceof String) {
						JTableViewImpl.this.setCell(new Long((String) value), col);
					}
					break;
				case ZModelTypes.zDouble:
                    /* double */ if (value instanceof Double) {
						JTableViewImpl.this.setCell(value, col);
					} else if (value instanceof String) {
						JTableViewImpl.this.setCell(new Double((String) value), col);
					}
					break;
				case ZModelTypes.zString:
                    /* string */ if (value instanceof String) {
						JTableViewImpl.this.setCell(value, col);
                    } else if ((isDateCell(row, col)) && (value instanceof Date)) {
						SimpleDateFormat sdf = new SimpleDateFormat(getDateCellFormat(row, col));
						String formattedDate = sdf.format((Date) value);
						JTableViewImpl.this.setCell(formattedDate, col);
						JTableViewImpl.this.notifyFocusLost(String.valueOf(((Date) value)
								.getTime()));
						return;
					} else {
						// Other objects are stored as their toString() text.
						JTableViewImpl.this.setCell(value.toString(), col);
					}
					break;
				case ZModelTypes.zDate:
					if (value instanceof Date) {
						JTableViewImpl.this.setCell(value, col);
						JTableViewImpl.this.notifyFocusLost(String.valueOf(((Date) value)
								.getTime()));
						return;
					}
                    /**
                     * This is needed to parse the set Value from Table to a date
                     */
					else if (value instanceof String) {
						String cellContentAsString = (String) value;
						// Text is parsed with the deprecated Date(String) constructor, which
						// throws IllegalArgumentException on text it cannot read.
						Date cellContent = new Date(cellContentAsString);
						JTableViewImpl.this.setCell(cellContent, col);
						JTableViewImpl.this.notifyFocusLost(String.valueOf(cellContent
								.getTime()));
						return;
					}
					break;
				
				}
				// The non-date paths report the value's toString(), while the date paths return
				// earlier after reporting epoch milliseconds, so each call that completes sends
				// exactly one notification.
				JTableViewImpl.this.notifyFocusLost(value.toString());
			}
		}
	}

	/* end of class */
	boolean isDateCell(int row, int column) {
		// Reads the per-cell rendering properties; only a "type" of exactly "date" counts.
		Properties prop = getCellRenderingInfo(row, column);
		if (prop != null) {
			String type = prop.getProperty("type");
			if (type != null && type.equals("date")) {
				return true;
			}
		}
		return false;
	}

	String getDateCellFormat(int row, int column) {
		// Returns the cell's "dateFormat" property, or null when the cell has no rendering info or
		// no such property.
		Properties prop = getCellRenderingInfo(row, column);
		if (prop != null) {
			String dateFormat = prop.getProperty("dateFormat");
			return dateFormat;
		}
		return null;
	}
	

	class TableComponentListener extends ComponentAdapter {
		/**
		 * resize the headers at each resize of the table
		 */
		@Override
		public void componentResized(ComponentEvent c) {
			// The first resize applies the configured column widths; later resizes pass true and
			// leave the column widths alone. While the filter panel is shown, its header is
			// updated on every resize.
			resizeHeaders(_headerResizedFromComponentListener);
			_headerResizedFromComponentListener = true;
			if (isFilterTableShown() && (_tableFilter != null)) {
				_tableFilter.updateHeader();
			}
			// The filter panel and divider position are set only once, on the first resize after
			// the split pane is actually showing.
			if (!_filterResizedFromComponentListener
					&& _table.isFilteringEnabled()
					&& JTableViewImpl.this.isFilterTableShown() && _splitTableWithFilter.isShowing()) {
				_table.showFilterTable();
				setDividerLocation();
				_filterResizedFromComponentListener = true;
			}
		}
	}

	private void setDividerLocation() {
		// Skipped while the TableFilter is applying filters; otherwise the divider moves to the
		// location the filter reports.
		if (!_tableFilter.isApplyingFilters()) {
			_splitTableWithFilter.setDividerLocation(_tableFilter
					.getDividerLocation());
		}
	}

	/***** Class TableHierarchyListener ******/
	private class TableHierarchyListener implements HierarchyListener {
		/**
		 * resize the headers and rebuild the table model when the table
		 * becomes visible
		 */
		@Override
		public void hierarchyChanged(HierarchyEvent e) {
			try {
				// Reacts only when the table becomes showing, not when it is hidden or merely
				// moved within the hierarchy.
				if (((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == HierarchyEvent.SHOWING_CHANGED)
						&& e.getChanged().isShowing()) {
					// resize
					resizeHeaders(_resizedFromHierarchyListener);
					_resizedFromHierarchyListener = true;
					if (_table.isFilteringEnabled()
							&& JTableViewImpl.this.isFilterTableShown()) {
						_table.showFilterTable();
						setDividerLocation();
					}
					// An open cell editor is disposed before the model is rebuilt, and afterwards
					// the last known model selection is selected again in the new view.
					_table.disposeCellEditor();
					// recreate table model and display
					reinitializeTableModel();
					// set selected row
					setSelectedRowFromModel(_selectedRow);
					setSelectedRowsFromModel(_selectedRows);
				}
			} catch (Throwable t) {
				// Any failure is printed so it does not escape into the AWT event dispatch.
				t.printStackTrace();
			}
		}
	}

	/**
	 * Resizes the headers when not yet resized and the table is showing.
	 */
	private void resizeHeaders(boolean alreadyResized) {
		if (!alreadyResized) {
			// The parent, the scroll pane's viewport, must be showing so the table has a real
			// width; pixel widths take precedence over relative weights.
			if (_table.getParent().isShowing()) {
				if (_headerWidthsInPixels != null) {
					resizeHeadersUsingPixelSize(_headerWidthsInPixels);
				} else if (_constraintWidths != null) {
					resizeHeadersUsingPercentualSize();
				}
			}
		}
	}

	private void resizeHeadersUsingPixelSize(int[] headersPixelSize) {
		// Hidden headers are skipped; each displayed header sizes the column at its view index
		// from its stored pixel width.
		for (int i = 0; i < getNoOfColumns(); i++) {
			if (_headers != null && _headers.length > 0
					&& _headers[i].isDisplayed()) {
				TableColumn column = _table.getColumnModel().getColumn(
						_headers[i].getViewIndex());
				column.setPreferredWidth(_headers[i].getWidthInPixel());
				column.setWidth(_headers[i].getWidthInPixel());
			}
		}
	}

	private void resizeHeadersUsingPercentualSize() {
		// PreferredWidth, when positive, is used in place of the current table width.
		int tableWidth = _preferredWidth;
		if (tableWidth <= 0) {
			tableWidth = _table.getSize().width;
		}
		int sumWeight = 0;
		int sumWeight_n_1 = 0;
		int sumWidth = 0;
		int sumWidth_n_1 = 0;
		int totalWeight = 0, displayedHeaders = 0;
		// The first pass sums the weights and counts the displayed columns, so that the last
		// displayed one can be recognised in the second pass.
		for (int i = 0; i < getNoOfColumns(); i++) {
			if (_headers[i].isDisplayed()) {
				totalWeight += _headers[i].getWidth();
				displayedHeaders++;
			}
		}
		int realCount = 0;
		for (int i = 0; i < getNoOfColumns(); i++) {
			if (_headers != null && _headers.length > 0
					&& _headers[i].isDisplayed()) {
				TableColumn column = _table.getColumnModel().getColumn(
						_headers[i].getViewIndex());
				sumWeight_n_1 = sumWeight;
				sumWeight += _headers[i].getWidth();
				sumWidth_n_1 = sumWidth;
				if (column != null) {
					int width;
					// Each column except the last gets its rounded cumulative share minus the
					// width already handed out, so rounding errors do not pile up. Example: width
					// 100 with weights 1, 1, 1 gives 33 (round 33.3), 34 (round 66.7 minus 33),
					// and the last gets 100 minus 67, which is 33.
					if (realCount != displayedHeaders - 1) {
						sumWeight = sumWeight_n_1 + _headers[i].getWidth();
						float totalPercent = (float) sumWeight / totalWeight;
						width = Math.round(tableWidth * totalPercent
								- sumWidth_n_1);
					} else {
						// the last displayed column takes the remaining width
						width = tableWidth - sumWidth;
					}
					column.setPreferredWidth(width);
					column.setWidth(width);
					sumWidth += width;
				}
				realCount++;
			}
		}
	}

	/**** TableMouseAdapter ****/
	private class TableMouseAdapter extends MouseAdapter {

		private final ZJTable table;

		public TableMouseAdapter(ZJTable table) {
			this.table = table;
		}

		@Override
		public void mouseClicked(MouseEvent mouseEv) {
            // Only left-button clicks on a cell are handled; a click outside any row or column
            // returns early.
            if (mouseEv.getButton() != MouseEvent.BUTTON1) {
				return;
			}
			int noOfClicks = mouseEv.getClickCount();
            Point p = mouseEv.getPoint();
			int selectedRow = table.rowAtPoint(p);
			int selectedColumn = table.columnAtPoint(p);
			if (noElementClicked(selectedRow, selectedColumn)) {
				return;
			}
			// The selection handlers run first, then the cell action (shift variant or not), and
			// finally the row action, which fires on double-click only.
			handleSingleRowSelection(selectedRow);
			handleMultipleRowSelection(selectedRow);
			handleColumnSelection(selectedColumn);
			handleCellSelection(selectedRow, selectedColumn);
			if (mouseEv.isShiftDown()) {
				handleActionOnCellShiftPressed(noOfClicks, selectedRow,
						selectedColumn);
			} else {
				handleActionOnCell(noOfClicks, selectedRow, selectedColumn);
			}
			handleActionOnRow(noOfClicks, selectedRow);
		}

		private void handleActionOnRow(int noOfClicks, int selectedRow) {
			if (noOfClicks == 2) {
				// A double-click maps the clicked view row to its model row before notifying.
				setActionRow(getModelRow(selectedRow));
				notifyActionOnRow();
			}
		}

		private void handleCellSelection(int selectedRow, int selectedColumn) {
			if (_cellSelectionAllowed) {
				// The cursor is moved to the model row, and the cell pair is then compared with
				// the previous one and notified only if it changed.
				_viewSelectedRow = selectedRow;
				_selectedRow = getModelSelectedRow(selectedRow);
				JTableViewImpl.this.moveTo(_selectedRow);
				setSelectedCell(_oldSelectedRow, _oldSelectedColumn,
						_selectedRow, selectedColumn, false);
			}
		}

		private void handleColumnSelection(int selectedColumn) {
			if (_columnSelectionAllowed) {
				// When handleColumnSelectionChanged already processed this change, the flag is
				// cleared instead of notifying a second time.
				if (!_columnSelectionHandled) {
					setSelectedColumn(selectedColumn, false);
				} else {
					_columnSelectionHandled = false;
				}
			}
		}

		private void handleMultipleRowSelection(int selectedRow) {
			if (_multipleRowSelectionAllowed) {
				if (_selectedRows != null) {
					// Runs only when the click caused no selection event; clicking the single
					// already selected row passes it to setSelectedRows again, which deselects it
					// through _mustDeselectRows.
					if (!_rowSelectionHandled) {
						// a click on the already selected row toggles the selection
					if (((_selectedRows.length > 0) && (_selectedRows[0] == selectedRow))
							|| ((_viewSelectedRows != null) && (_viewSelectedRows.length > 0)
									&& (_viewSelectedRows[0] == selectedRow))) 
					{
						setSelectedRows(new int[] { selectedRow }, false);
					}
					} else {
						_rowSelectionHandled = false;
					}
				}
			}
		}

		private void handleSingleRowSelection(int selectedRow) {
			if (_rowSelectionAllowed) {
				// Example: a click on a new row triggers valueChanged first, which selects the row
				// and sets _rowSelectionHandled, so this click only clears the flag. A second
				// click on the same row changes nothing in the selection model, so no event
				// arrives, and setSelectedRow sees the same view row and deselects it.
				if (!_rowSelectionHandled) {
					// a click on the already selected row toggles the selection
					if ((_selectedRow == selectedRow)
							|| (_viewSelectedRow == selectedRow)) {
						setSelectedRow(selectedRow, false);
					}
				} else {
					_rowSelectionHandled = false;
				}
			}
		}

		private void handleActionOnCell(int noOfClicks, int selectedRow,
				int selectedColumn) {
			if (noOfClicks == 1) {
				// Single-click cell actions happen only when row selection is not allowed; the
				// clicked view row goes to the server selection model, and the first entry of its
				// interval becomes the selected row and the action row.
				if (!_rowSelectionAllowed) {
					_serverSelectionModel.setOldSelectedRow(selectedRow);
					_serverSelectionModel.setSelectedRow(selectedRow);
					_selectedRow = _serverSelectionModel.getSelectionInterval()[0];
					setActionRow(_selectedRow);
					setActionColumn(selectedColumn);
					notifyActionOnCell();
				}
			}
		}

		private void handleActionOnCellShiftPressed(int noOfClicks,
				int selectedRow, int selectedColumn) {
			if (noOfClicks == 1) {
				// With checkbox selection, rows currently carrying the prettySel property are
				// merged with the server model's interval into _selectedRows before the multiple
				// selection is notified.
				if (_isCheckBoxSelectionEnabled) {
					_serverSelectionModel.setSelectedRow(selectedRow);
					_serverSelectionModel.setSelectedColumn(selectedColumn);
					int[] alreadySelectedRows = getPrettySelectionRows();
                    int[] selectedRowsFromModel = _serverSelectionModel
                            .getSelectionInterval();
					actualizeSelectedRows(alreadySelectedRows,
							selectedRowsFromModel);
					notifyMultipleRowsSelected();
				}
			}
		}

		private boolean noElementClicked(int row, int column) {
			return (row == -1) || (column == -1);
		}
	}

	private void actualizeSelectedRows(int[] alreadySelectedRows,
			int[] selectedInterval) {
		// A TreeSet removes duplicates and sorts; e.g. existing rows 5, 2 and interval 2, 7 give
		// 2, 5, 7.
		TreeSet<Integer> sortedSelection = new TreeSet<Integer>();
		for (int i = 0; i < alreadySelectedRows.length; i++) {
			sortedSelection.add(alreadySelectedRows[i]);

		}
		for (int i = 0; i < selectedInterval.length; i++) {
			sortedSelection.add(selectedInterval[i]);
		}
		Integer[] sortedSelectionArray = (Integer[]) sortedSelection
				.toArray(new Integer[0]);

		_selectedRows = new int[sortedSelectionArray.length];
		for (int i = 0; i < sortedSelectionArray.length; i++) {
			_selectedRows[i] = sortedSelectionArray[i];
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent ev) {
       /* Only if the list selection event is final */
		if (ev.getValueIsAdjusting() || isSelectionEventIgnored()) {
			return;
		}
		// In single-row or cell mode, the lowest selected view row is taken and the previous model
		// row is kept for the cell comparison.
		if (_rowSelectionActivated || _cellSelectionActivated) {
			_oldSelectedRow = _selectedRow;
			int newSelectedRow = _table.getSelectionModel()
					.getMinSelectionIndex();
			setSelectedRow(newSelectedRow, false);
			// the following mouse click must not handle the selection again
			_rowSelectionHandled = true;
			if (_cellSelectionAllowed) {
				setSelectedCell(_oldSelectedRow, _oldSelectedColumn,
						_selectedRow, _selectedColumn, false);
			}
		}
       // multiple row selection
		if (_multipleRowSelectionActivated) {
			// The multiple selection is read as view rows; setSelectedRows converts them to model
			// rows and notifies.
			_selectedRows = _table.getSelectedRows();
			if (_selectedRows != null) {
				StringBuffer sb = new StringBuffer(
						"*********Selected rows : ");
				for (int i = 0; i < _selectedRows.length; i++) {
					sb.append(" " + _selectedRows[i]);
				}
				logDebug(sb.toString());
			}
			setSelectedRows(_selectedRows, false);
			_rowSelectionHandled = true;
		}
	}

	private void setSelectedRow(int newValue, boolean fromModel) {
		// -1 clears the selection state without notifying.
		if (newValue == -1) {
			_table.clearSelection();
			_selectedRow = -1;
			_viewSelectedRow = -1;
			return;
		}
		// Only user-driven calls toggle; a model-driven call with the same row keeps it selected.
		if (!fromModel && (_viewSelectedRow == newValue)) {
			// selecting the same row again deselects it
			_selectedRow = -1;
			_viewSelectedRow = -1;
			_table.clearSelection();
			if (!fromModel) {
				notifyRowSelected();
			}
			return;
		}
		_viewSelectedRow = newValue;
		// When the conversion yields -1, the view is only refreshed, without a notification.
		_selectedRow = getModelSelectedRow(newValue);
		if (_selectedRow == -1) {
			refresh();
			return;
		}
		refresh();
		if (!fromModel) {
			notifyRowSelected();
		}
	}

	private void setSelectedRows(int[] newValue, boolean fromModel) {
		// A null array clears the JTable selection but leaves the stored selection as it is and
		// sends no notification.
		if (newValue == null) {
			_table.clearSelection();
			return;
		}
		if (!fromModel && _mustDeselectRows(_viewSelectedRows, newValue)) {
			_selectedRows = null;
			_viewSelectedRows = null;
			_table.clearSelection();
			if (!fromModel) {
				notifyMultipleRowsSelected();
			}
			return;
		}
		_viewSelectedRows = newValue;
		// View rows are converted to model rows for _selectedRows, while _viewSelectedRows keeps
		// the view indexes for the next toggle test.
		_selectedRows = getModelSelectedRows(newValue);
		if (_selectedRows == null) {
			refresh();
			return;
		}
		refresh();
		if (!fromModel) {
			notifyMultipleRowsSelected();
		}

	}

	private boolean _mustDeselectRows(int[] oldRows, int[] newRows) {
		if ((newRows == null)) {
			return true;
		}
		// With no earlier selection there is nothing to toggle. Only the first old row is
		// compared, so old rows 3, 4 with new row 3 also deselect.
		if ((oldRows == null) || (oldRows.length == 0)) {
			return false;
		}
		/**
		 * If newRows has length 1 and contains the already selected row,
		 * the rows are deselected
		 */
		if ((newRows != null) && (newRows.length == 1)
				&& (oldRows[0] == newRows[0])) {
			return true;
		}

		return false;
	}

	private int getModelSelectedRow(int newValue) {
		int selectedRow = -1;
		// Wraps getModelRow; -1 is returned only if the conversion throws past it.
		try {
			int modelSelectedRow = getModelRow(newValue);
			selectedRow = modelSelectedRow;
		} catch (Throwable t) {
			logError("No real Model index >> " + newValue, t);
		}
		return selectedRow;
	}

	private int[] getModelSelectedRows(int[] newValue) {
		int[] selectedRows;
		// Converts each view row in order; if one conversion throws, the entries after it stay 0.
		selectedRows = new int[newValue.length];
		try {
			for (int i = 0; i < newValue.length; i++) {
				int modelSelectedRow = getModelRow(newValue[i]);
				selectedRows[i] = modelSelectedRow;
			}
		} catch (Throwable t) {
			logError("No real Model index >> " + newValue, t);
		}
		return selectedRows;
	}

	private void setSelectedColumn(int newValue, boolean fromModel) {
		_selectedColumn = newValue;
		if (!fromModel) {
			notifyColumnSelected();
		}

	}

	private void setSelectedCell(int oldSelectedRow, int oldSelectedColumn,
			int selectedRow, int selectedColumn, boolean fromModel) {
		// Nothing happens when both row and column equal the previous pair; otherwise the stored
		// current fields, not the parameters, become the old pair before the new one is stored.
		if (!(oldSelectedRow == selectedRow)
				|| !(oldSelectedColumn == selectedColumn)) {
			_oldSelectedRow = _selectedRow;
			_oldSelectedColumn = _selectedColumn;
			_selectedRow = selectedRow;
			_selectedColumn = selectedColumn;
			if (!fromModel) {
				notifyCellSelected();
			}
		}
	}

	/**
	 * Selects the given model row in the view without notifying the model.
	 */
	@Override
	public void setSelectedRowFromModel(final int selectedModelRow) {
		// Ignored unless row or cell selection was allowed by notifyInitialized.
		if (_rowSelectionAllowed || _cellSelectionAllowed) {
			setSelectionEventIgnored(true);
			try {
				if (selectedModelRow >= 0) {
					// The model row is converted to a view row and selected now, then selected
					// again in a task queued on the event dispatch thread, which runs after the
					// events already queued; scrolling happens only in that later task.
					final int viewSelectedRow = getViewRow(selectedModelRow);
					doSelectRow(viewSelectedRow);
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							try {
								doSelectRow(viewSelectedRow);
								if (_scrollToSelection) {
									scrollToViewRow(viewSelectedRow);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					});
                } else {
                    // A negative row clears the selection without notifying.
                    setSelectedRow(-1, true);
				}
				refresh();
			} finally {
				setSelectionEventIgnored(false);
			}

		}
	}

	private void doSelectRow(int viewSelectedRow) {
		// Adds to the selection model rather than replacing it; in SINGLE_SELECTION mode,
		// DefaultListSelectionModel treats this as a replacement. The flag is reset to false
		// afterwards, which also ends any muting set by the caller.
		if (viewSelectedRow >= 0) {
			setSelectionEventIgnored(true);
			_table.getSelectionModel().addSelectionInterval(viewSelectedRow,
					viewSelectedRow);
			setSelectedRow(viewSelectedRow, true);
			setSelectionEventIgnored(false);
		}
	}

	private int getViewRow(int modelRow) {
		int viewRow;
		// Without a sorter, view and model rows are the same; with one, a filtered-out model row
		// converts to -1.
		if (_table.getRowSorter() != null) {
			viewRow = _table.getRowSorter().convertRowIndexToView(modelRow);
		} else {
			viewRow = modelRow;
		}
		return viewRow;
	}

	@Override
    public void setSelectedRowsFromModel(final int[] selectedRows) {
		// Only with multiple row selection allowed: the old JTable selection is cleared, the model
		// rows are selected as view rows now and again in a queued task, and the first given row
		// is scrolled to when ScrollToSelection is on.
		if (_multipleRowSelectionAllowed) {
			setSelectionEventIgnored(true);
			try {
				if (selectedRows != null) {
					_table.clearSelection();
					doSelectRows(selectedRows);
	
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							doSelectRows(selectedRows);
						}
					});
					if (selectedRows.length > 0) {
						int viewSelectedRow = getViewRow(selectedRows[0]);
						if (_scrollToSelection) {
							scrollToViewRow(viewSelectedRow);
						}
					}
	
				} else {
					// A null array clears the JTable selection and leaves the stored _selectedRows
					// untouched.
					_table.getSelectionModel().clearSelection();
				}
				refresh();
			} finally {
				setSelectionEventIgnored(false);
			}
		}
	}

	private void doSelectRows(int[] selectedRows) {
		setSelectionEventIgnored(true);
		// Each model row is converted to its view row separately, so the view rows need not be
		// contiguous.
		for (int i = 0; i < selectedRows.length; i++) {
			int viewSelectedRow;
			viewSelectedRow = getViewRow(selectedRows[i]);
			_table.getSelectionModel().addSelectionInterval(
					viewSelectedRow, viewSelectedRow);
		}
		setSelectionEventIgnored(false);
	}

	@Override
	public void setSupportedSelectionTypes(byte selectionTypes) {
		if (isInfoEnabled()) {
			logInfo("Supported Selection types " + selectionTypes);
		}
		// Value 8 enables multiple-interval row selection and, through the else branch, takes
		// precedence over ROW_SELECTION.
		if ((selectionTypes & 8) != 0) {
			if (isInfoEnabled()) {
				logInfo("Multiple row selection activated ");
			}
            _multipleRowSelectionActivated = true;
			_table.setRowSelectionAllowed(true);
			_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		} else if ((selectionTypes & ROW_SELECTION) != 0) {
			if (isInfoEnabled()) {
				logInfo("RowSelection activated ");
			}
            _rowSelectionActivated = true;
			_table.setRowSelectionAllowed(true);
			_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		// True only when selectionTypes is 0.
		if ((selectionTypes | 0) == 0) {
			_noSelectionActivated = true;
		}
		if ((selectionTypes & COLUMN_SELECTION) != 0) {
			if (isInfoEnabled()) {
				logInfo("ColumnSelection activated ");
			}
            _columnSelectionActivated = true;
		}
		// Cell selection also switches to single selection, so with both 8 and CELL_SELECTION set,
		// the JTable ends up in single selection mode.
		if ((selectionTypes & CELL_SELECTION) != 0) {
			if (isInfoEnabled()) {
				logInfo("CellSelection activated ");
			}
            _cellSelectionActivated = true;
			// a cell selection implies an active row
			_table.setRowSelectionAllowed(true);
			_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
	}

	/**
	 * @see EditableTable
	 */
	@Override
	public void notifyInitialized() { // definite selectionMode
		// Promotes each activated selection type to allowed; until this runs, the mouse handlers
		// and the set...FromModel methods ignore selections, although valueChanged already reacts.
		if (_rowSelectionActivated) {
			_rowSelectionAllowed = true;
		}
		if (_columnSelectionActivated) {
			_columnSelectionAllowed = true;
		}
		if (_cellSelectionActivated) {
			_cellSelectionAllowed = true;
		}
		if (_multipleRowSelectionActivated) {
			_multipleRowSelectionAllowed = true;
		}
		refresh();
	}

	@Override
	public int getSelectedRow() {
		return _selectedRow;
	}

	@Override
	public int getSelectedColumn() {
		return _selectedColumn;
	}

	@Override
	public int[] getSelectedRows() {
		// Returns the internal array itself, which holds model rows.
		return _selectedRows;
	}

	/**** TableModelListener ****/
	class ZTableModelListener
			implements
				TableModelListener {

		@Override
		public void tableChanged(TableModelEvent ev) {
			// Muted updates, such as the rebuild in reinitializeTableModel, are skipped.
			if (isSelectionEventIgnored()) {
				return;
			}
			if (_selectedRow >= getNoOfRows()) {
				// the selected row no longer exists
				_selectedRow = -1;
				_viewSelectedRow = -1;
			}
			// Marks the selection as handled so the next mouse click does not toggle it, then
			// removes the editor.
			_rowSelectionHandled = true;
			_table.removeEditor();
		}
	}

	protected Color getColorValueFromHtmlColorFormat(String color) {
		int myColor = -1;
		try {
			// Parses the text as hexadecimal, e.g. "00FF00" gives 65280, a green Color; unparsable
			// text is logged and, like a negative value, yields white.
			myColor = Integer.valueOf(color, 16).intValue();
		} catch (NumberFormatException ex) {
			logError("Please supply a valid color for cell background", ex);
		}
		if (myColor < 0) {
			return Color.white;
		}
		return new Color(myColor);
	}

	private void setSelectionEventIgnored(boolean newValue) {
		_ignoreSelEvent = newValue;
	}

	private boolean isSelectionEventIgnored() {
		return _ignoreSelEvent;
	}

	/**
	 * Method kill
	 */
	@Override
	public void kill() {
		super.kill();
		// Detaches the listeners this view added to the table, its header and the model, then
		// kills the filter and the table.
		if (_table != null) {
			_table.removeComponentListener(_tableComponentListener);
			_table.removeHierarchyListener(_tableHierarchyListener);
			_table.removeMouseListener(_tableMouseAdapter);
			_table.getSelectionModel().removeListSelectionListener(this);
			if (getTableFilter() != null) {
				getTableFilter().kill();
			}
			if (_tableModel != null) {
				_tableModel.removeTableModelListener(_tableModelListener);
			}
			_table.getTableHeader().removeMouseListener(_headerMouseAdapter);
			_table.kill();
		}
	}

	/**
	 * refresh the content
	 */
	@Override
	public synchronized void refresh() {
		// Synchronized on the view, the same lock the table model uses; validation and repaint are
		// queued through queueValidateRepaint.
		if (getRepresentation() == null) {
			return;
		}
		queueValidateRepaint(getRepresentation());
	}

	/** Configure old html tags (b / i / font) */
	public void configureOldHtmlTags(int row, int column, Component comp) {
		try {
			int modelRow = -1;
			try {
				// The row passed in is a view row and is converted to a model row before the
				// formatted value is read.
				modelRow = getModelRow(row);
			} catch (ArrayIndexOutOfBoundsException arrayBoundsEx) {
				arrayBoundsEx.printStackTrace();
			}

			String value = getFormatedStringAt(modelRow, column);
			if ((value != null) && (value.indexOf("</TD>") > 0)) {
				String initialValue = value;
				value = getStringValueFromHtmlString(initialValue);
				Color bgColor = getColorValueFromHtmlString(initialValue);
				Color fgColor = getFontColorValueFromHtmlString(initialValue);
				Font oldFont = comp.getFont();
				comp.setBackground(bgColor);
				comp.setForeground(fgColor);
				// Background and foreground come from the markup, and bold wins over italic when
				// both closing tags appear.
				if (initialValue.indexOf("</b>") > 0) {
					comp.setFont(new Font(oldFont.getName(), Font.BOLD, oldFont
							.getSize()));
				} else if (initialValue.indexOf("</i>") > 0) {
					comp.setFont(new Font(oldFont.getName(), Font.ITALIC,
							oldFont.getSize()));
					value = getStringValueFromHtmlString(value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getModelRow(int row) {
		try {
			// Without a sorter the row is returned unchanged; a conversion failure is logged and
			// also returns the input row, so -1 stays -1.
			if (_table.getRowSorter() == null) {
				return row;
			} else {
				int convertRowIndexToModel = _table.getRowSorter()
						.convertRowIndexToModel(row);
				return convertRowIndexToModel;
			}
		} catch (Throwable e) {
			logError("Problem when converting rowIndexToModel " + row, e);
			return row;
		}
	}

	/**
	 * Method handleColumnSelectionChanged
	 */
	void handleColumnSelectionChanged() {
		// The lowest selected column of the column selection model becomes current, and
		// _columnSelectionHandled tells the following mouse click not to notify again.
		_oldSelectedColumn = _selectedColumn;
		_selectedColumn = _table.getColumnModel().getSelectionModel()
				.getMinSelectionIndex();
		setSelectedColumn(_selectedColumn, false);
		_columnSelectionHandled = true;
		if (_cellSelectionAllowed) {
			setSelectedCell(_oldSelectedRow, _oldSelectedColumn,
					_selectedRow, _selectedColumn, false);
		}
	}

	@Override
	public void refreshRow(final int row) {
		setSelectionEventIgnored(true);
		try {
			// The row update is queued on the event dispatch thread; the ignore flag is already
			// reset by the time it runs, so only the immediate reselection below is muted.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (_table.getModel() instanceof AbstractTableModel) {
						try {
							((AbstractTableModel) _table
									.getModel()).fireTableRowsUpdated(
									row, row);
						} catch (Exception e) {
							logError("Problem when refreshing row " + row
									+ " .It was probably deleted");
						}
					}
				}
			});

			// The selected model row is selected again at its current view position.
			if ((getSelectedRow() >= 0)
					&& (_rowSelectionAllowed || _cellSelectionAllowed)) {
                int viewSelectedRow = getViewRow(getSelectedRow());
				_table.getSelectionModel().addSelectionInterval(
						viewSelectedRow, viewSelectedRow);
			}

		} finally {
			setSelectionEventIgnored(false);
		}
	}

	public TableRowSorter<?> getTableRowSorter() {
		return _rowSorter;
	}

	public void enableFiltering() {
		// Creates a sorter only when Sortable=false left none, so filtering has a sorter to work
		// with.
		if (_rowSorter == null) {
			_rowSorter = new ZJTableRowSorter(_table.getModel());
			_table.setRowSorter(_rowSorter);
		}
	}

	public Header[] getHeaders() {
		return _headers;
	}

	JScrollPane getTablePane() {
		return _tablePane;
	}

	public boolean isSelectionNotActivated() {
		return _noSelectionActivated;
	}

	public Header getHeaderWithViewIndex(int viewIndex) {
		if (_headers == null) {
			return null;
		}
		for (int i = 0; i < _headers.length; i++) {
			Header currentHeader = _headers[i];
			// Hidden headers are skipped, so index -1 never matches; null is returned when nothing
			// matches.
			if (currentHeader.isDisplayed()
					&& currentHeader.getViewIndex() == viewIndex) {
				logInfo("Header model index " + currentHeader.getModelIndex()
						+ " for view Index " + currentHeader.getViewIndex());
				return currentHeader;
			}
		}
		return null;
	}

	public ServerSelectionModel getServerSelectionModel() {
		return _serverSelectionModel;
	}

	public int[] getPrettySelectionRows() {
		// Walks the visible rows only: with a sorter, rows removed by the filter are not counted.
		// Each row is mapped to its model row and kept when column 0 carries a prettySel property;
		// the result is in view order without duplicates.
		int rows = _table.getRowCount();
		if (_table.getRowSorter() != null) {
			rows = _table.getRowSorter().getViewRowCount();
		}
        List<Integer> prettySelections = new ArrayList<Integer>();
		for (int currentViewRow = 0; currentViewRow < rows; currentViewRow++) {
			Properties props = null;
			int modelRowIndex = 0;
			modelRowIndex = getModelRow(currentViewRow);
			props = getCellRenderingInfo(modelRowIndex, 0);
			if (props != null && props.get("prettySel") != null
					&& !prettySelections.contains(modelRowIndex)) {
				prettySelections.add(Integer.valueOf(modelRowIndex));
			}
		}
		int[] ret = new int[prettySelections.size()];
		for (int i = 0; i < prettySelections.size(); i++) {
			ret[i] = prettySelections.get(i).intValue();
		}
		return ret;
	}

	@Override
	public void sorterChanged(RowSorterEvent e) {
		// Other event types, such as a change of sorted contents, are ignored; only a new sort
		// order rebuilds the checkbox selection.
		if (e.getType() == RowSorterEvent.Type.SORT_ORDER_CHANGED
				&& _isCheckBoxSelectionEnabled) {
			// Reset selected rows after sorting
			_selectedRows = getPrettySelectionRows();
			notifyMultipleRowsSelected();
		}
	}

	private class HeaderMouseAdapter extends MouseAdapter {
		private final ZJTable table;

		public HeaderMouseAdapter(ZJTable table) {
			this.table = table;
		}

		@Override
		public void mouseClicked(MouseEvent mouseEv) {
            // close a still open cell editor
			table.disposeCellEditor();
		}

	}

	@Override
	public void serverUp() {
		// On the event dispatch thread, refreshes the filter-set panel when a sorter exists and
		// scrolls once to ScrollRow if it is above 0.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (isSorted() && (_tableFilter != null)) {
					_tableFilter.actualizeFilterSetsPanel();
				}
				if (_initialScrollRow > 0) {
					scrollToRow(_initialScrollRow);
				}
			}
		});

	}

	public void notifyFilterSetChanged(String filterSetName) {
		// Stores the name first; a null or empty name, or AutoSelectFiltered=false, clears the
		// multiple selection, otherwise the rows passing the filter are selected; the parent is
		// notified last.
		setFilterSetName(filterSetName);
		// select the filtered rows only for a named filter set and when
		// automatic selection is enabled
		if (filterSetName != null && filterSetName.length() > 0 && _autoSelectFilteredRows) {
			selectFilteredRows();
		} else {
			deselectAllRows();
		}
		super.notifyFilterSetChanged();
	}

	@Override
	public void selectFilteredRows() {
		if (_table.getRowSorter() != null) {
			DefaultRowSorter<?, ?> sorter = (DefaultRowSorter<?, ?>) _table
					.getRowSorter();
			List<Integer> filteredRows = new ArrayList<Integer>();
			// A model row is taken when the sorter gives it a view index, so it passes the filter,
			// and its column 1 is not disabled; e.g. model rows 0 to 4 with row 1 filtered out and
			// row 3 disabled give 0, 2, 4.
			for (int i = 0; i < sorter.getModelRowCount(); i++) {
				int viewRowIndex = sorter.convertRowIndexToView(i);
				if (viewRowIndex >= 0 && isRowEnabled(i)) {
					filteredRows.add(Integer.valueOf(i));
				}
			}
			_selectedRows = new int[filteredRows.size()];
			int count = 0;
			for (Integer row : filteredRows) {
				_selectedRows[count] = row.intValue();
				count++;
			}
			// Only _selectedRows and the notification change here; the JTable's own selection is
			// not touched.
			notifyMultipleRowsSelected();
		}
	}

	private boolean isRowEnabled(int row) {
		Properties prop = getCellRenderingInfo(row, 1);
		if (prop != null) {
			String enabled = prop.getProperty("enable");
			if (enabled != null) {
				// Any value other than "true", in any case, means disabled; no rendering info or
				// no enable property means enabled.
				return Boolean.parseBoolean(enabled);
			}
		}
		return true;
	}

	private void deselectAllRows() {
		// An empty array, not null, is stored and reported.
		_selectedRows = new int[0];
		notifyMultipleRowsSelected();
	}

	@Override
	public void scrollToRow(int modelRow) {
		// Negative model rows are ignored, and the row is converted to its view position first.
		if (modelRow >= 0) {
			doScrollToRow(getViewRow(modelRow));
		}
	}

	private void scrollToViewRow(int viewRow) {
		if (viewRow >= 0) {
			doScrollToRow(viewRow);
		}
	}

	private void doScrollToRow(final int viewRow) {
		if (SwingUtilities.isEventDispatchThread()) {
			doScrollToRowSwing(viewRow);
		} else {
			// scrolling has to be done on the event dispatch thread
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					doScrollToRowSwing(viewRow);
				}

			});
		}

	}

	private void doScrollToRowSwing(int viewRow) {
		// Scrolls the rectangle of column 1 in that row into view, spacing included.
		_table.scrollRectToVisible(_table.getCellRect(viewRow, 1,
				true));
	}

	@Override
	public int[] getClientSelectedRows() {
		// Reads the live JTable selection rather than the stored fields. In single mode the array
		// holds one model row; with nothing selected it holds -1, because getModelRow returns -1
		// unchanged.
		if (_rowSelectionActivated || _cellSelectionActivated) {
			return getModelSelectedRows(new int[] { _table.getSelectionModel()
					.getMinSelectionIndex() });
		}
		if (_multipleRowSelectionActivated) {
			return getModelSelectedRows(_table.getSelectedRows());
		}
		// Null when no row-based selection type was activated.
		return null;
	}

	public boolean isSorted() {
		return _table.getRowSorter() != null;
	}

	@Override
	public void sort() {
		try {
			// invokeAndWait blocks until the sort has finished on the event dispatch thread; if
			// called on that thread, it throws an Error, which is not caught here.
			SwingUtilities.invokeAndWait(new Runnable() {

				@Override
				public void run() {
					if (isSorted()) {
						DefaultRowSorter<?, ?> sorter = (DefaultRowSorter<?, ?>) _table
								.getRowSorter();
						sorter.sort();
					}
				}
			});
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	boolean isCellSelectionAllowed() {
		return _cellSelectionAllowed;
	}

	@Override
	public void setSelectedColumnFromModel(int selectedColumn) {
		// Only stores the column; nothing is repainted or notified.
		if (_columnSelectionAllowed || _cellSelectionAllowed) {
			_selectedColumn = selectedColumn;
		}
	}
}
