/*
 * Models the S16F23 primary message: a process job id followed by a list of recipe parameters,
 * each a name and a value. Outgoing content is assembled in the nested Data object through its
 * setters and getRecipeParameterList, and buildMessage then turns Data into nested SecsComposite
 * lists. Incoming content flows the other way: parseMessage checks stream and function, copies the
 * device id and rebuilds a fresh Data from the received list by position. The type parameter ties
 * the request to its S16F24 acknowledge type.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

 /**
  * This class provides a basic functionality for S16F23.
  * <br>CODA please use {@link S16F23ProcessJobSetRecipeVariable} class
  * <br>User please use {@link S16F23ProcessJobSetRecipeVariable} class
  */
 public abstract class S16F23ProcessJobSetRecipeVariableDto<T extends S16F24ProcessJobSetRecipeVariableAcknowledgeDto> extends SecsPrimary<T>
{
   /**
   * Constructor
   *
   * @param data The data.
   *
  */
 public S16F23ProcessJobSetRecipeVariableDto(Data data)
   {
      super((byte) 16, (byte) 23);
      this.data = data;
   }

   /**
   * Constructor for internal use only.
   */
   public S16F23ProcessJobSetRecipeVariableDto()
   {
      super((byte) 16, (byte) 23);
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
       * Defaults to an empty ASCII item, so a message built without setting an id still carries an
       * ASCII item at position 0.
       */
      private SecsComponent<?> pRJOBID = new SecsAsciiItem("");
      /**
       * Stays null until getRecipeParameterList or parsing creates it. While it is null,
       * buildMessage leaves the list element out entirely, giving a one-element body.
       */
      private RecipeParameterList recipeParameterList;

                  public Data setPRJOBIDComponent(SecsComponent<?> value)
      {
         pRJOBID = value;
         return this;
      }

      public SecsComponent<?> getPRJOBIDComponent()
      {
         return pRJOBID;
      }

      public Data setPRJOBID(String value)
      {
         setPRJOBIDComponent(new SecsAsciiItem(value));
         return this;
      }

      public String getPRJOBID()
      {
         // Assumes the component is an ASCII item; a component of another type, set directly or
         // received, makes the cast fail.
         return ((SecsAsciiItem) pRJOBID).getString();
      }


      public RecipeParameterList getRecipeParameterList()
      {
      	// Creating the list here means that just calling this getter makes the next build include
      	// a list element, even an empty one.
      	if (this.recipeParameterList == null)
      	   this.recipeParameterList = new RecipeParameterList();
         return recipeParameterList;
      }

      public static class RecipeParameterList
      {
         public RecipeParameterList(){}

         /**
          * Field initializers run before a constructor body, so the backing list already exists
          * when elements are added here.
          */
         public RecipeParameterList(RecipeParameter ... recipeParameterList)
         {
            for (RecipeParameter element : recipeParameterList)
               this.recipeParameterList.add(element);
         }

         public RecipeParameterList(RecipeParameter recipeParameterList)
         {
        	 this.recipeParameterList.add(recipeParameterList);
         }

         private List<RecipeParameter> recipeParameterList = new ArrayList<RecipeParameter>();
         private RecipeParameter recipeParameter;

         public RecipeParameter addRecipeParameter()
         {
            RecipeParameter element = new RecipeParameter();
            recipeParameterList.add(element);
            return element;
         }

         public RecipeParameter getRecipeParameter(int index)
         {
            return recipeParameterList.get(index);
         }

         public int getSize()
         {
            return recipeParameterList.size();
         }

         /**
          * Each parameter becomes one sub-list, in insertion order. For example, two parameters
          * give a list of two sub-lists, and no parameters give an empty list that is still sent.
          */
         private SecsComposite buildMessage()
         {
            SecsComposite subModel = new SecsComposite();
            for (int i = 0; i < recipeParameterList.size(); i++)
            {
               subModel.add(recipeParameterList.get(i).buildMessage());
            }
            return subModel;
         }

         /**
          * Appends rather than replaces, so it relies on being called on a fresh list, as
          * Data.parseMessage does. Every child must be a list, or the cast throws
          * ClassCastException.
          */
         private final void parseMessage(SecsComposite subModel)
         {
            if (subModel != null)
            {
               for (int i = 0; i < subModel.getSize(); i++)
               {
                  SecsComposite subElement = (SecsComposite) subModel.getChild(i);
                  addRecipeParameter().parseMessage(subElement);
               }
            }
         }

         // Command Init Element
         public RecipeParameter initRecipeParameter()
         {
            // Returns one cached element, added to recipeParameterList when created, so buildMessage
            // sends it.
            if (recipeParameter == null)
               recipeParameter = addRecipeParameter();
            return recipeParameter;
         }
         
         public static class RecipeParameter
      {


         public RecipeParameter()
         {
         }

         /**
          * Builds the list [name, value]. A null value, which is the default, is omitted, giving a
          * one-element list.
          */
         private SecsComponent<?> buildMessage()
         {
            SecsComposite subModel = new SecsComposite();
            if (rCPPARNM != null)
               subModel.add(rCPPARNM);
            if (rCPPARVAL != null)
               subModel.add(rCPPARVAL);
            return subModel;
         }

         /**
          * Reads by position: child 0 is the name and child 1 is the value. Missing children leave
          * the current fields unchanged.
          */
         private final void parseMessage(SecsComposite subModel)
         {
            if (subModel != null)
            {
               if (subModel.getSize() > 0)
               {
                  rCPPARNM = subModel.getChild(0);
               }
               if (subModel.getSize() > 1)
               {
                  rCPPARVAL = subModel.getChild(1);
               }
            }
         }
         
            private SecsComponent<?> rCPPARNM = new SecsAsciiItem("");
            /**
             * The value may be any SECS item type, which is why it has only component-level
             * accessors.
             */
            private SecsComponent<?> rCPPARVAL;

                        public RecipeParameter setRCPPARNMComponent(SecsComponent<?> value)
            {
               rCPPARNM = value;
               return this;
            }

            public SecsComponent<?> getRCPPARNMComponent()
            {
               return rCPPARNM;
            }

            public RecipeParameter setRCPPARNM(String value)
            {
               setRCPPARNMComponent(new SecsAsciiItem(value));
               return this;
            }

            public String getRCPPARNM()
            {
               // Requires the name to be an ASCII item, or the cast fails.
               return ((SecsAsciiItem) rCPPARNM).getString();
            }

                        public RecipeParameter setRCPPARVAL(SecsComponent<?> value)
            {
               rCPPARVAL = value;
               return this;
            }

            public SecsComponent<?> getRCPPARVAL()
            {
               return rCPPARVAL;
            }


         /**
          * Passing null for either argument drops that element from this parameter's built list.
          */
         public RecipeParameter(
            SecsAsciiItem rCPPARNM,
            SecsComponent<?> rCPPARVAL)
         {
            super();
            this.rCPPARNM = rCPPARNM;
            this.rCPPARVAL = rCPPARVAL;
         }
   }
      }
   
   /**
   * Constructor for received message.
   * 
   * @param pRJOBID PRJOBID component
   * @param recipeParameterList RecipeParameterList Class
   * 
   */
   public Data(
     
   
   SecsAsciiItem pRJOBID, 
   RecipeParameterList recipeParameterList)
   {
   super();
         this.pRJOBID = pRJOBID;
         this.recipeParameterList = recipeParameterList;
   }
   /**
   * Constructor for send message.
   */
   public Data() {}

      /** Implementation detail. */
   private SecsComponent<?> buildMessage()
   {
      SecsComposite subModel = new SecsComposite();
      // The id is added first and the parameter list second, matching the indexes parseMessage
      // reads. For example, id "J1" with one parameter named "P" and value V gives ["J1", [["P",
      // V]]].
      if (pRJOBID != null)
         subModel.add(pRJOBID);
      if (recipeParameterList != null)
         subModel.add(recipeParameterList.buildMessage());
      return subModel;
   }

   /** Implementation detail. */
   private final void parseMessage(SecsComposite subModel)
   {
         if (subModel != null)
         {
            if (subModel.getSize() > 0)
            {
               pRJOBID = subModel.getChild(0);
            }
            if (subModel.getSize() > 1)
            {
               // A new list is made before parsing so that the appended parameters do not join an
               // earlier list. Child 1 must itself be a list.
               recipeParameterList = new RecipeParameterList();
               recipeParameterList.parseMessage((SecsComposite) subModel.getChild(1));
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
         // Passes true for the flag where the S16F22 and S16F24 replies in this package pass
         // false. The device-id branch works as in the other messages.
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
      // Replaces Data as a whole, so a Data obtained earlier from getData no longer reflects the
      // message. The body must be a list, or the cast throws.
      data = new Data();
      data.parseMessage((SecsComposite) dataComponent);


   }
}
