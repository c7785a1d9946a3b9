/*
 * Concrete grant message with no fields of its own; its constructors take an item, take nothing,
 * or parse a received message.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

public class S12F6MapTransmitGrant extends S12F6MapTransmitGrantDto {

    public S12F6MapTransmitGrant(SecsBinary gRNT1) {
        super(gRNT1);
    }

    public S12F6MapTransmitGrant() {

    }

    public S12F6MapTransmitGrant(SecsMessage message) throws ServiceException {
        this.parseMessage(message);
    }
}
