/*
 * Holds one endpoint's path and HTTP method, and the one-argument constructor defaults the method
 * to GET. The path is kept as given, and RestServerServiceImpl prefixes it with "/".
 */
package de.melletor.services.restserver;

public class RestServerSubject {
	
	public static enum Method {GET, POST, PUT, DELETE, OPTIONS};
	
	private Method _method = Method.GET;
	private String _path;
	
	public RestServerSubject (String path) {
		this (path, Method.GET);
	}

	public RestServerSubject (String path, Method method) {
		this._path = path;
		this._method = method;
	}
	
	public String getPath () {
		return _path;
	}
	
	public Method getMethod () {
		return _method;
	}
	
}
