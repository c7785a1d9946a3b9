/*
 * Models the S16F24 reply: an acknowledge flag followed by a list of errors, each a code and a
 * text. Callers fill the nested Data through setACKA and getErrorList, and buildMessage turns it
 * into nested SecsComposite lists with the flag first. parseMessage checks stream and function,
 * copies the device id and rebuilds a fresh Data by position from the received list. The shape and
 * order of calls match the S16F23 request it answers.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.ArrayList;
import java.util.List;

 /**
  * This class provides a basic functionality for S16F24.
  * <br>CODA please use {@link S16F24ProcessJobSetRecipeVariableAcknowledge} class
  * <br>User please use {@link S16F24ProcessJobSetRecipeVariableAcknowledge} class
  */
 public abstract class S16F24ProcessJobSetRecipeVariableAcknowledgeDto extends SecsSecondary
{
   /**
   * Constructor
   *
   * @param data The data.
   *
  */
 public S16F24ProcessJobSetRecipeVariableAcknowledgeDto(Data data)
   {
      super((byte) 16, (byte) 24);
      this.data = data;
   }

   /**
   * Constructor for internal use only.
   */
   public S16F24ProcessJobSetRecipeVariableAcknowledgeDto()
   {
      super((byte) 16, (byte) 24);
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
       * Null until set or parsed. While null, buildMessage omits it, and getACKA needs it set
       * first.
       */
      private SecsComponent<?> aCKA;
      /**
       * Stays null until getErrorList or parsing creates it. While it is null, the error list
       * element is left out of the built message.
       */
      private ErrorList errorList;

                  public Data setACKAComponent(SecsComponent<?> value)
      {
         aCKA = value;
         return this;
      }

      public SecsComponent<?> getACKAComponent()
      {
         return aCKA;
      }

      public Data setACKA(boolean value)
      {
         setACKAComponent(new SecsBoolean(value));
         return this;
      }

      public boolean getACKA()
      {
         // Reads the first boolean, so the component must be a SecsBoolean holding at least one
         // value.
         return ((SecsBoolean) aCKA).getBoolean(0);
      }


      public ErrorList getErrorList()
      {
      	// Creating the list here means that just calling this getter makes the next build send an
      	// error list, even an empty one.
      	if (this.errorList == null)
      	   this.errorList = new ErrorList();
         return errorList;
      }

      public static class ErrorList
      {
         public ErrorList(){}

         /**
          * Field initializers run before a constructor body, so the backing list exists before
          * elements are added.
          */
         public ErrorList(Error ... errorList)
         {
            for (Error element : errorList)
               this.errorList.add(element);
         }

         public ErrorList(Error errorList)
         {
        	 this.errorList.add(errorList);
         }

         private List<Error> errorList = new ArrayList<Error>();
         private Error error;

         public Error addError()
         {
            Error element = new Error();
            errorList.add(element);
            return element;
         }

         public Error getError(int index)
         {
            return errorList.get(index);
         }

         public int getSize()
         {
            return errorList.size();
         }

         /**
          * Each error becomes one sub-list, in insertion order. No errors still gives an empty
          * list, which Data.buildMessage sends.
          */
         private SecsComposite buildMessage()
         {
            SecsComposite subModel = new SecsComposite();
            for (int i = 0; i < errorList.size(); i++)
            {
               subModel.add(errorList.get(i).buildMessage());
            }
            return subModel;
         }

         /**
          * Appends to the current contents, so it relies on a fresh list, as Data.parseMessage
          * provides. Each child must be a list, or the cast throws ClassCastException.
          */
         private final void parseMessage(SecsComposite subModel)
         {
            if (subModel != null)
            {
               for (int i = 0; i < subModel.getSize(); i++)
               {
                  SecsComposite subElement = (SecsComposite) subModel.getChild(i);
                  addError().parseMessage(subElement);
               }
            }
         }

         // Command Init Element
         public Error initError()
         {
            // Returns a cached element, added to errorList when created, so buildMessage sends it.
            if (error == null)
               error = addError();
            return error;
         }
         
         public static class Error
      {

         /**
          * The code starts null while the text defaults to an empty ASCII item, so a fresh Error
          * builds with only the text element.
          */
         private SecsComponent<?> eRRCODE;
         private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");

         public Error setERRCODE(SecsNumberItem<?> value)
         {
            eRRCODE = value;
            return this;
         }

         public SecsNumberItem<?> getERRCODE()
         {
            // Requires a numeric item or null; a received component of another type makes the cast
            // fail.
            return (SecsNumberItem<?>) eRRCODE;
         }

                        public Error setERRTEXTComponent(SecsComponent<?> value)
            {
               eRRTEXT = value;
               return this;
            }

            public SecsComponent<?> getERRTEXTComponent()
            {
               return eRRTEXT;
            }

            public Error setERRTEXT(String value)
            {
               setERRTEXTComponent(new SecsAsciiItem(value));
               return this;
            }

            public String getERRTEXT()
            {
               // Requires the text to be an ASCII item, or the cast fails.
               return ((SecsAsciiItem) eRRTEXT).getString();
            }


         public Error(
            SecsNumberItem<?> eRRCODE,
            SecsAsciiItem eRRTEXT)
         {
            super();
            this.eRRCODE = eRRCODE;
            this.eRRTEXT = eRRTEXT;
         }
   public Error()
   {
   }

   /**
    * Builds the list [code, text], leaving out whichever of the two is null.
    */
   private SecsComponent<?> buildMessage()
   {
      SecsComposite subModel = new SecsComposite();
      if (eRRCODE != null)
         subModel.add(eRRCODE);
      if (eRRTEXT != null)
         subModel.add(eRRTEXT);
      return subModel;
   }

   /**
    * Reads by position: child 0 is the code and child 1 is the text. Missing children keep the
    * current values.
    */
   private final void parseMessage(SecsComposite subModel)
   {
         if (subModel != null)
         {
            if (subModel.getSize() > 0)
            {
               eRRCODE = subModel.getChild(0);
            }
            if (subModel.getSize() > 1)
            {
               eRRTEXT = subModel.getChild(1);
            }
         }
   }
   }
      }
   
   /**
   * Constructor for received message.
   * 
   * @param aCKA ACKA component
   * @param errorList ErrorList Class
   * 
   */
   public Data(
     
   
   SecsBoolean aCKA, 
   ErrorList errorList)
   {
   super();
         this.aCKA = aCKA;
         this.errorList = errorList;
   }
   /**
   * Constructor for send message.
   */
   public Data() {}

      /** Implementation detail. */
   private SecsComponent<?> buildMessage()
   {
      // The flag goes first and the error list second, matching parseMessage. For example, flag
      // true with one error of code C and text "x" gives [true, [[C, "x"]]].
      SecsComposite subModel = new SecsComposite();
      if (aCKA != null)
         subModel.add(aCKA);
      if (errorList != null)
         subModel.add(errorList.buildMessage());
      return subModel;
   }

   /** Implementation detail. */
   private final void parseMessage(SecsComposite subModel)
   {
         if (subModel != null)
         {
            if (subModel.getSize() > 0)
            {
               aCKA = subModel.getChild(0);
            }
            if (subModel.getSize() > 1)
            {
               // A new list is made so that parsed errors are not appended to an earlier list.
               // Child 1 must be a list.
               errorList = new ErrorList();
               errorList.parseMessage((SecsComposite) subModel.getChild(1));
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
         // Passes false for the flag, as the S16F22 reply does, where the S16F23 request passes
         // true.
         return new SecsMessage(
         getSecsDeviceId(),
         getStream(),
         getFunction(),
         false,
         data.buildMessage());
      }
      else
      {
         return new SecsMessage(
         getStream(),
         getFunction(),
         false,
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
