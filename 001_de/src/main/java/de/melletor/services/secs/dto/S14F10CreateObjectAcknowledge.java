package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * S14F10 Create Object Acknowledge with SECS-II format code {@code B 255}, {@code L 32}.
 * This version of S14F10 must also be used for S14F4 and S14F7.
 *
 * @see S14F9CreateObject
 */
public class S14F10CreateObjectAcknowledge extends S14F10CreateObjectAcknowledgeDto {

    /**
     * The DATA is handed to the superclass as given.
     */
    public S14F10CreateObjectAcknowledge(DATA dATA) {
        super(dATA);
    }

    public S14F10CreateObjectAcknowledge() {
    }

    /**
     * Fills this object through the inherited parseMessage, and any ServiceException from it
     * reaches the caller.
     */
    public S14F10CreateObjectAcknowledge(SecsMessage message) throws ServiceException {
        parseMessage(message);
    }
}
