package de.melletor.services.restserver;

import java.util.Set;

/**
 * Read-only view of an incoming request, handed to trigger handlers under the "Request" binding.
 */
public interface RestRequest {

	/**
	 * getBody and getBodyAsBytes expose the same payload, one as text and one as raw bytes.
	 */
	String getBody ();
	byte[] getBodyAsBytes ();
	/**
	 * Value of the servlet request's content length; -1 when the length is unknown.
	 */
	int getContentLength ();
	String getContentType ();

	/**
	 * Returns a set of all the header field names provided in this request.
	 * 
	 * This method is a wrapper of the {@link Request#headers()} method of spark
	 * 
	 * @return
	 */
	Set<String> getHeaders ();

	/**
	 * Returns all the values of the header provided, or null if none.
	 * 
	 * This method is a wrapper of the {@link Request#headers(String)} method of spark
	 * 
	 * @param header
	 * @return
	 */
	String getHeaders (String header);

	/**
	 * Returns a set of all the query parameter names provided in this request.
	 * 
	 * This method is a wrapper of the {@link Request#queryParams()} method of spark
	 * 
	 * @return
	 */
	Set<String> getQueryParams ();

	/**
	 * Returns all the values of the query parameter provided, or null if none.
	 * 
	 * This method is a wrapper of the {@link Request#queryParams(String)} method of spark
	 * 
	 * @param queryParam
	 * @return
	 */
	String getQueryParams (String queryParam);

	/**
	 * Returns the request's path info. The path info is the part after the context path and before
	 * any question mark of the URI.
	 * 
	 * This method is a wrapper of the {@link Request#pathInfo()} method of spark
	 * 
	 * @return the request's path info
	 */
	String getPathInfo ();

}
