/*
 * Presents a multilanguage constant as a two-column table, with one row per language holding the
 * language name and its translation. The editor holds the constant, a fixed set of display
 * attributes built in the constructor, and the current selection. Cursors from createCursor read
 * rows through the editor's constant on every call, so replacing it with setSource changes what
 * every cursor sees and fires a change event. A cursor starts on a header row at position -1 that
 * yields the column titles, and must be moved with moveTo before it returns data. Select methods
 * check the supported-type bits, validate indices, lock, store the selection and then fire a
 * selection event.
 */
package de.melletor.ZTypes.library.multiLanguage;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZHomogeneousListCursorModel;
import de.melletor.ZModels.ZHomogeneousListModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.dnd.ZDnDExportHandler;
import de.melletor.ZModels.dnd.ZDnDImportHandler;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.HomogeneousListModelChangedEventImpl;
import de.melletor.ZModels.Event.HomogeneousListModelChangedEvent;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A viewmodel for editing translations in a multilanguage constant.
 */
public class VMMultiLanguageEditor extends ZComplexType implements ZHomogeneousListModel {

	/**
	 * Constructor.
	 * 
	 * @param constant the constant to edit
	 */
	public VMMultiLanguageEditor(ZMultiLanguage constant) {
		// Every row lookup dereferences this field, so a null constant must be replaced through
		// setSource before rows or translations are read.
		this.constant = constant;
		// Attributes are keyed by their constant-string names, and getModelAttributes hands out
		// this same list.
		modelAttributes = new ZKeyedList<ZModel>();
		modelAttributes.put(new ZInteger(ZConstantString.getConstant("CutSide"), 0));
		modelAttributes.put(new ZInteger(ZConstantString.getConstant("HeaderHeight"), 0));
		modelAttributes.put(new ZBoolean(ZConstantString.getConstant("HeaderDisplayed"), false));
		modelAttributes.put(new ZBoolean(ZConstantString.getConstant("CellIsEditable"), true));
		modelAttributes.put(new ZBoolean(ZConstantString.getConstant("Homogeneous"), true));

		// The font and the two colours are nested keyed lists named by their attribute key, with
		// one child per component. For example, the background is grey at 192/192/192 and the grid
		// is darker at 128/128/128.
		ZKeyedList<ZModel> keyedList = new ZKeyedList<ZModel>(ZConstantString.getConstant("DefaultDrawingFont"));
		keyedList.put(new ZString(ZConstantString.getConstant("Type"), "Serif"));
		keyedList.put(new ZInteger(ZConstantString.getConstant("Style"), 0));
		keyedList.put(new ZInteger(ZConstantString.getConstant("Size"), 12));
		modelAttributes.put(keyedList);

		keyedList = new ZKeyedList<ZModel>(ZConstantString.getConstant("DefaultBackgroundColor"));
		keyedList.put(new ZInteger(ZConstantString.getConstant("Red"), 192));
		keyedList.put(new ZInteger(ZConstantString.getConstant("Green"), 192));
		keyedList.put(new ZInteger(ZConstantString.getConstant("Blue"), 192));
		modelAttributes.put(keyedList);

		keyedList = new ZKeyedList<ZModel>(ZConstantString.getConstant("DefaultGridColor"));
		keyedList.put(new ZInteger(ZConstantString.getConstant("Red"), 128));
		keyedList.put(new ZInteger(ZConstantString.getConstant("Green"), 128));
		keyedList.put(new ZInteger(ZConstantString.getConstant("Blue"), 128));
		modelAttributes.put(keyedList);

		// The per-column lists are positional: index 0 is the Language column and index 1 the
		// Translation column, the same order getElementAt uses. Only the Translation column is
		// marked editable.
		ZList<ZModel> columnConfigs = new ZList<ZModel>(ZConstantString.getConstant("ColumnsEditable"));
		columnConfigs.addElement(new ZBoolean(false));
		columnConfigs.addElement(new ZBoolean(true));
		modelAttributes.put(columnConfigs);

		// The sizes 30 and 70 add to 100. They are stored as bytes, so any replacement value must
		// stay within -128..127.
		columnConfigs = new ZList<ZModel>(ZConstantString.getConstant("ColumnsSizes"));
		columnConfigs.addElement(new ZByte((byte) 30));
		columnConfigs.addElement(new ZByte((byte) 70));
		modelAttributes.put(columnConfigs);
		
		
		columnConfigs = new ZList<ZModel>(ZConstantString.getConstant("Columns"));
		ZKeyedList<ZModel> columnConfig = new ZKeyedList<ZModel>(ZConstantString.getConstant("Language"));
		columnConfigs.addElement(columnConfig); 
		columnConfig = new ZKeyedList<ZModel>(ZConstantString.getConstant("Translation"));
		// Only the Translation column overrides the background, setting it to 255/255/255 instead
		// of the default 192 grey.
		keyedList = new ZKeyedList<ZModel>(ZConstantString.getConstant("BackgroundColor"));
		keyedList.put(new ZInteger(ZConstantString.getConstant("Red"), 255));
		keyedList.put(new ZInteger(ZConstantString.getConstant("Green"), 255));
		keyedList.put(new ZInteger(ZConstantString.getConstant("Blue"), 255));
		columnConfig.put(keyedList);
		columnConfigs.addElement(columnConfig); 
		modelAttributes.put(columnConfigs);
	}

	/**
	 * Sets the source that should be edited.
	 * 
	 * @param constant the constant to edit
	 */
	public void setSource(ZMultiLanguage constant) {
		// The selection fields keep their values across the swap. The event is fired after the
		// field is set, so listeners see the new constant.
		this.constant = constant;
		fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this));
	}

	/**
	 * Determines whether all translations are set.
	 * 
	 * @return true if every language has a translation and no string
	 *         translation is blank
	 */
	public boolean areAllTranslationsSet() {
		// Returns true for a constant with no languages, since the loop never runs.
		String[] languages = constant.getLanguages();
		for (int i = 0; i < languages.length; i++) {
			ZModel translation = constant.getTranslation(languages[i]);
			// A missing translation counts as unset.
			if (translation == null) {
				return false;
			}
			// model type 10: string translation
			if (translation.getModelType() == ZModelTypes.zString) {
				String stringTranslation = ((ZStringGet) translation).getStringValue();
				// Whitespace-only text counts as blank: for example, "  " trims to "" and fails.
				// Translations of other model types pass without any content check.
				if ((stringTranslation == null) || (stringTranslation.trim().equals(""))) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public ZHomogeneousListCursorModel createCursor() {
		return new Cursor(this);
	}

	/**
	 * Converter class which extracts the translations as a viewmodelcursor.
	 */
	private class Cursor extends ZComplexType implements ZHomogeneousListCursorModel {

		/**
		 * Constructor.
		 */
		public Cursor(VMMultiLanguageEditor source) {
			this.source = source;
			moveToDefinition();
		}

		@Override
		public int getListElementCount() {
			// Rows are the constant's languages, read on every call, so the count follows
			// setSource.
			return source.getRowCount();
		}

		/**
		 * @see de.melletor.ZModels.ZHomogeneousListCursorModel#moveToDefinition()
		 */
		@Override
		public void moveToDefinition() {
			// Position -1 is the header row, where getElementAt returns column titles instead of
			// data.
			currentPosition = -1;
		}

		/**
		 * @see de.melletor.ZModels.ZHomogeneousListCursorModel#moveTo(int)
		 */
		@Override
		public void moveTo(int position) throws IndexOutOfBoundsException {
			// Only data rows can be reached here; returning to the header needs moveToDefinition.
			// A position at or past the language count, such as 3 with three languages, throws.
			if ((position >= 0) && (position < getListElementCount())) {
				currentPosition = position;
			} else {
				throw new IndexOutOfBoundsException(Integer.toString(position));
			}
		}

		@Override
		public int getElementCount() {
			return source.getColumnCount();
		}

		@Override
		public ZModel getElementAt(int index) throws IndexOutOfBoundsException {
			// Header row: columns 0 and 1 yield the titles Language and Translation.
			if (currentPosition == -1) {
				if (index == 0) {
					return ZConstantString.getConstant("Language");
				} else if (index == 1) {
					return ZConstantString.getConstant("Translation");
				} else {
					throw new IndexOutOfBoundsException(Integer.toString(index));
				}
			} else {
				// The order returned by getLanguages defines the row order. It is indexed afresh
				// each time, so the result follows the current constant.
				String language = source.constant.getLanguages()[currentPosition];
				if (index == 0) {
					return ZConstantString.getConstant(language);
				} else if (index == 1) {
					// Reading a missing translation has a side effect. A new ZString is stored in
					// the constant before it is returned, so merely displaying the rows adds an
					// entry for every unset language.
					ZModel translation = source.constant.getTranslation(language);
					if (translation == null) {
						translation = new ZString();
						source.constant.setTranslation(language, translation);
					}
					return translation;
				} else {
					throw new IndexOutOfBoundsException(Integer.toString(index));
				}
			}
		}

		@Override
		public byte getModelType() {
			return ZModelTypes.zList;
		}

		/**
		 * Enumerator for the getElements interface.
		 */
		private class Enumerator implements Enumeration<ZModel> {

			public Enumerator() {
			}

			@Override
			public boolean hasMoreElements() {
				// The bound is the column count, 2. Each call uses whichever row the cursor is on
				// at that moment, not the row it was on when the enumerator was created.
				return index < Cursor.this.getElementCount();
			}

			@Override
			public ZModel nextElement() throws NoSuchElementException {
				try {
					// index advances before the lookup, so a failing call still moves past that
					// index. Out-of-range lookups are reported as NoSuchElementException, as the
					// Enumeration contract expects.
					return Cursor.this.getElementAt(index++);
				} catch (IndexOutOfBoundsException e) {
					throw new NoSuchElementException();
				}
			}

			/**
			 * Starts at 0 in each new enumerator, so every call to elements restarts at the first
			 * column.
			 */
			private int index = 0;
		}

		/**
		 * @see de.melletor.ZModels.ZHomogeneousListCursorModel#elements()
		 */
		@Override
		public Enumeration<ZModel> elements() {
			return new Enumerator();
		}

		/**
		 * Attribute serialVersionUID.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The current position.
		 */
		private int currentPosition;

		/**
		 * Reference to the source.
		 */
		private VMMultiLanguageEditor source;
	}

	@Override
	public byte getModelType() {
		// The editor reports itself as a homogeneous list, while its cursors report zList.
		return ZModelTypes.zHomogeneousList;
	}

	@Override
	public byte getSupportedSelectionTypes() {
		return supportedSelectionTypes;
	}

	@Override
	public byte getSelectionType() {
		return currentSelectionType;
	}

	/**
	 * Returns the currently selected row.
	 * 
	 * @return the selected row, or -1 if none.
	 */
	@Override
	public int getSelectedRow() {
		return selectedRow;
	}

	/**
	 * Returns the currently selected column.
	 * 
	 * @return the column, or -1 if none.
	 */
	@Override
	public int getSelectedColumn() {
		return selectedColumn;
	}

	public void selectRow(int row) throws ZLockingException, IndexOutOfBoundsException {
		// The requested kind must be a bit set in supportedSelectionTypes. Otherwise the call
		// fails with ZLockingException before any state changes.
		if ((supportedSelectionTypes & ROW_SELECTION) != 0) {
			synchronized (this) {
				// The range check runs before lockModel, so an invalid row throws without the lock
				// ever being requested.
				if (row < 0 || row >= getRowCount()) {
					throw new IndexOutOfBoundsException(Integer.toString(row));
				}
				lockModel();
				currentSelectionType = ROW_SELECTION;
				// selectedColumn keeps whatever an earlier column or cell selection left in it.
				selectedRow = row;
			}
			// The event is fired outside the synchronized block, after the new state is stored, so
			// listeners do not run while the monitor is held.
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this, HomogeneousListModelChangedEvent.typeSelection, -1));
		} else {
			throw new ZLockingException("Row selection not allowed");
		}
	}

	@Override
	public void selectRow(ZMethodInvoker invoker, int row) throws ZLockingException, IndexOutOfBoundsException {
		if ((supportedSelectionTypes & ROW_SELECTION) != 0) {
			synchronized (this) {
				if (row < 0 || row >= getRowCount()) {
					throw new IndexOutOfBoundsException(Integer.toString(row));
				}
				// Same steps as selectRow(int), except that the lock is requested on behalf of the
				// given invoker through manipulationRequestBy.
				manipulationRequestBy(invoker);
				currentSelectionType = ROW_SELECTION;
				selectedRow = row;
			}
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this, HomogeneousListModelChangedEvent.typeSelection, -1));
		} else {
			throw new ZLockingException("Row selection not allowed");
		}
	}

	public void selectColumn(int column) throws ZLockingException, IndexOutOfBoundsException {
		// Column selection needs its own bit, COLUMN_SELECTION, independent of the row bit.
		if ((supportedSelectionTypes & COLUMN_SELECTION) != 0) {
			synchronized (this) {
				if (column < 0 || column >= getColumnCount()) {
					throw new IndexOutOfBoundsException(Integer.toString(column));
				}
				lockModel();
				currentSelectionType = COLUMN_SELECTION;
				// selectedRow keeps its previous value, mirroring how selectRow leaves the column
				// alone.
				selectedColumn = column;
			}
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this, HomogeneousListModelChangedEvent.typeSelection, -1));
		} else {
			throw new ZLockingException("Column selection not allowed");
		}
	}

	@Override
	public void selectColumn(ZMethodInvoker invoker, int column) throws ZLockingException, IndexOutOfBoundsException {
		if ((supportedSelectionTypes & COLUMN_SELECTION) != 0) {
			synchronized (this) {
				if (column < 0 || column >= getColumnCount()) {
					throw new IndexOutOfBoundsException(Integer.toString(column));
				}
				// Same steps as selectColumn(int), but the lock goes through manipulationRequestBy
				// with the invoker.
				manipulationRequestBy(invoker);
				currentSelectionType = COLUMN_SELECTION;
				selectedColumn = column;
			}
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this, HomogeneousListModelChangedEvent.typeSelection, -1));
		} else {
			throw new ZLockingException("Column selection not allowed");
		}
	}

	public void selectCell(int row, int column) throws ZLockingException, IndexOutOfBoundsException {
		if ((supportedSelectionTypes & CELL_SELECTION) != 0) {
			synchronized (this) {
				// Both indices are validated before locking. The message prefix tells which index
				// failed, for example "Column 2" for a third column.
				if (row < 0 || row >= getRowCount()) {
					throw new IndexOutOfBoundsException("Row " + Integer.toString(row));
				}
				if (column < 0 || column >= getColumnCount()) {
					throw new IndexOutOfBoundsException("Column " + Integer.toString(column));
				}
				lockModel();
				currentSelectionType = CELL_SELECTION;
				selectedRow = row;
				selectedColumn = column;
			}
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this, HomogeneousListModelChangedEvent.typeSelection, -1));
		} else {
			throw new ZLockingException("Cell selection not allowed");
		}
	}

	@Override
	public void selectCell(ZMethodInvoker invoker, int row, int column) throws ZLockingException, IndexOutOfBoundsException {
		if ((supportedSelectionTypes & CELL_SELECTION) != 0) {
			synchronized (this) {
				if (row < 0 || row >= getRowCount()) {
					throw new IndexOutOfBoundsException("Row " + Integer.toString(row));
				}
				if (column < 0 || column >= getColumnCount()) {
					throw new IndexOutOfBoundsException("Column " + Integer.toString(column));
				}
				// Same steps as selectCell(int, int), but the lock is requested for the invoker.
				manipulationRequestBy(invoker);
				currentSelectionType = CELL_SELECTION;
				selectedRow = row;
				selectedColumn = column;
			}
			fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this, HomogeneousListModelChangedEvent.typeSelection, -1));
		} else {
			throw new ZLockingException("Cell selection not allowed");
		}
	}

	/**
	 * Unlike the select methods, clearing checks no supported-type bit. It still requests the lock
	 * and fires an event, even when nothing was selected.
	 */
	public void deselect() throws ZLockingException {
		synchronized (this) {
			lockModel();
			currentSelectionType = NO_SELECTION;
			selectedRow = -1;
			selectedColumn = -1;
		}
		fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this, HomogeneousListModelChangedEvent.typeSelection, -1));
	}

	@Override
	public void deselect(ZMethodInvoker invoker) throws ZLockingException {
		synchronized (this) {
			// Same reset as deselect(), with the lock requested for the invoker.
			manipulationRequestBy(invoker);
			currentSelectionType = NO_SELECTION;
			selectedRow = -1;
			selectedColumn = -1;
		}
		fireModelChangedEvent(new HomogeneousListModelChangedEventImpl(this, HomogeneousListModelChangedEvent.typeSelection, -1));
	}

	@Override
	public int[] getSelectedRows() {
		return null;
	}

	@Override
	public void selectRows(ZMethodInvoker invoker, int row[]) throws ZLockingException, IndexOutOfBoundsException {
	}

	@Override
	public void actionOnRow(ZMethodInvoker invoker, int row) {
	}

	@Override
	public void actionOnColumn(ZMethodInvoker invoker, int column) {
	}

	@Override
	public void actionOnCell(ZMethodInvoker invoker, int row, int column) {
	}

	@Override
	public void actionFilterSetSelected(String filterSetName) {
	}

	@Override
	public ZDnDExportHandler getDnDExportHandler() {
		return null;
	}

	@Override
	public ZDnDImportHandler getDnDImportHandler() {
		return null;
	}

	/**
	 * Returns the row count.
	 * 
	 * @return the row count.
	 */
	private int getRowCount() {
		// One row per language, in getLanguages order.
		return constant.getLanguages().length;
	}

	/**
	 * Returns the column count.
	 * 
	 * @return the column count.
	 */
	private int getColumnCount() {
		// Fixed at two to match the Language and Translation columns built in the constructor and
		// served by getElementAt.
		return 2;
	}

	/**
	 * Attribute modelAttributes.
	 */
	private ZKeyedList<ZModel> modelAttributes = null;

	@Override
	public ZKeyedListModel<ZModel> getModelAttributes() {
		// Returns the editor's own list rather than a copy, so changes made through it alter the
		// attributes for every caller.
		return this.modelAttributes;
	}

	/**
	 * Attribute supportedSelectionTypes.
	 */
	private byte supportedSelectionTypes = NO_SELECTION;

	/**
	 * Attribute currentSelectionType.
	 */
	private byte currentSelectionType = NO_SELECTION;

	/**
	 * The selected row, or -1 if none.
	 */
	private int selectedRow = -1;

	/**
	 * The selected column, or -1 if none.
	 */
	private int selectedColumn = -1;

	/**
	 * Attribute serialVersionUID.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Constant to edit.
	 */
	private ZMultiLanguage constant = null;

}
