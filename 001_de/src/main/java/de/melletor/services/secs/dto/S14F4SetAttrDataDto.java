/*
 * Models the S14F4 Set Attribute Data reply as a tree of objects that mirrors its SECS-II list
 * layout, and converts it to and from a SecsMessage. Building goes top-down: the outer
 * buildMessage asks Data for its composite, and each nested level adds one SecsComposite child per
 * entry or field, skipping null fields. Parsing goes the same way: parseMessage checks stream and
 * function, then each level replaces its own fields from the matching child of the received
 * composite. The nested private buildMessage and parseMessage methods can be called only from
 * inside this top-level class, so every conversion starts from the outer methods.
 */
package de.melletor.services.secs.dto;

/**
 * S14F4 Set Attribute Data
 * _____________________________________________
 * <L[2]
 *   <L[n]
 *     <L[2]
 *       <OBJID>
 *       <L[m]
 *         <L[2]
 *           <ATTRID>
 *           <ATTRDATA>
 *         >
 *       >
 *     >
 *   >
 *   <L[2]
 *     <U1 OBJACK>
 *     <L[p]
 *       <L[2]
 *         <ERRCODE>
 *         <A ERRTEXT>
 *       >
 *     >
 *   >
 * >
 * _____________________________________________
 */
abstract public class S14F4SetAttrDataDto
    extends de.melletor.services.secs.dto.base.SecsSecondary {
    /**
     * The field initializer runs after super, so a default Data is built and then replaced by the
     * argument; a null argument leaves data null, and buildMessage then dereferences it.
     */
    public S14F4SetAttrDataDto(Data data) {
        super(((byte) 14), ((byte) 4));
        this.data = data;
    }

    /**
     * Keeps the empty default Data, which suits a reply filled through getData or a later
     * parseMessage.
     */
    public S14F4SetAttrDataDto() {
        super(((byte) 14), ((byte) 4));
    }

    private Data data = new Data();

    public static class Data {

        /**
         * Holds the n entries of the first L[n], one per object whose attributes are being set.
         */
        public static class ObjectDataList {

            public ObjectDataList(ObjectData... objectData) {
                for (ObjectData element : objectData) {
                    objectDataList.add(element);
                }
            }

            public ObjectDataList(ObjectData objectData) {
                objectDataList.add(objectData);
            }

            private java.util.List<ObjectData>
                objectDataList = new java.util.ArrayList<ObjectData>();

            /**
             * Appends a new, empty entry and returns it so the caller can fill it fluently;
             * parseMessage uses this to grow the list one child at a time.
             */
            public ObjectData addObjectData() {
                ObjectData element = new ObjectData();
                objectDataList.add(element);
                return element;
            }

            /**
             * Used only by initObjectData and independent of what objectDataList holds.
             */
            private ObjectData objectData;

            public ObjectData getObjectData(int index) {
                return objectDataList.get(index);
            }

            public int getSize() {

                return objectDataList.size();

            }

            /**
             * Emits one child per entry, in list index order; an empty list gives an empty
             * composite, which is the L[0] case.
             */
            private de.melletor.zsecs.composite.SecsComposite buildMessage() {

                de.melletor.zsecs.composite.SecsComposite composite
                    = new de.melletor.zsecs.composite.SecsComposite();

                for (int index = 0; index < objectDataList.size(); index++) {

                    composite.add(objectDataList.get(index)
                                .buildMessage());

                }

                return composite;
            }

            /**
             * Each child is cast to SecsComposite, so every object entry must arrive as a list.
             * Entries are appended rather than replaced, which is why ObjectData and Data create a
             * fresh list before calling this.
             */
            private final void parseMessage(
                de.melletor.zsecs.composite.SecsComposite subModel) {

                if (subModel != null) {

                    for (int index = 0; index < subModel.getSize(); index++) {

                        de.melletor.zsecs.composite.SecsComposite subElement
                            = (de.melletor.zsecs.composite.SecsComposite)
                                          subModel.getChild(index);

                        addObjectData()
                            .parseMessage(subElement);

                    }

                }

            }

            /**
             * Created once by initObjectData and added to objectDataList then, so buildMessage sends it.
             */
            public ObjectData initObjectData() {
                // Parsing fills the list through addObjectData and leaves this cache null, so
                // after parseMessage the first call appends a new entry after the parsed ones
                // instead of returning entry 0.
                if (objectData == null) {
                    objectData = addObjectData();
                }
                return objectData;
            }

            public ObjectDataList() {
            }

            /**
             * One L[2] pair of OBJID and that object's attribute list.
             */
            public static class ObjectData {

                private de.melletor.zsecs.composite.SecsComponent<?> oBJID;

                public ObjectData setOBJID(
                    de.melletor.zsecs.composite.SecsComponent<?> value) {
                    oBJID = value;
                    return this;
                }

                public de.melletor.zsecs.composite.SecsComponent<?> getOBJID() {
                    return oBJID;
                }

                /**
                 * Mirrors ObjectDataList one level down and holds the m ATTRID/ATTRDATA pairs of a
                 * single object.
                 */
                public static class AttributeList {

                    public AttributeList(Attribute... attribute) {
                        for (Attribute element : attribute) {
                            attributeList.add(element);
                        }
                    }

                    public AttributeList(Attribute attribute) {
                        attributeList.add(attribute);
                    }

                    private java.util.List<Attribute>
                        attributeList = new java.util.ArrayList<Attribute>();

                    public Attribute addAttribute() {
                        Attribute element = new Attribute();
                        attributeList.add(element);
                        return element;
                    }

                    private Attribute attribute;

                    public Attribute getAttribute(int index) {
                        return attributeList.get(index);
                    }

                    public int getSize() {

                        return attributeList.size();

                    }

                    /**
                     * Empty when no attributes were added, giving L[0] for that object.
                     */
                    private de.melletor.zsecs.composite.SecsComposite buildMessage() {

                        de.melletor.zsecs.composite.SecsComposite composite
                            = new de.melletor.zsecs.composite.SecsComposite();

                        for (int index = 0; index < attributeList.size(); index++) {

                            composite.add(attributeList.get(index)
                                        .buildMessage());

                        }

                        return composite;
                    }

                    /**
                     * Appends one Attribute per child, casting each child to SecsComposite; the
                     * caller supplies a new AttributeList first.
                     */
                    private final void parseMessage(
                        de.melletor.zsecs.composite.SecsComposite subModel) {

                        if (subModel != null) {

                            for (int index = 0; index < subModel.getSize(); index++) {

                                de.melletor.zsecs.composite.SecsComposite subElement
                                    = (de.melletor.zsecs.composite.SecsComposite)
                                                  subModel.getChild(index);

                                addAttribute()
                                    .parseMessage(subElement);

                            }

                        }

                    }

                    /**
                     * Like initObjectData, this keeps its own cache, so after parseMessage the
                     * first call adds an entry rather than reusing a parsed one.
                     */
                    public Attribute initAttribute() {
                        if (attribute == null) {
                            attribute = addAttribute();
                        }
                        return attribute;
                    }

                    public AttributeList() {
                    }

                    /**
                     * One ATTRID/ATTRDATA pair. Both fields accept any SecsComponent, so the item
                     * types are left to the caller.
                     */
                    public static class Attribute {

                        private de.melletor.zsecs.composite.SecsComponent<?> aTTRID;

                        public Attribute setATTRID(
                            de.melletor.zsecs.composite.SecsComponent<?> value) {
                            aTTRID = value;
                            return this;
                        }

                        public de.melletor.zsecs.composite.SecsComponent<?> getATTRID() {
                            return aTTRID;
                        }

                        private de.melletor.zsecs.composite.SecsComponent<?>
                            aTTRDATA;

                        public Attribute setATTRDATA(
                            de.melletor.zsecs.composite.SecsComponent<?> value) {
                            aTTRDATA = value;
                            return this;
                        }

                        public de.melletor.zsecs.composite.SecsComponent<?> getATTRDATA() {
                            return aTTRDATA;
                        }

                        public Attribute
                            (de.melletor.zsecs.composite.SecsComponent<?> aTTRID, 
                            de.melletor.zsecs.composite.SecsComponent<?> aTTRDATA) {
                            this.aTTRID = aTTRID;
                            this.aTTRDATA = aTTRDATA;
                        }

                        public Attribute() {
                        }

                        /**
                         * Null fields are left out, so the list shrinks. With only ATTRID set, the
                         * pair is sent as L[1], and parsing it back leaves ATTRDATA null.
                         */
                        private de.melletor.zsecs.composite.SecsComponent<?> buildMessage() {
                            de.melletor.zsecs.composite.SecsComposite composite
                                = new de.melletor.zsecs.composite.SecsComposite();
                            if (aTTRID != null) {
                                composite.add(aTTRID);
                            }
                            if (aTTRDATA != null) {
                                composite.add(aTTRDATA);
                            }
                            return composite;
                        }

                        /**
                         * Takes the children by position without checking their types; extra
                         * children past index 1 are ignored.
                         */
                        private final void parseMessage
                            (de.melletor.zsecs.composite.SecsComposite subModel) {
                            if (subModel != null) {
                                if (subModel.getSize() > 0) {
                                    aTTRID = subModel.getChild(0);
                                }
                                if (subModel.getSize() > 1) {
                                    aTTRDATA = subModel.getChild(1);
                                }
                            }
                        }

                    }

                }

                /**
                 * Defaults to an empty list, so a new ObjectData with only OBJID set builds as
                 * <OBJID> followed by L[0].
                 */
                private AttributeList attributeList = new AttributeList();

                public AttributeList getAttributeList() {
                    return attributeList;
                }

                /**
                 * A null attributeList here makes buildMessage leave out the second element
                 * altogether.
                 */
                public ObjectData
                    (de.melletor.zsecs.composite.SecsComponent<?> oBJID, 
                    AttributeList attributeList) {
                    this.oBJID = oBJID;
                    this.attributeList = attributeList;
                }

                public ObjectData() {
                }

                /**
                 * Produces the L[2] of OBJID and the nested attribute list, with any null part
                 * omitted.
                 */
                private de.melletor.zsecs.composite.SecsComponent<?> buildMessage() {
                    de.melletor.zsecs.composite.SecsComposite composite
                        = new de.melletor.zsecs.composite.SecsComposite();
                    if (oBJID != null) {
                        composite.add(oBJID);
                    }
                    if (attributeList != null) {
                        composite.add(attributeList.buildMessage());
                    }
                    return composite;
                }

                /**
                 * A second child replaces the attribute list and must be a SecsComposite. With
                 * only one child, the existing list is kept.
                 */
                private final void parseMessage
                    (de.melletor.zsecs.composite.SecsComposite subModel) {
                    if (subModel != null) {
                        if (subModel.getSize() > 0) {
                            oBJID = subModel.getChild(0);
                        }
                        if (subModel.getSize() > 1) {
                            attributeList = new AttributeList();
                            attributeList.parseMessage(
                                (de.melletor.zsecs.composite.SecsComposite)
                                    subModel.getChild(1));
                        }
                    }
                }

            }

        }

        /**
         * Starts as an empty ObjectDataList, so a default Data still builds its first element as
         * L[0].
         */
        private ObjectDataList objectDataList = new ObjectDataList();

        public ObjectDataList getObjectDataList() {
            return objectDataList;
        }

        /**
         * The second half of the body: the U1 OBJACK and a list of ERRCODE/ERRTEXT pairs.
         */
        public static class AcknowledgeState {

            /**
             * Holds the p error pairs. It follows the same add, build and parse pattern as the
             * other lists.
             */
            public static class ErrorList {

                public ErrorList(Error... error) {
                    for (Error element : error) {
                        errorList.add(element);
                    }
                }

                public ErrorList(Error error) {
                    errorList.add(error);
                }

                private java.util.List<Error>
                    errorList = new java.util.ArrayList<Error>();

                public Error addError() {
                    Error element = new Error();
                    errorList.add(element);
                    return element;
                }

                private Error error;

                public Error getError(int index) {
                    return errorList.get(index);
                }

                public int getSize() {

                    return errorList.size();

                }

                /**
                 * One child per Error in index order; no errors gives L[0].
                 */
                private de.melletor.zsecs.composite.SecsComposite buildMessage() {

                    de.melletor.zsecs.composite.SecsComposite composite
                        = new de.melletor.zsecs.composite.SecsComposite();

                    for (int index = 0; index < errorList.size(); index++) {

                        composite.add(errorList.get(index)
                                    .buildMessage());

                    }

                    return composite;
                }

                /**
                 * Appends one Error per child, casting each child to SecsComposite.
                 */
                private final void parseMessage(
                    de.melletor.zsecs.composite.SecsComposite subModel) {

                    if (subModel != null) {

                        for (int index = 0; index < subModel.getSize(); index++) {

                            de.melletor.zsecs.composite.SecsComposite subElement
                                = (de.melletor.zsecs.composite.SecsComposite)
                                              subModel.getChild(index);

                            addError()
                                .parseMessage(subElement);

                        }

                    }

                }

                /**
                 * Has its own cache, separate from the parsed entries, as with the other init
                 * methods.
                 */
                public Error initError() {
                    if (error == null) {
                        error = addError();
                    }
                    return error;
                }

                public ErrorList() {
                }

                /**
                 * One ERRCODE/ERRTEXT pair.
                 */
                public static class Error {

                    /**
                     * Declared as SecsComponent, so parseMessage can store any child type here,
                     * while setERRCODE accepts only number items.
                     */
                    private de.melletor.zsecs.composite.SecsComponent<?> eRRCODE;

                    public Error
                        setERRCODE(
                        de.melletor.zsecs.composite.SecsNumberItem<?> value) {
                        eRRCODE = value;
                        return this;
                    }

                    /**
                     * Returns null when nothing was set. It throws ClassCastException when a
                     * parsed child is not a SecsNumberItem.
                     */
                    public de.melletor.zsecs.composite.SecsNumberItem<?> getERRCODE() {
                        return (de.melletor.zsecs.composite.SecsNumberItem<?>) eRRCODE;

                    }

                    public Error setERRTEXTComponent(
                        de.melletor.zsecs.composite.SecsComponent<?> value) {
                        eRRTEXT = value;
                        return this;
                    }

                    public de.melletor.zsecs.composite.SecsComponent<?> getERRTEXTComponent() {
                        return eRRTEXT;

                    }

                    /**
                     * Defaults to an empty ASCII item. A fresh Error therefore builds as L[1]
                     * holding only ERRTEXT until ERRCODE is set.
                     */
                    private de.melletor.zsecs.composite.SecsComponent<?>
                        eRRTEXT = new de.melletor.zsecs.composite.SecsAsciiItem("");

                    public Error setERRTEXT(String value) {
                        setERRTEXTComponent(new de.melletor.zsecs.composite.SecsAsciiItem(value));
                        return this;
                    }

                    /**
                     * Works only when ERRTEXT is a SecsAsciiItem. After parsing a different item
                     * type, the cast throws, and a null component throws NullPointerException.
                     */
                    public String getERRTEXT() {
                        return ((de.melletor.zsecs.composite.SecsAsciiItem) eRRTEXT)
                            .getString();

                    }

                    public Error
                        (de.melletor.zsecs.composite.SecsNumberItem<?> eRRCODE, 
                        de.melletor.zsecs.composite.SecsAsciiItem eRRTEXT) {
                        this.eRRCODE = eRRCODE;
                        this.eRRTEXT = eRRTEXT;
                    }

                    public Error() {
                    }

                    /**
                     * Leaves out null fields, as Attribute does.
                     */
                    private de.melletor.zsecs.composite.SecsComponent<?> buildMessage() {
                        de.melletor.zsecs.composite.SecsComposite composite
                            = new de.melletor.zsecs.composite.SecsComposite();
                        if (eRRCODE != null) {
                            composite.add(eRRCODE);
                        }
                        if (eRRTEXT != null) {
                            composite.add(eRRTEXT);
                        }
                        return composite;
                    }

                    /**
                     * Positional, like the other pair parsers. Child types are not checked until a
                     * getter casts them.
                     */
                    private final void parseMessage
                        (de.melletor.zsecs.composite.SecsComposite subModel) {
                        if (subModel != null) {
                            if (subModel.getSize() > 0) {
                                eRRCODE = subModel.getChild(0);
                            }
                            if (subModel.getSize() > 1) {
                                eRRTEXT = subModel.getChild(1);
                            }
                        }
                    }

                }

            }

            /**
             * Null until it is set or parsed, so getOBJACK needs one of those to happen first.
             */
            private de.melletor.zsecs.composite.SecsComponent<?> oBJACK;

            public AcknowledgeState setOBJACKComponent(
                de.melletor.zsecs.composite.SecsComponent<?> value) {
                oBJACK = value;
                return this;
            }

            public de.melletor.zsecs.composite.SecsComponent<?> getOBJACKComponent() {
                return oBJACK;

            }

            /**
             * Unboxes value, so null throws NullPointerException. Otherwise it wraps the number as
             * a single-element U1 item; for example, setOBJACK((short) 0) stores a U1 item holding
             * 0.
             */
            public AcknowledgeState setOBJACK(Short value) {
                setOBJACKComponent(new de.melletor.zsecs.composite.SecsU1Item(new short[] {
                        value.shortValue() }));
                return this;
            }

            /**
             * Reads element 0 of any SecsNumberItem through a raw cast. A non-number OBJACK throws
             * ClassCastException.
             */
            public Short getOBJACK() {
                return ((de.melletor.zsecs.composite.SecsNumberItem) oBJACK)
                    .getNumber(0).shortValue();

            }

            /**
             * Defaults to an empty ErrorList, so a reply with no errors builds the p list as L[0].
             */
            private ErrorList errorList = new ErrorList();

            public ErrorList getErrorList() {
                return errorList;
            }

            /**
             * The OBJACK parameter is typed SecsU1Item, whereas setOBJACKComponent takes any
             * component.
             */
            public AcknowledgeState
                (de.melletor.zsecs.composite.SecsU1Item oBJACK, 
                ErrorList errorList) {
                this.oBJACK = oBJACK;
                this.errorList = errorList;
            }

            public AcknowledgeState() {
            }

            /**
             * If oBJACK was never set, it is omitted, so a default AcknowledgeState builds as L[1]
             * holding only the empty error list.
             */
            private de.melletor.zsecs.composite.SecsComponent<?> buildMessage() {
                de.melletor.zsecs.composite.SecsComposite composite
                    = new de.melletor.zsecs.composite.SecsComposite();
                if (oBJACK != null) {
                    composite.add(oBJACK);
                }
                if (errorList != null) {
                    composite.add(errorList.buildMessage());
                }
                return composite;
            }

            /**
             * A second child replaces the error list and must be a SecsComposite. With one child,
             * the default list stays.
             */
            private final void parseMessage
                (de.melletor.zsecs.composite.SecsComposite subModel) {
                if (subModel != null) {
                    if (subModel.getSize() > 0) {
                        oBJACK = subModel.getChild(0);
                    }
                    if (subModel.getSize() > 1) {
                        errorList = new ErrorList();
                        errorList.parseMessage(
                            (de.melletor.zsecs.composite.SecsComposite)
                                subModel.getChild(1));
                    }
                }
            }

        }

        /**
         * Like objectDataList, this is non-null by default, so both halves are built unless a
         * constructor passes null.
         */
        private AcknowledgeState acknowledgeState = new AcknowledgeState();

        public AcknowledgeState getAcknowledgeState() {
            return acknowledgeState;
        }

        /**
         * Either argument may be null; buildMessage then leaves out that half, and the top list
         * loses one element.
         */
        public Data
            (ObjectDataList objectDataList, 
            AcknowledgeState acknowledgeState) {
            this.objectDataList = objectDataList;
            this.acknowledgeState = acknowledgeState;
        }

        public Data() {
        }

        /**
         * Builds the top L[2] from the object list and the acknowledge state, in that order.
         */
        private de.melletor.zsecs.composite.SecsComponent<?> buildMessage() {
            de.melletor.zsecs.composite.SecsComposite composite
                = new de.melletor.zsecs.composite.SecsComposite();
            if (objectDataList != null) {
                composite.add(objectDataList.buildMessage());
            }
            if (acknowledgeState != null) {
                composite.add(acknowledgeState.buildMessage());
            }
            return composite;
        }

        /**
         * Each half is replaced only when its child is present. A body with one child keeps the
         * default AcknowledgeState, and a null body keeps both defaults.
         */
        private final void parseMessage
            (de.melletor.zsecs.composite.SecsComposite subModel) {
            if (subModel != null) {
                if (subModel.getSize() > 0) {
                    objectDataList = new ObjectDataList();
                    objectDataList.parseMessage(
                        (de.melletor.zsecs.composite.SecsComposite)
                            subModel.getChild(0));
                }
                if (subModel.getSize() > 1) {
                    acknowledgeState = new AcknowledgeState();
                    acknowledgeState.parseMessage(
                        (de.melletor.zsecs.composite.SecsComposite)
                            subModel.getChild(1));
                }
            }
        }

    }

    /**
     * The device id is included only when it differs from Integer.MIN_VALUE, which this code
     * treats as "no device id set".
     */
    @Override
    public final de.melletor.zsecs.SecsMessage buildMessage() {

        if (getSecsDeviceId() != Integer.MIN_VALUE) {

            // The flag passed here is false, while the S14F5 primary in this package passes true.
            return new de.melletor.zsecs.SecsMessage(getSecsDeviceId(),
                        getStream(),
                        getFunction(),
                        false,
                        data.buildMessage());

        } else {

            return new de.melletor.zsecs.SecsMessage(getStream(),
                        getFunction(),
                        false,
                        data.buildMessage());

        }

    }

    /**
     * Returns the live Data. Changes made through it show up in the next buildMessage, and the
     * next parseMessage replaces it.
     */
    public Data getData() {
        return data;
    }

    /**
     * Rejects any other stream or function. For example, an S14F3 message produces "Invalid
     * message, expect S14F4, but message has S14F3".
     */
    @Override
    public final void parseMessage(de.melletor.zsecs.SecsMessage streamFunction)
        throws de.melletor.services.base.ServiceException {

        if ((streamFunction.getStream() != getStream()) ||
            (streamFunction.getFunction() != getFunction())) {

            throw new de.melletor.services.base.ServiceException("Invalid message, " +
                    "expect S" + getStream()
                        + "F" + getFunction()
                        + ", but message has " +
                    "S" + streamFunction.getStream()
                        + "F" + streamFunction.getFunction());

        }

        // The device id is stored before the body is read, so it stays set even if the cast or
        // parsing below throws.
        this.setSecsDeviceId(streamFunction.getDeviceId());

        de.melletor.zsecs.composite.SecsComponent<?> dataComponent
            = streamFunction.getData();

        // Earlier contents are discarded. The body must be a SecsComposite or null; a null body
        // leaves the new, empty default Data in place.
        data = new Data();
        data.parseMessage((de.melletor.zsecs.composite.SecsComposite)
                      dataComponent);

    }

}
