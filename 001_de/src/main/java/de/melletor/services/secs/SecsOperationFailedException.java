package de.melletor.services.secs;

import de.melletor.services.secs.operation.SecsOperation.SecsOperationResult;

/**
 * Any SECS operation may result in a SECS output and may report a SECS error which is set in the {@link SecsOperationResult}
 * 
 * This Exception holds the {@link SecsOperationResult} for further analysis.
 */
public class SecsOperationFailedException extends SecsServiceException {
	private static final long serialVersionUID = 1L;
	/**
	 * This stays null when one of the info-only constructors is used, so callers of getResult must
	 * handle null.
	 */
	private SecsOperationResult _result = null;

	public SecsOperationFailedException(String info) {
		this(info,null,null,null);
	}
	
	public SecsOperationFailedException(String info, Throwable cause) {
		this(info, null,null, cause);
	}
	
	public SecsOperationFailedException(SecsOperationResult result) {
		this(result, null);
	}
	
	/**
	 * result must not be null. Its getErrorReason becomes the exception message, and a null result
	 * throws NullPointerException before any superclass constructor runs.
	 */
	public SecsOperationFailedException(SecsOperationResult result, String operatorMessage) {
		this(result.getErrorReason(), result, operatorMessage);
	}
	
	public SecsOperationFailedException(String info, SecsOperationResult result) {
		this(info, result,null,  null);
	}
	
	public SecsOperationFailedException(String info, SecsOperationResult result, String operatorMessage) {
		this(info, result, operatorMessage, null);
	}
	
	public SecsOperationFailedException(String info, SecsOperationResult result, Throwable cause) {
		this(info, result, null, cause);
	}
	
	/**
	 * Every constructor ends here. info becomes the message, and operatorMessage and cause are
	 * passed on to SecsServiceException.
	 */
	public SecsOperationFailedException(String info, SecsOperationResult result, String operatorMessage, Throwable cause) {
		super(info,operatorMessage, cause);
		_result=result;
	}
	
	public SecsOperationResult getResult() {
		return _result;
	}
}
