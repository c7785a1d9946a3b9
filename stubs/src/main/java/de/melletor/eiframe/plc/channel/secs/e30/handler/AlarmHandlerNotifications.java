/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs.e30.handler;

/**
 * Notification types of the handler; a notification's type is the constant's name.
 */
public enum AlarmHandlerNotifications {
	onAlarmStateChanged
}
