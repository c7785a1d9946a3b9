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
 * S14F10 Control Job Create Acknowledge with SECS-II format code {@code B 255}, {@code L 32}.
 *
 * @see S14F9ControlJobCreate
 */
public abstract class S14F10ControlJobCreateAcknowledgeDto extends SecsSecondary {

    /**
     * Stream 14 and function 10 are fixed. The given DATA replaces the default, and a null
     * argument makes buildMessage throw NullPointerException.
     */
    public S14F10ControlJobCreateAcknowledgeDto(DATA dATA) {
        super((byte) 14, (byte) 10);
        this.dATA = dATA;
    }

    public S14F10ControlJobCreateAcknowledgeDto() {
        super((byte) 14, (byte) 10);
    }

    /**
     * Starts as an empty DATA, so an object made with the no-argument constructor can be filled
     * through getDATA.
     */
    private DATA dATA = new DATA();

    public DATA getDATA() {
        return dATA;
    }

    public static class DATA {

        /**
         * The formatted ProcessJobID of the Job that was created.
         * SECS format code {@code A}.
         * Max. 256 bytes.
         */
        public DATA setObjSpecComponent(SecsComponent<?> value) {
            this.objSpec = value;
            return this;
        }

        /**
         * The formatted ProcessJobID of the Job that was created.
         * SECS format code {@code A}.
         * Max. 256 bytes.
         */
        public SecsComponent<?> getObjSpecComponent() {
            return this.objSpec;
        }

        /**
         * Defaults to an empty ASCII item, so a built message starts with an object spec even if
         * none was set.
         */
        private SecsComponent<?> objSpec = new SecsAsciiItem("");
        
        /**
         * The formatted ProcessJobID of the Job that was created.
         * SECS format code {@code A}.
         * Max. 256 bytes.
         */
        public DATA setObjSpec(String value) {
            this.setObjSpecComponent(new SecsAsciiItem(value));
            return this;
        }

        /**
         * The formatted ProcessJobID of the Job that was created.
         * SECS format code {@code A}.
         * Max. 256 bytes.
         */
        public String getObjSpec() {
            // Works only when the component is a SecsAsciiItem. A parsed item of another format
            // throws ClassCastException.
            return ((SecsAsciiItem)this.objSpec).getString();
        }

        /**
         * Starts as an empty list, so a default DATA always writes an attribute list and the ACK
         * state stays at index 2.
         */
        private AttributeList attributeList = new AttributeList();

        /**
         * Creates an empty list if none is set, as after the DATA constructor was given null.
         */
        public AttributeList getAttributeList() {
            if(attributeList == null) {
                attributeList = new AttributeList();
            }
            return attributeList;
        }

        public static class AttributeList {

            public AttributeList() {
            }

            @SuppressWarnings("OverloadedVarargsMethod")
			public AttributeList(Attribute... attributes) {
                // Attributes keep argument order in the built list.
                for (Attribute attribute : attributes) {
                    attributeList.add(attribute);
                }
            }

            public AttributeList(Attribute attribute) {
                this.attributeList.add(attribute);
            }

            private List<Attribute> attributeList = new ArrayList<>();


            /**
             * Creates, appends and returns a new attribute to fill in. The order of calls is the
             * order in the built list.
             */
            public Attribute addAttribute() {
                Attribute element = new Attribute();
                attributeList.add(element);
                return element;
            }

            public Attribute getAttribute(int index) {
                return attributeList.get(index);
            }

            public int getSize() {
                return attributeList.size();
            }

            /**
             * Each attribute becomes its own list, in insertion order. No attributes give an empty
             * list.
             */
            private SecsComposite buildMessage() {
                SecsComposite composite = new SecsComposite();
                for (int index = 0; index < attributeList.size(); index++) {
                    composite.add(attributeList.get(index).buildMessage());
                }
                return composite;
            }

            /**
             * Appends to any existing entries, so it relies on the fresh list made by
             * DATA.parseMessage. Each child must be a list, or it throws ClassCastException.
             */
            private void parseMessage(final SecsComposite subModel) {
                if (subModel != null) {
                    for (int index = 0; index < subModel.getSize(); index++) {
                        SecsComposite subElement = (SecsComposite) subModel.getChild(index);
                        addAttribute().parseMessage(subElement);
                    }
                }
            }

            /**
             * Created once by initAttribute and added to attributeList then, so buildMessage sends it.
             */
            private Attribute attribute;

            public Attribute initAttribute() {
                if(attribute == null) {
                    attribute = addAttribute();
                }
                return attribute;
            }

            /**
             * This class contains the data components of the SECS message.
             */
            public static class Attribute {

                /**
                 * Defaults to an empty ASCII item, so a built attribute starts with an ID even if
                 * none was set.
                 */
                private SecsComponent<?> attrID = new SecsAsciiItem("");

                /**
                 * <pre>
                 *   E148-1105 S14F10 Attribute ID Format
                 *   &lt;Variable ID&gt; [ &lt;Variable ID&gt; ...]
                 *   or
                 *   INSERT_PRJOBID
                 * </pre>
                 * SECS format code {@code A}.
                 * Max. 256 bytes.
                 */
                public Attribute setAttrIDComponent(SecsComponent<?> value) {
                    this.attrID = value;
                    return this;
                }

                /**
                 * <pre>
                 *   E148-1105 S14F10 Attribute ID Format
                 *   &lt;Variable ID&gt; [ &lt;Variable ID&gt; ...]
                 *   or
                 *   INSERT_PRJOBID
                 * </pre>
                 * SECS format code {@code A}.
                 * Max. 256 bytes.
                 */
                public SecsComponent<?> getAttrIDComponent() {
                    return this.attrID;
                }

                /**
                 * <pre>
                 *   E148-1105 S14F10 Attribute ID Format
                 *   &lt;Variable ID&gt; [ &lt;Variable ID&gt; ...]
                 *   or
                 *   INSERT_PRJOBID
                 * </pre>
                 * SECS format code {@code A}.
                 * Max. 256 bytes.
                 */
                public Attribute setAttrID(String value) {
                    this.setAttrIDComponent(new SecsAsciiItem(value));
                    return this;
                }

                /**
                 * <pre>
                 *   E148-1105 S14F10 Attribute ID Format
                 *   &lt;Variable ID&gt; [ &lt;Variable ID&gt; ...]
                 *   or
                 *   INSERT_PRJOBID
                 * </pre>
                 * SECS format code {@code A}.
                 * Max. 256 bytes.
                 */
                public String getAttrID() {
                    // Needs a SecsAsciiItem, so parsed data of another format throws
                    // ClassCastException.
                    return ((SecsAsciiItem)this.attrID).getString();
                }

                /**
                 * Has no default. Unset data is left out, and the attribute is then sent with its
                 * ID only.
                 */
                private SecsComponent<?> attrData;

                /**
                 * <pre>
                 *   Empty list if successful.
                 *   The attrData item of the INSERT_PRJOBID attribute contains
                 *   the newly created ProcessJobID of the Job.
                 * </pre>
                 */
                public Attribute setAttrData(SecsComponent<?> value) {
                    this.attrData = value;
                    return this;
                }

                /**
                 * <pre>
                 *   Empty list if successful.
                 *   The attrData item of the INSERT_PRJOBID attribute contains
                 *   the newly created ProcessJobID of the Job.
                 * </pre>
                 */
                public SecsComponent<?> getAttrData() {
                    return attrData;
                }

                public Attribute(SecsAsciiItem attrID, SecsComponent<?> attrData) {
                    this.attrID = attrID;
                    this.attrData = attrData;
                }

                public Attribute() {
                }

                /**
                 * The ID comes first and the data second, and parseMessage reads the same
                 * positions.
                 */
                private SecsComponent<?> buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    if(this.attrID != null) {
                        composite.add(this.attrID);
                    }
                    if(this.attrData != null) {
                        composite.add(this.attrData);
                    }
                    return composite;
                }

                /**
                 * Extra children are ignored, and missing ones keep the current values, including
                 * the empty default ID.
                 */
                private void parseMessage(final SecsComposite subModel) {
                    if(subModel != null) {
                        if(subModel.getSize()>0) {
                            this.attrID = subModel.getChild(0);
                        }
                        if(subModel.getSize()>1) {
                            this.attrData = subModel.getChild(1);
                        }
                    }
                }
            }
        }

        /**
         * Starts as an empty state, so a default DATA always writes an ACK state list.
         */
        private ACKState aCKState = new ACKState();

        public ACKState getACKState() {
            return aCKState;
        }

        public static class ACKState {

            /**
             * An acknowledgement code listed in Table 9.
             */
            private SecsComponent<?> objACK;

            /**
             * An acknowledgement code listed in Table 9.
             */
            public ACKState setObjACKComponent(SecsComponent<?> value) {
                this.objACK = value;
                return this;
            }

            /**
             * An acknowledgement code listed in Table 9.
             */
            public SecsComponent<?> getObjACKComponent() {
                return this.objACK;
            }

            /**
             * An acknowledgement code listed in Table 9.
             */
            public ACKState setObjACK(Short value) {
                // Unboxes the value, so null throws NullPointerException. The short goes into the
                // U1 item unchanged, with no range check here.
                this.setObjACKComponent(new SecsU1Item(new short[]{value.shortValue()}));
                return this;
            }

            /**
             * An acknowledgement code listed in Table 9.
             */
            public Short getObjACK() {
                // Accepts any numeric item, not only U1, and returns its first value as a short.
                // An unset code throws NullPointerException.
                return ((SecsNumberItem<?>)this.objACK).getNumber(0).shortValue();
            }

            /**
             * Not null by default, so a built state always ends with an error list, which may be
             * empty.
             */
            private ErrorList errorList = new ErrorList();

            public ErrorList getErrorList() {
                return errorList;
            }

            public static class ErrorList {

                public ErrorList() {
                }

                @SuppressWarnings("OverloadedVarargsMethod")
				public ErrorList(Error... errors) {
                    // Errors keep argument order in the built list.
                    for (Error error : errors) {
                        errorList.add(error);
                    }
                }

                public ErrorList(Error error) {
                    this.errorList.add(error);
                }

                private List<Error> errorList = new ArrayList<>();


                /**
                 * Creates, appends and returns a new error to fill in. The order of calls is the
                 * order in the built list.
                 */
                public Error addError() {
                    Error element = new Error();
                    errorList.add(element);
                    return element;
                }

                public Error getError(int index) {
                    return errorList.get(index);
                }

                public int getSize() {
                    return errorList.size();
                }

                /**
                 * Each error becomes its own list, in insertion order.
                 */
                private SecsComposite buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    for (int index = 0; index < errorList.size(); index++) {
                        composite.add(errorList.get(index).buildMessage());
                    }
                    return composite;
                }

                /**
                 * Appends to existing entries and expects each child to be a list, or it throws
                 * ClassCastException.
                 */
                private void parseMessage(final SecsComposite subModel) {
                    if (subModel != null) {
                        for (int index = 0; index < subModel.getSize(); index++) {
                            SecsComposite subElement = (SecsComposite) subModel.getChild(index);
                            addError().parseMessage(subElement);
                        }
                    }
                }

                /**
                 * Created once by initError and added to errorList then, so buildMessage sends it.
                 */
                private Error error;

                public Error initError() {
                    if(error == null) {
                        error = addError();
                    }
                    return error;
                }

                /**
                 * This class contains the data components of the SECS message.
                 */
                public static class Error {

                    /**
                     * Has no default. Without a code, the error is sent with its text only, and
                     * parseMessage would then read that text as the code.
                     */
                    private SecsComponent<?> errCode;

                    /**
                     * errCode listed in Table 10.
                     */
                    public Error setErrCode(SecsNumberItem<?> value) {
                        // Typed as numeric so that getErrCode can cast back. A parsed item of
                        // another type makes getErrCode throw ClassCastException.
                        this.errCode = value;
                        return this;
                    }

                    /**
                     * errCode listed in Table 10.
                     */
                    public SecsNumberItem<?> getErrCode() {
                        return (SecsNumberItem<?>)this.errCode;
                    }

                    /**
                     * Error text required when creating a process job.
                     * Refer to Table 10 for specific information.
                     * To avoid sending an empty secondary data section, errText is optional.
                     * In this case the default value of errText is defined in Table 10.
                     */
                    public Error setErrTextComponent(SecsComponent<?> value) {
                        this.errText = value;
                        return this;
                    }

                    /**
                     * Error text required when creating a process job.
                     * Refer to Table 10 for specific information.
                     * To avoid sending an empty secondary data section, errText is optional.
                     * In this case the default value of errText is defined in Table 10.
                     */
                    public SecsComponent<?> getErrTextComponent() {
                        return this.errText;
                    }

                    /**
                     * Defaults to an empty ASCII item, so a built error holds both items once a
                     * code is set.
                     */
                    private SecsComponent<?> errText = new SecsAsciiItem("");

                    /**
                     * Error text required when creating a process job.
                     * Refer to Table 10 for specific information.
                     * To avoid sending an empty secondary data section, errText is optional.
                     * In this case the default value of errText is defined in Table 10.
                     * SECS format code {@code A}.
                     * Max. 256 bytes.
                     */
                    public Error setErrText(String value) {
                        this.setErrTextComponent(new SecsAsciiItem(value));
                        return this;
                    }

                    /**
                     * Error text required when creating a process job.
                     * Refer to Table 10 for specific information.
                     * To avoid sending an empty secondary data section, errText is optional.
                     * In this case the default value of errText is defined in Table 10.
                     * SECS format code {@code A}.
                     * Max. 256 bytes.
                     */
                    public String getErrText() {
                        // Needs a SecsAsciiItem. A null text throws NullPointerException, and a
                        // text of another format throws ClassCastException.
                        return ((SecsAsciiItem)this.errText).getString();
                    }

                    /**
                     * Both items are stored as given, and a null one is left out when built.
                     */
                    public Error(SecsNumberItem<?> errCode, SecsAsciiItem errText) {
                        this.errCode = errCode;
                        this.errText = errText;
                    }

                    public Error() {
                    }

                    /**
                     * The code comes first and the text second, and parseMessage reads the same
                     * positions.
                     */
                    private SecsComponent<?> buildMessage() {
                        SecsComposite composite = new SecsComposite();
                        if(this.errCode != null) {
                            composite.add(this.errCode);
                        }
                        if(this.errText != null) {
                            composite.add(this.errText);
                        }
                        return composite;
                    }

                    /**
                     * Extra children are ignored, and missing ones keep the current values.
                     */
                    private void parseMessage(final SecsComposite subModel) {
                        if(subModel != null) {
                            if(subModel.getSize()>0) {
                                this.errCode = subModel.getChild(0);
                            }
                            if(subModel.getSize()>1) {
                                this.errText = subModel.getChild(1);
                            }
                        }
                    }
                }
            }

            /**
             * A null error list passed here is left out when built, unlike the default empty one.
             */
            public ACKState(SecsU1Item objACK, ErrorList errorList) {
                this.objACK = objACK;
                this.errorList = errorList;
            }

            public ACKState() {
            }

            /**
             * The code comes first and the error list second, matching parseMessage.
             */
            private SecsComponent<?> buildMessage() {
                SecsComposite composite = new SecsComposite();
                if(this.objACK != null) {
                    composite.add(this.objACK);
                }
                if(this.errorList != null) {
                    composite.add(this.errorList.buildMessage());
                }
                return composite;
            }

            /**
             * Errors are parsed into a fresh list, so earlier entries are dropped. The second
             * child must be a list.
             */
            private void parseMessage(final SecsComposite subModel) {
                if(subModel != null) {
                    if(subModel.getSize()>0) {
                        this.objACK = subModel.getChild(0);
                    }
                    if(subModel.getSize()>1) {
                        this.errorList = new ErrorList();
                        this.errorList.parseMessage((SecsComposite) subModel.getChild(1));
                    }
                }
            }
        }

        /**
         * Values are stored as given. Any null part is left out when built, which shifts the later
         * parts down one position.
         */
        public DATA(SecsAsciiItem objSpec, AttributeList attributeList, ACKState aCKState) {
            this.objSpec = objSpec;
            this.attributeList = attributeList;
            this.aCKState = aCKState;
        }

        public DATA() {
        }

        /**
         * The order is object spec, attributes, then ACK state, and parseMessage reads them back
         * by these positions.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();
            if(this.objSpec != null) {
                composite.add(this.objSpec);
            }
            if(this.attributeList != null) {
                composite.add(this.attributeList.buildMessage());
            }
            if(this.aCKState != null) {
                composite.add(this.aCKState.buildMessage());
            }
            return composite;
        }

        /**
         * Missing children keep the defaults, so the attribute list and the ACK state stay
         * empty. Children 1 and 2 must be lists.
         */
        private void parseMessage(final SecsComposite subModel) {
            if(subModel != null) {
                if(subModel.getSize()>0) {
                    this.objSpec = subModel.getChild(0);
                }
                if(subModel.getSize()>1) {
                    this.attributeList = new AttributeList();
                    this.attributeList.parseMessage((SecsComposite) subModel.getChild(1));
                }
                if(subModel.getSize()>2) {
                    this.aCKState = new ACKState();
                    this.aCKState.parseMessage((SecsComposite) subModel.getChild(2));
                }
            }
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // When the device ID equals Integer.MIN_VALUE, the message is built without one. The flag
        // is false, as in the other acknowledgements.
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, dATA.buildMessage());
        }
        return new SecsMessage(this.getStream(), this.getFunction(), false, dATA.buildMessage());
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // Checked before any field changes, so a wrong message leaves this object untouched.
        if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
            throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F"
                + streamFunction.getFunction());
        }
        this.setSecsDeviceId(streamFunction.getDeviceId());

        SecsComponent<?> dataComponent = streamFunction.getData();
        // A fresh DATA drops earlier values. Null data leaves it at its defaults, and data that is
        // not a list throws ClassCastException.
        this.dATA = new DATA();
        this.dATA.parseMessage((SecsComposite) dataComponent);
    }
}
