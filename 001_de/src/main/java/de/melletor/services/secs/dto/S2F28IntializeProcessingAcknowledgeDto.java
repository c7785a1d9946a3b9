/*
 * Holds the single acknowledge code of an S2F28 reply and converts it to and from a SecsMessage.
 * The code can be set as a raw component or as one byte wrapped in a SecsBinary before
 * buildMessage is called. parseMessage checks for stream 2, function 28, copies the device id and
 * takes the whole message data as the code.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S2F28IntializeProcessingAcknowledgeDto extends SecsSecondary {

	public S2F28IntializeProcessingAcknowledgeDto(SecsBinary cMDA) {
		super((byte) 2, (byte) 28);
		this.cMDA = cMDA;
	}

	public S2F28IntializeProcessingAcknowledgeDto() {
		super((byte) 2, (byte) 28);
	}

	private SecsComponent<?> cMDA;

	public void setCMDAComponent(SecsComponent<?> cMDAComponent) {
		this.cMDA = cMDAComponent;
	}

	public SecsComponent<?> getCMDAComponent() {
		return cMDA;
	}

	public void setCMDA(byte cMDA) {
		setCMDAComponent(new SecsBinary(cMDA));
	}

	/**
	 * Reads the first byte, so the code must be a SecsBinary; a parsed or set component of another
	 * type makes the cast throw.
	 */
	public byte getCMDA() {
		return ((SecsBinary) this.cMDA).getByte(0);
	}

	@Override
	public final SecsMessage buildMessage() {
		if (this.getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, cMDA);
		else
			return new SecsMessage(this.getStream(), this.getFunction(), false, cMDA);
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
			throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction()
					+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}

		this.setSecsDeviceId(streamFunction.getDeviceId());

		SecsComponent<?> dataComponent = streamFunction.getData();

		// Stored without a type check, so the byte getter works only for a binary item.
		cMDA = dataComponent;

	}

}
