/*
 * Acts as a dynamic-proxy handler that forwards each call to a target external service and records
 * a count and a timing metric per service and method name. Calls whose name belongs to the given
 * interface but not to ExternalService run on a fresh single-thread executor and fail with
 * ExternalServiceTimeoutException after the timeout. All other calls run on the caller's thread. A
 * persistence session is obtained before each call and handed to confirmIfTrue afterwards.
 */
package de.melletor.services.base.internal;

import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ExternalServiceTimeoutException;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.metrics.Metrics;
import de.melletor.util.metrics.TimerMetric;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExternalServiceInvocationHandler implements InvocationHandler
{
	/**
	 * Five minutes: 60 * 5 = 300 seconds.
	 */
	private static final int DEFAULT_TIMEOUT_SECONDS = 60 * 5;
	private final Log _log;
	private final ExternalService _targetExternalService;
	private final int _serviceTimeoutSeconds;
	private final static Method[] ESA_SERVICE_METHOD = ExternalService.class.getMethods();
	private final Method[] _interfaceMethods;

	public ExternalServiceInvocationHandler(ExternalService target, Class<?> interfaceClazz)
	{
		this(target, interfaceClazz, DEFAULT_TIMEOUT_SECONDS);
	}

	public ExternalServiceInvocationHandler(ExternalService target, Class<?> interfaceClazz, int serviceTimeoutSeconds)
	{
		_targetExternalService = target;
		_interfaceMethods = interfaceClazz.getMethods();
		_serviceTimeoutSeconds = serviceTimeoutSeconds;
		_log = LogFactory.getLog(target.getClass());
		// Registers a timing metric and a count metric up front for each interface method name,
		// using the same key pattern that invoke later increments and times.
		for(int i = 0; i< _interfaceMethods.length; i++)
		{
			Metrics.createNumericWithMinMax(new Long(0), "timing", "pac.services." + target.getName() + ".operations." + _interfaceMethods[i].getName());
			Metrics.createNumeric(new Long(0), "count", "pac.services." + target.getName() + ".operations." + _interfaceMethods[i].getName());
		}
	}

	public ExternalService getTarget()
	{
		return _targetExternalService;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
	{
		// Methods are matched by name only, so any overload or same-named method counts. A name
		// that ExternalService declares never runs with the timeout.
		final boolean noEsaServiceMethod = !isInterfaceMethod(method, ESA_SERVICE_METHOD);
		final boolean isInterfaceMethod = isInterfaceMethod(method, _interfaceMethods);
		final boolean runMethodWithTimeout = noEsaServiceMethod && isInterfaceMethod;
		Metrics.increment("count", "pac.services." + _targetExternalService.getName() + ".operations." + method.getName());
		TimerMetric timer = Metrics.startTimer("timing", "pac.services." + _targetExternalService.getName() + ".operations." + method.getName());
		_log.debug("Invoking method '" + method.getName() + "' (timeout='" + _serviceTimeoutSeconds + "', run with timeout: " + runMethodWithTimeout + "), args: " + Arrays.toString(args));
		boolean mySession = ZPersSessionHelper.requireSession();
		if (!mySession) ZPersSessionHelper.checkPoint();
		ExecutorService executor = null;
		Object result = null;
		long startTime = System.currentTimeMillis();
		try
		{
			// A timeout of zero or less turns off the executor path, so even interface methods
			// then run directly.
			if (runMethodWithTimeout && _serviceTimeoutSeconds > 0)
			{
				executor = Executors.newSingleThreadExecutor();
				Future<Object> future = executor.submit(new ExternalServiceInvocationCallable(_targetExternalService, method, args));
				// On timeout, shutdownNow in the finally block interrupts the worker, but a
				// service call that ignores interruption may keep running.
				result = future.get(_serviceTimeoutSeconds, TimeUnit.SECONDS);
			}
			else
			{
				result = method.invoke(_targetExternalService, args);
			}
		}
		catch (InvocationTargetException ite)
		{
			ErrorManager.handleError(ite, this);
			// Unwraps the reflection wrapper so that the proxy's caller sees the exception the
			// service itself threw.
			throw ite.getTargetException();
		}
		catch (TimeoutException te)
		{
			throw new ExternalServiceTimeoutException(te.getMessage(), te);
		}
		catch (ExecutionException ee)
		{
			ErrorManager.handleError(ee, this);
			Throwable cause = ee.getCause();
			// The callable's reflective call wraps service exceptions in InvocationTargetException
			// inside the ExecutionException, so two layers are removed here.
			if (cause instanceof InvocationTargetException)
			{
				throw ((InvocationTargetException)cause).getTargetException();
			}
			else
			{
				throw cause;
			}
		} finally {
			// Stopping the timer, confirming the session and shutting down the executor happen on
			// success and on every exception. After a failure the logged result is still null.
			timer.stop();
			long exectionTime = System.currentTimeMillis() - startTime;
			_log.debug("Method '" + method.getName() + "' returns '" + result + "', execution took: " + exectionTime + " ms.");
			ZPersSessionHelper.confirmIfTrue(mySession);
			if (executor != null)
			{
				executor.shutdownNow();
			}
		}
		return result;
	}

	/**
	 * Returns true if given method is part of the interface methods
	 */
	private boolean isInterfaceMethod(Method method, Method[] methods)
	{
		String methodName = method.getName();
		for(Method esaMethod : methods)
		{
			if (methodName.equals(esaMethod.getName()))
			{
				return true;
			}
		}
		return false;
	}
}
