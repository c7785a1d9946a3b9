/*
 * Models the S14F9 create object request body and converts it to and from a SecsMessage. The body
 * is a three-element list of OBJSPEC, OBJTYPE and a list of attributes, each attribute an
 * ATTRID/ATTRDATA pair. buildMessage nests new SecsComposites in that order. parseMessage checks
 * stream and function, replaces the DATA with a fresh one and reads the children back by position.
 * Wherever a child is missing, the defaults from the field initializers stay.
 */
package de.melletor.services.secs.dto;

public abstract class S14F9CreateObjectRequestDto<T extends S14F10CreateObjectAcknowledgeDto> extends de.melletor.services.secs.dto.base.SecsPrimary<T> {
    /**
     * The field initializer for dATA runs right after super, so its default DATA is replaced by
     * the argument; null is stored as given.
     */
    public S14F9CreateObjectRequestDto(DATA dATA) {
        super((byte) 14, (byte) 9);
        this.dATA = dATA;
    }

    public S14F9CreateObjectRequestDto() {
        super((byte) 14, (byte) 9);
    }

    private DATA dATA = new DATA();

    public DATA getDATA() {
        return this.dATA;
    }

    /**
     * Root of the body. OBJSPEC starts as an empty ASCII item, OBJTYPE as null and the attribute
     * list empty.
     */
    public static class DATA {
        // OBJSPEC
        public DATA setOBJSPECComponent(de.melletor.zsecs.composite.SecsComponent<?> value) {
            this.oBJSPEC = value;
            return this;
        }

        public de.melletor.zsecs.composite.SecsComponent<?> getOBJSPECComponent() {
            return this.oBJSPEC;
        }

        private de.melletor.zsecs.composite.SecsComponent<?> oBJSPEC = new de.melletor.zsecs.composite.SecsAsciiItem("");

        /**
         * Wraps the string in a new ASCII item, replacing any component set before.
         */
        public DATA setOBJSPEC(String value) {
            setOBJSPECComponent(new de.melletor.zsecs.composite.SecsAsciiItem(value));
            return this;
        }

        /**
         * Casts to SecsAsciiItem. After parsing a child 0 of another item type this throws
         * ClassCastException, and once OBJSPEC is set to null it throws NullPointerException.
         */
        public String getOBJSPEC() {
            return ((de.melletor.zsecs.composite.SecsAsciiItem) oBJSPEC).getString();
        }

        // OBJTYPE
        private de.melletor.zsecs.composite.SecsComponent<?> oBJTYPE;

        public DATA setOBJTYPE(de.melletor.zsecs.composite.SecsComponent<?> value) {
            this.oBJTYPE = value;
            return this;
        }

        public de.melletor.zsecs.composite.SecsComponent<?> getOBJTYPE() {
            return this.oBJTYPE;
        }

        // attributeList
        private AttributeList attributeList = new AttributeList();

        public AttributeList getAttributeList() {
            return this.attributeList;
        }

        /**
         * Ordered attributes, each sent as its own composite in list order.
         */
        public static class AttributeList {
            public AttributeList() {
            }

            public AttributeList(Attribute... attributes) {
                for (Attribute attribute : attributes) {
                    this.attributeList.add(attribute);
                }
            }

            public AttributeList(Attribute attribute) {
                this.attributeList.add(attribute);
            }

            /**
             * Only caches the entry made by initAttribute, which is also an element of
             * attributeList.
             */
            private java.util.List<Attribute> attributeList = new java.util.ArrayList<Attribute>();
            private Attribute attribute;

            public Attribute addAttribute() {
                Attribute attribute = new Attribute();
                this.attributeList.add(attribute);
                return attribute;
            }

            public Attribute getAttribute(int index) {
                return this.attributeList.get(index);
            }

            public int getSize() {
                return this.attributeList.size();
            }

            private de.melletor.zsecs.composite.SecsComposite buildMessage() {
                de.melletor.zsecs.composite.SecsComposite composite = new de.melletor.zsecs.composite.SecsComposite();
                for (int index = 0; index < attributeList.size(); index++) {
                    composite.add(attributeList.get(index).buildMessage());
                }
                return composite;
            }

            /**
             * Appends to the list, so this runs only on the new list made in DATA.parseMessage;
             * each child must be a composite or the cast throws ClassCastException.
             */
            private final void parseMessage(de.melletor.zsecs.composite.SecsComposite subModel) {
                if (subModel != null) {
                    for (int index = 0; index < subModel.getSize(); index++) {
                        de.melletor.zsecs.composite.SecsComposite subElement = (de.melletor.zsecs.composite.SecsComposite) subModel.getChild(index);
                        addAttribute().parseMessage(subElement);
                    }
                }
            }

            /**
             * Created once by initAttribute and added to attributeList then, so buildMessage sends it.
             */
            public Attribute initAttribute() {
                // parseMessage never fills this cache, so after parsing the first call appends a
                // new attribute behind the received ones.
                if (attribute == null) {
                    this.attribute = addAttribute();
                }
                return this.attribute;
            }

            /**
             * One attribute, sent as an ATTRID/ATTRDATA pair; both are kept as raw components of
             * any item type.
             */
            public static class Attribute {
                // ATTRID
                private de.melletor.zsecs.composite.SecsComponent<?> aTTRID;

                public Attribute setATTRID(de.melletor.zsecs.composite.SecsComponent<?> value) {
                    this.aTTRID = value;
                    return this;
                }

                public de.melletor.zsecs.composite.SecsComponent<?> getATTRID() {
                    return this.aTTRID;
                }

                // ATTRDATA
                private de.melletor.zsecs.composite.SecsComponent<?> aTTRDATA;

                public Attribute setATTRDATA(de.melletor.zsecs.composite.SecsComponent<?> value) {
                    this.aTTRDATA = value;
                    return this;
                }

                public de.melletor.zsecs.composite.SecsComponent<?> getATTRDATA() {
                    return this.aTTRDATA;
                }

                public Attribute(de.melletor.zsecs.composite.SecsComponent<?> aTTRID, de.melletor.zsecs.composite.SecsComponent<?> aTTRDATA) {
                    this.aTTRID = aTTRID;
                    this.aTTRDATA = aTTRDATA;
                }

                public Attribute() {
                }

                /**
                 * Unset parts are skipped, so an attribute with only ATTRDATA sends it as child 0,
                 * where parseMessage would read it back as ATTRID.
                 */
                private de.melletor.zsecs.composite.SecsComponent<?> buildMessage() {
                    de.melletor.zsecs.composite.SecsComposite composite = new de.melletor.zsecs.composite.SecsComposite();
                    if (aTTRID != null)
                        composite.add(aTTRID);
                    if (aTTRDATA != null)
                        composite.add(aTTRDATA);
                    return composite;
                }

                private final void parseMessage(de.melletor.zsecs.composite.SecsComposite subModel) {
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
         * Takes OBJSPEC as an ASCII item, so the cast in getOBJSPEC holds. Null arguments are kept
         * and then skipped by buildMessage.
         */
        public DATA(de.melletor.zsecs.composite.SecsAsciiItem oBJSPEC, de.melletor.zsecs.composite.SecsComponent<?> oBJTYPE, AttributeList attributeList) {
            this.oBJSPEC = oBJSPEC;
            this.oBJTYPE = oBJTYPE;
            this.attributeList = attributeList;
        }

        public DATA() {
        }

        /**
         * Skipping null parts shifts later ones. With OBJTYPE unset, as it is by default, the
         * attribute list goes out as child 1, and parseMessage would read it as OBJTYPE.
         */
        private de.melletor.zsecs.composite.SecsComponent<?> buildMessage() {
            de.melletor.zsecs.composite.SecsComposite composite = new de.melletor.zsecs.composite.SecsComposite();
            if (oBJSPEC != null)
                composite.add(oBJSPEC);
            if (oBJTYPE != null)
                composite.add(oBJTYPE);
            if (attributeList != null)
                composite.add(attributeList.buildMessage());
            return composite;
        }

        /**
         * Reads children 0, 1 and 2 as OBJSPEC, OBJTYPE and the attribute list. Only child 2 must
         * be a composite; the first two are stored whatever their item type.
         */
        private final void parseMessage(de.melletor.zsecs.composite.SecsComposite subModel) {
            if (subModel != null) {
                if (subModel.getSize() > 0) {
                    oBJSPEC = subModel.getChild(0);
                }
                if (subModel.getSize() > 1) {
                    oBJTYPE = subModel.getChild(1);
                }
                if (subModel.getSize() > 2) {
                    attributeList = new AttributeList();
                    attributeList.parseMessage((de.melletor.zsecs.composite.SecsComposite) subModel.getChild(2));
                }
            }
        }

    }

    @Override
    public final de.melletor.zsecs.SecsMessage buildMessage() {
        // Integer.MIN_VALUE marks an unset device id and selects the constructor without one. The
        // fourth argument is true here, where the S14F8 reply passes false.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new de.melletor.zsecs.SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, dATA.buildMessage());
        } else {
            return new de.melletor.zsecs.SecsMessage(getStream(), getFunction(), true, dATA.buildMessage());
        }
    }

    @Override
    public final void parseMessage(de.melletor.zsecs.SecsMessage streamFunction) throws de.melletor.services.base.ServiceException {
        // Any other stream or function is refused before anything changes, with a message such as
        // "expect S14F9, but message has S14F10".
        if (!(streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction())) {
            throw new de.melletor.services.base.ServiceException(
                    "Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
        setSecsDeviceId(streamFunction.getDeviceId());
        de.melletor.zsecs.composite.SecsComponent<?> dATA = (de.melletor.zsecs.composite.SecsComponent<?>) streamFunction.getData();
        // A fresh DATA discards values set before. A null body leaves its defaults, and a body
        // that is not a SecsComposite throws ClassCastException.
        this.dATA = new DATA();
        this.dATA.parseMessage((de.melletor.zsecs.composite.SecsComposite) dATA);
    }

}
