/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs.e30.handler;

import de.melletor.eiframe.plc.channel.secs.SecsChannel;
import de.melletor.eiframe.plc.channel.secs.SecsMessage;
import de.melletor.inframe.secs.secs2.data_structures.E5Binary;
import de.melletor.inframe.secs.secs2.data_structures.E5Integer;
import de.melletor.inframe.secs.secs2.data_structures.E5List;

import java.io.IOException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receives alarm reports S5F1 &lt;L [ALCD] [ALID] [ALTX]&gt;, acknowledges them with S5F2 and
 * reports them; bit 8 of ALCD tells whether the alarm was set.
 */
public class AlarmHandler extends E30Handler {

	private static final Log LOG = LogFactory.getLog(AlarmHandler.class);

	public AlarmHandler(SecsChannel channel) {
		super(channel);
	}

	public void onAlarmReport(SecsMessage message) {
		E5List body = (E5List) message.getBody();
		int alcd = ((E5Binary) body.getDataItems().get(0)).getFirstByteAsUnsignedInt();
		long alid = ((E5Integer) body.getDataItems().get(1)).getValue();
		if (message.isWbit()) {
			try {
				getChannel().send(new SecsMessage(5, 2, false, new E5Binary((byte) 0)), message.getSystemBytes());
			} catch (IOException e) {
				LOG.error("S5F2 not sent: " + e.getMessage());
			}
		}
		notify(AlarmHandlerNotifications.onAlarmStateChanged, "Alarm " + alid,
				new AlarmInformation(alid, (alcd & 0x80) != 0, new Date()));
	}
}
