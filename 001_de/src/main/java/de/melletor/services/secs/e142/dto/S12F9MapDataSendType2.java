/*
 * Concrete type-2 map data send message whose reply type is S12F10MapDataSendType2Acknowledge; its
 * constructors take a MapData, take nothing, or parse a message.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S12F9MapDataSendType2 extends S12F9MapDataSendType2Dto<S12F10MapDataSendType2Acknowledge> {

    public S12F9MapDataSendType2(S12F9MapDataSendType2Dto.MapData mapData) {
        super(mapData);
    }

    public S12F9MapDataSendType2() {

    }

    public S12F9MapDataSendType2(SecsMessage message) throws ServiceException {
        this.parseMessage(message);
    }
}
