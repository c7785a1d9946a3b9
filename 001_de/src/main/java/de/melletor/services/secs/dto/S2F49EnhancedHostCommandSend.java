/*
 * Concrete S2F49 message whose reply type is S2F50HostCommandAcknowledge. Its constructors take
 * prepared Data, start empty, fill the three header fields, or parse a received message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * Concrete implementation of {@link S2F49EnhancedHostCommandSendDto}.
 */
public class S2F49EnhancedHostCommandSend extends S2F49EnhancedHostCommandSendDto<S2F50HostCommandAcknowledge> {

	public S2F49EnhancedHostCommandSend(Data data) {
		super(data);
	}

	public S2F49EnhancedHostCommandSend() {
		
	}

	public S2F49EnhancedHostCommandSend(SecsComponent<?> dataId, SecsComponent<?> objSpec, SecsComponent<?> remoteCommand) {
		this.getData().setDataID(dataId);
		this.getData().setObjSpec(objSpec);
		this.getData().setRemoteCommand(remoteCommand);	
	}

	public S2F49EnhancedHostCommandSend(SecsMessage message) throws ServiceException {
		parseMessage(message);
	}

	/**
	 * Each call appends a new name/value pair after any pairs already present, so calling order
	 * sets the order on the wire.
	 */
	public void addParameter(SecsComponent<?> cpName, SecsComponent<?> cepValue) {
		Data.ParameterList.Parameter parameter = getData().getParameterList().addParameter();
		parameter.setCPName(cpName);
		parameter.setCEPValue(cepValue);
	}
}
