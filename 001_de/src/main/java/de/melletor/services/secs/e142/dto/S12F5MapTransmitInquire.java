/*
 * Concrete inquire DTO typed to S12F6MapTransmitGrant; it can start empty, wrap a given Data, or
 * be filled by parsing a message.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S12F5MapTransmitInquire extends S12F5MapTransmitInquireDto<S12F6MapTransmitGrant>
{
  public S12F5MapTransmitInquire(S12F5MapTransmitInquireDto.Data data)
  {
    super(data);
  }

  public S12F5MapTransmitInquire()
  {
    super();
  }

  /**
   * The implicit no-argument superclass constructor runs before parseMessage.
   */
  public S12F5MapTransmitInquire(SecsMessage message) throws ServiceException
  {
    parseMessage(message);
  }

}
