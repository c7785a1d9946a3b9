/*
 * Concrete S16F21 request with no body; its SecsMessage constructor parses the message and throws
 * ServiceException on a stream or function mismatch.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S16F21ProcessJobGetSpace extends S16F21ProcessJobGetSpaceDto<S16F22ProcessJobGetSpaceSend> {

    public S16F21ProcessJobGetSpace() {
        super();
    }

    public S16F21ProcessJobGetSpace(SecsMessage message) throws ServiceException {
        super();
        this.parseMessage(message);
    }
}
