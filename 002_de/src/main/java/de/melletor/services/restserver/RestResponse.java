package de.melletor.services.restserver;

import java.util.Collection;
import java.util.Map;

/**
 * Writable view of the reply, handed to trigger handlers under the "Response" binding. The body
 * set here is what the route returns to the client.
 */
public interface RestResponse {

	/**
	 * Returns the response body sent to the client.
	 * 
	 * This method is a wrapper of the {@link Response#body()} method of spark
	 * 
	 * @return the response body sent to the client.
	 */
	String getBody ();

	/**
	 * Set the content to be returned to the client. If you don't specify a body in the response but
	 * you've used one of the {@link Response#redirect()} methods, then Spark will create a default
	 * redirect message.
	 * 
	 * This method is a wrapper of the {@link Response#body(String)} method of spark
	 * 
	 * @param body the content to be brought back to the client
	 */
	void setBody (String body);

	/**
	 * Gets the http status code.
	 * 
	 * This method is a wrapper of the {@link Response#status()} method of spark
	 * 
	 * @return get the http status code.
	 */
	int getStatus ();

	/**
	 * Sets the http status code for the response.
	 * 
	 * This method is a wrapper of the {@link Response#status(int)} method of spark
	 * 
	 * @param status the http status code
	 */
	void setStatus (int status);

	/**
	 * Returns the content type of the response.
	 * 
	 * This method is a wrapper of the {@link Response#type()} method of spark
	 * 
	 * @return the content type of the response.
	 */
	String getType ();

	/**
	 * Sets the content type of the response.
	 * 
	 * This method is a wrapper of the {@link Response#type(String)} method of spark
	 * 
	 * @param contentType the content type of the response.
	 */
	void setType (String contentType);

	/**
	 * Add a Response Header
	 * 
	 * This method is a wrapper of the {@link Response#header(String, String)} method of spark
	 * 
	 * @param header the header to add
	 * @param value the value for the header.
	 */
	void addHeader (String header, String value);

	/**
	 * Returns Response Headers.
	 * If no header is available, provides an empty map.
	 * 
	 * This method is a wrapper of the {@link HttpServletResponse#getHeaderNames()}
	 * 
	 * @return Map containing all headers with its values. If no header is available, the returned Map
	 *         is empty.
	 */
	Map<String, Collection<String>> getHeaders ();
	
}
