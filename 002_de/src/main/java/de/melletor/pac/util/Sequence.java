package de.melletor.pac.util;

/**
 * The class Sequence is an abstract implementation of a sequence element defined by the next-method.
 */
public abstract class Sequence implements  SequenceType {
	/** Name of sequence. */
    String      name;
	
	/**
	 * Advance to the next element.
	 */
	public abstract void next();
	
	/**
	 * Get the current object.
	 * @return Object Current sequence element
	 */
	public abstract Object get();
}
