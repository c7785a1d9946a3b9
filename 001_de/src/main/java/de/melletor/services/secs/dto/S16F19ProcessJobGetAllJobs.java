/*
 * Concrete S16F19 request, typed with S16F20ProcessJobGetAllJobsSend; its SecsMessage constructor
 * parses the message and throws ServiceException when the stream or function differs.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S16F19ProcessJobGetAllJobs extends S16F19ProcessJobGetAllJobsDto<S16F20ProcessJobGetAllJobsSend> {

    public S16F19ProcessJobGetAllJobs() {
        super();
    }

    public S16F19ProcessJobGetAllJobs(SecsMessage message) throws ServiceException {
        super();
        this.parseMessage(message);
    }
}
