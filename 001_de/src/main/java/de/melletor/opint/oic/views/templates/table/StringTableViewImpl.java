/*
 * Shows a two-dimensional String array in a JTable inside a scroll pane held by a JPanel. Callers
 * supply the array with setData and set the column count with setSize, which also names the
 * columns. They may edit cells with setStringAt, then call setVisible(true) to build the table
 * from the current array.
 */
package de.melletor.opint.oic.views.templates.table;

import de.melletor.opint.oic.viewinterfaces.StringTableView;
import de.melletor.opint.oic.views.basic.ViewImpl;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Simple Viewimplementation for an table with String elements
 */
public class StringTableViewImpl extends ViewImpl implements StringTableView {

  private String[][] data;
  private String[] headers;
  private JTable table;
  private JPanel repr;
  private int rowCount;
  private int colCount;

  private final static Log _logger = LogFactory.getLog(StringTableViewImpl.class);
  public Log getLogger() { return _logger; }

  /**
   * The constructor is protected, so this factory is the public way to get a new instance.
   */
  public static StringTableViewImpl getInstance() {
    return new StringTableViewImpl();
  }

  protected StringTableViewImpl() {
    if (isDebugEnabled())
      logDebug(" created");
    repr = new JPanel();
    repr.setLayout(new BorderLayout());
    setRepresentation(repr);
  }

  public void setData(String[][] newVal) {
    this.data = newVal;
  }

  public void setSize(int rowCount, int colCount) {
    this.colCount = colCount;
    this.rowCount = rowCount;

    // Headers become "Col 0", "Col 1" and so on; the data array is not resized here.
    headers = new String[colCount];
    for (int i = 0; i < colCount; i++) {
      headers[i] = "Col " + i;
    }
  }

  public void setStringAt(String value, int row, int col) {
    // Writes into the array given to setData; an index outside it throws
    // ArrayIndexOutOfBoundsException.
    data[row][col] = value;
  }

  /**
   * Showing builds a new JTable from data and headers as they are now, so setData and setSize must
   * come first; each call replaces the scroll pane in repr.
   */
  public void setVisible(boolean b) {
    if (b) {
      table = new JTable(data, headers);
      table.setVisible(true);

      JScrollPane tableScrollPane = new JScrollPane(table);

      repr.removeAll();
      repr.add(tableScrollPane, BorderLayout.CENTER);

      repr.setVisible(true);
      super.setRepresentation(repr);
    } else {
      repr.setVisible(false);
    }
  }

  public String toString() {
    return debug_me();
  }

  protected String getType() {
    return "STRINGTABLE";
  }
}
