/*
 * Deprecated alias of DeoEventDispatcherImpl that adds no behavior of its own.
 */
package de.melletor.pac.deo.trigger;

@Deprecated
public class TriggerEventDispatcher extends DeoEventDispatcherImpl
{
	private static final long serialVersionUID = 1L;
}
