/*
 * Concrete S16F10 confirm message that can be built empty or parsed from a received SecsMessage.
 */
package de.melletor.services.secs.dto;

public class S16F10ProcessJobEventConfirm extends S16F10ProcessJobEventConfirmDto {

    public S16F10ProcessJobEventConfirm() {
        super();
    }

    public S16F10ProcessJobEventConfirm(de.melletor.zsecs.SecsMessage streamFunction) throws de.melletor.services.base.ServiceException {
        parseMessage(streamFunction);
    }
}
