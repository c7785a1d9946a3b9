/*
 * Runs the outbound half of a service start-up as a task that can be called directly or submitted
 * to an executor. It moves the lifecycle from InitializingOutbound to OutboundInitialized around
 * the service's own initialize call, then records the connection state. Any failure leaves the
 * lifecycle Disabled, may stop the whole process, and is rethrown as a ServiceException.
 */
package de.melletor.services.lifecycle;

import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exithandler.ExitHandler;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;

public class ServiceInitializer implements Callable<Object>
{
  private Log _logger;
  private ServiceLifeCycle _serviceLifeCycle;
  private ExternalService _service;
  private boolean _shutDownOnError;
  
  public ServiceInitializer(ServiceLifeCycle serviceLifeCycle, Log logger, boolean shutDownOnError)
  {
    _serviceLifeCycle = serviceLifeCycle;
    _shutDownOnError = shutDownOnError;
    _service = serviceLifeCycle.getService();
    _logger = logger;
  }

  @Override
  public Object call() throws Exception
  {
    // The flag from requireSession goes to confirmIfTrue in the finally block, so that step runs
    // on success and on failure alike.
    boolean mySession = ZPersSessionHelper.requireSession();
    try
    {
      _logger.info(_service.getName()+" initialize ...");
      _serviceLifeCycle.setState(ServiceLifeCycle.State.InitializingOutbound, "");
      _service.initialize();
      _logger.info(_service.getName()+" initialized successful.");
      _serviceLifeCycle.setState(ServiceLifeCycle.State.OutboundInitialized, "");
      _serviceLifeCycle.updateConnectionState();
    }
    catch (Throwable e)
    {
      ErrorManager.handleError(e, this);
      _logger.error(_service.getName() + " initialization failed with: " + e.getMessage() + "|" + e);
      // ServiceSubjectInitializer only proceeds from OutboundInitialized, so Disabled here makes
      // it skip all subjects afterwards.
      _serviceLifeCycle.setState(ServiceLifeCycle.State.Disabled, e.getMessage());
      
      if ( _shutDownOnError )
      {
        ExitHandler.shutdown(true, "Initialize service '"+ _service.getName()+"' failed with error '" + e.getMessage()+"', shutdown on error is set to 'true' --> shut down pac!");
      }
      
      throw new ServiceException(e.getMessage(),e);
    }
    finally
    {
      ZPersSessionHelper.confirmIfTrue(mySession);
    }
    
    return null;
  }
  
}
