/*
 * Concrete stream 16 function 30 acknowledge with no state of its own; the message constructor
 * relies on the implicit super call setting stream 16 function 30 before parseMessage compares
 * them.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBoolean;

public class S16F30ProcessJobSetMaterialOrderAcknowledge extends S16F30ProcessJobSetMaterialOrderAcknowledgeDto {

  public S16F30ProcessJobSetMaterialOrderAcknowledge(SecsBoolean aCKA) { super(aCKA); }
  public S16F30ProcessJobSetMaterialOrderAcknowledge() { super(); }

  public S16F30ProcessJobSetMaterialOrderAcknowledge(SecsMessage streamFunction) throws ServiceException {
    parseMessage(streamFunction);
  }

}
