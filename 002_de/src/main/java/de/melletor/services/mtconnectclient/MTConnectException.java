/*
 * A service exception that carries the request path it relates to, alongside a trimmed message.
 */
package de.melletor.services.mtconnectclient;

import de.melletor.services.base.ServiceException;

public class MTConnectException extends ServiceException {
	
	private static final long serialVersionUID = 1L;
	private String _path;
	
	public MTConnectException(String path, String message) {
		// message must be non-null, because trim is called on it.
		super(message.trim());
		setPath(path);
	}


	public String getPath() {
		return _path;
	}
	
	
	public void setPath(String path) {
		this._path = path;
	}

}
