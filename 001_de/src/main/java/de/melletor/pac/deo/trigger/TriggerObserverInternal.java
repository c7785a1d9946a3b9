/*
 * Adds to the observer contract the step that applies trigger decorators' binding parameters to an
 * event.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.pac.deo.BindingParameter;

import java.util.List;

public interface TriggerObserverInternal extends TriggerObserver
{
  void addTriggerDecoratorBindingParameters( Trigger trigger, List<BindingParameter> runtimeBindingParameters);
}
