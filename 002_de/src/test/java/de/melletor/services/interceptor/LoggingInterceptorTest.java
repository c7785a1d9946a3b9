/*
 * Wires an EventServiceImpl with one echo operation through ServiceInterceptorInjector and a
 * LoggingInterceptorFactory. It captures what the log4j logger "fwCallLog" emits through an
 * in-memory appender. It then checks that a single call gives exactly one INFO line, holding both
 * the request and the reply. The system property and the appender are undone in a finally block,
 * so later tests see neither.
 */
package de.melletor.services.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.aop.ServiceInterceptorInjector;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.event.EventServiceImpl;
import de.melletor.zutil.ZProperties;

/**
 * The logging interceptor put in by the interceptor injector logs a call with its request and reply.
 * It lives in 002_de because only here commons-logging reaches log4j as in the PAC; on 001_de's test
 * class path it goes to slf4j without a binding and logs nothing.
 */
public class LoggingInterceptorTest
{
	@Test
	public void injectedLoggingInterceptorLogsACall() throws Exception
	{
		EventServiceImpl service = new EventServiceImpl("fwLog");
		EchoOperation operation = new EchoOperation();
		operation.setTimeout(1000);
		service.addOperation(operation);
		// Must be in place before injector.initialize runs; its value is the service's name
		// "fwLog".
		System.setProperty("ServiceInterceptorInjector.Operation.fwCallLog.Services", "fwLog");
		// Keeps level and rendered message of each event, e.g. "INFO " plus the message; a
		// copy-on-write list accepts adds from whichever thread logs.
		final List<String> logged = new CopyOnWriteArrayList<String>();
		AppenderSkeleton appender = new AppenderSkeleton()
		{
			@Override
			protected void append(LoggingEvent event)
			{
				logged.add(event.getLevel() + " " + event.getRenderedMessage());
			}

			public void close()
			{
			}

			public boolean requiresLayout()
			{
				return false;
			}
		};
		Logger logger = Logger.getLogger("fwCallLog");
		// INFO lets the expected INFO line through, whatever level the logger had before.
		logger.setLevel(Level.INFO);
		logger.addAppender(appender);
		try
		{
			ServiceInterceptorInjector injector = new ServiceInterceptorInjector();
			injector.addService(service);
			injector.addOperationInterceptorFactory(new LoggingInterceptorFactory("fwCallLog"));
			injector.initialize();
			ZKeyedList<ZString> params = new ZKeyedList<ZString>(ZConstantString.getConstant("params"));
			params.put(new ZString(ZConstantString.getConstant("value"), "lot42"));
			// The parameter "value" = "lot42" is what the assertions look for in the request and,
			// prefixed with "ok ", in the reply.
			operation.startOperation(params);
		}
		finally
		{
			logger.removeAppender(appender);
			System.clearProperty("ServiceInterceptorInjector.Operation.fwCallLog.Services");
		}
		// Checked after the appender is removed; the whole list serves as the failure message, so
		// any extra lines are shown.
		assertEquals(logged.toString(), 1, logged.size());
		String call = logged.get(0);
		// "(?s)" lets "." cross line breaks, so the request with ">lot42<" must come before the
		// reply with ">ok lot42<" however the message is split over lines.
		assertTrue(call, call.startsWith("INFO ") && call.contains("\"fwLog_") && call.contains("_echo\"")
				&& call.matches("(?s).*\"Request\".*>lot42<.*\"Reply\".*>ok lot42<.*"));
	}

	/** Answers the value it is called with. */
	static class EchoOperation extends ServiceOperationImpl
	{
		private static final long serialVersionUID = 1L;

		EchoOperation()
		{
			super("echo");
		}

		@Override
		protected ZListModel operate(ZListModel params) throws ServiceException
		{
			ZKeyedList<ZString> result = new ZKeyedList<ZString>(ZConstantString.getConstant("result"));
			// With "value" = "lot42" the answer is "ok lot42"; a missing value falls back to the
			// null default and gives "ok null".
			result.put(new ZString(ZConstantString.getConstant("Answer"), "ok " + new ZProperties(params).getString("value", null)));
			return result;
		}

		@Override
		protected ServiceOperationResult createOperationResult(ZListModel result)
		{
			// Reports success whatever the result holds.
			return new ServiceOperationResultImpl(result)
			{
				private static final long serialVersionUID = 1L;

				@Override
				public boolean isSuccessFul()
				{
					return true;
				}
			};
		}
	}
}
