package de.melletor.pac.deo;

import de.melletor.pac.deo.trigger.DeoEventDispatcher;

/**
 * Implement this interface to get notified about trigger requests by setting the
 * DEO event dispatcher from DEO manager. Use this dispatcher to send trigger
 * events.
 * 
 * By implementing this interface an object implements a trigger that doesn't
 * depend on configured DEOs in Spring configuration file.
 * 
 * 
 */
public interface RequiresDeoEventDispatcher {

	/**
	 * Set DEO event dispatcher.
	 */
	void setDeoEventDispatcher(DeoEventDispatcher deoEventDispatcher);

}
