/*
 * Maps the host's S1F14 to and from a SecsMessage. Its shape matches the equipment's version, a
 * COMMACK binary item followed by a nested list, but here EquipmentInfo has no fields: it always
 * builds an empty list and ignores what it is given when parsing. Building and parsing run through
 * the shared data field, which parseMessage replaces with a new Data.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S1F14EstablishCommunicationsRequestAcknowledgeByHostDto extends SecsSecondary {


    public S1F14EstablishCommunicationsRequestAcknowledgeByHostDto(Data data) {
        super((byte)1, (byte)14);
        this.data = data;
    }

    public S1F14EstablishCommunicationsRequestAcknowledgeByHostDto() {
        super((byte)1, (byte)14);
    }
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
    
        public Data setCommAck(byte value) {
            setCommAckComponent(new SecsBinary(value));
            return this;
        }

        public byte getCommAck() {
            return ((SecsBinary)this.commAck).getByte(0);
        }
    
        private EquipmentInfo equipmentInfo = new EquipmentInfo();

        public EquipmentInfo getEquipmentInfo() {
            return this.equipmentInfo;
        }
    
        public static class EquipmentInfo {
    
            public EquipmentInfo() {
            }

            /**
             * Returns a new empty SecsComposite on each call, so a built body is the COMMACK item
             * plus an empty list.
             */
            private SecsComponent<?> buildMessage() {
                SecsComposite model = new SecsComposite();
                return model;
            }

            /**
             * Reads nothing from the received list; only its presence as child 1 leads Data to
             * create a new EquipmentInfo.
             */
            private final void parseMessage(SecsComposite subModel) {
            }
        }
    
        public Data(SecsBinary commAck, EquipmentInfo equipmentInfo) {
            this.commAck = commAck;
            this.equipmentInfo = equipmentInfo;
        }

        public Data() {
        }

        /**
         * With the defaults (COMMACK unset and an empty EquipmentInfo) the body is a list holding
         * just one empty list; after setCommAck it holds two children.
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
         * Child 1 is still cast to SecsComposite before it is handed to EquipmentInfo, so the
         * second element must be a list.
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
        // Integer.MIN_VALUE stands for no device id and selects the constructor without one.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, this.data.buildMessage());
        }
        else {
            return new SecsMessage(getStream(), getFunction(), false, this.data.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // Rejects any message other than S1F14 with a ServiceException; on a match it copies the
        // device id and parses into a new Data.
        if ((streamFunction.getStream() == getStream()) && (streamFunction.getFunction() == getFunction())) {
            setSecsDeviceId(streamFunction.getDeviceId());
            SecsComponent<?> component = streamFunction.getData();
            this.data = new Data();
            this.data.parseMessage((SecsComposite)component);
        }
        else {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
    }
}
