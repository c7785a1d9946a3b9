/*
 * Carries one item, mDACK, as the entire message body with no enclosing list. buildMessage sends
 * it with false as the flag argument. parseMessage checks stream and function, copies the device
 * id and keeps the received data as it arrives.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S12F8MapDataSendType1AcknowledgeDto extends SecsSecondary {

    public S12F8MapDataSendType1AcknowledgeDto(SecsBinary mDACK) {
        super((byte) 0x0c, (byte) 0x08);
        this.mDACK = mDACK;
    }

    public S12F8MapDataSendType1AcknowledgeDto() {
        super((byte) 0x0c, (byte) 0x08);
    }

    private SecsComponent<?> mDACK;

    public void setMDACKComponent(SecsComponent<?> value) {
        this.mDACK = value;
    }

    public SecsComponent<?> getMDACKComponent() {
        return this.mDACK;
    }

    public void setMDACK(byte value) {
        setMDACKComponent(new SecsBinary(value));
    }

    public byte getMDACK() {
        // Throws ClassCastException unless mDACK is a SecsBinary, and NullPointerException while
        // it is unset, including after parsing a message with no body.
        return ((SecsBinary) this.mDACK).getByte(0);
    }

    @Override
    public final SecsMessage buildMessage() {
        // With Integer.MIN_VALUE as the device id, the message is built without one.
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, this.mDACK);
        } else {
            return new SecsMessage(this.getStream(), this.getFunction(), false, this.mDACK);
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
            String inValid = "Invalid message, expect " + "S" + this.getStream() + "F" + this.getFunction() + ", but message has " + "S" + streamFunction.getStream() + "F" + streamFunction.getFunction();
            throw new ServiceException(inValid);
        }
        this.setSecsDeviceId(streamFunction.getDeviceId());
        SecsComponent<?> dataComponent = streamFunction.getData();
        // The body is stored without a type check, so a mismatched type only surfaces when
        // getMDACK is called.
        this.mDACK = dataComponent;
    }
}
