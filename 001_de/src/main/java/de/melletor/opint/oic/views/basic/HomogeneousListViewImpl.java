/*
 * Holds the data of a table-like view as typed arrays, one per column, and keeps a current row
 * that the write and shift operations act on. The column types decide which primitive, String or
 * Date array init allocates for each column. Those types come from the constructor, setDataTypes
 * or initialize. The typed getters check the column type and then read the slot that
 * getAbsolutPosition maps the row to. Callers position with moveTo, then write with setRow, or
 * with setCell followed by confirmRow, or open and close gaps with shiftDown and shiftUp, which
 * may grow or shrink the buffer when the size is not fixed. Drawing is left to the
 * drawRepresentation and shiftRepresentation hooks, and the notify methods hand ViewEvents to the
 * underlayer.
 */
package de.melletor.opint.oic.views.basic;

import corejava.Format;

import de.melletor.ZModels.ZModelTypes;
import de.melletor.opint.oic.viewinterfaces.HomogeneousListView;
import de.melletor.opint.oic.views.event.ChildViewEvent;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.underlayer.Underlayer;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract: a concrete subclass supplies the drawing through drawRepresentation and
 * shiftRepresentation and can override the empty interface stubs further down.
 */
public abstract class HomogeneousListViewImpl extends ViewImpl
        implements HomogeneousListView {
    /**
     * One logger shared by all instances of this class; getLogger returns it.
     */
    private final static Log _logger = LogFactory.getLog(
            HomogeneousListViewImpl.class);

    @Override
    public Log getLogger() {
        return _logger;
    }

    /* Eigenschaften des Arrays:
    *  - ist ein Ringspeicher
    */
    private final Map<Integer, Map<Integer, String>> renderingInfo = Collections
            .
                    synchronizedMap(new TreeMap<Integer, Map<Integer, String>>());
    /**
     * One entry per column, holding an array whose element type init picks from typ; every
     * array-valued column type is kept as a String array, and an unknown type code leaves its
     * entry null.
     */
    private Object[] data = null;
    //Index auf den Anfang des Arrays
    private int start = 0;
    /**
     * Logical number of rows the view exposes; with variable size it can fall below bufferSize,
     * and the difference is spare slots that addTail uses before it reallocates.
     */
    private int rows;
    private int cols;
    //Anzahl der real belegten Objekte
    private int size = 0;
    /**
     * Row that setRow, setCell, addRenderingInfo and the shift methods act on; set by moveTo and
     * reset to 0 by the constructor and by initialize.
     */
    private int currentIndex = 0;
    //die tatsaechliche Groesse des Array
    private int bufferSize = 0;
    //Datentypen der Spalten
    private int[] typ = null;
    /**
     * When true, shiftDown clamps to the existing rows and shiftUp keeps the row count; when false
     * both may resize the buffer. initialize replaces this default and sets false when FixedSize
     * is absent.
     */
    private boolean fixedSize = true;
    private int[] _selectedRows;
    /**
     * Spare-slot threshold for shrinking: shiftUp calls removeTail only once bufferSize exceeds
     * rows by at least this many, e.g. bufferSize 10 and rows 8.
     */
    private final int bufferDif = 2;
    /**
     * While set, setRow skips drawRepresentation, so a run of rows is drawn once by
     * finishBatchSetRow.
     */
    private boolean batchMode = false;
    /**
     * Pattern per column for getFormatedStringAt; while null, every column is converted with plain
     * toString.
     */
    private String[] format = null;
    protected int _actionRow;
    protected int _actionColumn;
    private boolean _dropAllowed;
    private int _dropRow;
    private String _filterSetName;

    /**
     * Leaves typ and data null, so setDataTypes and initialize must run before any data method,
     * since those dereference typ and data.
     */
    public HomogeneousListViewImpl() {
        rows = 0;
        cols = 0;
    }

    /**
     * The column count comes from typ.length, so a null typ throws NullPointerException here; each
     * column gets rows slots at once.
     */
    public HomogeneousListViewImpl(int rows, int[] typ) {
        init(rows, typ.length, typ);
        currentIndex = 0;
    }

    /**
     * Rebuilds every column array at the given length, discarding old contents, and resets start,
     * bufferSize and size. addTail and removeTail keep rows by holding a reference to the old
     * arrays and copying from it after this call.
     */
    private void init(int rows, int cols, int[] typ) {
        data = new Object[cols];
        setNoOfRows(rows);
        this.typ = typ;
        this.cols = cols;
        // Without types, or when the column count disagrees with typ, data stays a fresh array of
        // null columns, and start, bufferSize and size keep their previous values.
        if (typ == null) {
            return;
        }

        if (cols != typ.length) {
            return;
        }

        for (int i = 0; i < cols; i++) {
            switch (typ[i]) {
            case ZModelTypes.zBoolean:
                data[i] = new boolean[rows];
                break;
            case ZModelTypes.zByte:
                data[i] = new byte[rows];
                break;
            case ZModelTypes.zChar:
                data[i] = new char[rows];
                break;
            case ZModelTypes.zShort:
                data[i] = new short[rows];
                break;
            case ZModelTypes.zInteger:
                data[i] = new int[rows];
                break;
            case ZModelTypes.zFloat:
                data[i] = new float[rows];
                break;
            case ZModelTypes.zLong:
                data[i] = new long[rows];
                break;
            case ZModelTypes.zDouble:
                data[i] = new double[rows];
                break;
            case ZModelTypes.zString:
                data[i] = new String[rows];
                break;
            case ZModelTypes.zDate:
                data[i] = new Date[rows];
                break;
            // Array-valued cells are stored as one String per cell, not as nested arrays, so
            // getArrayAt, setRow and setCell treat them as text.
            case ZModelTypes.zByteArray:
            case ZModelTypes.zBooleanArray:
            case ZModelTypes.zCharArray:
            case ZModelTypes.zShortArray:
            case ZModelTypes.zIntegerArray:
            case ZModelTypes.zFloatArray:
            case ZModelTypes.zLongArray:
            case ZModelTypes.zDoubleArray:
            case ZModelTypes.zStringArray:
                data[i] = new String[rows];
                break;
            default:
                break;
            }
        }
        // Fresh buffer: logical row 0 sits at slot 0 and no row counts as filled yet.
        start = 0;
        bufferSize = rows;
        size = 0;
    }

    /**
     * Adds start and wraps once at bufferSize, e.g. start 3, bufferSize 5 and row 4 give 7 - 5 =
     * slot 2; only one wrap is applied, so relPos must lie in 0..bufferSize-1 to give a valid
     * slot.
     */
    private final int getAbsolutPosition(int relPos) {
        int pos;
        if ((pos = start + relPos) >= bufferSize) {
            pos -= bufferSize;
        }
        return pos;
    }

    /**
     * System.arraycopy within one array behaves as if the source were first copied to a temporary,
     * so overlapping runs are safe to slide by one slot as the shift methods do.
     */
    private final synchronized void copyArray(int col, int srcIndex,
                                              int dstIndex, int length) {
        System.arraycopy(data[col], srcIndex, data[col], dstIndex, length);
    }

    /* Werden Attribute nicht gesetzt, so behaelt das Objekt
    * die aktuellen Daten
    * Ohne typ findet keine Initialisierung der Daten statt
    */
    @Override
    @SuppressWarnings({"unchecked"})
    public void initialize(Map<?, ?> p) {
        // A null map changes nothing. Otherwise Rows and FixedSize are always overwritten, and an
        // absent key means 0 rows and variable size.
        if (p == null) {
            return;
        }
        // When present, Rows and FixedSize must be an Integer and a Boolean, since they are cast
        // and unboxed directly.
        if (p.get("Rows") == null) {
            rows = 0;
        } else {
            rows = ((Integer) p.get("Rows"));
        }
        if (p.get("FixedSize") == null) {
            fixedSize = false;
        } else {
            fixedSize = ((Boolean) p.get("FixedSize"));
        }

        // FormatStrings must be a List with at least cols entries, and cols is the value from
        // before this call, so setDataTypes has to run first for the patterns to line up with the
        // columns; any further entries are ignored.
        if (p.get("FormatStrings") != null) {
            format = new String[cols];
            for (int i = 0; i < cols; i++) {
                format[i] = (((List<String>) p.get("FormatStrings")).get(i));
            }
        }
        // The current row is reset before the type check, so even a call that cannot allocate
        // moves it back to 0.
        currentIndex = 0;
        // Kein Arbeiten ohne Datentypen
        if (typ == null) {
            return;
        }
        // Reallocates with typ.length columns, so every stored row is dropped and size returns to
        // 0.
        init(rows, typ.length, typ);
    }

    /* Erweitere die Datenobjekte um eine Zeile
    * Bei sehr grossen Arrays koennen hier Performanceprobleme auftreten
    */
    private final synchronized void addTail() {
        // Keeps references to the old arrays and counters because init replaces data and clears
        // size before the rows are copied back. Example: bufferSize 4, rows 4: init makes 5-slot
        // arrays and rows - 1 = 4 cells per column are copied. With rows 3, bufferSize 4 and
        // variable size, only rows becomes 4 and the existing arrays stay.
        Object[] temp_data = data;
        int old_size = size;
        int old_start = start;
        //Array vergroessern
        if (fixedSize || rows >= bufferSize) {
            init(rows + 1, cols, typ);
        } else {
            // Spare slots exist, so the row count grows without reallocation and the copy below
            // works on the same arrays.
            setNoOfRows(rows + 1);
        }
        //alle Spalten kopieren
        for (int i = 0; i < cols; i++) {
            // With start at 0 the old rows are already in order; otherwise the run from old_start
            // to the end goes first and the wrapped run from slot 0 follows, so the new arrays
            // begin at slot 0 as init set.
            if (old_start == 0) {
                System.arraycopy(temp_data[i], 0, data[i], 0, rows - 1);
            } else {
                System.arraycopy(temp_data[i], old_start, data[i], 0,
                        rows - 1 - old_start);
                System.arraycopy(temp_data[i], 0, data[i],
                        rows - old_start - 1, old_start);
            }
            // Restores the filled-row count that init cleared.
            size = old_size;
        }
    }

    /**
     * Compacts the buffer to exactly rows slots, e.g. bufferSize 10 and rows 8 give 8-slot arrays
     * holding the rows in order from slot 0; shiftUp calls this only once the spare slots reach
     * bufferDif.
     */
    private final synchronized void removeTail() {
        Object[] temp_data = data;
        int old_size = size;
        int old_start = start;
        //Array neu anlegen
        init(rows, cols, typ);
        //alle Spalten kopieren
        for (int i = 0; i < cols; i++) {
            if (old_start == 0) {
                System.arraycopy(temp_data[i], 0, data[i], 0, rows);
            } else {
                System.arraycopy(temp_data[i], old_start, data[i], 0,
                        rows - old_start);
                System.arraycopy(temp_data[i], 0, data[i], rows - old_start,
                        old_start);
            }
            size = old_size;
        }
    }

    //Methoden fuer die Datenerfassung

    public synchronized String getStringAt(int row, int col)
            throws ClassCastException {
        // Each typed getter throws ClassCastException for a column of another declared type before
        // touching the arrays, then reads the slot that getAbsolutPosition maps the row to.
        if (typ[col] != ZModelTypes.zString) {
            throw new ClassCastException();
        }
        int pos = getAbsolutPosition(row);
        return ((String[]) data[col])[pos];
    }

    public final synchronized double getDoubleAt(int row, int col)
            throws ClassCastException {
        if (typ[col] != ZModelTypes.zDouble) {
            throw new ClassCastException();
        }
        int pos = getAbsolutPosition(row);
        return ((double[]) data[col])[pos];
    }

    public final synchronized byte getByteAt(int row, int col)
            throws ClassCastException {
        if (typ[col] != ZModelTypes.zByte) {
            throw new ClassCastException();
        }
        int pos = getAbsolutPosition(row);
        return ((byte[]) data[col])[pos];
    }

    public final synchronized int getIntegerAt(int row, int col)
            throws ClassCastException {
        if (typ[col] != ZModelTypes.zInteger) {
            throw new ClassCastException();
        }
        int pos = getAbsolutPosition(row);
        return ((int[]) data[col])[pos];
    }

    /**
     * Unlike the other getters there is no type check: the cast succeeds for String and
     * array-typed columns, which share String storage, and throws ClassCastException for any other
     * column.
     */
    public final synchronized String getArrayAt(int row, int col)
            throws ClassCastException {
        int pos = getAbsolutPosition(row);
        return ((String[]) data[col])[pos];
    }

    public final synchronized float getFloatAt(int row, int col)
            throws ClassCastException {
        if (typ[col] != ZModelTypes.zFloat) {
            throw new ClassCastException();
        }
        int pos = getAbsolutPosition(row);
        return ((float[]) data[col])[pos];
    }

    public final synchronized long getLongAt(int row, int col)
            throws ClassCastException {
        if (typ[col] != ZModelTypes.zLong) {
            throw new ClassCastException();
        }
        int pos = getAbsolutPosition(row);
        return ((long[]) data[col])[pos];
    }

    public final synchronized short getShortAt(int row, int col)
            throws ClassCastException {
        if (typ[col] != ZModelTypes.zShort) {
            throw new ClassCastException();
        }
        int pos = getAbsolutPosition(row);
        return ((short[]) data[col])[pos];
    }

    public final synchronized char getCharAt(int row, int col)
            throws ClassCastException {
        if (typ[col] != ZModelTypes.zChar) {
            throw new ClassCastException();
        }
        int pos = getAbsolutPosition(row);
        return ((char[]) data[col])[pos];
    }

    public final synchronized boolean getBooleanAt(int row, int col)
            throws ClassCastException {
        if (typ[col] != ZModelTypes.zBoolean) {
            throw new ClassCastException();
        }
        int pos = getAbsolutPosition(row);
        return ((boolean[]) data[col])[pos];
    }

    /**
     * Returns the stored Date object itself, which is null for a slot never written or cleared
     * with setCell.
     */
    public synchronized Date getDateAt(int row, int col)
            throws ClassCastException {
        if (typ[col] != ZModelTypes.zDate) {
            throw new ClassCastException();
        }
        int pos = getAbsolutPosition(row);
        Date date = ((Date[]) data[col])[pos];
        return date;
    }

    /**
     * Converts the cell by column type. When patterns are set, numeric, char and String cells go
     * through corejava Format with the column's pattern and fall back to plain conversion if
     * building or applying it throws. Booleans ignore the pattern, Dates use Date.toString and
     * give null when empty, array-typed cells return their stored text, and an unknown type gives
     * null.
     */
    public final synchronized String getFormatedStringAt(int row, int col) {
        switch (typ[col]) {
        case ZModelTypes.zBoolean:
            return (new Boolean(getBooleanAt(row, col))).toString();
        case ZModelTypes.zInteger:
            if (format != null) {
                try {
                    return new Format(format[col]).form(
                            getIntegerAt(row, col));
                } catch (Exception e) {
                    return Integer.toString(getIntegerAt(row, col));
                }
            }
            return Integer.toString(getIntegerAt(row, col));
        case ZModelTypes.zShort:
            if (format != null) {
                try {
                    return new Format(format[col]).form(
                            getShortAt(row, col));
                } catch (Exception e) {
                    return Short.toString(getShortAt(row, col));
                }
            }
            return Short.toString(getShortAt(row, col));
        case ZModelTypes.zByte:
            if (format != null) {
                try {
                    return new Format(format[col]).form(
                            getByteAt(row, col));
                } catch (Exception e) {
                    return Byte.toString(getByteAt(row, col));
                }
            }
            return Byte.toString(getByteAt(row, col));
        case ZModelTypes.zChar:
            if (format != null) {
                try {
                    return new Format(format[col]).form(
                            getCharAt(row, col));
                } catch (Exception e) {
                    return (new Character(getCharAt(row, col))
                            .toString());
                }
            }
            return (new Character(getCharAt(row, col)).toString());
        case ZModelTypes.zFloat:
            if (format != null) {
                try {
                    return new Format(format[col]).form(
                            getFloatAt(row, col));
                } catch (Exception e) {
                    return Float.toString(getFloatAt(row, col));
                }
            }
            return Float.toString(getFloatAt(row, col));
        case ZModelTypes.zLong:
            if (format != null) {
                try {
                    return new Format(format[col]).form(
                            getLongAt(row, col));
                } catch (Exception e) {
                    return Long.toString(getLongAt(row, col));
                }
            }
            return Long.toString(getLongAt(row, col));
        case ZModelTypes.zString:
            if (format != null) {
                try {
                    return new Format(format[col]).form(
                            getStringAt(row, col));
                } catch (Exception e) {
                    return getStringAt(row, col);
                }
            }
            return getStringAt(row, col);
        case ZModelTypes.zDouble:
            if (format != null) {
                try {
                    return new Format(format[col]).form(
                            getDoubleAt(row, col));
                } catch (Exception e) {
                    return Double.toString(getDoubleAt(row, col));
                }
            }
            return Double.toString(getDoubleAt(row, col));
        case ZModelTypes.zDate:
            //Datum wird mit toString() umgewandelt
            if (getDateAt(row, col) != null) {
                return (getDateAt(row, col).toString());
            } else {
                return null;
            }
        case ZModelTypes.zByteArray:
        case ZModelTypes.zBooleanArray:
        case ZModelTypes.zCharArray:
        case ZModelTypes.zShortArray:
        case ZModelTypes.zIntegerArray:
        case ZModelTypes.zFloatArray:
        case ZModelTypes.zLongArray:
        case ZModelTypes.zDoubleArray:
        case ZModelTypes.zStringArray:
            return getArrayAt(row, col);
        }
        return null;
    }

    /* Abfrage der genutzen Datenbereiche
    *
    */

    public final int[] getTyp() {
        // Returns the internal type array itself, so a caller's changes to it alter how columns
        // are read and written.
        return (typ);
    }

    /**
     * Counts filled rows, which can be below maxRows when slots were allocated but never written.
     */
    public final int dataSize() {
        return (size);
    }

    //maximal belegbar
    public final int maxRows() {
        return (rows);
    }

    //fixe Spaltenzahl
    public final int maxCols() {
        return (cols);
    }

    //Variable Groesse
    public final void setFixedSize(boolean fixed) {
        fixedSize = fixed;
    }

    /**
     * Hook run after setRow outside batch mode, by finishBatchSetRow and by confirmRow; empty here
     * so a subclass can supply the drawing.
     */
    public void drawRepresentation() {
    }

    /* Zeige veraenderte Darstellung
    * an
    */
    public void shiftRepresentation(int noOfElements, boolean down) {
    }

    //Methoden zum Manipulieren der Daten + zugehoerigen Repraesentation

    /**
     * Springt zur Datenzeile und macht diese für Edieren aktiv
     * @param position zeile
     */
    @Override
    public synchronized void moveTo(int position) throws IndexOutOfBoundsException {
        // With variable size only an empty view rejects a non-zero position; with fixed size only
        // the upper bound is checked, e.g. rows 5 rejects 5 and accepts 4.
        if (!fixedSize) {
            if (rows == 0 && position != 0) {
                throw new IndexOutOfBoundsException();
            }
        } else if (position >= rows) {
            throw new IndexOutOfBoundsException();
        }
        currentIndex = position;
    }

    /**
     * Closes the gap at row currentIndex - nrOfElements by sliding the rows after it, up to and
     * including currentIndex, one slot up. For example, currentIndex 5 and 2 elements copy slots 4
     * and 5 onto 3 and 4, and slot 5 keeps its old value. The count is clamped to currentIndex so
     * no slot before row 0 is addressed.
     */
    @Override
    public synchronized void shiftUp(int nrOfElements) {
        int index = getAbsolutPosition(currentIndex);
        int maxMoveable = currentIndex;
        if (maxMoveable < nrOfElements) {
            nrOfElements = maxMoveable;
        }

        // The block reaches back across slot 0, so each column moves in three steps: the run
        // starting at the block's first slot moves down one, then slot 0 goes into the last slot
        // rows - 1, then slots 1 through the current slot move down to 0.
        if ((index - nrOfElements) < 0) {
            //Bereich liegt ueber dem Rand des Ringspeichers
            int counter = nrOfElements - index - 1;
            for (int i = 0; i < cols; i++) {
                int absPos = getAbsolutPosition(currentIndex - nrOfElements +
                        1);
                if (absPos != 0) {
                    this.copyArray(i, absPos, absPos - 1, counter);
                }
                this.copyArray(i, 0, rows - 1, 1);
                this.copyArray(i, 1, 0, this.getAbsolutPosition(currentIndex));
            }
        } else {
            //Ergebnis index - nrOfElements ist > -1
            for (int i = 0; i < cols; i++) {
                this.copyArray(i, index - nrOfElements + 1,
                        index - nrOfElements, nrOfElements);
            }
        }
        //Groesse der Liste anpassen
        if (currentIndex == size - 1) {
            // The filled count drops only when the current row is the last filled one; with
            // variable size the row count drops too, and the buffer is compacted once bufferDif
            // spare slots have built up.
            size--;
            if (!fixedSize) {
                setNoOfRows(rows - 1);
                if ((bufferSize - rows) >= bufferDif) {
                    removeTail();
                }
            }
        }

        // The hook receives the clamped count, not the requested one.
        shiftRepresentation(nrOfElements, false);

        // A failure while shifting the rendering map is printed and swallowed, so the data shift
        // already done stays in effect.
        try { // Renderings anpassen
            shiftUpRenderingProperties(nrOfElements);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /* Anpassung der Renderings beim Shiften:
    Eintraege oberhalb des ueberschriebenen Index werden um eine Zeile nach oben
    geschrieben, der letzte Eintrag wird entfernt */
    private void shiftUpRenderingProperties(int nrOfElements) {
        // Iterates a TreeMap copy in ascending key order, so put and remove on renderingInfo do
        // not disturb the loop. Each entry above currentIndex - nrOfElements moves one key lower,
        // and the highest key is removed whether or not it moved. For example, keys 3, 4 and 5
        // with currentIndex 5 and 2 elements leave key 3 holding old row 4 and key 4 holding old
        // row 5.
        logInfo("ShiftRendering properties current index " +
                this.getCurrentIndex() + "NoOf elements is " + nrOfElements);

        if (renderingInfo != null) {
            int indexToOverwrite = this.getCurrentIndex() - nrOfElements;
            logInfo("Removed entry  at position " + indexToOverwrite + "==" +
                    renderingInfo.get(indexToOverwrite));

            Iterator<Map.Entry<Integer, Map<Integer, String>>> iterator = new TreeMap<Integer, Map<Integer, String>>(
                    renderingInfo).entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Map<Integer, String>> currentEntry = iterator
                        .next();
                logInfo(
                        "Entry row " + currentEntry.getKey() + " value " +
                                currentEntry.getValue());
                if (currentEntry.getKey() > indexToOverwrite &&
                        currentEntry.getKey() >= 1) {
                    logInfo(
                            "Overwrite entry " + (currentEntry.getKey() - 1));
                    renderingInfo.put(currentEntry.getKey() - 1,
                            currentEntry.getValue());
                }
                if (!iterator.hasNext()) {
                    renderingInfo.remove(currentEntry.getKey());
                }
            }
        }
    }

    /**
     * Opens a gap at currentIndex by sliding the following rows one slot down; the current slot
     * keeps its old value for setRow or setCell to overwrite. The count is limited to the rows
     * below the current one. With fixed size the last row falls off, e.g. rows 5, currentIndex 2
     * and 3 elements move slots 2 and 3 onto 3 and 4.
     */
    @Override
    public synchronized void shiftDown(int nrOfElements) {
        int index = getAbsolutPosition(currentIndex);

        int maxMoveable = rows - 1 - currentIndex;
        if (maxMoveable < nrOfElements) {
            if (!fixedSize) {
                // Variable size grows the buffer by one row first, and the new count equals the
                // rows below the current one afterwards, e.g. rows 3, currentIndex 1 and a request
                // of 5 give rows 4 and 2 rows moved.
                addTail();
                nrOfElements = maxMoveable + 1;
                // addTail resets start to 0 when it reallocates, so the slot of the current row is
                // looked up again.
                index = getAbsolutPosition(currentIndex);
            } else {
                nrOfElements = maxMoveable;
            }
        }

        if ((index + nrOfElements) > rows) {
            // counter is how many cells of the block lie past the end, e.g. index 3, 4 elements
            // and rows 5 give 2; those wrap to the buffer start before the rest slides.
            int counter = nrOfElements + index - rows;
            for (int i = 0; i < cols; i++) {
                //Kopieren vom Buffer oben
                this.copyArray(i, 0, 1, counter);
                //Kopiere vom Buffer unten
                this.copyArray(i, rows - 1, 0, 1);
                //Kopieren von unten bis index
                this.copyArray(i, index, index + 1,
                        nrOfElements - 1 - counter);
            }
        }
        //noch nicht ueber die letztbelegte Stelle
        else {
            // In a fixed buffer, a block ending exactly at start would overwrite the first logical
            // row, so one fewer row is moved.
            if (fixedSize && ((index + nrOfElements) == start) &&
                    nrOfElements != 0) {
                nrOfElements--;
            }
            for (int i = 0; i < cols; i++) {
                this.copyArray(i, index, index + 1, nrOfElements);
            }
        }
        //Groesse der Liste anpassen
        if ((currentIndex + nrOfElements > size) && (size < rows)) {
            // The filled count grows by at most one per call and never past rows, and only when
            // the moved block reaches beyond the filled rows.
            size++;
        }

        shiftRepresentation(nrOfElements, true);
    }

    /**
     * Writes a whole row into the current slot and appends to the filled rows when currentIndex
     * equals size, e.g. size 3 and currentIndex 3 give size 4 if rows allows. Cells are unboxed
     * from wrappers matching each column type, so a wrong wrapper throws ClassCastException and a
     * null in a primitive column throws NullPointerException, possibly after earlier columns were
     * written.
     */
    @Override
    public void setRow(Object[] rowContent) {
        synchronized (this) {
            // currentIndex does not advance here, so callers move between rows with moveTo.
            int pos = getAbsolutPosition(currentIndex);
            // Hier Datenbereich erweitern fehlt

            if (currentIndex == size && size < rows) {
                size++;
            }

            // A row whose length differs from the column count writes no cell.
            if (cols != rowContent.length) {
                return;
            }

            for (int i = 0; i < cols; i++) {
                switch (typ[i]) {
                case ZModelTypes.zBoolean:
                    ((boolean[]) data[i])[pos] = ((Boolean) rowContent[i])
                            .booleanValue();
                    break;
                case ZModelTypes.zByte:
                    ((byte[]) data[i])[pos] = ((Byte) rowContent[i]).byteValue();
                    break;
                case ZModelTypes.zChar:
                    ((char[]) data[i])[pos] = ((Character) rowContent[i]).charValue();
                    break;
                case ZModelTypes.zShort:
                    ((short[]) data[i])[pos] = ((Short) rowContent[i]).shortValue();
                    break;
                case ZModelTypes.zInteger:
                    ((int[]) data[i])[pos] = ((Integer) rowContent[i]).intValue();
                    break;
                case ZModelTypes.zFloat:
                    ((float[]) data[i])[pos] = ((Float) rowContent[i]).floatValue();
                    break;
                case ZModelTypes.zLong:
                    ((long[]) data[i])[pos] = ((Long) rowContent[i]).longValue();
                    break;
                case ZModelTypes.zDouble:
                    ((double[]) data[i])[pos] = ((Double) rowContent[i]).doubleValue();
                    break;
                case ZModelTypes.zString:
                    ((String[]) data[i])[pos] = (String) rowContent[i];
                    break;
                case ZModelTypes.zDate:
                    // Dates arrive here as a Long of epoch milliseconds, whereas setCell takes a
                    // Date; a null leaves the slot's previous Date in place.
                    if (rowContent[i] != null) {
                        long time = ((Long) rowContent[i]).longValue();
                        ((Date[]) data[i])[pos] = new Date(time);
                    }
                    break;
                case ZModelTypes.zByteArray:
                case ZModelTypes.zBooleanArray:
                case ZModelTypes.zCharArray:
                case ZModelTypes.zShortArray:
                case ZModelTypes.zIntegerArray:
                case ZModelTypes.zFloatArray:
                case ZModelTypes.zLongArray:
                case ZModelTypes.zDoubleArray:
                case ZModelTypes.zStringArray:
                    ((String[]) data[i])[pos] = (String) rowContent[i];
                    break;
                }
            }
        }
        // Drawing happens after the synchronized block ends, so drawRepresentation runs without
        // this view's monitor held.
        if (!batchMode) {
            drawRepresentation();
        }
    }

    /**
     * Pair with finishBatchSetRow, the only place that clears the flag, which then draws once for
     * the whole batch.
     */
    @Override
    public void startBatchSetRow() {
        batchMode = true;
    }

    protected boolean isBatchMode() {
        return batchMode;
    }

    @Override
    public void finishBatchSetRow() {
        batchMode = false;
        drawRepresentation();
    }

    /** Setzt eine Zelle der aktuellen Zeile
     * @param cell 				Inhalt
     * @param location_pointer 	Spaltennummer
     */
    @Override
    public synchronized void setCell(Object cell, int location_pointer) {
        // Writes one column of the current row without changing size or drawing; confirmRow draws
        // afterwards. Date columns take a Date object here, and a null for a primitive column
        // throws NullPointerException on unboxing.
        int index = getAbsolutPosition(currentIndex);
        switch (typ[location_pointer]) {
        case ZModelTypes.zBoolean:
            ((boolean[]) data[location_pointer])[index] = ((Boolean) cell)
                    .booleanValue();
            break;
        case ZModelTypes.zByte:
            ((byte[]) data[location_pointer])[index] = ((Byte) cell)
                    .byteValue();
            break;
        case ZModelTypes.zChar:
            ((char[]) data[location_pointer])[index] = ((Character) cell)
                    .charValue();
            break;
        case ZModelTypes.zShort:
            ((short[]) data[location_pointer])[index] = ((Short) cell)
                    .shortValue();
            break;
        case ZModelTypes.zInteger:
            ((int[]) data[location_pointer])[index] = ((Integer) cell)
                    .intValue();
            break;
        case ZModelTypes.zFloat:
            ((float[]) data[location_pointer])[index] = ((Float) cell)
                    .floatValue();
            break;
        case ZModelTypes.zLong:
            ((long[]) data[location_pointer])[index] = ((Long) cell)
                    .longValue();
            break;
        case ZModelTypes.zDouble:
            ((double[]) data[location_pointer])[index] = ((Double) cell)
                    .doubleValue();
            break;
        case ZModelTypes.zString:
            ((String[]) data[location_pointer])[index] = (String) cell;
            break;
        case ZModelTypes.zDate:
            ((Date[]) data[location_pointer])[index] = (Date) cell;
            break;
        case ZModelTypes.zByteArray:
        case ZModelTypes.zBooleanArray:
        case ZModelTypes.zCharArray:
        case ZModelTypes.zShortArray:
        case ZModelTypes.zIntegerArray:
        case ZModelTypes.zFloatArray:
        case ZModelTypes.zLongArray:
        case ZModelTypes.zDoubleArray:
        case ZModelTypes.zStringArray:
            ((String[]) data[location_pointer])[index] = (String) cell;
            break;
        }
    }

    /** Bestaetigt die Zeile nach Setzen der Zellinhalte
     */
    @Override
    public void confirmRow() {
        // Draws regardless of batch mode.
        drawRepresentation();
    }

    /**
     * dient der Initialisierung der Attribute
     * Achtung, diese Funktion sollte nur zur Initialisierung
     * aufgerufen werden, da sie nicht auf Groessenveraenderung reagiert
     * @param _rows Anzahl der Zeilen
     */
    @Override
    public synchronized void setNoOfRows(int _rows) {
        // init calls this too, and addTail and shiftUp use it alone to change the row count within
        // spare buffer capacity.
        this.rows = _rows;
    }

    /**
     * dient der Initialisierung der Attribute
     * Achtung, diese Funktion sollte nur zur Initialisierung
     * aufgerufen werden, da sie nicht auf Groessenveraenderung reagiert
     * @param cols Anzahl der Spalten
     */
    @Override
    public synchronized void setNoOfColumns(int cols) {
        this.cols = cols;
    }

    /**
     * The empty interface methods below do nothing in this class, and the matching getters return
     * -1 or null.
     */
    @Override
    public void performChildViewEvent(ChildViewEvent ev) {
    }

    @Override
    public void prepareKill() {
        super.prepareKill();
    }

    @Override
    public void kill() {
        super.kill();
    }

    @Override
    public Underlayer getUnderlayer() {
        return (super.getUnderlayer());
    }

    /**
     * Only records the types and column count; no arrays exist until initialize or the constructor
     * runs init, and initialize reads FormatStrings with the column count set here.
     */
    @Override
    public synchronized void setDataTypes(int[] dataTypes) {
        this.cols = dataTypes.length;
        this.typ = dataTypes;
    }

    @Override
    public void setSupportedSelectionTypes(byte selectionTypes) {
    }

    @Override
    public void initHeaders(Object[] headers, int[] dataTypes, Map<?, ?> properties) {
    }

    @Override
    public void setCellEditable(boolean editable) {
    }

    @Override
    public int getSelectedRow() {
        return -1;
    }

    @Override
    public int getSelectedColumn() {
        return -1;
    }

    @Override
    public int getEditRow() {
        return -1;
    }

    @Override
    public int getEditColumn() {
        return -1;
    }

    @Override
    public Object getNewValue() {
        return null;
    }

    @Override
    public void setSelectedColumnFromModel(int selectedColumn) {
    }

    @Override
    public void setSelectedRowFromModel(int selectedRow) {
    }

    @Override
    public void notifyInitialized() {
    }

    /**
     * Empties the view to zero rows with the current types, dropping all data and resetting size
     * and start; currentIndex keeps its value.
     */
    @Override
    public synchronized void reinitialize() {
        rows = 0;
        init(0, cols, typ);
    }

    //Methoden fuer controllerseitigen Zugriff

    /**
     * liefert aktuelle Zeile
     * @return Aktuelle zeile
     */
    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * liefert Zeilen
     * @return Anzahl der Zeilen
     */
    public synchronized int getNoOfRows() {
        return rows;
    }

    /**
     * liefert Spalten
     * @return Anzahl der Spalten
     */
    public final synchronized int getNoOfColumns() {
        return cols;
    }

    /**
     * Each notify method wraps one event type in a ViewEvent and hands it to the underlayer, and
     * does nothing when getUnderlayer returns null.
     */
    protected void notifyRowSelected() {
        Underlayer u = getUnderlayer();
        if (u != null) {
            u.performViewEvent(new ViewEvent(ViewEvent.T_TABLE_ROWSELECTION));
        }
    }

    protected void notifyMultipleRowsSelected() {
        Underlayer u = getUnderlayer();
        if (u != null) {
            u.performViewEvent(new ViewEvent(ViewEvent.T_TABLE_MULTIPLE_ROW_SELECTION));
        }
    }

    protected void notifyColumnSelected() {
        Underlayer u = getUnderlayer();
        if (u != null) {
            u.performViewEvent(new ViewEvent(ViewEvent.T_TABLE_COLUMNSELECTION));
        }
    }

    /**
     * Benachrichtigt den Controller dass der Endnutzer die Zelle selektiert hat
     */
    protected void notifyCellSelected() {
        Underlayer u = getUnderlayer();
        if (u != null) {
            u.performViewEvent(new ViewEvent(ViewEvent.T_TABLE_CELLSELECTION));
        }
    }

    /**
     * Benachrichtigt den Controller dass der Endnutzer eine Aktion auf einer Zeile ausgeführt hat
     */
    protected void notifyActionOnRow() {
        Underlayer u = getUnderlayer();
        if (u != null) {
            u.performViewEvent(new ViewEvent(ViewEvent.T_ROW_ACTION));
        }
    }

    /**
     * Benachrichtigt den Controller dass der Endnutzer eine Aktion ausgeführt hat
     */
    protected void notifyActionOnCell() {
        Underlayer u = getUnderlayer();
        if (u != null) {
            u.performViewEvent(new ViewEvent(ViewEvent.T_CELL_ACTION));
        }
    }

    /**
     * Benachrichtige den Controller (Underlayer) über Drag Vorgang
     */
    public void notifyDragInitiated() {
        Underlayer u = getUnderlayer();
        if (u != null) {
            u.performViewEvent(new ViewEvent(ViewEvent.T_TABLE_DRAG_INITIATED));
        }
    }

    public void notifyDropFinished() {
        Underlayer u = getUnderlayer();
        if (u != null) {
            u.performViewEvent(new ViewEvent(ViewEvent.T_TABLE_DROP_FINISHED));
        }
    }

    /**
     * Benachrichtige im Client die Änderung im Filterset
     */
    public void notifyFilterSetChanged() {
        Underlayer u = getUnderlayer();
        if (u != null) {
            u.performViewEvent(new ViewEvent(ViewEvent.T_TABLE_FILTER_SET_CHANGED));
        }
    }

    /**
     * Row and column last stored by a subclass through setActionRow and setActionColumn; both are
     * 0 until then.
     */
    @Override
    public int getActionRow() {
        return _actionRow;
    }

    protected void setActionRow(int row) {
        _actionRow = row;
    }

    @Override
    public int getActionColumn() {
        return _actionColumn;
    }

    protected void setActionColumn(int column) {
        _actionColumn = column;
    }

    /** Rendering Informationen werden für die einzelnen Zeilen gesetzt
     *  Feld 1 Feld 2 Feld3 Feld4
     * 1.Zeile Feld 1 Farbe rot
     * 2.Zeile Feld 1 BGColor gelb
     * 2.Zeile Feld 3 BGColor grün
     */
    @Override
    public void addRenderingInfo(Map<Integer, String> renderingInfoForRow) {
        // Keys the map by the buffer slot of the current row and replaces any earlier map for that
        // slot; each value maps a column index to the string that getCellRenderingInfo parses.
        int pos = getAbsolutPosition(currentIndex);
        renderingInfo.put(pos, renderingInfoForRow);
    }

    /* Rückgabe der Rendering-Eigenschaften einer Zelle als Properties
    */
    public Properties getCellRenderingInfo(int row, int column) {
        // Returns null when the row or the column has no entry. Otherwise the string is split on
        // the section sign, the first token is skipped and each later key=value token becomes a
        // property. For example, "cell§color=red§=x§bold" yields only color=red, since a token
        // needs a non-empty key before the equals sign. A string of only delimiters makes
        // nextToken throw, which is logged, and the empty Properties is returned.
        Properties ret = null;
        Map<Integer, String> rowRenderingInfo = (renderingInfo.
                get(new Integer(row)));
        if (rowRenderingInfo != null) {
            String cellRenderingInfo = (rowRenderingInfo.
                    get(new Integer(column)));
            if (cellRenderingInfo != null) {
                ret = new Properties();
                String token = null;
                try {
                    StringTokenizer strTok = new StringTokenizer(
                            cellRenderingInfo, "\u00a7");
                    token = strTok.nextToken();
                    if (token != null) {
                        while (strTok.hasMoreTokens()) {
                            String nextTok = strTok.nextToken();
                            int pos = nextTok.indexOf("=");
                            if (pos > 0) {
                                String key = nextTok.substring(0, pos);
                                String value = nextTok.substring(pos + 1,
                                        nextTok.length());
                                ret.put(key, value);
                            }

                        }
                    }
                } catch (Throwable t) {
                    logError("Bad formatted renderingInfo " + cellRenderingInfo,
                            t);
                }
            }
        }
        return ret;
    }

    // Markierte Zeilen
    @Override
    public void setSelectedRowsFromModel(int[] selectedRows) {
        // Stores the caller's array reference as it is; getSelectedRows and getClientSelectedRows
        // return that same reference.
        this._selectedRows = selectedRows;
    }

    @Override
    public int[] getSelectedRows() {
        return _selectedRows;
    }

    @Override
    public void setDropAllowed(boolean dropAllowed) {
        this._dropAllowed = dropAllowed;
    }

    @Override
    public boolean isDropAllowed() {
        return _dropAllowed;
    }

    @Override
    public void refreshRow(int row) {
    }

    public void setDropRow(int dropRow) {
        this._dropRow = dropRow;
    }

    @Override
    public int getDropRow() {
        return this._dropRow;
    }

    @Override
    public void serverUp() {
    }

    @Override
    public String getFilterSetName() {
        return _filterSetName;
    }

    public void setFilterSetName(String filterSetName) {
        _filterSetName = filterSetName;
    }

    @Override
    public void selectFilteredRows() {
    }

    @Override
    public void scrollToRow(int row) {
    }

    @Override
    public int[] getClientSelectedRows() {
        return getSelectedRows();
    }

}
