/*
 * Concrete acknowledge message with no fields of its own; its constructors build it from an item,
 * leave it empty, or parse a received message.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

public class S12F8MapDataSendType1Acknowledge extends S12F8MapDataSendType1AcknowledgeDto {

    public S12F8MapDataSendType1Acknowledge(SecsBinary mDACK) {
        super(mDACK);
    }

    public S12F8MapDataSendType1Acknowledge() {

    }

    public S12F8MapDataSendType1Acknowledge(SecsMessage message) throws ServiceException {
        this.parseMessage(message);
    }
}
