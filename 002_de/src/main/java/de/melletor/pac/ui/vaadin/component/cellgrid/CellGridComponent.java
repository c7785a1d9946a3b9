/*
 * Server side of a browser-drawn grid whose cells are kept column by column, so getCell(x, y) is
 * getCells().get(x).get(y). setCells replaces stored cells and queues them; a scheduled task,
 * started on attach and restarted by setUpdateRate, drains that queue and sends the cells to the
 * client's setCells function. The client asks for every cell through initializeDraw and reports
 * clicks through onCellClick. The shift methods first push pending updates, then drop an edge
 * column or row, renumber the remaining cells and insert a blank one, mirroring each step with a
 * client call. _monitor serializes the timer thread, client callbacks and public calls.
 */
package de.melletor.pac.ui.vaadin.component.cellgrid;

import com.vaadin.annotations.JavaScript;
import com.vaadin.ui.AbstractJavaScriptComponent;
import com.vaadin.ui.JavaScriptFunction;

import de.melletor.pac.ui.vaadin.PacUI;
import de.melletor.util.error.ErrorManager;

import elemental.json.JsonArray;
import elemental.json.JsonObject;
import elemental.json.impl.JreJsonFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The scripts are loaded with the component; the d3 path contains d3js, the context path that
 * D3JsServletContextHandler registers.
 */
@JavaScript({"cellGrid.js", "cellGrid-connector.js", "app://../d3js/4.10.2/d3.min.js"})
public final class CellGridComponent extends AbstractJavaScriptComponent {

    private static final long   serialVersionUID = 1L;
    private final Log           logger           = LogFactory.getLog(getClass());

    // Delay in milliseconds between the end of one update run and the start of the next.
    private int                    _updateRate           = 1000;
    // Cells waiting to be pushed to the client; the same cell can be queued more than once, and
    // each entry is sent.
    private final List<Cell>       _tmpCellInfoList      = Collections.synchronizedList(new ArrayList<>());
    private final UpdateCellInfoTask _updateCellInfoTask = new UpdateCellInfoTask();

    private ScheduledExecutorService              _scheduler;
    private CellClickListener                     cellClickListener;
    private ScheduledFuture<?>                    _scheduleFuture;

    // Java monitors are reentrant, so doShiftLeft and the other shift methods can call the update
    // task's run while already holding this lock.
    private Object _monitor = new Object();

    private JreJsonFactory _factory = new JreJsonFactory();
    // Outer list holds the columns and each inner list holds one column's cells by y.
    private final List<List<Cell>> _cells = new CopyOnWriteArrayList<>();

    public CellGridComponent(String id, int xItems, int yItems) {
        // Defaults: both axes visible, update rate 1000 ms, no click listener, multipliers 1.
        this(id, xItems, yItems, true, true, 1000, null);
    }

    public CellGridComponent(String id, int xItems, int yItems, int updateRate) {
        this(id, xItems, yItems, true, true, updateRate, null);
    }

    public CellGridComponent(String id, int xItems, int yItems, boolean isXAxisVisible, boolean isYAxisVisible, CellClickListener cellClickListener) {
        this(id, xItems, yItems, isXAxisVisible, isYAxisVisible, 1000, cellClickListener, 1, 1);
    }

    public CellGridComponent(String id, int xItems, int yItems, boolean isXAxisVisible, boolean isYAxisVisible, int updateRate,
            CellClickListener cellClickListener) {
        this(id, xItems, yItems, isXAxisVisible, isYAxisVisible, updateRate, cellClickListener, 1, 1);
    }

    public CellGridComponent(String id, int xItems, int yItems, boolean isXAxisVisible, boolean isYAxisVisible, CellClickListener cellClickListener,
            double xMultiplier, double yMultiplier) {
        this(id, xItems, yItems, isXAxisVisible, isYAxisVisible, 1000, cellClickListener, xMultiplier, yMultiplier);
    }

    public CellGridComponent(String id, int xItems, int yItems, boolean isXAxisVisible, boolean isYAxisVisible, int updateRate,
            CellClickListener cellClickListener, double xMultiplier, double yMultiplier) {

        // Multipliers below 1 are rejected; the defaults used by the shorter constructors are
        // exactly 1.
        if (xMultiplier < 1) {
            throw new IllegalArgumentException("xMultiplier must be >= 1.0.");
        }

        if (yMultiplier < 1) {
            throw new IllegalArgumentException("yMultiplier must be >= 1.0.");
        }

        _updateRate = updateRate;

        // Grid size must be in the state before initCells, which reads it back through getSizeX
        // and getSizeY.
        getState().xItems = xItems;
        getState().yItems = yItems;

        getState().xMultiplier = xMultiplier;
        getState().yMultiplier = yMultiplier;

        setXAxisVisible(isXAxisVisible);
        setYAxisVisible(isYAxisVisible);

        setComponentId(id);
        setCellClickListener(cellClickListener);
        initJSFunctions();
        initCells();
        logger.debug("initialized CellGridComponent " + getState());
    }

    private void setComponentId(String id) {
        setId(id);
        getState().domId = id;
    }

    public void setXAxisText(String... text) {
        synchronized (_monitor) {
            // Label i of the array goes to position i; the labels are sent straight to the client
            // and not kept on the server.
            final JsonArray jsonArr = _factory.createArray();
            for (int i = 0; i < text.length; i++) {
                jsonArr.set(i, text[i]);
            }
            callFunction("setXAxisText", jsonArr);
        }
    }

    public void setYAxisText(String... text) {
        synchronized (_monitor) {
            final JsonArray jsonArr = _factory.createArray();
            for (int i = 0; i < text.length; i++) {
                jsonArr.set(i, text[i]);
            }
            callFunction("setYAxisText", jsonArr);
        }
    }

    public void setCellClickListener(CellClickListener listener) {
        synchronized (_monitor) {
            cellClickListener = listener;
        }
    }

    // Column-major: the first index is x, the second y.
    private List<List<Cell>> getCells() {
        return _cells;
    }

    public int getSizeX() {
        synchronized (_monitor) {
            return getState().xItems;
        }
    }

    public int getSizeY() {
        synchronized (_monitor) {
            return getState().yItems;
        }
    }

    public void setXAxisVisible(boolean value) {
        synchronized (_monitor) {
            getState().xAxisVisible = value;
        }
    }

    public void setYAxisVisible(boolean value) {
        synchronized (_monitor) {
            getState().yAxisVisible = value;
        }
    }

    private void initCells() {

        logger.debug("Initializing cells for grid '" + getId() + "'...");

        // Columns are appended in order 0, 1, 2, so each column index equals its position in the
        // list.
        for (int x = 0; x < getSizeX(); x++) {
            initColumn(x);
        }

        logger.debug("Initializing cells for grid '" + getId() + "' completed!");

    }

    private void initColumn(int columnIndex) {
        // An index equal to or above xItems is rejected; during a shift one column has just been
        // removed, so index xItems - 1 equals the list size and the column is appended.
        if (columnIndex >= getSizeX()) {
            throw new IndexOutOfBoundsException("Tried to initialize column with index '" + columnIndex + "' which is out of bounds");
        }
        List<Cell> yAxisCells = new CopyOnWriteArrayList<>();
        // Insertion at columnIndex moves any column already at or after it one place right;
        // shiftRight uses this with index 0.
        getCells().add(columnIndex, yAxisCells);
        for (int y = 0; y < getSizeY(); y++) {
            // Each new cell takes its x from the column index and y from its row, so it is blank
            // and correctly numbered.
            Cell data = new Cell(columnIndex, y);
            yAxisCells.add(y, data);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Initialize Column " + columnIndex + " for grid '" + getId() + "': " + createJsonArray(yAxisCells).toJson());
        }
    }

    private void initRow(int rowIndex) {

        if (rowIndex >= getSizeY()) {
            throw new IndexOutOfBoundsException("Tried to initialize column with index '" + rowIndex + "' which is out of bounds");
        }

        // A new blank cell is inserted at rowIndex in every existing column, pushing lower cells
        // down by one; x is taken from the column's list position.
        for (int i = 0; i < getCells().size(); i++) {
            final List<Cell> yAxisCells = getCells().get(i);
            Cell data = new Cell(i, rowIndex);
            yAxisCells.add(rowIndex, data);
        }

    }

    public void setUpdateRate(int time) {
        synchronized (_monitor) {
            _updateRate = time;
            // Restarting applies the new delay at once; while detached, startUpdateTask only
            // cancels the old run.
            startUpdateTask();
        }
    }

    private ScheduledExecutorService getScheduler() {
        // A scheduler shut down by detach is replaced here, so a later attach can start updates
        // again.
        if (_scheduler == null || _scheduler.isShutdown()) {
            _scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        return _scheduler;
    }

    private void startUpdateTask() {
        if (_scheduleFuture != null) {
            logger.debug("Cancel future update task...");
            // Passing true interrupts a run in progress so two periodic runs never overlap.
            _scheduleFuture.cancel(true);
        }

        if (isAttached()) {
            // Initial delay 0 sends any queued cells right after attaching.
            _scheduleFuture = getScheduler().scheduleWithFixedDelay(_updateCellInfoTask, 0, _updateRate, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void attach() {
        synchronized (_monitor) {
            super.attach();
            startUpdateTask();
        }
    }

    @Override
    public void detach() {
        logger.debug("Detaching " + getId());
        synchronized (_monitor) {
            super.detach();
            // Shutting down stops the periodic update task; the next getScheduler call builds a
            // new executor.
            getScheduler().shutdown();
        }
    }

    public void setCells(Cell... cells) throws IndexOutOfBoundsException {
        synchronized (_monitor) {
            // Cells are applied one by one, so if one fails the bounds check the earlier ones stay
            // replaced and queued and the later ones are not applied.
            for (Cell cell : cells) {
                setCell(cell);
            }
        }
    }

    private void setCell(Cell cell) throws IndexOutOfBoundsException {
        final int x = cell.getX();
        final int y = cell.getY();

        // Only the upper bounds are checked here; for a 10 by 5 grid the largest valid position is
        // x 9, y 4.
        if (x >= getSizeX()) {
            throw new IndexOutOfBoundsException("Cell's X position is too big. Max X is " + (getSizeX() - 1));
        }

        if (y >= getSizeY()) {
            throw new IndexOutOfBoundsException("Cell's Y position is too big. Max Y is " + (getSizeY() - 1));
        }

        final List<Cell> column = getCells().get(x);
        // The old cell at y is swapped for the given object, which then also serves later getCell
        // calls and clicks.
        column.remove(y);
        column.add(y, cell);
        _tmpCellInfoList.add(cell);
    }

    private void initJSFunctions() {
        logger.debug("Initializing JavaScript functions...");

        addFunction("onCellClick", new JavaScriptFunction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void call(JsonArray arguments) {
                synchronized (_monitor) {
                    // Without a listener the click is dropped before its arguments are read.
                    if (cellClickListener == null) {
                        logger.debug("Cell was clicked but no ClickListener is set");
                        return;
                    }
                    // The first argument is an array [x, y]; its numbers are truncated to int
                    // before the lookup.
                    final JsonArray array = arguments.getArray(0);
                    final int x = (int) array.getNumber(0);
                    final int y = (int) array.getNumber(1);

                    logger.debug("Clicked cell x='" + x + "' y='" + y + "'");
                    Cell cell = getCell(x, y);
                    cellClickListener.cellClicked(cell);
                }
            }
        });

        addFunction("initializeDraw", new JavaScriptFunction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void call(JsonArray arguments) {
                synchronized (_monitor) {
                    final ArrayList<Cell> cells = new ArrayList<>();

                    // Columns are flattened in order, so a 2 by 2 grid is sent as (0,0), (0,1),
                    // (1,0), (1,1).
                    for (List<Cell> cell : _cells) {
                        cells.addAll(cell);
                    }

                    callFunction("draw", createJsonArray(cells));
                }

            }
        });

        logger.info("Initializing JavaScript functions completed!");
    }

    // Although declared a TimerTask, it runs on the scheduled executor and is also called directly
    // by each shift method to flush pending cells.
    private class UpdateCellInfoTask extends TimerTask {

        @Override
        public void run() {
            synchronized (_monitor) {
                logger.debug("Run Update task to update Grid '" + getId() + "' content...");
                final List<Cell> cells = getCellsToUpdate();
                // The client is called only when something was queued since the previous run.
                if (cells.size() > 0) {
                    logger.debug("Update " + cells.size() + " cells in grid '" + getId() + "'...");
                    updateCells(cells);
                }
            }
        }
    }

    private void updateCells(final List<Cell> cells) {
        executeWithSessionLock(new Runnable() {
            @Override
            public void run() {
                synchronized (_monitor) {
                    // The JSON is built when the runnable executes, and it holds the cells' live
                    // JSON objects, so it carries their values at that moment.
                    final JsonArray json = createJsonArray(cells);
                    if (logger.isDebugEnabled()) {
                        logger.debug("Call JavaScript function 'setCells': " + json.toJson());
                    }
                    callFunction("setCells", json);
                }
            }
        });
    }

    private JsonArray createJsonArray(List<Cell> cells) {
        JsonArray array = _factory.createArray();

        for (int i = 0; i < cells.size(); i++) {
            // The cell's own JSON object is put in the array, not a copy.
            JsonObject obj = cells.get(i).getJson();
            array.set(i, obj);
        }

        return array;
    }

    private List<Cell> getCellsToUpdate() {
        final ArrayList<Cell> copy;
        // The synchronized list locks on itself, so holding that lock keeps setCell from adding
        // between the copy and the clear and losing an entry.
        synchronized (_tmpCellInfoList) {
            copy = new ArrayList<>();
            copy.addAll(_tmpCellInfoList);
            _tmpCellInfoList.clear();
        }
        return copy;
    }

    private void removeColumn(int index) {
        logger.debug("RemoveColumn " + index);
        getCells().remove(index);
        logger.debug("RemoveColumn " + index + " completed");
        callFunction("removeColumn", index);
    }

    private void addColumn(int index) {
        logger.debug("AddColumn " + index);
        initColumn(index);

        logger.debug("AddColumn " + index + " completed");
        // The client is told index + 1, not the index used on the server.
        callFunction("addColumn", index + 1);
    }

    private void removeRow(int index) {
        logger.debug("RemoveRow " + index);
        // The bound is xItems, the column count, since a row is removed by taking the same y out
        // of every column.
        for (int colIndex = 0; colIndex < getSizeX(); colIndex++) {
            getCells().get(colIndex).remove(index);
        }
        logger.debug("RemoveRow " + index + " completed");
        callFunction("removeRow", index);
    }

    private void addRow(int index) {
        logger.debug("AddRow " + index);
        initRow(index);
        logger.debug("AddRow " + index + " completed");
        callFunction("addRow", index + 1);
    }

    private void moveColumns(int positions) {
        logger.debug("MoveColumns " + positions + " positions");

        // Every cell's x moves by positions, negative for left; after a column is removed this
        // makes x match list positions again.
        for (int i = 0; i < getCells().size(); i++) {
            logger.debug(" MoveColumn " + i);
            final List<Cell> xCol = getCells().get(i);

            for (int j = 0; j < xCol.size(); j++) {
                final Cell cell = xCol.get(j);
                cell.setX(cell.getX() + positions);
            }

        }
        logger.debug("MoveColumns " + positions + " positions completed");
        callFunction("moveColumns", positions);
    }

    private void moveRows(int positions) {
        logger.debug("MoveRows " + positions + " positions");

        // Each inner list is a column; changing y of every cell in it restores y to match list
        // positions after a row is removed.
        for (int i = 0; i < getCells().size(); i++) {
            final List<Cell> row = getCells().get(i);
            logger.debug(" MoveRow " + i);
            for (int j = 0; j < row.size(); j++) {
                final Cell cell = row.get(j);
                cell.setY(cell.getY() + positions);
            }

        }
        logger.debug("MoveRows " + positions + " positions completed");
        callFunction("moveRows", positions);
    }

    @Override
    protected CellGridState getState() {
        return (CellGridState) super.getState();
    }

    public void shiftLeft() {
        logger.debug("ShiftLeft '" + getId() + "'");
        executeWithSessionLock(() -> doShiftLeft());
        logger.debug("ShiftLeft completed");
    }

    private void doShiftLeft() {
        synchronized (_monitor) {
            // Flushing first sends pending cells while their x still matches the client layout.
            // For 3 columns: drop column 0, the rest move from x 1, 2 to 0, 1, then a blank column
            // is added at x 2.
            _updateCellInfoTask.run();
            removeColumn(0);
            moveColumns(-1);
            addColumn(getSizeX() - 1);
        }
    }

    public void shiftRight() {
        logger.debug("ShiftRight '" + getId() + "'");
        executeWithSessionLock(() -> doShiftRight());
        logger.debug("ShiftRight completed");
    }

    private void doShiftRight() {
        synchronized (_monitor) {
            // Example with 3 columns: column 2 is dropped, x 0, 1 become 1, 2, and a blank column
            // is inserted at list position and x 0.
            _updateCellInfoTask.run();
            removeColumn(getSizeX() - 1);
            moveColumns(1);
            addColumn(0);
        }
    }

    public void shiftUp() {
        logger.debug("ShiftUp '" + getId() + "'");
        executeWithSessionLock(() -> doShiftUp());
        logger.debug("ShiftUp completed");
    }

    private void doShiftUp() {
        synchronized (_monitor) {
            // Same sequence as doShiftLeft, applied to rows: row 0 goes, every y falls by one, and
            // a blank row is added at yItems - 1.
            _updateCellInfoTask.run();
            removeRow(0);
            moveRows(-1);
            addRow(getSizeY() - 1);
        }
    }

    private void executeWithSessionLock(Runnable runnable) {
        PacUI.access(this, runnable);
    }

    public void shiftDown() {
        logger.debug("ShiftDown '" + getId() + "'");
        executeWithSessionLock(() -> doShiftDown());
        logger.debug("ShiftDown completed");
    }

    private void doShiftDown() {
        synchronized (_monitor) {
            // Row yItems - 1 goes, every y rises by one, and a blank row is inserted at y 0 in
            // each column.
            _updateCellInfoTask.run();
            removeRow(getSizeY() - 1);
            moveRows(1);
            addRow(0);
        }
    }

    public Cell getCell(int x, int y) {
        synchronized (_monitor) {
            // Throws IndexOutOfBoundsException for a position outside the grid, including from
            // onCellClick.
            return getCells().get(x).get(y);
        }
    }

    @Override
    protected void callFunction(String name, Object... arguments) {
        // Any failure of a client call is logged and handed to ErrorManager rather than thrown, so
        // a shift or update continues with its next step.
        try {
            super.callFunction(name, arguments);
        } catch (Exception e) {
            logger.warn("Calling function " + name + " failed with " + e.getMessage());
            ErrorManager.handleError(e, this);
        }
    }

}
