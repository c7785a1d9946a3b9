package de.melletor.util.timer;

/**
 * Supplies the threads on which Timer delivers each listener notification.
 */
public interface ThreadFactory {
	/**
	 * Creates a thread 
	 */
	public Thread createThread(Runnable r);
}
