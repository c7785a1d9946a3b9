/*
 * Models the S14F7 request, whose body is OBJSPEC followed by a list of OBJTYPE items, and
 * converts it to and from a SecsMessage. buildMessage wraps Data's list in a message, passing true
 * for the boolean argument. parseMessage checks for stream 14 function 7, takes the device id, and
 * rebuilds Data by position into fresh holders. A null member is left out of the built list rather
 * than sent empty.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * T is bounded by S14F8GetAttrNameDataDto and is passed on to SecsPrimary; S14F7GetAttrNameRequest
 * fixes it to S14F8GetAttrNameData.
 */
public abstract class S14F7GetAttrNameRequestDto<T extends S14F8GetAttrNameDataDto> extends SecsPrimary<T> {

    public S14F7GetAttrNameRequestDto(Data data) {
        super((byte) (14), (byte) (7));
        this.data = data;
    }

    public S14F7GetAttrNameRequestDto() {
        super((byte) (14), (byte) (7));
    }

    private Data data = new Data();

    public Data getData() { return data; }



        
    public static class Data {
        public Data setOBJSPECComponent(SecsComponent<?> value){
            this.oBJSPEC = value;
            return this;
        }
        
        public SecsComponent<?> getOBJSPECComponent(){
            return oBJSPEC;
        }
        /**
         * Starts as an ASCII item, so getOBJSPEC works on a new Data. A parsed OBJSPEC of another
         * item type makes getOBJSPEC throw ClassCastException.
         */
        private SecsComponent<?> oBJSPEC = new SecsAsciiItem("");
        public Data setOBJSPEC(String value){
            setOBJSPECComponent(new SecsAsciiItem(value));
            return this;
        }
        public String getOBJSPEC(){
            return ((SecsAsciiItem) oBJSPEC).getString();
        }
        
        

        private ObjectTypeList objectTypeList = new ObjectTypeList();

        public ObjectTypeList getObjectTypeList() { return objectTypeList; }

            /**
             * Keeps items in a SecsComposite as given, with no type checks.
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
                 * Returns the held composite itself, so the built message shares it with this
                 * list.
                 */
                private SecsComponent<?> buildMessage() {
                    return oBJTYPEList;
                }
        
                private final void parseMessage(SecsComposite subModel) {
                    oBJTYPEList = subModel;
                }
            
            }
                
        
            
                /**
                 * Takes both values by reference; null for either leaves that element out of the
                 * built body.
                 */
                public Data(SecsAsciiItem oBJSPEC, ObjectTypeList objectTypeList) {
                    this.oBJSPEC = oBJSPEC;
                    this.objectTypeList = objectTypeList;
                }

            
                public Data(){}
    
                private SecsComponent<?> buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    if (oBJSPEC != null) {
                        composite.add(oBJSPEC);
                    }
                    if (objectTypeList != null) {
                        composite.add(objectTypeList.buildMessage());
                    }
                    return composite;
                }
    
                /**
                 * Element 0 becomes OBJSPEC whatever its type, and element 1 must be a list or a
                 * ClassCastException is thrown. A one-element body keeps the default empty
                 * object-type list.
                 */
                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        if (subModel.getSize() > 0) {
                            oBJSPEC = subModel.getChild(0);
                        }
                        if (subModel.getSize() > 1) {
                            objectTypeList = new ObjectTypeList();
                            objectTypeList.parseMessage((SecsComposite) subModel.getChild(1));
                        }
                    }
                }
            }
                
        
    
        /**
         * Integer.MIN_VALUE marks an unset device id and selects the SecsMessage constructor
         * without one.
         */
        @Override
    public final SecsMessage buildMessage() {
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, this.data.buildMessage());
        } else {
            return new SecsMessage(this.getStream(), this.getFunction(), true, this.data.buildMessage());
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
