/*
 * Issues HTTP GET requests to an MTConnect agent and turns transport failures, non-200 statuses
 * and MTConnect error documents into MTConnectException. For XML bodies it buffers the entity,
 * detects the schema version from the namespace prefix in the raw text, then parses the body as
 * that version's error document and throws if it lists errors. Otherwise the still-readable
 * response goes back to the caller. The static getStandardVersion is also used by
 * MTConnectStreamsTypeAdapter to choose how to read a buffered response.
 */
package de.melletor.services.mtconnectclient;

import de.melletor.services.mtconnectclient.v14.error.ErrorType;
import de.melletor.services.mtconnectclient.v14.error.ErrorsType;
import de.melletor.services.mtconnectclient.v14.error.MTConnectErrorType;
import de.melletor.util.error.ErrorManager;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

final class ResponseHandler {
  private Log _logger = LogFactory.getLog(ResponseHandler.class);
  /**
   * Sent as Jersey client properties on every request: 5 seconds to connect, 10 seconds to read.
   */
  private static final int CONNECT_TIMEOUT_MILLISECONDS = 5000;
  private static final int READ_TIMEOUT_MILLISECONDS = 10000;
  private static final String CANNOT_READ_VERSION = "Cannot read version";
  private static final String UNSUPPORTED_MT_CONNECT_SCHEMATA_VERSION = "Unsupported MT Connect Schemata Version";
  private WebTarget target;
  /**
   * Overwritten by each getResponse or getStreamResponse call with the version of the last body
   * checked; it may become null when detection fails.
   */
  private SchemataVersion version = SchemataVersion.NOT_SUPPORTED;
  /**
   * Selects which namespace prefix getStandardVersion searches for.
   */
  private QueryType _queryType;

  enum QueryType {
    CURRENT, PROBE, ASSETS, SAMPLE
  }

  ResponseHandler(WebTarget target, QueryType queryType) {
    this.target = target;
    this._queryType = queryType;
  }

  /**
   * Requests XML; returns the response only when the status is 200, the version is 1.2, 1.3 or
   * 1.4, and the body is not an error document with errors.
   */
  Response getResponse() throws MTConnectException {
    Invocation.Builder
            request = target.request(MediaType.APPLICATION_XML).property("jersey.config.client.connectTimeout", CONNECT_TIMEOUT_MILLISECONDS).property("jersey.config.client.readTimeout", READ_TIMEOUT_MILLISECONDS);
    try {
      Response response = request.get();
      if (response.getStatus() == Response.Status.OK.getStatusCode()) {
        // Buffering lets the body be read several times: as a String for the version, as an error
        // document, and later by the caller as a streams or devices type.
        response.bufferEntity();
        version = getStandardVersion(response, _queryType);
        // The null check comes last because getStandardVersion returns null only after its own
        // failure handling.
        if (version == SchemataVersion.V1_2) {
          throwIfErrorV12(response);
        } else if (version == SchemataVersion.V1_3) {
          throwIfErrorV13(response);
        } else if (version == SchemataVersion.V1_4) {
          throwIfErrorV14(response);
        } else if (version == SchemataVersion.NOT_SUPPORTED) {
          throw new MTConnectException(target.getUri().toString(), UNSUPPORTED_MT_CONNECT_SCHEMATA_VERSION);
        } else if (version == null) {
          throw new MTConnectException(target.getUri().toString(), CANNOT_READ_VERSION);
        }
      } else {
        _logger.error("An HTTP error occured while accessing " + target.getUri().toString() + " : " + response.getStatus());
        response.close();
        // The response is closed before throwing so the connection is released; the message
        // combines numeric status and status info.
        throw new MTConnectException(target.getUri().toString(), "HTTP Error: " + response.getStatus() + "/" + response.getStatusInfo());
      }
      // The open, buffered response now belongs to the caller, who must read and close it.
      return response;

    } catch (ProcessingException e) {
      // ProcessingException covers connection failures and timeouts; it is rewrapped with the
      // target URI so callers handle only MTConnectException.
      _logger.error("An MTConnect error occured: " + e.getMessage());
      throw new MTConnectException(target.getUri().toString(), e.getMessage());
    }
  }

  /**
   * Asks for a binary stream but accepts an XML reply; only an XML body goes through version
   * detection and error checks.
   */
  Response getStreamResponse() throws MTConnectException {
    Invocation.Builder
            request = target.request(MediaType.APPLICATION_OCTET_STREAM).property("jersey.config.client.connectTimeout", CONNECT_TIMEOUT_MILLISECONDS).property("jersey.config.client.readTimeout", READ_TIMEOUT_MILLISECONDS);
    try {
      Response response = request.get();
      if (response.getStatus() != Response.Status.OK.getStatusCode()) {
        _logger.error("An HTTP error occured while accessing " + target.getUri().toString() + " : " + response.getStatus());
        response.close();
        throw new MTConnectException(target.getUri().toString(), "HTTP Error: " + response.getStatus() + "/" + response.getStatusInfo());
      } else if (response.getMediaType() != null && MediaType.TEXT_XML_TYPE.isCompatible(response.getMediaType())) {
        // an XML body instead of a stream may carry an MTConnect error document
        response.bufferEntity();
        version = getStandardVersion(response, _queryType);
        if (version == SchemataVersion.V1_2) {
          throwIfErrorV12(response);
        } else if (version == SchemataVersion.V1_3) {
          throwIfErrorV13(response);
        } else if (version == SchemataVersion.V1_4) {
          throwIfErrorV14(response);
        } else if (version == SchemataVersion.NOT_SUPPORTED) {
          throw new MTConnectException(target.getUri().toString(), UNSUPPORTED_MT_CONNECT_SCHEMATA_VERSION);
        } else if (version == null) {
          throw new MTConnectException(target.getUri().toString(), CANNOT_READ_VERSION);
        }
      }

      // A non-XML body is returned unbuffered, so the caller can read that stream only once.
      return response;

    } catch (ProcessingException e) {
      _logger.error("An MTConnect error occured: " + e.getMessage());
      throw new MTConnectException(target.getUri().toString(), e.getMessage());
    }
  }

  /**
   * Reads the buffered body as a 1.4 error document and throws only when it has an Errors element,
   * joining each entry as "code: text\n"; two errors give "A: x\nB: y\n". The v13 and v12 variants
   * below differ only in the classes used.
   */
  private void throwIfErrorV14(Response response) throws MTConnectException {
    MTConnectErrorType error = response.readEntity(MTConnectErrorType.class);
    if (error.getErrors() != null) {
      StringBuilder errorText = new StringBuilder();
      ErrorsType errorsType = error.getErrors();
      for (ErrorType errorType : errorsType.getError()) {
        errorText.append(errorType.getErrorCode()).append(": ").append(errorType.getValue()).append("\n");
      }
      _logger.error("An MTConnect error occured: " + errorText.toString());
      throw new MTConnectException(target.getUri().toString(), errorText.toString());
    }
  }

  private void throwIfErrorV13(Response response) throws MTConnectException {
    de.melletor.services.mtconnectclient.v13.error.MTConnectErrorType error = response.readEntity(de.melletor.services.mtconnectclient.v13.error.MTConnectErrorType.class);
    if (error.getErrors() != null) {
      StringBuilder errorText = new StringBuilder();
      de.melletor.services.mtconnectclient.v13.error.ErrorsType errorsType = error.getErrors();
      for (de.melletor.services.mtconnectclient.v13.error.ErrorType errorType : errorsType.getError()) {
        errorText.append(errorType.getErrorCode()).append(": ").append(errorType.getValue()).append("\n");
      }
      _logger.error("An MTConnect error occured: " + errorText.toString());
      throw new MTConnectException(target.getUri().toString(), errorText.toString());
    }
  }

  private void throwIfErrorV12(Response response) throws MTConnectException {
    de.melletor.services.mtconnectclient.v12.error.MTConnectErrorType error = response.readEntity(de.melletor.services.mtconnectclient.v12.error.MTConnectErrorType.class);
    if (error.getErrors() != null) {
      StringBuilder errorText = new StringBuilder();
      de.melletor.services.mtconnectclient.v12.error.ErrorsType errorsType = error.getErrors();
      for (de.melletor.services.mtconnectclient.v12.error.ErrorType errorType : errorsType.getError()) {
        errorText.append(errorType.getErrorCode()).append(": ").append(errorType.getValue()).append("\n");
      }
      _logger.error("An MTConnect error occured: " + errorText.toString());
      throw new MTConnectException(target.getUri().toString(), errorText.toString());
    }
  }

  /**
   * CURRENT and SAMPLE both look for the streams prefix, since both return streams documents.
   */
  static SchemataVersion getStandardVersion(Response response, QueryType queryType) {
    String searchToken = null;
    switch (queryType) {
      case ASSETS:
        searchToken = "MTConnectAssets:";
        break;
      case CURRENT:
        searchToken = "MTConnectStreams:";
        break;
      case PROBE:
        searchToken = "MTConnectDevices:";
        break;
      case SAMPLE:
        searchToken = "MTConnectStreams:";
        break;
    }
    try {
      // Consumes the body unless it was buffered, which is why both request methods buffer before
      // calling this.
      String line = response.readEntity(String.class);
      int index = line.indexOf(searchToken);
      // Falls back to the error prefix so an error document returned for any query type still
      // yields a version and reaches the error check.
      if (index < 0) {
        searchToken = "MTConnectError:";
        index = line.indexOf(searchToken);
      }
      // For "...MTConnectStreams:1.3" the index moves past the prefix and substring takes "1.3",
      // so parseValue gives V1_3; fewer than three characters after the prefix makes substring
      // throw and ends in the catch.
      if (index > 0) {
        // the three characters after the namespace prefix hold the version, e.g. "1.3"
        index += searchToken.length();
        String version = line.substring(index, index + 3);
        return SchemataVersion.parseValue(version);
      } else {
        // With no prefix found, or a match at position 0, it logs the whole body and reports
        // NOT_SUPPORTED rather than null.
        Log logger = LogFactory.getLog(MTConnectStreamsTypeAdapter.class);
        logger.error("Could not parse version for response: " + System.lineSeparator() + line);
        return SchemataVersion.NOT_SUPPORTED;
      }
    } catch (Exception e) {
      // Any failure goes to ErrorManager and yields null, which callers report as "Cannot read
      // version".
      ErrorManager.handleError(e, response);
      return null;
    }
  }
}
