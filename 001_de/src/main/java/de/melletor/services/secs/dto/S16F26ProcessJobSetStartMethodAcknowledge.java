package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

 /**
  * This class provides functionality for S16F26.
  *
  */
 public class S16F26ProcessJobSetStartMethodAcknowledge extends S16F26ProcessJobSetStartMethodAcknowledgeDto
{
   /**
   * Constructor for internal use only.
   */
   public S16F26ProcessJobSetStartMethodAcknowledge(S16F26ProcessJobSetStartMethodAcknowledgeDto.Data data)
   {
      super(data);
   }

   /**
   * Constructor for send message.
   */
   public S16F26ProcessJobSetStartMethodAcknowledge()
   {
      super();
   }

   /**
   * Constructor.
   *
   * @param message The received message.
   * @throws ServiceException If the received message does not contain this service class.
   */
   public S16F26ProcessJobSetStartMethodAcknowledge(SecsMessage message) throws ServiceException
   {
      // The implicit super() call fixes stream 16 and function 26 first, so parseMessage throws
      // ServiceException for any other stream or function.
      parseMessage(message);
   }
}
