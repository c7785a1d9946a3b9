package de.melletor.util.timer;

/**
 * Called on a thread from the timer's ThreadFactory, never the timer thread.
 */
public interface TimeEventListener {
	/**
	 * Callback for notification of a Time event
	 */
	public void timeEventOccured(TimeEvent e);
}
