/*
 * Spark servlet filter that takes its URL mapping pattern from a constructor argument instead of
 * from the servlet deployment. It acts as its own FilterConfig: init keeps the container's config
 * and hands this object to Spark. Spark then reads the pattern through getInitParameter, while the
 * other config queries are delegated to the kept config.
 */
package de.melletor.services.restserver;

import java.util.Enumeration;

import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import spark.servlet.SparkApplication;
import spark.servlet.SparkFilter;

public class RestServerFilter extends SparkFilter implements FilterConfig {
	
	private static final String FILTER_MAPPING_PARAM = "filterMappingUrlPattern";
	private final String _filterMappingUrlPattern;
	private FilterConfig _filterConfig;
	
	public RestServerFilter (String filterMappingUrlPattern) {
		this._filterMappingUrlPattern = filterMappingUrlPattern;
	}
		
	@Override
	public void init (FilterConfig filterConfig) throws javax.servlet.ServletException {
		this._filterConfig = filterConfig;
		// Passing this rather than filterConfig is what makes Spark see the overridden mapping
		// parameter.
		super.init (this);
	}
	
	/**
	 * An empty array means Spark loads no application classes, so routes come only from those
	 * registered on the Spark service.
	 */
	protected SparkApplication[] getApplications (FilterConfig filterConfig) throws ServletException {
		SparkApplication[] solvedApplications = new SparkApplication[0];
		return solvedApplications;
	}
	
	@Override
	public String getFilterName () {
		return _filterConfig.getFilterName ();
	}
	
	@Override
	public ServletContext getServletContext () {
		return _filterConfig.getServletContext ();
	}
	
	@Override
	public String getInitParameter (String name) {
		if (name.equals (FILTER_MAPPING_PARAM)) {
			return _filterMappingUrlPattern;
		}
		// Delegate to the wrapped filter configuration.
		return _filterConfig.getInitParameter (name);
	}
	
	@Override
	public Enumeration<String> getInitParameterNames () {
		return _filterConfig.getInitParameterNames ();
	}
	
}
