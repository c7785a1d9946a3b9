/*
 * Fires a trigger again and again at a fixed period by listening to the shared default Timer.
 * initialize stores the observer and registers this object under its trigger id with the period.
 * Each time event then hands the trigger and its binding parameters to that observer. deinitialize
 * unregisters by the same id.
 */
package de.melletor.pac.deo.triggerprovider.timer;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.trigger.TriggerObserver;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;

import java.util.List;

public class PeriodicalTrigger extends TriggerImpl implements TimeEventListener, TimerTrigger {

  private static final long serialVersionUID = 1L;

  /**
   * Period value set by the provider, e.g. 300 for the five-minute trigger; -1 is only the field
   * default before the constructor assigns it.
   */
  private int _period = -1;
  private TriggerObserver _observer;

  public PeriodicalTrigger(TriggerProvider provider, TriggerCategory category, String name, int period, List<BindingParameter> bindings) {

    super(provider, category, name, bindings);
    _period = period;
    setBindingParameters(bindings);
  }

  @Override
  public void initialize(TriggerObserver observer) {

    _observer = observer;
    Timer.getDefaultTimer().addListener(getId(), _period, this);
  }

  @Override
  public void deinitialize() {

    Timer.getDefaultTimer().removeListener(getId(), this);
  }

  @Override
  public void timeEventOccured(TimeEvent event) {

    try {
      _observer.eventOccurred(this, getBindingParameters());
    } catch (DeoExecutionException e) {
      ErrorManager.handleError(e, this);
    }
  }
}
