/*
 * Concrete S16F27 control job command request whose reply type is
 * S16F28ControlJobCommandAcknowledge; it adds command code constants and shortcuts that fill the
 * Data of its parent class.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;

public class S16F27ControlJobCommandRequest extends S16F27ControlJobCommandRequestDto<S16F28ControlJobCommandAcknowledge>{

	/**
	 * Command codes passed as commandId; setCTLJOBCMD wraps the chosen one in a one-value
	 * SecsU1Item, for example CJCmdPause as 2.
	 */
	public static final short CJCmdStart= 1;
	public static final short CJCmdPause= 2;
	public static final short CJCmdResume= 3;
	public static final short CJCmdCancel= 4;
	public static final short CJCmdDeselect= 5;
	public static final short CJCmdStop= 6;
	public static final short CJCmdAbort= 7;
	public static final short CJCmdHOQ= 8;

	public S16F27ControlJobCommandRequest(String ctlJobId, short commandId) {
		// this() runs the parent constructor that sets stream 16 and function 27 before the fields
		// are filled.
		this();
		Data data= this.getData();
		data.setCTLJOBID(ctlJobId);
		data.setCTLJOBCMD(commandId);
	}

	public S16F27ControlJobCommandRequest(Data data) {
		super(data);
	}

	public S16F27ControlJobCommandRequest() {
	}

	public S16F27ControlJobCommandRequest(SecsMessage message) throws ServiceException {
		this.parseMessage(message);
	}

	public void setCommandParameter(String parameterName, String parameterValue) {
		this.setCommandParameter(new SecsAsciiItem(parameterName), new SecsAsciiItem(parameterValue));
	}

	public void setCommandParameter(String parameterName, SecsComponent<?> parameterValue) {
		this.setCommandParameter(new SecsAsciiItem(parameterName), parameterValue);
	}

	/**
	 * Both overloads above lead here; Data holds a single CommandParameter, so each call
	 * overwrites the previous name and value rather than adding a second parameter.
	 */
	public void setCommandParameter(SecsComponent<?> parameterName, SecsComponent<?> parameterValue) {
		this.getData().getCommandParameter().setCPNAME(parameterName);
		this.getData().getCommandParameter().setCPVAL(parameterValue);
	}
	public void setCommandParameterName(SecsAsciiItem parameterName) {
		this.getData().getCommandParameter().setCPNAME(parameterName);
	}
	public void setCommandParameterValue(SecsAsciiItem parameterValue) {
		this.getData().getCommandParameter().setCPVAL(parameterValue);
	}
}
