/*
 * Keeps a fixed-capacity table whose columns each hold a single storage type, using each column as
 * a ring buffer of maxRowCount slots. Adding a row to a full table overwrites the oldest row.
 * Logical row numbers become physical slots through rowIndexOffset in getRowIndex, and each typed
 * getter and setter goes through that mapping and through getColumn. The headers and dataTypes
 * arrays run parallel to the column list held behind columnsPers, and addColumn grows all three
 * together. Two serial forms exist, writeContent/readContent with the DataInput constructor and
 * writeExternal/readExternal, and both write counters, columns, type bytes and headers in the same
 * order.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Get.ZBooleanGet;
import de.melletor.ZModels.Get.ZByteGet;
import de.melletor.ZModels.Get.ZCharGet;
import de.melletor.ZModels.Get.ZDoubleGet;
import de.melletor.ZModels.Get.ZFloatGet;
import de.melletor.ZModels.Get.ZIntegerGet;
import de.melletor.ZModels.Get.ZLongGet;
import de.melletor.ZModels.Get.ZShortGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.Set.ZBooleanArraySet;
import de.melletor.ZModels.Set.ZByteArraySet;
import de.melletor.ZModels.Set.ZCharArraySet;
import de.melletor.ZModels.Set.ZDoubleArraySet;
import de.melletor.ZModels.Set.ZFloatArraySet;
import de.melletor.ZModels.Set.ZIntegerArraySet;
import de.melletor.ZModels.Set.ZLongArraySet;
import de.melletor.ZModels.Set.ZShortArraySet;
import de.melletor.ZModels.Set.ZStringArraySet;
import de.melletor.ZModels.ZHomogeneousTableModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ZHomogeneousTable extends ZComplexType implements ZHomogeneousTableModel, ZPersObjectInterface, Externalizable {
	
	
	
	/**
	 * Anlegen einer virtuellen Table, die einer einzigen Zeile entspricht.
	 */
	public ZHomogeneousTable() {
		super();
		
		maxRowCount = 1;
		// The column list lives behind a persistence reference, and getColumns resolves it on each
		// access, so the code reaches columns only through that method.
		columnsPers = getNewReference(new ZList());
	}
	
	
	
	
	/**
	 * Anlegen einer virtuellen Table mit hoechstens maxRowCount Zeilen.
	 */
	public ZHomogeneousTable(int maxRowCount) {
		super();
		
		this.maxRowCount = maxRowCount;
		columnsPers = getNewReference(new ZList());
	}
	
	
	
	
	public ZHomogeneousTable(ZIdentifierModel id, int maxRowCount) {
		super(id);
		
		this.maxRowCount = maxRowCount;
		columnsPers = getNewReference(new ZList());
	}

	/**
	 * Reads the fields in the order writeContent writes them; readContent repeats the same steps
	 * for an existing instance.
	 */
	public ZHomogeneousTable(DataInput in)
	throws IOException {
		super(in);
		rowCount = in.readInt();
		maxRowCount = in.readInt();
		rowIndexOffset = in.readInt();
		// The column reference must be resolved before the loops below, because their lengths come
		// from the column count and not from the stream.
		columnsPers = getReferenceFromDB(in);
		
		dataTypes = new byte[getColumns().getElementCount()];
		for (int i = 0; i < dataTypes.length; i++) {
			dataTypes[i] = in.readByte();
		}
		
		// Each header arrives as an int length followed by that many chars, and a length of -1
		// marks a null header; for example "Id" is read as 2 and then two chars.
		headers = new String[getColumns().getElementCount()];
		for (int i = 0; i < headers.length; i++) {
			int stringLength = in.readInt();
			if (stringLength >= 0) {
				char[] temp = new char[stringLength];
				for (int j = 0; j < stringLength; j++) {
					temp[j] = in.readChar();
				}
				headers[i] = new String(temp);
			} else {
				headers[i] = null;
			}
		}
	}

	/**
	 * Builds an instance through the DataInput constructor, so the stream must be positioned at
	 * data in the layout writeContent produces.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in)
	throws IOException {
		return new ZHomogeneousTable(in);
	}

	public void freeInstance() {
	}

	/**
	 * The reading side expects this exact order and one type byte and one header per column, which
	 * holds as long as dataTypes and headers stay as long as the column list.
	 */
	public void writeContent(DataOutput out)
	throws IOException {
		super.writeContent(out);
		out.writeInt(rowCount);
		out.writeInt(maxRowCount);
		out.writeInt(rowIndexOffset);
		columnsPers.writeContent(out);
		
		for (int i = 0; i < dataTypes.length; i++) {
			out.writeByte(dataTypes[i]);
		}
		
		for (int i = 0; i < headers.length; i++) {
			if (headers[i] != null) {
				out.writeInt(headers[i].length());
				// writeChars emits two bytes per char, which matches readChar on the reading side;
				// a header of length 3 takes 4 + 6 bytes.
				out.writeChars(headers[i]);
			} else {
				out.writeInt(-1);
			}
		}
	}

	protected void readContent(DataInput in)
	throws IOException {
		super.readContent(in);
		rowCount = in.readInt();
		maxRowCount = in.readInt();
		rowIndexOffset = in.readInt();
		// Same steps as the DataInput constructor; the arrays are replaced, so any earlier headers
		// and types are dropped.
		columnsPers = getReferenceFromDB(in);
		
		dataTypes = new byte[getColumns().getElementCount()];
		for (int i = 0; i < dataTypes.length; i++) {
			dataTypes[i] = in.readByte();
		}
		
		headers = new String[getColumns().getElementCount()];
		for (int i = 0; i < headers.length; i++) {
			int stringLength = in.readInt();
			if (stringLength >= 0) {
				char[] temp = new char[stringLength];
				for (int j = 0; j < stringLength; j++) {
					temp[j] = in.readChar();
				}
				headers[i] = new String(temp);
			} else {
				headers[i] = null;
			}
		}
	}
	
	public void writeExternal(ObjectOutput out)
	throws IOException {
		// The superclass part is written outside the lock, and only the table's own fields are
		// written under this table's monitor, the same monitor that addColumn, addRow and the
		// insert methods hold.
		super.writeExternal(out);
		
		synchronized (this) {		
			out.writeInt(rowCount);
			out.writeInt(maxRowCount);
			out.writeInt(rowIndexOffset);
			// Unlike writeContent, this writes the column list content inline instead of its
			// persistence reference.
			getColumns().writeExternal(out);
			
			for (int i = 0; i < dataTypes.length; i++) {
				out.writeByte(dataTypes[i]);
			}
			
			for (int i = 0; i < headers.length; i++) {
				if (headers[i] != null) {
					out.writeInt(headers[i].length());
					out.writeChars(headers[i]);
				} else {
					out.writeInt(-1);
				}
			}
		}
	}
	
	public void readExternal(ObjectInput in)
	throws IOException, ClassNotFoundException {
		super.readExternal(in);
		
		rowCount = in.readInt();
		maxRowCount = in.readInt();
		rowIndexOffset = in.readInt();
		// Reads the columns into the list already behind columnsPers, which each constructor
		// creates, so that list must exist before this call, as it does after the no-argument
		// constructor Externalizable requires; the maxRowCount set by that constructor is
		// overwritten by the stream value.
		getColumns().readExternal(in);
		
		dataTypes = new byte[getColumns().getElementCount()];
		for (int i = 0; i < dataTypes.length; i++) {
			dataTypes[i] = in.readByte();
		}
		
		headers = new String[getColumns().getElementCount()];
		for (int i = 0; i < headers.length; i++) {
			int stringLength = in.readInt();
			if (stringLength >= 0) {
				char[] temp = new char[stringLength];
				for (int j = 0; j < stringLength; j++) {
					temp[j] = in.readChar();
				}
				headers[i] = new String(temp);
			} else {
				headers[i] = null;
			}
		}
	}
	
	/**
	 * Appends a column of the given type with maxRowCount slots and returns true; for a type code
	 * the switch does not handle, nothing changes and false is returned. The new column starts
	 * from freshly allocated Java arrays, so existing rows see false, 0, the null char or null
	 * there, not the blanks initializeRow writes.
	 */
	public synchronized boolean addColumn(String header, byte dataType) {
		ZModel newColumn = null;
		
		switch (dataType) {
			case ZModelTypes.zBoolean: 
				newColumn = new ZBooleanArray(new boolean[getMaxRowCount()]); 
				break;
			case ZModelTypes.zByte: 
				newColumn = new ZByteArray(new byte[getMaxRowCount()]); 
				break;
			case ZModelTypes.zChar:
				newColumn = new ZCharArray(new char[getMaxRowCount()]); 
				break;
			case ZModelTypes.zDate:
			case ZModelTypes.zLong:
				newColumn = new ZLongArray(new long[getMaxRowCount()]); 
				break;
			case ZModelTypes.zDouble:
				newColumn = new ZDoubleArray(new double[getMaxRowCount()]); 
				break;
			case ZModelTypes.zFloat:
				newColumn = new ZFloatArray(new float[getMaxRowCount()]); 
				break;
			case ZModelTypes.zInteger:
				newColumn = new ZIntegerArray(new int[getMaxRowCount()]); 
				break;
			case ZModelTypes.zShort:
				newColumn = new ZShortArray(new short[getMaxRowCount()]); 
				break;
			case ZModelTypes.zString:
				newColumn = new ZStringArray(new String[getMaxRowCount()]); 
				break;
			case ZModelTypes.zByteArray:
				// byte arrays are kept as a list of ZByteArray cells
				newColumn = new ZList();
				// The list gets one null entry per slot so that replaceElement can later address
				// any physical slot index.
				for (int i = 0; i < getMaxRowCount(); i++) {
				    ((ZList)newColumn).addElement(null);
				}
				break;
		}
		
		// lockModel runs before the three parallel structures change, and the header and type go
		// to the same index the column gets in the list; getCell, initializeRow and the
		// serializers rely on that alignment.
		if (newColumn != null) {
			lockModel();
			
			String[] newHeaders = new String[headers.length + 1];
			System.arraycopy(headers, 0, newHeaders, 0, headers.length);
			newHeaders[newHeaders.length - 1] = header;
			headers = newHeaders;
			
			byte[] newDataTypes = new byte[dataTypes.length + 1];
			System.arraycopy(dataTypes, 0, newDataTypes, 0, dataTypes.length);
			newDataTypes[newDataTypes.length - 1] = dataType;
			dataTypes = newDataTypes;
			
			getColumns().addElement(newColumn);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Clears the slot just past the last row and, if the buffer was already full, moves the offset
	 * on so that slot becomes the last row and the former oldest row is gone. With maxRowCount 3,
	 * 3 rows and offset 0, slot (3+0)%3 = 0 is cleared and the offset becomes 1, so logical rows
	 * 0, 1, 2 now map to slots 1, 2, 0.
	 */
	public synchronized void addRow() {
		lockModel();
		// getRowIndex accepts getRowCount() itself because it only rejects rows greater than the
		// count.
		initializeRow(getRowIndex(getRowCount()));
		if (getRowCount() >= getMaxRowCount()) {
			rowIndexOffset = (rowIndexOffset + 1) % getMaxRowCount();
		}
		incRowCount();
	}
	
	/**
	 * Moves the offset back by one so logical row 0 maps to a fresh slot and existing rows move
	 * down one position; when the table is full, the count stays put and the slot that held the
	 * last row is reused as the new top row. With maxRowCount 3, one row and offset 0, the count
	 * becomes 2 and the offset wraps to 2, slot 2 is cleared, and the old row now reads as row 1
	 * via (1+2)%3 = 0.
	 */
	public synchronized void insertRowAtTop() {
		lockModel();
		incRowCount();
		decRowIndexOffset();
		initializeRow(getRowIndex(0));
	}
	
	/**
	 * Repeats the single top insert count times; beyond maxRowCount the inserts reuse slots filled
	 * earlier in the same call, and a count of 0 or less only calls lockModel.
	 */
	public synchronized void insertRowsAtTop(int count) {
		lockModel();
		for (int i = 0; i < count; i++) {
			incRowCount();
			decRowIndexOffset();
			initializeRow(getRowIndex(0));
		}
	}

	/**
	 * @return Die Anzahl der Zeilen in dieser Tabelle.
	 */
	public int getRowCount() {
		return rowCount;
	}

	/**
	 * @return Die Anzahl der Spalten in dieser Tabelle.
	 */
	public int getColumnCount() {
		return getColumns().getElementCount();
	}

	/**
	 * @param column Eine Spaltennummer.
	 * @return Der Spaltenkopf der angegebenen Spalte.
	 * @throws ArrayIndexOutOfBoundsException, falls der Index ungueltig ist.
	 */
	public String getHeader(int column) 
	throws ArrayIndexOutOfBoundsException {
		return headers[column];
	}

	/**
	 * @param row Eine Zeilennummer.
	 * @param column Eine Spaltennummer.
	 * @return Die Zelle, die durch die angegebene Zeile
	 * und die angegebene Spalte eindeutig bestimmt ist.
	 * @throws ArrayIndexOutOfBoundsException, falls einer
	 * der Indices nicht gueltig ist.
	 */
	public ZModel getCell(int row, int column) 
	throws ArrayIndexOutOfBoundsException {
		// Builds a new model named after the column header and filled by the typed getter that
		// matches the column's type code; for a code not listed, null is returned.
		ZIdentifierModel id = ZConstantString.getConstant(getHeader(column));
		ZModel cell = null;
		
		switch (getDataType(column)) {
			case ZModelTypes.zBoolean:
				cell = new ZBoolean(id, getBooleanValue(row, column));
				break;
			case ZModelTypes.zByte:
				cell = new ZByte(id, getByteValue(row, column));
				break;
			case ZModelTypes.zChar:
				cell = new ZChar(id, getCharValue(row, column));
				break;
			case ZModelTypes.zDate:
				// zDate columns are stored as longs, so getTime reads the same array as
				// getLongValue.
				cell = new ZDate(id, getTime(row, column));
				break;
			case ZModelTypes.zDouble:
				cell = new ZDouble(id, getDoubleValue(row, column));
				break;
			case ZModelTypes.zFloat:
				cell = new ZFloat(id, getFloatValue(row, column));
				break;
			case ZModelTypes.zInteger:
				cell = new ZInteger(id, getIntegerValue(row, column));
				break;
			case ZModelTypes.zLong:
				cell = new ZLong(id, getLongValue(row, column));
				break;
			case ZModelTypes.zShort:
				cell = new ZShort(id, getShortValue(row, column));
				break;
			case ZModelTypes.zString:
				cell = new ZString(id, getStringValue(row, column));
				break;
			case ZModelTypes.zByteArray:
				cell = new ZByteArray(id, getByteArrayValue(row, column));
				break;
		}
				
		return cell;
	}

	public byte getDataType(int column) 
	throws ArrayIndexOutOfBoundsException {
		return dataTypes[column];
	}

	public boolean getBooleanValue(int row, int column) 
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		// Each typed getter casts the column to its array type, so using the wrong getter for a
		// column throws ClassCastException; the row is mapped through getRowIndex first.
		return ((ZBooleanArray)getColumn(column)).getBooleanValue(getRowIndex(row));
	}

	public byte getByteValue(int row, int column) 
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		return ((ZByteArray)getColumn(column)).getByteValue(getRowIndex(row));
	}

	public char getCharValue(int row, int column) 
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		return ((ZCharArray)getColumn(column)).getCharValue(getRowIndex(row));
	}

	public double getDoubleValue(int row, int column) 
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		return ((ZDoubleArray)getColumn(column)).getDoubleValue(getRowIndex(row));
	}

	public float getFloatValue(int row, int column) 
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		return ((ZFloatArray)getColumn(column)).getFloatValue(getRowIndex(row));
	}

	public int getIntegerValue(int row, int column) 
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		return ((ZIntegerArray)getColumn(column)).getIntValue(getRowIndex(row));
	}

	public long getLongValue(int row, int column) 
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		return ((ZLongArray)getColumn(column)).getLongValue(getRowIndex(row));
	}

	public short getShortValue(int row, int column) 
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		return ((ZShortArray)getColumn(column)).getShortValue(getRowIndex(row));
	}

	public String getStringValue(int row, int column) 
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		return ((ZStringArray)getColumn(column)).getStringValue(getRowIndex(row));
	}
	
	public long getTime(int row, int column)
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		return ((ZLongArray)getColumn(column)).getLongValue(getRowIndex(row));
	}
	
	public byte[] getByteArrayValue(int row, int column)
	throws ArrayIndexOutOfBoundsException, ClassCastException {
	    try {
	        // Byte-array slots hold null until set, so calling getByteArray on such a slot throws
	        // NullPointerException, which is caught here to return null for an empty slot.
	        return ((ZByteArray)((ZList)getColumn(column)).getElementAt(getRowIndex(row))).getByteArray();
	    } catch (NullPointerException npe) {
	        return null;
	    }
	}

	public byte getModelType() {
		return ZModelTypes.zHomogeneousTable;
	}

	public void setCell(ZModel value, int row, int column) 
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		// Dispatches on the value's own model type, not on the column's, so the value must match
		// the column's storage or the cast throws ClassCastException; a null value is ignored.
		if (value != null) {
			switch (value.getModelType()) {
				case ZModelTypes.zBoolean:
					((ZBooleanArraySet)getColumn(column)).setBooleanValue(
						((ZBooleanGet)value).getBooleanValue(), getRowIndex(row));
					break;
				case ZModelTypes.zByte:
					((ZByteArraySet)getColumn(column)).setByteValue(
						((ZByteGet)value).getByteValue(), getRowIndex(row));
					break;
				case ZModelTypes.zChar:
					((ZCharArraySet)getColumn(column)).setCharValue(
						((ZCharGet)value).getCharValue(), getRowIndex(row));
					break;
				case ZModelTypes.zShort:
					((ZShortArraySet)getColumn(column)).setShortValue(
						((ZShortGet)value).getShortValue(), getRowIndex(row));
					break;
				case ZModelTypes.zDate:
				// Date and long values both reach a long column through ZLongGet.
				case ZModelTypes.zLong:
					((ZLongArraySet)getColumn(column)).setLongValue(
						((ZLongGet)value).getLongValue(), getRowIndex(row));
					break;
				case ZModelTypes.zDouble:
					((ZDoubleArraySet)getColumn(column)).setDoubleValue(
						((ZDoubleGet)value).getDoubleValue(), getRowIndex(row));
					break;
				case ZModelTypes.zFloat:
					((ZFloatArraySet)getColumn(column)).setFloatValue(
						((ZFloatGet)value).getFloatValue(), getRowIndex(row));
					break;
				case ZModelTypes.zInteger:
					((ZIntegerArraySet)getColumn(column)).setIntValue(
						((ZIntegerGet)value).getIntValue(), getRowIndex(row));
					break;
				case ZModelTypes.zByteArray:
				    ((ZList)getColumn(column)).replaceElement(value, getRowIndex(row));
				    break;
				case ZModelTypes.zString:
					((ZStringArraySet)getColumn(column)).setStringValue(
						((ZStringGet)value).getStringValue(), getRowIndex(row));
					break;
			}
		} 
	}
	
	public void setCell(boolean value, int row, int column) 
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		((ZBooleanArraySet)getColumn(column)).setBooleanValue(value, getRowIndex(row));
	}
	
	public void setCell(byte value, int row, int column)
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		((ZByteArraySet)getColumn(column)).setByteValue(value, getRowIndex(row));
		
	}
	
	public void setCell(char value, int row, int column)
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		((ZCharArraySet)getColumn(column)).setCharValue(value, getRowIndex(row));
	}
	
	public void setCell(double value, int row, int column)
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		((ZDoubleArraySet)getColumn(column)).setDoubleValue(value, getRowIndex(row));
	}
	
	public void setCell(float value, int row, int column)
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		((ZFloatArraySet)getColumn(column)).setFloatValue(value, getRowIndex(row));
	}
	
	public void setCell(int value, int row, int column)
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		((ZIntegerArraySet)getColumn(column)).setIntValue(value, getRowIndex(row));
	}
	
	public void setCell(long value, int row, int column)
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		((ZLongArraySet)getColumn(column)).setLongValue(value, getRowIndex(row));
	}
	
	public void setCell(short value, int row, int column)
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		((ZShortArraySet)getColumn(column)).setShortValue(value, getRowIndex(row));
	}
	
	public void setCell(String value, int row, int column)
	throws ArrayIndexOutOfBoundsException, ClassCastException {
		((ZStringArraySet)getColumn(column)).setStringValue(value, getRowIndex(row));
	}
	
	public void setCell(byte[] value, int row, int column)
	throws ArrayIndexOutOfBoundsException, ClassCastException {
	    ((ZList)getColumn(column)).replaceElement(new ZByteArray(value), getRowIndex(row));
	}
	
	/**
	 * Only the counters are cleared and column contents stay; addRow and the insert methods
	 * reinitialize each slot before it comes back into use.
	 */
	public void reset() {
		rowCount = 0;
		rowIndexOffset = 0;
	}
	
	private ZModel getColumn(int column) throws ArrayIndexOutOfBoundsException {
		return (ZModel)getColumns().getElementAt(column);
	}

	/**
	 * Maps a logical row to its physical slot; with maxRowCount 5 and offset 3, row 4 maps to
	 * (4+3)%5 = 2. Rows up to and including rowCount pass the check, and with maxRowCount 0 the
	 * modulo throws ArithmeticException.
	 */
	private int getRowIndex(int row) throws ArrayIndexOutOfBoundsException {
		if (row > getRowCount()) {
			throw new ArrayIndexOutOfBoundsException(row);
		}
		return (row + rowIndexOffset) % getMaxRowCount();
	}
	
	/**
	 * Steps the offset back with wrap-around, keeping it in 0..maxRowCount-1; from 0 with
	 * maxRowCount 5 it becomes 4.
	 */
	private void decRowIndexOffset() {
		rowIndexOffset--;
		if (rowIndexOffset < 0) {
			rowIndexOffset += getMaxRowCount();
		}
	}
	
	/**
	 * Saturates at maxRowCount, so a full table keeps its count when rows are added or inserted.
	 */
	private void incRowCount() {
		if (rowCount < getMaxRowCount()) {
			rowCount++;
		}
	}
	
	public int getMaxRowCount() {
		return maxRowCount;
	}
	
	/**
	 * Writes a blank value per type into one physical slot of each column: false, 0, a space (code
	 * 32), the empty string, or null for byte arrays.
	 */
	private void initializeRow(int mappedRowIndex) {
		for (int i = 0; i < getColumnCount(); i++) {
			switch (getDataType(i)) {
				case ZModelTypes.zBoolean:
					((ZBooleanArraySet)getColumn(i)).setBooleanValue(false, mappedRowIndex);
					break;
				case ZModelTypes.zByte:
					((ZByteArraySet)getColumn(i)).setByteValue((byte)0, mappedRowIndex);
					break;
				case ZModelTypes.zChar:
					((ZCharArraySet)getColumn(i)).setCharValue((char)32, mappedRowIndex);
					break;
				case ZModelTypes.zShort:
					((ZShortArraySet)getColumn(i)).setShortValue((short)0, mappedRowIndex);
					break;
				case ZModelTypes.zDate:
				case ZModelTypes.zLong:
					((ZLongArraySet)getColumn(i)).setLongValue(0, mappedRowIndex);
					break;
				case ZModelTypes.zDouble:
					((ZDoubleArraySet)getColumn(i)).setDoubleValue(0, mappedRowIndex);
					break;
				case ZModelTypes.zFloat:
					((ZFloatArraySet)getColumn(i)).setFloatValue(0, mappedRowIndex);
					break;
				case ZModelTypes.zInteger:
					((ZIntegerArraySet)getColumn(i)).setIntValue(0, mappedRowIndex);
					break;
				case ZModelTypes.zString:
					((ZStringArraySet)getColumn(i)).setStringValue("", mappedRowIndex);
					break;
				case ZModelTypes.zByteArray:
				    ((ZList)getColumn(i)).replaceElement(null, mappedRowIndex);
				    break;
			}
		}
	}


	/**
	 * The cast is unchecked; the content behind columnsPers is expected to be the list created by
	 * a constructor or read back from a stream.
	 */
	private synchronized ZList<ZModel> getColumns() {
		return (ZList<ZModel>) getReferenceContent(columnsPers);
	}

	/**
	 * Number of logical rows, from 0 up to maxRowCount.
	 */
	private int rowCount = 0;
	private int maxRowCount;
	/**
	 * Physical slot that holds logical row 0, kept in 0..maxRowCount-1 by addRow and
	 * decRowIndexOffset.
	 */
	private int rowIndexOffset = 0;
	/**
	 * Type code per column, with the same length and order as the column list, because the
	 * serializers size their reads by the column count.
	 */
	private byte[] dataTypes = new byte[0];
	private String[] headers = new String[0];
	private ZPersObjectReference columnsPers = null;

	static final long serialVersionUID = 1L;
}
