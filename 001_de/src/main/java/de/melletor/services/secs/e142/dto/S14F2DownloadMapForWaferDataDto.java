/*
 * Maps a stream 14, function 2 SECS reply to a tree of plain objects and back. The tree holds a
 * list of objects, each with an ID and a list of ID/value attributes, and then an acknowledge part
 * with a code and a list of errors. The public buildMessage calls each level's private
 * buildMessage, which nests one SecsComposite per level. The public parseMessage goes back down
 * the same levels and reads children by position. List and sub-object getters create their part on
 * first use, and only parts that exist are written out.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;
import de.melletor.zsecs.composite.SecsU8Item;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Stream 14 and function 2 are set in both constructors, and parseMessage checks incoming messages
 * against them; subclasses add nothing to the encoding shown here.
 */
public abstract class S14F2DownloadMapForWaferDataDto extends SecsSecondary {

  /**
   * The given Data is stored by reference, so later changes to it show up in the next
   * buildMessage; a null Data makes buildMessage throw NullPointerException.
   */
  public S14F2DownloadMapForWaferDataDto(Data data) {
    super((byte) 14, (byte) 2);
    this.data = data;
  }

  public S14F2DownloadMapForWaferDataDto() {
    super((byte) 14, (byte) 2);
  }

  /**
   * parseMessage swaps in a new Data, so a Data taken from getData before parsing no longer
   * matches the message.
   */
  private Data data = new Data();

  public Data getData() {
    return data;
  }

  public static class Data {

    private ObjectDataList objectDataList;

    /**
     * A fresh Data has no object list, so calling this getter is what makes the list appear as the
     * first child in the built message.
     */
    public ObjectDataList getObjectDataList() {
      if (this.objectDataList == null) {
        this.objectDataList = new ObjectDataList();
      }
      return objectDataList;
    }

    public static class ObjectDataList {

      public ObjectDataList() {
      }

      /**
       * Field initializers run before the constructor body, so the list exists here; items keep
       * the order given, and a null array throws NullPointerException.
       */
      public ObjectDataList(ObjectData... items) {
        for (ObjectData i : items) {
          objectDataList.add(i);
        }
      }

      public ObjectDataList(ObjectData item) {
        objectDataList.add(item);
      }
      private List<ObjectData> objectDataList = new ArrayList<>();
      /**
       * Cache for initObjectData only; addObjectData and parseMessage never set it.
       */
      private ObjectData objectData;

      public ObjectData addObjectData() {
        ObjectData i = new ObjectData();
        this.objectDataList.add(i);
        return i;
      }

      public ObjectData getObjectData(int index) {
        return this.objectDataList.get(index);
      }

      public int getSize() {
        return this.objectDataList.size();
      }

      /**
       * Writes one child per entry in list order, so an empty list still gives an empty composite
       * rather than leaving the element out.
       */
      private SecsComposite buildMessage() {
        SecsComposite model = new SecsComposite();
        for (int i = 0; i < this.objectDataList.size(); i++) {
          model.add(this.objectDataList.get(i).buildMessage());
        }
        return model;
      }

      /**
       * Appends to the entries already held instead of replacing them, which is why
       * Data.parseMessage always passes a new list. Each child must be a SecsComposite or the cast
       * throws ClassCastException. Parsed entries do not fill the initObjectData cache, so after
       * parsing initObjectData adds one more entry.
       */
      private final void parseMessage(SecsComposite model) {
        if (model != null) {
          for (int i = 0; i < model.getSize(); i++) {
            SecsComposite sub = (SecsComposite) model.getChild(i);
            this.addObjectData().parseMessage(sub);
          }
        }
      }

      /**
       * Created once by initObjectData and added to objectDataList then, so buildMessage sends it.
       */
      public ObjectData initObjectData() {
        if (this.objectData == null) {
          this.objectData = addObjectData();
        }
        return this.objectData;
      }

      public static class ObjectData {

        /**
         * Held as a raw component of any SECS type and written out unchanged, so the caller
         * chooses the item format.
         */
        private SecsComponent<?> oBJID;

        public ObjectData setOBJID(SecsComponent<?> value) {
          this.oBJID = value;
          return this;
        }

        public SecsComponent<?> getOBJID() {
          return this.oBJID;
        }

        private AttributeList attributeList;

        /**
         * Stays null until this getter, the two-argument constructor or parsing sets it; while
         * null, the built ObjectData carries only its ID.
         */
        public AttributeList getAttributeList() {
          if (this.attributeList == null) {
            this.attributeList = new AttributeList();
          }
          return attributeList;
        }

        public static class AttributeList {

          public AttributeList() {
          }

          public AttributeList(Attribute... items) {
            for (Attribute i : items) {
              attributeList.add(i);
            }
          }

          public AttributeList(Attribute item) {
            attributeList.add(item);
          }
          private List<Attribute> attributeList = new ArrayList<>();
          private Attribute attribute;

          public Attribute addAttribute() {
            Attribute i = new Attribute();
            this.attributeList.add(i);
            return i;
          }

          public Attribute getAttribute(int index) {
            return this.attributeList.get(index);
          }

          public int getSize() {
            return this.attributeList.size();
          }

          /**
           * Same pattern as the object list: one child per attribute in list order, with an empty
           * composite for no attributes.
           */
          private SecsComposite buildMessage() {
            SecsComposite model = new SecsComposite();
            for (int i = 0; i < this.attributeList.size(); i++) {
              model.add(this.attributeList.get(i).buildMessage());
            }
            return model;
          }

          /**
           * Also appends rather than replaces, so ObjectData.parseMessage gives it a new
           * AttributeList each time.
           */
          private final void parseMessage(SecsComposite model) {
            if (model != null) {
              for (int i = 0; i < model.getSize(); i++) {
                SecsComposite sub = (SecsComposite) model.getChild(i);
                this.addAttribute().parseMessage(sub);
              }
            }
          }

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

            private SecsComponent<?> aTTRID;

            public Attribute setATTRID(SecsComponent<?> value) {
              this.aTTRID = value;
              return this;
            }

            public SecsComponent<?> getATTRID() {
              return this.aTTRID;
            }
            private SecsComponent<?> aTTRDATA;

            public Attribute setATTRDATA(SecsComponent<?> value) {
              this.aTTRDATA = value;
              return this;
            }

            public SecsComponent<?> getATTRDATA() {
              return this.aTTRDATA;
            }

            public Attribute(SecsComponent<?> aTTRID, SecsComponent<?> aTTRDATA) {
              this.aTTRID = aTTRID;
              this.aTTRDATA = aTTRDATA;
            }

            public Attribute() {
            }

            /**
             * Null fields are left out rather than written as placeholders. An attribute with only
             * ATTRDATA set therefore puts it at index 0, and parseMessage reads index 0 back as
             * ATTRID.
             */
            private SecsComponent<?> buildMessage() {
              SecsComposite item = new SecsComposite();
              if (this.aTTRID != null) {
                item.add(this.aTTRID);
              }
              if (this.aTTRDATA != null) {
                item.add(this.aTTRDATA);
              }
              return item;
            }

            /**
             * Children past index 1 are ignored, and a missing child leaves the current field as
             * it was.
             */
            private final void parseMessage(SecsComposite model) {
              if (model != null) {
                if (model.getSize() > 0) {
                  this.aTTRID = model.getChild(0);
                }
                if (model.getSize() > 1) {
                  this.aTTRDATA = model.getChild(1);
                }
              }
            }
          }
        }

        public ObjectData(SecsComponent<?> oBJID, AttributeList attributeList) {
          this.oBJID = oBJID;
          this.attributeList = attributeList;
        }

        public ObjectData() {
        }

        /**
         * Gives [OBJID, [attributes...]] when both are set; leaving out the ID shifts the
         * attribute list to index 0.
         */
        private SecsComponent<?> buildMessage() {
          SecsComposite item = new SecsComposite();
          if (this.oBJID != null) {
            item.add(this.oBJID);
          }
          if (this.attributeList != null) {
            item.add(this.attributeList.buildMessage());
          }
          return item;
        }

        /**
         * Child 1 must be a SecsComposite. A new AttributeList replaces any earlier one, so
         * attributes added before parsing are dropped.
         */
        private final void parseMessage(SecsComposite model) {
          if (model != null) {
            if (model.getSize() > 0) {
              this.oBJID = model.getChild(0);
            }
            if (model.getSize() > 1) {
              this.attributeList = new AttributeList();
              this.attributeList.parseMessage((SecsComposite) model.getChild(1));
            }
          }
        }
      }
    }
    /**
     * Created eagerly, unlike the object list. A default Data therefore always writes the
     * acknowledge part, unless the two-argument constructor was given null.
     */
    private AcknowledgeState acknowledgeState = new AcknowledgeState();

    public AcknowledgeState getAcknowledgeState() {
      return acknowledgeState;
    }

    public static class AcknowledgeState {

      private SecsComponent<?> oBJACK;

      public AcknowledgeState setOBJACKComponent(SecsComponent<?> value) {
        this.oBJACK = value;
        return this;
      }

      public SecsComponent<?> getOBJACKComponent() {
        return this.oBJACK;
      }

      /**
       * Wraps the value as a one-element U1 item; a null Short throws NullPointerException when it
       * is unboxed.
       */
      public AcknowledgeState setOBJACK(Short value) {
        setOBJACKComponent(new SecsU1Item(new short[]{value}));
        return this;
      }

      /**
       * Needs oBJACK to be set to a SecsNumberItem with at least one value; for example, after
       * setOBJACK((short) 0) this returns 0, and with nothing set it throws NullPointerException.
       */
      public Short getOBJACK() {
        return ((SecsNumberItem) this.oBJACK).getNumber(0).shortValue();
      }
      private ErrorList errorList;

      /**
       * Created on first use, so an acknowledge part whose getter was never called carries only
       * OBJACK.
       */
      public ErrorList getErrorList() {
        if (this.errorList == null) {
          this.errorList = new ErrorList();
        }
        return errorList;
      }

      public static class ErrorList {

        public ErrorList() {
        }

        public ErrorList(Error... items) {
          for (Error i : items) {
            errorList.add(i);
          }
        }

        public ErrorList(Error item) {
          errorList.add(item);
        }
        private List<Error> errorList = new ArrayList<>();
        private Error error;

        public Error addError() {
          Error i = new Error();
          this.errorList.add(i);
          return i;
        }

        public Error getError(int index) {
          return this.errorList.get(index);
        }

        public int getSize() {
          return this.errorList.size();
        }

        /**
         * One child per Error in list order; an empty list is written as an empty composite.
         */
        private SecsComposite buildMessage() {
          SecsComposite model = new SecsComposite();
          for (int i = 0; i < this.errorList.size(); i++) {
            model.add(this.errorList.get(i).buildMessage());
          }
          return model;
        }

        /**
         * Appends parsed errors, and AcknowledgeState.parseMessage passes a new list so earlier
         * errors are not kept.
         */
        private final void parseMessage(SecsComposite model) {
          if (model != null) {
            for (int i = 0; i < model.getSize(); i++) {
              SecsComposite sub = (SecsComposite) model.getChild(i);
              this.addError().parseMessage(sub);
            }
          }
        }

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

          private SecsComponent<?> eRRCODE;

          public Error setERRCODEComponent(SecsComponent<?> value) {
            this.eRRCODE = value;
            return this;
          }

          public SecsComponent<?> getERRCODEComponent() {
            return this.eRRCODE;
          }

          /**
           * Stores the code as a U8 item built from the BigInteger.
           */
          public Error setERRCODE(BigInteger value) {
            setERRCODEComponent(new SecsU8Item(value));
            return this;
          }

          /**
           * Casts to SecsU8Item, so a code parsed as another item type throws ClassCastException
           * here, while getERRCODEComponent still returns it.
           */
          public BigInteger getERRCODE() {
            return ((SecsU8Item) this.eRRCODE).getBigInteger(0);
          }

          public Error setERRTEXTComponent(SecsComponent<?> value) {
            this.eRRTEXT = value;
            return this;
          }

          public SecsComponent<?> getERRTEXTComponent() {
            return this.eRRTEXT;
          }
          /**
           * Starts as an ASCII item, so an Error with only a code set is still written as
           * [ERRCODE, ERRTEXT].
           */
          private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");

          public Error setERRTEXT(String value) {
            setERRTEXTComponent(new SecsAsciiItem(value));
            return this;
          }

          /**
           * Needs an ASCII item; a parsed text of another type throws ClassCastException.
           */
          public String getERRTEXT() {
            return ((SecsAsciiItem) this.eRRTEXT).getString();
          }

          public Error(SecsU8Item eRRCODE, SecsAsciiItem eRRTEXT) {
            this.eRRCODE = eRRCODE;
            this.eRRTEXT = eRRTEXT;
          }

          public Error() {
          }

          /**
           * Null fields are left out, so an Error whose code is unset writes its text at index 0,
           * where parsing reads it as ERRCODE.
           */
          private SecsComponent<?> buildMessage() {
            SecsComposite item = new SecsComposite();
            if (this.eRRCODE != null) {
              item.add(this.eRRCODE);
            }
            if (this.eRRTEXT != null) {
              item.add(this.eRRTEXT);
            }
            return item;
          }

          private final void parseMessage(SecsComposite model) {
            if (model != null) {
              if (model.getSize() > 0) {
                this.eRRCODE = model.getChild(0);
              }
              if (model.getSize() > 1) {
                this.eRRTEXT = model.getChild(1);
              }
            }
          }
        }
      }

      public AcknowledgeState(SecsU1Item oBJACK, ErrorList errorList) {
        this.oBJACK = oBJACK;
        this.errorList = errorList;
      }

      public AcknowledgeState() {
      }

      /**
       * Gives [OBJACK, [errors...]]; if OBJACK is null the error list moves to index 0.
       */
      private SecsComponent<?> buildMessage() {
        SecsComposite item = new SecsComposite();
        if (this.oBJACK != null) {
          item.add(this.oBJACK);
        }
        if (this.errorList != null) {
          item.add(this.errorList.buildMessage());
        }
        return item;
      }

      /**
       * Child 1 must be a composite. A new ErrorList replaces the old one, and when there is no
       * second child the current list stays.
       */
      private final void parseMessage(SecsComposite model) {
        if (model != null) {
          if (model.getSize() > 0) {
            this.oBJACK = model.getChild(0);
          }
          if (model.getSize() > 1) {
            this.errorList = new ErrorList();
            this.errorList.parseMessage((SecsComposite) model.getChild(1));
          }
        }
      }
    }

    /**
     * Either argument may be null, and a null part is then left out of the built message.
     */
    public Data(ObjectDataList objectDataList, AcknowledgeState acknowledgeState) {
      this.objectDataList = objectDataList;
      this.acknowledgeState = acknowledgeState;
    }

    public Data() {
    }

    /**
     * A new Data with only setOBJACK((short) 0) called builds [[OBJACK]]. Once getObjectDataList()
     * has been called as well, it builds [[], [OBJACK]].
     */
    private SecsComponent<?> buildMessage() {
      SecsComposite item = new SecsComposite();
      if (this.objectDataList != null) {
        item.add(this.objectDataList.buildMessage());
      }
      if (this.acknowledgeState != null) {
        item.add(this.acknowledgeState.buildMessage());
      }
      return item;
    }

    /**
     * Reads children by position, so a message round-trips only when the object list is present.
     * Without it, the acknowledge part would sit at index 0 and be parsed as an object list. With
     * one child, the default acknowledge part created by the field initializer stays in place.
     */
    private final void parseMessage(SecsComposite model) {
      if (model != null) {
        if (model.getSize() > 0) {
          this.objectDataList = new ObjectDataList();
          this.objectDataList.parseMessage((SecsComposite) model.getChild(0));
        }
        if (model.getSize() > 1) {
          this.acknowledgeState = new AcknowledgeState();
          this.acknowledgeState.parseMessage((SecsComposite) model.getChild(1));
        }
      }
    }
  }

  @Override
  public final SecsMessage buildMessage() {
    // Integer.MIN_VALUE is taken to mean no device ID, so the message is built with the
    // constructor that takes no ID.
    if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
      return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, this.data.buildMessage());
    } else {
      return new SecsMessage(this.getStream(), this.getFunction(), false, this.data.buildMessage());
    }
  }

  @Override
  public final void parseMessage(SecsMessage message) throws ServiceException {
    // A mismatch throws with both pairs in the text, for example "expect S14F2, but message has
    // S14F1".
    if (message.getStream() == this.getStream() && message.getFunction() == this.getFunction()) {
      this.setSecsDeviceId(message.getDeviceId());
      SecsComponent<?> modelData = message.getData();
      // Starts from a new Data so nothing from earlier content is merged in; a null payload leaves
      // the defaults, with no object list and an empty acknowledge part.
      this.data = new Data();
      this.data.parseMessage((SecsComposite) modelData);
    } else {
      throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + message.getStream() + "F" + message.getFunction());
    }
  }
}
