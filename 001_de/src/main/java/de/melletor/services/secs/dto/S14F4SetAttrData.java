/*
 * Concrete reply class over S14F4SetAttrDataDto, created empty, from given Data, or by parsing a
 * received SecsMessage, where parseMessage may throw ServiceException.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S14F4SetAttrData extends S14F4SetAttrDataDto {

    public S14F4SetAttrData(S14F4SetAttrDataDto.Data data){
        super(data);

    }


    public S14F4SetAttrData() {
        super();
    }

    public S14F4SetAttrData(SecsMessage message) throws ServiceException {
        super();
        parseMessage(message);
    }


}
