package de.melletor.opint.oic.views.templates.datepicker;

import de.melletor.opint.oic.viewinterfaces.EditableStringView;
import de.melletor.opint.oic.views.basic.ViewImpl;
import de.melletor.opint.oic.views.underlayer.BasicDataUnderlayer;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wrapper of a {@link JSpinner} for time selection.
 */
public class TimeSelector extends ViewImpl implements EditableStringView,
    ChangeListener {

  private final static Log _logger = LogFactory.getLog(TimeSelector.class);

  /**
   * Current string value; updated on user changes before bd focus gained
   * and lost are invoked on the underlaying {@link BasicDataUnderlayer}.
   */
  private String _val = "";

  private JSpinner _representation;

  private SpinnerDateModel _spinnerModel;

  /**
   * While set, stateChanged ignores spinner events, so values pushed in by setString are not
   * reported back to the underlayer as user edits.
   */
  private boolean _disableChangeListener;

  /**
   * Full millisecond value last set or reported; stateChanged notifies the underlayer only when
   * the rebuilt value differs from it.
   */
  private long _lastTime;

  /**
   * _lastTime with hour and minute cleared; seconds and milliseconds are kept. stateChanged adds
   * the spinner's time of day to it to rebuild the full value.
   */
  private long _offset;

  /**
   * Default constructor.
   */
  public TimeSelector() {
    initializeRepresentation();
  }

  /**
   * Initialises representation.
   */
  private void initializeRepresentation() {
    if (_spinnerModel == null) {
      // No minimum or maximum, and the step field is the hour of day.
      _spinnerModel = new SpinnerDateModel(new Date(), null, null,
          Calendar.HOUR_OF_DAY);

      _representation = new JSpinner(_spinnerModel);

      JSpinner.DateEditor editor = new JSpinner.DateEditor(_representation, getFormat());
      _representation.setEditor(editor);
      
      setRepresentation(_representation);

      _representation.addChangeListener(this);
    }
  }

  /**
   * Returns the format of the time. Intended to be overwritten.
   * 
   * @return the time format pattern
   */
  protected String getFormat() {
    return "HH:mm";
  }
  
  /**
   * Returns the passed time in milliseconds with hour and minute set to 0.
   * 
   * @param timeMillis
   *          time in milliseconds
   * @return the offset in milliseconds
   */
  protected long extractOffset(long timeMillis) {
    // Only hour and minute are cleared. For example, 10:30:15.250 gives 00:00:15.250 of the same
    // day.
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(timeMillis);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    return cal.getTimeInMillis();
  }
  
  /**
   * Extracts the time from passed long 1970 value.<br>
   * The returned {@link Date} is not a date of today!<br>
   * The date is the date of 1970/01/01.
   * 
   * @param timeMillis
   *          time in milliseconds
   * @return the hour and minute of the passed time on 1970/01/01
   */
  protected Date extractTime(long timeMillis) {
    // The day, seconds and milliseconds come from instant 0 in the default time zone. Only hour
    // and minute carry over from timeMillis.
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(timeMillis);
    int hh = cal.get(Calendar.HOUR_OF_DAY);
    int mm = cal.get(Calendar.MINUTE);
    cal.setTimeInMillis(0L);
    cal.set(Calendar.HOUR_OF_DAY, hh);
    cal.set(Calendar.MINUTE, mm);
    return cal.getTime();
  }
  
  /**
   * Extracts the time of day in milliseconds from
   * passed {@link Calendar}.
   * 
   * @param cal
   *          calendar to read hour and minute from
   * @return the time of day in milliseconds
   */
  protected long extractCurrentTime(Calendar cal) {
    // Seconds and milliseconds are dropped. For example, 14:05 gives (14 * 60 + 5) * 60000 =
    // 50,700,000 ms.
    long currentHours = cal.get(Calendar.HOUR_OF_DAY);
    long currentMinutes = cal.get(Calendar.MINUTE);
    
    long currentTime  = currentHours * 60 + currentMinutes;
    currentTime *= 60000L;
    return currentTime;
  }
  
  /**
   * Set the string to be displayed.
   * 
   * @param val
   *          String to use for display.
   */
  @Override
  synchronized public void setString(String val) {
    // An equal value returns early, so there is no spinner update and no repaint. A null val
    // throws here.
    if (val.equals(_val)) {
      return;
    }

    // _val is stored only after parsing. A non-numeric val leaves _val and the spinner
    // unchanged, and the NumberFormatException propagates.
    try {
      // Must precede setValue, because the model fires a change event that stateChanged would
      // otherwise report.
      disableChangeListeners();
      
      _lastTime = Long.parseLong(val);
      
      _offset = extractOffset(_lastTime);
      
      _spinnerModel.setValue(extractTime(_lastTime));
      _val = val;
    } finally {
      // In finally so that a failed parse does not leave spinner events ignored for good.
      enableChangeListeners();
    }

    if (getRepr() != null) {
      getRepr().repaint();
    }
  }

  @Override
  public void stateChanged(ChangeEvent e) {
    if (mustHandleStateChanged(e)) {
      JSpinner spinner = (JSpinner) e.getSource();
      if (spinner.getModel().getValue() instanceof java.util.Date) {
        SpinnerDateModel spinnerModel = (SpinnerDateModel) spinner.getModel();
        Calendar cal = Calendar.getInstance();
        Date date = spinnerModel.getDate();
        cal.setTime(date);
        _logger.trace("TimeSelector state changed " + date);
        
        long currentHours = extractCurrentTime(cal);
        
        _logger.trace("Current time: " + date + " / Corrected: " 
            + new Date(currentHours + _offset) +" / LastTime: " + new Date(_lastTime));
        
        // Adds the spinner's time of day to the day part taken from the last value set.
        currentHours += _offset;
        
        // Spinner events that do not change hour or minute cause no notification.
        if (_lastTime != currentHours) {
          // _val is updated before the focus gained/lost pair, as the field comment requires.
          setVal(String.valueOf(currentHours));
          _lastTime = currentHours;
          
          BasicDataUnderlayer u = (BasicDataUnderlayer) getUnderlayer();
          if (u != null) {
            u.bdFocusGained();
            u.bdFocusLost();
          }
        }
      }
    }
  }

  /**
   * Checks all the requirements to handle a state changed event.<br>
   * Returns {@code true} if event should be handled.<br>
   * For further notes {@link #stateChanged(ChangeEvent)}.
   * 
   * @param e
   *          the change event
   * @return {@code true} if the event should be handled
   */
  private boolean mustHandleStateChanged(ChangeEvent e) {
    return !isChangeEventFireingDisabled() && e.getSource() instanceof JSpinner;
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
    getRepr().getCursor();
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

  private void setVal(String val) {
    _val = val;
  }

  private void disableChangeListeners() {
    _disableChangeListener = true;
  }
  
  private void enableChangeListeners() {
    _disableChangeListener = false;
  }
  
  private boolean isChangeEventFireingDisabled() {
    return _disableChangeListener;
  }
  
}
