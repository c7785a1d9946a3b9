/*
 * Adapts a Spark response to the RestResponse interface: body, status, content type and added
 * headers go straight to the Spark response, while header reading goes to the underlying servlet
 * response. The request's path info is copied at construction so toString can show which route
 * produced the response. EndpointTrigger logs that string after dispatching and returns getBody as
 * the route's result.
 */
package de.melletor.services.restserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import spark.Response;
import spark.utils.StringUtils;

public class RestResponseImpl implements RestResponse {

	private Response _sparkResponse;
	/**
	 * Captured once from the request in the constructor, and only toString reads it.
	 */
	private String _pathInfo;

	public RestResponseImpl (Response sparkResponse, RestRequestImpl request) {
		_sparkResponse = sparkResponse;
		_pathInfo = request.getPathInfo ();
	}

	@Override
	public String getBody () {
		return _sparkResponse.body ();
	}

	@Override
	public void setBody (String body) {
		_sparkResponse.body (body);
	}

	@Override
	public int getStatus () {
		return _sparkResponse.status ();
	}

	@Override
	public void setStatus (int status) {
		_sparkResponse.status (status);
	}

	@Override
	public String getType () {
		return _sparkResponse.type ();
	}

	@Override
	public void setType (String contentType) {
		_sparkResponse.type (contentType);
	}

	@Override
	public String toString () {
		return "RestResponse[Path='" + _pathInfo + ", Header='" + headersToString () + ", Body='" + getBody () + "', Status='" + getStatus () + "', Type='" + getType () + "']";
	}

	@Override
	public void addHeader (String header, String value) {
		_sparkResponse.header (header, value);
	}

	private Collection<String> getHeaderMultiValue (String header) {
		return _sparkResponse.raw ().getHeaders (header);
	}

	/**
	 * Builds a new map on each call from the servlet response's header names, each mapped to all
	 * of its values. Headers set through addHeader appear here, and with no headers the map is
	 * empty.
	 */
	@Override
	public Map<String, Collection<String>> getHeaders () {
		Map<String, Collection<String>> map = new HashMap<> ();
		for (String headerName : _sparkResponse.raw ().getHeaderNames ()) {
			map.put (headerName, getHeaderMultiValue (headerName));
		}
		return map;
	}

	// helper
	private String headersToString () {
		Map<String, Collection<String>> map = getHeaders ();
		Collection<String> help = new ArrayList<> ();
		for (Map.Entry<String, Collection<String>> entry : map.entrySet ()) {
			String header = entry.getKey ();
			String headerValues = "[" + StringUtils.collectionToDelimitedString (entry.getValue (), ",") + "]";
			help.add (header + ":" + headerValues);
		}

		return "[" + StringUtils.collectionToDelimitedString (help, ",") + "]";
	}

}
