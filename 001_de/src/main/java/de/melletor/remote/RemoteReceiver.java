package de.melletor.remote;

import java.io.ObjectInputFilter;

public interface RemoteReceiver {

	/**
	 * The classes that the Java serialized data of a peer may hold: the project's types, the Java
	 * values, the JAAS callbacks with their login exceptions and the commons-logging loggers that
	 * callbacks carry. A stream with any other class is refused before that class is built.
	 */
	public static final ObjectInputFilter PEER_CLASSES = ObjectInputFilter.Config.createFilter(
			"de.melletor.**;java.**;javax.security.auth.callback.*;javax.security.auth.login.*;"
			+ "org.apache.commons.logging.impl.*;!*");

	public void receive(byte[] aMessage);

	public byte[] receiveReturn(byte[] aMessage);

	public void receiveClosed();

}
