/*
 * Service exception that also carries the HTTP response code passed at construction, which callers
 * read back through getHttpResponseCode.
 */
package de.melletor.services.restclient;

import de.melletor.services.base.ServiceException;

public class RestException extends ServiceException {

	private static final long serialVersionUID = 1L;
	private final int _httpResponseCode;

	public RestException (String info, int httpResponseCode) {
		super (info);
		_httpResponseCode = httpResponseCode;
	}

	public int getHttpResponseCode () {
		return _httpResponseCode;
	}
}
