/*
 * Holds the single item of an S16F22 reply and converts it to and from a SecsMessage. A caller
 * either sets the item through the constructor or a setter and then calls buildMessage, or calls
 * parseMessage on a received message and reads the item back. Both paths share the one pRJOBSPACE
 * field, which is sent as the whole message body rather than wrapped in a list.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU2Item;

 /**
  * This class provides a basic functionality for S16F22.
  * <br>CODA please use {@link S16F22ProcessJobGetSpaceSend} class
  * <br>User please use {@link S16F22ProcessJobGetSpaceSend} class
  */
 public abstract class S16F22ProcessJobGetSpaceSendDto extends SecsSecondary
{
   /**
   * Constructor
   *
   * @param pRJOBSPACE PRJOBSPACE component
   * 
  */
 public S16F22ProcessJobGetSpaceSendDto(SecsU2Item pRJOBSPACE)
   {
      super((byte) 16, (byte) 22);
      this.pRJOBSPACE = pRJOBSPACE;
   }

   /**
   * Constructor for internal use only.
   */
   public S16F22ProcessJobGetSpaceSendDto()
   {
      super((byte) 16, (byte) 22);
   }

   /**
    * Null after the no-argument constructor until a setter or parseMessage fills it. buildMessage
    * passes whatever it holds straight into the message.
    */
   private SecsComponent<?> pRJOBSPACE;

                  public void setPRJOBSPACEComponent(SecsComponent<?> value)
      {
         pRJOBSPACE = value;
      }

      public SecsComponent<?> getPRJOBSPACEComponent()
      {
         return pRJOBSPACE;
      }

      public void setPRJOBSPACE(Integer value)
      {
         // Wraps the value as a one-element U2 item. Unboxing throws NullPointerException for a
         // null argument.
         setPRJOBSPACEComponent(new SecsU2Item(new int[]{value.intValue()}));
      }

      public Integer getPRJOBSPACE()
      {
         // Reads the first number, so the component must be a numeric item holding at least one
         // value.
         return ((SecsNumberItem<?>) pRJOBSPACE).getNumber(0).intValue();
      }


      /** Implementation detail. */
   @Override
   public final SecsMessage buildMessage()
   {
      // When the device id equals Integer.MIN_VALUE, the SecsMessage constructor without a device
      // id is used.
      if (getSecsDeviceId() != Integer.MIN_VALUE)
      {
         return new SecsMessage(
         getSecsDeviceId(),
         getStream(),
         getFunction(),
         false,
         pRJOBSPACE);
      }
      else
      {
         return new SecsMessage(
         getStream(),
         getFunction(),
         false,
         pRJOBSPACE);
      }
   }

   /** Implementation detail. */
   @Override
   public final void parseMessage(SecsMessage streamFunction)
   throws ServiceException
   {
      if (streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction())
         throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());

      setSecsDeviceId(streamFunction.getDeviceId());

      SecsComponent<?> dataComponent = streamFunction.getData();
      // Keeps the received data as it is, with no type check, so a non-numeric item only fails
      // later in getPRJOBSPACE.
      pRJOBSPACE = dataComponent;


   }
}
