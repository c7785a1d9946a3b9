/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs.e30.handler;

import de.melletor.eiframe.plc.channel.secs.SecsChannel;

import java.util.concurrent.atomic.AtomicLong;

import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;

/**
 * Base of the E30 handlers of a channel: they report what the PLC sends as JMX notifications.
 */
public abstract class E30Handler extends NotificationBroadcasterSupport {

	private final SecsChannel _channel;
	private final AtomicLong _sequence = new AtomicLong();

	protected E30Handler(SecsChannel channel) {
		_channel = channel;
	}

	protected SecsChannel getChannel() {
		return _channel;
	}

	protected void notify(Enum<?> type, String message, Object userData) {
		Notification notification = new Notification(type.toString(), _channel.getName(), _sequence.incrementAndGet(),
				System.currentTimeMillis(), message);
		notification.setUserData(userData);
		sendNotification(notification);
	}
}
