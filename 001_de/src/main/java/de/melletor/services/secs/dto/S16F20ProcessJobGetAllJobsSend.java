/*
 * Concrete S16F20 reply; it is created empty, around a Data, or by parsing a SecsMessage, which
 * throws ServiceException when the stream or function differs.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S16F20ProcessJobGetAllJobsSend extends S16F20ProcessJobGetAllJobsSendDto {

    public S16F20ProcessJobGetAllJobsSend(Data data) {
        super(data);
    }

    public S16F20ProcessJobGetAllJobsSend() {
        super();
    }

    public S16F20ProcessJobGetAllJobsSend(SecsMessage message) throws ServiceException {
        super();
        this.parseMessage(message);
    }
}
