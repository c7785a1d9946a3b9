/*
 * Base class for a named service operation. startOperation counts and times each call and runs the
 * interceptor hooks around it. It then either runs startOperationThread directly or starts a
 * background thread that holds a persistence session. startOperationThread takes a reply from the
 * service's enabled test recorder, or runs the subclass's operate on a ServiceOperationThread
 * worker, waiting up to the timeout and retrying up to the retry limit. Failures are recorded on
 * the service connection and can be written to XML files, and the last call and reply can be kept
 * as compressed XML. setService must be called before startOperation, because the service supplies
 * the metric names, the recorder, the connection and the default timeout and retry.
 */
package de.melletor.services.base;

import de.melletor.ZDataInterface.XMLtoBinary.XMLtoBinary;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZChangeable;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.services.aop.OperationInterceptor;
import de.melletor.services.util.ZConverterUtil;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.metrics.Metrics;
import de.melletor.util.metrics.TimerMetric;
import de.melletor.util.simulation.TestRecorder;
import de.melletor.zpers.transaction.ZPersSessionHelper;
import de.melletor.zutil.ZDateFormatter;
import de.melletor.zutil.ZProperties;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class ServiceOperationImpl extends ZObject implements ServiceConstants, ServiceOperation
{

	private static final long serialVersionUID = -7842433651995850599L;

	/**
	 * the path to the the test files for the simulation mode
	 */
	private static final String PROPERTY_KEY_SIMULATION_PATH = "Service.Simulation.path";

	/**
	 * Prefixes that the operation name is appended to, e.g. "ServiceOperationImpl.Timeout.query"
	 * for an operation named query.
	 */
	private static final String PROPERTY_KEY_MAX_RETRY = "ServiceOperationImpl.MaxRetry.";
	private static final String PROPERTY_KEY_TIMEOUT = "ServiceOperationImpl.Timeout.";
	private static final String PROPERTY_KEY_UPDATE_LAST_CALL = "ServiceOperationImpl.UpdateLastCall.";

	/**
	 * Placeholder returned by getAttrLastCall when the stored reply cannot be decompressed.
	 */
	private static final ZConstantString NO_REPLY = ZConstantString.getConstant("NoReply");
	private static final ZList EMPTY_CALL = new ZList(ZConstantString.getConstant("Emty Call"));

	public static final String VERSION = "$Header$";

	/**
	 * -1 means getTimeout falls back to the service's timeout; any negative value does the same.
	 */
	private long _timeout = -1;
	/**
	 * -1 means getMaxRetry falls back to the service's retry count.
	 */
	private int _maxRetry = -1;
	private boolean _updateLastCall = false;
	/**
	 * Replaced by the current worker's op info on every attempt, so it holds the call and failure
	 * data of the latest attempt that storeError writes out.
	 */
	private ZProperties _actOpInfo = new ZProperties("DefaultOpInfo");
	/**
	 * Static, so worker thread names are numbered across all operations.
	 */
	private static int _count = 0;
	private ServiceInterface _service;
	private boolean _synchron;

	public static final String S_INIT = "Initialized";
	public static final String S_ACTIVE = "Active";
	public static final String S_FAILED = "Failed";
	public static final String S_COMPLETED = "Completed";

	/**
	 * Compressed XML of the last call; it stays empty unless _updateLastCall is true.
	 */
	private byte[] _lastCall = new byte[0];
	private byte[] _lastReply = new byte[0];
	/**
	 * Synchronized wrapper; setInterceptors can replace it with an unwrapped list.
	 */
	private List<OperationInterceptor> _opInterceptors = Collections.synchronizedList(new ArrayList<OperationInterceptor>());

	/**
	 * Most recent asynchronous thread, exposed to the package through getCurrentThread.
	 */
	private Thread _currentThread;

	public ServiceOperationImpl(String name)
	{
		super(ZConstantString.getConstant(name));
		// Runs before setService, so negative defaults are resolved later by the getters, not
		// here.
		readOperationConfigurations(name);
		_synchron = true;
		logDebug("New operation: " + name + " added.");
	}

	private void readOperationConfigurations(String name)
	{
		try
		{
			// A missing property yields the default "-1"; a non-numeric value throws, is handed to
			// ErrorManager and leaves _timeout at -1.
			_timeout = Integer.parseInt(PropertyHelper.getProperty(PROPERTY_KEY_TIMEOUT + name, _timeout + ""));
		}
		catch(Throwable th)
		{
			ErrorManager.handleError(th, this);
		}

		try
		{
			_maxRetry = Integer.parseInt(PropertyHelper.getProperty(PROPERTY_KEY_MAX_RETRY + name, _maxRetry + ""));
		}
		catch(Throwable th)
		{
			ErrorManager.handleError(th, this);
		}
		try
		{
			// Missing or unparsable values give false, because Boolean.parseBoolean returns false
			// for anything but "true".
			_updateLastCall = Boolean.parseBoolean(PropertyHelper.getProperty(PROPERTY_KEY_UPDATE_LAST_CALL + getName(), String.valueOf(_updateLastCall)));
		}
		catch(Throwable th)
		{
			ErrorManager.handleError(th, this);
		}
	}

	/**
	 * Executes a Service operation. This method invokes all {@link OperationInterceptor} of the operation.
	 *
	 * @param params
	 *            the parameters for the operation
	 * @return the result model of this operation
	 * @throws ServiceException
	 *             if an problem occurs during the call of the service operation
	 * @see OperationInterceptor
	 */
	public final synchronized ServiceOperationResult startOperation(final ZListModel params) throws ServiceException
	{
		// Metric names have the form "pac.services.<service>.operations.<operation>".
		Metrics.increment("count", "pac.services." + getService().getName() + ".operations." + getName());
		TimerMetric timer = Metrics.startTimer("timing", "pac.services." + getService().getName() + ".operations." + getName());
		OperationInterceptorCaller caller = new OperationInterceptorCaller(this);
		// doBefore runs before the try, so it precedes both the synchronous and the asynchronous
		// path.
		caller.doBefore(params);
		ServiceOperationResult result;
		try
		{
			if(_synchron)
			{
				result = startOperationThread(params);
			}
			else
			{
				// Asynchronous mode: the real result and any exception stay on the background
				// thread, and errors go only to ErrorManager.
				_currentThread = new Thread(getName() + ".AsynchronousThread")
				{
					@Override
					public void run()
					{
						// confirmSession is called only when requireSession reported true, so a
						// session that already existed on this thread is left alone.
						boolean startedSession = ZPersSessionHelper.requireSession();
						try
						{
							// Locks the outer instance, like the synchronized startOperation, so
							// the background run never overlaps a synchronous run of this
							// operation.
							synchronized(ServiceOperationImpl.this)
							{
								startOperationThread(params);
							}
						}
						catch(Throwable e)
						{
							ErrorManager.handleError(e, this);
						}
						finally
						{
							if(startedSession)
							{
								ZPersSessionHelper.confirmSession();
							}
						}
					}
				};
				_currentThread.start();

				// The caller and doAfter receive a result built from an empty list instead of the
				// real reply.
				result = createOperationResult(new ZList());
			}
			caller.doAfter(params, result);
		}
		catch(ServiceException cone)
		{
			// Only ServiceException reaches doAfterThrowing; other exceptions get just
			// doAfterFinally before propagating.
			caller.doAfterThrowing(params, cone);
			throw cone;
		}
		finally
		{
			caller.doAfterFinally(params);
			timer.stop();
		}
		return result;
	}

	public ServiceInterface getService()
	{
		return _service;
	}

	protected ZProperties getActOpInfo()
	{
		return _actOpInfo;
	}

	protected void setSynchronHandling(boolean synchron)
	{
		_synchron = synchron;
	}

	/**
	 * Subclass work, invoked on a worker thread by ServiceOperationThread.operateLoop.
	 */
	protected abstract ZListModel operate(ZListModel params) throws ServiceException;

	/**
	 * Factory hook so subclasses can supply their own worker for each attempt.
	 */
	protected ServiceOperationThread createConnectionOperationThread(String name, ZListModel params)
	{
		return new ServiceOperationThread(this, name, params);
	}

	private static final String ERROR_REASON = "ErrorReason";
	private static final String ERROR_DETAILS = "ErrorDetails";

	public void print(ZListModel params)
	{
		if(isDebugLogged())
			logDebug(new ZProperties(params).toXmlString(1000));
	}

	/**
	 * Records the sent event, stores the call, gets a reply by replay or a live call, then records
	 * the error when the wrapped result reports no success.
	 */
	public ServiceOperationResult startOperationThread(ZListModel params) throws ServiceException
	{
		logInfo("starting operation with timeout " + getTimeout());
		print(params);
		TestRecorder<ZListModel> testRecorder = null;
		testRecorder = _service.getTestRecorder();

		if(testRecorder != null)
		{
			testRecorder.processSentEvent(new ServiceTestEvent(getName(), params));
		}

		// Called with a null reply first, so the stored last reply is an empty array while the
		// call is running.
		updateLastCall(params, null);
		ZListModel result = null;
		// A recorder that is present but disabled still receives the sent and received events,
		// while the reply comes from a live call.
		if(testRecorder != null && testRecorder.isEnabled())
		{
			result = getResultFromTestRecorder(testRecorder);
		}
		else
		{
			result = getResultFromServiceOperationThread(params, testRecorder);
		}
		updateLastCall(params, result);

		ServiceOperationResult or = createOperationResult(result);
		if(!or.isSuccessFul())
		{
			// A reply without an identifier gets the operation's identifier before it is stored
			// under "Reply".
			if((result.getZIdentifier() == null) && (result instanceof ZChangeable))
			{
				((ZChangeable)result).initializeID(getZIdentifier());
			}
			_actOpInfo.setZModel("Reply", result, true);
			_actOpInfo.setString(ERROR_REASON, "Operation not successful");
			storeError("CallFailure:" + or.getErrorReason(), _actOpInfo);
		}

		if(isDebugLogged())
		{
			logDebug(new ZProperties(result).toXmlString(10000));
		}

		return or;
	}

	private ZListModel getResultFromServiceOperationThread(ZListModel params, TestRecorder<ZListModel> testRecorder) throws ServiceException,
					ServiceTimeoutException, ServiceOperationFailedException
	{
		ZListModel<ZModel> result = null;
		int retryCount = 0;
		boolean success = false;
		ServiceOperationThread runnable = null;

		// Each pass starts a fresh worker. Timeouts retry and a failure throws at once, so the
		// loop ends after the first attempt that completes. With maxRetry 3, timeouts on attempts
		// 0 and 1 and completion on attempt 2 return the third worker's result.
		while(!success && (retryCount < getMaxRetry()))
		{
			runnable = createConnectionOperationThread(getName() + ".Thread" + _count++, params);
			new Thread(runnable, runnable.getName()).start();

			// A worker that timed out may still be running, but its op info and result are no
			// longer read.
			_actOpInfo = runnable.getOpInfo();

			try
			{
				ZPersSessionHelper.checkPoint();
				runnable.waitOperation(getTimeout());
			}
			catch(ServiceTimeoutException fte)
			{
				// Last attempt: with maxRetry 3, the third timeout (retryCount 2) builds the
				// timeout reply, records it and rethrows instead of retrying.
				if(retryCount == getMaxRetry() - 1)
				{
					result = new ZKeyedList(ZConstantString.getConstant("de.melletor.pac.connection.ConnectionTimeoutException"));
					runnable.setResult(result);
					if(testRecorder != null)
					{
						testRecorder.processReceivedEvent(new ServiceTestEvent(getName(), result));
					}
					storeError("TimeOut", _actOpInfo);
					throw fte;
				}
				retryCount++;
				continue;
			}
			catch(ServiceOperationFailedException cofe)
			{
				// Operation failures are not retried; the reply is named after the connection
				// failure exception so a replay can reproduce it.
				result = new ZKeyedList(ZConstantString.getConstant("de.melletor.pac.connection.ConnectionOperationFailedException"));
				runnable.setResult(result);
				if(testRecorder != null)
				{
					testRecorder.processReceivedEvent(new ServiceTestEvent(getName(), result));
				}
				storeError("OperationFailure:" + cofe.getMessage(), _actOpInfo);
				throw cofe;
			}
			// Reached only when waitOperation returned normally, which it does only for a
			// completed worker.
			success = runnable.isCompleted();
			retryCount++;
		}
		result = runnable.getResult();
		if(runnable.getFailureMessage() != null)
		{
			// Stored under ErrorReason, which ServiceOperationResultImpl.getErrorReason reads
			// back.
			new ZProperties(result).setString(ERROR_REASON, runnable.getFailureMessage());
		}
		if(runnable.getFailureDetails() != null)
		{
			new ZProperties(result).setString(ERROR_DETAILS, runnable.getFailureDetails());
		}

		// Drops the worker's reference once the result has been taken.
		runnable.setResult(null);
		if(testRecorder != null)
		{
			testRecorder.processReceivedEvent(new ServiceTestEvent(getName(), result));
		}
		return result;
	}

	/**
	 * Recorded replies named "de.melletor.pac.connection.ConnectionTimeoutException" or
	 * "...ConnectionOperationFailedException" are turned back into the matching exceptions, as
	 * they were written during live calls; any other reply is returned unchanged.
	 */
	private ZListModel getResultFromTestRecorder(TestRecorder<ZListModel> testRecorder) throws ServiceTimeoutException, ServiceOperationFailedException
	{
		ZListModel result = testRecorder.getReply(getName());
		if(result instanceof ZKeyedList)
		{
			String listName = ((ZKeyedList)result).getZIdentifier().getZID();
			if(listName != null)
			{
				if(listName.startsWith("de.melletor.pac.connection"))
				{
					if(listName.equals("de.melletor.pac.connection.ConnectionTimeoutException"))
					{
						throw new ServiceTimeoutException("Connection Timeout by TestRecorder");
					}
					if(listName.equals("de.melletor.pac.connection.ConnectionOperationFailedException"))
					{
						throw new ServiceOperationFailedException("ConnectionOperationFailedException by TestRecorder");
					}
				}
			}
		}
		return result;
	}

	/**
	 * Sets the connection's last error, prints the op info in debug mode and, if an error log
	 * directory is configured, writes opInfo as XML to a new file; write errors go to
	 * ErrorManager.
	 */
	protected void storeError(String reason, ZProperties opInfo)
	{
		getService().getConnection().setLastError(reason);
		if(isDebugLogged())
		{
			logDebug("************** Failure (" + reason + ") **************");
			_actOpInfo.printXml();
		}
		String fileName = createErrorFileName(reason, opInfo);
		if(fileName != null)
		{
			logInfo("logging error call to file " + fileName);

			try
			{
				FileWriter fwriter;
				fwriter = new FileWriter(fileName);
				PrintWriter writer = new PrintWriter(fwriter);
				opInfo.printXml(writer);
				writer.close();
				fwriter.close();
			}
			catch(Exception ex)
			{
				ErrorManager.handleError(ex, this);
			}
		}
	}

	protected String createErrorFileName(String reason, ZProperties ofInfo)
	{
		// No "Connections.Error.LogDir" property means no error file is written.
		String logDir = PropertyHelper.getProperty("Connections.Error.LogDir", null);
		if(logDir == null)
		{
			return null;
		}

		// Either slash counts as a trailing separator, so Windows and Unix style paths are both
		// accepted.
		if(!logDir.endsWith("\\") && !logDir.endsWith("/"))
		{
			logDir = logDir + File.separator;
		}
		// For LogDir "logs", this gives "logs" + separator + timestamp + operation name + "_" +
		// reason (with separators and reserved characters replaced by "_") + "_" + millis + ".zdi".
		return logDir + new ZDateFormatter("yyyy-MM-dd-HH-mm-ss-S").formattedDate() + getName() + '_'
						+ String.valueOf(reason).replaceAll("[\\\\/:*?\"<>|]", "_") + "_"
						+ System.currentTimeMillis() + ".zdi";
	}

	protected abstract ServiceOperationResult createOperationResult(ZListModel result);

	public void setUpdateLastCall(boolean updateLastCall)
	{
		this._updateLastCall = updateLastCall;
	}

	/**
	 * Call and reply are overwritten together, and only when _updateLastCall is set.
	 */
	protected void updateLastCall(ZModel send, ZModel reply)
	{
		if(_updateLastCall)
		{
			_lastCall = convertData(send);
			_lastReply = convertData(reply);
		}
	}

	/**
	 * Null or non-list models give an empty array, as do conversion errors after they are
	 * reported.
	 */
	private byte[] convertData(ZModel listModelToStore)
	{
		ZConverterUtil zConverterUtil = new ZConverterUtil();
		if(listModelToStore != null && listModelToStore instanceof ZListModel)
		{
			try
			{
				return zConverterUtil.convert2CompressedXml((ZListModel)listModelToStore);
			}
			catch(Throwable e)
			{
				ErrorManager.handleError(e, this);
			}
		}
		return new byte[0];
	}

	/**
	 * Inner class, so each instance is tied to its operation; subclasses decide what counts as
	 * success.
	 */
	public abstract class ServiceOperationResultImpl extends ZComposite implements ServiceOperationResult
	{

		private static final long serialVersionUID = 1L;
		private final ZProperties _opResult;

		public ServiceOperationResultImpl(ZListModel result)
		{
			_opResult = new ZProperties(result);
		}

		public ZListModel getResult()
		{
			return _opResult.getListModel();
		}

		public ZProperties getZProperties()
		{
			return _opResult;
		}

		public void print()
		{
			_opResult.print();
		}

		@Deprecated
		public final boolean isSuccessFull()
		{
			return isSuccessFul();
		}

		public abstract boolean isSuccessFul();

		public String getErrorReason()
		{
			// Returns "" when no ErrorReason was stored.
			return _opResult.getString(ERROR_REASON, "");
		}
	}

	public ZListModel loadXmlFile(String fileName) throws Exception
	{
		FileReader reader = new FileReader(fileName);
		try
		{
			// Parses the file as XML and casts the root to a list model; the reader is closed even
			// when parsing fails.
			return (ZListModel)XMLtoBinary.parse(reader);
		}
		finally
		{
			reader.close();
		}
	}

	public ZListModel loadFile(String fileName) throws Exception
	{
		FileReader reader = new FileReader(fileName);
		try
		{
			// Reads the file in ZProperties format instead of XML.
			return new ZProperties(reader).getListModel();
		}
		finally
		{
			reader.close();
		}
	}

	public ZModel getAttrLastCall()
	{
		return getLastCall();
	}

	/**
	 * Two entries, call then reply, each decompressed from the stored bytes, or the placeholder if
	 * decompression throws.
	 */
	private ZList getLastCall()
	{
		ZList lastCallList = new ZList();
		addLastCallElement(lastCallList, _lastCall, EMPTY_CALL);
		addLastCallElement(lastCallList, _lastReply, NO_REPLY);
		return lastCallList;
	}

	private void addLastCallElement(ZList content, byte[] compressedData, ZModel defaultModel)
	{
		ZConverterUtil converter = new ZConverterUtil();
		try
		{
			ZListModel lastCall = converter.convertCompressedXml2ZTypes(compressedData);
			content.addElement(lastCall);
		}
		catch(Exception e)
		{
			content.addElement(defaultModel);
		}
	}

	/**
	 * The fallback casts the service to ServiceBase, so it needs a ServiceBase service.
	 */
	public int getMaxRetry()
	{
		if(_maxRetry < 0)
		{
			return ((ServiceBase)getService()).getRetry();
		}
		return _maxRetry;
	}

	public void setMaxRetry(int maxRetry)
	{
		this._maxRetry = maxRetry;
	}

	public boolean isSynchron()
	{
		return _synchron;
	}

	public void setSynchron(boolean synchron)
	{
		this._synchron = synchron;
	}

	public long getTimeout()
	{
		if(_timeout < 0)
		{
			return ((ServiceBase)getService()).getTimeout();
		}
		return _timeout;
	}

	public void setTimeout(long timeout)
	{
		this._timeout = timeout;
	}

	/**
	 * Interceptors must be added before this call to be initialized; later additions are not
	 * initialized here.
	 */
	public void setService(ServiceInterface service)
	{
		this._service = service;
		initializeInterceptors(service);
	}

	public List<OperationInterceptor> getInterceptors()
	{
		return _opInterceptors;
	}

	public void addInterceptor(OperationInterceptor interceptor)
	{
		_opInterceptors.add(interceptor);
	}

	public void setInterceptors(List<OperationInterceptor> interceptors)
	{
		// Stores the given list as is, without a synchronized wrapper.
		this._opInterceptors = interceptors;
	}

	/**
	 * Calls initialize(this) on each non-null interceptor in list order; an exception stops the
	 * remaining ones and is logged and reported.
	 */
	private void initializeInterceptors(ServiceInterface service)
	{
		String operationName = getZIdentifier().getZID();
		if(service == null)
		{
			logError("Cannot initialize interceptors for operation '" + operationName + " because no service is set at operation!");
			return;
		}
		String serviceName = service.getName();
		List interceptorList = getInterceptors();
		if((interceptorList == null) || (interceptorList.isEmpty()))
		{
			logDebug("No interceptors defined for operation '" + operationName + "' of service: " + serviceName);
			return;
		}

		logDebug("Initialize interceptors for operation '" + operationName + "' of service: " + serviceName);
		try
		{
			for(Iterator interceptorIterator = interceptorList.iterator(); interceptorIterator.hasNext();)
			{
				OperationInterceptor interceptor = (OperationInterceptor)interceptorIterator.next();
				if(interceptor != null)
				{
					interceptor.initialize(this);
				}
			}
		}
		catch(Exception e)
		{
			logError("Cannot initialize interceptors for operation '" + operationName + "' of service: " + serviceName);
			ErrorManager.handleError(e, this);
		}
	}

	Thread getCurrentThread()
	{
		return _currentThread;
	}
}
