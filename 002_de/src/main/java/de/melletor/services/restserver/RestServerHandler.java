/*
 * Jetty handler that passes requests under one URL prefix through the Spark filter. The
 * constructor derives the prefix from the mapping pattern and creates the filter. initialize must
 * run before requests arrive so the filter is set up. doHandle marks a request handled only if a
 * Spark route consumed it.
 */
package de.melletor.services.restserver;

import de.melletor.util.error.ErrorManager;

import java.io.IOException;

import javax.annotation.PostConstruct;
import javax.servlet.Filter;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.session.SessionHandler;

import spark.embeddedserver.jetty.HttpRequestWrapper;

public class RestServerHandler extends SessionHandler {

	private Filter _filter;
	private String _contextPath;

	public RestServerHandler (String filterMappingUrlPattern) {
		_contextPath = filterMappingUrlPattern.substring (0, filterMappingUrlPattern.length () - 2);
		_filter = new RestServerFilter (filterMappingUrlPattern);
	}

	@PostConstruct
	public void initialize () {
		try {
			_filter.init (null);
		} catch (ServletException ex) {
			ErrorManager.handleError (ex, this);
		}
	}

	public void doHandle (String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// Requests outside the prefix, e.g. "/restx" for context "/rest", are left untouched and
		// not marked handled.
		if (!target.startsWith (_contextPath + "/")) {
			return;
		}
		((Request) request).setContextPath (_contextPath);
		HttpRequestWrapper wrapper = new HttpRequestWrapper (request);
		_filter.doFilter (wrapper, response, null);

		// A request that no Spark route consumed stays unhandled, so later Jetty handlers may
		// still serve it.
		if (wrapper.notConsumed ()) {
			baseRequest.setHandled (false);
		} else {
			baseRequest.setHandled (true);
		}
	}

}
