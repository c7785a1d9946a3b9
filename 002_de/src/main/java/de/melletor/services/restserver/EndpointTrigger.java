package de.melletor.services.restserver;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoTriggerDescriptor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import spark.Request;
import spark.Response;

/**
 * Trigger for one REST endpoint. Its identity is provider, HTTP method (as category) and path (as
 * id), and equals and hashCode use these three.
 */
public class EndpointTrigger implements DeoTriggerDescriptor {

	private static final String ICON = "images/openicon/16x16/actions/computer-link.png";
	private static final String BINDING_REQUEST = "Request";
	private static final String BINDING_RESPONSE = "Response";

	private final String _provider;
	private final String _path;
	private final String _typeString;
	private final Log _logger;

	/**
	 * The logger name is suffixed with the provider, so each service logs under its own category.
	 */
	public EndpointTrigger (String provider, RestServerSubject.Method type, String path) {
		_provider = provider;
		_path = path;
		_typeString = type.name();
		_logger = LogFactory.getLog (getClass ().getName () + "." + provider);
	}

	public String getProvider () {
		return _provider;
	}

	public String getCategory () {
		return _typeString;
	}

	public String getId () {
		return _path;
	}
	
	/**
	 * Both bindings are inputs. Their names must match the keys that notify puts into the binding
	 * map.
	 */
	public List<BindingParameter> getInput () {
		BindingParameter request = BindingParameter.createBindingInputParameter (BINDING_REQUEST, RestRequest.class);
		BindingParameter response = BindingParameter.createBindingInputParameter (BINDING_RESPONSE, RestResponse.class);
		List<BindingParameter> bindingParameters = Arrays.asList (request, response);
		return bindingParameters;
	}

	public String getProviderIcon () {
		return ICON;
	}

	/**
	 * There is no result binding. The reply is whatever the handlers write into the Response
	 * binding.
	 */
	public BindingParameter getResult () {
		return null;
	}

	/**
	 * This method uses the given {@link DeoEventDispatcher} to notify the incoming request. It creates a
	 * new map with all needed binding objects of the request.
	 * 
	 * @param deoEventDispatcher
	 *            the {@link DeoEventDispatcher} to notify the incoming request.
	 * @param sparkRequest
	 *            a {@link Request}
	 * @param sparkResponse
	 *            a {@link Response}
	 * @return the value of the implemented {@link RestResponse#getBody()} method of the created
	 *         {@link RestResponse} object, or an empty text if no body was set
	 * @throws DeoExecutionException
	 *             if the notifying of the given {@link DeoEventDispatcher} fails
	 */
	public String notify (DeoEventDispatcher deoEventDispatcher, Request sparkRequest, Response sparkResponse)
			throws DeoExecutionException {
		// The response wrapper copies the request's path info so its log line names the endpoint.
		RestRequestImpl request = new RestRequestImpl (sparkRequest);
		RestResponseImpl response = new RestResponseImpl (sparkResponse, request);
		Map<String, Object> bindingMap = new HashMap<> ();
		bindingMap.put (BINDING_REQUEST, request);
		bindingMap.put (BINDING_RESPONSE, response);
		// Logged before dispatch. The request's toString reads the whole body.
		_logger.info (request);
		deoEventDispatcher.notifyEvent (_provider, getCategory (), getId (), bindingMap);
		// Logged after dispatch, so it shows the status, headers and body the handlers set.
		_logger.info (response);
		// This becomes the route's result, i.e. whatever body the handlers set through setBody. Spark
		// takes a null result as an unmapped route (404), so a reply without body gives "".
		return Objects.toString (response.getBody (), "");
	}

	@Override
	public boolean equals (Object obj) {
		if (obj == this) {
			return true;
		}
		if(!(obj instanceof EndpointTrigger)) {
			return false;
		}
		EndpointTrigger otherObject = (EndpointTrigger) obj;
		return Objects.equals(getProvider(), otherObject.getProvider())
				&& Objects.equals(getId(), otherObject.getId())
				&& Objects.equals(getCategory(), otherObject.getCategory());
	}

	/**
	 * Hashes the same three fields equals compares, which keeps the two consistent.
	 */
	@Override
	public int hashCode () {
		return Objects.hash(getProvider(), getId(), getCategory());
	}
}
