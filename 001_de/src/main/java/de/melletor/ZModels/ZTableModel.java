package de.melletor.ZModels;

/**
 * shall be used to represent models which are common to be used as table-Data within Tables.
 *
 */
public interface ZTableModel extends ZComplexModel{
	
	
	
	
	/**
	 * Cells addressed by row and column within getRowCount and getColumnCount; no exception is
	 * declared.
	 */
	public ZModel getElementAt(int row, int column);
	
	public ZModel getHeaderAt(int column);
	
	/**
	 * the max count of row-elements of this table
	 * @return int
	 */
	public int getRowCount();
	
	/**
	 * the max count of column-elements of this table
	 * @return int
	 */
	public int getColumnCount();
	
	
	
}
