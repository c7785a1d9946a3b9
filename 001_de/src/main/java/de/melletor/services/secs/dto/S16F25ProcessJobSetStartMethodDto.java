/*
 * Models the S16F25 primary message: a list of process job ids followed by a start flag. Callers
 * add ids through getProcessJobList and set the flag on Data, and buildMessage turns Data into a
 * SecsComposite body. parseMessage checks stream and function, copies the device id and rebuilds
 * Data from the received list by position. Unlike the list types in the S16F23 and S16F24
 * messages, the job id list keeps its items directly in a SecsComposite rather than in wrapper
 * objects.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

 /**
  * This class provides a basic functionality for S16F25.
  * <br>CODA please use {@link S16F25ProcessJobSetStartMethod} class
  * <br>User please use {@link S16F25ProcessJobSetStartMethod} class
  */
 public abstract class S16F25ProcessJobSetStartMethodDto<T extends S16F26ProcessJobSetStartMethodAcknowledgeDto> extends SecsPrimary<T>
{
   /**
   * Constructor
   *
   * @param data The data.
   *
  */
 public S16F25ProcessJobSetStartMethodDto(Data data)
   {
      super((byte) 16, (byte) 25);
      this.data = data;
   }

   /**
   * Constructor for internal use only.
   */
   public S16F25ProcessJobSetStartMethodDto()
   {
      super((byte) 16, (byte) 25);
   }

   /**
    * Starts as an empty Data, so getData returns null only if the Data constructor was given null.
    */
   private Data data = new Data();

   public Data getData()
   {
      return data;
   }

   public static class Data
   {
      /**
       * Created up front, so the job id list is sent even when empty, unless the Data constructor
       * was given null.
       */
      private  ProcessJobList processJobList = new ProcessJobList();
      /**
       * Null until set or parsed. While null, buildMessage omits it, and getPRPROCESSSTART needs
       * it set first.
       */
      private  SecsComponent<?> pRPROCESSSTART;


         public ProcessJobList getProcessJobList()
         {
            return processJobList;
         }

         public static class ProcessJobList
      {
         public ProcessJobList(){}

         /**
          * Field initializers run before a constructor body, so the composite exists when ids are
          * added here.
          */
         public ProcessJobList(SecsAsciiItem ... pRJOBIDList)
         {
            for (SecsAsciiItem element : pRJOBIDList)
            this.pRJOBIDList.add(element);
         }

         public ProcessJobList(SecsAsciiItem pRJOBIDList)
         {
           this.pRJOBIDList.add(pRJOBIDList);
         }

         /**
          * The ids are held as the composite that is sent, so building needs no conversion.
          */
         private SecsComposite pRJOBIDList = new SecsComposite();

         public void addPRJOBIDComponent(SecsComponent<?> element)
         {
            pRJOBIDList.add(element);
         }

         public SecsComponent<?> getPRJOBIDComponent(int index)
         {
            return pRJOBIDList.getChild(index);
         }

         public int getSize()
         {
            return pRJOBIDList.getSize();
         }

         public void addPRJOBID(String value)
         {
            addPRJOBIDComponent(new SecsAsciiItem(value));
         }

         public String getPRJOBID(int index)
         {
            // Requires the child at that index to be an ASCII item, or the cast fails.
            return ((SecsAsciiItem) getPRJOBIDComponent(index)).getString();
         }

         private SecsComponent<?> buildMessage()
         {
            // Returns the internal composite itself rather than building a new one.
            return pRJOBIDList;
         }

         private final void parseMessage(SecsComposite subModel)
         {
            // Adopts the received composite as the list. getPRJOBID later assumes each child is an
            // ASCII item.
            pRJOBIDList = subModel;
         }
   }

                  public Data setPRPROCESSSTARTComponent(SecsComponent<?> value)
      {
         pRPROCESSSTART = value;
         return this;
      }

      public SecsComponent<?> getPRPROCESSSTARTComponent()
      {
         return pRPROCESSSTART;
      }

      public Data setPRPROCESSSTART(boolean value)
      {
         setPRPROCESSSTARTComponent(new SecsBoolean(value));
         return this;
      }

      public boolean getPRPROCESSSTART()
      {
         // Reads the first boolean, so the component must be a SecsBoolean holding at least one
         // value.
         return ((SecsBoolean) pRPROCESSSTART).getBoolean(0);
      }



   /**
   * Constructor for received message.
   * 
   * @param processJobList ProcessJobList Class
   * @param pRPROCESSSTART PRPROCESSSTART component
   * 
   */
   public Data(
   ProcessJobList processJobList, 
   SecsBoolean pRPROCESSSTART)
   {
   super();
         // Either argument may be null, and a null one is left out of the built message.
         this.processJobList = processJobList;
         this.pRPROCESSSTART = pRPROCESSSTART;
   }
   /**
   * Constructor for send message.
   */
   public Data() {}

      /** Implementation detail. */
   private SecsComponent<?> buildMessage()
   {
      // The job list goes first and the flag second, the reverse of the S16F23 layout. For
      // example, ids "A" and "B" with flag true give [["A", "B"], true].
      SecsComposite subModel = new SecsComposite();
      if (processJobList != null)
         subModel.add(processJobList.buildMessage());
      if (pRPROCESSSTART != null)
         subModel.add(pRPROCESSSTART);
      return subModel;
   }

   /** Implementation detail. */
   private final void parseMessage(SecsComposite subModel)
   {
         if (subModel != null)
         {
            if (subModel.getSize() > 0)
            {
               // A new wrapper is made and then given the received list. Child 0 must be a list,
               // or the cast throws.
               processJobList = new ProcessJobList();
               processJobList.parseMessage((SecsComposite) subModel.getChild(0));
            }
            if (subModel.getSize() > 1)
            {
               pRPROCESSSTART = subModel.getChild(1);
            }
         }
   }
   }

   /** Implementation detail. */
   @Override
   public final SecsMessage buildMessage()
   {
      if (getSecsDeviceId() != Integer.MIN_VALUE)
      {
         // Passes true for the flag, as the S16F23 request does.
         return new SecsMessage(
         getSecsDeviceId(),
         getStream(),
         getFunction(),
         true,
         data.buildMessage());
      }
      else
      {
         return new SecsMessage(
         getStream(),
         getFunction(),
         true,
         data.buildMessage());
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
      // Replaces Data as a whole, so a Data obtained earlier from getData is left stale. The body
      // must be a list, or the cast throws.
      data = new Data();
      data.parseMessage((SecsComposite) dataComponent);


   }
}
