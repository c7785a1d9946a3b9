/*
 * Stand-in for the MindSphere Java SDK (not on Maven Central): only the members the PAC calls.
 * No cloud is reached; time series live in an in-memory store of this JVM.
 */
package com.siemens.mindsphere.sdk.core.exception;

import org.springframework.http.HttpStatus;

public class MindsphereException extends Exception {
	private static final long serialVersionUID = 1L;
	private final HttpStatus _httpStatus;

	public MindsphereException(String errorMessage, HttpStatus httpStatus) {
		super(errorMessage);
		_httpStatus = httpStatus;
	}

	public String getErrorMessage() {
		return getMessage();
	}

	public HttpStatus getHttpStatus() {
		return _httpStatus;
	}
}
