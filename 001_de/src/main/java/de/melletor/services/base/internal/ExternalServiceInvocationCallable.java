/*
 * Calls one method on an external service by reflection, as a task an executor can run. When the
 * service supplies an argument serializer, the serialized request is logged at debug level before
 * the call and the serialized response after it. The serializer is fetched once, in the
 * constructor, and reused by call.
 */
package de.melletor.services.base.internal;

import de.melletor.services.base.ExternalService;
import de.melletor.services.base.serialize.MethodArgumentSerializer;
import de.melletor.services.base.serialize.ProvidesMethodArgumentSerializer;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ExternalServiceInvocationCallable implements Callable<Object>
{
	private Log _logger = LogFactory.getLog(getClass());
	private final Method _method;
	private final Object[] _args;
	private final ExternalService _service;
	private MethodArgumentSerializer _methodArgumentSerializer;
	
	public ExternalServiceInvocationCallable(ExternalService service, Method method, Object[] args)
	{
		_service = service;
		_method = method;
		_args = args;
		// The serializer stays null for services that do not implement
		// ProvidesMethodArgumentSerializer, and that turns off both logging steps in call.
		if (_service instanceof ProvidesMethodArgumentSerializer)
			_methodArgumentSerializer = ((ProvidesMethodArgumentSerializer)_service).getMethodArgumentSerializer();
	}
	
	@Override
	public Object call() throws Exception
	{
		if (_methodArgumentSerializer != null)
		{
			// Serializing runs whenever a serializer exists, even if debug logging is off, so a
			// serializer failure stops the call before the service is reached.
			byte[] requestArguments = _methodArgumentSerializer.serializeRequest(_method, _args);
			_logger.debug(">>> Request call " + _service.getName() + ":" + _service.getClass().getSimpleName() + "." + _method.getName() + " with argument(s): " + new String(requestArguments, _methodArgumentSerializer.getEncoding()));
		}
		// An exception thrown by the service arrives wrapped in InvocationTargetException, and the
		// executor running this task wraps that again in ExecutionException.
		Object response = _method.invoke(_service, _args);
		if (_methodArgumentSerializer != null)
		{
			byte[] responseArguments = _methodArgumentSerializer.serializeResponse(_method, response);
			_logger.debug("<<< Response from " + _service.getName() + ":" + _service.getClass().getSimpleName() + "." + _method.getName() + ": " + new String(responseArguments, _methodArgumentSerializer.getEncoding()));
		}
		return response;
	} 

}
