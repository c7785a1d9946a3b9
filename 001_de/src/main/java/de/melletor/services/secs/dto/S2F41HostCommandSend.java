/*
 * Concrete S2F41 request paired with the S2F42 reply type; callers set the remote command through
 * a constructor or Data and append name and value pairs with addParameter, or parse a received
 * message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public class S2F41HostCommandSend extends S2F41HostCommandSendDto<S2F42HostCommandAcknowledge> {

	public S2F41HostCommandSend(S2F41HostCommandSendDto.Data data) {
		super(data);
	}

	public S2F41HostCommandSend() {
		super();
	}

	public S2F41HostCommandSend(SecsComponent<?> remoteCommand) {
		super();
		getData().setRemoteCommand(remoteCommand);
	}

	public S2F41HostCommandSend(SecsMessage message) throws ServiceException {
		super();
		parseMessage(message);
	}

	public void addParameter(SecsComponent<?> cpName, SecsComponent<?> cpValue) {
		// Each call appends a new entry, so a repeated name is kept as a separate parameter in
		// call order.
		S2F41HostCommandSendDto.Data.ParameterList.Parameter parameter = getData().getParameterList().addParameter();
		parameter.setCPName(cpName);
		parameter.setCPValue(cpValue);
	}
}
