package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

 /**
  * This class provides functionality for S16F25.
  *
  */
 public class S16F25ProcessJobSetStartMethod extends S16F25ProcessJobSetStartMethodDto<S16F26ProcessJobSetStartMethodAcknowledge>
{
   /**
   * Constructor for internal use only.
   */
   public S16F25ProcessJobSetStartMethod(S16F25ProcessJobSetStartMethodDto.Data data)
   {
      super(data);
   }

   /**
   * Constructor for send message.
   */
   public S16F25ProcessJobSetStartMethod()
   {
      super();
   }

   /**
   * Constructor.
   *
   * @param message The received message.
   * @throws ServiceException If the received message does not contain this service class.
   */
   public S16F25ProcessJobSetStartMethod(SecsMessage message) throws ServiceException
   {
      // The implicit super() call fixes stream 16 and function 25 first, so parseMessage throws
      // ServiceException for any other stream or function.
      parseMessage(message);
   }
}
