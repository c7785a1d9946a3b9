/*
 * Offers the built-in timer triggers and keeps their scheduling in step with the deo wiring. The
 * constructor fills four categories: 24 daily TimeTriggers, one per hour, and PeriodicalTriggers
 * with second, minute and hour periods. initialize runs on entering run level 4 and on every
 * wiring change. It asks the dispatcher's trigger observer which triggers are wired, then starts
 * those and stops the rest through the TimerTrigger interface.
 */
package de.melletor.pac.deo.triggerprovider.timer;

import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.triggerprovider.TriggerProviderImpl;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.zutil.startable.Startable;

import java.util.ArrayList;
import java.util.List;

public class TimerProviderAdapter extends TriggerProviderImpl implements TriggerProvider, Startable {

  private static final long serialVersionUID = 1L;

  public TimerProviderAdapter() {

    super("Timer");
    setIcon("images/16x16/clock.png");
    initializeTriggers();
  }

  private void initializeTriggers() {

    TriggerCategoryImpl timeCategory = new TriggerCategoryImpl("DayHours");
    // Names are zero-padded to two digits, so hour 7 becomes "07:00" and hour 15 stays "15:00".
    for (int time = 0; time < 24; time++) {
      String name = time + ":00";
      if (time < 10) {
        name = "0" + name;
      }
      try {
        timeCategory.addTrigger(new TimeTrigger(this, timeCategory, name, time, new ArrayList<>()));
      } catch (DuplicateItemException e) {
        ErrorManager.handleError(e, this);
      }
    }
    _categories.add(timeCategory);

    TriggerCategoryImpl periodSecCategory = new TriggerCategoryImpl("Period [seconds]");
    int[] secsMins = { 1, 2, 3, 4, 5, 10, 15, 30, 45 };
    for (int index = 0; index < secsMins.length; index++) {
      int time = secsMins[index];
      String name = convertLabel(time, "second");
      try {
        periodSecCategory.addTrigger(new PeriodicalTrigger(this, periodSecCategory, name, time, new ArrayList<>()));
      } catch (DuplicateItemException e) {
        ErrorManager.handleError(e, this);
      }
    }
    _categories.add(periodSecCategory);

    TriggerCategoryImpl periodMinCategory = new TriggerCategoryImpl("Period [minutes]");
    for (int index = 0; index < secsMins.length; index++) {
      int time = secsMins[index];
      String name = convertLabel(time, "minute");
      try {
        // Minute counts are multiplied by 60, so "15 minutes" gets a period of 900.
        periodMinCategory.addTrigger(new PeriodicalTrigger(this, periodMinCategory, name, time * 60, new ArrayList<>()));
      } catch (DuplicateItemException e) {
        ErrorManager.handleError(e, this);
      }
    }
    _categories.add(periodMinCategory);

    TriggerCategoryImpl periodHourCategory = new TriggerCategoryImpl("Period [hours]");
    int[] hours = { 1, 2, 3, 4, 5, 6, 12, 18, 24 };
    for (int index = 0; index < secsMins.length; index++) {
      int time = hours[index];
      String name = convertLabel(time, "hour");
      try {
        // Hour counts are multiplied by 3600, so "12 hours" gets 43200 and "24 hours" gets 86400.
        periodHourCategory.addTrigger(new PeriodicalTrigger(this, periodHourCategory, name, time * 60 * 60, new ArrayList<>()));
      } catch (DuplicateItemException e) {
        ErrorManager.handleError(e, this);
      }
    }
    _categories.add(periodHourCategory);
  }

  /**
   * Zero-pads counts below 10 and adds a plural s above 1, so (5, "second") gives "05 seconds",
   * (1, "hour") gives "01 hour" and (30, "minute") gives "30 minutes".
   */
  private String convertLabel(int time, String unit) {

    String name = time + " " + unit;
    if (time < 10) {
      name = "0" + name;
    }
    if (time > 1) {
      name += "s";
    }
    return name;
  }

  /**
   * Synchronized, so a run-level start and a wiring change cannot interleave. Without a dispatcher
   * or observer it only logs and returns, and each trigger stays as it was.
   */
  public synchronized void initialize() {

    if (_deoEventDispatcher == null) {
      logInfo("Deo Event Dispatcher is not set!");
      return;
    }
    if (_deoEventDispatcher.getTriggerObserver() == null) {
      logInfo("Trigger Observer is not set!");
      return;
    }

    for (TriggerCategory triggerCategory : _categories) {
      List<Trigger> triggers = triggerCategory.getTriggers();
      for (Trigger trigger : triggers) {
        // Wired triggers are initialized again on every call, even when already running. Unwired
        // ones are deinitialized, which stops triggers whose wiring was removed.
        if (_deoEventDispatcher.getTriggerObserver().isTrigger2ExecuteWired(trigger)) {
          logInfo("Initialize timer trigger, because deos are wired: " + trigger.getId());
          ((TimerTrigger)trigger).initialize(_deoEventDispatcher.getTriggerObserver());
        } else {
          ((TimerTrigger)trigger).deinitialize();
        }
      }
    }
  }

  @Override
  public void linkedTriggersChanged() {

    initialize();
  }

  @Override
  public void enterRunLevel(short level) throws Exception {

    // Only level 4 starts the triggers; leaving any level stops nothing.
    switch (level) {
    case 4:
      this.initialize();
      break;
    default:
      break;
    }
  }

  @Override
  public void leaveRunLevel(short level) throws Exception {

    // Nothing to do
  }
}
