/*
 * Presents a ValueSet as a three-column table of name, value and unit, with a header row, and
 * turns the set's change notifications into table row events. Views get a ValueSetCursor from
 * createCursor, move it to a row (or to -1 for the headers) and read each column through
 * getElementAt, which reads the shared ValueSet afresh on every call. The adapter subscribes
 * itself to the ValueSet and to its elements only while at least one listener of its own is
 * registered, so adding and removing listeners switches that subscription on and off. Selection is
 * kept in two plain fields, row and column, where -1 means nothing is chosen.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.Event.HomogeneousListModelChangedEvent;
import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZHomogeneousListCursorModel;
import de.melletor.ZModels.ZHomogeneousListModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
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
import de.melletor.pac.PacConfig;

import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VMValueSetHomogeneous extends ZComplexType implements
		ZHomogeneousListModel, ModelChangedListener {
    public static final String VERSION = "";
    private final Log LOG = LogFactory.getLog(getClass());

    private static final String VM_LOG_PREFIX = "<VMValueSetHomogeneous> ";

    private static final String CURSOR_LOG_PREFIX = "<ValueSetCursor> ";

    /**
     * The header cells are static, so every cursor of every adapter returns these same instances
     * for the header row.
     */
    static ZString header1 = new ZString(ZConstantString.getConstant("Name"),
			"Name");

	static ZString header2 = new ZString(ZConstantString.getConstant("Value"),
			"Value");

	static ZString header3 = new ZString(ZConstantString.getConstant("Unit"),
			"Unit");

    /**
     * Holds the result of the last getSelectionType call; it is recomputed from the row and column
     * on each call.
     */
    byte selectionType = 0;

    /**
     * -1 means no row is selected; selectRow and selectCell set it and deselect resets it.
     */
    int selectedRow = -1;

    int selectedCol = -1;

    /**
     * The value set being shown; each cursor made by createCursor reads this same set.
     */
    private ValueSet vs;

	/**
	 * Holds only a position over the shared ValueSet, so several cursors can sit on different rows
	 * at once.
	 */
	private class ValueSetCursor extends ZType implements
			ZHomogeneousListCursorModel
	{

        private final Log LOG = LogFactory.getLog(getClass());

        private final int COLUMNS = 3;

        /**
         * Row index into the ValueSet; -1 marks the header row, and a new cursor starts at row 0.
         */
        private int pos = 0;

		private ValueSet vs = null;

		public ValueSetCursor(ValueSet vs) {
			this.vs = vs;
		}

		/**
		 * get number of list entries in ValueSet
		 *
		 * @return int number of Entries in List
		 */

		public int getListElementCount() {
			return vs.size();
		}

		/**
		 * move to the column header row.
		 *
		 */

		public void moveToDefinition() {
			// -1 is the marker that getElementAt checks to return the header cells instead of a
			// value.
			pos = -1;
		}

		/**
		 * move the cursor to the given list position
		 *
		 */

		public void moveTo(int position) throws IndexOutOfBoundsException {
			// The position is stored as given; a row outside the set is only handled when
			// getElementAt reads it.
			pos = position;
		}

		/**
		 * ValueSet consists of three elements and Headers. Therefore there are
		 * three Columns: Name, Value, Unit
		 *
		 * @return int Number of Columns
		 */

		public int getElementCount() {
            return COLUMNS;
		}

		/**
		 * Try to retrieve Element with Name, Value or Unit (depending on index).
		 * If Header is requested in Display, no Parameter but a constant String
		 * is passed back, containing Name, Value or Unit.
		 */

		public ZModel getElementAt(int index)
			throws ArrayIndexOutOfBoundsException
		{
            int count = 0;
			ZModel retZModel = null;

			if (pos != -1) {
				// pos ==-1 are ColumnHeaders!!!
				ParameterValue pv = null;
				// An index past the end of the set yields an empty constant string instead of an
				// exception, so a view that reads too far gets blank cells.
				try {
				pv = vs.getParameterValue(pos);
                } catch (ArrayIndexOutOfBoundsException e)
				{
					LOG.info("VMParameterSetHomogeneous: ParameterSetCursor returns " +
							"an empty ZConstantString.");
					return ZConstantString.getConstant("");
				}
				// A row inside the set that holds null is reported as an
				// ArrayIndexOutOfBoundsException, with the row in the message.
				if (pv == null)
					throw new ArrayIndexOutOfBoundsException(CURSOR_LOG_PREFIX
							+ "Value at line:" + pos + " null!");
				// Column 0 is the name qualified to the configured language, wrapped in a new
				// ZString on each call; column 1 is the value's own attribute model; column 2 is
				// the unit from its definition. For example, pos 2 with index 1 returns the third
				// value's attribute model, and index 5 returns "UNKNOWN".
				switch (index) {
					case (0):
						retZModel = new ZString(pv
                                .nameQualifiedTo(PacConfig.getLanguage()));
						break;
					case (1):
						retZModel = pv.getAttributeValue();
						break;
					case (2):
						retZModel = pv.getParameterDefinition().getAttrUnit();
						break;
					default:
						retZModel = new ZString("UNKNOWN");
						break;
				}
			}
			else
			{ // pos==-1, so it's Header time in Table
				// The header row returns the shared static header strings, in the same column
				// order as the data rows.
				switch (index) {
					case (0):
						retZModel = header1;
						break;
					case (1):
						retZModel = header2;
						break;
					case (2):
						retZModel = header3;
						break;
					default:
						retZModel = new ZString("UNKNOWN");
						break;
				}
			}
			return retZModel;
		}

		/**
		 * not needed
		 *
		 * @return null;
		 */

        @SuppressWarnings("unchecked")
        public Enumeration elements() {
			return null;
		}

		/**
		 * not needed
		 *
		 * @return false;
		 */

		public boolean isConstant() {
			return false;
		}

	}

    // row and cell selection
    public static final byte SUPP_SELECTION = 5;

    public VMValueSetHomogeneous(ValueSet vs) {
        this.vs = vs;
    }

    /**
     * The check runs before the listener is added, so only the first listener starts the
     * subscription. With zero listeners, adding one registers this adapter on the set and its
     * elements, while a second add skips that step. Both methods are synchronized so the check and
     * the update cannot interleave.
     */
    synchronized public void addModelChangedListener(ModelChangedListener
            listener)
    {
        // if no other listener nextListeners is 0
        boolean listening = areModelChangedListenersRegistered();
        super.addModelChangedListener(listener);
        // add it
        if (!listening) // if not yet registered (for events)
        {
            // Subscribing to each element sends value changes into modelChanged as non-list
            // events, while the set subscription delivers inserts and removals.
            vs.modelChangedListenerToElements(this, true);
            vs.addModelChangedListener(this);
        }
    }

    /**
     * Only removing the last listener unsubscribes this adapter from both the elements and the
     * set.
     */
    synchronized public void removeModelChangedListener(ModelChangedListener
            listener)
    {
        super.removeModelChangedListener(listener);
        // remove it
        if (!areModelChangedListenersRegistered()) // no more listeners left ->
            // stop listening
        {
            vs.modelChangedListenerToElements(this, false);
            vs.removeModelChangedListener(this);
        }
    }

    /**
	 * Values added to or removed from the ValueSet and changes of single
	 * values are passed on as HomogeneousListModelChangedEvents (insert,
	 * delete or update) with the position of the affected value.
	 */

    public void modelChanged(ModelChangedEvent e) {
        LOG.info("VMValueSetHomogeneous: modelChanged occurred!");
        if (e instanceof ListModelChangedEvent) {
            ListModelChangedEvent event = (ListModelChangedEvent) e;
            if (event.getTypeList() == ListModelChangedEvent.typeInsert)
            {
				// The inserted value is looked up at the event's index and subscribed to its
				// definition's unit model before views hear of the new row.
				ParameterValue inserted = vs.getParameterValue(event.getIndex());
				inserted.getParameterDefinition().getZUnit()
						.addModelChangedListener(inserted);

				fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
						this, HomogeneousListModelChangedEvent.typeInsert,
						event.getIndex()));
            } else if (event.getTypeList() == ListModelChangedEvent.typeRemove)
            {
                fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
                        this, HomogeneousListModelChangedEvent.typeRemove,
                        event.getIndex()));

            }
        } else {
            // Other events whose source is a ParameterValue become replace events at that value's
            // current index in the set; events from any other source are dropped.
            ParameterValue val = null;
            if (e.getSource() instanceof ParameterValue) {
                val = (ParameterValue) e.getSource();
                int index = vs.indexOf(val);
                fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
                        this, HomogeneousListModelChangedEvent.typeReplace,
                        index));
			}
		}
	}

    /**
	 * VMValueSet is just implementing a cursor
	 */

    public ZHomogeneousListCursorModel createCursor() {
        // Each call returns a new, independent cursor that starts at row 0.
        ValueSetCursor ret = new ValueSetCursor(vs);
        return ret;
    }

    public byte getModelType() {
		return ZModelTypes.zHomogeneousList;
	}

    public synchronized void setModelAttributes(ZKeyedListModel attributes) {
    }

    /**
     * Builds a fresh attribute list on every call. The widths 60, 30 and 10 follow the cursor's
     * column order 0 to 2. Name is read-only, while Value and Unit are marked editable.
     */
    public ZKeyedListModel getModelAttributes() {
        // Liste für Attribute wird gebaut

        ZKeyedList modelAttributes = new ZKeyedList();

        // Tabelle soll rechte Seite abschneiden
        modelAttributes.put(new ZInteger(ZConstantString.getConstant
                ("CutSide"), 0));
        modelAttributes.put(new ZBoolean(ZConstantString.getConstant
                ("CellIsEditable"), true));

        ZList columnSizes = new ZList(ZConstantString.getConstant
                ("ColumnsSizes"));
        columnSizes.addElement(new ZByte(ZConstantString.getConstant("Name"),
                (byte) 60));

        columnSizes.addElement(new ZByte(ZConstantString.getConstant("Value"),
                (byte) 30));

        columnSizes.addElement(new ZByte(ZConstantString.getConstant("Unit"),
                (byte) 10));

        ZList columnEditable = new ZList(ZConstantString.getConstant
                ("ColumnsEditable"));
        columnEditable.addElement(new ZBoolean(ZConstantString.getConstant
                ("Name"), false));

        columnEditable.addElement(new ZBoolean(ZConstantString.getConstant
                ("Value"), true));

        columnEditable.addElement(new ZBoolean(ZConstantString.getConstant
                ("Unit"), true));

        modelAttributes.put(columnSizes);
        modelAttributes.put(columnEditable);

        return modelAttributes;
    }

    public byte getSupportedSelectionTypes() {
        return SUPP_SELECTION;
    }

    /**
     * Worked cases: both fields -1 gives 1; row 3 with column -1 gives 1; any column set, such as
     * 2, gives 4 whatever the row is. The result is also stored in selectionType.
     */
    public byte getSelectionType() {
        if (selectedCol == -1 && selectedRow == -1)
            selectionType = 1;
        else if (selectedCol == -1)
            selectionType = 1;
        else selectionType = 4;
        return selectionType;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public int getSelectedColumn() {
        return selectedCol;
    }

    public void selectRow(ZMethodInvoker invoker, int row) throws
            ZLockingException, IndexOutOfBoundsException
    {
        // The row is stored as given and no event is fired; a column chosen earlier stays set, so
        // getSelectionType keeps returning 4.
        selectedRow = row;
    }

    public void selectColumn(ZMethodInvoker invoker, int column) throws
            ZLockingException, IndexOutOfBoundsException
    {
        selectedCol = column;
    }

    public void selectCell(ZMethodInvoker invoker, int row, int column) throws
            ZLockingException, IndexOutOfBoundsException
    {
        selectedRow = row;
        selectedCol = column;
    }

    /**
     * Resets both fields to -1, which makes getSelectionType return 1.
     */
    public void deselect(ZMethodInvoker invoker) throws ZLockingException {
        selectedRow = -1;
        selectedCol = -1;
    }

    public void actionFilterSetSelected(String filter) {
    }

    public void actionOnRow(ZMethodInvoker invoker, int row1) {
    }

    public void actionOnColumn(ZMethodInvoker invoker, int column) {
    }

    public void actionOnCell(ZMethodInvoker invoker, int row1, int col) {
    }

    public int[] getSelectedRows() {
        return null;
    }

    public void selectRows(ZMethodInvoker invoker, int[] row1) throws
            ZLockingException, IndexOutOfBoundsException {
    }

    public ZDnDExportHandler getDnDExportHandler() {
        return null;
    }

    public ZDnDImportHandler getDnDImportHandler() {
        return null;
    }
}
