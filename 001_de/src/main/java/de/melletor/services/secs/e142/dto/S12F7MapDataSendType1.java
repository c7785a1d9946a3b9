/*
 * Concrete type-1 map data send message whose reply type is S12F8MapDataSendType1Acknowledge; its
 * constructors take a Data, take nothing, or parse a message.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S12F7MapDataSendType1 extends S12F7MapDataSendType1Dto<S12F8MapDataSendType1Acknowledge> {

    public S12F7MapDataSendType1(S12F7MapDataSendType1Dto.Data data) {
        super(data);
    }

    public S12F7MapDataSendType1() {

    }

    public S12F7MapDataSendType1(SecsMessage message) throws ServiceException {
        this.parseMessage(message);
    }
}
