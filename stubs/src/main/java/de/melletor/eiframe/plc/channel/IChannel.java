/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel;

/**
 * A communication channel to one PLC. Its protocol handlers are fetched by class.
 */
public interface IChannel {

	String getName();

	/**
	 * The handler of the given class, or null if this channel has none.
	 */
	<T> T getHandler(Class<T> handlerClass);
}
