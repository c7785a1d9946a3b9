/*
 * Makes the S14F11 delete-object request concrete, typed to answer with the S14F12 acknowledge,
 * and adds constructors, one of which fills it by parsing a received message.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S14F11DeleteObjectRequest
extends
  S14F11DeleteObjectRequestDto<S14F12DeleteObjectAcknowledge> {

  public S14F11DeleteObjectRequest(S14F11DeleteObjectRequestDto.DATA data) {
    super(data);
  }

  public S14F11DeleteObjectRequest() {
  }

  /**
   * creates an object and parses it from the passed message
   *
   */
  public S14F11DeleteObjectRequest(SecsMessage streamFunction) throws ServiceException {
    // Throws ServiceException unless the message is stream 14 function 11.
    this.parseMessage(streamFunction);
  }
}
