/*
 * Concrete S14F9 create object request tied to S14F10CreateObjectAcknowledge; it can be built
 * empty, from a DATA tree, or by parsing a received message.
 */
package de.melletor.services.secs.dto;

public class S14F9CreateObjectRequest extends S14F9CreateObjectRequestDto<S14F10CreateObjectAcknowledge> {

    public S14F9CreateObjectRequest(DATA dATA) {
        super(dATA);
    }

    public S14F9CreateObjectRequest() {
        super();
    }

    public S14F9CreateObjectRequest(de.melletor.zsecs.SecsMessage streamFunction) throws de.melletor.services.base.ServiceException {
        parseMessage(streamFunction);
    }
}
