/*
 * Concrete S14F3 request typed to S14F4SetAttrData replies. It is built empty, from given Data, or
 * by parsing a received message, which throws ServiceException unless that message is S14F3.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S14F3SetAttrRequest extends S14F3SetAttrRequestDto<S14F4SetAttrData> {

    public S14F3SetAttrRequest(S14F3SetAttrRequestDto.Data data){
        super(data);

    }

    public S14F3SetAttrRequest() {
        super();
    }

    public S14F3SetAttrRequest(SecsMessage message) throws ServiceException {
        super();
        parseMessage(message);
    }


}
