package de.melletor.pac.deo.triggerprovider.timer;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.trigger.TriggerObserver;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.util.error.ErrorManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimeTrigger extends TriggerImpl implements TimerTrigger {

  private static final long serialVersionUID = 1L;
  /**
   * 1000 * 60 * 60 * 24 = 86,400,000 ms, which still fits in int arithmetic before widening to
   * long.
   */
  private static final long ONCE_PER_DAY = 1000 * 60 * 60 * 24;

  private Timer _timer;
  private TimerExecutor _timerExecutor;
  private final int _hourOfDay; // 0:00 - 23:00

  public TimeTrigger(TriggerProvider provider, TriggerCategory category, String name, int hourOfDay, List<BindingParameter> bindings) {

    super(provider, category, name, bindings);
    _hourOfDay = hourOfDay;
    setBindingParameters(bindings);
  }

  /**
   * Forwards each daily run to the observer; the observer is cleared on deinitialize so a run that
   * is already under way does nothing.
   */
  class TimerExecutor extends TimerTask {

    private final TriggerImpl _trigger;
    private TriggerObserver _observer;

    private TimerExecutor(TriggerImpl trigger) {

      _trigger = trigger;
    }

    @Override
    public void run() {

      if (_observer != null) {
        try {
          _observer.eventOccurred(_trigger, getBindingParameters());
        } catch (DeoExecutionException e) {
          ErrorManager.handleError(e, this);
        }
      }
    }
  }

  @Override
  public void initialize(TriggerObserver observer) {

    // Cancels any earlier schedule first; otherwise a second java.util.Timer thread would fire the
    // same trigger again every day.
    deinitialize();
    _timerExecutor = new TimerExecutor(this);
    _timerExecutor._observer = observer;
    // A cancelled java.util.Timer cannot take new tasks, so every initialize needs a fresh one.
    _timer = new Timer();

    Date startDate = getStartDate(_hourOfDay);
    logInfo("First start execution date: " + startDate.toString() + ".");
    // Repeats every 24 hours of elapsed time from the first start, not at a wall-clock hour.
    _timer.scheduleAtFixedRate(_timerExecutor, startDate, ONCE_PER_DAY);
  }

  @Override
  public void deinitialize() {

    if (_timer != null) {
      // Cleared before cancelling, so a run racing with the cancel skips the observer call.
      _timerExecutor._observer = null;
      _timerExecutor.cancel();
      _timer.cancel();
    }
  }

  /**
   * Calculates the begin date for the next execution.
   * Calculates the begin date with the given hour of day.
   * If the hour is greater than the current hour, the execution date will be the current day with the given hour.
   * Otherwise the begin date will be the next day at the given hour.
   * 
   * @param hour : 0-23
   * @return next execution begin date
   */
  private Date getStartDate(int hour) {

    // Minutes and seconds are reset but milliseconds are not, so the start lies within one second
    // after the full hour. At 14:30, hour 15 gives today 15:00 and hour 14 gives tomorrow 14:00.
    Calendar today = Calendar.getInstance();
    int currentHour = today.get(Calendar.HOUR_OF_DAY);

    today.set(Calendar.HOUR_OF_DAY, hour);
    today.set(Calendar.MINUTE, 0);
    today.set(Calendar.SECOND, 0);

    // calculate the time adjustment: if hour <= currentHour than the execution date is tomorrow
    if (hour <= currentHour) {
      long timeadj = ONCE_PER_DAY;

      return new Date(today.getTimeInMillis() + timeadj);
    }

    return today.getTime();
  }
}
