package de.melletor.opint.oic.views.templates.table.filter;

import de.melletor.opint.oic.views.templates.table.ContextMenuProvider;
import de.melletor.opint.oic.views.templates.table.Header;
import de.melletor.opint.oic.views.templates.table.JTableViewImpl;
import de.melletor.opint.oic.views.templates.table.TableConstants;
import de.melletor.opint.oic.views.templates.table.ZJTable;
import de.melletor.opint.util.filter.Filter;
import de.melletor.opint.util.filter.FilterSet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Filter for Table.
 * The filter is a table itself. Currently it is part of the Table itself.
 * </p>
 * <p>
 * If created with the boolean flag for 'only show predefined filters',
 * the filter TABLE itself is not shown, but only the predefined filter and an optional apply button.
 * </p>
 * <p>
 * Important: can only be created when _tableToFilter is still valid. This means for redisplay: hide table and show table after change of data again.
 * </p>
 * 
 */
@SuppressWarnings("serial")
public class TableFilter {
	
    private static final Log _logger = LogFactory.getLog(TableFilter.class);

	private Header[] _headers;
	private ZJTable _tableToFilter;
	private JScrollPane _scrolledRepresentation;
	private FilterTableModel _tableModel;
	// the filter table itself
	private JTable _filterTable;

	private JPanel _filterPanel;
	private JComboBox<String> _keysComboBox = null;
	private JComboBox<FilterType> _comparatorComboBox = null;
	/**
	 * Changing the composition type does not reapply the filters; applyFilters must be called
	 * afterwards.
	 */
	private FilterCompositionType _filterCompositionType = FilterCompositionType.AND;
	private ContextMenuProvider _contextMenuProvider;
	private ContextMenuAdapter _contextMenuListener;
	private ShowResultsPanel _showResultsPanel;

	private volatile boolean _isApplyingFilters = false;
	private FilterSetsPanel _filterSetsPanel;
	/**
	 * If true, the table filter is not visible. Only a set of predefined filters is shown.
	 */
	private boolean _showOnlyPredefinedFilters;
	/**
	 * Flag is set if the filters of the current tale should be editable (from the server).
	 */
	private boolean _editableFromServer = true;
	/**
	 * Flag is set if the filters of the current table are editable (from a wizard or from the server).
	 */
	private boolean _editable;


	/**
	 * Can only be created when _tableToFilter is still valid. This means for redisplay: hide table and show table after change of data again.
	 * 
	 * @param tableToFilter
	 * @param headers
	 * @param showOnlyPredefinedFilters
	 * @param editable
	 */
	public TableFilter(ZJTable tableToFilter, Header[] headers, boolean showOnlyPredefinedFilters, boolean editable) {
		super();
		_headers = headers;
		_tableToFilter = tableToFilter;

		// create the data and show panel
		_showResultsPanel = new ShowResultsPanel();
		_showOnlyPredefinedFilters = showOnlyPredefinedFilters;
		// The constructor value is kept apart so clearWithDefaultFilterSets can restore it after
		// clearWithEditableFilterSets has forced _editable to true.
		_editableFromServer = editable;
		_editable = _editableFromServer;
		// Reads _headers, _tableToFilter and _showOnlyPredefinedFilters, so it must run after they
		// are assigned.
		initializeRepresentation();
	}


	public void prepareDisplay() {

		// actualize the data which is shown
		updateHeader();

		// do not display if table has already been disposed
		if ( _tableToFilter != null ) {
			// Removing before adding keeps repeated prepareDisplay calls from registering the
			// panel twice on the same sorter or model.
			if ( _tableToFilter.getTableRowSorter() != null ) {
				// listen for changes in the row sorter
				_tableToFilter.getTableRowSorter().removeRowSorterListener( _showResultsPanel );
				_tableToFilter.getTableRowSorter().addRowSorterListener( _showResultsPanel );
			}
			if ( _tableToFilter.getModel() != null ) {
				// listen for changes in the table model
				// this only updates the selected rows - whereby a row sorter actualizes all
				_tableToFilter.getModel().removeTableModelListener( _showResultsPanel );
				_tableToFilter.getModel().addTableModelListener( _showResultsPanel );
			}
		}
	}


	/**
	 * Actualize the header panel w.r.t. the data in the row sorter.
	 */
	public void updateHeader() {
		// All three counts are read before any label is set, so a failure while reading leaves
		// every label unchanged and is only logged at info level.
		try {
			if ( _tableToFilter.getTableRowSorter() != null ) {
				int totalRows = _tableToFilter.getTableRowSorter().getModelRowCount();
				int filteredRows = _tableToFilter.getTableRowSorter().getViewRowCount();
				// go over the parent to get the 'pretty' version of the selection
				int selectedRows = _tableToFilter.getTableParent().getPrettySelectionRows().length;
				_showResultsPanel.setTotalRows( totalRows );
				_showResultsPanel.setFilteredRows( filteredRows );
				_showResultsPanel.setSelectedRows( selectedRows );
			}
		}
		catch (Exception e) {
			_logger.info( "Cannot update table headers" );
		}
	}


	/**
	 * Requires _tableToFilter, its row sorter and its model to be non-null.
	 */
	public void prepareUnDisplay() {
		// remove listener to prevent memory leaks
		_tableToFilter.getTableRowSorter().removeRowSorterListener( _showResultsPanel );
		_tableToFilter.getModel().removeTableModelListener( _showResultsPanel );
	}


	/**
	 * Build up the filters in a table.
	 */
	private void initializeRepresentation() {
		_filterPanel = new JPanel();
		BorderLayout layout = new BorderLayout();
		layout.setVgap( 5 );

		_filterPanel.setBorder( new EmptyBorder( 5, 0, 0, 0 ) );
		_filterPanel.setLayout( layout );

		_filterTable = new JTable();
		_filterTable.setRowHeight( 20 );
		_tableModel = new FilterTableModel();
		_filterTable.setModel( _tableModel );

		// set the column headers as new header values
		String[] headers = new String[] { TableConstants.KEY_FILTER_HEADER, TableConstants.COMPARATOR_FILTER_HEADER,
				TableConstants.VALUE1_FILTER_HEADER, TableConstants.VALUE2_FILTER_HEADER };
		// Renames the four columns the model already created. The header order must match
		// getValueAt: key, comparator, value1, value2.
		int count = 0;
		for ( String header : headers ) {
			TableColumn column = new TableColumn();
			column.setHeaderValue( header );
			_filterTable.getColumnModel().getColumn( count ).setHeaderValue( header );
			count++;
		}
		// The editors look up columns 0 and 1 of the column model, so they must be installed after
		// setModel has created the columns.
		initializeEditors();
		// set the menu provider and add the listener
		setContextMenuProvider( new FilterOperations( _tableToFilter, this ) );
		_contextMenuListener = new ContextMenuAdapter();
		_filterTable.addMouseListener( _contextMenuListener );

		// In predefined-only mode the filter table is built but never added to the panel. A resize
		// weight of 1 gives all extra split pane height to the upper component, so the filter area
		// keeps its size.
		if ( _showOnlyPredefinedFilters == false ) {
			_scrolledRepresentation = new JScrollPane( _filterTable );
			_filterPanel.add( _scrolledRepresentation, BorderLayout.CENTER );
			_scrolledRepresentation.setPreferredSize( new Dimension( 100, 100 ) );
			// the scroll pane gets the mouse listener as well, so the context menu also works outside the table rows
			_scrolledRepresentation.addMouseListener( _contextMenuListener );
		} else {
			// change the resize weight so that the size of the filter panel will be constant
			// get the enclosing view and its representation (a splitpane)
			JComponent enclosingRepresentation = _tableToFilter.getEnclosingView().getRepresentation();
			if ( enclosingRepresentation instanceof JSplitPane ) {
				((JSplitPane) enclosingRepresentation).setResizeWeight( 1 );
			}
		}
	}


	/**
	 * @return The filter panel.
	 */
	public JComponent getRepresentation() {
		return _filterPanel;
	}


	/**
	 * Add a new, empty filter row.
	 */
	public void addRow() {
		// A new row starts with the first header's name as its key, so at least one header is
		// required.
		_tableModel.addRow( new RowTableFilter( _headers[0].getName() ) );
		_tableModel.fireTableDataChanged();
	}


	/**
	 * Remove all items.
	 */
	private void clear() {
		_tableModel.clear();
		_tableModel.fireTableDataChanged();
	}


	/**
	 * All items are removed. The user can add his own filter rows.
	 */
	public void clearWithEditableFilterSets() {
		clear();
		// User-built filter rows are always editable, whatever the server flag says.
		_editable = true;
	}


	/**
	 * All items are removed. Afterwards {@link #addFilterRow(Filter)} must be called subsequently to add filter rows for a given predefined filter set.
	 */
	public void clearWithDefaultFilterSets() {
		clear();
		_editable = _editableFromServer;
	}


	/**
	 * Add a new filter row.
	 * 
	 * @param rowFilter
	 */
	public void addFilterRow(Filter rowFilter) {
		// Unlike addRow, this fires no model event, so call refresh after adding all rows of a
		// set. The filter's column index picks the header name and must be within _headers.
		_tableModel.addRow( new RowTableFilter( _headers[rowFilter.getColumnIndex()].getName(), rowFilter ) );
	}


	public void refresh() {
		_tableModel.fireTableDataChanged();
	}


	private void initializeEditors() {
		defineKeysColumnCellEditor();
		defineComparatorsColumnCellEditor();
	}


	/**
	 * Set the provider of the context menu items.
	 * 
	 * @param menuProvider
	 */
	public void setContextMenuProvider(ContextMenuProvider menuProvider) {
		_contextMenuProvider = menuProvider;
	}


	private void defineKeysColumnCellEditor() {
		TableColumn keysColumn = _filterTable.getColumnModel().getColumn( 0 );
		_keysComboBox = new JComboBox<String>();
		for ( Header header : _headers ) {
			_keysComboBox.addItem( header.getName() );
		}
		keysColumn.setCellEditor( new DefaultCellEditor( _keysComboBox ) );
	}


	private void defineComparatorsColumnCellEditor() {
		TableColumn comparatorColumn = _filterTable.getColumnModel().getColumn( 1 );
		FilterType[] comparators = FilterType.values();
		_comparatorComboBox = new JComboBox<FilterType>();
		for ( FilterType comparator : comparators ) {
			_comparatorComboBox.addItem( comparator );
		}
		comparatorColumn.setCellEditor( new DefaultCellEditor( _comparatorComboBox ) );
	}

	/**
	 *
	 *         The table model underlying the filter table.
	 */
	private class FilterTableModel extends AbstractTableModel {

		private List<RowTableFilter> _data;

		private FilterTableModel() {
			// Each list call is synchronized on its own. getData hands out this list itself, not a
			// copy.
			_data = Collections.synchronizedList( new ArrayList<RowTableFilter>() );
		}


		/**
		 * @param row
		 */
		public void addRow(RowTableFilter row) {
			_data.add( row );
		}


		/**
		 * @param index
		 */
		public void removeRow(int index) {
			getLogger().info( "Removing filter at index " + index );
			_data.remove( index );
		}


		/**
		 * @return The data.
		 */
		public List<RowTableFilter> getData() {
			return _data;
		}


		/**
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		@Override
		public int getColumnCount() {
			return 4;
		}


		/**
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		@Override
		public int getRowCount() {
			if ( _data == null ) {
				return 0;
			}
			return _data.size();
		}


		/**
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			RowTableFilter row = _data.get( rowIndex );
			switch ( columnIndex ) {
			case 0:
				return row.getKey();
			case 1:
				return row.getComparator();
			case 2:
				return row.getValue1();
			case 3:
				return row.getValue2();
			default:
				// Only reached for a column index above 3; getColumnCount reports four columns.
				return "unknown";
			}
		}


		@Override
		public boolean isCellEditable(int row, int column) {
			// Editability applies to the whole table and is read on every call, so a change to
			// _editable applies from the next edit.
			return _editable;
		}


		/**
		 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
		 */
		public void setValueAt(Object value, int row, int col) {

			if ( getLogger().isDebugEnabled() ) {
				getLogger().debug( "SetValue " + value + " at row " + row + " and column " + col );
			}

			// An index past the end is logged with a stack trace rather than thrown, and the value
			// is dropped.
			if ( _data.size() > row ) {
				RowTableFilter tableRow = _data.get( row );
				switch ( col ) {
				case 0:
					String oldKey = tableRow.getKey();
					// Each edit takes effect at once. If the cast, the setter or applyFilters
					// throws, the previous value is put back and the error logged. The other three
					// columns follow the same pattern.
					try {
						tableRow.setKey( (String) value );
						applyFilters();
					}
					catch (Exception e) {
						getLogger().error( e );
						tableRow.setKey( oldKey );
					}

					break;
				case 1:
					FilterType oldFilter = tableRow.getComparator();
					try {
						tableRow.setComparator( (FilterType) value );
						applyFilters();
					}
					catch (Exception e) {
						getLogger().error( e );
						tableRow.setComparator( oldFilter );
					}

					break;
				case 2:
					String oldValue = tableRow.getValue1();
					try {
						tableRow.setValue1( (String) value );
						applyFilters();
					}
					catch (Exception e) {
						getLogger().error( e );
						tableRow.setValue1( oldValue );
					}

					break;
				case 3:
					String oldValue2 = tableRow.getValue2();
					try {
						tableRow.setValue2( (String) value );
						applyFilters();
					}
					catch (Exception e) {
						getLogger().error( e );
						tableRow.setValue2( oldValue2 );
					}

					break;
				default:
					break;
				}
			}
			else {
				getLogger().error( "Try to set value " + value + " at row " + row + " but data size is " + _data.size(),
						new Exception() );
			}
		}


		/**
		 * Remove all entries from the table.
		 */
		public void clear() {
			_data.clear();
		}
	}


	private Log getLogger() {
		return _logger;
	}


	/**
	 * Compose the combination of all filters.
	 * 
	 * @param filterCompositionType AND or OR
	 * @param rowTableFilters The filters of all rows
	 * @return The composed filter
	 */
	public RowFilter<Object, Object> composeFilters(FilterCompositionType filterCompositionType,
			List<RowTableFilter> rowTableFilters) {
		List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>();

		for ( RowTableFilter rowTableFilter : rowTableFilters ) {
			// create row filter from table filter object
			RowFilter<Object, Object> rowFilter = createRowFilterFromRowTableFilter( rowTableFilter );
			filters.add( rowFilter );
		}

		// Any type other than AND, including null, gives OR. RowFilter.andFilter over an empty
		// list includes every row, but orFilter over an empty list includes none. So with no
		// filter rows the AND composition is used, so the table shows all rows.
		if ( filterCompositionType == FilterCompositionType.AND || filters.isEmpty() ){
			return RowFilter.andFilter( filters );
		}
		return RowFilter.orFilter( filters );
	}


	private RowFilter<Object, Object> createRowFilterFromRowTableFilter(RowTableFilter rowTableFilter) {
		String header = rowTableFilter.getKey();
		FilterType filterType = rowTableFilter.getComparator();
		String value1 = rowTableFilter.getValue1();
		String value2 = rowTableFilter.getValue2();
		// An unknown key yields -1 for both column and data type, and these are passed on
		// unchanged.
		int column = getColumnNoForKey( header );
		int dataType = getDataTypeForKey( header );
		return RowFilterFactory.getInstance().getFilter( filterType, dataType, value1, value2, column );
	}


	/**
	 * @param key
	 * @return The column (more precisely, the view index) the given key is associated with.
	 */
	private int getColumnNoForKey(String key) {
		// The first header with an equal name wins, so a later header with the same name is never
		// matched.
		for ( Header header : _headers ) {
			if ( key.equals( header.getName() ) ) {
				if ( getLogger().isDebugEnabled() ) {
					getLogger().debug(
							"Returned view index " + header.getViewIndex() + " for header " + header.getName()
									+ " modelIndex " + header.getModelIndex() );
				}
				return header.getViewIndex();
			}
		}
		return -1;
	}


	/**
	 * @param key
	 * @return the datatype the given key is associated with.
	 */
	private int getDataTypeForKey(String key) {
		for ( Header header : _headers ) {
			if ( key.equals( header.getName() ) ) {
				if ( getLogger().isDebugEnabled() ) {
					getLogger().debug( "Returned dataType " + header.getDataType() + " for header " + header.getName() );
				}
				return header.getDataType();
			}
		}
		return -1;
	}


	/**
	 * Remove the selected filter.
	 */
	public void removeSelectedFilter() {
		int selectedRow = _filterTable.getSelectedRow();
		// nothing selected
		if ( selectedRow < 0 ) {
			return;
		}
		_tableModel.removeRow( selectedRow );
		_tableModel.fireTableDataChanged();
	}


	/**
	 * Set the filter composition type (either ANDED or ORED).
	 * 
	 * @param compositionType
	 */
	public void setFilterCompositionType(FilterCompositionType compositionType) {
		_filterCompositionType = compositionType;
	}


	/**
	 * @return filter composition type (either ANDED or ORED)
	 */
	public FilterCompositionType getFilterCompositionType() {
		return _filterCompositionType;
	}

	/**
	 *
	 *         Listen for a mouse event on the table or the scrolled representation.
	 */
	private class ContextMenuAdapter extends MouseAdapter {

		/**
		 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
		 */
		@Override
		public void mousePressed(MouseEvent e) {
			maybeShowPopup( e );
		}


		/**
		 * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseReleased(MouseEvent e) {
			maybeShowPopup( e );
		}


		/**
		 * @param e
		 */
		private void maybeShowPopup(MouseEvent e) {
			// The popup check runs on both press and release because the platforms differ on which
			// event is the popup trigger. There is no menu while filters are not editable.
			if (_editable && e.isPopupTrigger()) {
				JPopupMenu menu = createJPopupMenu( e );
				menu.show( e.getComponent(), e.getX(), e.getY() );
			}
		}
	}


	/**
	 * Create a context menu.
	 * 
	 * @param ev
	 * @return The popup menu.
	 */
	private JPopupMenu createJPopupMenu(MouseEvent ev) {
		JPopupMenu popup = new JPopupMenu();
		ContextMenuProvider provider = _contextMenuProvider;
		JMenuItem[] menuItems = provider.getContextMenuItems( ev );
		for ( int j = 0; j < menuItems.length; j++ ) {
			popup.add( menuItems[j] );
		}
		return popup;
	}


	/**
	 * Remove the mouse listeners.
	 */
	public void kill() {
		// Removes only the mouse listeners. The sorter and model listeners are removed by
		// prepareUnDisplay.
		_filterTable.removeMouseListener( _contextMenuListener );
		if ( _scrolledRepresentation != null ) {
			_scrolledRepresentation.removeMouseListener( _contextMenuListener );
		}
	}


	/**
	 * Apply the filters on _tableToFilter.
	 */
	public void applyFilters() {
		if ( getLogger().isDebugEnabled() ) {
			getLogger().debug( "Apply filters" );
		}
		// build up the filters according to the data in the filter table
		final RowFilter<Object, Object> filter = composeFilters( _filterCompositionType, _tableModel.getData() );
		// the  table to filter must exist, and there must be a rowsorter
		if ( _tableToFilter != null ) {
			if ( _tableToFilter.getTableRowSorter() != null ) {
				// Sorter events fire synchronously during setRowFilter and sort. The flag is true
				// only for that span, so listeners reacting to those events can tell through
				// isApplyingFilters.
				_isApplyingFilters = true;
				try {
					_tableToFilter.getTableRowSorter().setRowFilter( filter );
					// the table wants to be sorted after action. for example select a filter and apply ...
					_tableToFilter.getTableRowSorter().setSortsOnUpdates( true );
					_tableToFilter.getTableRowSorter().sort();
				}
				finally {
					_isApplyingFilters = false;
				}
			}
		}
		// redraw the filter panel
		SwingUtilities.invokeLater( new Runnable() {

			@Override
			public void run() {
				// this only works if filterPanel is used
				if ( _filterPanel != null ) {
					_filterPanel.revalidate();
				}
			}
		} );
	}


	/**
	 * Apply the given filters, return the number of filtered rows. The filters are only evaluated internally on the rows of the table model.
	 * 
	 * @param filterCompositionType AND or OR
	 * @param filters The filters to apply.
	 * @return the number of filtered rows - with appropriate filters, the same as {@link #applyFilters()} would do it.
	 */
	public int silentApplyFilters(FilterCompositionType filterCompositionType, List<Filter> filters) {

		// Counts model rows passing the given filters without touching the sorter or the filter
		// table. For example, if 12 of 50 model rows pass, it returns 12 and the shown table stays
		// as it is.
		List<RowTableFilter> rowFilters = new ArrayList<RowTableFilter>();
		for (int i = 0; i < filters.size(); i++) {
			rowFilters.add( getRowTableFilter( filters.get( i ) ) );
		}			
		// build up the filter according to the given filters
		RowFilter<Object, Object> filter = composeFilters( filterCompositionType, rowFilters );
		
		TableModel tableModel = _tableToFilter.getModel();
		int filtered = 0;
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			if ( filter.include( new MyRowFilterEntry(_tableToFilter.getModel(), i ) ) ){
				filtered++;
			}
		}
		return filtered;
	}


	/**
	 * @param rowFilter
	 * @return the row table filter.
	 */
	private RowTableFilter getRowTableFilter(Filter rowFilter) {
		RowTableFilter filter = new RowTableFilter(_headers[rowFilter.getColumnIndex()].getName(), rowFilter);
		return filter;
	}

    /**
     *         Fake implementation of a Rowtablefilter entry.
     */
    private class MyRowFilterEntry extends RowFilter.Entry<TableModel, Integer> {

        /**
         * One model row exposed as a RowFilter entry, so a filter can be evaluated without a
         * RowSorter. The identifier is the model row index.
         */
        private int _row;
        private TableModel _model;


        /**
         * @param model
         * @param row
         */
        public MyRowFilterEntry(TableModel model, int row) {
            _model = model;
            _row = row;
        }


        /**
         * @see javax.swing.RowFilter.Entry#getModel()
         */
        @Override
        public TableModel getModel() {
            return _model;
        }


        /**
         * @see javax.swing.RowFilter.Entry#getValueCount()
         */
        @Override
        public int getValueCount() {
            return _model.getColumnCount();
        }


        /**
         * @see javax.swing.RowFilter.Entry#getValue(int)
         */
        @Override
        public Object getValue(int colIndex) {
            return _model.getValueAt( _row, colIndex );
        }


        /**
         * @see javax.swing.RowFilter.Entry#getIdentifier()
         */
        @Override
        public Integer getIdentifier() {
            return _row;
        }
    }


	/**
	 * @return The 'ShowResultsPanel' listening to updates in the table's row sorter.
	 */
	public ShowResultsPanel getShowResultsPanel() {
		return _showResultsPanel;
	}


	/**
	 * @return true if {@link #applyFilters()} is currently running.
	 */
	public boolean isApplyingFilters() {
		return _isApplyingFilters;
	}


	/**
	 * @return the divider location of a splitpane of table+filter table representations.
	 * The value changes if the table filter is not visible, but only the predefined filter set.
	 */
	public double getDividerLocation() {
		
		// calculate the divider location if only the predefined filter sets are shown
		if ( _showOnlyPredefinedFilters ){ 
			
			// Catching Throwable also covers _filterSetsPanel still being null before
			// setFiltersSets, which falls back to 0.75.
			try{
				// the height may still be 0 on first display, then a fallback height is used
				double filterSetsHeightFromComponent = _filterSetsPanel.getHeight();
				// On first display the panel height can still be 0, so 25 is used. For example,
				// with an enclosing height of 500 the result is 1 - 25/500 = 0.95.
				double filterSetsHeight = filterSetsHeightFromComponent == 0 ? 25 : filterSetsHeightFromComponent;
				double enclosingRepresentationHeight = _tableToFilter.getEnclosingView().getRepresentation().getHeight();
				if ( enclosingRepresentationHeight <= filterSetsHeight ) {
					return 0.75;
				}
				double dividerLocation = (double) 1 - (double) filterSetsHeight / (double) enclosingRepresentationHeight;
				return dividerLocation;
			}
			catch (Throwable t) {
				// only to be on the safe side
				getLogger().error( t );
				return 0.75;
			}
		}
		// The value is the share of the enclosing height given to the upper component, so 0.75
		// leaves a quarter for the filter area.
		return 0.75;
	}


	/**
	 * Set the filters panel on the top
	 */
	public void setFiltersSets(JTableViewImpl.ZDefaultTableModel model, Map<String, FilterSet> filterSets, int selection) {
		// Each call adds a new panel at PAGE_START. BorderLayout lays out only the component added
		// last to a region.
		_filterSetsPanel = new FilterSetsPanel( this, filterSets, selection );
		_filterPanel.add( _filterSetsPanel, BorderLayout.PAGE_START );
	}


	/**
	 * Reinitialize the filter sets panel, if there is one.
	 */
	public void actualizeFilterSetsPanel() {
		// Does nothing until setFiltersSets has created the panel.
		if ( _filterSetsPanel != null ) {
			_filterSetsPanel.initialize();
		}
	}


	/**
	 * Inform the table that a new filter set was selected.
	 * 
	 * @param tableFilterSetName
	 */
	public void notifyTableFilterSetChanged(String tableFilterSetName) {
		_tableToFilter.notifyTableFilterSetChanged( tableFilterSetName );
	}
}
