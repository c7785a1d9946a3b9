package de.melletor.ZModels;

/**
 * in a HomogeneousTable each cell has the same OData-Type but normally is not editable
 * and a header exists which supplies the information of the context of the cells
 * it is a possibility to implement functionality to transfer the data whithin 
 * one single stream. this is a try to enable a more performant and less code-using
 * way then passing n simple ZModels.
 */
public interface ZHomogeneousTableModel extends ZComplexModel{
	
	/**
	 * Rows and columns are indexed from 0; all getters below raise ArrayIndexOutOfBoundsException
	 * outside these counts.
	 */
	public int getRowCount();
	
	public int getColumnCount();
	
	public String getHeader(int column) throws ArrayIndexOutOfBoundsException;
	
	/**
	 * Type code shared by every cell of the column; call only the getter that matches it.
	 */
	public byte getDataType(int column) throws ArrayIndexOutOfBoundsException;
	
	/**
	 * A getter that does not match the column's data type may throw ClassCastException.
	 */
	public boolean getBooleanValue(int row, int column) throws ArrayIndexOutOfBoundsException, ClassCastException;
		
	public byte getByteValue(int row, int column) throws ArrayIndexOutOfBoundsException, ClassCastException;
	
	public char getCharValue(int row, int column) throws ArrayIndexOutOfBoundsException, ClassCastException;
	
	public double getDoubleValue(int row, int column) throws ArrayIndexOutOfBoundsException, ClassCastException;
	
	public float getFloatValue(int row, int column) throws ArrayIndexOutOfBoundsException, ClassCastException;
	
	public int getIntegerValue(int row, int column) throws ArrayIndexOutOfBoundsException, ClassCastException;
	
	public long getLongValue(int row, int column) throws ArrayIndexOutOfBoundsException, ClassCastException;
	
	public short getShortValue(int row, int column) throws ArrayIndexOutOfBoundsException, ClassCastException;
	
	public String getStringValue(int row, int column) throws ArrayIndexOutOfBoundsException, ClassCastException;

}
