/*
 * Receives trigger events and returns their execution results; start and shutdown control whether
 * events are accepted.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;

import java.util.List;
import java.util.Map;

public interface TriggerObserver
{
  Map<String, Object> eventOccurred( Trigger trigger, List<BindingParameter> runtimeBindingParameters)
    throws DeoExecutionException;

  void shutdown();

  void start();

  boolean isTrigger2ExecuteWired( Trigger trigger);
}
