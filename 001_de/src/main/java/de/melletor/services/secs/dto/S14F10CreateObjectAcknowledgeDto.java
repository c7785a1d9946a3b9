package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply for stream 14 function 10. DATA holds the body tree, and buildMessage sends it with the
 * reply-expected flag cleared.
 */
public abstract class S14F10CreateObjectAcknowledgeDto
extends
  SecsSecondary {

  public S14F10CreateObjectAcknowledgeDto(DATA data) {
    super((byte) 14, (byte) 10);
    this.data = data;
  }

  public S14F10CreateObjectAcknowledgeDto() {
    super((byte) 14, (byte) 10);
  }

  /**
   * Starts as an empty DATA, so buildMessage works on an instance made with the no-argument
   * constructor.
   */
  private DATA data = new DATA();

  public DATA getDATA() {
    return data;
  }

  /**
   * L, 3
   *   <1 OBJSPEC A> More specific object identifier
   *   <2 L, n
   *        1 ATTR L, 2
   *          <1 ATTRID 1 Object attribute identifier> (U1, U2, U4, or A)
   *          <2 ATTRDATA 1 Attribute data> (any format)
   *        .
   *        .
   *        .
   *      n ATTR> Attributes specified
   *     > Attribute list
   *   <3 L, 2
   *        1 OBJACK 1 Object acknowledge code
   *          L, n
   *            1 L, 2
   *                <1 ERRCODE 1 Error code>
   *                <2 ERRTEXT A> Error text
   *              .
   *              .
   *              .
   *            n  L.2>
   *          n Error list (may be empty list if no errors) >
   *     > Acknowledge state
   * .
   */
  public static class DATA {

    /**
     * OBJSPEC: More specific object identifier (A)
     */
    public DATA setOBJSPECComponent(SecsComponent<?> value) {
      this.objSpec = value;
      return this;
    }

    public SecsComponent<?> getOBJSPECComponent() {
      return this.objSpec;
    }
    /**
     * The empty ASCII default lets getOBJSPEC work before anything is set or parsed.
     */
    private SecsComponent<?> objSpec = new SecsAsciiItem("");

    /**
     * OBJSPEC: More specific object identifier (A)
     */
    public DATA setOBJSPEC(String value) {
      this.setOBJSPECComponent(new SecsAsciiItem(value));
      return this;
    }

    public String getOBJSPEC() {
      // The cast throws ClassCastException if the component that was set or parsed is not an ASCII
      // item.
      return ((SecsAsciiItem) this.objSpec).getString();
    }

    /**
     * ATTR: Attributes specified (L, n)
     *   1 ATTR L, 2
     *     <1 ATTRID 1 Object attribute identifier> (U1, U2, U4, or A)
     *     <2 ATTRDATA 1 Attribute data> (any format)
     *     .
     *     .
     *     .
     *   n ATTR> 
     */
    private AttributeList attributeList = new AttributeList();

    /**
     * ATTR: Attributes specified (L, n)
     *   1 ATTR L, 2
     *     <1 ATTRID 1 Object attribute identifier> (U1, U2, U4, or A)
     *     <2 ATTRDATA 1 Attribute data> (any format)
     *     .
     *     .
     *     .
     *   n ATTR> 
     */
    public AttributeList getAttributeList() {
      // Created here if it is null, and later calls return the same instance. buildMessage leaves the
      // list out while this field is null.
      if (this.attributeList == null) {
        this.attributeList = new AttributeList();
      }
      return this.attributeList;
    }

    public static class AttributeList {

      /**
       * use addAttribute to add Attribute objects
       *
       */
      public AttributeList() {

      }

      /**
       * pre initialized with the attributes supplied
       *
       */
      public AttributeList(Attribute... attributes) {
        for (Attribute attribute : attributes) {
          // Field initializers run before this body, so the backing list already exists.
          // Attributes keep the order they were passed in.
          this.attributeList.add(attribute);
        }
      }

      /**
       * pre initialized with the attribute supplied
       *
       */
      public AttributeList(Attribute attribute) {
        this.attributeList.add(attribute);
      }

      private List<Attribute> attributeList = new ArrayList<Attribute>();

      /**
       * ATTRID: Object attribute identifier ( U1, U2, U4, or A)
       *
       * ATTRDATA: Attribute data (any format)
       * 
       * appends an newly created Attribute instance to the attribute
       * list and returns it.
       */
      public Attribute addAttribute() {
        Attribute element = new Attribute();
        this.attributeList.add(element);
        return element;
      }

      public Attribute getAttribute(int index) {
        return this.attributeList.get(index);
      }

      public int getSize() {
        return this.attributeList.size();
      }

      /**
       * One entry per attribute, in insertion order. An empty list builds an empty L.
       */
      private SecsComposite buildMessage() {
        SecsComposite composite = new SecsComposite();
        for (int i = 0; i<this.attributeList.size(); i++) {
          composite.add(this.attributeList.get(i).buildMessage());
        }
        return composite;
      }

      /**
       * Every child must be a SecsComposite, otherwise the cast throws. A null model adds nothing.
       * Parsed entries are appended to any existing ones, which is why DATA parses into a fresh
       * list.
       */
      private final void parseMessage(SecsComposite model) {
        if (model != null) {
          for (int i = 0; i<model.getSize(); i++) {
            SecsComposite attributeModel = (SecsComposite) model.getChild(i);
            this.addAttribute().parseMessage(attributeModel);
          }
        }
      }
      private Attribute attribute;

      /**
       * Created once by initAttribute and added to attributeList then, so buildMessage sends it.
       */
      public Attribute initAttribute() {
        if (this.attribute == null) {
          this.attribute = addAttribute();
        }
        return this.attribute;
      }


      public static class Attribute {

        /**
         * ATTRID: Object attribute identifier ( U1, U2, U4, or A)
         */
        public Attribute setATTRID(SecsComponent<?> value) {
          this.attrId = value;
          return this;
        }

        public SecsComponent<?> getATTRID() {
          return this.attrId;
        }
        private SecsComponent<?> attrId;

        /**
         * ATTRDATA: Attribute data (any format)
         */
        public Attribute setATTRDATA(SecsComponent<?> value) {
          this.attrData = value;
          return this;
        }

        public SecsComponent<?> getATTRDATA() {
          return this.attrData;
        }
        private SecsComponent<?> attrData;

        /**
         * Creates an new Attribute instance with all elements given
         */
        public Attribute(SecsComponent<?> attrId, SecsComponent<?> attrData) {
          this.attrId = attrId;
          this.attrData = attrData;
        }

        /**
         * Creates an new Attribute instance
         */
        public Attribute() {
        }

        /**
         * builds the message for ATTR: Attributes specified (L, n) 
         *   <1 ATTRID 1 Object attribute identifier> (U1, U2, U4, or A)
         *   <2 ATTRDATA 1 Attribute data> (any format)
         *   .
         *   .
         *   .
         * 
         */
        private SecsComponent<?> buildMessage() {
          // Null fields are skipped, so an attribute with only ATTRID set builds a one-element
          // list instead of L,2.
          SecsComposite composite = new SecsComposite();

          if (this.attrId != null) {
            composite.add(this.attrId);
          }
          if (this.attrData != null) {
            composite.add(this.attrData);
          }
          return composite;
        }


        /**
         * parses the message for ATTR: Attributes specified (L, n) 
         *   <1 ATTRID 1 Object attribute identifier> (U1, U2, U4, or A)
         *   <2 ATTRDATA 1 Attribute data> (any format)
         *   .
         *   .
         *   .
         * 
         */
        private final void parseMessage(SecsComposite model) {
          // If the list is shorter than two, the missing fields keep their previous values, which
          // are null on a new Attribute.
          if (model != null) {
            if (model.getSize() > 0) {
              this.attrId = (SecsComponent<?>) model.getChild(0);
            }

            if (model.getSize() > 1) {
              this.attrData = (SecsComponent<?>) model.getChild(1);
            }

          }
        }
      }
    }


    public static class AcknowledgeState {

      /**
       * OBJACK: Object acknowledge code (U1)
       */
      public AcknowledgeState setOBJACKComponent(SecsComponent<?> value) {
        this.objAck = value;
        return this;
      }

      public SecsComponent<?> getOBJACKComponent() {
        return this.objAck;
      }
      /**
       * Starts as null on the no-argument constructor, so OBJACK is left out of the built list
       * until it is set.
       */
      private SecsComponent<?> objAck;

      /**
       * OBJACK: Object acknowledge code (U1)
       */
      public AcknowledgeState setOBJACK(Short value) {
        // Unboxing throws NullPointerException on null. The value is stored as a single-element U1
        // item.
        this.setOBJACKComponent(new SecsU1Item((new short[] {value.shortValue()})));
        return this;
      }

      public Short getOBJACK() {
        // Reads the first number of any numeric item. It throws if OBJACK is still null or is not
        // a number item.
        return ((SecsNumberItem<?>) this.objAck).getNumber(0).shortValue();
      }

      /**
       * ErrorList: Error list (may be empty list if no errors) (L, n)
       *   1 L, 2
       *     <1 ERRCODE 1 Error code>
       *     <2 ERRTEXT A> Error text
       *   .
       *   .
       *   .
       *   n L.2>
       */
      private ErrorList errorList = new ErrorList();

      /**
       * ErrorList: Error list (may be empty list if no errors) (L, n)
       *   1 L, 2
       *     <1 ERRCODE 1 Error code>
       *     <2 ERRTEXT A> Error text
       *   .
       *   .
       *   .
       *   n L.2>
       */
      public ErrorList getErrorList() {
        // Starts as an empty ErrorList, so a default acknowledge state builds an empty error L,
        // meaning no errors.
        return this.errorList;
      }

      public static class ErrorList {

        /**
         * use addError to add Error objects
         *
         */
        public ErrorList() {

        }

        /**
         * pre initialized with the errors supplied
         *
         */
        public ErrorList(Error... attributes) {
          // Errors keep the order they were passed in. The backing list already exists because the
          // field initializer runs first.
          for (Error attribute : attributes) {
            this.errorList.add(attribute);
          }
        }

        /**
         * pre initialized with the error supplied
         *
         */
        public ErrorList(Error attribute) {
          this.errorList.add(attribute);
        }

        private List<Error> errorList = new ArrayList<Error>();

        /**
         * ERRCODE: Error code
         *
         * ERRTEXT: Error text (A)
         * 
         * appends an newly created Error instance to the error
         * list and returns it.
         */
        public Error addError() {
          Error element = new Error();
          this.errorList.add(element);
          return element;
        }

        public Error getError(int index) {
          return this.errorList.get(index);
        }

        public int getSize() {
          return this.errorList.size();
        }

        /**
         * One entry per error, in insertion order. No errors gives an empty L.
         */
        private SecsComposite buildMessage() {
          SecsComposite composite = new SecsComposite();
          for (int i = 0; i<this.errorList.size(); i++) {
            composite.add(this.errorList.get(i).buildMessage());
          }
          return composite;
        }

        /**
         * Every child must be a SecsComposite, otherwise the cast throws. Entries are appended, so
         * the caller passes a fresh ErrorList.
         */
        private final void parseMessage(SecsComposite model) {
          if (model != null) {
            for (int i = 0; i<model.getSize(); i++) {
              SecsComposite attributeModel = (SecsComposite) model.getChild(i);
              this.addError().parseMessage(attributeModel);
            }
          }
        }
        private Error error;

        /**
         * Created once by initError and added to errorList then, so buildMessage sends it.
         */
        public Error initError() {
          if (this.error == null) {
            this.error = addError();
          }
          return this.error;
        }


        public static class Error {

          /**
           * ERRCODE: Error code
           */
          public Error setERRCODE(SecsNumberItem<?> value) {
            this.errCode = value;
            return this;
          }

          public SecsNumberItem<?> getERRCODE() {
            // Parsing stores child 0 without a type check, so this cast throws if the received
            // ERRCODE is not a number item.
            return (SecsNumberItem<?>) this.errCode;
          }
          private SecsComponent<?> errCode;

          /**
           * ERRTEXT: Error text (A)
           */
          public Error setERRTEXTComponent(SecsComponent<?> value) {
            this.errText = value;
            return this;
          }

          public SecsComponent<?> getERRTEXTComponent() {
            return this.errText;
          }
          /**
           * The empty ASCII default lets getERRTEXT work on a new Error.
           */
          private SecsComponent<?> errText = new SecsAsciiItem("");

          /**
           * ERRTEXT : Error text (A)
           */
          public Error setERRTEXT(String value) {
            this.setERRTEXTComponent(new SecsAsciiItem(value));
            return this;
          }

          public String getERRTEXT() {
            // Throws ClassCastException if the component that was set or parsed is not an ASCII
            // item.
            return ((SecsAsciiItem) this.errText).getString();
          }

          /**
           * Creates an new Error instance with all elements given
           */
          public Error(SecsNumberItem<?> errCode, SecsAsciiItem errText) {
            this.errCode = errCode;
            this.errText = errText;
          }

          /**
           * Creates an new Error instance
           */
          public Error() {
          }

          /**
           * builds the message for Error list (may be empty list if no errors) (L, n) 
           *   <1 ERRCODE 1 Error code>
           *   <2 ERRTEXT A> Error text
           *   .
           *   .
           *   .
           * 
           */
          private SecsComponent<?> buildMessage() {
            // Null fields are skipped, so an Error without ERRCODE builds a one-element list.
            SecsComposite composite = new SecsComposite();

            if (this.errCode != null) {
              composite.add(this.errCode);
            }
            if (this.errText != null) {
              composite.add(this.errText);
            }
            return composite;
          }


          /**
           * parses the message for Error list (may be empty list if no errors) (L, n) 
           *   <1 ERRCODE 1 Error code>
           *   <2 ERRTEXT A> Error text
           *   .
           *   .
           *   .
           * 
           */
          private final void parseMessage(SecsComposite model) {
            if (model != null) {
              if (model.getSize() > 0) {
                // Stored as received, with no format check. The typed getters cast later.
                this.errCode = model.getChild(0);
              }

              if (model.getSize() > 1) {
                this.errText = model.getChild(1);
              }

            }
          }
        }
      }

      /**
       * Creates an new AcknowledgeState instance with all elements given
       */
      public AcknowledgeState(SecsU1Item objAck, ErrorList errorList) {
        this.objAck = objAck;
        // A null errorList here makes buildMessage leave the error list out.
        this.errorList = errorList;
      }

      /**
       * Creates an new AcknowledgeState instance
       */
      public AcknowledgeState() {
      }

      /**
       * builds the message for Acknowledge state 
       *   <1 OBJACK 1 Object acknowledge code> (U1)
       * 
       * 
       * 
       *   L, n
       *     1 L, 2
       *         <1 ERRCODE 1 Error code>
       *         <2 ERRTEXT A> Error text
       *       .
       *       .
       *       .
       *	 n L.2>
       *   > Error list (may be empty list if no errors)
       * > 
       */
      private SecsComponent<?> buildMessage() {
        SecsComposite composite = new SecsComposite();

        // OBJACK comes first and the error list second. A null part is skipped rather than
        // replaced.
        if (this.objAck != null) {
          composite.add(this.objAck);
        }
        if (this.errorList != null) {
          composite.add(this.errorList.buildMessage());
        }
        return composite;
      }


      /**
       * parses the message for Acknowledge state L, n 
       *   <1 OBJACK 1 Object acknowledge code> (U1)
       * 
       * 
       * 
       *   L, n
       *     1 L, 2
       *         <1 ERRCODE 1 Error code>
       *         <2 ERRTEXT A> Error text
       *       .
       *       .
       *       .
       *	 n L.2>
       *   > Error list (may be empty list if no errors)
       * > 
       */
      private final void parseMessage(SecsComposite model) {
        if (model != null) {
          if (model.getSize() > 0) {
            this.objAck = model.getChild(0);
          }

          if (model.getSize() > 1) {
            // A fresh list, so parsed errors replace the defaults instead of being appended to
            // them.
            this.errorList = new ErrorList();
            this.errorList.parseMessage((SecsComposite) model.getChild(1));
          }

        }
      }
    }

    /**
     * Creates an new DATA instance with all elements given
     */
    public DATA(SecsAsciiItem objSpec, AttributeList attributeList, AcknowledgeState acknowledgeState) {
      this.objSpec = objSpec;
      this.attributeList = attributeList;
      this.acknowledgeState = acknowledgeState;
    }

    /**
     * Creates an new DATA instance
     */
    public DATA() {
    }

    /**
     * builds the message for  
     *   <1 OBJSPEC 1 More specific object identifier> (A)
     * 
     * 
     * 
     *   L, n
     *     1 L, 2
     *         <1 ATTRID 1 Object attribute identifier> (U1, U2, U4, or A)
     *         <2 ATTRDATA 1 Attribute data> (any format)
     *       .
     *       .
     *       .
     *	 n L.2>
     *   > Attribute list
     * 
     * 
     * 
     *   L, 2
     *     1 OBJACK 1 Object acknowledge code> (U1)
     * 
     * 
     * 
     *       L, n
     *         1 L, 2
     *             <1 ERRCODE 1 Error code>
     *             <2 ERRTEXT A> Error text
     *           .
     *           .
     *           .
     *	     n L.2>
     *       > Error list (may be empty list if no errors)
     *   > 
     * > 
     */
    private SecsComponent<?> buildMessage() {
      // Order is OBJSPEC, attributes, then acknowledge state. Null parts are left out, so the
      // built list can have fewer than three elements.
      SecsComposite composite = new SecsComposite();

      if (this.objSpec != null) {
        composite.add(this.objSpec);
      }
      if (this.attributeList != null) {
        composite.add(this.attributeList.buildMessage());
      }
      if (this.acknowledgeState != null) {
        composite.add(this.acknowledgeState.buildMessage());
      }
      return composite;
    }


    /**
     * parses the message for . L, 3 
     *   <1 OBJSPEC A> More specific object identifier
     * 
     * 
     * 
     *   <2 L, n
     *        1 ATTR L, 2
     *          <1 ATTRID 1 Object attribute identifier> (U1, U2, U4, or A)
     *          <2 ATTRDATA 1 Attribute data> (any format)
     *        .
     *        .
     *        .
     *      n ATTR>
     *   > Attribute list
     * 
     * 
     * 
     *   <3 L, 2
     *        1 OBJACK 1 Object acknowledge code> (U1)
     * 
     * 
     * 
     *          L, n
     *            1 L, 2
     *                <1 ERRCODE 1 Error code>
     *                <2 ERRTEXT A> Error text
     *              .
     *              .
     *              .
     *	        n L.2>
     *          > Error list (may be empty list if no errors)
     *   > 
     * > 
     */
    private final void parseMessage(SecsComposite model) {
      // A shorter body keeps the defaults for the missing parts. For example, a one-element body
      // leaves the attribute list empty and the acknowledge state at its default.
      if (model != null) {
        if (model.getSize() > 0) {
          this.objSpec = (SecsComponent<?>) model.getChild(0);
        }

        if (model.getSize() > 1) {
          // A fresh list, so parsed attributes do not add to ones set earlier.
          this.attributeList = new AttributeList();
          this.attributeList.parseMessage((SecsComposite) model.getChild(1));
        }

        if (model.getSize() > 2) {
          this.acknowledgeState = new AcknowledgeState();
          this.acknowledgeState.parseMessage((SecsComposite) model.getChild(2));
        }

      }
    }

    /**
     * Acknowledge state
     */
    private AcknowledgeState acknowledgeState = new AcknowledgeState();

    /**
     * Acknowledge state
     */
    public AcknowledgeState getAcknowledgeState() {
      return this.acknowledgeState;
    }
  }

  /**
   * builds a message for stream 14 function 10.
   *
   * @return SecsMessage instance ready to send to the wire
   */
  @Override
  public final SecsMessage buildMessage() {
    // Integer.MIN_VALUE marks that no device id is set, so the message is built without one.
    if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
      return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, this.data.buildMessage());
    } else {
      return new SecsMessage(this.getStream(), this.getFunction(), false, this.data.buildMessage());
    }
  }

  /**
   * parses the data as stream 14 function 10 message 
   * @throws ServiceException if the passed messages is not a message
   * of stream 14 function 10
   */
  @Override
  public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
    // Only the stream and function are checked. The device id is copied from the message before
    // the body is parsed.
    if (streamFunction.getStream() == this.getStream()
      && streamFunction.getFunction() == this.getFunction()) {

      this.setSecsDeviceId(streamFunction.getDeviceId());
      // SecsComposite (SECS-II L)
      SecsComponent<?> comp = streamFunction.getData();

      // A new DATA, so values from an earlier set or parse do not carry over.
      this.data = new DATA();
      // The body must be a list, otherwise the cast throws. A null body leaves DATA with its
      // defaults.
      this.data.parseMessage((SecsComposite) comp);


    } else {
      throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
    }
  }
}
