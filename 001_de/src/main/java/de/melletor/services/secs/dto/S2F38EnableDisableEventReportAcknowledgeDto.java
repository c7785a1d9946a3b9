/*
 * Models the S2F38 reply, whose whole body is the single acknowledge component. buildMessage sends
 * that component as the data of a stream 2, function 38 message. parseMessage checks stream and
 * function, takes the device id and stores the received data as the acknowledge without unpacking
 * it.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S2F38EnableDisableEventReportAcknowledgeDto extends SecsSecondary {

	public S2F38EnableDisableEventReportAcknowledgeDto(SecsBinary eRAck) {
		super((byte) 2, (byte) 38); // stream 2, function 38
		this.eRAck = eRAck;
	}

	public S2F38EnableDisableEventReportAcknowledgeDto() {
		super((byte) 2, (byte) 38); // stream 2, function 38
	}

	/**
	 * Field eRAck of class Binary
	 */
	private SecsComponent<?> eRAck;

	public void setERAckComponent(SecsComponent<?> value) {
		eRAck = value;
	}

	public SecsComponent<?> getERAckComponent() {
		return eRAck;
	}

	public void setERAck(byte value) {
		setERAckComponent(new SecsBinary(value));
	}

	public byte getERAck() {
		// Requires the component to be a SecsBinary and reads only its first byte; null or another
		// type fails.
		return ((SecsBinary) eRAck).getByte(0);
	}

	@Override
	public final SecsMessage buildMessage() {
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			// The fourth argument is false here, where the S2F37 request passes true.
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, eRAck);
		} else {
			return new SecsMessage(getStream(), getFunction(), false, eRAck);
		}
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if (streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction()) {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F"
					+ getFunction() + ", but message has S" + streamFunction.getStream()
					+ "F" + streamFunction.getFunction());
		}
		setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// Any data component is accepted as is; its type is checked only when getERAck casts it.
		eRAck = dataComponent;
	}
}
