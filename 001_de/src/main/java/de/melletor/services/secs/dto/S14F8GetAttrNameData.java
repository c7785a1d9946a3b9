/*
 * Concrete S14F8 reply type used by the S14F7 request. Its SecsMessage constructor fills the
 * fields through the inherited parseMessage and lets ServiceException propagate.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S14F8GetAttrNameData extends S14F8GetAttrNameDataDto {

    public S14F8GetAttrNameData(S14F8GetAttrNameDataDto.Data data) {
        super(data);
    }

    public S14F8GetAttrNameData() {
        super();
    }

    public S14F8GetAttrNameData(SecsMessage sm) throws ServiceException {
        this.parseMessage(sm);
    }
}
