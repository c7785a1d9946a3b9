/*
 * Runs one attempt of a service operation. A new thread calls run, which invokes the owner's
 * operate, stores the result or the failure and then signals. The caller blocks in waitOperation,
 * which throws a timeout exception if no signal arrives in time and a failure exception if the
 * status is not Completed. Failure message and details live in the op info properties, which also
 * hold the call under "call".
 */
package de.melletor.services.base;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZChangeable;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.util.Signal;
import de.melletor.util.StackTracer;
import de.melletor.util.TimeoutException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

class ServiceOperationThread implements Runnable
{
	public static final String FAILURE_DETAILS = "FailureDetails";
	public static final String FAILURE_MESSAGE = "FailureMessage";
	private final ServiceOperationImpl _impl;
	private Throwable _cause = null;

	private Signal _signal;
	private String _status = ServiceOperationImpl.S_INIT;
	private ZListModel<ZModel> _result;

	private ZListModel<ZModel> _param;
	private String _name;
	private ZProperties _opInfo;

	/**
	 * Placeholder stored as "call" when the parameter list is null.
	 */
	private ZList<ZModel> _emptyList = new ZList<ZModel>(ZConstantString.getConstant("null"));

	public ServiceOperationThread(ServiceOperationImpl impl, String name, ZListModel param)
	{
		super();
		_impl = impl;
		_signal = new Signal();
		_param = param;
		_name = name;
		_opInfo = new ZProperties(name, true);
		if(param == null)
		{
			_opInfo.setZModel("call", _emptyList, true);
		}
		else
		{
			// Gives an unnamed parameter list the operation's identifier before it is stored.
			if((param.getZIdentifier() == null) && (param instanceof ZChangeable))
			{
				((ZChangeable)param).initializeID(_impl.getZIdentifier());
			}
			_opInfo.setZModel("call", param, true);
		}
	}

	protected ZProperties getOpInfo()
	{
		return _opInfo;
	}

	public String getName()
	{
		return _name;
	}

	protected ZListModel<ZModel> getResult()
	{
		return _result;
	}

	protected void setResult(ZListModel<ZModel> result)
	{
		_result = result;
	}

	public boolean isCompleted()
	{
		return _status.equals(ServiceOperationImpl.S_COMPLETED);
	}

	public void run()
	{
		operateLoop();
	}

	public void waitOperation(long timeout) throws ServiceTimeoutException, ServiceException
	{
		try
		{
			_signal.waitForSignal(timeout);
		}
		catch(TimeoutException te)
		{
			// The failure text is written to the op info even on timeout, so the stored error file
			// shows the cause.
			setFailureDetails("timeout");
			setFailureMessage("Operation " + getName() + " failed because of a timeout");
			throw new ServiceTimeoutException("Timeout for Operation " + getName() + " occurred");
		}
		// A signal with a non-completed status means operate threw; status is still Active.
		if(!_status.equalsIgnoreCase(ServiceOperationImpl.S_COMPLETED))
		{
			throw new ServiceOperationFailedException("operateLoop()", getName(), getFailureMessage(),
							getFailureDetails(), _cause);
		}
	}

	private void setFailureDetails(String info)
	{
		getOpInfo().setString(FAILURE_DETAILS, info);
	}

	public String getFailureDetails()
	{
		return getOpInfo().getString(FAILURE_DETAILS, null);
	}

	private void setFailureMessage(String message)
	{
		getOpInfo().setString(FAILURE_MESSAGE, message);
	}

	public String getFailureMessage()
	{
		return getOpInfo().getString(FAILURE_MESSAGE, null);
	}

	protected final void operateLoop()
	{
		_status = ServiceOperationImpl.S_ACTIVE;

		try
		{
			_cause = null;
			_result = _impl.operate(_param);
			_status = ServiceOperationImpl.S_COMPLETED;
		}
		catch(Throwable ex)
		{
			ErrorManager.handleError(ex, this);
			setFailureDetails(StackTracer.getString(ex));
			setFailureMessage(ex.getMessage());
			_cause = ex;
		}
		_signal.signal();
	}
}
