/*
 * Concrete stream 16 function 2 grant with no state of its own; the message constructor runs the
 * implicit no-argument super constructor first, so stream and function are set before parseMessage
 * compares them.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

public class S16F2MultiBlockProcessJobDataGrant extends S16F2MultiBlockProcessJobDataGrantDto {

  public S16F2MultiBlockProcessJobDataGrant(SecsBinary gRANT) { super(gRANT); }
  public S16F2MultiBlockProcessJobDataGrant() { super(); }

  public S16F2MultiBlockProcessJobDataGrant(SecsMessage streamFunction) throws ServiceException {
    parseMessage(streamFunction);
  }

}
