/*
 * Shows an integer table, parsed from a value's text form, below a bold header holding the value's
 * name. The constructors run jbInit to lay out the label and scroll pane, and then init stores the
 * value and view control. init parses the same semicolon-separated text into two models: TableData
 * in the source orientation and TableDataInvers transposed. Only TableData is set on the JTable.
 * Each Observer update parses the value again, or creates the models if init never ran.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * StatisticView zur Darstellung VSValueStatisticData
 * Die Daten werden als Wertetabelle dargestellt. 
 * 
 */
public class StatisticView extends JPanel implements ViewInterface 
{
	private static final long serialVersionUID = 1L;
	/* Referenz auf das dargestellte Value */
	private Value _v;
	/* Referenz auf ViewControl */
	private ViewControl _vc;
	
	/**
	 * Table model over the parsed grid: rows are the _ynr parsed rows and columns their _xnr
	 * entries. getColumnName is not overridden, so headers use AbstractTableModel's default
	 * letters, and _xname and _yname are not shown.
	 */
	public class TableData extends AbstractTableModel 
	{ 
		private static final long serialVersionUID = 1L;

		public int _data[][];
		public int _xnr;
		public int _ynr;
		public String _name;
		public long _lastCheck;
		public String _xname;
		public String _yname[];

		public TableData(String def) 
		{
			init(def);
		}

		/**
		 * Expects, split by ';', a name, a long, the row count, the column count, one name, one
		 * name per row, then rows*cols integers row by row. "s;0;2;3;x;a;b;1;2;3;4;5;6" gives _ynr
		 * 2, _xnr 3, _data[0] {1,2,3} and _data[1] {4,5,6}. The tokenizer skips empty fields. Too
		 * few tokens throw NoSuchElementException and a non-numeric field throws
		 * NumberFormatException, leaving fields partly overwritten.
		 */
		public void init(String def) 
		{
			StringTokenizer st = new StringTokenizer(def,";",false);
			_name = st.nextToken();
			_lastCheck = Long.parseLong(st.nextToken());
			_ynr = Integer.parseInt(st.nextToken());
			_xnr = Integer.parseInt(st.nextToken());
			_xname = st.nextToken();
			_yname = new String[_ynr];
			for (int j=0;j<_ynr;j++) {
				_yname[j] = st.nextToken();
			}
			_data = new int[_ynr][_xnr];
			for (int k = 0;k<_ynr; k++) {
				for (int j=0;j<_xnr;j++) {
					_data[k][j] = Integer.parseInt(st.nextToken());
				}   
			}
		}

		public void setNewValue(String def) 
		{
			init(def);
			// Fired after parsing so the table rereads the row and column counts as well as the
			// cells, since the grid size may change.
			fireTableDataChanged();
		}

		public int getColumnCount() 
		{
			return _xnr;
		}

		public int getRowCount() 
		{
			return _ynr;
		}

		public Object getValueAt(int row, int col) 
		{
			return new Integer(_data[row][col]);
		}
	}
	
	/**
	 * Same parsing as TableData but transposed: rows are the source columns and columns the source
	 * rows.
	 */
	public class TableDataInvers extends AbstractTableModel 
	{
		private static final long serialVersionUID = 1L;

		public int _data[][];
		public int _xnr;
		public int _ynr;
		public String _name;
		public long _lastCheck;
		public String _xname;
		public String _yname[];

		public TableDataInvers(String def) 
		{
			init(def);
		}

		public void init(String def) 
		{
			StringTokenizer st = new StringTokenizer(def,";",false);
			_name = st.nextToken();
			_lastCheck = Long.parseLong(st.nextToken());
			_ynr = Integer.parseInt(st.nextToken());
			_xnr = Integer.parseInt(st.nextToken());
			_xname = st.nextToken();
			_yname = new String[_ynr];
			for (int j=0;j<_ynr;j++) {
				_yname[j] = st.nextToken();
			}
			_data = new int[_ynr][_xnr];
			for (int k = 0;k<_ynr; k++) {
				for (int j=0;j<_xnr;j++) {
					_data[k][j] = Integer.parseInt(st.nextToken());
				}   
			}
		}

		public void setNewValue(String def) 
		{
			init(def);
			fireTableDataChanged();
		}

		public int getColumnCount() 
		{
			return _ynr;
		}

		public int getRowCount() 
		{
			return _xnr;
		}

		public Object getValueAt(int row, int col) 
		{
			// Swapped indices: with the grid above, row 2, column 1 reads _data[1][2], which is 6.
			return new Integer(_data[col][row]);
		}
	}

  private TableData _tableData = null;
  private TableDataInvers _tableDataInvers = null;
	JLabel _name = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel _baseArea = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JTable _table = new JTable();
	JScrollPane _spane = new JScrollPane();
  
  /**
   * Default-Konstruktor 
   */
	public StatisticView() 
	{
		try {
			jbInit();
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
	}

  /**
   * Konstruktor
   * 
   * @param value darzustellendes Value-Objekt
   * @param vc ViewControl-Objekt
   * @param dataf zu verwendende Tabelle oder null
   */
	public StatisticView(Value value,ViewControl vc,JTable dataf) 
	{
		// The table must be replaced before jbInit, because jbInit puts _table into the scroll
		// pane's viewport.
		if (dataf != null) _table=dataf;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		init(value,vc);
	}
  
  /**
   * Konstruktor
   * 
   * @param value darzustellendes Value-Objekt
   * @param vc ViewControl-Objekt
   */
public StatisticView(Value value,ViewControl vc) {
    this(value,vc,null);
  }
  
	private void init(Value value,ViewControl vc) {
	  _v = value;
	  _vc = vc;
		_name.setText(_v.getName());
		_name.validate();
		setToolTipText(_v.getShortDescription());
		Object val=_v.getValue();
    _tableData = new TableData(val.toString());
    _tableDataInvers = new TableDataInvers(val.toString());
    _table.setModel(_tableData);
    validate();
	}
	
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		this.setBorder(BorderFactory.createLoweredBevelBorder());
		_name.setFont(new Font("Dialog", 1, 12));
		_baseArea.setLayout(gridBagLayout1);
    _spane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    _spane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		this.add(_name, BorderLayout.NORTH);
		this.add(_baseArea, BorderLayout.CENTER);
    // Fill NONE and zero weights keep the scroll pane at its preferred size, anchored at the top,
    // instead of stretching.
    _baseArea.add(_spane, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    _spane.getViewport().add(_table, null);
	}
  
  void this_keyPressed(KeyEvent e) {
    if (e.getKeyCode()==KeyEvent.VK_F1) {
      _vc.showMessage("Help for "+_v.getName(),0,_v.getShortDescription(),_v.getFullDescription());
    }
  }

  /** Observer-Schnittstelle */
  public void update(Observable observable, Object val)
  { 
    Object o = _v.getValue();
    // A null model means init never ran, as after the default constructor; otherwise the existing
    // models reparse and notify the table.
    if (_tableData == null) {
      _tableData = new TableData(o.toString());
      _tableDataInvers = new TableDataInvers(o.toString());
      _table.setModel(_tableData);
      validate();
    } else {
      _tableData.setNewValue(o.toString());
      _tableDataInvers.setNewValue(o.toString());
    }
    validate();
    // The parent is validated as well, since a changed grid size can change this panel's preferred
    // size.
    getParent().validate();
  }
  
  /**
   * Replaces only the preferred width and keeps the current height, so 150 on an 80x15 label gives
   * 150x15.
   */
  public void set_headersize(Integer new_headersize) {
    Dimension vid = _name.getPreferredSize();
    vid.setSize(new_headersize.intValue(),vid.height);
    _name.setPreferredSize(vid);
    validate();
  }

  public Integer get_headersize() {
    Dimension vid = _name.getPreferredSize();
    return new Integer(vid.width);
  }

  public void set_datasize(Integer new_datasize) {
    Dimension vid = _table.getPreferredSize();
    vid.setSize(new_datasize.intValue(),vid.height);
    _table.setPreferredSize(vid);
    validate();
  }

  public Integer get_datasize() {
    Dimension vid = _table.getPreferredSize();
    return new Integer(vid.width);
  }

  public void set_ValueName(String new_ValueName) {
    _name.setText(new_ValueName);
    validate();
  }

  public String get_ValueName() {
    return _name.getText();
  }

}
