/*
 * Holds the command acknowledge of a stream 2, function 22 reply, the single item of the message
 * body, and converts it to and from a SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsNumberItem;

public abstract class S2F22RemoteCommandAcknowledgeDto extends SecsSecondary {

	/**
	 * Construct the command by its components.
	 * 
	 *
	 */
	public S2F22RemoteCommandAcknowledgeDto(SecsNumberItem<?> cMDA) {
		super((byte)2, (byte)22);
		this.cMDA = cMDA;
	}

	public S2F22RemoteCommandAcknowledgeDto() {
		super((byte)2, (byte)22);
	}
	/**
	 * Declared as SecsComponent so parseMessage can store any body, while the setter and
	 * constructor accept only number items.
	 */
	private SecsComponent<?> cMDA;
	

	
	public void setCMDA(SecsNumberItem<?> value) {
		this.cMDA = value;
	}


	public SecsNumberItem<?>  getCMDA() {
		// Throws ClassCastException if parseMessage stored a body that is not a SecsNumberItem; a
		// null field comes back as null.
		return  (SecsNumberItem<?> ) this.cMDA;
	}



	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE selects the constructor without a device id; the false flag contrasts
		// with the true passed by the request classes.
		if(this.getSecsDeviceId()!=Integer.MIN_VALUE) 
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, this.cMDA);
		else
			return new SecsMessage(this.getStream(), this.getFunction(), false, this.cMDA);
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if ((streamFunction.getStream() == this.getStream()) && (streamFunction.getFunction() == this.getFunction())) {
			this.setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();

			this.cMDA = dataComponent;

		} else {
		    throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}

}
