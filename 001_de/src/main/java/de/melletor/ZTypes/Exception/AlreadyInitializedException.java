package de.melletor.ZTypes.Exception;

/**  
 * This is an unchecked exception thrown when an object is initialized twice.
 *
 */
public class AlreadyInitializedException extends RuntimeException{
	/**
	 * A fixed serialVersionUID keeps the serialized form stable when the class is recompiled.
	 */
	private static final long serialVersionUID = -3222366265762743512L;

}
