/*
 * A checked conversion error that carries a type code. The constructors that take only a message,
 * or a message and a cause, default to TYPE_GENERAL.
 */
package de.melletor.util.conversion;

public class DataCreationException extends Exception {
	private static final long serialVersionUID = 1;

	public static final int TYPE_GENERAL = 0;

	/**
	 * DataConverter.convertAll treats this type as the normal end of input and closes the root
	 * list or map. It rethrows every other type.
	 */
	public static final int TYPE_EOF = 1;

	private final int _type;

	public DataCreationException(String message) {
		this(TYPE_GENERAL, message);
	}

	public DataCreationException(String message, Throwable cause) {
		this(TYPE_GENERAL, message, cause);
	}

	public DataCreationException(int type, String message) {
		super(message);

		_type = type;
	}

	public DataCreationException(int type, String message, Throwable cause) {
		super(message, cause);

		_type = type;
	}

	public int getType() {
		return _type;
	}
}
