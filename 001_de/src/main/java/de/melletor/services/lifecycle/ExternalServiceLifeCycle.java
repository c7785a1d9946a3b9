/*
 * Connection checking for a plain external service. The shared lifecycle base handles state,
 * timers and reconnects, and this class supplies only the check, which asks the service itself
 * whether it is connected.
 */
package de.melletor.services.lifecycle;

import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;

public class ExternalServiceLifeCycle extends ServiceLifeCycleImplBase<ExternalService>
{
  private static final long serialVersionUID = 1L;

  public ExternalServiceLifeCycle(ExternalService service, DeoEventDispatcher deoEventDispatcher)
  {
    this(service, deoEventDispatcher, ServiceLifeCycle.DEFAULT_TERMINATION_TIMEOUT_SEC, ServiceLifeCycle.DEFAULT_CONNECTION_TEST_INTERVALL_SEC, false, false);
  }
  
  public ExternalServiceLifeCycle(ExternalService service, DeoEventDispatcher deoEventDispatcher, int terminationTimeoutInSeconds, 
      int connectionTestintervalInSeconds, boolean initializeAsync, boolean shutdownOnError)
  {
    super(service, deoEventDispatcher, terminationTimeoutInSeconds, connectionTestintervalInSeconds, initializeAsync, shutdownOnError);
  }

  @Override
  public void testConnect() throws ServiceException
  {
    // Cleared first, so a runtime exception (which is not caught below) leaves the connection
    // state empty instead of holding a stale value.
    getConnectionStateString().setStringValue("");
    try
    {
      getService().testConnection();
    }
    catch (ServiceException se)
    {
      setConnectionState(false);
      throw se;
    }

    // Reached only when testConnection did not throw; both must pass before Connected is recorded.
    if (!getService().isConnected())
    {
      setConnectionState(false);
      throw new ServiceException("Service " + getName() + " is not connected!");
    }
    setConnectionState(true);
  }
}
