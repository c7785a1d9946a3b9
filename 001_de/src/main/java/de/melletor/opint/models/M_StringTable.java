package de.melletor.opint.models;

/**
 * A model that exposes a string grid through its row count, column count and cell lookup.
 */
public interface M_StringTable extends Model
{
	
	public int m_TS_getRowCount();
	public int m_TS_getColumnCount();
	public String m_TS_getElementAt(int line, int columnIndex);
	
	

}
