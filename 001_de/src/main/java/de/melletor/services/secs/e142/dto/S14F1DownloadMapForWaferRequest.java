/*
 * Concrete wafer map download request whose reply type is S14F2DownloadMapForWaferData; its
 * constructors take a Data, take nothing, or decode a message, which may throw ServiceException.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S14F1DownloadMapForWaferRequest extends S14F1DownloadMapForWaferRequestDto<S14F2DownloadMapForWaferData> {

    public S14F1DownloadMapForWaferRequest(S14F1DownloadMapForWaferRequestDto.Data data) {
        super(data);
    }

    public S14F1DownloadMapForWaferRequest() {

    }

    public S14F1DownloadMapForWaferRequest(SecsMessage message) throws ServiceException {
        this.parseMessage(message);
    }
}
