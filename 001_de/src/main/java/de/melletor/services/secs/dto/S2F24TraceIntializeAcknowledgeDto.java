/*
 * Holds the single acknowledge item of an S2F24 reply and converts it to and from a SecsMessage.
 * Callers can set the item as a raw component or as one byte wrapped in a SecsBinary, then call
 * buildMessage. Or they call parseMessage, which checks for stream 2, function 24, copies the
 * device id and takes the whole message data as the item.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S2F24TraceIntializeAcknowledgeDto extends SecsSecondary {

	public S2F24TraceIntializeAcknowledgeDto(SecsBinary tIAACK) {
		super((byte) 2, (byte) 24);
		this.tIAACK = tIAACK;
	}

	public S2F24TraceIntializeAcknowledgeDto() {
		super((byte) 2, (byte) 24);
	}

	private SecsComponent<?> tIAACK;

	public void setTIAACKComponent(SecsComponent<?> tIAACKComponent) {
		this.tIAACK = tIAACKComponent;
	}

	public SecsComponent<?> getTIAACKComponent() {
		return tIAACK;
	}

	public void setTIAACK(byte tIAACK) {
		setTIAACKComponent(new SecsBinary(tIAACK));
	}

	/**
	 * Reads the first byte, so the item must be a SecsBinary; a component of another type, set
	 * through setTIAACKComponent or parseMessage, makes the cast throw.
	 */
	public byte getTIAACK() {
		return ((SecsBinary) this.tIAACK).getByte(0);
	}

	@Override
	public final SecsMessage buildMessage() {
		if (this.getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, tIAACK);
		else
			return new SecsMessage(this.getStream(), this.getFunction(), false, tIAACK);
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
			throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction()
					+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}

		this.setSecsDeviceId(streamFunction.getDeviceId());

		SecsComponent<?> dataComponent = streamFunction.getData();

		// The data item is stored without a type check, so after parsing the byte getter works
		// only if the peer sent a binary item.
		tIAACK = dataComponent;

	}

}
