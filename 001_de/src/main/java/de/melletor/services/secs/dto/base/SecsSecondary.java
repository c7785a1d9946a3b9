package de.melletor.services.secs.dto.base;

/**
 * base for all messages that are an reply messages to primary messages
 */
public abstract class SecsSecondary extends SecsStreamFunctionBase {

	/**
	 * Concrete subclasses need a public no-argument constructor for SecsPrimary.createSecondary.
	 */
	public SecsSecondary(byte stream, byte function) {
		super(stream, function);
	}

}
