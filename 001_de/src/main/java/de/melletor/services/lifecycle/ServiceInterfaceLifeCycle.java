/*
 * Connection checking for a service reached through a separate connection object; the shared
 * lifecycle base does the rest. The check fails early if that object is missing, then runs the
 * service's test, then asks the connection object, not the service, whether it is connected.
 */
package de.melletor.services.lifecycle;

import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;

public class ServiceInterfaceLifeCycle extends ServiceLifeCycleImplBase<ServiceInterface>
{
  private static final long serialVersionUID = 1L;
  
  public ServiceInterfaceLifeCycle(ServiceInterface service, DeoEventDispatcher deoEventDispatcher)
  {
    this(service, deoEventDispatcher, ServiceLifeCycle.DEFAULT_TERMINATION_TIMEOUT_SEC, 
        ServiceLifeCycle.DEFAULT_CONNECTION_TEST_INTERVALL_SEC, false, false);
  }
  
  /**
   * The last flag fills the base's shutdown-on-error slot, which is used when initialization
   * starts without an explicit flag.
   */
  public ServiceInterfaceLifeCycle(ServiceInterface service, DeoEventDispatcher deoEventDispatcher, int terminationTimeoutInSeconds, int connectionTestintervalInSeconds,
                                   boolean initializeAsync, boolean failOnError)
  {
    super(service, deoEventDispatcher, terminationTimeoutInSeconds, connectionTestintervalInSeconds, initializeAsync, failOnError);
  }

  @Override
  public void testConnect() throws ServiceException
  {
    getConnectionStateString().setStringValue("");
    // Checked first because the isConnected call further down dereferences this object.
    if (getService().getConnection() == null)
    {
      setConnectionState(false);
      throw new ServiceException("Service " + getName() + " is not connected, connection object not initialized!");
    }
    
    try
    {
      getService().testConnection();
    }
    catch (ServiceException se)
    {
      setConnectionState(false);
      throw se;
    }
    
    if(!getService().getConnection().isConnected())
    {
      setConnectionState(false);
      throw new ServiceException("Service " + getName() + " is not connected!");
    }
    setConnectionState(true);
  }
}
