/*
 * Adapts a Spark request to the RestRequest interface by forwarding each getter unchanged to the
 * wrapped Spark request, so endpoint handlers read request data without touching Spark types.
 * EndpointTrigger builds one for every incoming call and logs its string form before dispatching.
 */
package de.melletor.services.restserver;

import java.util.Set;

import spark.Request;

public class RestRequestImpl implements RestRequest {

	private Request _sparkRequest;

	public RestRequestImpl (Request sparkRequest) {
		_sparkRequest = sparkRequest;
	}

	@Override
	public String getBody () {
		return _sparkRequest.body ();
	}

	@Override
	public byte[] getBodyAsBytes () {
		return _sparkRequest.bodyAsBytes ();
	}

	@Override
	public int getContentLength () {
		return _sparkRequest.contentLength ();
	}

	@Override
	public String getContentType () {
		return _sparkRequest.contentType ();
	}

	@Override
	public Set<String> getHeaders () {
		return _sparkRequest.headers ();
	}

	@Override
	public String getHeaders (String header) {
		return _sparkRequest.headers (header);
	}

	@Override
	public Set<String> getQueryParams () {
		return _sparkRequest.queryParams ();
	}

	@Override
	public String getQueryParams (String queryParam) {
		return _sparkRequest.queryParams (queryParam);
	}

	@Override
	public String getPathInfo () {
		return _sparkRequest.pathInfo ();
	}

	/**
	 * The log text combines the path info, the full body text and the set of query parameter
	 * names, not their values.
	 */
	@Override
	public String toString () {
		return "RestRequest[Path='" + getPathInfo () + "', Body='" + getBody () + "', QueryParams='" + getQueryParams () + "']"; 
	}

}
