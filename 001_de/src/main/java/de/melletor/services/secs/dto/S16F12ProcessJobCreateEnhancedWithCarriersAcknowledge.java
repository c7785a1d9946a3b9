/*
 * Concrete S16F12 acknowledge, built from a prepared Data, empty with the base defaults, or by
 * parsing a received SecsMessage, which throws ServiceException on a stream or function mismatch.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S16F12ProcessJobCreateEnhancedWithCarriersAcknowledge
        extends S16F12ProcessJobCreateEnhancedWithCarriersAcknowledgeDto {
 
    public S16F12ProcessJobCreateEnhancedWithCarriersAcknowledge(S16F12ProcessJobCreateEnhancedWithCarriersAcknowledgeDto.Data data) {
        super(data);
    }

    public S16F12ProcessJobCreateEnhancedWithCarriersAcknowledge() {
    }

    public S16F12ProcessJobCreateEnhancedWithCarriersAcknowledge(SecsMessage streamFunction) throws ServiceException {
        parseMessage(streamFunction);
    }
}
