/*
 * Presents a millisecond timestamp string through a ZDatePicker and keeps that string as the
 * view's value. setString parses the text as epoch milliseconds and hands the resulting Date to
 * the picker. update takes a Calendar, stores its milliseconds as the new string and then calls
 * the underlayer's focus-gained and focus-lost pair. Both directions share the single _val field.
 */
package de.melletor.opint.oic.views.templates.datepicker;

import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;

import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * View that uses {@link ZDatePicker}.
 */
public class ZDatePickerView extends ViewImpl implements EditableStringView,
    Observer {

  private final static Log _logger = LogFactory.getLog(ZDatePickerView.class);

  /**
   * Current string value; updated on date changes before bd focus gained
   * and lost are invoked on the underlaying {@link BasicDataUnderlayer}.
   */
  private String _val = "";

  private ZDatePicker _datePicker;

  private JComponent _representation;

  /**
   * Default constructor.
   */
  public ZDatePickerView() {
    initializeRepresentation();
  }

  /**
   * Initialises representation.
   */
  private void initializeRepresentation() {
    // The picker is given this view, whose update method accepts Calendar arguments, and the
    // picker's component becomes the view's representation.
    _datePicker = new ZDatePicker(this);
    _representation = _datePicker.getRepresentation();
    _representation.setRequestFocusEnabled(true);
    setRepresentation(_representation);
  }

  /**
   * Set the string to be displayed.
   * 
   * @param val
   *          String to use for display.
   */
  @Override
  synchronized public void setString(String val) {
    if (getRepr() == null) {
      // representation may not have been set yet
      initializeRepresentation();
    }

    // _val is stored before parsing, so unparsable text is still returned by getString while the
    // picker shows epoch 0; null also ends there, since Long.valueOf rejects it with
    // NumberFormatException.
    _val = val;
    try {
      Long longVal = Long.valueOf(val);
      _datePicker.setSelectedDate(new Date(longVal));
    } catch (NumberFormatException ex) {
      ex.printStackTrace();
      _datePicker.setSelectedDate(new Date(0L));
    }
  }

  /**
   * @return information on the string displayed
   */
  @Override
  public String getString() {
    return _val;
  }

  @Override
  public void setEditMode(byte mode) {
  }

  @Override
  public void setEditState(byte state) {
  }

  @Override
  public void setInputFilter_PosSpec(String filter) {
  }

  @Override
  public void takeCursor() {
    getRepr().requestFocusInWindow();
  }

  private final JComponent getRepr() {
    return getRepresentation();
  }

  @Override
  public void kill() {
    BasicDataUnderlayer u = (BasicDataUnderlayer) getUnderlayer();
    if (u != null) {
      u.bdFocusLost(true);
    }
    super.kill();
  }

  /**
   * @see de.melletor.opint.oic.viewinterfaces.EditableStringView#setStringValue(java.lang.String)
   */
  @Override
  public void setStringValue(String val) {
    setString(val);
  }

  @Override
  public Log getLogger() {
    return _logger;
  }

  @Override
  public void update(Observable observable, Object arg) {
    if (arg instanceof Calendar) {
      Calendar c = (Calendar) arg;
      
      long currentDayAsLong = c.getTimeInMillis();
      // A Calendar at 86400000 ms yields "86400000"; unlike setString, this path does not touch
      // the picker.
      setVal(String.valueOf(currentDayAsLong));
      BasicDataUnderlayer u = (BasicDataUnderlayer) getUnderlayer();
      if (u != null) {
        // The pair runs after _val has been updated, so the new string is already in place when
        // the underlayer is called; it is skipped when no underlayer is attached.
        u.bdFocusGained();
        u.bdFocusLost();
      }
    }
  }

  private void setVal(String val) {
    _val = val;
  }

}
