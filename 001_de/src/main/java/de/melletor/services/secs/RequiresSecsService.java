package de.melletor.services.secs;

/**
 * Implement this interface to be notified when a SecsService is active and
 * can be used.
 *
 */
public interface RequiresSecsService {

	/**
	 * called after a secs - service becomes available
	 */
	public void setSecsService(SecsService secsService);
}
