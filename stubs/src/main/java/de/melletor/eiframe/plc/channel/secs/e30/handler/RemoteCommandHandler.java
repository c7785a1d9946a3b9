/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs.e30.handler;

import de.melletor.eiframe.plc.cache.Parameter;
import de.melletor.eiframe.plc.channel.secs.SecsChannel;
import de.melletor.eiframe.plc.channel.secs.SecsMessage;
import de.melletor.inframe.secs.secs2.data_structures.DataItem;
import de.melletor.inframe.secs.secs2.data_structures.E5Ascii;
import de.melletor.inframe.secs.secs2.data_structures.E5List;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends remote commands S2F41 &lt;L [RCMD] &lt;L &lt;L [CPNAME] [CPVAL]&gt;...&gt;&gt;. The reply S2F42 is
 * returned (sendRCMDWithAck) or reported as onRemoteCommandAck (sendRCMD), in both cases as a list
 * whose first item is the reply body.
 */
public class RemoteCommandHandler extends E30Handler {

	private static final Log LOG = LogFactory.getLog(RemoteCommandHandler.class);

	public RemoteCommandHandler(SecsChannel channel) {
		super(channel);
	}

	/**
	 * Sends the command and reports its acknowledge when it arrives.
	 */
	public void sendRCMD(final String command, final List<Parameter> parameters, final int transactionId) {
		final SecsMessage message = createMessage(command, parameters);
		Thread sender = new Thread(() -> {
			SecsMessage reply = getChannel().sendAndWait(message);
			if (reply == null) {
				LOG.error("No reply to remote command " + command + " (" + transactionId + ")");
				return;
			}
			ArrayList<Object> userData = new ArrayList<Object>();
			userData.add(reply.getBody());
			notify(RemoteCommandHandlerNotifications.onRemoteCommandAck, "Remote command " + command, userData);
		}, "RCMD-" + command);
		sender.setDaemon(true);
		sender.start();
	}

	/**
	 * Sends the command and waits for its acknowledge.
	 * 
	 * @throws IllegalStateException if no reply came in time
	 */
	public ArrayList<Object> sendRCMDWithAck(String command, List<Parameter> parameters, int transactionId) {
		SecsMessage reply = getChannel().sendAndWait(createMessage(command, parameters));
		if (reply == null) {
			throw new IllegalStateException("No reply to remote command " + command + " (" + transactionId + ")");
		}
		ArrayList<Object> userData = new ArrayList<Object>();
		userData.add(reply.getBody());
		return userData;
	}

	private SecsMessage createMessage(String command, List<Parameter> parameters) {
		List<DataItem> items = new ArrayList<DataItem>();
		if (parameters != null) {
			for (Parameter parameter : parameters) {
				items.add(new E5List(new E5Ascii(parameter.getParameterName()), SecsValues.toItem(parameter)));
			}
		}
		return new SecsMessage(2, 41, true, new E5List(new E5Ascii(command), new E5List(items)));
	}
}
