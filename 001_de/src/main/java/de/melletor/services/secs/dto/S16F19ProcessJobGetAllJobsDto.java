/*
 * Builds and checks the S16F19 request, which carries no body. buildMessage passes null as the
 * data item, and parseMessage only validates stream and function and takes over the device id. The
 * type parameter limits the subclass's type argument to S16F20ProcessJobGetAllJobsSendDto types.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

public abstract class S16F19ProcessJobGetAllJobsDto<T extends S16F20ProcessJobGetAllJobsSendDto> extends SecsPrimary<T> {

    public S16F19ProcessJobGetAllJobsDto() {
        super((byte) 16, (byte) 19);
    }

    @Override
    public final SecsMessage buildMessage() {
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            // The null body is cast so that the SecsMessage overload taking a SecsComponent is
            // chosen; Integer.MIN_VALUE picks the constructor without a device id.
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, (SecsComponent<?>) null);
        } else {
            return new SecsMessage(this.getStream(), this.getFunction(), true, (SecsComponent<?>) null);
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        if (streamFunction.getStream() == this.getStream() && streamFunction.getFunction() == this.getFunction()) {
            this.setSecsDeviceId(streamFunction.getDeviceId());
        } else {
            throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
    }
}
