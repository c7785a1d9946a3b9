/*
 * Models the S14F6 reply as a tree of nested holders and converts between that tree and a
 * SecsMessage. buildMessage walks down from Data, which emits a list of the object-type list
 * followed by the acknowledge state. The acknowledge state emits OBJACK followed by a list of
 * errors, and each error is a list of a code then a text. parseMessage first checks for stream 14
 * function 6, then follows the same path in reverse, filling each level by position into fresh
 * holders. A member that is null is left out of the built list rather than sent as an empty item.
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
 * Both constructors fix the stream and function bytes to 14 and 6, which parseMessage later
 * compares against incoming messages.
 */
public abstract class S14F6GetTypeDataDto extends SecsSecondary {

    /**
     * Stores the given Data instance itself, so later changes made through the caller's reference
     * show up in the built message.
     */
    public S14F6GetTypeDataDto(Data data) {
        super((byte) (14), (byte) (6));
        this.data = data;
    }

    public S14F6GetTypeDataDto() {
        super((byte) (14), (byte) (6));
    }

    /**
     * Starts as an empty Data so getData and buildMessage work on a default-constructed instance;
     * parseMessage replaces it with a new one.
     */
    private Data data = new Data();

    public Data getData() { return data; }

        
    public static class Data {
        private ObjectTypeList objectTypeList = new ObjectTypeList();

        public ObjectTypeList getObjectTypeList() { return objectTypeList; }

            /**
             * Holds the items in a SecsComposite rather than a Java list, so each OBJTYPE is kept
             * exactly as given, with no type check on any item.
             */
            public static class ObjectTypeList {
                public ObjectTypeList(){}
                
                public ObjectTypeList(SecsComponent<?>... oBJTYPEs) {
                    for (SecsComponent<?> oBJTYPE : oBJTYPEs) {
                        this.oBJTYPEList.add(oBJTYPE);
                    }
                }
                
                public ObjectTypeList(SecsComponent<?> oBJTYPE) {
                    this.oBJTYPEList.add(oBJTYPE);
                }
                
                private SecsComposite oBJTYPEList = new SecsComposite();

                public void addOBJTYPE(SecsComponent<?> element){
                    oBJTYPEList.add(element);
                }

                public SecsComponent<?> getOBJTYPE(int num){
                    return oBJTYPEList.getChild(num);
                }

                public int getSize() {
                    return oBJTYPEList.getSize();
                }
                

                /**
                 * Returns the held composite itself rather than a copy, so the built message and
                 * this list share one object.
                 */
                private SecsComponent<?> buildMessage() {
                    return oBJTYPEList;
                }
        
                /**
                 * Adopts the parsed composite as it is, so the OBJTYPE entries keep whatever item
                 * types the incoming message used.
                 */
                private final void parseMessage(SecsComposite subModel) {
                    oBJTYPEList = subModel;
                }
            
            }
                
        private AcknowledgeState acknowledgeState = new AcknowledgeState();

        public AcknowledgeState getAcknowledgeState() { return acknowledgeState; }

            public static class AcknowledgeState {
                /**
                 * Starts null, so an AcknowledgeState whose OBJACK was never set leaves it out of
                 * the built list, and the error list then moves to position 0.
                 */
                private SecsComponent<?> oBJACK;
                public AcknowledgeState setOBJACKComponent(SecsComponent<?> value){
                    oBJACK = value;
                    return this;
                }
                public SecsComponent<?> getOBJACKComponent(){
                    return oBJACK;
                }
                /**
                 * Wraps the value as a one-element U1 array; a null Short fails with a
                 * NullPointerException when it is unboxed into the array.
                 */
                public AcknowledgeState setOBJACK(Short value){
                    setOBJACKComponent(new SecsU1Item(new short[]{value}));
                    return this;
                }
                /**
                 * Reads the first number of whatever numeric item is held, for example 3 from a U1
                 * item holding 3. A non-numeric component throws ClassCastException, and an unset
                 * OBJACK throws NullPointerException.
                 */
                public Short getOBJACK(){
                    return ((SecsNumberItem<?>) oBJACK).getNumber(0).shortValue();
                }
                
                /**
                 * Defaults to an empty list, so a built AcknowledgeState carries an empty error
                 * list as its second element unless the two-argument constructor was given null.
                 */
                private ErrorList errorList = new ErrorList();

                public ErrorList getErrorList() { return errorList; }

                    public static class ErrorList {
                        public ErrorList(){}
                
                        public ErrorList(Error... errors) {
                            for (Error error : errors) {
                                this.errorList.add(error);
                            }
                        }
                
                        public ErrorList(Error error) {
                            this.errorList.add(error);
                        }
                        
                        private List<Error> errorList = new ArrayList<>();

                        /**
                         * Creates an empty Error, appends it and returns it so that the caller can
                         * fill it through the chained setters.
                         */
                        public Error addError() {
                            Error element = new Error();
                            errorList.add(element);
                            return element;
                        }

                        public Error getError(int num){
                            return errorList.get(num);
                        }
                        
                        public int getSize() {
                            return errorList.size();
                        }
                        
                        /**
                         * Turns each Error into its own sub-list in insertion order; with no
                         * errors the result is an empty composite, not a missing one.
                         */
                        private SecsComposite buildMessage() {
                            SecsComposite composite = new SecsComposite();
                            for (int i = 0; i < errorList.size(); i++) {
                                composite.add(errorList.get(i).buildMessage());
                            }
                            return composite;
                        }
        
                        /**
                         * Casts each child to a list, so a non-list child throws
                         * ClassCastException. The parsed entries are appended to any existing
                         * ones, which is why AcknowledgeState.parseMessage parses into a fresh
                         * ErrorList.
                         */
                        private final void parseMessage(SecsComposite subModel) {
                            if (subModel != null) {
                                for (int i = 0; i < subModel.getSize(); i++) {
                                    SecsComposite subElement = (SecsComposite) subModel.getChild(i);
                                    Error element = addError();
                                    element.parseMessage(subElement);
                                }
                            }
                        }
                        
                        private Error error;

                        /**
                         * Creates one Error on the first call and returns that same Error on every
                         * later call. Errors added through addError or parseMessage are not seen
                         * here, so after parsing, the first call still appends a new entry.
                         */
                        public Error initError() {
                            if (error == null) {
                                error = addError();
                            }
                            return error;
                        }
                        public static class Error {
                            /**
                             * Starts null, so an Error built without a code emits only its text.
                             */
                            private SecsComponent<?> eRRCODE;

                            public Error setERRCODE(SecsNumberItem<?> value){
                                this.eRRCODE = value;
                                return this;
                            }

                            public SecsNumberItem<?> getERRCODE(){
                                return (SecsNumberItem<?>) eRRCODE;
                            }


                            public Error setERRTEXTComponent(SecsComponent<?> value){
                                this.eRRTEXT = value;
                                return this;
                            }
                            
                            public SecsComponent<?> getERRTEXTComponent(){
                                return eRRTEXT;
                            }
                            /**
                             * Defaults to an ASCII item, so a built Error includes a text element
                             * unless the text was set to null.
                             */
                            private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");
                            public Error setERRTEXT(String value){
                                setERRTEXTComponent(new SecsAsciiItem(value));
                                return this;
                            }
                            /**
                             * Casts the held component, so a parsed text of another item type
                             * throws ClassCastException.
                             */
                            public String getERRTEXT(){
                                return ((SecsAsciiItem) eRRTEXT).getString();
                            }
                            


                            public Error(SecsNumberItem<?> eRRCODE, SecsAsciiItem eRRTEXT) {
                                this.eRRCODE = eRRCODE;
                                this.eRRTEXT = eRRTEXT;
                            }

                        
                            public Error(){}
                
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
        
                            /**
                             * Reads by position. A one-element list sets only the code and keeps
                             * the default text, and an empty list changes nothing.
                             */
                            private final void parseMessage(SecsComposite subModel) {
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
                 * Stores both arguments as given. A null errorList is left out of the built
                 * message, and getErrorList then returns null.
                 */
                public AcknowledgeState(SecsU1Item oBJACK, ErrorList errorList) {
                    this.oBJACK = oBJACK;
                    this.errorList = errorList;
                }

            
                public AcknowledgeState(){}
    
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
                 * Element 0 is taken as OBJACK whatever its type, and element 1 must be a list. A
                 * one-element body keeps the default empty error list.
                 */
                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        if (subModel.getSize() > 0) {
                            oBJACK = subModel.getChild(0);
                        }
                        if (subModel.getSize() > 1) {
                            errorList = new ErrorList();
                            errorList.parseMessage((SecsComposite) subModel.getChild(1));
                        }
                    }
                }
            }
        
            
                /**
                 * Takes both holders by reference; a null argument drops that part from the built
                 * body.
                 */
                public Data(ObjectTypeList objectTypeList, AcknowledgeState acknowledgeState) {
                    this.objectTypeList = objectTypeList;
                    this.acknowledgeState = acknowledgeState;
                }

            
                public Data(){}
    
                private SecsComponent<?> buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    if (objectTypeList != null) {
                        composite.add(objectTypeList.buildMessage());
                    }
                    if (acknowledgeState != null) {
                        composite.add(acknowledgeState.buildMessage());
                    }
                    return composite;
                }
    
                /**
                 * Each present element replaces its holder with a fresh one before parsing. A
                 * missing element keeps the default from the new Data, so an empty body still
                 * yields empty lists that getters can use.
                 */
                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        if (subModel.getSize() > 0) {
                            objectTypeList = new ObjectTypeList();
                            objectTypeList.parseMessage((SecsComposite) subModel.getChild(0));
                        }
                        if (subModel.getSize() > 1) {
                            acknowledgeState = new AcknowledgeState();
                            acknowledgeState.parseMessage((SecsComposite) subModel.getChild(1));
                        }
                    }
                }
            }

        /**
         * Integer.MIN_VALUE stands for an unset device id and selects the SecsMessage constructor
         * without one. Passes false for the boolean argument, where the S14F7 request passes true.
         */
        @Override
    public final SecsMessage buildMessage() {
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, this.data.buildMessage());
        } else {
            return new SecsMessage(this.getStream(), this.getFunction(), false, this.data.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        if ((streamFunction.getStream() != this.getStream()) || streamFunction.getFunction() != this.getFunction()) {
            throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S"
                    + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
        this.setSecsDeviceId(streamFunction.getDeviceId());
        SecsComponent<?> dataComponent = streamFunction.getData();
        this.data = new Data();
        this.data.parseMessage((SecsComposite) dataComponent);
    }
}
