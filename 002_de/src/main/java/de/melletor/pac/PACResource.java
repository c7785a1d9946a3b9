/*
 * Named resource lifecycle: startUp and both shutdowns may throw InvalidStateTransitionException,
 * and only startUp may also throw PACException.
 */
package de.melletor.pac;

public interface PACResource extends Named {

	void startUp() throws InvalidStateTransitionException, PACException;

	void shutdownNormal() throws InvalidStateTransitionException;

	void shutdownImmediate() throws InvalidStateTransitionException;

	public String resourceLevel();

	void getHistory();

	public String nameQualifiedTo();

	String subresources();
}
