package de.melletor.ZTypes.Event;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.TableModelChangedEvent;
import de.melletor.ZModels.ZModel;

/**
 * Standard implementation of '{@link TableModelChangedEvent}'.
  * 
 */
public class TableModelChangedEventImpl
	extends ModelChangedEventImpl implements TableModelChangedEvent {
	/**
	 * Instanciates a new 'TableModelChangedEventImpl' of the given type.
	 * 
	 * @param source
	 *            The source of the event
	 * @param type
	 *            The type of the event
	 */
	public TableModelChangedEventImpl(ZModel source, int type) {
		super(source);
		// -1 marks that no row or column applies to this event.
		initEvent(type, -1, -1);
	}
	/**
	 * Instanciates a new 'TableModelChangedEventImpl' of the given type.
	 * 
	 * @param source
	 *            The source of the event
	 * @param type
	 *            The type of the event
	 * @param index
	 *            The index of the changed row or column, depending on the type
	 */
	public TableModelChangedEventImpl(ZModel source,
			int type, int index) {
		super(source);
		initEvent(type, index);
	}
	/**
	 * Instanciates a new 'TableModelChangedEventImpl' of the given type.
	 * 
	 * @param source
	 *            The source of the event
	 * @param type
	 *            The type of the event
	 * @param rowIndex
	 *            Index of the changed row
	 * @param colIndex
	 *            Index of the changed column
	 */
	public TableModelChangedEventImpl(ZModel source,
			int type, int rowIndex, int colIndex) {
		super(source);
		initEvent(type, rowIndex, colIndex);
	}
	/**
	 * Instanciates a new 'TableModelChangedEventImpl' of the given type
	 * without a source.
	 * 
	 * @param type
	 *            The type of the event
	 */
	public TableModelChangedEventImpl(int type) {
		initEvent(type, -1, -1);
	}
	/**
	 * Instanciates a new 'TableModelChangedEventImpl' of the given type
	 * without a source.
	 * 
	 * @param type
	 *            The type of the event
	 * @param index
	 *            The index of the changed row or column, depending on the type
	 */
	public TableModelChangedEventImpl(int type, int index) {
		initEvent(type, index);
	}
	/**
	 * Instanciates a new 'TableModelChangedEventImpl' of the given type
	 * without a source.
	 * 
	 * @param type
	 *            The type of the event
	 * @param rowIndex
	 *            Index of the changed row
	 * @param colIndex
	 *            Index of the changed column
	 */
	public TableModelChangedEventImpl(int type, int rowIndex, int colIndex) {
		initEvent(type, rowIndex, colIndex);
	}
	/**
	 * Puts a single index into rowIndex or colIndex by type. For example, type 16 with index 3
	 * gives row 3 and column -1, and type 8 with index 3 gives row -1 and column 3. For any other
	 * type the index is dropped and both stay -1.
	 */
	private void initEvent(int type, int index) {
		// types 4, 16 and 64 carry a row index, 8, 32 and 128 a column index
		if ((type == typeInsertRow) || (type == typeReplaceRow) ||
                (type == typeRemoveRow))
			initEvent(type, index, -1);
		else if ((type == typeInsertCol) || (type == typeReplaceCol) ||
                (type == typeRemoveCol))
			initEvent(type, -1, index);
		else
			initEvent(type, -1, -1);
	}
	/**
	 * Stores both indices as given, whatever the type; only the single-index path applies the type
	 * rule.
	 */
	private void initEvent(int type, int rowIndex, int colIndex) {
		this.type = type;
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
	}

	/**
	 * Passes both indices explicitly, so the copy keeps them unchanged and does not go through the
	 * single-index rule again.
	 */
	public ModelChangedEvent getCopy(ZModel source) {
		return new TableModelChangedEventImpl(source, getType(), getRowIndex(),
				getColIndex());
	}

	public int getType() {
		return type;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public int getColIndex() {
		return colIndex;
	}

	private int type;
	private int rowIndex;
	private int colIndex;
	/**
	 * A simple string representation of this event. 
	 */
	public String toString() {
		return super.toString() + "(type: " + getType() + ", rowIndex: "
				+ getRowIndex() + ", colIndex: " + getColIndex() + ")";
	}
}
