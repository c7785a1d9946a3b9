/*
 * Runs the inbound half of a service start-up: once the connection part has reached
 * OutboundInitialized, it initializes each of the service's subjects in list order. A subject that
 * fails is reported and skipped, optionally shutting the process down, and the loop goes on.
 * Whenever the loop is entered, the lifecycle ends in Initialized, carrying the last recorded
 * error as its state information.
 */
package de.melletor.services.lifecycle;

import de.melletor.services.base.ExternalService;
import de.melletor.services.base.HasSubjects;
import de.melletor.services.base.Subject;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exithandler.ExitHandler;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;

public class ServiceSubjectInitializer implements Callable<Object>
{
  private final Log _logger;
  private ServiceLifeCycle _serviceLifeCycle;
  private ExternalService _service;
  private boolean _shutDownOnError;

  public ServiceSubjectInitializer(ServiceLifeCycle serviceLifeCycle, Log logger, boolean shutDownOnError)
  {
    _serviceLifeCycle = serviceLifeCycle;
    _shutDownOnError = shutDownOnError;
    _service = serviceLifeCycle.getService();
    _logger = logger;
  }

  @Override
  public Object call() throws Exception
  {
    boolean mySession = ZPersSessionHelper.requireSession();

    // Any other state, such as Disabled after a failed connection start-up, skips all subjects and
    // leaves the state unchanged; the session is still confirmed on this early return.
    if (_serviceLifeCycle.getState() != ServiceLifeCycle.State.OutboundInitialized)
    {
      try{
      _logger.warn(_service.getName() + " subjects will not be initialized, because service is not in required condition: "
          + ServiceLifeCycle.State.OutboundInitialized + ".");
      return null;
      }
      finally{
        ZPersSessionHelper.confirmIfTrue(mySession);
      }
    }

    try
    {
      _serviceLifeCycle.setState(ServiceLifeCycle.State.InitializingInbound, "");
      ExternalService externalService = _service;
      // now initializing subject(s), if any ...
      List<Subject> subjects = new ArrayList<>();

      // A service that is not HasSubjects runs the loop over an empty list and goes straight to
      // Initialized.
      if (externalService instanceof HasSubjects)
      {
        subjects.addAll(((HasSubjects)externalService).getSubjectList());
      }

      for (Subject subject : subjects)
      {
        try
        {
          _logger.info(_service.getName() + " initialize subject " + subject.getName() + " ...");
          subject.initialize();
          _logger.info(_service.getName() + " initialized subject " + subject.getName() + " successful.");
        }
        catch (Throwable e)
        {
          ErrorManager.handleError(e, this);
          // The state stays InitializingInbound and only its information changes to the error
          // text, which the finally block carries into Initialized.
          _serviceLifeCycle.setState(ServiceLifeCycle.State.InitializingInbound, e.getMessage());
          _logger.error(_service.getName() + " initialize subject " + subject.getName() + " failed with: " + e.getMessage() + "|" + e);
          // With the flag false, the failure is only reported and the next subject is tried.
          if (_shutDownOnError)
          {
            ExitHandler.shutdown(true, "Initialize service '" + _service.getName() + "' subject '" + subject.getName()
                + "' failed with error '" + e.getMessage() + "', shutdown on error is set to 'true' --> shut down pac!");
          }
        }
      }

    }
    finally
    {
      // set state to Initialized in any case, keeping the current state information
      _serviceLifeCycle.setState(ServiceLifeCycle.State.Initialized, _serviceLifeCycle.getStateInfo().getStringValue());

      ZPersSessionHelper.confirmIfTrue(mySession);
    }
    return null;
  }
}
