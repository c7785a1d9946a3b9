/*
 * Service exception for jcifs failures that carries an error key. It can only be built through
 * copyException or readException. Both pass no cause and set CopyException or ReadException, so
 * getErrorKey returns one of those two constants.
 */
package de.melletor.services.jcifs;

import de.melletor.services.base.ServiceException;

public class JCifsException extends ServiceException {

	private static final long serialVersionUID = 1L;
	private final Enum _errorKey;

	public final Enum getErrorKey() {
		return _errorKey;
	}

	public static enum ErrorKey {
		CopyException,
		ReadException
	}

	public static JCifsException copyException(String errorMessage) {
		return new JCifsException(errorMessage, null, ErrorKey.CopyException);
	}

	public static JCifsException readException(String errorMessage) {
		return new JCifsException(errorMessage, null, ErrorKey.ReadException);
	}

	private JCifsException(String info, Throwable cause, ErrorKey errorKey) {
		super(info, cause);
		_errorKey = errorKey;
	}

}
