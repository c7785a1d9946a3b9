package de.melletor.services.secs.subject;

/**
 * Listener with information about the notification.
 *
 */
public interface SecsNotificationListener {
	
	public static final byte NOTIFICATION_PRIORITY_HIGH = 1;
	public static final byte NOTIFICATION_PRIORITY_LOW = 0;
	
	/**
	 * The event dispatcher notifies HIGH listeners before LOW ones for the same message.
	 */
	byte getNotificationPriority();

}
