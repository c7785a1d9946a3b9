/*
 * Concrete acknowledge class over its DTO base, created empty, from a prepared Data, or from a
 * received SecsMessage, where any ServiceException from parseMessage passes straight to the
 * caller.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S16F16ProcessJobMultiCreateWithCarriersAcknowledge extends S16F16ProcessJobMultiCreateWithCarriersAcknowledgeDto {

    public S16F16ProcessJobMultiCreateWithCarriersAcknowledge(Data data) {
        super(data);
    }

    public S16F16ProcessJobMultiCreateWithCarriersAcknowledge() {
    }

    public S16F16ProcessJobMultiCreateWithCarriersAcknowledge(SecsMessage secsMessage) throws ServiceException {
        parseMessage(secsMessage);
    }
}
