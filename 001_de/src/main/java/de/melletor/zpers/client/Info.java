/*
 * Record of a loaded class, its class index and its factory method.
 */
package de.melletor.zpers.client;

import java.lang.reflect.Method;

class Info
{
	protected Class<?> co;
	protected int index;
	protected Method cons;
}
