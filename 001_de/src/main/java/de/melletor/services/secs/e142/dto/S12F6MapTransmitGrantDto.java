/*
 * Holds a single item, gRNT1, that forms the whole message body and is not wrapped in a list.
 * buildMessage sends it with false as the flag argument. parseMessage checks stream and function,
 * copies the device id and stores whatever data the received message carries.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S12F6MapTransmitGrantDto extends SecsSecondary {

    public S12F6MapTransmitGrantDto(SecsBinary gRNT1) {
        super((byte) 0x0c, (byte) 0x06);
        this.gRNT1 = gRNT1;
    }

    public S12F6MapTransmitGrantDto() {
        super((byte) 0x0c, (byte) 0x06);
    }

    private SecsComponent<?> gRNT1;

    public void setGRNT1Component(SecsComponent<?> value) {
        this.gRNT1 = value;
    }

    public SecsComponent<?> getGRNT1Component() {
        return this.gRNT1;
    }

    public void setGRNT1(byte value) {
        setGRNT1Component(new SecsBinary(value));
    }

    public byte getGRNT1() {
        // Throws ClassCastException unless the stored item is a SecsBinary; after parseMessage it
        // holds the raw body, which may be any component.
        return ((SecsBinary) this.gRNT1).getByte(0);
    }

    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE selects the constructor that takes no device id.
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, this.gRNT1);
        } else {
            return new SecsMessage(this.getStream(), this.getFunction(), false, this.gRNT1);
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
        // No type check happens here, so a null or non-binary body is accepted and only surfaces
        // when getGRNT1 is called.
        this.gRNT1 = dataComponent;
    }
}
