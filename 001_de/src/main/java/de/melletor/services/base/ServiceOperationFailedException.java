package de.melletor.services.base;

public class ServiceOperationFailedException extends ServiceException {

	private static final long serialVersionUID = 6278780776427406025L;

	private String _operationName;
	private String _executedBy;
	private String _reason;
	private Object _info;// may contain additional information

	/**
	 * create exception
	 *
	 * @param executedBy
	 *            the java class name of the instance causing this exception
	 * @param operationName
	 *            the operation name of the failed operation
	 * @param reason
	 *            the error message
	 * @param info
	 *            any information helpful for analyzing the error
	 * @param cause
	 *            the Throwable causing this exception
	 */
	public ServiceOperationFailedException(String executedBy, String operationName, String reason, Object info,
			Throwable cause) {
		// With executedBy "Db", operationName "query" and reason "timeout", the message reads "Db:
		// operation 'query' failed because timeout". Null values appear as "null".
		super(executedBy + ": operation '" + operationName + "' failed because " + reason, cause); //$NON-NLS-1$ //$NON-NLS-2$
		_operationName = operationName;
		_executedBy = executedBy;
		_reason = reason;
		_info = info;
	}

	/**
	 * create exception
	 *
	 * @param executedBy
	 *            the java class name of the instance causing this exception
	 * @param operationName
	 *            the operation name of the failed operation
	 * @param reason
	 *            the error message
	 * @param info
	 *            any information helpful for analyzing the error
	 */
	public ServiceOperationFailedException(String executedBy, String operationName, String reason, Object info) {
		// Same as the full constructor, with no cause.
		this(executedBy, operationName, reason, info, null);
	}

	/**
	 * create exception
	 *
	 * @param executedBy
	 *            the java class name of the instance causing this exception
	 * @param operationName
	 *            the operation name of the failed operation
	 * @param reason
	 *            the error message
	 */
	public ServiceOperationFailedException(String executedBy, String operationName, String reason) {
		// Same as above, with neither info nor cause.
		this(executedBy, operationName, reason, null);
	}

	public String getExecutedBy() {
		return _executedBy;
	}

	public String getOperationName() {
		return _operationName;
	}

	public String getReason() {
		return _reason;
	}

	public Object getInfo() {
		return _info;
	}

	/**
	 * Built this way, all four getters return null.
	 */
	public ServiceOperationFailedException(String info) {
		super(info);
	}
}
