package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * Object acknowledge (14, 12)
 * 
 * <p>
 * Acknowledges an object is deleted, possibly with error information.
 * This is contained in
 * <ul>
 * <li>object acknowledgment (14,12)</li>
 * <li>object acknowledge state</li>
 * </ul>
 */
public class S14F12DeleteObjectAcknowledge
extends
  S14F12DeleteObjectAcknowledgeDto {

  /**
   * creates an initialized instance of an object for stream 14 function
   * 12 - Object acknowledge.
   *
   */
  public S14F12DeleteObjectAcknowledge(S14F12DeleteObjectAcknowledgeDto.DATA data) {
    // The superclass constructor fixes stream 14 function 12 and uses the given DATA as the body.
    super(data);
  }

  public S14F12DeleteObjectAcknowledge() {
    super();
  }

  /**
   * creates an object and parses it from the passed message
   *
   */
  public S14F12DeleteObjectAcknowledge(SecsMessage streamFunction) throws ServiceException {
    // The superclass constructor runs first and fixes 14/12, so parseMessage checks against these
    // values and throws ServiceException for any other message.
    super();
    this.parseMessage(streamFunction);
  }
}
