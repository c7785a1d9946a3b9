/*
 * Concrete S12F1 message bound to S12F2MapSetupDataAcknowledge as its reply type. The SecsMessage
 * constructor decodes at once and throws ServiceException when the stream or function differs.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S12F1MapSetupDataSend extends S12F1MapSetupDataSendDto<S12F2MapSetupDataAcknowledge> {

  public S12F1MapSetupDataSend(S12F1MapSetupDataSendDto.Data data) {
    super(data);
  }

  public S12F1MapSetupDataSend() {
  }

  public S12F1MapSetupDataSend(SecsMessage message)
      throws ServiceException {
    parseMessage(message);
  }

}
