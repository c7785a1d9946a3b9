/*
 * Concrete request bound to the S14F2GetAttrData reply type, created empty, from a given Data, or
 * by parsing a SecsMessage through the inherited parseMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S14F1GetAttrRequest extends S14F1GetAttrRequestDto<S14F2GetAttrData> {

    public S14F1GetAttrRequest(Data data) {
        super(data);
    }

    public S14F1GetAttrRequest() {
    }

    public S14F1GetAttrRequest(SecsMessage sm) throws ServiceException{
        parseMessage(sm);
    }
    
}
