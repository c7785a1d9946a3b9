package de.melletor.services.restclient.common;

/**
 * Request headers the client sets. getHeaderFieldName returns the exact header name used in the
 * request.
 */
public enum HttpHeaderField {

	ACCEPT_CHARSET ("Accept-Charset"), // by client
	ACCEPT_CONTENT_TYPE ("Accept"), // by client
	AUTHORIZATION ("Authorization"), // by client
	REQUEST_CONTENT_TYPE ("Content-Type"), // by client
	USER_AGENT ("User-Agent"); // by client

	private final String _headerFieldName;

	private HttpHeaderField (String headerFieldName) {
		this._headerFieldName = headerFieldName;
	}

	public String getHeaderFieldName () {
		return _headerFieldName;
	}
}
