/*
 * Presents a source list of structured rows as a table whose columns come from a definition list.
 * Each definition entry is a keyed list: its "Data" element is the column's default cell and fixes
 * the column type, and its "Path" element is the structured name that picks the column's cell out
 * of a row. Selection state is kept here and persisted after the three references, in the same
 * field order through DataOutput/DataInput and through Externalizable. Source change events are
 * forwarded only while this model has listeners of its own. A Cursor walks the rows, exposing one
 * reference per column that is repointed at each row's cells.
 */
package de.melletor.ZTypes.projections;

import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZDoubleGet;
import de.melletor.ZModels.ZHomogeneousListCursorModel;
import de.melletor.ZModels.ZHomogeneousListModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZModels.dnd.ZDnDImportHandler;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.HomogeneousListModelChangedEventImpl;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDoubleArray;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZReference;
import de.melletor.ZTypes.zLibrary.StructuredName;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ZHomogeneousListFromStructuredList extends ZComplexType implements
		ZHomogeneousListModel, ZPersObjectInterface, ModelChangedListener {

	public ZHomogeneousListFromStructuredList(ZListModel<?> sourceList,
			ZListModel<?> definition) {
		pr_source = getNewReference(sourceList);
		pr_definition = getNewReference(definition);
		pr_modelAttributes = getNewReference();
		// Column types are read from the definition right away, so the definition reference must
		// already resolve to its entries.
		initColumnTypes();
	}

	public ZHomogeneousListFromStructuredList(ZIdentifierModel id,
			ZListModel<?> sourceList, ZListModel<?> definition) {
		super(id);
		pr_source = getNewReference(sourceList);
		pr_definition = getNewReference(definition);
		pr_modelAttributes = getNewReference();
		initColumnTypes();
	}

	/**
	 * supportedSelectionTypes is a mask tested bit by bit against ROW_SELECTION, COLUMN_SELECTION
	 * and CELL_SELECTION; the constructors without it leave it at NO_SELECTION.
	 */
	public ZHomogeneousListFromStructuredList(ZListModel<?> sourceList,
			ZListModel<?> definition, byte supportedSelectionTypes) {
		pr_source = getNewReference(sourceList);
		pr_definition = getNewReference(definition);
		pr_modelAttributes = getNewReference();
		initColumnTypes();
		this.supportedSelectionTypes = supportedSelectionTypes;
	}

	public ZHomogeneousListFromStructuredList(ZIdentifierModel id,
			ZListModel<?> sourceList, ZListModel<?> definition,
			byte supportedSelectionTypes) {
		super(id);
		pr_source = getNewReference(sourceList);
		pr_definition = getNewReference(definition);
		pr_modelAttributes = getNewReference();
		initColumnTypes();
		this.supportedSelectionTypes = supportedSelectionTypes;
	}

	/**
	 * Reads in exactly the order writeContent writes: three references, then two bytes and two
	 * ints. initColumnTypes consumes no input; it only resolves the definition reference just
	 * read.
	 */
	public ZHomogeneousListFromStructuredList(DataInput in) throws IOException {
		super(in);
		pr_source = getReferenceFromDB(in);
		pr_definition = getReferenceFromDB(in);
		pr_modelAttributes = getReferenceFromDB(in);

		initColumnTypes();

		supportedSelectionTypes = in.readByte();
		currentSelectionType = in.readByte();
		selectedRow = in.readInt();
		selectedColumn = in.readInt();
	}

	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException {
		return new ZHomogeneousListFromStructuredList(in);
	}

	public void freeInstance() {
	}

	/**
	 * Any change to this sequence must be mirrored in the DataInput constructor, readContent and
	 * the Externalizable pair.
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		pr_source.writeContent(out);
		pr_definition.writeContent(out);
		pr_modelAttributes.writeContent(out);

		out.writeByte(supportedSelectionTypes);
		out.writeByte(currentSelectionType);
		out.writeInt(selectedRow);
		out.writeInt(selectedColumn);
	}

	/**
	 * Same sequence as the DataInput constructor, and it rebuilds the cached column types from the
	 * newly read definition.
	 */
	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
		pr_source = getReferenceFromDB(in);
		pr_definition = getReferenceFromDB(in);
		pr_modelAttributes = getReferenceFromDB(in);

		initColumnTypes();

		supportedSelectionTypes = in.readByte();
		currentSelectionType = in.readByte();
		selectedRow = in.readInt();
		selectedColumn = in.readInt();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// Only this class's fields are written under the monitor, so a concurrent synchronized
		// selection change cannot leave kind, row and column mismatched in the stream.
		synchronized (this) {
			out.writeObject(pr_source);
			out.writeObject(pr_definition);
			out.writeObject(pr_modelAttributes);
			out.writeByte(supportedSelectionTypes);
			out.writeByte(currentSelectionType);
			out.writeInt(selectedRow);
			out.writeInt(selectedColumn);
		}
	}

	/**
	 * Must read exactly what writeExternal writes, in the same order.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		pr_source = (ZPersObjectReference) in.readObject();
		pr_definition = (ZPersObjectReference) in.readObject();
		pr_modelAttributes = (ZPersObjectReference) in.readObject();

		initColumnTypes();

		supportedSelectionTypes = in.readByte();
		currentSelectionType = in.readByte();
		selectedRow = in.readInt();
		selectedColumn = in.readInt();
	}

	/**
	 * Caches each column's model type from its definition Data element. It runs only when the
	 * references are set or read, so later edits to the definition are not seen by getColumnType.
	 * An empty definition gives an empty array.
	 */
	private void initColumnTypes() {
		columnTypes = new byte[getDefinition().getElementCount()];
		for (int i = 0; i < columnTypes.length; i++) {
			columnTypes[i] = getDefinitionElementAt(i).getModelType();
		}
	}

	private byte getColumnType(int column) {
		return columnTypes[column];
	}

	/**
	 * Moves the source subscription along with the source: when this model has listeners, it
	 * unhooks from the old source and hooks onto the new one. lockModel runs under the monitor,
	 * and the event is fired after the monitor is released.
	 */
	public void setSource(ZListModel<?> sourceList) {
		synchronized (this) {
			lockModel();
			if (areModelChangedListenersRegistered()) {
				getSource().removeModelChangedListener(this);
			}
			setReferenceContent(pr_source, sourceList);
			if (areModelChangedListenersRegistered()) {
				getSource().addModelChangedListener(this);
			}
		}
		fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this));
	}

	public ZHomogeneousListCursorModel createCursor() {
		return new Cursor(this);
	}

	public ZKeyedListModel<ZModel> getModelAttributes() {
		return (ZKeyedListModel<ZModel>) getReferenceContent(pr_modelAttributes);
	}

	/**
	 * Unlike setSource, this fires no change event.
	 */
	public synchronized void setModelAttributes(
			ZKeyedListModel<ZModel> attributes) {
		lockModel();
		this.setReferenceContent(pr_modelAttributes, attributes);
	}

	/**
	 * Translates source list events into table events and drops them when this model has no
	 * listeners. Codes 1, 2 and 3 carry a row. An add is reported at the last row, getRowCount() -
	 * 1, so it is row 5 once the source holds six elements. Every other event becomes the
	 * argument-less event.
	 */
	public void modelChanged(ModelChangedEvent e) {
		if (areModelChangedListenersRegistered()) {
			if (e instanceof ListModelChangedEvent) {
				ListModelChangedEvent le = (ListModelChangedEvent) e;
				// map list event types onto homogeneous list event types
				switch (le.getTypeList()) {
				case ListModelChangedEvent.typeAdd:
					fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
							this, 1, getRowCount() - 1));
					break;
				case ListModelChangedEvent.typeInsert:
					fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
							this, 1, le.getIndex()));
					break;
				case ListModelChangedEvent.typeReplace:
					fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
							this, 2, le.getIndex()));
					break;
				case ListModelChangedEvent.typeRemove:
					fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
							this, 3, le.getIndex()));
					break;
				default:
					fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
							this));
					break;
				}
			} else {
				fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
						this));
			}
		}
	}

	/**
	 * Subscribes to the source just before the first listener is stored. The check must precede
	 * super.addModelChangedListener, or the first listener would already count and the
	 * subscription would never be made.
	 */
	public void addModelChangedListener(ModelChangedListener listener) {
		if (!areModelChangedListenersRegistered()) {
			getSource().addModelChangedListener(this);
		}
		super.addModelChangedListener(listener);
	}

	/**
	 * Reverse order: remove the listener first, then unsubscribe from the source once the last one
	 * is gone.
	 */
	public void removeModelChangedListener(ModelChangedListener listener) {
		super.removeModelChangedListener(listener);
		if (!areModelChangedListenersRegistered()) {
			getSource().removeModelChangedListener(this);
		}
	}

	public byte getModelType() {
		return ZModelTypes.zHomogeneousList;
	}

	public byte getSupportedSelectionTypes() {
		return supportedSelectionTypes;
	}

	public byte getSelectionType() {
		return currentSelectionType;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public int getSelectedColumn() {
		return selectedColumn;
	}

	/**
	 * A selection kind missing from the mask raises ZLockingException rather than an argument
	 * error. With a mask of CELL_SELECTION alone, this call is rejected. Bounds are checked before
	 * lockModel, so an invalid row changes nothing; every selection change fires code 4 with row
	 * -1.
	 */
	public void selectRow(int row) throws ZLockingException,
			IndexOutOfBoundsException {
		if ((supportedSelectionTypes & ROW_SELECTION) != 0) {
			synchronized (this) {
				if (row < 0 || row >= getRowCount()) {
					throw new IndexOutOfBoundsException(Integer.toString(row));
				}
				lockModel();
				currentSelectionType = ROW_SELECTION;
				selectedRow = row;
			}
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
					this, 4, -1));
		} else {
			throw new ZLockingException("Row selection not allowed");
		}
	}

	/**
	 * Same as selectRow(int), except the change is requested through
	 * manipulationRequestBy(invoker) instead of lockModel.
	 */
	public void selectRow(ZMethodInvoker invoker, int row)
			throws ZLockingException, IndexOutOfBoundsException {
		if ((supportedSelectionTypes & ROW_SELECTION) != 0) {
			synchronized (this) {
				if (row < 0 || row >= getRowCount()) {
					throw new IndexOutOfBoundsException(Integer.toString(row));
				}
				manipulationRequestBy(invoker);
				currentSelectionType = ROW_SELECTION;
				selectedRow = row;
			}
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
					this, 4, -1));
		} else {
			throw new ZLockingException("Row selection not allowed");
		}
	}

	/**
	 * Valid columns run from 0 to one less than the definition's entry count. selectedRow keeps
	 * its previous value, so only the selection kind tells which fields apply.
	 */
	public void selectColumn(int column) throws ZLockingException,
			IndexOutOfBoundsException {
		if ((supportedSelectionTypes & COLUMN_SELECTION) != 0) {
			synchronized (this) {
				if (column < 0 || column >= getColumnCount()) {
					throw new IndexOutOfBoundsException(Integer
							.toString(column));
				}
				lockModel();
				currentSelectionType = COLUMN_SELECTION;
				selectedColumn = column;
			}
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
					this, 4, -1));
		} else {
			throw new ZLockingException("Column selection not allowed");
		}
	}

	public void selectColumn(ZMethodInvoker invoker, int column)
			throws ZLockingException, IndexOutOfBoundsException {
		if ((supportedSelectionTypes & COLUMN_SELECTION) != 0) {
			synchronized (this) {
				if (column < 0 || column >= getColumnCount()) {
					throw new IndexOutOfBoundsException(Integer
							.toString(column));
				}
				manipulationRequestBy(invoker);
				currentSelectionType = COLUMN_SELECTION;
				selectedColumn = column;
			}
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
					this, 4, -1));
		} else {
			throw new ZLockingException("Column selection not allowed");
		}
	}

	/**
	 * The row is checked before the column, so when both are invalid the message names the row.
	 */
	public void selectCell(int row, int column) throws ZLockingException,
			IndexOutOfBoundsException {
		if ((supportedSelectionTypes & CELL_SELECTION) != 0) {
			synchronized (this) {
				if (row < 0 || row >= getRowCount()) {
					throw new IndexOutOfBoundsException("Row "
							+ Integer.toString(row));
				}
				if (column < 0 || column >= getColumnCount()) {
					throw new IndexOutOfBoundsException("Column "
							+ Integer.toString(column));
				}
				lockModel();
				currentSelectionType = CELL_SELECTION;
				selectedRow = row;
				selectedColumn = column;
			}
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
					this, 4, -1));
		} else {
			throw new ZLockingException("Cell selection not allowed");
		}
	}

	public void selectCell(ZMethodInvoker invoker, int row, int column)
			throws ZLockingException, IndexOutOfBoundsException {
		if ((supportedSelectionTypes & CELL_SELECTION) != 0) {
			synchronized (this) {
				if (row < 0 || row >= getRowCount()) {
					throw new IndexOutOfBoundsException("Row "
							+ Integer.toString(row));

				}
				if (column < 0 || column >= getColumnCount()) {
					throw new IndexOutOfBoundsException("Column "
							+ Integer.toString(column));
				}
				manipulationRequestBy(invoker);
				currentSelectionType = CELL_SELECTION;
				selectedRow = row;
				selectedColumn = column;
			}
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(
					this, 4, -1));
		} else {
			throw new ZLockingException("Cell selection not allowed");
		}
	}

	/**
	 * There is no mask check here, so deselecting is subject only to lockModel.
	 */
	public void deselect() throws ZLockingException {
		synchronized (this) {
			lockModel();
			currentSelectionType = NO_SELECTION;
			selectedRow = -1;
			selectedColumn = -1;
		}
		fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
				4, -1));
	}

	public void deselect(ZMethodInvoker invoker) throws ZLockingException {
		synchronized (this) {
			manipulationRequestBy(invoker);
			currentSelectionType = NO_SELECTION;
			selectedRow = -1;
			selectedColumn = -1;
		}
		fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this,
				4, -1));
	}

	/**
	 * Rows are the source elements and columns are the definition entries, both counted live on
	 * each call.
	 */
	private int getRowCount() {
		return getSource().getElementCount();
	}

	private int getColumnCount() {
		return getDefinition().getElementCount();
	}

	/**
	 * Returns the Data element of the column's definition entry. It serves as that column's
	 * default cell, and its model type is what columnTypes caches.
	 */
	private ZModel getDefinitionElementAt(int column)
			throws IndexOutOfBoundsException {
		return ((ZKeyedListModel) getDefinition().getElementAt(column))
				.getElement(idData);
	}

	private ZListModel<?> getDefinition() {
		return (ZListModel<?>) getReferenceContent(pr_definition);
	}

	/**
	 * Each source element must be a list; a row of any other type fails here with
	 * ClassCastException.
	 */
	private ZListModel<?> getElementAt(int row)
			throws IndexOutOfBoundsException {
		return (ZListModel<?>) getSource().getElementAt(row);
	}

	/**
	 * Asks the source to release the row's link, swallowing IndexOutOfBoundsException and
	 * ClassCastException. A source that is not a ZList, or a bad row index, therefore never stops
	 * a cursor move.
	 */
	private void freeElementAt(int row) {
		try {
			((ZList) getSource()).freeLink(row, false);
		} catch (IndexOutOfBoundsException e) {
		} catch (ClassCastException e) {
		}
	}

	/**
	 * Resolves the cell by applying the column's Path structured name to the row list through
	 * ZTreeReference.select. A null result is replaced by the column default in Cursor.moveTo.
	 */
	public ZModel getElementAt(int row, int column)
			throws IndexOutOfBoundsException {
		return ZTreeReference
				.select(getElementAt(row),
						(StructuredName) ((ZKeyedListModel) getDefinition()
								.getElementAt(column)).getElement(idPath));
	}

	private ZListModel<?> getSource() {
		return (ZListModel<?>) getReferenceContent(pr_source);
	}

	public void actionOnRow(ZMethodInvoker invoker, int row) {
	}

	public void actionOnColumn(ZMethodInvoker invoker, int column) {
	}

	public void actionOnCell(ZMethodInvoker invoker, int row, int column) {
	}

	public int[] getSelectedRows() {
		return null;
	}

	public void selectRows(ZMethodInvoker invoker, int[] row)
			throws ZLockingException, IndexOutOfBoundsException {
	}

	public void actionFilterSetSelected(String filterSetName) {
	}

	public ZDnDExportHandler getDnDExportHandler() {
		return null;
	}

	public ZDnDImportHandler getDnDImportHandler() {
		return null;
	}

	private ZPersObjectReference pr_source;

	private ZPersObjectReference pr_definition;

	private ZPersObjectReference pr_modelAttributes;

	private byte supportedSelectionTypes = NO_SELECTION;

	private byte currentSelectionType = NO_SELECTION;

	/**
	 * -1 while no row applies; deselect resets it to -1.
	 */
	private int selectedRow = -1;

	private int selectedColumn = -1;

	/**
	 * Column model types indexed by column; rebuilt only by initColumnTypes.
	 */
	private byte[] columnTypes;

	/**
	 * Key of a definition entry's default cell.
	 */
	private static ZIdentifierModel idData = ZConstantString.getConstant("Data");

	/**
	 * Key of a definition entry's structured path into a row.
	 */
	private static ZIdentifierModel idPath = ZConstantString.getConstant("Path");

	static final long serialVersionUID = 1;

	/**
	 * A list with one reference per column whose targets follow the current row; it reaches the
	 * table through a persisted reference.
	 */
	private class Cursor extends ZComplexType implements
			ZHomogeneousListCursorModel {

		private static final long serialVersionUID = 1;

		/**
		 * pr_source must be set first, because getElementCount goes through getList(), and the
		 * array must exist before moveToDefinition. Each column reference takes the identifier of
		 * its definition entry.
		 */
		public Cursor(ZHomogeneousListFromStructuredList source) {
			this.pr_source = getNewReference(source);
			array = new ZPersObjectReference[getElementCount()];
			for (int i = 0; i < array.length; i++) {
				array[i] = getNewReference(new ZReference(
						ZHomogeneousListFromStructuredList.this.getDefinition()
								.getElementAt(i).getZIdentifier()));
			}
			moveToDefinition();
		}

		public int getListElementCount() {
			return getList().getRowCount();
		}

		/**
		 * Resets to position -1 and points every column at its default. Unlike moveTo, it does not
		 * free the previously loaded row.
		 */
		public void moveToDefinition() {
			currentPosition = -1;
			for (int i = 0; i < array.length; i++) {
				((ZReference) getReferenceContent(array[i]))
						.setTarget(getList().getDefinitionElementAt(i));
			}
		}

		/**
		 * Frees the previously loaded row, then fills every column from the new one. A null cell
		 * falls back to the column default, and two conversions apply according to the cached
		 * column type.
		 */
		public void moveTo(int position) throws IndexOutOfBoundsException {
			if (position < 0 || position >= getListElementCount()) {
				throw new IndexOutOfBoundsException(Integer.toString(position));
			} else {
				getList().freeElementAt(this.currentPosition);
				this.currentPosition = position;
				for (int i = 0; i < array.length; i++) {
					ZModel cell = getList().getElementAt(currentPosition, i);
					if (cell == null) {
						cell = getList().getDefinitionElementAt(i);
					} else if (getList().getColumnType(i) == 21
							&& cell.getModelType() == ZModelTypes.zList) {
						// convert a list of doubles into a double array
						ZListModel<?> list = (ZListModel<?>) cell;
						// Entries that are null or not doubles become NaN while the length is
						// kept, so a list of 1.5, a string and null yields 1.5, NaN, NaN.
						double[] doubles = new double[list.getElementCount()];
						for (int j = 0; j < doubles.length; j++) {
							ZModel innerElement = list.getElementAt(j);
							if (innerElement != null
									&& innerElement.getModelType() == ZModelTypes.zDouble) {
								doubles[j] = ((ZDoubleGet) innerElement)
										.getDoubleValue();
							} else {
								doubles[j] = Double.NaN;
							}
						}
						cell = new ZDoubleArray(doubles);
					} else if (getList().getColumnType(i) == 10
							&& cell.getModelType() != ZModelTypes.zString) {
						// In a column of type 10, a cell of any other model type is replaced by a
						// constant string built from getValueAsString(cell, true).
						cell = ZConstantString
								.getConstant(getValueAsString(cell, true));
					}
					((ZReference) this.getElementAt(i)).setTarget(cell);
				}
			}
		}

		public int getElementCount() {
			return getList().getColumnCount();
		}

		/**
		 * Returns the column's ZReference itself, not its target.
		 */
		public ZModel getElementAt(int index) throws IndexOutOfBoundsException {
			return getReferenceContent(array[index]);
		}

		public Enumeration<ZModel> elements() {
			return new Enumerator();
		}

		public byte getModelType() {
			return ZModelTypes.zList;
		}

		private ZHomogeneousListFromStructuredList getList() {
			return (ZHomogeneousListFromStructuredList) getReferenceContent(pr_source);
		}

		private class Enumerator implements Enumeration<ZModel> {

			private int index = 0;

			public Enumerator() {
			}

			public boolean hasMoreElements() {
				return index < getElementCount();
			}

			/**
			 * Turns running past the array into the NoSuchElementException that Enumeration
			 * expects; the index has still advanced.
			 */
			public ZModel nextElement() throws NoSuchElementException {
				try {
					return getElementAt(index++);
				} catch (ArrayIndexOutOfBoundsException e) {
					throw new NoSuchElementException();
				}
			}
		}

		private ZPersObjectReference pr_source;

		private ZPersObjectReference[] array;

		/**
		 * -1 while showing definition defaults, otherwise the loaded row.
		 */
		private int currentPosition;
	}
}
