package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

 /**
  * This class provides functionality for S16F24.
  *
  */
 public class S16F24ProcessJobSetRecipeVariableAcknowledge extends S16F24ProcessJobSetRecipeVariableAcknowledgeDto
{
   /**
   * Constructor for internal use only.
   */
   public S16F24ProcessJobSetRecipeVariableAcknowledge(S16F24ProcessJobSetRecipeVariableAcknowledgeDto.Data data)
   {
      super(data);
   }

   /**
   * Constructor for send message.
   */
   public S16F24ProcessJobSetRecipeVariableAcknowledge()
   {
      super();
   }

   /**
   * Constructor.
   *
   * @param message The received message.
   * @throws ServiceException If the received message does not contain this service class.
   */
   public S16F24ProcessJobSetRecipeVariableAcknowledge(SecsMessage message) throws ServiceException
   {
      // The implicit super() call fixes stream 16 and function 24 first, so parseMessage throws
      // ServiceException for any other stream or function.
      parseMessage(message);
   }
}
