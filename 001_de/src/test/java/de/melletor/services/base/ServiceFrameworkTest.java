/*
 * Tests the service base classes through small test doubles. TestService has a connection that
 * does nothing; its testConnect throws while _connected is false, and reconnect releases a latch.
 * TestOperation counts its calls, records each "value" parameter, then sleeps or fails.
 * TestSubject notifies its listener in the caller's thread. The interceptor tests set system
 * properties before ServiceInterceptorInjector.initialize reads them. The @After method removes
 * each of those settings and the user.home override, so no test sees another's settings. params
 * builds the one-entry parameter list that every operation here reads.
 */
package de.melletor.services.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.aop.ScopeInterceptorFactory;
import de.melletor.services.aop.ServiceInterceptorInjector;
import de.melletor.services.aop.SpoolFileInterceptor;
import de.melletor.services.aop.SpoolFileInterceptorFactory;
import de.melletor.services.base.internal.ExternalServiceInvocationHandler;
import de.melletor.services.interceptor.Subject2ScopeInterceptorFactory;
import de.melletor.services.lifecycle.ServiceInterfaceLifeCycle;
import de.melletor.util.PropertyHelper;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zutil.ZProperties;

/**
 * The service framework: operation timeout and retry, the proxy timeout, the connection tester, the
 * spool file, scope and subject-to-scope interceptors put in by the interceptor injector, and the
 * replay of recorded answers.
 */
public class ServiceFrameworkTest
{
	/**
	 * A fresh folder for each test, used as the spool directory, as user.home and as the directory
	 * of recorded replies.
	 */
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	/**
	 * Removes every system property that any test here sets.
	 */
	@After
	public void clearInterceptorSettings()
	{
		System.clearProperty("ServiceInterceptorInjector.Operation.SpoolFileInterceptor.Services");
		System.clearProperty("SpoolFileInterceptor.fwSpool.WorkingDirectory");
		System.clearProperty("ServiceInterceptorInjector.Subject.fwToScope.Services");
		System.clearProperty("fwToScope.fwScope.lot");
		System.clearProperty("fwToScope.fwScope.lot.Param1");
		System.clearProperty("ServiceInterceptorInjector.Operation.ScopeInterceptor.Services");
		// the system property user.home stands behind the table again
		PropertyHelper.getProperties().remove("user.home");
	}

	@Test
	public void timedOutOperationIsRetriedThenFailsWithServiceTimeoutException() throws Exception
	{
		// Each attempt sleeps 500 ms against a 100 ms timeout, so every attempt times out.
		TestService service = new TestService("fwRetry");
		TestOperation operation = new TestOperation("slowOperation", 500);
		operation.setTimeout(100);
		operation.setMaxRetry(3);
		service.addOperation(operation);
		try
		{
			operation.startOperation(params("x"));
			fail("timeout expected");
		}
		catch (ServiceTimeoutException e)
		{
			// A maximum retry of 3 gives three calls in all, so the setting counts every attempt,
			// not just the repeats.
			assertEquals(3, operation._calls.get());
		}

		// a failing operation is not retried
		TestOperation failing = new TestOperation("failingOperation", -1);
		// A negative sleep makes operate throw on every call. The ServiceException is reported as
		// ServiceOperationFailedException.
		failing.setMaxRetry(3);
		failing.setTimeout(1000);
		service.addOperation(failing);
		try
		{
			failing.startOperation(params("x"));
			fail("failure expected");
		}
		catch (ServiceOperationFailedException e)
		{
			assertEquals(1, failing._calls.get());
		}
	}

	@Test
	public void proxyTimesOutACallOfTheServiceInterface() throws Exception
	{
		SlowServiceImpl target = new SlowServiceImpl();
		// The limit of 1 given to the handler lets a call with no sleep through, while a 3000 ms
		// sleep goes past it.
		SlowService proxy = (SlowService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SlowService.class },
				new ExternalServiceInvocationHandler(target, SlowService.class, 1));
		assertEquals("fast", proxy.call(0));
		try
		{
			// The proxy gives up with ExternalServiceTimeoutException rather than waiting for the
			// slow call.
			proxy.call(3000);
			fail("timeout expected");
		}
		catch (ExternalServiceTimeoutException e)
		{
			// expected
		}
	}

	@Test
	public void connectionTesterReconnectsALostConnection() throws Exception
	{
		TestService service = new TestService("fwReconnect");
		// Starts disconnected, so the first connection test throws and the tester must call
		// reconnect.
		service._connected = false;
		ServiceInterfaceLifeCycle lifeCycle = new ServiceInterfaceLifeCycle(service, null, 5, 1, false, false);
		// The test interval is 1 second here, and the latch below waits up to 5 s for the
		// reconnect.
		lifeCycle.startConnectionTest();
		try
		{
			assertTrue("reconnect expected", service._reconnected.await(5, TimeUnit.SECONDS));
		}
		finally
		{
			// Stopped in finally so the tester's thread does not outlive the test.
			lifeCycle.stopConnectionTest();
		}
	}

	@Test
	public void connectionTesterWaitsForALongInterval() throws Exception
	{
		TestService service = new TestService("fwLongInterval");
		service._connected = false;
		// 30 days
		ServiceInterfaceLifeCycle lifeCycle = new ServiceInterfaceLifeCycle(service, null, 5, 30 * 24 * 3600, false, false);
		lifeCycle.startConnectionTest();
		try
		{
			// 30 days is 2,592,000 seconds; in milliseconds that is more than an int holds. The
			// assertion fails if the delay comes out shorter and a test runs within 2 s.
			assertFalse("no test before the interval", service._reconnected.await(2, TimeUnit.SECONDS));
		}
		finally
		{
			lifeCycle.stopConnectionTest();
		}
	}

	@Test
	public void injectedSpoolFileInterceptorResendsTheParametersOfAFailedCall() throws Exception
	{
		TestService service = new TestService("fwSpool");
		TestOperation operation = new TestOperation("spooledOperation", 0);
		// A maximum of 1 attempt means the failed call is not repeated, so exactly one spool file
		// is written.
		operation.setTimeout(1000);
		operation.setMaxRetry(1);
		service.addOperation(operation);
		// the injector gives the service's operations a spool file interceptor, as configured
		System.setProperty("ServiceInterceptorInjector.Operation.SpoolFileInterceptor.Services", "fwSp.*");
		// The working-directory key carries the service name, and the pattern "fwSp.*" above
		// matches "fwSpool".
		System.setProperty("SpoolFileInterceptor.fwSpool.WorkingDirectory", _folder.getRoot().getAbsolutePath());
		ServiceInterceptorInjector injector = new ServiceInterceptorInjector();
		injector.addService(service);
		injector.addOperationInterceptorFactory(new SpoolFileInterceptorFactory());
		// The service and the factory must be added before initialize; only then does the
		// operation have its interceptor.
		injector.initialize();
		assertEquals(1, operation.getInterceptors().size());
		// The store directory is where the interceptor keeps the parameters of a failed call.
		File storeDir = new File(((SpoolFileInterceptor) operation.getInterceptors().get(0)).getStoreDir(operation));

		// Only the next call fails, because operate clears the flag when it throws.
		operation._failNext = true;
		try
		{
			operation.startOperation(params("first"));
			fail("failure expected");
		}
		catch (ServiceOperationFailedException e)
		{
			// The failed call's parameters are now one file in the store directory.
			assertEquals(1, storeDir.listFiles(File::isFile).length);
		}

		// the next call first sends the spooled parameters again, then its own; both are kept under "save"
		Thread.sleep(5);
		// The spooled call is sent first, so "first" is recorded before "second". The failed call
		// recorded nothing, because operate throws before it adds a value.
		operation.startOperation(params("second"));
		assertEquals(Arrays.asList("first", "second"), operation._values);
		// After the resend the store directory holds no files, and both calls sit under "save".
		assertEquals(0, storeDir.listFiles(File::isFile).length);
		assertEquals(2, new File(storeDir, "save").listFiles().length);
	}

	@Test
	public void injectedScopeInterceptorPublishesTheFileCountsOfTheServiceAfterACall() throws Exception
	{
		TestService service = new TestService("fwCount");
		TestOperation operation = new TestOperation("countedOperation", 0);
		service.addOperation(operation);
		// the interceptor counts in dat/fwCount below the user.home of the properties
		PropertyHelper.getProperties().setProperty("user.home", _folder.getRoot().getAbsolutePath());
		System.setProperty("ServiceInterceptorInjector.Operation.ScopeInterceptor.Services", "fwCount");
		ServiceInterceptorInjector injector = new ServiceInterceptorInjector();
		injector.addService(service);
		injector.addOperationInterceptorFactory(new ScopeInterceptorFactory());
		injector.initialize();
		// The counts are published in the "tibco" scope control, under services and then the
		// service's name.
		ValueCompound counts = (ValueCompound) ((ValueCompound) ScopeControl.getScopeControl("tibco", null).getRoot()
				.getProgramTree().get("services")).get("fwCount");
		// Before any call nothing has been counted.
		assertEquals(0, ((ValueLong) counts.get("SavedFiles")).get());

		File serviceDir = new File(_folder.getRoot(), "dat/fwCount");
		// createNewFile throws if the failed or save directory is missing, so these lines also
		// require both directories to exist after initialize.
		assertTrue(new File(serviceDir, "failed/1_countedOperation.xml").createNewFile());
		assertTrue(new File(serviceDir, "save/2_countedOperation.xml").createNewFile());
		assertTrue(new File(serviceDir, "save/3_countedOperation.xml").createNewFile());
		operation.startOperation(params("x"));
		// The counts are refreshed by the call: one file under failed and two under save.
		assertEquals(1, ((ValueLong) counts.get("FailedFiles")).get());
		assertEquals(2, ((ValueLong) counts.get("SavedFiles")).get());
	}

	@Test
	public void injectedSubject2ScopeInterceptorPublishesTheValuesOfACall() throws Exception
	{
		TestService service = new TestService("fwScope");
		TestSubject subject = new TestSubject("lot");
		service.addSubject(subject);
		// The subject interceptor is configured under the factory's prefix "fwToScope"; this maps
		// the service fwScope's subject "lot" to Lot in the scope control fwScopeControl.
		System.setProperty("ServiceInterceptorInjector.Subject.fwToScope.Services", "fwScope");
		System.setProperty("fwToScope.fwScope.lot", "fwScopeControl.Lot");
		// "Id, value" links the scope field Id to the parameter named value, so firing value
		// "lot42" sets Id to "lot42".
		System.setProperty("fwToScope.fwScope.lot.Param1", "Id, value");
		ServiceInterceptorInjector injector = new ServiceInterceptorInjector();
		injector.addService(service);
		injector.addSubjectInterceptorFactory(new Subject2ScopeInterceptorFactory("fwToScope"));
		injector.initialize();
		ValueCompound lot = (ValueCompound) ScopeControl.getScopeControl("fwScopeControl", null).getRoot().getProgramTree().get("Lot");
		// Before any notification the field holds an empty string.
		assertEquals("", ((ValueString) lot.get("Id")).get());

		// The listener is synchronous, so the interceptor has written the field by the time fire
		// returns.
		subject.fire(params("lot42"));
		assertEquals("lot42", ((ValueString) lot.get("Id")).get());
	}

	@Test
	public void simulationRecorderReplaysTheRecordedAnswerOfARequest() throws Exception
	{
		File replies = _folder.newFolder("replies");
		// The reply file is named after the operation. Each entry pairs a Request with the Reply
		// given when the request's value matches.
		Files.write(new File(replies, "replayOperation.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<List name=\"replies\">\n"
				+ "  <Map name=\"001_first\">\n"
				+ "    <Map name=\"Request\"><String name=\"value\">first</String></Map>\n"
				+ "    <Map name=\"Reply\"><String name=\"Answer\">one</String></Map>\n"
				+ "  </Map>\n"
				+ "  <Map name=\"002_second\">\n"
				+ "    <Map name=\"Request\"><String name=\"value\">second</String></Map>\n"
				+ "    <Map name=\"Reply\"><String name=\"Answer\">two</String></Map>\n"
				+ "  </Map>\n"
				+ "</List>\n").getBytes());
		TestService service = new TestService("fwReplay");
		TestOperation operation = new TestOperation("replayOperation", 0);
		service.addOperation(operation);
		TestSimulationRecorder recorder = new TestSimulationRecorder();
		recorder.setBaseUrl(replies.toURI().toString());
		service.setTestRecorder(recorder);

		// The request value "second" matches the second entry, so its Reply with Answer "two" is
		// returned.
		ServiceOperationResult result = operation.startOperation(params("second"));
		assertEquals("two", ((ServiceOperationImpl.ServiceOperationResultImpl) result).getZProperties().getString("Answer", null));
		// The answer came from the recording, so operate was never called.
		assertEquals(0, operation._calls.get());
		try
		{
			// No entry has the value "third", so the recorder throws and the real operation is
			// still not called.
			operation.startOperation(params("third"));
			fail("no recorded answer expected");
		}
		catch (TestRecorderException e)
		{
			assertEquals(0, operation._calls.get());
		}
	}

	@Test
	public void simulationRecorderPutsACapturedValueIntoATopLevelReply() throws Exception
	{
		File replies = _folder.newFolder("replies");
		// ${var_value} in the Request captures the call's value, and the same variable in this
		// entry's top-level Answer is replaced by it. "lot42" therefore comes back as Answer
		// "lot42".
		Files.write(new File(replies, "replayOperation.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<List name=\"replies\">\n"
				+ "  <Map name=\"001_echo\">\n"
				+ "    <Map name=\"Request\"><String name=\"value\">${var_value}</String></Map>\n"
				+ "    <String name=\"Answer\">${var_value}</String>\n"
				+ "  </Map>\n"
				+ "</List>\n").getBytes());
		TestService service = new TestService("fwEcho");
		TestOperation operation = new TestOperation("replayOperation", 0);
		service.addOperation(operation);
		TestSimulationRecorder recorder = new TestSimulationRecorder();
		recorder.setBaseUrl(replies.toURI().toString());
		service.setTestRecorder(recorder);

		ServiceOperationResult result = operation.startOperation(params("lot42"));
		assertEquals("lot42", ((ServiceOperationImpl.ServiceOperationResultImpl) result).getZProperties().getString("Answer", null));
	}

	/** A stream that hands over fewer bytes in one read than it reports available is read whole. */
	@Test
	public void connectionReadsAStreamOfShortReadsWhole() throws Exception
	{
		// available() still reports every unread byte, but each read hands over at most 3, so
		// "hello" arrives as 3 bytes and then 2.
		ByteArrayInputStream shortReads = new ByteArrayInputStream("hello".getBytes())
		{
			@Override
			public synchronized int read(byte[] b, int off, int len)
			{
				return super.read(b, off, Math.min(len, 3));
			}
		};
		// The result is "hello" only if readFileIntoByteArray keeps reading until the stream ends.
		assertEquals("hello", new String(((ServiceConnectionImpl) new TestService("fwRead").getConnection()).readFileIntoByteArray(shortReads)));
	}

	/**
	 * Builds a list named "params" with one string entry "value", the parameter that
	 * TestOperation, the replay files and the scope mapping read.
	 */
	private static ZKeyedList<ZString> params(String value)
	{
		ZKeyedList<ZString> params = new ZKeyedList<ZString>(ZConstantString.getConstant("params"));
		params.put(new ZString(ZConstantString.getConstant("value"), value));
		return params;
	}

	public interface SlowService extends ExternalService
	{
		String call(long millis);
	}

	static class SlowServiceImpl implements SlowService
	{
		public String getName()
		{
			return "fwSlow";
		}

		public void initialize()
		{
		}

		public void terminate()
		{
		}

		public void testConnection()
		{
		}

		public boolean isConnected()
		{
			return true;
		}

		/**
		 * Returns "interrupted" instead of throwing if the sleep is interrupted, and "fast" once
		 * the full sleep is done.
		 */
		public String call(long millis)
		{
			try
			{
				Thread.sleep(millis);
			}
			catch (InterruptedException e)
			{
				return "interrupted";
			}
			return "fast";
		}
	}

	/**
	 * The overridden connection methods do nothing, so no test touches anything outside the JVM.
	 */
	static class TestService extends ServiceBase
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Volatile because the connection tester's thread reads it while reconnect and the tests
		 * write it.
		 */
		volatile boolean _connected = true;

		/**
		 * Opened by the first reconnect; the interval tests wait on it.
		 */
		final CountDownLatch _reconnected = new CountDownLatch(1);

		TestService(String name)
		{
			super(name);
			setConnection(new ServiceConnectionImpl(name)
			{
				private static final long serialVersionUID = 1L;

				@Override
				public void disconnect()
				{
				}

				@Override
				public void testConnect()
				{
				}

				@Override
				public void reconnect()
				{
				}
			});
		}

		@Override
		protected void initializeConnection()
		{
		}

		@Override
		public void terminate()
		{
		}

		/**
		 * Throws while disconnected; this is what makes the connection tester call reconnect.
		 */
		@Override
		protected void testConnect() throws ServiceException
		{
			if (!_connected)
			{
				throw new ServiceException("connection lost");
			}
		}

		@Override
		public void reconnect()
		{
			// Setting the flag first means the next connection test passes, and only then is the
			// latch released.
			_connected = true;
			_reconnected.countDown();
		}
	}

	/**
	 * One synchronous listener is registered, and notifyListener does nothing, so a notification
	 * reaches only the interceptors, in the caller's thread.
	 */
	static class TestSubject extends ServiceSubjectImpl<ServiceSubjectListener>
	{
		private static final long serialVersionUID = 1L;

		TestSubject(String name)
		{
			super(ZConstantString.getConstant(name));
			addServiceSubjectListener(new ServiceSubjectListener()
			{
				public boolean isAsyncSubjectListener()
				{
					return false;
				}
			});
		}

		void fire(ZListModel params)
		{
			// Sends the parameters with a null context.
			notifyServiceSubjectListeners(params, null);
		}

		@Override
		protected void notifyListener(ZListModel param, Object listener, SubjectNotificationContext context)
		{
		}

		public void initialize()
		{
		}

		public void terminate()
		{
		}

		public void destroy()
		{
		}
	}

	static class TestOperation extends ServiceOperationImpl
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Counts every call into operate, including the ones that fail or time out.
		 */
		final AtomicInteger _calls = new AtomicInteger();

		private final long _sleep;

		volatile boolean _failNext;

		/**
		 * A list that can be written and read from different threads.
		 */
		final List<String> _values = new CopyOnWriteArrayList<String>();

		TestOperation(String name, long sleep)
		{
			super(name);
			_sleep = sleep;
		}

		@Override
		protected ZListModel operate(ZListModel params) throws ServiceException
		{
			_calls.incrementAndGet();
			// A failing call throws before it records its value, so only successful calls appear
			// in _values.
			if (_sleep < 0 || _failNext)
			{
				_failNext = false;
				throw new ServiceException("operation failed");
			}
			_values.add(new ZProperties(params).getString("value", null));
			try
			{
				Thread.sleep(_sleep);
			}
			catch (InterruptedException e)
			{
				throw new ServiceException("interrupted");
			}
			// Returns an empty list named "result".
			return new ZKeyedList<ZString>(ZConstantString.getConstant("result"));
		}

		@Override
		protected ServiceOperationResult createOperationResult(ZListModel result)
		{
			// The result always reports success, whatever the list holds.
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
