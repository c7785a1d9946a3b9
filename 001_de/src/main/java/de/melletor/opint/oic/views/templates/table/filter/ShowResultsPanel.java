/*
 * Shows three row counts side by side: all rows in the model, rows left after filtering, and
 * selected rows. Each count is a caption label and a value label in its own small panel, and the
 * three panels sit in one row. Values come from the setters, or from the two listener callbacks
 * once the panel is registered on a row sorter and a table model. Sorter events refresh all three
 * counts when the model type allows it. Model UPDATE events refresh only the selected count.
 */
package de.melletor.opint.oic.views.templates.table.filter;

import de.melletor.opint.oic.views.templates.table.JTableViewImpl;
import de.melletor.opint.oic.views.templates.table.TableConstants;
import de.melletor.opint.oic.views.templates.table.ZJTableRowSorter;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.RowSorter;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ShowResultsPanel extends JPanel implements RowSorterListener, TableModelListener {

    /**
     * These strings are null until a setter or a sorter event fills them, so initPanel gives the
     * value labels null text and they start blank.
     */
    private String _totalRows;
    private String _filteredRows;
    private String _selectedRows;
    /**
     * The three leading spaces indent each caption from the left edge of its cell.
     */
    private JLabel _allRowsText = new JLabel( "   " + TableConstants.ALL_ENTRIES );
    private JLabel _allRowsValue = new JLabel();
    private JLabel _filteredRowsText = new JLabel( "   " + TableConstants.FILTERED_ENTRIES );
    private JLabel _filteredRowsValue = new JLabel();
    private JLabel _selectedRowsText = new JLabel( "   " + TableConstants.SELECTED_ENTRIES );
    private JLabel _selectedRowsValue = new JLabel();


    public ShowResultsPanel() {
        super();
        initPanel();
    }


    /**
     * Set the total rows in table.
     * 
     * @param totalRows
     */
    public void setTotalRows(int totalRows) {
        _totalRows = String.valueOf( totalRows );
        _allRowsValue.setText( _totalRows );
    }


    /**
     * Set the filtered rows in table.
     * 
     * @param filteredRows
     */
    public void setFilteredRows(int filteredRows) {
        _filteredRows = String.valueOf( filteredRows );
        _filteredRowsValue.setText( _filteredRows );
    }


    /**
     * Set the selected rows in table.
     * 
     * @param selectedRows
     */
    public void setSelectedRows(int selectedRows) {
        _selectedRows = String.valueOf( selectedRows );
        _selectedRowsValue.setText( _selectedRows );
    }


    /**
     * Lay out the total, filtered and selected row labels side by side.
     * 
     */
    private void initPanel() {
        // One row with three columns gives each count panel an equal share of the width.
        GridLayout mgr = new GridLayout( 1, 3 );
        mgr.setHgap( 5 );
        mgr.setVgap( 5 );
        setLayout( mgr );

        JPanel totalRowsPanel = new JPanel();
        totalRowsPanel.setLayout( new BorderLayout() );
        totalRowsPanel.add( _allRowsText, BorderLayout.WEST );
        // At construction _totalRows is still null, so this only clears the label; later setters
        // replace the text.
        _allRowsValue.setText( _totalRows );
        totalRowsPanel.add( _allRowsValue, BorderLayout.CENTER );
        add( totalRowsPanel );

        JPanel filteredRowsPanel = new JPanel();
        filteredRowsPanel.setLayout( new BorderLayout() );
        filteredRowsPanel.add( _filteredRowsText, BorderLayout.WEST );
        filteredRowsPanel.add( _filteredRowsValue, BorderLayout.CENTER );
        _filteredRowsValue.setText( _filteredRows );
        add( filteredRowsPanel );

        JPanel selectedRowsPanel = new JPanel();
        selectedRowsPanel.setLayout( new BorderLayout() );
        selectedRowsPanel.add( _selectedRowsText, BorderLayout.WEST );
        selectedRowsPanel.add( _selectedRowsValue, BorderLayout.CENTER );
        _selectedRowsValue.setText( _selectedRows );
        add( selectedRowsPanel );
    }


    /**
     * @see javax.swing.event.RowSorterListener#sorterChanged(javax.swing.event.RowSorterEvent)
     */
    public void sorterChanged(RowSorterEvent e) {
        // The model count covers all rows, while the view count covers only rows passing the
        // current filter. For example, 120 model rows with 30 matching show 120 and 30.
        RowSorter rowSorter = e.getSource();
        _totalRows = String.valueOf( rowSorter.getModelRowCount() );
        _allRowsValue.setText( _totalRows );
        _filteredRows = String.valueOf( rowSorter.getViewRowCount() );
        _filteredRowsValue.setText( _filteredRows );

        // if the sorter's model is a ZDefaultTableModel, also update the selection count
        if ( e.getSource() instanceof ZJTableRowSorter ) {
            ZJTableRowSorter tableModel = (ZJTableRowSorter) e.getSource();
            if ( tableModel.getModel() instanceof JTableViewImpl.ZDefaultTableModel ) {
                actualizeSelectedRows( (JTableViewImpl.ZDefaultTableModel) tableModel.getModel() );
            }
        }
    }


    /**
     * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
     */
    public void tableChanged(TableModelEvent e) {

        // only update events from a ZDefaultTableModel are handled
        if ( e.getType() == TableModelEvent.UPDATE ) {
            // INSERT and DELETE events are ignored here. Changes in row totals arrive through
            // sorterChanged instead.
            if ( e.getSource() instanceof JTableViewImpl.ZDefaultTableModel ) {
                JTableViewImpl.ZDefaultTableModel tableModel = (JTableViewImpl.ZDefaultTableModel) e.getSource();
                actualizeSelectedRows( tableModel );
            }
        }
    }


    /**
     * @param tableModel
     */
    private void actualizeSelectedRows(JTableViewImpl.ZDefaultTableModel tableModel) {
        JTableViewImpl table = tableModel.getTable();
        // The count is the length of the table's pretty selection array; three selected rows show
        // "3". Only the label is written, not the _selectedRows field.
        int selectedRows = table.getPrettySelectionRows().length;
        _selectedRowsValue.setText( String.valueOf( selectedRows ) );
    }
}
