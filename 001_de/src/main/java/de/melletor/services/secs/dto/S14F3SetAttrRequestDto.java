/*
 * Models the S14F3 request as nested DTOs mirroring its SECS body, L[OBJSPEC, OBJTYPE, L[object
 * ids], L[attribute ID/data pairs]], and types SecsPrimary to the S14F4 reply DTO. Data is filled
 * through chained setters, the object id list and the attribute list. Its private buildMessage and
 * parseMessage walk the tree by child position under the outer final methods, which pass true as
 * the flag argument. Parsing checks stream and function first, then replaces data with a new
 * instance, so earlier getData results no longer reflect the message.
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
 * Abstract base for stream 14 (0x0E), function 3. T names the S14F4 DTO subtype that is handed to
 * SecsPrimary.
 */
public abstract class S14F3SetAttrRequestDto<T extends S14F4SetAttrDataDto> extends SecsPrimary<T> {

    /**
     * Field initializers run first, so the given Data replaces the default. It is stored without
     * copying.
     */
    public S14F3SetAttrRequestDto(Data data) {
        super((byte) 0x0E, (byte) 0x03);
        this.data = data;
    }

    public S14F3SetAttrRequestDto() {
        super((byte) 0x0E, (byte) 0x03);
    }

    /**
     * Replaced by a new instance on every parseMessage.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {

        public Data setOBJSPECComponent(SecsComponent<?> value) {
            this.oBJSPEC = value;
            return this;
        }

        public SecsComponent<?> getOBJSPECComponent() {
            return oBJSPEC;
        }

        /**
         * Defaults to an empty ASCII item, so OBJSPEC is sent at index 0 unless set to null.
         * getOBJSPEC casts it to SecsAsciiItem; after parsing, that cast depends on the received
         * child 0.
         */
        private SecsComponent<?> oBJSPEC = new SecsAsciiItem(""); //A

        public Data setOBJSPEC(String value) {
            setOBJSPECComponent(new SecsAsciiItem(value));
            return this;
        }

        public String getOBJSPEC() {
            return ((SecsAsciiItem) oBJSPEC).getString();
        }

        public Data setOBJTYPE(SecsComponent<?> value) {
            this.oBJTYPE = value;
            return this;
        }

        public SecsComponent<?> getOBJTYPE() {
            return oBJTYPE;
        }

        /**
         * Null by default. Unless it is set, buildMessage sends an empty ASCII item in its place,
         * so the object id list stays at index 2.
         */
        private SecsComponent<?> oBJTYPE;

        private ObjectIdentifiersList objectIdentifiersList = new ObjectIdentifiersList();

        public ObjectIdentifiersList getObjectIdentifiersList() {
            return objectIdentifiersList;
        }

        /**
         * Keeps the ids directly in a SecsComposite rather than a Java list, so no per-entry
         * encoding step is needed.
         */
        public static class ObjectIdentifiersList {

            public ObjectIdentifiersList(){

            }

            /**
             * Appends each id in order into the composite that the field initializer created
             * before this body runs.
             */
            public ObjectIdentifiersList(SecsComponent<?> ...oBJIDs){

                for (SecsComponent<?> oBJID : oBJIDs) {
                    oBJIDList.add(oBJID);
                }

            }

            public ObjectIdentifiersList(SecsComponent<?> oBJID){
                oBJIDList.add(oBJID);

            }

            private SecsComposite oBJIDList = new SecsComposite();

            public void addOBJID(SecsComponent<?> oData) {
                oBJIDList.add(oData);
            }

            public SecsComponent<?> getOBJID(int index) {
                return oBJIDList.getChild(index);
            }

            public int getSize() {
                return oBJIDList.getSize();
            }

            /**
             * Returns the held composite itself, so the built message contains this very object,
             * and later addOBJID calls change it as well.
             */
            private SecsComponent<?> buildMessage() {

                return oBJIDList;

            }

            /**
             * Takes over the received composite instead of copying ids, so the list then is the
             * message's own child 2.
             */
            private final void parseMessage(SecsComposite model) {

                oBJIDList = model;

            }


            }

        private AttributeList attributeList = new AttributeList();

        public AttributeList getAttributeList() {
            return attributeList;
        }

        /**
         * Ordered Attribute entries encoded as L[n] of ATTRID/ATTRDATA pairs, in insertion or
         * parse order.
         */
        public static class AttributeList {

            public AttributeList(){

            }

            public AttributeList(Attribute ...attributes){

                for (Attribute attribute : attributes) {
                    attributeList.add(attribute);
                }

            }

            public AttributeList(Attribute attribute){
                attributeList.add(attribute);

            }

            private List<Attribute> attributeList = new ArrayList<Attribute>();

            /**
             * Cache used only by initAttribute; addAttribute, the constructors and parseMessage
             * never set it.
             */
            private Attribute attribute;

            public Attribute addAttribute() {
                Attribute oData = new Attribute();
                attributeList.add(oData);
                return oData;
            }

            public Attribute getAttribute(int index) {
                return attributeList.get(index);
            }

            public int getSize() {
                return attributeList.size();
            }

            private SecsComposite buildMessage() {
                SecsComposite composite = new SecsComposite();
                for (int i = 0; i < attributeList.size(); i++) {
                    composite.add(attributeList.get(i).buildMessage());
                }
                return composite;
            }

            /**
             * Appends one entry per child without clearing, and relies on Data.parseMessage
             * creating a new AttributeList first. Each child must be a SecsComposite.
             */
            private final void parseMessage(SecsComposite model) {
                if (model != null) {

                    for (int i = 0; i < model.getSize(); i++) {
                        SecsComposite subModel = (SecsComposite) model.getChild(i);
                        addAttribute().parseMessage(subModel);
                    }

                }
            }

            /**
             * Created once by initAttribute and added to attributeList then, so buildMessage sends it.
             */
            public Attribute initAttribute(){
                if (this.attribute == null){
                    this.attribute = addAttribute();
                }
                return attribute;
            }

            public static class Attribute {

                private SecsComponent<?> aTTRID;

                public Attribute setATTRID(SecsComponent<?> value) {
                    this.aTTRID = value;
                    return this;
                }

                public SecsComponent<?> getATTRID() {
                    return aTTRID;
                }

                private SecsComponent<?> aTTRDATA;

                public Attribute setATTRDATA(SecsComponent<?> value) {
                    this.aTTRDATA = value;
                    return this;
                }

                public SecsComponent<?> getATTRDATA() {
                    return aTTRDATA;
                }

                public Attribute(SecsComponent<?> aTTRID, SecsComponent<?> aTTRDATA){
                    this.aTTRID = aTTRID;
                    this.aTTRDATA = aTTRDATA;

                }

                public Attribute(){

                }

                /**
                 * Encodes L[ATTRID, ATTRDATA] and skips null fields, so an unset ATTRID moves
                 * ATTRDATA to index 0, where parseMessage reads it as ATTRID.
                 */
                private SecsComponent<?> buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    if (aTTRID != null) {
                        composite.add(aTTRID);
                    }
                    if (aTTRDATA != null) {
                        composite.add(aTTRDATA);
                    }
                    return composite;
                }

                /**
                 * Child 0 goes to ATTRID and child 1 to ATTRDATA. A shorter list keeps the current
                 * value of the missing field, and extra children are ignored.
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

        /**
         * Stores all four values as given, without copying. A null OBJTYPE is still sent as an
         * empty ASCII item, while a null list is left out.
         */
        public Data(SecsAsciiItem oBJSPEC, SecsComponent<?> oBJTYPE, ObjectIdentifiersList objectIdentifiersList, AttributeList attributeList){
            this.oBJSPEC = oBJSPEC;
            this.oBJTYPE = oBJTYPE;
            this.objectIdentifiersList = objectIdentifiersList;
            this.attributeList = attributeList;

        }


        public Data(){

        }

        /**
         * Example: with defaults, OBJTYPE unset, ids A and B, and one attribute, the body is L[4]:
         * empty ASCII, empty ASCII, L[A, B], L[L[ATTRID, ATTRDATA]].
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();
            if (oBJSPEC != null) {
                composite.add(oBJSPEC);
            }
            if (oBJTYPE != null) {
                composite.add(oBJTYPE);
            } else {
                composite.add(new SecsAsciiItem(""));
            }
            if (objectIdentifiersList != null) {
                composite.add(objectIdentifiersList.buildMessage());
            }
            if (attributeList != null) {
                composite.add(attributeList.buildMessage());
            }
            return composite;
        }

        /**
         * Reads by position: child 0 is OBJSPEC, 1 is OBJTYPE, 2 is the ids and 3 is the
         * attributes. Children 2 and 3 must be SecsComposite lists, and missing trailing children
         * keep the new Data defaults. An empty ASCII OBJTYPE comes back as that item, not as null.
         */
        private final void parseMessage(SecsComposite model) {
            if (model != null) {

                if (model.getSize() > 0) {
                    this.oBJSPEC = model.getChild(0);
                }
                if (model.getSize() > 1) {
                    this.oBJTYPE = model.getChild(1);
                }
                if (model.getSize() > 2) {
                    this.objectIdentifiersList = new ObjectIdentifiersList();
                    this.objectIdentifiersList.parseMessage((SecsComposite) model.getChild(2));
                }
                if (model.getSize() > 3) {
                    this.attributeList = new AttributeList();
                    this.attributeList.parseMessage((SecsComposite) model.getChild(3));
                }
                
            }
        }


        }

    /**
     * A device id equal to Integer.MIN_VALUE selects the constructor without a device id. The flag
     * argument is true here, while the S14F2 reply passes false.
     */
    @Override
    public final SecsMessage buildMessage() {
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
        } else {
            return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
        }

    }

    /**
     * A message with a different stream or function is rejected with a ServiceException naming
     * both pairs. Otherwise the device id is copied and data is rebuilt.
     */
    @Override
    public final void parseMessage(SecsMessage message) throws ServiceException {
        if (message.getStream() != getStream() || message.getFunction() != getFunction()) {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + message.getStream() + "F" + message.getFunction());
        } else {
            this.setSecsDeviceId(message.getDeviceId());

            // The body must be a SecsComposite or the cast throws ClassCastException. A null body
            // leaves the new Data at its defaults.
            SecsComponent<?> model = message.getData();

            this.data = new Data();
            this.data.parseMessage((SecsComposite) model);
            
            
        }
    }

    }
