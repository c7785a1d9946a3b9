package de.melletor.services.restclient;

import de.melletor.services.base.ServiceException;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

/**
 * Client contract for calling endpoints relative to getBaseUrl. Every send method returns the
 * response body as a String and reports failures as ServiceException.
 */
public interface RestClientService {

	/**
	 * Values for the contentType argument of sendPost and sendPut. Fields of an interface are
	 * implicitly public, static and final.
	 */
	static final String CONTENT_TYPE_JSON = "application/json";
	static final String CONTENT_TYPE_JSONP = "application/javascript";
	static final String CONTENT_TYPE_XML = "application/XML";
	static final String CONTENT_TYPE_FORM_URLENCODED = "application/x-www-form-urlencoded";
	
	/**
	 * Sends a GET request to the given endpoint and returns the response body as string
	 * 
	 * @param endpoint
	 * @param acceptCharset char set to set in the "Accept-Charset" header
	 * @param queryParameters request's query parameters to append to the url
	 * @return the response body
	 * @throws ServiceException
	 */
	public abstract String sendGet(String endpoint, Charset acceptCharset, Map<String, Object> queryParameters)
			throws ServiceException;

	/**
	 * Sends POST request to the given endpoint transferring data from String.
	 * 
	 * @param endpoint
	 * @param acceptCharset
	 *            char set to set in the "Accept-Charset" header
	 * @param contentType
	 *            content type of the request body
	 * @param body a String containing the body
	 * @return the response body
	 * @throws ServiceException
	 */
	public abstract String sendPost(String endpoint, Charset acceptCharset, String contentType, String body)
			throws ServiceException;

	/**
	 * Sends POST request to the given endpoint transferring formData as form urlencoded data.
	 * 
	 * @param endpoint
	 * @param acceptCharset
	 *            char set to set in the "Accept-Charset" header
	 * @param formData a Map containing all pairs of the form data that will be used to construct
	 *        the request body
	 * @return the response body
	 * @throws ServiceException
	 */
	public abstract String sendPostFormData(String endpoint, Charset acceptCharset, Map<String, Object> formData)
			throws ServiceException;
	
	/**
	 * Sends PUT request to the given endpoint transferring data from String
	 * 
	 * @param endpoint
	 * @param acceptCharset
	 *            char set to set in the "Accept-Charset" header
	 * @param contentType
	 *            content type of the request body
	 * @param body
	 *            a String containing the body
	 * @return the response body
	 * @throws ServiceException
	 */
	public abstract String sendPut(String endpoint, Charset acceptCharset, String contentType, String body)
			throws ServiceException;
	
	/**
	 * Sends PUT request to the given endpoint transferring formData as form urlencoded data.
	 * 
	 * @param endpoint
	 * @param acceptCharset
	 *            char set to set in the "Accept-Charset" header
	 * @param formData a Map containing all pairs of the form data that will be used to construct
	 *        the request body
	 * @return the response body
	 * @throws ServiceException
	 */
	public abstract String sendPutFormData(String endpoint, Charset acceptCharset, Map<String, Object> formData)
			throws ServiceException;


	/**
	 * Sends DELETE request to the given endpoint
	 * 
	 * @param endpoint
	 * @return the response body
	 * @throws ServiceException
	 */
	public abstract String sendDelete(String endpoint) throws ServiceException;

	/**
	 * Returns the value of the "Content-Type" request header.
	 * 
	 * @return header value
	 */
	public abstract String getHttpRequestHeaderContentType();

	/**
	 * Returns the value of the "Accept" request header.
	 * 
	 * @return header value
	 */
	public abstract String getHttpRequestHeaderAccept();

	/**
	 * Returns a base url from which all endpoints will start
	 */
	public abstract String getBaseUrl();

	/**
	 * Timeout for opening the connection, in milliseconds; it pairs with
	 * setConnectionTimeoutMillis.
	 */
	public abstract int getConnectionTimeoutMillis();

	public	String getHttpRequestHeaderAcceptCharset();
	
	/**
	 * A map from header name to header value, separate from the headers named in HttpHeaderField.
	 */
	public abstract Map<String, String> getAdditionalHttpRequestHeaders();

	/**
	 * HTTP Basic authentication settings. isHttpBaseAuthEnabled tells whether user, password and
	 * token encoding are in effect.
	 */
	public abstract void setHttpBaseAuthUser(String httpBaseAuthUser);

	public abstract String getHttpBaseAuthUser();

	public abstract void setHttpBaseAuthPassword(String httpBaseAuthPassword);

	public abstract String getHttpBaseAuthPassword();

	/**
	 * Takes a charset name and getHttpBaseAuthTokenEncoding returns it as a Charset. The declared
	 * exceptions are the ones Charset.forName throws for a null, malformed or unsupported name.
	 */
	public abstract void setHttpBaseAuthTokenEncoding(String charset) throws IllegalArgumentException,
			IllegalCharsetNameException, UnsupportedCharsetException;

	public abstract Charset getHttpBaseAuthTokenEncoding();

	public abstract void setHttpBaseAuthEnabled(boolean httpBaseAuthEnabled);

	public abstract boolean isHttpBaseAuthEnabled();

	public abstract void setAdditionalHttpRequestHeaders(Map<String, String> additionalHttpRequestHeaders);

	public abstract void setConnectionTimeoutMillis(int connectionTimeoutMillis);

	/**
	 * Timeout while waiting for response data, in milliseconds; it pairs with
	 * setReadTimeoutMillis.
	 */
	public abstract int getReadTimeoutMillis();

	public abstract void setReadTimeoutMillis(int readTimeoutMillis);

}
