package de.melletor.services.restclient.common;

/**
 * HTTP request methods: GET, POST, PUT and DELETE.
 */
public enum HttpRequestMethod {
	/**
	 * Constants are declared alphabetically, so ordinal() and compareTo follow alphabetical order.
	 */
	DELETE,
	GET,
	POST,
	PUT;
}
