/*
 * Concrete S16F22 reply, created empty, from a PRJOBSPACE U2 item, or by parsing a SecsMessage
 * through the inherited parseMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsU2Item;

public class S16F22ProcessJobGetSpaceSend extends S16F22ProcessJobGetSpaceSendDto {

    /**
     * The U2 item is handed to the base constructor as is.
     */
    public S16F22ProcessJobGetSpaceSend(SecsU2Item pRJOBSPACE) {
        super(pRJOBSPACE);
    }

    public S16F22ProcessJobGetSpaceSend() {
        super();
    }

    public S16F22ProcessJobGetSpaceSend(SecsMessage message) throws ServiceException {
        super();
        this.parseMessage(message);
    }
}
