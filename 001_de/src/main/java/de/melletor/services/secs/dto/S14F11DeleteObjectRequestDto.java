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
 * Primary message for stream 14 function 11. The reply-expected flag is set when built, and T is
 * the acknowledge type of the reply.
 */
public abstract class S14F11DeleteObjectRequestDto<T extends S14F12DeleteObjectAcknowledgeDto>
extends
  SecsPrimary<T> {

  public S14F11DeleteObjectRequestDto(DATA data) {
    super((byte) 14, (byte) 11);
    this.data = data;
  }

  public S14F11DeleteObjectRequestDto() {
    super((byte) 14, (byte) 11);
  }

  private DATA data = new DATA();

  public DATA getDATA() {
    return data;
  }

  /**
   * L, 2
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
   * .
   */
  public static class DATA {

    /**
     * OBJSPEC: Object specifier (A)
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
     * OBJSPEC: Object specifier (A)
     */
    public DATA setOBJSPEC(String value) {
      this.setOBJSPECComponent(new SecsAsciiItem(value));
      return this;
    }

    public String getOBJSPEC() {
      // Throws ClassCastException if the component that was set or parsed is not an ASCII item.
      return ((SecsAsciiItem) this.objSpec).getString();
    }

    /**
     * Attribute list ( L, n )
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
     * Attribute list ( L, n )
     *   1 ATTR L, 2
     *     <1 ATTRID 1 Object attribute identifier> (U1, U2, U4, or A)
     *     <2 ATTRDATA 1 Attribute data> (any format)
     *     .
     *     .
     *     .
     *   n ATTR> 
     */
    public AttributeList getAttributeList() {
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
        // Attributes keep the order they were passed in. The backing list already exists because
        // the field initializer runs first.
        for (Attribute attribute : attributes) {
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
       * Every child must be a SecsComposite, otherwise the cast throws. Entries are appended, so
       * DATA parses into a fresh list.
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
         * builds the message for Attribute list (L, n) 
         *   <1 ATTRID 1 Object attribute identifier> (U1, U2, U4, or A)
         *   <2 ATTRDATA 1 Attribute data> (any format)
         *   .
         *   .
         *   .
         * 
         */
        private SecsComponent<?> buildMessage() {
          // Null fields are skipped, so an attribute with only ATTRID set builds a one-element
          // list.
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
         * parses the message for Attribute list (L, n) 
         *   <1 ATTRID 1 Object attribute identifier> (U1, U2, U4, or A)
         *   <2 ATTRDATA 1 Attribute data> (any format)
         *   .
         *   .
         *   .
         * 
         */
        private final void parseMessage(SecsComposite model) {
          // Fields missing from a short list keep their previous values, which are null on a new
          // Attribute.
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

    /**
     * Creates an new DATA instance with all elements given
     */
    public DATA(SecsAsciiItem objSpec, AttributeList attributeList) {
      this.objSpec = objSpec;
      // A null attributeList here makes buildMessage leave the list out.
      this.attributeList = attributeList;
    }

    /**
     * Creates an new DATA instance
     */
    public DATA() {
    }

    /**
     * builds the message for  
     *   <1 OBJSPEC 1 Object specifier> (A)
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
     * > 
     */
    private SecsComponent<?> buildMessage() {
      // OBJSPEC comes first, then the attribute list. Null parts are left out.
      SecsComposite composite = new SecsComposite();

      if (this.objSpec != null) {
        composite.add(this.objSpec);
      }
      if (this.attributeList != null) {
        composite.add(this.attributeList.buildMessage());
      }
      return composite;
    }


    /**
     * parses the message for . L, 2 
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
     * > 
     */
    private final void parseMessage(SecsComposite model) {
      // A one-element body leaves the attribute list at its default, which is an empty list on a
      // fresh DATA.
      if (model != null) {
        if (model.getSize() > 0) {
          this.objSpec = (SecsComponent<?>) model.getChild(0);
        }

        if (model.getSize() > 1) {
          this.attributeList = new AttributeList();
          this.attributeList.parseMessage((SecsComposite) model.getChild(1));
        }

      }
    }
  }

  /**
   * builds a message for stream 14 function 11.
   *
   * @return SecsMessage instance ready to send to the wire
   */
  @Override
  public final SecsMessage buildMessage() {
    // Integer.MIN_VALUE marks that no device id is set, so the message is built without one.
    if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
      return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, this.data.buildMessage());
    } else {
      return new SecsMessage(this.getStream(), this.getFunction(), true, this.data.buildMessage());
    }
  }

  /**
   * parses the data as stream 14 function 11 message 
   * @throws ServiceException if the passed messages is not a message
   * of stream 14 function 11
   */
  @Override
  public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
    // Only the stream and function are checked. The device id is taken from the message before the
    // body is parsed.
    if (streamFunction.getStream() == this.getStream()
      && streamFunction.getFunction() == this.getFunction()) {

      this.setSecsDeviceId(streamFunction.getDeviceId());
      // SecsComposite (SECS-II L)
      SecsComponent<?> comp = streamFunction.getData();

      // A new DATA, so earlier values do not carry over. The body must be a list, otherwise the
      // cast throws.
      this.data = new DATA();
      this.data.parseMessage((SecsComposite) comp);

    } else {
      throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
    }
  }
}
