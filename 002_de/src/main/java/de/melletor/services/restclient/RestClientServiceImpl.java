package de.melletor.services.restclient;

import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;
import de.melletor.services.restclient.common.HttpHeaderField;
import de.melletor.services.restclient.common.HttpRequestMethod;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation that uses the HTTP methods GET, POST, PUT and DELETE of a REST
 * service.
 * 
 */
public final class RestClientServiceImpl implements RestClientService, ExternalService {

  private static final String LOGGER_PATH_SEPARATOR = "_";
  private static final String SLASH = "/";
  private static final String URL_PARAM_PREFIX = "?";

  /**
   * Creates the base-HTTP authentication token that is prefixed by "Basic " for the HTTP header field "Authorization".
   * 
   * @param userName
   *          The user name.
   * @param userPassword
   *          The user password.
   * @param encoding
   *          The charset that is used for creating the bytes for byte64 encoding. Must not be null.
   * 
   * @return The value which can be directly used for the HTTP header field Authorization.
   * 
   * @throws NullPointerException
   *           if {@code encoding} is null.
   * 
   */
  protected static String createHttpBaseAuthToken(final String userName, final String userPassword, final Charset encoding) {

    // Missing credentials still produce a token. User "a" with a null password becomes "a:<null>".
    final String nullStr = "<null>";
    final String user = (userName == null) ? nullStr : userName;
    final String passwd = (userPassword == null) ? nullStr : userPassword;
    final String userAndPassword = MessageFormat.format("{0}:{1}", user, passwd);

    // Checked only after the credential string is built. A null encoding still throws before any
    // bytes are produced.
    Objects.requireNonNull(encoding, "Parameter \"encoding\" must not be null!");
    // Base64 of the bytes in the given charset. For example "a:b" becomes "YTpi", giving "Basic
    // YTpi".
    final String encodedUserPassword = DatatypeConverter.printBase64Binary(userAndPassword.getBytes(encoding));

    return "Basic " + encodedUserPassword;

  }

  /**
   * Reads all data from the given stream and then closes it.
   * 
   * @param inputStream
   *          The input stream to read and to close.
   * 
   * @param charset
   *          The charset being used for converting the stream data to a string.
   * 
   * @return The stream data as a string.
   * 
   * @throws IOException
   *           if an I/O error occurs while reading or closing the stream.
   */
  protected static String getContentAndCloseStream(final InputStream inputStream, final Charset charset) throws IOException {
    // TODO: Return responseData even if the response stream could not be closed completely?
    try (InputStream autoCloseInputStream = inputStream) {
      // The stream is closed even when reading fails, and any close failure is thrown as an
      // IOException.
      return IOUtils.toString(autoCloseInputStream, charset.name());
    }
  }

  /**
   * Encodes the parameters that are contained in the given map to the given character encoding
   * and puts it in URL-encoded format.
   * 
   * @param parameters
   *          All parameters and their values.
   * 
   * @param parameterEncoding
   *          The character encoding to use for encoding the parameter content.
   * 
   * @return A string with all parameters assigned and separated,
   *         that can be directly added to a URL without encoding again.
   */
  protected static String getUrlEncodedParameters(final Map<String, Object> parameters, final Charset parameterEncoding) {

    return getUrlEncodedParameters(parameters, parameterEncoding, "");
  }

  /**
   * Encodes the parameters that are contained in the given map to the given character encoding
   * and puts it in URL-encoded format.
   * 
   * @param parameters
   *          All parameters and their values.
   * 
   * @param parameterEncoding
   *          The character encoding to use for encoding the parameter content.
   * 
   * @param prefix
   *        The prefix to be applied at the front.
   *  
   * @return A string with all parameters assigned and separated,
   *         that can be directly added to a URL without encoding again.
   */
  protected static String getUrlEncodedParameters(final Map<String, Object> parameters, final Charset parameterEncoding, final String prefix) {

    // A null or empty map returns "" without the prefix.
    if ((parameters == null) || (0 == parameters.size())) {
      return "";
    }

    final String paramEncName = parameterEncoding.name();
    StringBuilder paramsBuilder = new StringBuilder();

    for (final Map.Entry<String, Object> currMapEntry: parameters.entrySet()) {
      final String currParamName = currMapEntry.getKey();
      final Object currParamValue = currMapEntry.getValue();

      // Entries with a null or blank name or a null value are dropped without notice.
      if ((currParamName != null) && (0 < currParamName.trim().length()) && (currParamValue != null)) {
        // "&" goes only between emitted pairs, so there is never a leading or trailing separator.
        if (0 < paramsBuilder.length()) {
          paramsBuilder.append("&");
        }
        try {
          // Only the value is URL-encoded; the name is appended as is. URLEncoder turns a space
          // into "+", so {q="a b"} yields "q=a+b".
          paramsBuilder.append(currParamName + "=" + URLEncoder.encode(currParamValue.toString(), paramEncName));
        } catch (final UnsupportedEncodingException encEx) {
          paramsBuilder.append("=UnsupportedEncodingException");
        }

      }
    }

    // The prefix is added whenever the map is non-empty, even if every entry was skipped. A map
    // holding only null values yields just "?".
    String result = (prefix == null ? "" : prefix) + paramsBuilder.toString();
    return result;
  }

  private Map<String, String> _additionalHttpRequestHeaders;
  private String _baseUrl;
  private int _connectionTimeoutMillis = 0;
  private String _httpBaseAuthPassword;
  private Charset _httpBaseAuthTokenEncoding;
  private String _httpBaseAuthUser;
  private String _httpRequestHeaderAccept;
  private String _httpRequestHeaderAcceptCharset;
  private String _httpRequestHeaderContentType;
  private String _httpResponseDataEncoding;
  private boolean _isHttpBaseAuthEnabled;
  private Log _logger;
  private int _readTimeoutMillis = 0;
  private final String _serviceName;

  /**
   * Creates a new instance of the RestClient
   * 
   * @param serviceName
   *          The name of the service.
   * 
   * @param baseUrl
   *          The base URL as prefix for all resource paths, must not be {@code null}.
   * 
   * @throws NullPointerException
   *           if {@code baseUrl} is null.
   */
  public RestClientServiceImpl(final String serviceName, final String baseUrl) {

    super();
    if ((serviceName == null) || (serviceName.length() == 0)) {
      // The fallback name also ends up as the User-Agent header and as a segment of every per-path
      // logger name.
      _serviceName = this.getClass().getSimpleName();
    } else {
      _serviceName = serviceName;
    }

    // Checked before setBaseUrl, so a null URL fails here, and trailing slashes are removed once,
    // at construction.
    setBaseUrl(Objects.requireNonNull(baseUrl, "Parameter \"baseUrl\" must not be null!"));
  }

  @Override
  public Map<String, String> getAdditionalHttpRequestHeaders() {
    return _additionalHttpRequestHeaders;
  }

  /**
   * {@inheritDoc}
   * <p>
   * The returned URL has no trailing slash!
   */
  @Override
  public String getBaseUrl() {
    return _baseUrl;
  }

  @Override
  public int getConnectionTimeoutMillis() {
    return _connectionTimeoutMillis;
  }

  @Override
  public String getHttpBaseAuthPassword() {
    return _httpBaseAuthPassword;
  }

  @Override
  public Charset getHttpBaseAuthTokenEncoding() {
    // A null or never-set encoding means UTF-8.
    if (_httpBaseAuthTokenEncoding == null) {
      return StandardCharsets.UTF_8;
    }
    return _httpBaseAuthTokenEncoding;
  }

  @Override
  public String getHttpBaseAuthUser() {
    return _httpBaseAuthUser;
  }

  @Override
  public String getHttpRequestHeaderAccept() {
    return _httpRequestHeaderAccept;
  }

  @Override
  public String getHttpRequestHeaderAcceptCharset() {
    return _httpRequestHeaderAcceptCharset;
  }

  @Override
  public String getHttpRequestHeaderContentType() {
    return _httpRequestHeaderContentType;
  }

  public Charset getHttpResponseDataEncoding() {
    try {
      // Charset.forName throws for a null, malformed or unsupported name. An unset encoding
      // therefore falls back to the platform default and logs two warnings on every response.
      return Charset.forName(_httpResponseDataEncoding);
    } catch (final Exception ex) {
      final Charset defaultCharset = Charset.defaultCharset();
      final String defaultCharsetName = defaultCharset.name();
      // LOGGING
      getLogger().warn(MessageFormat.format("getHttpResponseDataEncoding(): Charset \"{0}\" is invalid! Using platform default charset \"{1}\" instead!", _httpResponseDataEncoding, defaultCharsetName));
      getLogger().warn(MessageFormat.format("getHttpResponseDataEncoding(): HTTP response data may not be accurately converted by using \"{0}\"!", defaultCharsetName), ex);
      return defaultCharset;
    }
  }

  @Override
  public String getName() {
    return _serviceName;
  }

  @Override
  public int getReadTimeoutMillis() {
    return _readTimeoutMillis;
  }

  public void initialize() throws ServiceException {
    // nothing to be done here
  }

  public boolean isConnected() {
    return true; // TODO How can we determine if the REST service is connected?
  }

  @Override
  public boolean isHttpBaseAuthEnabled() {
    return _isHttpBaseAuthEnabled;
  }

  @Override
  public String sendDelete(final String resourcePath) throws ServiceException {

    final HttpRequestMethod httpRequestMethod = HttpRequestMethod.DELETE;
    final String requestUrl = getRequestUrl(resourcePath);
    final String servicePath = this.getServicePath(resourcePath);
    final Log logger = getServicePathLogger(servicePath);

    final long startTime = System.currentTimeMillis();
    HttpURLConnection connection = null;
    try {
      connection = openConnection(requestUrl, httpRequestMethod);
      connection.setDoOutput(true);
      // Redirects are not followed. A 3xx response is not 200, so it ends in a RestException.
      connection.setInstanceFollowRedirects(false);

      logRequestUrlAndHttpRequestMethod(logger, requestUrl, httpRequestMethod);
      logRequestHeaderFields(logger, connection.getRequestProperties());
      return getResponseData(connection, logger, startTime, servicePath);
    } catch (final Exception ex) {
      // LOGGING Is done at a different place.
      throw createServiceExceptionOnHttpRequestFailure(httpRequestMethod, requestUrl, ex);
    } finally {
      // Runs on success and failure alike; a connection that was never opened is null and is
      // skipped.
      closeConnection(connection);
    }
  }

  @Override
  public String sendGet(final String resourcePath, final Charset parameterEncoding, final Map<String, Object> parameters) throws ServiceException {

    final HttpRequestMethod httpRequestMethod = HttpRequestMethod.GET;
    // The query string follows the path. A null or empty map adds nothing, not even "?".
    final String requestUrl = getRequestUrl(resourcePath) + getUrlEncodedParameters(parameters, parameterEncoding, URL_PARAM_PREFIX);
    // A null resourcePath passes getRequestUrl but fails here with a NullPointerException, outside
    // the try block, so it is not wrapped.
    final String servicePath = this.getServicePath(resourcePath);
    final Log logger = getServicePathLogger(servicePath);

    final long startTime = System.currentTimeMillis();
    HttpURLConnection connection = null;
    try {
      connection = openConnection(requestUrl, httpRequestMethod);

      logRequestUrlAndHttpRequestMethod(logger, requestUrl, httpRequestMethod);
      logger.debug("parameterEncoding=" + parameterEncoding.toString());
      StringBuilder buffer = new StringBuilder("URL query parameters (raw):");
      if (parameters == null) {
        logger.debug("No URL query parameters specified (null).");
      } else if (parameters.size() == 0) {
        logger.debug("No URL query parameters specified (empty map).");
      } else {
        for (Map.Entry<String, Object> currEntry : parameters.entrySet()) {
          final Object currValue = currEntry.getValue();
          buffer.append(MessageFormat.format("\n\t{0}={1}", quote(currEntry.getKey()), quote((currValue != null) ? currValue.toString() : null)));
        }
        // Raw query values are logged at info level before encoding.
        logger.info(buffer.toString());
      }
      // Must run before connect(). Request properties can no longer be read or changed once the
      // connection is open.
      logRequestHeaderFields(logger, connection.getRequestProperties());
      connection.connect();
      return getResponseData(connection, logger, startTime, servicePath);
    } catch (final Exception ex) {
      // LOGGING Is done at a different place.
      throw createServiceExceptionOnHttpRequestFailure(httpRequestMethod, requestUrl, ex);
    } finally {
      closeConnection(connection);
    }
  }

  @Override
  public String sendPost(final String resourcePath, final Charset contentEncoding, final String contentType, final String content) throws ServiceException {
    
    return sendPostOrPut(true, resourcePath, contentEncoding, contentType, content, "sendPost(): ");
  }

  @Override
  public String sendPostFormData(final String resourcePath, final Charset formDataEncoding, final Map<String, Object> formData) throws ServiceException {
    
    final String content = RestClientServiceImpl.getUrlEncodedParameters(formData, formDataEncoding);
    // The body is encoded with the same charset declared in Content-Type. An empty or null map
    // sends an empty body with Content-Length 0.
    return sendPostOrPut(true, resourcePath, formDataEncoding, "application/x-www-form-urlencoded", content, "sendPostFormData(): ");
  }

  /**
   * Sends the content by using the PUT method.
   * 
   * @param resourcePath
   *          The path to the resource that is to be created or replaced, must not be {@code null}.
   * 
   * @param contentEncoding
   *          The character encoding for serializing the body data
   *          and for specifying that encoding for the corresponding media type at the Content-Type header field.
   * 
   * @param contentType
   *          The MIME content type of the body data to be put in the HTTP header field Content-Type.
   * 
   * @param content
   *          The content to be PUT to the resource, must not be {@code null}.
   * 
   * @return The response body as String.
   * 
   * @throws NullPointerException
   *           if {@code resourcePath} or {@code content} is null
   * 
   * @throws ServiceException
   *           if the HTTP request fails.
   */
  @Override
  public String sendPut(final String resourcePath, final Charset contentEncoding, final String contentType, final String content) throws ServiceException {
    
    return sendPostOrPut(false, resourcePath, contentEncoding, contentType, content, "sendPut(): ");
  }

  @Override
  public String sendPutFormData(final String resourcePath, final Charset formDataEncoding, final Map<String, Object> formData) throws ServiceException {
    
    final String content = RestClientServiceImpl.getUrlEncodedParameters(formData, formDataEncoding);
    return sendPostOrPut(false, resourcePath, formDataEncoding, "application/x-www-form-urlencoded", content, "sendPutFormData(): ");
  }

  @Override
  public void setAdditionalHttpRequestHeaders(final Map<String, String> additionalHeaders) {

    if (additionalHeaders == null) {
      _additionalHttpRequestHeaders = null;
    } else {
      // This is a read-only view, not a copy. Later changes to the caller's map still show up in
      // the headers of the next request.
      _additionalHttpRequestHeaders = Collections.unmodifiableMap(additionalHeaders);
    }
  }

  @Override
  public void setConnectionTimeoutMillis(final int millis) {

    // Negative values are clamped to 0, which HttpURLConnection treats as no timeout. Passing a
    // negative value on to setConnectTimeout would throw.
    _connectionTimeoutMillis = (0 < millis) ? millis : 0;
  }

  @Override
  public void setHttpBaseAuthEnabled(final boolean isHttpBaseAuthEnabled) {

    _isHttpBaseAuthEnabled = isHttpBaseAuthEnabled;
  }

  @Override
  public void setHttpBaseAuthPassword(final String httpBaseAuthPassword) {

    _httpBaseAuthPassword = httpBaseAuthPassword;
  }

  @Override
  public void setHttpBaseAuthTokenEncoding(final String httpBaseAuthTokenEncoding) {

    if (httpBaseAuthTokenEncoding == null) {
      _httpBaseAuthTokenEncoding = null;
      return;
    }

    // Unlike the response encoding, an unknown name is rejected right here with an exception from
    // Charset.forName.
    _httpBaseAuthTokenEncoding = Charset.forName(httpBaseAuthTokenEncoding);
  }

  @Override
  public void setHttpBaseAuthUser(final String httpBaseAuthUser) {

    _httpBaseAuthUser = httpBaseAuthUser;
  }

  public void setHttpRequestHeaderAccept(final String acceptableMediaTypes) {

    _httpRequestHeaderAccept = acceptableMediaTypes;
  }

  public void setHttpRequestHeaderAcceptCharset(final String acceptableCharsets) {

    _httpRequestHeaderAcceptCharset = acceptableCharsets;
  }

  public void setHttpRequestHeaderContentType(final String contentType) {

    _httpRequestHeaderContentType = contentType;
  }

  public void setHttpResponseDataEncoding(final String charsetName) {

    _httpResponseDataEncoding = charsetName;
  }

  @Override
  public void setReadTimeoutMillis(final int millis) {

    // Same clamping as the connection timeout. 0 means the read never times out.
    _readTimeoutMillis = (0 < millis) ? millis : 0;
  }

  public void terminate() throws ServiceException {
    // nothing to be done here
  }

  public void testConnection() throws ServiceException {
    // There is no way of testing the connection to it.
  }

  /**
   * Closes a connection to an HTTP server.
   * 
   * @param connection
   *          The HTTP connection to be closed.
   */
  protected void closeConnection(final HttpURLConnection connection) {

    if (connection != null) {
      connection.disconnect();
    }
  }

  /**
   * Creates the request URL for the REST service to be used with a HTTP request.
   * It is created by appending the resourcePath to the base URL.
   * 
   * @param resourcePath
   *          The path to the resource; if {@code null}, the base URL is returned.
   * 
   * @return The request URL for the REST service.
   */
  protected String getRequestUrl(final String resourcePath) {

    final String baseUrl = getBaseUrl();
    if (resourcePath == null) {
      // LOGGING
      getLogger().warn(MessageFormat.format("getRequestUrl( null ): Given resource path was null! Effective request URL: \"{0}\"", baseUrl));
      return baseUrl;
    }

    String endpoint = resourcePath;
    while (endpoint.startsWith(SLASH)) {
      endpoint = endpoint.substring(1, endpoint.length());
    }

    final String requestUrl = baseUrl + SLASH + endpoint;
    // LOGGING
    getLogger().debug(MessageFormat.format("getRequestUrl( \"{0}\" ): Effective request URL: \"{1}\"", resourcePath, requestUrl));
    return requestUrl;
  }

  /**
   * Open connection.
   * 
   * @param url
   *          The complete address to the REST resource.
   * 
   * @param httpRequestMethod
   *          The request method for the request (DELETE, GET, POST, PUT).
   * 
   * @return <b>$HttpUrlConnection</b> Leads to the opened connection.
   * 
   * @throws MalformedURLException
   *           If the URL parameter is not correct.
   * 
   * @throws IOException
   *           If an I/O error occurs during creating the connection.
   */
  protected HttpURLConnection openConnection(final String url, final HttpRequestMethod httpRequestMethod) throws MalformedURLException, IOException {

    // LOGGING
    getLogger().info(MessageFormat.format("openConnection(): Using HTTP request method \"{0}\" to connect to: \"{1}\"", httpRequestMethod, url));

    final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    // Disables caching so every call reaches the server.
    connection.setUseCaches(false);
    connection.setRequestMethod(httpRequestMethod.name());
    // The service name doubles as the User-Agent.
    connection.setRequestProperty(HttpHeaderField.USER_AGENT.getHeaderFieldName(), getName());
    connection.setConnectTimeout(getConnectionTimeoutMillis());
    connection.setReadTimeout(getReadTimeoutMillis());

    // HTTP header fields
    addHttpRequestHeaderAccept(connection);
    addHttpRequestHeaderAcceptCharset(connection);
    addHttpRequestHeaderBaseAuthorization(connection);
    addHttpRequestHeaderContentType(connection);
    // Applied last on purpose. Any additional header overrides Accept, Accept-Charset,
    // Authorization, Content-Type and User-Agent set above, with a warning for each overwrite.
    addHttpRequestHeaders(connection);

    return connection;
  }

  private void addHttpRequestHeaderAccept(final HttpURLConnection connection) {

    final String acceptMediaTypes = getHttpRequestHeaderAccept();
    if ((acceptMediaTypes != null) && (0 < acceptMediaTypes.length())) {
      final String headerFieldName = HttpHeaderField.ACCEPT_CONTENT_TYPE.getHeaderFieldName();
      connection.setRequestProperty(headerFieldName, acceptMediaTypes);
      // LOGGING
      getLogger().debug(MessageFormat.format("addHttpRequestHeaderAccept(): Setting data for header field \"{0}\" to: \"{1}\"", headerFieldName, acceptMediaTypes));
    }
  }

  private void addHttpRequestHeaderAcceptCharset(final HttpURLConnection connection) {

    final String acceptableCharset = getHttpRequestHeaderAcceptCharset();
    if ((acceptableCharset != null) && (0 < acceptableCharset.length())) {
      final String headerFieldName = HttpHeaderField.ACCEPT_CHARSET.getHeaderFieldName();
      connection.setRequestProperty(headerFieldName, acceptableCharset);
      // LOGGING
      final String logMsg = MessageFormat.format("addHttpRequestHeaderAcceptCharset(): Setting data for header field \"{0}\" to: \"{1}\"", headerFieldName, acceptableCharset);
      getLogger().debug(logMsg);
    }
  }

  private void addHttpRequestHeaderBaseAuthorization(final HttpURLConnection connection) {

    if (isHttpBaseAuthEnabled()) {
      final String headerFieldName = HttpHeaderField.AUTHORIZATION.getHeaderFieldName();
      // The token is rebuilt for each connection, so changes to user, password or encoding apply
      // to the next request.
      final String headerFieldValue = createHttpBaseAuthToken(getHttpBaseAuthUser(), getHttpBaseAuthPassword(), getHttpBaseAuthTokenEncoding());
      connection.setRequestProperty(headerFieldName, headerFieldValue);
      // LOGGING (the token itself is not logged)
      getLogger().debug(MessageFormat.format("addHttpRequestHeaderBaseAuthorization(): Setting data for header field \"{0}\" (basic-HTTP-authorization)", headerFieldName));
    }

  }

  private void addHttpRequestHeaderContentType(final HttpURLConnection connection) {

    final String acceptMediaTypes = getHttpRequestHeaderContentType();
    if ((acceptMediaTypes != null) && (0 < acceptMediaTypes.length())) {
      final String headerFieldName = HttpHeaderField.REQUEST_CONTENT_TYPE.getHeaderFieldName();
      if (connection.getRequestProperties().containsKey(headerFieldName)) {
        final String oldHeaderFieldValue = connection.getRequestProperty(headerFieldName);
        // LOGGING
        getLogger().warn(MessageFormat.format("addHttpRequestHeaderContentType(): Overwriting existing value \"{1}\" for header field \"{0}\" ...", headerFieldName, oldHeaderFieldValue));
      }
      connection.setRequestProperty(headerFieldName, acceptMediaTypes);
      // LOGGING
      getLogger().debug(MessageFormat.format("addHttpRequestHeaderContentType(): Setting data for header field \"{0}\" to : \"{1}\"", headerFieldName, acceptMediaTypes));
    }
  }

  private void addHttpRequestHeaders(final HttpURLConnection connection) {

    final Map<String, String> httpAdditionalHeaders = getAdditionalHttpRequestHeaders();
    if ((httpAdditionalHeaders == null) || (httpAdditionalHeaders.isEmpty())) {
      return;
    }

    for (final Map.Entry<String, String> currHeader: httpAdditionalHeaders.entrySet()) {
      final String currFieldName = currHeader.getKey();
      final String currFieldValue = currHeader.getValue();

      // LOGGING
      if (connection.getRequestProperties().containsKey(currFieldName)) {
        final String oldHeaderFieldValue = connection.getRequestProperty(currFieldName);
        getLogger().warn(MessageFormat.format("addHttpRequestHeaders(): Overwriting existing value \"{1}\" for header field \"{0}\" ...", currFieldName, oldHeaderFieldValue));
      }
      getLogger().debug(MessageFormat.format("addHttpRequestHeaders(): Setting data for additional header field \"{0}\" to: \"{1}\"", currFieldName, currFieldValue));

      connection.setRequestProperty(currFieldName, currFieldValue);
    }
  }

  private String createHeaderFieldsLogString(final String title, final Map<String, List<String>> headerFields) {

    final StringBuilder buffer = new StringBuilder(title);

    if (headerFields == null) {
      buffer.append("No header fields available (null)!");
    } else if (headerFields.size() == 0) {
      buffer.append("No header fields available (empty map)!");
    } else {
      for (Map.Entry<String, List<String>> currEntry: headerFields.entrySet()) {
        // Response headers include the status line under a null key, which is printed as "null"
        // without quotes.
        buffer.append(MessageFormat.format("\n\t{0}:", quote(currEntry.getKey())));
        final List<String> currValues = currEntry.getValue();
        for (String currValue: currValues) {
          buffer.append(MessageFormat.format("\n\t\t{0}", quote(currValue)));
        }
      }
    }
    return buffer.toString();
  }

  private ServiceException createServiceExceptionOnHttpRequestFailure(final HttpRequestMethod requestMethod, final String requestUrl, final Throwable cause) {

    final String errorMsgTpl = "HTTP-{0} request to \"{1}\" failed! See cause for details.";
    return new ServiceException(MessageFormat.format(errorMsgTpl, requestMethod.name(), requestUrl), cause);
  }

  private Log getLogger() {

    if (_logger == null) {
      // Created on first use and reused afterwards.
      _logger = LogFactory.getLog(this.getClass());
    }
    return _logger;
  }

  /**
   * Reads out the response message of the REST service after an HTTP request has been performed.
   * 
   * @param connection
   *          The HTTP connection to read from.
   * 
   * @param logger
   *          The Logger to use.
   * 
   * @param startTime
   *          The System.currentTimeMillis() value of the time up to which the HTTP request was assumed as already executed.
   * 
   * @param servicePath
   *          The first part of the resource path including the leading slash.
   * 
   * @return The returned message as String.
   * 
   * @throws RestException
   *           If an error was returned by the service.
   * 
   * @throws IOException
   *           If the response data could not be read out.
   */
  private String getResponseData(final HttpURLConnection connection, final Log logger, final long startTime, final String servicePath) throws RestException, IOException {
    // LOGGING
    if (logger.isDebugEnabled()) {
      // Reading the header fields or the response code sends the request if it has not been sent
      // yet. For DELETE this is the only place the request goes out.
      logger.debug(createHeaderFieldsLogString("Response headers:", connection.getHeaderFields()));
    }

    final int responseCode = connection.getResponseCode();
    // The time covers opening the connection, writing any body and waiting for the response
    // headers, but not reading the body.
    final long executionTime = System.currentTimeMillis() - startTime;

    final Charset charset = getHttpResponseDataEncoding();

    // Only 200 is read as success. Every other code, including other 2xx codes such as 204, ends
    // in a RestException below.
    if (responseCode == HttpURLConnection.HTTP_OK) {
      final InputStream inputStream = connection.getInputStream();
      if (inputStream != null) {
        final String responseBody = getContentAndCloseStream(inputStream, charset);
        final String infoMsgTpl = "RESPONSE: path={0}, result=OK, code={1}, received after {2}ms, responseBody={3}";
        logger.info(MessageFormat.format(infoMsgTpl, servicePath, Integer.toString(responseCode), Long.toString(executionTime), responseBody));
        return responseBody;
      }
    }

    // The error stream holds data only when the server sent a body with the failure. Without one,
    // the two generic exceptions below are thrown.
    final InputStream errorStream = connection.getErrorStream();
    if (errorStream != null) {
      final String responseErrorBody = getContentAndCloseStream(errorStream, charset);
      final String errMsgTpl = "RESPONSE: path={0}, result=ERROR, code={1}, received after {2}ms, responseBody={3}";
      logger.error(MessageFormat.format(errMsgTpl, servicePath, Integer.toString(responseCode), Long.toString(executionTime), responseErrorBody));
      throw new RestException(responseErrorBody, responseCode);
    }

    if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
      throw new RestException(MessageFormat.format("Authorization failed (response code {0})!", Integer.toString(responseCode)), responseCode);
    } else {
      // The "#" pattern prints the code without grouping separators, which MessageFormat would
      // otherwise add for values of 1000 and more. The other messages use Integer.toString for the
      // same reason.
      throw new RestException(MessageFormat.format("Could not get the response stream from the HTTP connection (response code {0,number,#})!", responseCode), responseCode);
    }
  }

  /**
   * Returns the part of the given resource path before the URL_PARAM_PREFIX. If it is not found
   * (or found at the very beginning), the whole path is returned.
   * 
   * @param resourcePath
   *          The path to the resource, must not be {@code null}.
   * 
   * @return See above.
   */
  private String getServicePath(final String resourcePath) {

    int endIndex = resourcePath.indexOf(URL_PARAM_PREFIX);
    // Index 0 counts as not found. "orders/1?x=2" gives "orders/1", while "?x=2" is returned
    // whole.
    endIndex = (endIndex > 0) ? endIndex : resourcePath.length();

    return resourcePath.substring(0, endIndex);
  }

  private Log getServicePathLogger(final String servicePath) {
    // Turns the path into one logger name segment. "/orders/1" becomes "_orders_1", then
    // "orders_1", giving "<class>.<service>.orders_1". Only one leading separator is removed.
    String replPath = servicePath.replaceAll("\\/", LOGGER_PATH_SEPARATOR);
    if (replPath.startsWith(LOGGER_PATH_SEPARATOR)) {
      replPath = replPath.substring(1);
    }
    final String loggerName = MessageFormat.format("{0}.{1}.{2}", this.getClass().getName(), _serviceName, replPath);
    final Log logger = LogFactory.getLog(loggerName);

    return logger;
  }

  private void logRequestHeaderFields(final Log logger, final Map<String, List<String>> requestHeaderFields) {

    logger.debug(createHeaderFieldsLogString("Request headers:", requestHeaderFields));
  }

  // LOGGING
  private void logRequestUrlAndHttpRequestMethod(final Log logger, final String requestUrl, final HttpRequestMethod httpRequestMethod) {

    logger.debug("httpMethod=" + quote(httpRequestMethod.name()));
    logger.debug("requestUrl=" + quote(requestUrl));
  }

  private String quote(final String aString) {

    if (aString == null) {
      // Null stays null, so MessageFormat prints it as a bare null, distinct from a quoted "null"
      // string.
      return null;
    }
    return MessageFormat.format("\"{0}\"", aString);
  }

  /**
   * Sends the content by using either the POST or PUT method.
   * 
   * @param usePostMethod
   *          Specifies if either the POST or the PUT method to be used.
   * 
   * @param resourcePath
   *          The path to the resource that is to be created or replaced, must not be {@code null}.
   * 
   * @param contentEncoding
   *          The character encoding for serializing the body data
   *          and for specifying that encoding for the corresponding media type at the Content-Type header field.
   * 
   * @param contentType
   *          The MIME content type of the body data to be put in the HTTP header field Content-Type.
   * 
   * @param content
   *          The content to be sent to the resource, must not be {@code null}.
   * 
   * @param logMsgPrefix
   *          The prefix to use for log messages.
   * 
   * @return The response body as String.
   * 
   * @throws NullPointerException
   *           if {@code resourcePath} or {@code content} is null
   * 
   * @throws ServiceException
   *           if the HTTP request fails.
   */
  private String sendPostOrPut(final boolean usePostMethod, final String resourcePath, final Charset contentEncoding, final String contentType, final String content, final String logMsgPrefix) throws ServiceException {

    final HttpRequestMethod httpRequestMethod = usePostMethod ? HttpRequestMethod.POST : HttpRequestMethod.PUT;

    final String requestUrl = getRequestUrl(resourcePath);
    final long startTime = System.currentTimeMillis();
    // A null resourcePath fails here with a NullPointerException before any connection is opened.
    final String servicePath = this.getServicePath(resourcePath);
    final Log logger = getServicePathLogger(servicePath);
    HttpURLConnection connection = null;
    try {
      connection = openConnection(requestUrl, httpRequestMethod);
      connection.setDoOutput(true);
      connection.setInstanceFollowRedirects(false);

      // Replaces any Content-Type set in openConnection, including one from the additional
      // headers, so the declared charset always matches the bytes written below. The charset name
      // is lowercased, e.g. "application/json; charset=utf-8".
      connection.setRequestProperty(HttpHeaderField.REQUEST_CONTENT_TYPE.getHeaderFieldName(), contentType + "; charset=" + contentEncoding.name().toLowerCase());

      // Content-Length is the byte count in the chosen charset, not the character count. "ä"
      // counts as 2 bytes in UTF-8.
      final byte[] contentBytes = content.getBytes(contentEncoding);
      connection.setRequestProperty("Content-Length", Integer.toString(contentBytes.length));

      // LOGGING
      logRequestUrlAndHttpRequestMethod(logger, requestUrl, httpRequestMethod);
      logger.debug(servicePath + " contentEncoding=" + contentEncoding.toString() + ", contentType=" + quote(contentType));
      // The whole request body is logged at info level.
      logger.info("REQUEST: " + servicePath + ", content=" + quote(content));
      // Must run before getOutputStream(), which opens the connection and freezes the request
      // properties.
      logRequestHeaderFields(logger, connection.getRequestProperties());

      // Output
      final OutputStream outputStream = connection.getOutputStream();
      outputStream.write(contentBytes);
      outputStream.flush();

      // Read response.
      return getResponseData(connection, logger, startTime, servicePath);
    } catch (final IOException ex) {
      // LOGGING Is done at a different place.
      throw createServiceExceptionOnHttpRequestFailure(httpRequestMethod, requestUrl, ex);
    } finally {
      closeConnection(connection);
    }
  }

  /**
   * Tries to remove trailing slashes from the given URL and sets the base URL with that.
   * 
   * @param baseUrl
   *          The URL of the REST service (next level after host address)
   */
  private void setBaseUrl(final String baseUrl) {

    _baseUrl = baseUrl;

    while (_baseUrl.endsWith(SLASH)) {
      // LOGGING
      getLogger().info(MessageFormat.format("setBaseUrl( \"{0}\" ): Removing trailing \"{1}\" ...", baseUrl, SLASH));
      _baseUrl = _baseUrl.substring(0, _baseUrl.length() - 1);
    }
    // LOGGING
    getLogger().debug(MessageFormat.format("setBaseUrl( \"{0}\" ): Effective base URL set to: \"{1}\"", baseUrl, _baseUrl));
  }
}
