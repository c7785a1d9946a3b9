package de.melletor.opint.oic.views.templates.datepicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Picks a date in a spinner. A date chosen by the user is passed to the observer as a
 * {@link Calendar}; dates set through {@link #setSelectedDate(Date)} are not.
 */
public class ZDatePicker extends Observable implements ChangeListener {

  private final JSpinner _spinner;

  private final SpinnerDateModel _model;

  /** true while setSelectedDate changes the spinner. */
  private boolean _settingDate;

  /**
   * @param observer
   *          informed of the dates chosen by the user
   */
  public ZDatePicker(Observer observer) {
    _model = new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH);
    _spinner = new JSpinner(_model);
    _spinner.setEditor(new JSpinner.DateEditor(_spinner, "dd.MM.yyyy"));
    _spinner.addChangeListener(this);
    addObserver(observer);
  }

  /**
   * @return the component showing the date
   */
  public JComponent getRepresentation() {
    return _spinner;
  }

  /**
   * Shows the given date without informing the observer.
   */
  public synchronized void setSelectedDate(Date date) {
    _settingDate = true;
    try {
      _model.setValue(date);
    } finally {
      _settingDate = false;
    }
  }

  @Override
  public synchronized void stateChanged(ChangeEvent e) {
    if (_settingDate) {
      return;
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(_model.getDate());
    setChanged();
    notifyObservers(calendar);
  }
}
