/*
 * Lets an object hand out the argument serializer it uses for encoding method calls.
 */
package de.melletor.services.base.serialize;

public interface ProvidesMethodArgumentSerializer
{
	MethodArgumentSerializer getMethodArgumentSerializer();
}
