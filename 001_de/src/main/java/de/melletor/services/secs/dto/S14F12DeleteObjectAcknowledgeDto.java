/*
 * Converts an S14F12 reply to and from a SecsMessage. A tree of nested objects mirrors the list
 * layout: DATA holds an AttributeList of Attribute pairs and an AcknowledgeState made of OBJACK
 * plus an ErrorList of Error pairs. Each nested level has a private buildMessage that turns its
 * fields into a SecsComposite, and a private parseMessage that fills fields from one by child
 * position. The outer buildMessage starts the build at DATA and wraps the result with stream 14,
 * function 12. The outer parseMessage checks stream and function first, then replaces DATA and
 * walks the received composite top-down.
 */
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

public abstract class S14F12DeleteObjectAcknowledgeDto extends SecsSecondary {

    /**
     * Uses the given DATA in place of the field's default; buildMessage dereferences it, so a null
     * DATA fails there.
     */
    public S14F12DeleteObjectAcknowledgeDto(DATA data) {
        super((byte) 14, (byte) 12);
        this.dATA = data;
    }

    public static class DATA {

        public DATA(AttributeList attributeList, AcknowledgeState acknowledgeState) {
            this.attributeList = attributeList;
            this.acknowledgeState = acknowledgeState;
        }

        public static class AttributeList {

            public AttributeList() {
            }

            /**
             * Appends the given attributes in argument order; called with no arguments it leaves
             * the list empty. A call with exactly one Attribute resolves to the single-argument
             * constructor instead.
             */
            public AttributeList(Attribute... elements) {
                for (Attribute element : elements)
                    attributeList.add(element);
                
            }

            public AttributeList(Attribute element) {
                attributeList.add(element);
            }

            public static class Attribute {

                public Attribute(SecsComponent<?> aTTRID, SecsComponent<?> aTTRDATA) {
                    this.aTTRID = aTTRID;
                    this.aTTRDATA = aTTRDATA;
                }

                public Attribute() {
                }

                /**
                 * Adds ATTRID and then ATTRDATA, each only if it is non-null. An Attribute created
                 * with the no-argument constructor and never set therefore builds as an empty
                 * list.
                 */
                private SecsComponent<?> buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    if (this.aTTRID != null)
                        composite.add(this.aTTRID);
                    if (this.aTTRDATA != null)
                        composite.add(this.aTTRDATA);
                    return composite;
                }

                /**
                 * Reads child 0 as ATTRID and child 1 as ATTRDATA, stored as raw components. A
                 * shorter list leaves the missing fields as they were, and any extra children are
                 * ignored.
                 */
                private final void parseMessage(SecsComposite parentComposite) {
                    if (parentComposite != null) {
                        if (parentComposite.getSize() > 0)
                            this.aTTRID = parentComposite.getChild(0);
                        if (parentComposite.getSize() > 1)
                            this.aTTRDATA = parentComposite.getChild(1);
                    }
                }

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

            }

            private List<Attribute> attributeList = new ArrayList<Attribute>();

            /**
             * Set only by initAttribute. An Attribute appended through addAttribute or by parsing
             * is therefore never returned by initAttribute, which adds its own entry on first
             * call.
             */
            private Attribute attribute;

            /**
             * Each call appends another blank Attribute, so the built list gains one child per
             * call, including calls made after parsing.
             */
            public Attribute addAttribute() {
                Attribute e = new Attribute();
                attributeList.add(e);
                return e;
            }

            /**
             * Index runs from 0 to getSize() - 1; anything outside that range throws
             * IndexOutOfBoundsException from the backing ArrayList.
             */
            public Attribute getAttribute(int idx) {
                return attributeList.get(idx);
            }

            public int getSize(){
                return attributeList.size();
            }

            /**
             * Builds one child per attribute in list order. An empty list builds an empty
             * composite, which DATA still places in slot 0.
             */
            private SecsComposite buildMessage() {
                SecsComposite composite = new SecsComposite();

                for (int i = 0; i < this.attributeList.size(); i++) {
                    composite.add(this.attributeList.get(i).buildMessage());
                }

                return composite;
            }

            /**
             * Every child is cast to SecsComposite, so a child that is not a list throws
             * ClassCastException. Parsed attributes are appended to the existing entries rather
             * than replacing them; DATA.parseMessage calls this only on a freshly created
             * AttributeList.
             */
            private final void parseMessage(SecsComposite parentComposite) {
                if (parentComposite != null) {
                    for (int i = 0; i < parentComposite.getSize(); i++) {
                        SecsComposite subComposite = (SecsComposite) parentComposite.getChild(i);
                        addAttribute().parseMessage(subComposite);
                    }

                }
            }

            /**
             * Created once by initAttribute and added to attributeList then, so buildMessage sends it.
             */
            public Attribute initAttribute() {
                if (attribute == null)
                    attribute = addAttribute();
                return attribute;
            }
        }

        private AttributeList attributeList;

        /**
         * Created on first access. Until then the field stays null and DATA.buildMessage sends an
         * empty attribute list in its place, so the acknowledge state stays at index 1.
         */
        public AttributeList getAttributeList() {
            if (attributeList == null)
                attributeList = new AttributeList();
            return this.attributeList;
        }

        public static class AcknowledgeState {

            /**
             * A null errorList here makes buildMessage leave the error list out, so only OBJACK is
             * sent in the acknowledge list.
             */
            public AcknowledgeState(SecsU1Item oBJACK, ErrorList errorList) {
                this.oBJACK = oBJACK;
                this.errorList = errorList;
            }

            public static class ErrorList {

                public ErrorList(Error... elements) {
                    for (Error element : elements)
                        errorList.add(element);
                    
                }

                public ErrorList(Error element) {
                    errorList.add(element);
                }

                public static class Error {

                    public Error(SecsNumberItem<?> eRRCODE, SecsAsciiItem eRRTEXT) {
                        this.eRRCODE = eRRCODE;
                        this.eRRTEXT = eRRTEXT;
                    }

                    public Error() {
                    }

                    /**
                     * A new Error has ERRTEXT preset to an empty ASCII item and no ERRCODE.
                     * Building it untouched therefore yields a list holding just that empty text.
                     */
                    private SecsComponent<?> buildMessage() {
                        SecsComposite composite = new SecsComposite();
                        if (this.eRRCODE != null)
                            composite.add(this.eRRCODE);
                        if (this.eRRTEXT != null)
                            composite.add(this.eRRTEXT);
                        return composite;
                    }

                    /**
                     * Child 0 becomes ERRCODE and child 1 becomes ERRTEXT, stored as raw
                     * components. Missing children leave the field's previous value, including the
                     * empty-text default.
                     */
                    private final void parseMessage(SecsComposite parentComposite) {
                        if (parentComposite != null) {
                            if (parentComposite.getSize() > 0)
                                this.eRRCODE = parentComposite.getChild(0);
                            if (parentComposite.getSize() > 1)
                                this.eRRTEXT = parentComposite.getChild(1);
                        }
                    }

                    private SecsComponent<?> eRRCODE;

                    public Error setERRCODE(SecsNumberItem<?> value) {
                        this.eRRCODE = value;
                        return this;
                    }

                    /**
                     * Casts the stored component, so a parsed ERRCODE that is not a numeric item
                     * throws ClassCastException. A null ERRCODE is returned as null.
                     */
                    public SecsNumberItem<?> getERRCODE() {
                        return (SecsNumberItem<?>) this.eRRCODE;
                    }

                    /**
                     * Wraps the string in a new ASCII item, replacing whatever component was set
                     * before.
                     */
                    public Error setERRTEXT(String value) {
                        setERRTEXTComponent(new SecsAsciiItem(value));
                        return this;
                    }
                    public Error setERRTEXTComponent(SecsComponent<?> value) {
                        this.eRRTEXT = value;
                        return this;
                    }

                    /**
                     * Needs ERRTEXT to be a non-null ASCII item. After setERRTEXTComponent(null),
                     * or after parsing a different item type, this call throws.
                     */
                    public String getERRTEXT(){
                        return ((SecsAsciiItem)this.eRRTEXT).getString();
                    }
                    public SecsComponent<?> getERRTEXTComponent() {
                        return this.eRRTEXT;
                    }

                    private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");
                }
                public ErrorList() {
                }

                private List<Error> errorList = new ArrayList<Error>();

                /**
                 * Cache used only by initError, with the same rule as the attribute cache: errors
                 * from addError or parsing are not returned by it.
                 */
                private Error error;

                public Error addError() {
                    Error e = new Error();
                    errorList.add(e);
                    return e;
                }

                public Error getError(int idx) {
                    return errorList.get(idx);
                }

                public int getSize(){
                    return errorList.size();
                }

                /**
                 * One child per Error in list order; with no errors the result is an empty list,
                 * which AcknowledgeState still sends as its second child.
                 */
                private SecsComposite buildMessage() {
                    SecsComposite composite = new SecsComposite();

                    for (int i = 0; i < this.errorList.size(); i++) {
                        composite.add(this.errorList.get(i).buildMessage());
                    }

                    return composite;
                }

                /**
                 * Each child must be a list because of the cast. Parsed errors are appended;
                 * AcknowledgeState.parseMessage always calls this on a new ErrorList.
                 */
                private final void parseMessage(SecsComposite parentComposite) {
                    if (parentComposite != null) {
                        for (int i = 0; i < parentComposite.getSize(); i++) {
                            SecsComposite subComposite = (SecsComposite) parentComposite.getChild(i);
                            addError().parseMessage(subComposite);
                        }

                    }
                }

                /**
                 * Created once by initError and added to errorList then, so buildMessage sends it.
                 */
                public Error initError() {
                    if (error == null)
                        error = addError();
                    return error;
                }
            }
            public AcknowledgeState() {
            }

            /**
             * OBJACK is added only once it is set. A default AcknowledgeState therefore builds as
             * L[L[]], holding just the empty error list. After setOBJACK((short) 0) it builds as
             * the U1 item followed by that list.
             */
            private SecsComponent<?> buildMessage() {
                SecsComposite composite = new SecsComposite();

                if (this.oBJACK != null)
                    composite.add(this.oBJACK);

                if (this.errorList != null)
                    composite.add(this.errorList.buildMessage());
                return composite;
            }

            /**
             * Child 0 is kept as the raw OBJACK item. A second child replaces errorList with a
             * newly parsed one; with only one child, the ErrorList created at construction stays.
             */
            private final void parseMessage(SecsComposite parentComposite) {
                if (parentComposite != null) {
                    if (parentComposite.getSize() > 0)
                        this.oBJACK = parentComposite.getChild(0);
                    if (parentComposite.getSize() > 1) {
                        this.errorList = new ErrorList();
                        this.errorList.parseMessage((SecsComposite)parentComposite.getChild(1));
                    }
                }
            }

            private SecsComponent<?> oBJACK;

            /**
             * Stores the value as a one-element U1 item; for example, setOBJACK((short) 0) stores
             * a U1 holding 0. A null Short throws NullPointerException when unboxed.
             */
            public AcknowledgeState setOBJACK(Short value) {
                setOBJACKComponent(new SecsU1Item(new short[]{value.shortValue()}));
                return this;
            }

            /**
             * Reads the first number of the stored item as a short. OBJACK must therefore be set,
             * by a setter or by parsing, and must be numeric, or the call throws.
             */
            public Short getOBJACK() {
                return ((SecsNumberItem<?>) this.oBJACK).getNumber(0).shortValue();
            }

            public AcknowledgeState setOBJACKComponent(SecsComponent<?> value) {
                this.oBJACK = value;
                return this;
            }

            public SecsComponent<?> getOBJACKComponent() {
                return this.oBJACK;
            }

            private ErrorList errorList = new ErrorList();

            public ErrorList getErrorList() {
                return errorList;
            }

        }

        /**
         * Present by default, unlike attributeList, so a new DATA still sends an acknowledge list
         * in slot 1.
         */
        private AcknowledgeState acknowledgeState = new AcknowledgeState();

        public AcknowledgeState getAcknowledgeState() {
            return this.acknowledgeState;
        }
        public DATA() {
        }

        /**
         * Slot 0 is always filled, so the acknowledge state stays at index 1 whenever it is
         * non-null. A new DATA builds as L[L[], L[L[]]]: an empty attribute list, then an
         * acknowledge list with no OBJACK and an empty error list.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();

            composite.add(this.attributeList != null ? this.attributeList.buildMessage() : new SecsComposite());

            if (this.acknowledgeState != null)
                composite.add(this.acknowledgeState.buildMessage());
            return composite;
        }

        /**
         * A part is replaced only when its slot exists, so a one-child message keeps the default
         * acknowledge state. Both children are cast to SecsComposite and must be lists.
         */
        private final void parseMessage(SecsComposite parentComposite) {
            if (parentComposite != null) {
                if (parentComposite.getSize() > 0) {
                    this.attributeList = new AttributeList();
                    this.attributeList.parseMessage((SecsComposite)parentComposite.getChild(0));
                }
                if (parentComposite.getSize() > 1) {
                    this.acknowledgeState = new AcknowledgeState();
                    this.acknowledgeState.parseMessage((SecsComposite)parentComposite.getChild(1));
                }
            }
        }

    }

    public S14F12DeleteObjectAcknowledgeDto() {
        super((byte) 14, (byte) 12);
    }

    private DATA dATA = new DATA();

    public DATA getDATA() {
        return this.dATA;
    }

    /**
     * Integer.MIN_VALUE as device id selects the SecsMessage constructor without a device id; any
     * other value is passed on. The boolean argument is false here, whereas the S14F19 request
     * passes true.
     */
    public final SecsMessage buildMessage() {

        if (getSecsDeviceId() != Integer.MIN_VALUE)
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, this.dATA.buildMessage());
        else
            return new SecsMessage(getStream(), getFunction(), false, this.dATA.buildMessage());
    }

    /**
     * A stream or function other than 14 and 12 raises a ServiceException naming both the expected
     * and the received values. Otherwise the device id is copied and DATA is rebuilt from scratch,
     * dropping any earlier setters or parses. A non-list top-level item throws ClassCastException;
     * null data leaves the new DATA at its defaults.
     */
    public final void parseMessage(SecsMessage message) throws ServiceException {
        if (message.getStream() != getStream() || message.getFunction() != getFunction())
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
                    + ", but message has S" + message.getStream() + "F" + message.getFunction());
        setSecsDeviceId(message.getDeviceId());
        SecsComponent<?> messageDataComponent = message.getData();
        this.dATA = new DATA();
        this.dATA.parseMessage((SecsComposite) messageDataComponent);
    }

}
