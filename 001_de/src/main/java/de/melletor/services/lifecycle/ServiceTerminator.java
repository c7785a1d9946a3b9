/*
 * Shuts down one service as a Callable task that returns null on success and throws
 * ServiceException on failure. The service is taken from the life cycle once, in the constructor.
 * call() sets the life cycle to TerminatingOutbound, calls terminate, and then sets it to
 * Disabled. A persistence session is required for the whole step, and its flag is passed to
 * confirmIfTrue in finally, whether or not termination succeeded.
 */
package de.melletor.services.lifecycle;

import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;

public class ServiceTerminator implements Callable<Object>
{
	private Log _logger;
	private ServiceLifeCycle _serviceLifeCycle;
	private ExternalService _service;

	public ServiceTerminator(ServiceLifeCycle serviceLifeCycle, Log logger)
	{
		_serviceLifeCycle = serviceLifeCycle;
		_service = serviceLifeCycle.getService();
		_logger = logger;
	}

	@Override
	public Object call() throws Exception
	{
		boolean mySession = ZPersSessionHelper.requireSession();

		try
		{
			_logger.info(_service.getName() + " terminate ...");
			_serviceLifeCycle.setState(ServiceLifeCycle.State.TerminatingOutbound, "");
			_service.terminate();
			_logger.info(_service.getName() + " terminated successful.");
			_serviceLifeCycle.setState(ServiceLifeCycle.State.Disabled, "");
		}
		catch (Throwable e)
		{
			// The state becomes Disabled even on failure, with the exception message as the
			// reason. The error is then reported, logged and rethrown wrapped.
			_serviceLifeCycle.setState(ServiceLifeCycle.State.Disabled, e.getMessage());
			ErrorManager.handleError(e, this);
			_logger.error(_service.getName() + " termination failed with: " + e.getMessage() + "|" + e);
			throw new ServiceException(e.getMessage(), e);
		}
		finally
		{
			ZPersSessionHelper.confirmIfTrue(mySession);
		}

		return null;

	}
}
