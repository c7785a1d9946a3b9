/*
 * Concrete S16F12 acknowledge type whose constructors hand off to the abstract base: wrap given
 * Data, keep defaults, or parse a received message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * Process job create acknowledge
 */
public class S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledge extends S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledgeDto {
    public S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledge(S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledgeDto.Data data) {
        super(data);
    }

    public S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledge() {
        super();
    }

    /**
     * The implicit super() sets stream 16 and function 12 first, so parseMessage can check the
     * incoming message against them.
     */
    public S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledge(SecsMessage message) throws ServiceException {
        parseMessage(message);
    }
}
