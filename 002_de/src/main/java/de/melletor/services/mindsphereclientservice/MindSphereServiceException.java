package de.melletor.services.mindsphereclientservice;

import com.siemens.mindsphere.sdk.core.exception.MindsphereException;

import de.melletor.services.base.ServiceException;

import org.springframework.http.HttpStatus;

/**
 * Exception encapsulating a HTTP Exception.
 *
 */
public class MindSphereServiceException extends ServiceException {

	private static final long serialVersionUID = 1L;
	private final MindsphereException _mindSphereException;

	/**
	 * Package-private, so only this package wraps SDK exceptions; the SDK error message becomes
	 * this exception's message and the SDK exception stays the cause.
	 */
	MindSphereServiceException(MindsphereException mindsphereException) {
		super(mindsphereException.getErrorMessage(), mindsphereException);
		this._mindSphereException = mindsphereException;
	}

	/**
	 * Get error message contained within MindSphere API Response.
	 *
	 * @return error message.
	 */
	public String getErrorMessage() {
		return _mindSphereException.getErrorMessage();
	}

	/**
	 * Get HTTP Status which is associated with original error.
	 *
	 * @return Http status.
	 */
	public HttpStatus getHttpStatus() {
		// Taken from the wrapped SDK exception; see the Spring HttpStatus enum for values.
		return _mindSphereException.getHttpStatus();
	}
}
