/*
 * Receives forwarded notifications; the returned boolean becomes the reply.
 */
package de.melletor.util.appnotification;

public interface AppNotificationListener {
	public boolean notifyApp(String appName, String instanceName, String[] args);
}
