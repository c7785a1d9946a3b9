/*
 * Shows, under a bold caption, a Value whose text encodes an integer grid. The text is parsed
 * twice: TableData holds one row per y entry, and TableDataInvers holds the transposed grid. Only
 * TableData is attached to the JTable. init parses the value after jbInit has built the layout.
 * update, called as an Observer, re-parses the current value into both models so the table
 * redraws. An optional caller-supplied JTable replaces the default one.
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

public class StatisticMinMaxView extends JPanel implements ViewInterface
{
  private static final long serialVersionUID = 1L;
  private Value _v;
  private ViewControl _vc;


  /**
   * Model of the parsed grid, with one row per y entry and one column per x entry. Headers are the
   * default AbstractTableModel letters, since getColumnName is not overridden.
   */
  public class TableData extends AbstractTableModel
  {
    private static final long serialVersionUID = 1L;
    public int[][] _data;
    public int _xnr;
    public int _ynr;

    public String _name;
    public long _lastCheck;
    public String _xname;
    public String[] _yname;

    public TableData(String def)
    {
      init(def);
    }

    /**
     * Token order, split on semicolons: name, last check time, row count, column count, x name,
     * one name per row, then rows times columns integers, row after row. Example:
     * "m;7;2;2;x;lo;hi;1;4;3;9" yields _data {{1,4},{3,9}}. Too few tokens throw
     * NoSuchElementException, a bad number NumberFormatException, and surplus tokens are ignored.
     */
    public void init(String def)
    {
      // Consecutive semicolons count as one delimiter here, so an empty field vanishes and shifts
      // every later value by one.
      StringTokenizer st = new StringTokenizer(def, ";", false);
      _name = st.nextToken();
      _lastCheck = Long.parseLong(st.nextToken());
      _ynr = Integer.parseInt(st.nextToken());
      _xnr = Integer.parseInt(st.nextToken());
      _xname = st.nextToken();
      _yname = new String[_ynr];
      for (int j = 0; j < _ynr; j++) {
        _yname[j] = st.nextToken();
      }
      _data = new int[_ynr][_xnr];
      for (int k = 0; k < _ynr; k++) {
        for (int j = 0; j < _xnr; j++) {
          _data[k][j] = Integer.parseInt(st.nextToken());
        }
      }
    }

    /**
     * Replaces the parsed arrays, then notifies listening tables to reread all cells.
     */
    public void setNewValue(String def)
    {
      init(def);
      fireTableDataChanged();
    }

    @Override
    public int getColumnCount()
    {
      return _xnr;
    }

    @Override
    public int getRowCount()
    {
      return _ynr;
    }

    @Override
    public Object getValueAt(int row, int col)
    {
      return new Integer(_data[row][col]);
    }

  }

  /**
   * Same parsing with the axes swapped. For the example grid it reports 2 rows and 2 columns, and
   * getValueAt(0, 1) returns _data[1][0], which is 3.
   */
  public class TableDataInvers extends AbstractTableModel
  {
    private static final long serialVersionUID = 1L;
    public int[][] _data;
    public int _xnr;
    public int _ynr;

    public String _name;
    public long _lastCheck;
    public String _xname;
    public String[] _yname;

    public TableDataInvers(String def)
    {
      init(def);
    }

    public void init(String def)
    {
      StringTokenizer st = new StringTokenizer(def, ";", false);
      _name = st.nextToken();
      _lastCheck = Long.parseLong(st.nextToken());
      _ynr = Integer.parseInt(st.nextToken());
      _xnr = Integer.parseInt(st.nextToken());
      _xname = st.nextToken();
      _yname = new String[_ynr];
      for (int j = 0; j < _ynr; j++) {
        _yname[j] = st.nextToken();
      }
      _data = new int[_ynr][_xnr];
      for (int k = 0; k < _ynr; k++) {
        for (int j = 0; j < _xnr; j++) {
          _data[k][j] = Integer.parseInt(st.nextToken());
        }
      }
    }

    public void setNewValue(String def)
    {
      init(def);
      fireTableDataChanged();
    }

    @Override
    public int getColumnCount()
    {
      return _ynr;
    }

    @Override
    public int getRowCount()
    {
      return _xnr;
    }

    @Override
    public Object getValueAt(int row, int col)
    {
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

  public StatisticMinMaxView()
  {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public StatisticMinMaxView(Value value, ViewControl vc, JTable dataf)
  {
    // Swapped in before jbInit, because jbInit adds _table to the scroll pane's viewport.
    if (dataf != null) {
      _table = dataf;
    }
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    init(value, vc);
  }

  public StatisticMinMaxView(Value value, ViewControl vc)
  {
  this
    (value,vc,null);
  }

  /**
   * The value's getValue must be non-null and its text must match the grid format. A parse error
   * is not caught and leaves the constructor.
   */
  private void init(Value value, ViewControl vc)
  {
    _v = value;
    _vc = vc;
    _name.setText(_v.getName());
    _name.validate();
    setToolTipText(_v.getShortDescription());
    Object val = _v.getValue();

    _tableData = new TableData(val.toString());
    _tableDataInvers=new TableDataInvers(val.toString());
    _table.setModel(_tableData);

    validate();
  }

  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    this.setBorder(BorderFactory.createLoweredBevelBorder());
    _name.setFont(new Font("Dialog", 1, 12));
    _baseArea.setLayout(gridBagLayout1);
    _spane.setMinimumSize(new Dimension(500, 200));
    _spane.setPreferredSize(new Dimension(500, 200));

    this.add(_name, BorderLayout.NORTH);
    this.add(_baseArea, BorderLayout.CENTER);
    // Placed at grid cell (0, 1) with zero weights and no fill, so the scroll pane keeps its 500
    // by 200 size rather than growing with the panel.
    _baseArea.add(_spane,
                  new GridBagConstraints(0,
                                         1,
                                         1,
                                         1,
                                         0.0,
                                         0.0,
                                         GridBagConstraints.NORTH,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 0, 0, 0),
                                         0,
                                         0));
    _spane.getViewport().add(_table, null);

  }

  void this_keyPressed(KeyEvent e)
  {
    // On F1, the value's name and its short and full descriptions go to the view control's
    // showMessage.
    if (e.getKeyCode() == KeyEvent.VK_F1) {
      _vc.showMessage("Help for " + _v.getName(),
                      0,
                      _v.getShortDescription(),
                      _v.getFullDescription()
        );
    }
  }

  /**
   * When no model exists yet, both are created and the first one is attached. Otherwise the
   * current value is re-parsed into the existing ones. The final validate on getParent needs the
   * view to be inside a container.
   */
  @Override
  public void update(Observable observable, Object val)
  {
    Object o = _v.getValue();
    if (_tableData == null) {
      _tableData = new TableData(o.toString());
      _tableDataInvers=new TableDataInvers(o.toString());
      _table.setModel(_tableData);
      validate();
    }
    else {
      _tableData.setNewValue(o.toString());
      _tableDataInvers.setNewValue(o.toString());
    }
    validate();
    getParent().validate();
  }

  public void set_headersize(Integer new_headersize)
  {
    Dimension vid = _name.getPreferredSize();
    vid.setSize(new_headersize.intValue(), vid.height);
    _name.setPreferredSize(vid);
    validate();
  }

  public Integer get_headersize()
  {
    Dimension vid = _name.getPreferredSize();
    return new Integer(vid.width);
  }

  /**
   * Changes only the width of the table's preferred size, keeping its height, the same way
   * set_headersize treats the caption.
   */
  public void set_datasize(Integer new_datasize)
  {
    Dimension vid = _table.getPreferredSize();
    vid.setSize(new_datasize.intValue(), vid.height);
    _table.setPreferredSize(vid);
    validate();
  }

  public Integer get_datasize()
  {

    Dimension vid = _table.getPreferredSize();
    return new Integer(vid.width);
  }

  public void set_ValueName(String new_ValueName)
  {
    _name.setText(new_ValueName);
    validate();
  }

  public String get_ValueName()
  {
    return _name.getText();
  }

}
