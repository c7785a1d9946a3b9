/*
 * ServiceException subtype built from a message string alone, so callers can catch it separately.
 */
package de.melletor.services.base;

public class ServiceTimeoutException extends ServiceException {

	private static final long serialVersionUID = -1543443318861397699L;

	public ServiceTimeoutException(String info) {
		super(info);
	}
}
