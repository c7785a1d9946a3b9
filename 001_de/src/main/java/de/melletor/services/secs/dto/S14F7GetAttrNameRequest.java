/*
 * Concrete S14F7 request bound to S14F8GetAttrNameData as its reply type. Its SecsMessage
 * constructor fills the fields by parsing and lets ServiceException from a stream or function
 * mismatch propagate.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S14F7GetAttrNameRequest extends S14F7GetAttrNameRequestDto<S14F8GetAttrNameData> {

    public S14F7GetAttrNameRequest(S14F7GetAttrNameRequestDto.Data data) {
        super(data);
    }

    public S14F7GetAttrNameRequest() {
        super();
    }

    public S14F7GetAttrNameRequest(SecsMessage sm) throws ServiceException {
        this.parseMessage(sm);
    }
}
