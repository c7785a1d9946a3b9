/*
 * Shared lifecycle for external services. It keeps the current state, state text and connection
 * text as observable string values, runs the initializer and terminator tasks, and watches the
 * connection with a timer. Start-up runs ServiceInitializer and then ServiceSubjectInitializer,
 * either inline or on one single-thread executor so that they run in order. Shutdown runs the
 * subject and connection terminators, each on a fresh thread bounded by the termination timeout. A
 * failed periodic check disables the service and reconnects it, either through the service's own
 * reconnect or through a full stop-and-start. Subclasses supply the connection check, testConnect.
 */
package de.melletor.services.lifecycle;

import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoTriggerDescriptor;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.HasSubjects;
import de.melletor.services.base.Reconnectable;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.Subject;
import de.melletor.services.base.internal.ExternalServiceInvocationHandler;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.util.metrics.Metrics;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ServiceLifeCycleImplBase<T extends ExternalService> extends ZComposite implements ServiceLifeCycle
{
  private static final long serialVersionUID = 1L;
  private static final String METRICS_PATH_PREFIX = "esa.";
  
  private final T _service;
  /**
   * Timer listener that calls testConnect on every interval; it is created once and is added or
   * removed by startConnectionTest and stopConnectionTest.
   */
  private final ServiceLifeCycleImplBase<T>.ConnectionTester _connectionTester = new ConnectionTester();
  private final int _terminationTimeoutInSeconds;
  protected Log _logger = LogFactory.getLog(getClass());
  private boolean _initializeAsync;
  private boolean _shutdownOnError;
  private int _connectionTestintervalInSeconds;
  /**
   * Created by each asynchronous initializeConnection and reused by initializeSubjects, so both
   * tasks run on the same single thread in submit order.
   */
  private ExecutorService _initializeThreadExecutor;
  private State _state = State.Disabled;
  private ZString _stateString = new ZString(_state.name());
  private ZString _connectionStateString = new ZString();
  private ZString _stateInformation = new ZString();
  private ZDate _connectionLastUpdatedTime = new ZDate();
  private DeoEventDispatcher _deoEventDispatcher;

  public ServiceLifeCycleImplBase(T service, DeoEventDispatcher deoEventDispatcher, int terminationTimeoutInSeconds, 
      int connectionTestintervalInSeconds, boolean initializeAsync, boolean shutdownOnError)
  {
    super(ZConstantString.getConstant(service.getName()));
    
    _deoEventDispatcher = deoEventDispatcher;
    
    // When the service arrives wrapped in a proxy driven by ExternalServiceInvocationHandler, the
    // wrapped target is stored instead, so lifecycle calls go straight to it and bypass that
    // handler. Any other proxy is kept as given.
    if(Proxy.isProxyClass(service.getClass()) )
    {
      InvocationHandler invocationHandler = Proxy.getInvocationHandler(service);
      if(invocationHandler instanceof ExternalServiceInvocationHandler)
      {
        _service = (T)((ExternalServiceInvocationHandler)invocationHandler).getTarget();
      }
      else
      {
        // a proxy with some other invocation handler: keep it as it is
        _service=service;
      }
    }
    else
    {
      _service = service;
    }
    _terminationTimeoutInSeconds = terminationTimeoutInSeconds;
    _connectionTestintervalInSeconds = connectionTestintervalInSeconds;
    _initializeAsync = initializeAsync;
    _shutdownOnError = shutdownOnError;
  }

  @Override
  public void setState(State state, final String stateInfo)
  {
    // Only a real change is logged and pushed to the state string; the state information is
    // overwritten on every call, even when the state stays the same.
    if (!_state.equals(state))
    {
      _logger.info("setState for service '" + getService().getName() + "' from '" + _state.name() + "' to '" + state.name() + "', state information: '"
          + stateInfo + "'.");
      _state = state;
      _stateString.setStringValue(state.name());
    }
    _stateInformation.setStringValue(stateInfo);
  }
  
  @Override
  public State getState()
  {
    return _state;
  }
  
  @Override
  public void setStateInfo(String stateInfo)
  {
    _stateInformation.setStringValue(stateInfo);
  }
  
  @Override
  public ZString getStateInfo()
  {
    return _stateInformation;
  }
  
  @Override
  public ZString getStateString()
  {
    return _stateString;
  }
  
  @Override
  public ZString getConnectionStateString()
  {
    return _connectionStateString;
  }

  @Override
  public String getName()
  {
    return getService().getName();
  }

  @Override
  public void initializeConnection()
  {
    initializeConnection(_shutdownOnError);
  }
  
  @Override
  public void register()
  {
    ExternalService externalService = getService();
    _logger.info("Register service: "+externalService.getName());
    
    try
    {
      // Duplicate or invalid registrations are logged at debug level and skipped, so calling
      // register twice does not fail.
      _deoEventDispatcher.registerTriggerClass(externalService.getClass(), externalService.getName());
    }
    catch (DuplicateItemException e)
    {
      _logger.debug(e.getMessage());
    }
    catch (DeoConfigException e)
    {
      _logger.debug(e.getMessage());
    }

    if(externalService instanceof HasSubjects)
    {
      List<Subject> subjects = ((HasSubjects)externalService).getSubjectList();
      for(Subject subject : subjects)
      {
        // Subjects are registered one by one, so a subject that cannot be registered does not stop
        // the others.
        if(subject instanceof DeoTriggerDescriptor)
        {
          try
          {
            _deoEventDispatcher.registerTriggerObject((DeoTriggerDescriptor)subject);
          }
          catch (DuplicateItemException e)
          {
            _logger.debug(e.getMessage());
          }
          catch (DeoConfigException e)
          {
            _logger.debug(e.getMessage());
          }
        }
        else
        {
          _logger.debug("Service: "+externalService.getName()+" has a subject which does not implement the interface '"+DeoTrigger.class.getSimpleName()+"', don't register on DeoManager.");
        }
      }
    }
  }

  @Override
  public void initializeConnection(boolean failOnError)
  {
    ServiceInitializer lifeCycleServiceObjectInitializer = new ServiceInitializer(this,_logger,failOnError);
    if (_initializeAsync)
    {
      // Any earlier start-up executor is interrupted and awaited for up to the termination timeout
      // before it is replaced.
      shutdownAndWait(_initializeThreadExecutor, getTerminationTimeoutInSeconds(), true);

      _initializeThreadExecutor = Executors.newSingleThreadExecutor();
      _initializeThreadExecutor.submit(lifeCycleServiceObjectInitializer);
    }
    else
    {
      try
      {
        // Runs on the caller's thread. The exception that ServiceInitializer rethrows is handed to
        // ErrorManager and not passed on, so callers see no failure here.
        lifeCycleServiceObjectInitializer.call();
      }
      catch (Exception e)
      {
        ErrorManager.handleError(e, this);
      }
    }
  }

  /**
   * Null means no executor was ever made, and the call does nothing. Whether the wait timed out is
   * not checked, and an interruption while waiting goes to ErrorManager.
   */
  private void shutdownAndWait(ExecutorService executorService, int timeoutInSeconds, boolean immediatly)
  {
    if (executorService == null)
    {
      return;
    }

    try
    {
      if (immediatly)
      {
        executorService.shutdownNow();
      }
      else
      {
        executorService.shutdown();
      }
      executorService.awaitTermination(timeoutInSeconds, TimeUnit.SECONDS);
    }
    catch (Throwable e)
    {
      ErrorManager.handleError(e, this);
    }
  }

  @Override
  public void terminateConnection()
  {
    //shutdown existing threads ...
    shutdownAndWait(_initializeThreadExecutor, getTerminationTimeoutInSeconds(), true);

    // A fresh thread lets the wait on the terminator be bounded: after the timeout, get throws,
    // the task is cancelled with an interrupt, and the thread is shut down.
    ExecutorService threadExecutor = Executors.newSingleThreadExecutor();
    Future<Object> future = null;
    try
    {
      ServiceTerminator serviceTerminator = new ServiceTerminator(this, _logger);
      future = threadExecutor.submit(serviceTerminator);
      future.get(getTerminationTimeoutInSeconds(), TimeUnit.SECONDS);
    }
    catch (Throwable e)
    {
      future.cancel(true);
      ErrorManager.handleError(e, this);
    }
    finally
    {
      threadExecutor.shutdownNow();
    }
  }

  @Override
  public void startConnectionTest()
  {
    _logger.info(_service.getName() + " start connection tester (interval=" + _connectionTestintervalInSeconds + " seconds).");
    // An interval of zero or less disables the periodic check; the default is 301 seconds.
    if (_connectionTestintervalInSeconds > 0)
    {
      _connectionTester.start(_connectionTestintervalInSeconds);
    }
  }

  @Override
  public void stopConnectionTest()
  {
    _logger.info(_service.getName() + " stop connection tester.");
    if (_connectionTestintervalInSeconds > 0)
    {
      _connectionTester.stop();
    }
  }

  @Override
  public void initializeSubjects()
  {
    initializeSubjects(_shutdownOnError);
  }

  @Override
  public void initializeSubjects(boolean failOnError)
  {
    ServiceSubjectInitializer serviceSubjectInitializer = new ServiceSubjectInitializer(this, _logger, failOnError);

    if (_initializeAsync)
    {
      // Submitted behind the connection task that initializeConnection already queued, so in
      // asynchronous mode initializeConnection must have run first. Because the executor has a
      // single thread, subjects start only after the connection task ends.
      _initializeThreadExecutor.submit(serviceSubjectInitializer);
    }
    else
    {
      try
      {
        serviceSubjectInitializer.call();
      }
      catch (Exception e)
      {
        ErrorManager.handleError(e, this);
      }
    }

    // shutdown the ExecutorService once the submitted tasks are done
    if (_initializeAsync)
    {
      // Uses shutdown, not shutdownNow: tasks already queued still run, but the executor accepts
      // nothing more.
      _initializeThreadExecutor.shutdown();
    }
  }

  @Override
  public void terminateSubjects()
  {
    // shutdown existing threads ...
    shutdownAndWait(_initializeThreadExecutor, getTerminationTimeoutInSeconds(), true);

    ExecutorService threadExecutor = Executors.newSingleThreadExecutor();
    Future<Object> future = null;
    try
    {
      ServiceSubjectTerminator serviceSubjectTerminator = new ServiceSubjectTerminator(this, _logger);
      future = threadExecutor.submit(serviceSubjectTerminator);
      future.get(getTerminationTimeoutInSeconds(), TimeUnit.SECONDS);
    }
    catch (Throwable e)
    {
      future.cancel(true);
      ErrorManager.handleError(e, this);
    }
    finally
    {
      threadExecutor.shutdownNow();
    }
  }

  @Override
  public void reconnect()
  {
    // For example, a service named orders of class OrderService gives orders:OrderService.
    String identifier = _service.getName() + ":" + _service.getClass().getSimpleName();
    _logger.info("Reconnecting " + identifier);
    _stateInformation.setStringValue("");
    if (isReconnectable())
    {
      try
      {
        // The state goes to Initialized with Reconnecting ... as its information. If the reconnect
        // throws, the state stays Initialized, the connection reads Disconnected, and the
        // information records the failure.
        setState(State.Initialized, "Reconnecting ...");
        setConnectionState(false);
        ((Reconnectable) _service).reconnect();
        _logger.info("Reconnected " + identifier);
        setConnectionState(true);
        setStateInfo("");

      }
      catch (ServiceException e)
      {
        setStateInfo("Reconnect failed - " + e.getMessage());
        ErrorManager.handleError(e, this);
      }
    }
    else
    {
      // Without Reconnectable support, everything is torn down in reverse start-up order and
      // rebuilt; the timer listener is removed first and added back last.
      stopConnectionTest();
      terminateSubjects();
      terminateConnection();

      // Passing false keeps a failure during the restart from shutting the process down, whatever
      // the lifecycle's own setting.
      initializeConnection(false);
      initializeSubjects(false);
      startConnectionTest();
      _logger.info("Reconnected " + identifier);
    }
  }

  protected boolean isReconnectable()
  {
    return _service instanceof Reconnectable;

  }

  class ConnectionTester implements TimeEventListener
  {
    private String getTesterName()
    {
      // Builds the listener key, for example OrderService_orders for a service named orders of
      // class OrderService; start and stop must produce the same key.
      return _service.getClass().getSimpleName() + "_" + _service.getName();
    }

    public void stop()
    {
      String name = getTesterName();
      Timer.getDefaultTimer().removeListener(name, this);
    }

    public void start(int intervalInSeconds)
    {
      String name = getTesterName();
      // addListener returns false when the key is already taken, and that case is only logged.
      if (!Timer.getDefaultTimer().addListener(name, intervalInSeconds, this))
      {
        _logger.warn(_service.getName() + " ConnectionTester '" + name + "' is already registered as listener.");
      }
    }

    @Override
    public void timeEventOccured(TimeEvent event)
    {
      // Runs on each timer event. A passing check clears the state information; a failing one
      // disables the service with the error text and then reconnects it at once.
      try
      {
        testConnect();
        setStateInfo("");
      }
      catch (ServiceException e)
      {
        setState(State.Disabled, e.getMessage());
        _logger.error(e.getMessage());

        reconnect();
      }
    }
  }

  @Override
  public int getTerminationTimeoutInSeconds()
  {
    return _terminationTimeoutInSeconds;
  }
  
  @Override
  public boolean updateConnectionState()
  {
    // Cleared before the query, so an exception from isConnected leaves the string empty instead
    // of holding the previous value.
    _connectionStateString.setStringValue("");
    boolean result = getService().isConnected();
    setConnectionState(result);
    return result;
  }

  protected void setConnectionState(boolean connected)
  {
    if (connected)
    {
      _connectionStateString.setStringValue("Connected");
    }
    else
    {
      _connectionStateString.setStringValue("Disconnected");
    }

    // Each call, with either outcome, refreshes the timestamp and publishes the text under the
    // service's metrics path, for example esa.orders.
    _connectionLastUpdatedTime.setTime(System.currentTimeMillis());
    Metrics.set(_connectionStateString.getStringValue(), "state", METRICS_PATH_PREFIX+_service.getName());
  }
  
  @Override
  public T getService()
  {
    return _service;
  }
  
  @Override
  public void setLogger(Log logger)
  {
    _logger=logger;
  }
  
  @Override
  public ZDate getConnectionLastUpdatedTime()
  {
    return _connectionLastUpdatedTime;
  }

  protected DeoEventDispatcher getDeoEventDispatcher()
  {
    return _deoEventDispatcher;
  }
}
