package de.melletor.util.timer;

/**
 * The event object used for notification regarding a timer event.
 */
public interface TimeEvent {
	public void setIdentifier(String identifier);

	/**
	 * Retrieve the identifier that was used during registration of the
	 * listener.
	 */
	public String getIdentifier();

	/**
	 * Interval in seconds, copied from the registration before each delivery.
	 */
	public int getIntervall();

	public void setIntervall(int intervall);
}
