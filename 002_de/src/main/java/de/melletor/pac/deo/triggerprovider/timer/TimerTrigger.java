/*
 * Lifecycle contract the timer provider uses to start a trigger with an observer, stop it and set
 * its bindings.
 */
package de.melletor.pac.deo.triggerprovider.timer;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.trigger.TriggerObserver;

import java.util.List;

public interface TimerTrigger {

  void initialize(TriggerObserver observer);

  void deinitialize();

  void setBindingParameters(List<BindingParameter> bindings);
}
