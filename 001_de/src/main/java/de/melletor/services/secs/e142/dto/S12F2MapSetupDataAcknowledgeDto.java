/*
 * Represents an S12F2 reply whose whole body is the single sDACK item, with no surrounding list.
 * buildMessage sends that item directly, and parseMessage stores the incoming body as sDACK
 * without checking its type. The typed accessors wrap a byte in a SecsBinary and read byte 0 back
 * out.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S12F2MapSetupDataAcknowledgeDto extends SecsSecondary {

	public S12F2MapSetupDataAcknowledgeDto(SecsBinary sDACK) {
		super((byte) 12, (byte) 2);
		this.sDACK = sDACK;
	}

	public S12F2MapSetupDataAcknowledgeDto() {
		super((byte) 12, (byte) 2);
	}

	public void setSDACKComponent(SecsComponent<?> value) {
		this.sDACK = value;
	}

	public SecsComponent<?> getSDACKComponent() {
		return this.sDACK;
	}

	public void setSDACK(byte value) {
		setSDACKComponent(new SecsBinary(value));
	}

	public byte getSDACK() {
		// Throws ClassCastException when the received body is not a SecsBinary, and
		// NullPointerException when nothing was set or parsed.
		return ((SecsBinary)this.sDACK).getByte(0);
	}

	private SecsComponent<?> sDACK;

	@Override
	public final SecsMessage buildMessage() {

		// Integer.MIN_VALUE stands for an unset device id. The current sDACK, even null, becomes
		// the body as is.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, sDACK);
		} else {
			return new SecsMessage(getStream(), getFunction(), false, sDACK);
		}
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if (streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();
			sDACK = dataComponent;
		} else {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S"
					+ streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}

}
