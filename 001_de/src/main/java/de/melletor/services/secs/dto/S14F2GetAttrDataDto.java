/*
 * Models the S14F2 reply as nested DTOs that mirror its SECS list tree. The top list holds an
 * object list, where each object pairs an OBJID with attribute ID/data pairs, and an acknowledge
 * list holding OBJACK and error code/text pairs. Each nested class has a private buildMessage that
 * returns its subtree and a private parseMessage that fills it by child position, and the outer
 * final methods drive these from Data. Parsing replaces the whole Data, so references taken
 * earlier from getData no longer reflect the parsed message.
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

/**
 * Abstract base for the message with stream 14 (0x0E) and function 2. Both constructors hand these
 * to SecsSecondary, and buildMessage and parseMessage are final, so subclasses cannot change the
 * encoding.
 */
public abstract class S14F2GetAttrDataDto extends SecsSecondary {

    /**
     * Field initializers run before this body, so the given Data replaces the default one. It is
     * stored without copying, so later edits made through the caller's reference show up in
     * buildMessage.
     */
    public S14F2GetAttrDataDto(Data data) {
        super((byte) 0x0E, (byte) 0x02);
        this.data = data;
    }

    public S14F2GetAttrDataDto() {
        super((byte) 0x0E, (byte) 0x02);
    }

    /**
     * Holds a value unless null was passed to the constructor. parseMessage swaps in a new
     * instance, so keep getData results only until the next parse.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    /**
     * Root of the message body. It is encoded as L[objectDataList, acknowledgeState], and either
     * part is left out only when the two-argument constructor was given null for it.
     */
    public static class Data {

        private ObjectDataList objectDataList = new ObjectDataList();

        public ObjectDataList getObjectDataList() {
            return objectDataList;
        }

        /**
         * Keeps ObjectData entries in insertion order, which is the order they are encoded in and,
         * after parsing, the order they appeared in the message.
         */
        public static class ObjectDataList {

            public ObjectDataList(){

            }

            /**
             * The list's field initializer runs before this body, so the entries can be added
             * here. For example, new ObjectDataList(a, b) gives getSize() of 2; with exactly one
             * argument, Java picks the single-argument overload instead.
             */
            public ObjectDataList(ObjectData ...objectDatas){

                for (ObjectData objectData : objectDatas) {
                    objectDataList.add(objectData);
                }

            }

            public ObjectDataList(ObjectData objectData){
                objectDataList.add(objectData);

            }

            private List<ObjectData> objectDataList = new ArrayList<ObjectData>();

            /**
             * Cache used only by initObjectData. Entries added by addObjectData, the constructors
             * or parseMessage never set it.
             */
            private ObjectData objectData;

            /**
             * Appends a fresh, empty ObjectData and returns it, so the caller fills it in place.
             * Two calls give two separate entries.
             */
            public ObjectData addObjectData() {
                ObjectData oData = new ObjectData();
                objectDataList.add(oData);
                return oData;
            }

            public ObjectData getObjectData(int index) {
                return objectDataList.get(index);
            }

            public int getSize() {
                return objectDataList.size();
            }

            /**
             * Encodes each entry through its own buildMessage into one list. Three entries become
             * L[3] of object lists, and an empty list becomes L[0].
             */
            private SecsComposite buildMessage() {
                SecsComposite composite = new SecsComposite();
                for (int i = 0; i < objectDataList.size(); i++) {
                    composite.add(objectDataList.get(i).buildMessage());
                }
                return composite;
            }

            /**
             * Appends one entry per child without clearing existing ones, so it relies on a fresh
             * instance, as Data.parseMessage provides. Each child must be a SecsComposite or the
             * cast throws ClassCastException. A null model leaves the list unchanged.
             */
            private final void parseMessage(SecsComposite model) {
                if (model != null) {

                    for (int i = 0; i < model.getSize(); i++) {
                        SecsComposite subModel = (SecsComposite) model.getChild(i);
                        addObjectData().parseMessage(subModel);
                    }

                }
            }

            /**
             * Created once by initObjectData and added to objectDataList then, so buildMessage sends it.
             */
            public ObjectData initObjectData(){
                // Later calls return the same entry even after more entries were added. After
                // parseMessage, the first call still appends a new entry behind the parsed ones.
                if (this.objectData == null){
                    this.objectData = addObjectData();
                }
                return objectData;
            }

            public static class ObjectData {

                /**
                 * Held as any SecsComponent, so its item type is whatever the caller sets or the
                 * parsed message carries.
                 */
                private SecsComponent<?> oBJID;

                public ObjectData setOBJID(SecsComponent<?> value) {
                    this.oBJID = value;
                    return this;
                }

                public SecsComponent<?> getOBJID() {
                    return oBJID;
                }

                private AttributeList attributeList = new AttributeList();

                public AttributeList getAttributeList() {
                    return attributeList;
                }

                /**
                 * Same shape as ObjectDataList one level down: ordered Attribute entries encoded
                 * as L[n] of ATTRID/ATTRDATA pairs.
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
                     * Cache used only by initAttribute; addAttribute, the constructors and
                     * parseMessage never set it.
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
                     * Appends without clearing. ObjectData.parseMessage creates a new
                     * AttributeList before calling it, so parsed attributes do not pile up on old
                     * ones.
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

                        /**
                         * Stores both items without copying. Either may be null, and buildMessage
                         * then leaves it out of the pair.
                         */
                        public Attribute(SecsComponent<?> aTTRID, SecsComponent<?> aTTRDATA){
                            this.aTTRID = aTTRID;
                            this.aTTRDATA = aTTRDATA;

                        }

                        public Attribute(){

                        }

                        /**
                         * Encodes L[ATTRID, ATTRDATA] and skips null fields. With only ATTRDATA
                         * set the list is L[1], and because fields are matched by position,
                         * parseMessage reads that item back as ATTRID.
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
                         * Reads child 0 into ATTRID and child 1 into ATTRDATA. A shorter list
                         * keeps the current value of any missing field, and extra children are
                         * ignored.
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
                 * Takes the given AttributeList instance as is, so it stays shared with the
                 * caller.
                 */
                public ObjectData(SecsComponent<?> oBJID, AttributeList attributeList){
                    this.oBJID = oBJID;
                    this.attributeList = attributeList;

                }


                public ObjectData(){

                }

                /**
                 * Encodes L[OBJID, L[attributes]]. A null OBJID is left out, which moves the
                 * attribute list to index 0.
                 */
                private SecsComponent<?> buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    if (oBJID != null) {
                        composite.add(oBJID);
                    }
                    if (attributeList != null) {
                        composite.add(attributeList.buildMessage());
                    }
                    return composite;
                }

                /**
                 * Child 1 replaces the attribute list with a freshly parsed one and must be a
                 * SecsComposite. Child 0 may be any component.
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

        private AcknowledgeState acknowledgeState = new AcknowledgeState();

        public AcknowledgeState getAcknowledgeState() {
            return acknowledgeState;
        }

        /**
         * Holds OBJACK and the error list, encoded as L[OBJACK, L[errors]].
         */
        public static class AcknowledgeState {

            /**
             * Null until set or parsed. getOBJACK casts it to SecsNumberItem, so it must hold a
             * numeric item before it is read.
             */
            private SecsComponent<?> oBJACK; //U1

            public AcknowledgeState setOBJACKComponent(SecsComponent<?> value) {
                this.oBJACK = value;
                return this;
            }

            public SecsComponent<?> getOBJACKComponent() {
                return oBJACK;
            }

            /**
             * Wraps the value in a one-element U1 item, so setOBJACK((short) 0) stores a U1
             * holding 0. The value is unboxed, so null throws NullPointerException.
             */
            public AcknowledgeState setOBJACK(Short value) {
                setOBJACKComponent(new SecsU1Item(new short[]{value.shortValue()}));
                return this;
            }

            /**
             * Reads element 0 of the numeric item and narrows it to short, so a parsed U1 holding
             * 1 returns 1. A non-numeric item makes the cast throw ClassCastException.
             */
            public Short getOBJACK() {
                return ((SecsNumberItem) oBJACK).getNumber(0).shortValue();
            }

            private ErrorList errorList = new ErrorList();

            public ErrorList getErrorList() {
                return errorList;
            }

            /**
             * Same shape as the other lists: ordered Error entries encoded as L[n] of
             * ERRCODE/ERRTEXT pairs.
             */
            public static class ErrorList {

                public ErrorList(){

                }

                public ErrorList(Error ...errors){

                    for (Error error : errors) {
                        errorList.add(error);
                    }

                }

                public ErrorList(Error error){
                    errorList.add(error);

                }

                private List<Error> errorList = new ArrayList<Error>();

                /**
                 * Cache used only by initError; other ways of adding entries never set it.
                 */
                private Error error;

                public Error addError() {
                    Error oData = new Error();
                    errorList.add(oData);
                    return oData;
                }

                public Error getError(int index) {
                    return errorList.get(index);
                }

                public int getSize() {
                    return errorList.size();
                }

                private SecsComposite buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    for (int i = 0; i < errorList.size(); i++) {
                        composite.add(errorList.get(i).buildMessage());
                    }
                    return composite;
                }

                /**
                 * Appends without clearing. AcknowledgeState.parseMessage creates a new ErrorList
                 * before calling it.
                 */
                private final void parseMessage(SecsComposite model) {
                    if (model != null) {
                        
                        for (int i = 0; i < model.getSize(); i++) {
                            SecsComposite subModel = (SecsComposite) model.getChild(i);
                            addError().parseMessage(subModel);
                        }
                        
                    }
                }

                /**
                 * Created once by initError and added to errorList then, so buildMessage sends it.
                 */
                public Error initError(){
                    if (this.error == null){
                        this.error = addError();
                    }
                    return error;
                }

                public static class Error {

                    /**
                     * Has no default, unlike ERRTEXT, so an Error built with the no-argument
                     * constructor encodes only its text until ERRCODE is set.
                     */
                    private SecsComponent<?> eRRCODE;

                    /**
                     * Accepts only numeric items here, while parseMessage may store any component.
                     * getERRCODE casts back to SecsNumberItem.
                     */
                    public Error setERRCODE(SecsNumberItem<?> eRRCODE) {
                        this.eRRCODE = eRRCODE;
                        return this;
                    }

                    public SecsNumberItem<?> getERRCODE() {
                        return (SecsNumberItem) eRRCODE;
                    }

                    public Error setERRTEXTComponent(SecsComponent<?> value) {
                        this.eRRTEXT = value;
                        return this;
                    }

                    public SecsComponent<?> getERRTEXTComponent() {
                        return eRRTEXT;
                    }

                    /**
                     * Defaults to an empty ASCII item, so buildMessage includes a text unless it
                     * was set to null.
                     */
                    private SecsComponent<?> eRRTEXT = new SecsAsciiItem(""); //AN[n]

                    public Error setERRTEXT(String value) {
                        setERRTEXTComponent(new SecsAsciiItem(value));
                        return this;
                    }

                    /**
                     * The cast holds after setERRTEXT or with the default. After parsing, it
                     * depends on what the received child 1 was.
                     */
                    public String getERRTEXT() {
                        return ((SecsAsciiItem) eRRTEXT).getString();
                    }

                    public Error(SecsNumberItem<?> eRRCODE, SecsAsciiItem eRRTEXT){
                        this.eRRCODE = eRRCODE;
                        this.eRRTEXT = eRRTEXT;

                    }

                    public Error(){

                    }

                    /**
                     * Encodes L[ERRCODE, ERRTEXT]. With ERRCODE unset the result is L[1] holding
                     * just the text, which parseMessage would read back as ERRCODE.
                     */
                    private SecsComponent<?> buildMessage() {
                        SecsComposite composite = new SecsComposite();
                        if (eRRCODE != null) {
                            composite.add(eRRCODE);
                        }
                        if (eRRTEXT != null) {
                            composite.add(eRRTEXT);
                        }
                        return composite;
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

            /**
             * Stores both given instances without copying.
             */
            public AcknowledgeState(SecsU1Item oBJACK, ErrorList errorList){
                this.oBJACK = oBJACK;
                this.errorList = errorList;

            }


            public AcknowledgeState(){

            }

            /**
             * Encodes L[OBJACK, L[errors]]. With OBJACK unset, the error list becomes child 0.
             */
            private SecsComponent<?> buildMessage() {
                SecsComposite composite = new SecsComposite();
                if (oBJACK != null) {
                    composite.add(oBJACK);
                }
                if (errorList != null) {
                    composite.add(errorList.buildMessage());
                }
                return composite;
            }

            /**
             * Child 1 replaces errorList with a freshly parsed ErrorList. Child 0 may be any
             * component, but getOBJACK later expects a numeric one.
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

        public Data(ObjectDataList objectDataList, AcknowledgeState acknowledgeState){
            this.objectDataList = objectDataList;
            this.acknowledgeState = acknowledgeState;

        }


        public Data(){

        }

        /**
         * The object list always comes first and the acknowledge state second, matching the
         * indexes parseMessage reads.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();
            if (objectDataList != null) {
                composite.add(objectDataList.buildMessage());
            }
            if (acknowledgeState != null) {
                composite.add(acknowledgeState.buildMessage());
            }
            return composite;
        }

        /**
         * Fills the new Data created by the outer parseMessage. Missing trailing children keep its
         * defaults; for example, a one-child body leaves an empty AcknowledgeState whose OBJACK is
         * null.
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

    /**
     * A device id equal to Integer.MIN_VALUE selects the SecsMessage constructor without a device
     * id. This secondary passes false for the flag, while the S14F3 request passes true.
     */
    @Override
    public final SecsMessage buildMessage() {
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, data.buildMessage());
        } else {
            return new SecsMessage(getStream(), getFunction(), false, data.buildMessage());
        }

    }

    /**
     * A message whose stream or function differs, such as S14F1, is rejected with a
     * ServiceException naming both pairs. Otherwise the device id is copied and data is rebuilt
     * from the body.
     */
    @Override
    public final void parseMessage(SecsMessage message) throws ServiceException {
        if (message.getStream() != getStream() || message.getFunction() != getFunction()) {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + message.getStream() + "F" + message.getFunction());
        } else {
            this.setSecsDeviceId(message.getDeviceId());

            // The body must be a SecsComposite or the cast throws ClassCastException. A null body
            // leaves an empty new Data.
            SecsComponent<?> model = message.getData();

            this.data = new Data();
            this.data.parseMessage((SecsComposite) model);
            
            
        }
    }

    }
