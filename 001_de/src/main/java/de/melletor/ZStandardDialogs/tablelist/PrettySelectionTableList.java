package de.melletor.ZStandardDialogs.tablelist;

import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides a table with a small checkbox-alike selection column.
 */
public class PrettySelectionTableList extends TableList {
    private static final long serialVersionUID = 1L;

    private static Log _log = LogFactory.getLog(PrettySelectionTableList.class);

    /**
     * The list containing the boolean value for rendering the selection boxes.
     */
    private ZList<ZBoolean> _booleanList = new ZList<ZBoolean>();

    private boolean _singleSelection = false;

    /**
     * A listener listening on the boolean list to react on changed selections
     * in the boolean list.
     */
    private IndexModelChangedListener _indexModelChangedListener = new IndexModelChangedListener();

    private ActionOnCellListener _actionOnCellListener;

    /**
     * Monitor for synchronising modifications to the boolean list.
     */
    private Object _booleanListMonitor = new Object();

    /**
     * The indexes of the selected rows.
     */
    private volatile int[] _selectionRows = new int[0];

    /**
     * Whether the selection should be actualized on insert or remove of model
     * elements.
     */
    private boolean _keepSelectionVisible = true;

    /**
     * Whether a multiselection-event is currently in progress and we are waiting
     * for all boolean-render events to finish.
     */
    private AtomicBoolean _handlingMultiSelectionInProgress = new AtomicBoolean(false);

    /**
     * Constructor.
     * 
     * @param list
     *            the list containing the model objects
     * @param wrapper
     *            the wrapper to render the model objects into table cells
     * @param headers
     *            the headers of the columns
     * @param columnSizes
     *            the sizes of the columns
     * @param checkboxWeight
     *            the preferred size of the selectionBox
     * @param tableSelectionListener
     *            the selectionListener
     * @param singleSelection
     *            whether only a single selection is allowed
     * @param selectionPainted
     *            whether the selected rows should be in a different color
     */
    public PrettySelectionTableList(final ZListModel list, final TableLineWrapper wrapper, ZModel[] headers, byte[] columnSizes,
            byte checkboxWeight, TableSelectionListener tableSelectionListener, boolean singleSelection, boolean selectionPainted) {
        // The super call gets the wrapper without its boolean list, because instance fields such
        // as the monitor exist only after super returns. Headers and column sizes are shifted by
        // one so the checkbox column sits at index 0.
        super(list, new PrettySelectionTableLineWrapper(wrapper, null, selectionPainted), updateHeaders(headers), updateColumnSizes(
                columnSizes, checkboxWeight), (byte) 0, tableSelectionListener);
        _singleSelection = singleSelection;
        // Creates one checkbox per model element and listens on each one, so the table reacts to
        // every toggle.
        _booleanList = initializeBooleanArray(list);
        ((PrettySelectionTableLineWrapper) getTableLineWrapper()).setBooleanList(_booleanList, _booleanListMonitor);
        ((PrettySelectionTableLineWrapper) getTableLineWrapper()).setModelAttributes(getModelAttributes());
        this.setHomogenous(true);
        // Passes -1 because the override adds one for the checkbox column, so super receives 0.
        handleColumnChanges(-1);
        ((ZKeyedList) getModelAttributes()).put((new ZBoolean(ZConstantString.getConstant("PrettySelection"), true)));
    }

    /**
     * Constructor using a {@link TableColumnSetting}.
     * 
     * @param list
     *            the list containing the model objects
     * @param wrapper
     *            the wrapper to render the modelObjects into table cells
     * @param columnSetting
     *            the customized setting regarding the columns
     * @param tableSetting
     *            the customized setting for the table itself.
     * @param checkboxWeight
     *            the preferred size of the selectionBox
     * @param tableSelectionListener
     *            the selectionListener
     * @param singleSelection
     *            whether only a single selection is allowed
     * @param selectionPainted
     *            whether the selected rows should be in a different color
     */
    public PrettySelectionTableList(final ZListModel list, final TableLineWrapper wrapper, TableColumnSetting columnSetting,
            TableSetting tableSetting, byte checkboxWeight,
            TableSelectionListener tableSelectionListener, boolean singleSelection, boolean selectionPainted) {
        this(list, wrapper, getHeaders(columnSetting), getColumnSizes(columnSetting), checkboxWeight, tableSelectionListener,
                singleSelection, selectionPainted);
        setHandlingColumnChanges(columnSetting);
        setTableSetting(tableSetting);
    }

    @Override
    public synchronized void handleColumnChanges(int localColumnShift) {
        // Every shift is raised by one to skip the checkbox column, e.g. a shift of 2 becomes 3.
        super.handleColumnChanges(localColumnShift + 1);
    }

    @Override
    protected void setTableSetting(TableSetting tableSetting) {
        super.setTableSetting(tableSetting);
        // Homogeneous is set again after the setting is applied, so it is the last value set.
        this.setHomogenous(true);
    }

    /**
     * Puts a checkbox header labelled with a single space in front, e.g. 3 headers become 4. A
     * null array throws.
     */
    private static ZModel[] updateHeaders(ZModel[] headers) {
        ZModel[] shiftedHeaders = new ZModel[headers.length + 1];
        shiftedHeaders[0] = new ZBoolean(ZConstantString.getConstant(" "));
        System.arraycopy(headers, 0, shiftedHeaders, 1, headers.length);
        return shiftedHeaders;
    }

    /**
     * The checkbox weight becomes column 0, e.g. sizes {30,70} with weight 5 become {5,30,70}.
     */
    private static byte[] updateColumnSizes(byte[] columnSizes, byte checkBoxWeight) {
        byte[] shiftedColumnSizes = new byte[columnSizes.length + 1];
        shiftedColumnSizes[0] = checkBoxWeight;
        System.arraycopy(columnSizes, 0, shiftedColumnSizes, 1, columnSizes.length);
        return shiftedColumnSizes;
    }

    /**
     * This method initializes the boolean Array with the column of the checkboxes for marking the
     * entries.
     * 
     * @param modelList
     *            the list whose element count determines the number of checkboxes
     */
    private ZList<ZBoolean> initializeBooleanArray(ZListModel modelList) {
        // Old checkboxes are detached before they are dropped, so they can no longer fire into
        // this table. The rebuilt list holds fresh checkboxes, so earlier check states are not
        // carried over.
        synchronized (_booleanListMonitor) {
            for (int i = 0; i < _booleanList.getElementCount(); i++) {
                ZModel checkBox = _booleanList.getElementAt(i);
                if (checkBox.isModelChangedListener(_indexModelChangedListener))
                    checkBox.removeModelChangedListener(_indexModelChangedListener);
            }

            _booleanList.removeAllElements();
            for (int i = 0; i < modelList.getElementCount(); i++) {
                ZBoolean checkBox = new ZBoolean();
                _booleanList.addElement(checkBox);
                checkBox.addModelChangedListener(_indexModelChangedListener);
            }
        }
        return _booleanList;
    }


    /**
     * Updates internal boolean list with the new selection info.
     */
    private ZListModel updateSelectionFromModelInBooleanArray(ZListModel modelList, 
            int[] selectedIndexes) {
        synchronized (_booleanListMonitor) {
            ZBoolean currentBoolean;
            boolean newSelectionValue;

            // The boolean list must hold at least as many elements as modelList. Indexes beyond
            // the model count are simply never matched.
            ArrayList<Integer> newSelectedIndexes = new ArrayList<Integer>();
            for (int i = 0; i < selectedIndexes.length; i++)
                newSelectedIndexes.add(new Integer(selectedIndexes[i]));

            for (int i = 0; i < modelList.getElementCount(); i++) {
                newSelectionValue = newSelectedIndexes.contains(new Integer(i));
                currentBoolean = _booleanList.getElementAt(i);
                // Only values that differ are written, so checkbox listeners fire only for real
                // changes.
                if (currentBoolean.getBooleanValue() != newSelectionValue) {
                    currentBoolean.setBooleanValue(newSelectionValue);
                }
            }
        }
        return _booleanList;
    }

    /**
     * Deselects the internal boolean array.
     */
    private void deselectBooleanArray() {
        synchronized (_booleanListMonitor) {
            for (int i = 0; i < _booleanList.getElementCount(); i++) {
                ZBoolean currentBoolean = _booleanList.getElementAt(i);
                if (currentBoolean.getBooleanValue() == true)
                    currentBoolean.setBooleanValue(false);
            }
        }
    }

    @Override
    public void modelChanged(final ModelChangedEvent e) {
        // remember 'old' selection
        int[] oldSelectedRows = null;
        // The old selection is cloned because _selectionRows may be a caller's array (see
        // selectRows) and is replaced below.
        if (_selectionRows != null)
            oldSelectedRows = (int[]) _selectionRows.clone();

        if (e instanceof ListModelChangedEvent)
            if (e.getSource() == this.getListModel()) {
                // the list model changed its entries, so the checkbox column is rebuilt
                initializeBooleanArray(this.getListModel());
            }

        informSelectionListeners();

        if (e instanceof ModelChangedEvent) {
            if (e.getSource() == this.getListModel()) {
                /*
                 * let the booleanlist synchronized with the current ListModel ( 'list')
                 */
                initializeBooleanArray(this.getListModel());
                /*
                 * _selectionRows is necessary for getSelectedRow().
                 */
                _selectionRows = calculateSelectedRows();
                registerTableChangeHandlers();
            }
        }
        // Super runs after the checkbox column is rebuilt, so its processing sees a boolean list
        // sized to the model.
        super.modelChanged(e);

        // redraw new and deleted selection if keepSelectionVisible
        actualizeSelection(e, oldSelectedRows);

    }

    /**
     * Handles visible actualization of the selection on inserted or deleted elements.
     */
    public void actualizeSelection(final ModelChangedEvent e, int[] oldSelectedRows) {
        // Only list insert and remove events shift the selection, and only while
        // _keepSelectionVisible is set.
        if (_keepSelectionVisible && (e instanceof ListModelChangedEvent)) {
            ListModelChangedEvent event = ( e instanceof ListModelChangedEvent) ? (ListModelChangedEvent) e : null;
            switch (event.getTypeList()) {
                case ListModelChangedEvent.typeInsert: // insert
                    _selectionRows = actualizeSelectedRowsAfterInsert(oldSelectedRows, event.getIndex());
                    break;
                case ListModelChangedEvent.typeRemove: // remove
                    _selectionRows = actualizeSelectedRowsAfterRemove(oldSelectedRows, event.getIndex());
                    break;
                default:
                    break;
            }
            // selection must be corrected
            if (_selectionRows != null) {
                updateSelectionFromModelInBooleanArray(this.getListModel(), _selectionRows);
                informSelectionListeners();
                // Old rows are redrawn to clear their marks and new rows to paint them, but only
                // when the index arrays differ.
                if (isSelectionChanged(oldSelectedRows, _selectionRows)) {
                    // redraw new and deleted selection
                    redrawSelectedRows(oldSelectedRows);
                    redrawSelectedRows(_selectionRows);
                }
            }
        }
    }

    /**
     * A null old selection always counts as changed. The comparison depends on order, so {1,3} and
     * {3,1} differ. newSelection must not be null.
     */
    private boolean isSelectionChanged(int[] oldSelection, int[] newSelection) {
        if (oldSelection == null)
            return true;
        if (oldSelection.length != newSelection.length)
            return true;
        for (int i = 0; i < oldSelection.length; i++)
            if (newSelection[i] != oldSelection[i])
                return true;
        return false;
    }

    /**
     * Multi-selection listeners are not told about an empty selection; single-selection listeners
     * always are.
     */
    public void informSelectionListeners() {
        if (isSingleSelection())
            selectionChanged();
        else if (!isEmptyMultiSelection())
            multiSelectionChanged();
    }

    private void redrawSelectedRows(int[] selectedRows) {
        if (selectedRows != null)
            for (int i = 0; i < selectedRows.length; i++) {
                _log.debug("Redraw " + selectedRows[i]);
                redraw(selectedRows[i]);
            }
    }

    private boolean isSingleSelection() {
        return _singleSelection;
    }

    private boolean isEmptyMultiSelection() {
        return _selectionRows == null || _selectionRows.length == 0;
    }

    /**
     * Returns the internal array without copying; changing its contents changes the stored
     * selection.
     */
    @Override
    public int[] getSelectedRows() {
        return _selectionRows;
    }

    /**
     * Indexes come out in ascending order, e.g. checks at rows 0 and 4 give {0,4}.
     */
    private int[] calculateSelectedRows() {
        synchronized (_booleanListMonitor) {
            ArrayList<Integer> indexesList = new ArrayList<Integer>();
            ZBoolean current;
            for (int i = 0; i < _booleanList.getElementCount(); i++) {
                current = (ZBoolean) _booleanList.getElementAt(i);
                if (current.getBooleanValue() == true) {
                    indexesList.add(new Integer(i));
                }
            }
            int[] retIndexes = new int[indexesList.size()];
            for (int i = 0; i < retIndexes.length; i++) {
                retIndexes[i] = indexesList.get(i).intValue();
            }
            return retIndexes;
        }
    }

    /**
     * Return the first selected row at singleSelection or the first selected row.
     * 
     * @return -1 if no selection was detected.
     */
    @Override
    public int getSelectedRow() {
        // This is the first array element. It is the lowest row when computed from the checkboxes,
        // but whatever order the caller used after selectRows.
        if (_selectionRows != null && _selectionRows.length > 0)
            return _selectionRows[0];
        else
            return -1;
    }

    /**
     * Takes no lock itself; its caller in this file already holds _booleanListMonitor.
     */
    private int calculateSelectedRow() {
        ZBoolean current;
        for (int i = 0; i < _booleanList.getElementCount(); i++) {
            current = (ZBoolean) _booleanList.getElementAt(i);
            if (current.getBooleanValue() == true) {
                return i;
            }
        }
        return -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionOnCell(ZMethodInvoker invoker, int row, final int column) {
        // Clicks on rows the specificator rejects change nothing and reach no listener.
        if (getRowSelectionSpecificator() != null
                && !getRowSelectionSpecificator().isSelectable(
                getListModel().getElementAt(row), row))
            return;
        boolean currentState = invertCurrentRowState(row);

        // The listener receives the new state, the inverse of the returned old one.
        if (_actionOnCellListener != null)
            _actionOnCellListener.actionOnCellPerformed(row, column, !currentState);

    }

    private boolean invertCurrentRowState(final int row) {
        synchronized (_booleanListMonitor) {
            // An empty checkbox list is rebuilt first, so for an empty model this runs on every
            // click. The row must still be below the element count.
            initializeBooleanListIfItIsNotInitialized();
            ZBoolean current = ((ZBoolean) _booleanList.getElementAt(row));
            boolean currentState = current.getBooleanValue();
            current.setBooleanValue(!currentState);
            return currentState;
        }
    }

    private void initializeBooleanListIfItIsNotInitialized() {
        if (_booleanList == null || _booleanList.getElementCount() == 0) {
            initializeBooleanArray(getListModel());
            registerTableChangeHandlers();
        }
    }

    /**
     * Listener which listens for changes on the elements of the
     * {@link PrettySelectionTableList#_booleanList}.
     */
    private class IndexModelChangedListener implements ModelChangedListener {

        /**
         * {@inheritDoc}
         */
        @Override
        public void modelChanged(final ModelChangedEvent e) {
            /*
             * remember: it is not guaranteed that the _selectionRows are synchronized
             * with the _booleanList !
             */
            final ZModel source = e.getSource();
            // Single mode clears the other checkboxes before recomputing the selection. Multi mode
            // recomputes first, so the listener sees current rows.
            if (isSingleSelection()) {
                handleBooleanArrayChangesAtSingleSelection(source);
                _selectionRows = calculateSelectedRows();
            } else {
                _selectionRows = calculateSelectedRows();
                _handleMultiBooleanChanges();
            }
        }

        /**
         * This method is responsible for handling changes in the boolean array, which is the base
         * for rendering the small symbols for selection in the first column of the table in
         * single selection mode.
         * 
         * @param source
         *            The origin of an {@link ModelChangedEvent}
         */
        private void handleBooleanArrayChangesAtSingleSelection(final ZModel source) {
            synchronized (_booleanListMonitor) {
                ZBoolean currentElement;
                if (_booleanList != null) {
                    /*
                     * now it has to be made sure, that no other entry of the booleanArray is
                     * selected
                     */
                    for (int i = 0; i < _booleanList.getElementCount(); i++) {
                        currentElement = (ZBoolean) _booleanList.getElementAt(i);
                        // The event source is compared by identity, so only the checkbox that
                        // changed stays checked.
                        if (currentElement != source) {
                            if (currentElement.getBooleanValue()) {
                                /*
                                 * detach this listener so the deselection does not trigger it again
                                 */
                                currentElement.removeModelChangedListener(this);
                                currentElement.setBooleanValue(false);
                                currentElement.addModelChangedListener(this);
                            }
                        }
                    }
                    // Always holds one element, which is -1 when the change left nothing checked.
                    _selectionRows = new int[1];
                    _selectionRows[0] = calculateSelectedRow();
                    selectionChanged(_selectionRows[0], false);
                }
            }
        }

        private void _handleMultiBooleanChanges() {
            // While multiSelectionChanged writes checkboxes, the per-checkbox events are dropped;
            // its listener call afterwards reports the whole selection once.
            if (_handlingMultiSelectionInProgress.get()) {
                /*
                 * changes caused by multiSelectionChanged() itself are ignored here.
                 */
                return;
            }
            synchronized (_booleanListMonitor) {
                if (_booleanList != null) {
                    // Passes update=false because the checkboxes already hold this state.
                    multiSelectionChanged(getSelectedRows(), false);
                }
            }
        }
    }

    /**
     * Sets a {@link RowSelectionSpecificator} to specify row by row if they should be selectable at
     * all.
     * 
     * @param rowSelectionSpecificator
     *            the specificator deciding about the selectability of rows
     */
    public void setRowSelectionSpecificator(RowSelectionSpecificator rowSelectionSpecificator) {
        ((PrettySelectionTableLineWrapper) getTableLineWrapper()).setRowSelectionSpecificator(rowSelectionSpecificator);
    }

    private RowSelectionSpecificator getRowSelectionSpecificator() {
        return ((PrettySelectionTableLineWrapper) getTableLineWrapper()).getRowSelectionSpecificator();
    }

    @Override
    public void selectRows(ZMethodInvoker invoker, int[] newSelectedRows) throws ZLockingException, IndexOutOfBoundsException {
        // Ignored in single-selection mode, and also for null.
        if (newSelectedRows == null || isSingleSelection())
            return;

        // The caller's array is stored by reference and becomes the result of getSelectedRows.
        _selectionRows = newSelectedRows;
        multiSelectionChanged(newSelectedRows, true);
    }

    @Override
    public void selectRows(int[] newSelectedRows, boolean fireEvent) throws ZLockingException, IndexOutOfBoundsException {
        if (newSelectedRows == null || isSingleSelection())
            return;

        _selectionRows = newSelectedRows;
        // Without fireEvent the checkboxes are not updated either, so they keep their previous
        // state.
        if (fireEvent)
            multiSelectionChanged(newSelectedRows, true);
    }

    /**
     * Informs interested listeners about changes
     * of multiple selections. If requested, the internal boolean array
     * is updated first.
     */
    private void multiSelectionChanged(final int[] selectedRows, boolean update) {
        if (update) {

            // The flag must be set before the checkboxes are written so that
            // _handleMultiBooleanChanges skips their events.
            _handlingMultiSelectionInProgress.set(true);

            updateSelectionFromModelInBooleanArray(this.getListModel(), selectedRows);
            _handlingMultiSelectionInProgress.set(false);

        }
        if (getTableMultiSelectionListener() != null) {
            byte t = getSelectionType();
            int[] rows = getSelectedRows();
            int c = getSelectedColumn();
            getTableMultiSelectionListener().selectionChanged(this, t, rows, c);
        }
    }

    @Override
    public void deselect() throws ZLockingException {
        deselectBooleanArray();
        // Cleared after the checkboxes so that no later checkbox event can leave a stale value
        // behind.
        _selectionRows = new int[] {};
    }

    @Override
    public void selectRow(ZMethodInvoker invoker, int newSelectedRow)
            throws ZLockingException, IndexOutOfBoundsException {
        // Single-row selection applies only in single-selection mode; otherwise the call does
        // nothing.
        if (!isSingleSelection()) {
            return;
        }
        if (!this.isInvertedOrderAtModel())
            this._selectionRows = new int[] {
                    newSelectedRow
            };
        else {
            // With inverted order the index is mirrored, e.g. row 1 of 5 elements becomes 3.
            this._selectionRows = new int[] {
                    this.getListModel().getElementCount() - 1 - newSelectedRow
            };
        }
        selectionChanged(_selectionRows[0], true);
    }

    /**
     * Informs interested listeners about changes
     * of single selections. If requested, the internal boolean array
     * is updated first.
     */
    private void selectionChanged(final int selectedRow, boolean update) {
        if (update) {
            updateSelectionFromModelInBooleanArray(this.getListModel(), new int[] {
                    selectedRow
            });
        }
        if (getTableSelectionListener() != null) {
            byte t = getSelectionType();
            int r = getSelectedRow();
            int c = getSelectedColumn();
            getTableSelectionListener().selectionChanged(this, t, r, c);
        }
    }

    public void setActionOnCellListener(ActionOnCellListener actionOnCellListener) {
        _actionOnCellListener = actionOnCellListener;
    }

    @Override
    public void fireModelChangedEvent(ModelChangedEvent e) {
        // Events are fired while holding the checkbox monitor, so handlers run against a boolean
        // list that is not being rebuilt at the same time.
        synchronized (_booleanListMonitor) {
            super.fireModelChangedEvent(e);
        }
    }

}
