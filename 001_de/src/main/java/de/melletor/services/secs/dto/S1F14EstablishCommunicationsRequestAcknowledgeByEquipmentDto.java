/*
 * Maps S1F14 to and from a SecsMessage whose body is a list holding the COMMACK binary item and a
 * nested list of model number and software revision ASCII items. buildMessage walks Data and then
 * EquipmentInfo, and each adds only its non-null components to a fresh SecsComposite. parseMessage
 * checks the stream and function, takes the device id, and reads the children back by position
 * into a new Data. Both directions share the data field, which parsing replaces rather than
 * merging into.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S1F14EstablishCommunicationsRequestAcknowledgeByEquipmentDto extends SecsSecondary {


    public S1F14EstablishCommunicationsRequestAcknowledgeByEquipmentDto(Data data) {
        // Stream 1 and function 14 are fixed here, and parseMessage compares incoming messages
        // against these values.
        super((byte)1, (byte)14);
        this.data = data;
    }

    public S1F14EstablishCommunicationsRequestAcknowledgeByEquipmentDto() {
        super((byte)1, (byte)14);
    }
    /**
     * Starts as an empty Data whose COMMACK is null, so a message built before setting it carries
     * only the equipment info list.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * COMMACK
         */
        private SecsComponent<?> commAck;
    
        public Data setCommAckComponent(SecsComponent<?> value) {
            this.commAck = value;
            return this;
        }

        public SecsComponent<?> getCommAckComponent() {
            return this.commAck;
        }
    
        /**
         * Wraps the byte in a one-byte SecsBinary item, replacing any component set earlier.
         */
        public Data setCommAck(byte value) {
            setCommAckComponent(new SecsBinary(value));
            return this;
        }

        /**
         * Reads byte 0, so the stored component must be a SecsBinary; a component of another item
         * type, set directly or parsed from a message, fails the cast.
         */
        public byte getCommAck() {
            return ((SecsBinary)this.commAck).getByte(0);
        }
    
        private EquipmentInfo equipmentInfo = new EquipmentInfo();

        public EquipmentInfo getEquipmentInfo() {
            return this.equipmentInfo;
        }
    
        public static class EquipmentInfo {
    
            /**
             * Model Number
             */
            public EquipmentInfo setModelNumberComponent(SecsComponent<?> value) {
                this.modelNumber = value;
                return this;
            }

            public SecsComponent<?> getModelNumberComponent() {
                return this.modelNumber;
            }
    
            /**
             * Defaults to an empty ASCII item, so a list built without setting it still has the
             * model number slot.
             */
            private SecsComponent<?> modelNumber = new SecsAsciiItem("");
            public EquipmentInfo setModelNumber(String value) {
                setModelNumberComponent(new SecsAsciiItem(value));
                return this;
            }

            public String getModelNumber() {
                return ((SecsAsciiItem)this.modelNumber).getString();
            }
            /**
             * Software Version
             */
            public EquipmentInfo setSoftwareRevisionComponent(SecsComponent<?> value) {
                this.softwareRevision = value;
                return this;
            }

            public SecsComponent<?> getSoftwareRevisionComponent() {
                return this.softwareRevision;
            }
    
            private SecsComponent<?> softwareRevision = new SecsAsciiItem("");
            public EquipmentInfo setSoftwareRevision(String value) {
                setSoftwareRevisionComponent(new SecsAsciiItem(value));
                return this;
            }

            public String getSoftwareRevision() {
                return ((SecsAsciiItem)this.softwareRevision).getString();
            }
    
            public EquipmentInfo(SecsAsciiItem modelNumber, SecsAsciiItem softwareRevision) {
                this.modelNumber = modelNumber;
                this.softwareRevision = softwareRevision;
            }

            public EquipmentInfo() {
            }

            /**
             * Emits up to two children in fixed order, model number then software revision; a null
             * field is skipped, which moves the revision into the first slot.
             */
            private SecsComponent<?> buildMessage() {
                SecsComposite model = new SecsComposite();
                if (this.modelNumber != null) {
                    model.add(this.modelNumber);
                }
                if (this.softwareRevision != null) {
                    model.add(this.softwareRevision);
                }
                return model;
            }

            /**
             * Reads by position: child 0 becomes the model number and child 1 the software
             * revision. With a one-element list the revision keeps its current value, and a null
             * list changes nothing.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel != null) {
                    if (subModel.getSize() > 0) {
                        this.modelNumber = subModel.getChild(0);
                    }
                    if (subModel.getSize() > 1) {
                        this.softwareRevision = subModel.getChild(1);
                    }
                }
            }
        }
    
        public Data(SecsBinary commAck, EquipmentInfo equipmentInfo) {
            this.commAck = commAck;
            this.equipmentInfo = equipmentInfo;
        }

        public Data() {
        }

        /**
         * Body order is COMMACK first, then the equipment info list, matching the positions
         * parseMessage reads.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite model = new SecsComposite();
            if (this.commAck != null) {
                model.add(this.commAck);
            }
            if (this.equipmentInfo != null) {
                model.add(this.equipmentInfo.buildMessage());
            }
            return model;
        }

        /**
         * Child 0 is kept as the COMMACK component without checking its type, and child 1 must be
         * a list, which is parsed into a fresh EquipmentInfo. If only one child arrives, the
         * default EquipmentInfo with empty strings stays.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel != null) {
                if (subModel.getSize() > 0) {
                    this.commAck = subModel.getChild(0);
                }
                if (subModel.getSize() > 1) {
                    this.equipmentInfo = new EquipmentInfo();
                    this.equipmentInfo.parseMessage((SecsComposite)subModel.getChild(1));
                }
            }
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE marks an unset device id, and in that case the constructor without a
        // device id is used.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, this.data.buildMessage());
        }
        else {
            return new SecsMessage(getStream(), getFunction(), false, this.data.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // Accepts only a message whose stream and function are 1 and 14. Anything else raises a
        // ServiceException naming both pairs, for example: expect S1F14, but message has S1F13.
        if ((streamFunction.getStream() == getStream()) && (streamFunction.getFunction() == getFunction())) {
            setSecsDeviceId(streamFunction.getDeviceId());
            SecsComponent<?> component = streamFunction.getData();
            // A fresh Data is built before parsing so no field from an earlier message survives.
            this.data = new Data();
            this.data.parseMessage((SecsComposite)component);
        }
        else {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
    }
}
