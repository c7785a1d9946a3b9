/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs.e30.handler;

import de.melletor.eiframe.plc.channel.secs.SecsChannel;

/**
 * Tests the HSMS link with linktest.req.
 */
public class LinkTestHandler extends E30Handler {

	private static final long LINKTEST_TIMEOUT = 5000;

	public LinkTestHandler(SecsChannel channel) {
		super(channel);
	}

	/**
	 * True if the PLC answered the link test in time.
	 */
	public boolean createAndStartLinkTest() {
		return getChannel().linkTest(LINKTEST_TIMEOUT);
	}

	public String get_stackName() {
		return getChannel().getName();
	}
}
