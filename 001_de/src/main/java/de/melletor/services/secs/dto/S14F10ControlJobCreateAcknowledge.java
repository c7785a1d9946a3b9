package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * S14F10 Control Job Create Acknowledge with SECS-II format code {@code B 255}, {@code L 32}.
 *
 * @see S14F9ControlJobCreate
 */
public class S14F10ControlJobCreateAcknowledge extends S14F10ControlJobCreateAcknowledgeDto {

    /**
     * The DATA is kept as given, not copied, so later changes to it show up in the built message.
     */
    public S14F10ControlJobCreateAcknowledge(DATA dATA) {
        super(dATA);
    }

    public S14F10ControlJobCreateAcknowledge() {
    }

    /**
     * The superclass sets S14F10 first, so parseMessage throws ServiceException for any other
     * message.
     */
    public S14F10ControlJobCreateAcknowledge(SecsMessage message) throws ServiceException {
        parseMessage(message);
    }
}
