/*
 * Concrete S12F3 request bound to S12F4MapSetupData as its reply type. The SecsMessage constructor
 * decodes at once through parseMessage, which may throw ServiceException.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S12F3MapSetupDataRequest extends S12F3MapSetupDataRequestDto<S12F4MapSetupData> {

  public S12F3MapSetupDataRequest(S12F3MapSetupDataRequestDto.Data data) {
    super(data);
  }

  public S12F3MapSetupDataRequest() {
  }

  public S12F3MapSetupDataRequest(SecsMessage message)
  throws ServiceException {
    parseMessage(message);
  }

}
