package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

 /**
  * This class provides functionality for S16F23.
  *
  */
 public class S16F23ProcessJobSetRecipeVariable extends S16F23ProcessJobSetRecipeVariableDto<S16F24ProcessJobSetRecipeVariableAcknowledge>
{
   /**
   * Constructor for internal use only.
   */
   public S16F23ProcessJobSetRecipeVariable(S16F23ProcessJobSetRecipeVariableDto.Data data)
   {
      super(data);
   }

   /**
   * Constructor for send message.
   */
   public S16F23ProcessJobSetRecipeVariable()
   {
      super();
   }

   /**
   * Constructor.
   *
   * @param message The received message.
   * @throws ServiceException If the received message does not contain this service class.
   */
   public S16F23ProcessJobSetRecipeVariable(SecsMessage message) throws ServiceException
   {
      // The implicit super() call fixes stream 16 and function 23 first, so parseMessage throws
      // ServiceException for any other stream or function.
      parseMessage(message);
   }
}
