/*
 * Concrete S16F6 acknowledge with no behaviour of its own: its constructors wrap a given Data,
 * start empty, or fill themselves by parsing a message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S16F6ProcessJobCommandAcknowledge extends S16F6ProcessJobCommandAcknowledgeDto {

    public S16F6ProcessJobCommandAcknowledge(Data data) {
        super(data);
    }

    public S16F6ProcessJobCommandAcknowledge() {
    }

    public S16F6ProcessJobCommandAcknowledge(SecsMessage message) throws ServiceException {
        this.parseMessage(message);
    }
}
