/*
 * Concrete stream 16 function 4 acknowledge that adds only constructors: from a Data value, empty,
 * or by parsing a received message through the inherited parseMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S16F4ProcessJobCreateAcknowledge extends S16F4ProcessJobCreateAcknowledgeDto {

  public S16F4ProcessJobCreateAcknowledge(Data data) { super(data); }
  public S16F4ProcessJobCreateAcknowledge() { super(); }

  public S16F4ProcessJobCreateAcknowledge(SecsMessage streamFunction) throws ServiceException {
    parseMessage(streamFunction);
  }

}
