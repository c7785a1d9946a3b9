/*
 * Concrete S16F1 request, typed with S16F2MultiBlockProcessJobDataGrant; it is created empty,
 * around a given Data, or by parsing a SecsMessage, which throws ServiceException on a stream or
 * function mismatch.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S16F1MultiBlockProcessJobDataInquire extends S16F1MultiBlockProcessJobDataInquireDto<S16F2MultiBlockProcessJobDataGrant> {

    public S16F1MultiBlockProcessJobDataInquire(Data data) {
        super(data);
    }

    public S16F1MultiBlockProcessJobDataInquire() {
        super();
    }

    public S16F1MultiBlockProcessJobDataInquire(SecsMessage message) throws ServiceException {
        super();
        this.parseMessage(message);
    }
}
