/*
 * Builds and reads an S10F9 primary message whose body is one text item, held as a SECS component
 * rather than a string. buildMessage sends that item as the whole body, and parseMessage checks
 * stream and function, records the device id and keeps the received body.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * S10F9 Broadcast with SECS-II format code {@code A}.
 *
 * @see S10F10BroadcastAcknowledgeDto
 */
public abstract class S10F9BroadcastDto<T extends S10F10BroadcastAcknowledgeDto> extends SecsPrimary<T> {

    public S10F9BroadcastDto(SecsComponent<?> tEXT) {
        super((byte) 10, (byte) 9);
        this.tEXT = tEXT;
    }

    public S10F9BroadcastDto() {
        super((byte) 10, (byte) 9);
    }

    /**
     * Max. 256 bytes.
     */
    private SecsComponent<?> tEXT;

    /**
     * Max. 256 bytes.
     */
    public void setTEXT(SecsComponent<?> value) {
        this.tEXT = value;
    }

    /**
     * Max. 256 bytes.
     */
    public SecsComponent<?> getTEXT() {
        return tEXT;
    }

    @Override
    public final SecsMessage buildMessage() {
        // A device id equal to Integer.MIN_VALUE selects the constructor without a device id; a
        // null tEXT, as after the no-argument constructor, is passed on as the body unchanged.
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, tEXT);
        }
        return new SecsMessage(this.getStream(), this.getFunction(), true, tEXT);
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
            throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F"
                + streamFunction.getFunction());
        }
        this.setSecsDeviceId(streamFunction.getDeviceId());

        SecsComponent<?> dataComponent = streamFunction.getData();
        // The body is stored without a cast, so any item type is accepted here.
        this.tEXT = dataComponent;
    }
}
