/*
 * Carries Open Protocol failures as a ServiceException, either from free text with an optional
 * cause or from a received MID 0004 command error, whose fields are turned into the message text.
 */
package de.melletor.services.openprotocol;

import de.melletor.services.base.ServiceException;
import de.melletor.services.openprotocol.message.Mid0004CommandError;

public class OpenProtocolException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public OpenProtocolException(String info) {
		// No cause is recorded for a plain text error.
		super(info, null);
	}

	public OpenProtocolException(String info, Throwable cause) {
		super(info, cause);
	}

	public OpenProtocolException(Mid0004CommandError error) {
		this(getErrorMessage(error));
	}

	/**
	 * For an error with MID 18, code 3 and no description or source service, the text is "Error
	 * for MID 18, Error code 3".
	 */
	private static String getErrorMessage(Mid0004CommandError error) {
		StringBuilder message = new StringBuilder();
		message.append("Error for MID ");
		message.append(error.getErrorMid());
		message.append(", Error code ");
		message.append(error.getErrorCode());
		// Description and source service are appended only when they are not null, each with its
		// own label.
		if (error.getErrorDescription() != null) {
			message.append(", Error description: ");
			message.append(error.getErrorDescription());
		}
		if (error.getSourceService() != null) {
			message.append(", Source service: ");
			message.append(error.getSourceService());
		}
		return message.toString();
	}


}
