/*
 * Describes one table column: a header object whose toString gives the column name, a data type
 * code fixed at construction, display and hide flags, its view and model positions, and two
 * widths. All values are plain stored fields with no checks between them.
 */
package de.melletor.opint.oic.views.templates.table;

/**
 * Holds necessary information concerning the table-header
 */
public class Header {
  private Object _header;
  private boolean _isDisplayed = true;
  private boolean _isHideable = true;
  /**
   * These indices are bytes, so they can only hold values from -128 to 127.
   */
  private byte _viewIndex;
  private byte _modelIndex;
  private byte _width;
  private int _dataType;
  private int _pixelWidth;
  
  public Header(Object header, int dataType) {
    _header = header;    
    _dataType = dataType;
  }

  public void setHideable(boolean hideable) {
    _isHideable = hideable;
  }
  
  public boolean isHideable() {
    return _isHideable;
  }
  
  public void setDisplayed(boolean displayed) {
    _isDisplayed = displayed;
  }
  
  public boolean isDisplayed() {
    return _isDisplayed;
  }
  
  public String getName() {
    // Throws NullPointerException when the header object was given as null.
    return _header.toString();
  }

  public Object getHeader() {
    return _header;
  }

  public byte getModelIndex() {
    return _modelIndex;
  }
  
  public void setModelIndex(byte modelIndex) {
    this._modelIndex = modelIndex;
  }
  
  public byte getViewIndex() {
    return _viewIndex;
  }
  
  public void setViewIndex(byte viewIndex) {
    this._viewIndex = viewIndex;
  }
  
  public void setWidth(byte width) {
    this._width = width;
  }
  
  public void setWidthInPixel(int pixelWidth) {
    this._pixelWidth = pixelWidth;
  }
  
  public byte getWidth() {
    return _width;
  }
  
  public int getWidthInPixel() {
    return _pixelWidth;
  }
  
  public int getDataType() {
    return _dataType;
  }
}
