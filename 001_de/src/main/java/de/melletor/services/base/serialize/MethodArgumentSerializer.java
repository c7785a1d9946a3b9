/*
 * Defines a pluggable codec that turns a reflected method's call arguments and result into bytes
 * and back, identified by an encoding name.
 */
package de.melletor.services.base.serialize;

import java.lang.reflect.Method;

public interface MethodArgumentSerializer
{
	String getEncoding();

	byte[] serializeRequest( Method method, Object... args );

	Object[] deserializeRequest( Method method, byte[] data );

	byte[] serializeResponse( Method method, Object result );

	Object deserializeResponse( Method method, byte[] data );
}
