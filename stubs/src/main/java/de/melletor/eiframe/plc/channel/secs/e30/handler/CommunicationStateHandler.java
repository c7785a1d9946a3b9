/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs.e30.handler;

import de.melletor.eiframe.plc.channel.secs.SecsChannel;

import javax.management.NotificationFilter;
import javax.management.NotificationListener;

/**
 * Reports when communication with the PLC is established (with its software version from S1F2)
 * and when the link is lost. The channel starts connecting once this handler has a listener.
 */
public class CommunicationStateHandler extends E30Handler {

	public CommunicationStateHandler(SecsChannel channel) {
		super(channel);
	}

	@Override
	public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) {
		super.addNotificationListener(listener, filter, handback);
		getChannel().start();
	}

	public void communicated(String plcSoftwareVersion) {
		notify(CommunicationStateHandlerNotifications.onCommunicatedToPlc, "Communicating with PLC", plcSoftwareVersion);
	}

	public void communicationLost() {
		notify(CommunicationStateHandlerNotifications.onCommunicationLostToPlc, "Communication to PLC lost", null);
	}
}
