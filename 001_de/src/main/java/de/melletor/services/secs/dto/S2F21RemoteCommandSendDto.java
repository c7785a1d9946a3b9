/*
 * Carries a remote command for stream 2, function 21 as the single item of the message body and
 * converts it to and from a SecsMessage. The type parameter names the reply type, derived from
 * S2F22RemoteCommandAcknowledgeDto.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S2F21RemoteCommandSendDto<T extends S2F22RemoteCommandAcknowledgeDto> extends SecsPrimary<T> {

	/**
	 * Construct the command by its components.
	 * 
	 *
	 */
	public S2F21RemoteCommandSendDto(SecsComponent<?> rCMD) {
		super((byte)2, (byte)21);
		this.rCMD = rCMD;
	}

	public S2F21RemoteCommandSendDto() {
		super((byte)2, (byte)21);
	}
		
	/**
	 * Any item type is accepted, such as an ASCII string or an unsigned one-byte number; it is
	 * null until set, and buildMessage sends it as it is.
	 */
	private SecsComponent<?> rCMD;
	

	
	public void setRCMD(SecsComponent<?> value) {
		this.rCMD = value;
	}


	public SecsComponent<?>  getRCMD() {
		return this.rCMD;
	}



	@Override
	public final SecsMessage buildMessage() {
		if(this.getSecsDeviceId()!=Integer.MIN_VALUE) 
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, this.rCMD);
		else
			return new SecsMessage(this.getStream(), this.getFunction(), true, this.rCMD);
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if ((streamFunction.getStream() == this.getStream()) && (streamFunction.getFunction() == this.getFunction())) {
			this.setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();

			// The body is taken without type checks, so getRCMD returns whatever item the sender
			// used.
			this.rCMD = dataComponent;

		} else {
		    throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}

}
