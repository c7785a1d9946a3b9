package de.melletor.pac.util;

/**
 * The interface SequenceType determines the type of the sequence elements.
 */
public interface SequenceType {
	
	/**
	 * Returns the type of the sequence elements.
	 */
	public String getType();
}
