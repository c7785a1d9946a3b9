/*
 * Concrete S12F4 DTO that can start empty, wrap a given Data, or be filled by parsing a received
 * message.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S12F4MapSetupData extends S12F4MapSetupDataDto
{
  public S12F4MapSetupData(S12F4MapSetupDataDto.Data data)
  {
    super(data);
  }

  public S12F4MapSetupData()
  {
    super();
  }

  /**
   * The implicit no-argument super constructor sets stream 12 and function 4 before parseMessage
   * checks them.
   */
  public S12F4MapSetupData(SecsMessage message) throws ServiceException
  {
    parseMessage(message);
  }

}
