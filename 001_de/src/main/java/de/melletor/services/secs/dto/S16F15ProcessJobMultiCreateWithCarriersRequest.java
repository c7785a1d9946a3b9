/*
 * Concrete S16F15 multi-create request that binds the base to the S16F16 acknowledge type and
 * takes in the process-job constants; constructors wrap Data, keep defaults, or parse a message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.data.ProcessJobConstants;
import de.melletor.zsecs.SecsMessage;

/**
 * Process job multi creation with carriers
 */
public class S16F15ProcessJobMultiCreateWithCarriersRequest extends
        S16F15ProcessJobMultiCreateWithCarriersRequestDto<S16F16ProcessJobMultiCreateWithCarriersAcknowledge> implements ProcessJobConstants {
    public S16F15ProcessJobMultiCreateWithCarriersRequest(S16F15ProcessJobMultiCreateWithCarriersRequestDto.Data data) {
        super(data);
    }

    public S16F15ProcessJobMultiCreateWithCarriersRequest() {
        super();
    }

    /**
     * The base no-arg constructor runs first, then the base's parseMessage fills this request from
     * the message.
     */
    public S16F15ProcessJobMultiCreateWithCarriersRequest(SecsMessage message) throws ServiceException {
        parseMessage(message);
    }
}
