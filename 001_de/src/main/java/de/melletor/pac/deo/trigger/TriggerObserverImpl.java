/*
 * Dispatches a trigger event to the DEO wiring linked to it. eventOccurred gates on the up flag,
 * then execute applies decorator binding parameters, looks up the wiring in the DeoManager's
 * wiring set and hands it to a new DeoWiringExecutor, recording a count and a timer metric. A
 * trigger without a wiring yields an empty map. The run counter and the up flag are shared between
 * event threads and shutdown, which blocks until the counter is zero; start reopens the gate.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.execute.DeoWiringExecutor;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.deo.wiring.DeoWiringSet;
import de.melletor.util.metrics.Metrics;
import de.melletor.util.metrics.TimerMetric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Counts running executions so shutdown can refuse new events and wait for the running ones.
 */
class TriggerObserverImpl implements TriggerObserverInternal
{
  private       Log _logger     = LogFactory.getLog( this.getClass());;
  private DeoManager      _deoManager;
  /**
   * Number of eventOccurred calls in progress, including ones about to be refused; it is also the
   * monitor for shutdown's wait and for the notifyAll after each event.
   */
  private AtomicInteger _runCounter = new AtomicInteger( 0);
  private AtomicBoolean _up         = new AtomicBoolean( true);

  public TriggerObserverImpl(DeoManager deoManager)
  {
    this._deoManager = deoManager;
  }

  public Map<String, Object> eventOccurred( Trigger trigger, List<BindingParameter> runtimeParameterList)
    throws DeoExecutionException
  {
    this._runCounter.incrementAndGet();
    try
    {
      // Events are refused once shutdown has begun, until start is called again. The count is
      // raised before this check, so shutdown waits for every event that passes it.
      if ((!this._up.get()))
        throw new DeoExecutionException( "Trigger observer is already down!");
      
      return execute( trigger, runtimeParameterList);
    }
    finally
    {
      this._runCounter.decrementAndGet();
      // Wakes shutdown after every event so it rechecks the count instead of waiting out its
      // timeout.
      synchronized (this._runCounter)
      {
        this._runCounter.notifyAll();
      }
    }
  }

  public void shutdown()
  {
    _logger.info( "Shutdown Trigger Observer ...");
    // Marked down before waiting, so no new event starts while executions already running finish.
    this._up.set( false);
    // Each wait is bounded to 60000 ms, and the loop repeats until the count reaches zero.
    while (this._runCounter.get() > 0)
    {
      _logger.debug( "Waiting until DEO executions are completed, current active DEO executions = " + this._runCounter.get());
      synchronized (this._runCounter)
      {
        try
        {
          this._runCounter.wait( 60000);
        }
        catch (InterruptedException e)
        {
        }
      }
    }
  }

  public void start()
  {
    _logger.info( "Start Trigger Observer ...");
    this._up.set( true);
  }  

  private Map<String, Object> execute( Trigger trigger, List<BindingParameter> runtimeParameterList)
    throws DeoExecutionException
  {
    if (this._logger.isDebugEnabled())
    {
      this._logger.debug( "TRIGGER OCCURED: " + trigger + "\n" 
                          + "Context: " + runtimeParameterList);
    }
    else
    {
      this._logger.info( "TRIGGER OCCURED: " + trigger);
    }

    TriggerProvider provider = trigger.getProvider();
    // The dot-joined path is the metric name suffix and is passed to the executor, e.g. ids p, c
    // and t give "p.c.t"; unlike toString, this needs a non-null provider.
    String triggerPath = provider.getId() + "." + trigger.getCategory().getId() + "." + trigger.getId();
    
    // Counted for every accepted event, whether or not a wiring is linked.
    Metrics.increment( "count", "pac.deo.triggers." + triggerPath);

    DeoWiringSet deoWiringSet = this._deoManager.getDeoResourceHandler().getDeoWiringSet();

    // Runs before the wiring lookup, so decorators are applied even when no wiring is linked to
    // the trigger.
    this.addTriggerDecoratorBindingParameters( trigger, runtimeParameterList);
    DeoWiring wiring = deoWiringSet.getDeoWiring( trigger);
    if (wiring != null)
    {
      TimerMetric timer = Metrics.startTimer( "timing", "pac.deo.triggers." + triggerPath);
      
      this._logger.debug( " - DeoWiring " + wiring.getId() + " linked to the received trigger[" + trigger + "]");
      try
      {
        DeoWiringExecutor deoWiringExecutor = new DeoWiringExecutor( this._deoManager, triggerPath);
        return deoWiringExecutor.executeDeoWiring( trigger, wiring, runtimeParameterList);
      }
      catch (Throwable e)
      {
        // Any failure, including unchecked errors, is logged and rethrown as DeoExecutionException
        // with the original as its cause.
        this._logger.error( " - DeoWiring " + wiring.getId() + " execution failed with: " + e.getMessage());
        throw new DeoExecutionException( "DeoWiring " + wiring.getId() + " execution failed with: " + e.getMessage(), e);
      }
      finally
      {
        // The timer is stopped on success and failure alike.
        timer.stop();
      }
    }
    else
    {
      this._logger.debug( " - No deo linked to the received trigger[" + trigger + "]!");
    }

    // No wiring gives an empty map, not null.
    return new HashMap<String, Object>();
  }

  public boolean isTrigger2ExecuteWired( Trigger trigger)
  {
    DeoWiringSet deoWiringSet = this._deoManager.getDeoResourceHandler().getDeoWiringSet();
    DeoWiring wiring = deoWiringSet.getDeoWiring( trigger);
    // True only when the trigger has a wiring and at least one of its DEO references is flagged
    // execute; a wiring with no references gives false.
    if (wiring != null)
    {
      for ( DeoReference deoRef : wiring.getDeoReferences())
        if (deoRef.isExecute())
          return true;
    }
    return false;
  }
  
  public void addTriggerDecoratorBindingParameters( Trigger trigger, List<BindingParameter> runtimeBindingParameters)
  {
    BindingParameterListDecorator bindingParameterListDecorator = new BindingParameterListDecorator( runtimeBindingParameters);
    
    // The provider's concrete class selects the decorators, and each one is called in list order
    // with the same wrapper around the caller's list.
    List<TriggerDecorator<TriggerProvider>> triggerDecoratorList = this._deoManager.getTriggerDecorator( trigger.getProvider().getClass());

    for ( TriggerDecorator<TriggerProvider> triggerDeocrator : triggerDecoratorList)
    {
      triggerDeocrator.addTriggerBindingParameter( trigger.getProvider(), trigger, bindingParameterListDecorator);
    }
  }
}
