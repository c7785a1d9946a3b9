/*
 * Communication for sockets, adding string constants for active and passive mode.
 */
package de.melletor.zsecs;

public interface ISocketCommunication
		extends Communication
{
	public static final String MODE_ACTIVE = "active";
	public static final String MODE_PASSIVE = "passive";
}
