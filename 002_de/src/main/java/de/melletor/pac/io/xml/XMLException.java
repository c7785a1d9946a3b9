/*
 * Unchecked exception that carries a short error code along with its message, such as one of the
 * constants below.
 */
package de.melletor.pac.io.xml;

public class XMLException extends RuntimeException {

	
	/**
	 * The code is public and mutable, so catchers can read it directly.
	 */
	public short code;

	/** Common Errors */
	public static final short WRONG_NODE_ERR = 1;

	public static final short ATTRIBUT_NOT_FOUND_ERR = 2;

	public static final short PAC_COMPONENTPATH_NOT_VALID = 3;

	public XMLException(short code, String text) {
		super(text);
		this.code = code;
	}

}
