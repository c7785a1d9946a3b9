/*
 * Models stream 14 function 2 messages, whose body pairs a list of objects with an acknowledge.
 * Each object is an id plus a list of attribute id/data pairs. The acknowledge holds a U1 code and
 * a list of error code/text pairs. Replies are built with a caller-supplied transaction id.
 * Incoming messages are checked by header and then parsed top-down: AttributeDataSet builds
 * ObjectList and ObjectAcknowledge, which build Object/AttributeList/Attribute and
 * ErrorList/Error. Every getter reads a fixed child position set by these constructors. Inside
 * this file the nested Object and Error types shadow java.lang.Object and java.lang.Error.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsDataItem;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.List;

public
class S14F2 extends StreamFunction {

    private static final byte STREAM = (byte) 14;
    private static final byte FUNCTION = (byte) 2;

    /**
     * These are short because ObjectAcknowledge stores its code in a SecsU1Item built from a
     * short[]. A short can hold the whole unsigned one-byte range 0..255, and Java's signed byte
     * cannot.
     */
    public static final short OBJACK_SUCCESSFUL = 0;
    public static final short OBJACK_ERROR = 1;

    public
    static
    boolean isSameStreamFunction(SecsMessage message) {
        // Only the two header codes are compared; the body is not inspected.
        return (STREAM == message.getStream()) && (FUNCTION == message.getFunction());
    }

    public S14F2(long transactionId, AttributeDataSet data) {
        // Unlike the request classes, this constructor takes the transaction id from the caller,
        // so the reply can carry the id of the request it answers.
        super(STREAM, FUNCTION, transactionId, data);
    }

    public S14F2(SecsMessage message) throws IllegalDataException {
        // The super arguments run left to right, so the header is checked before parseMessage
        // reads the body.
        super(checkHeader(message, STREAM, FUNCTION), parseMessage(message));
    }

    protected
    static
    AttributeDataSet parseMessage(SecsMessage message) throws IllegalDataException {
        return new AttributeDataSet(message.getData());
    }

    public
    AttributeDataSet getAttributeDataSet() {
        return (AttributeDataSet) super.getData();
    }

    public
    static
    class AttributeDataSet extends SecsComposite {
        /**
         * Child 0 is the object list and child 1 the acknowledge, matching getObjectList and
         * getObjectAcknowledge.
         */
        public AttributeDataSet(ObjectList objectList, ObjectAcknowledge objectAcknowledge) {
            this.add(objectList);
            this.add(objectAcknowledge);
        }

        private AttributeDataSet(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            // Both children are rebuilt as typed wrappers, so the getter casts hold and the whole
            // nested tree is parsed at once.
            this.add(new ObjectList(list.getChild(0)));
            this.add(new ObjectAcknowledge(list.getChild(1)));
        }

        public ObjectList getObjectList() {
            return (ObjectList) this.getChild(0);
        }

        public ObjectAcknowledge getObjectAcknowledge() {
            return (ObjectAcknowledge) this.getChild(1);
        }
    }

    public
    static
    class ObjectList extends SecsComposite {
        /**
         * Object here is S14F2.Object, not java.lang.Object, so only nested Object composites can
         * be passed.
         */
        public ObjectList(List<Object> objects) {
            for (Object object : objects) {
                this.add(object);
            }
        }

        public ObjectList(Object... objects) {
            for (Object object : objects) {
                this.add(object);
            }
        }

        private ObjectList(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            for (int i = 0; i < list.getSize(); i++) {
                // Each child must be a list that the private Object constructor can split into an
                // id and an attribute list.
                this.add(new Object(list.getChild(i)));
            }
        }

        public Object getObject(int index) {
            return (Object) this.getChild(index);
        }

        public List<Object> getObjects() {
            // Returns a fresh ArrayList each time; changing it does not change the stored
            // children.
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < this.getSize(); i++) {
                items.add((Object) this.getChild(i));
            }
            return items;
        }
    }

    public
    static
    class Object extends SecsComposite {
        public Object(SecsComponent objectId, AttributeList attributeList) {
            this.add(objectId);
            this.add(attributeList);
        }

        public Object(long objectId, AttributeList attributeList) {
            // The OBJID item type comes from SecsDataItem.createDataItem for that item name, with
            // the long boxed as its value.
            this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.OBJID, Long.valueOf(objectId)));
            this.add(attributeList);
        }

        private Object(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            this.add(list.getChild(0)); // objid, any type
            // Only the attribute list is rebuilt as a typed wrapper; the object id is stored
            // exactly as received.
            this.add(new AttributeList(list.getChild(1)));
        }

        public SecsComponent getObjectId() {
            return this.getChild(0);
        }

        public AttributeList getAttributeList() {
            return (AttributeList) this.getChild(1);
        }
    }

    public
    static
    class AttributeList extends SecsComposite {
        public AttributeList(List<Attribute> attributes) {
            for (Attribute attribute : attributes) {
                this.add(attribute);
            }
        }

        /**
         * An empty argument list yields an attribute list with zero children.
         */
        public AttributeList(Attribute... attributes) {
            for (Attribute attribute : attributes) {
                this.add(attribute);
            }
        }

        private AttributeList(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            for (int i = 0; i < list.getSize(); i++) {
                // Every entry goes through the Attribute parser, which requires it to be a list of
                // at least an id and a data item.
                this.add(new Attribute(list.getChild(i)));
            }
        }

        public Attribute getAttribute(int index) {
            return (Attribute) this.getChild(index);
        }

        public List<Attribute> getAttributes() {
            // A new list is returned on each call, so callers may modify it freely without
            // touching this composite.
            List<Attribute> items = new ArrayList<>();
            for (int i = 0; i < this.getSize(); i++) {
                items.add((Attribute) this.getChild(i));
            }
            return items;
        }
    }

    public
    static
    class Attribute extends SecsComposite {
        public Attribute(SecsComponent attributeId, SecsComponent attributeData) {
            this.add(attributeId);
            this.add(attributeData);
        }

        public Attribute(long attributeId, SecsComponent attributeData) {
            // ATTRID is built through createDataItem, so its SECS item type follows that item name
            // rather than being chosen here.
            this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.ATTRID, Long.valueOf(attributeId)));
            this.add(attributeData);
        }

        /**
         * Neither child is type-checked, because attribute ids and data may be any item type;
         * callers must inspect what getAttributeId and getAttributeData return.
         */
        private Attribute(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            this.add(list.getChild(0)); // attrid, any type
            this.add(list.getChild(1)); // attrdata, any type
        }

        public SecsComponent getAttributeId() {
            return this.getChild(0);
        }

        public SecsComponent getAttributeData() {
            return this.getChild(1);
        }
    }

    public
    static
    class ObjectAcknowledge extends SecsComposite {
        /**
         * The code goes first and the error list second, the positions getAcknowledgeCode and
         * getErrorList cast.
         */
        public ObjectAcknowledge(SecsU1Item acknowledgeCode, ErrorList errorList) {
            this.add(acknowledgeCode);
            this.add(errorList);
        }

        public ObjectAcknowledge(short acknowledgeCode, ErrorList errorList) {
            // The short is wrapped in a one-element array, so the U1 item holds exactly one value,
            // for example OBJACK_ERROR gives {1}.
            this.add(new SecsU1Item(new short[]{acknowledgeCode}));
            this.add(errorList);
        }

        private ObjectAcknowledge(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            // checkU1 passes the child through, so only a U1 code is stored and the cast in
            // getAcknowledgeCode holds.
            this.add(checkU1(list.getChild(0)));
            this.add(new ErrorList(list.getChild(1)));
        }

        public SecsU1Item getAcknowledgeCode() {
            return (SecsU1Item) this.getChild(0);
        }

        public ErrorList getErrorList() {
            return (ErrorList) this.getChild(1);
        }
    }

    public
    static
    class ErrorList extends SecsComposite {
        /**
         * Error here is S14F2.Error, not java.lang.Error; the list keeps the caller's order.
         */
        public ErrorList(List<Error> errors) {
            for (Error error : errors) {
                this.add(error);
            }
        }

        public ErrorList(Error... errors) {
            for (Error error : errors) {
                this.add(error);
            }
        }

        private ErrorList(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            for (int i = 0; i < list.getSize(); i++) {
                // Each entry is parsed as an Error, which needs a numeric code followed by an
                // ASCII text.
                this.add(new Error(list.getChild(i)));
            }
        }

        public Error getError(int index) {
            return (Error) this.getChild(index);
        }

        public List<Error> getErrors() {
            // A fresh list on each call; removing entries from it leaves the error list unchanged.
            List<Error> items = new ArrayList<>();
            for (int i = 0; i < this.getSize(); i++) {
                items.add((Error) this.getChild(i));
            }
            return items;
        }
    }

    public
    static
    class Error extends SecsComposite {
        public Error(SecsNumberItem errorCode, SecsAsciiItem errorText) {
            this.add(errorCode);
            this.add(errorText);
        }

        public Error(long errorCode, String errorText) {
            // The ERRCODE item type comes from createDataItem, and the text is wrapped as ASCII.
            this.add(SecsDataItem.createDataItem(SecsDataItem.ItemName.ERRCODE, Long.valueOf(errorCode)));
            this.add(new SecsAsciiItem(errorText));
        }

        private Error(SecsComponent component) throws IllegalDataException {
            SecsComposite list = checkList(component);
            // Unlike object and attribute ids, the error code must be numeric and the text ASCII,
            // because getErrorCode and getErrorText cast to those types.
            this.add(checkNumber(list.getChild(0)));
            this.add(checkAscii(list.getChild(1)));
        }

        public SecsNumberItem getErrorCode() {
            return (SecsNumberItem) this.getChild(0);
        }

        public SecsAsciiItem getErrorText() {
            return (SecsAsciiItem) this.getChild(1);
        }
    }
}
