/*
 * ServiceException subtype that adds nothing beyond the message passed to its constructor.
 */
package de.melletor.services.plc;

import de.melletor.services.base.ServiceException;

public class WriteAccessDisabledException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public WriteAccessDisabledException(String msg) {
		super(msg);
	}

}
