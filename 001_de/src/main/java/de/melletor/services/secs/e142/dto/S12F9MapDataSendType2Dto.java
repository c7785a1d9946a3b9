/*
 * Converts between a SecsMessage and a flat four-item body held in the nested MapData: mID, iDTYP,
 * sTRP and bINLT, always in that order. buildMessage wraps the non-null fields in one composite
 * and passes true as the flag argument. parseMessage checks stream and function, copies the device
 * id and fills a fresh MapData by child index. There is no repeated list, so one message carries
 * exactly one such group.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

public abstract class S12F9MapDataSendType2Dto<T extends S12F10MapDataSendType2AcknowledgeDto> extends SecsPrimary<T> {

    /**
     * The default MapData from the field initializer is replaced by the caller's object, which is
     * kept by reference.
     */
    public S12F9MapDataSendType2Dto(MapData mapData) {
        super((byte) 0x0c, (byte) 0x09);
        this.mapData = mapData;
    }

    public S12F9MapDataSendType2Dto() {
        super((byte) 0x0c, (byte) 0x09);
    }

    private MapData mapData = new MapData();

    /**
     * Returns the live object, so edits change the next buildMessage; parseMessage replaces it,
     * which detaches earlier references.
     */
    public MapData getMapData() {
        return this.mapData;
    }

    public static class MapData {

        private SecsComponent<?> mID;

        public MapData setMID(SecsComponent<?> value) {
            this.mID = value;
            return this;
        }

        public SecsComponent<?> getMID() {
            return this.mID;
        }

        private SecsComponent<?> iDTYP;

        public MapData setIDTYPComponent(SecsComponent<?> value) {
            this.iDTYP = value;
            return this;
        }

        public SecsComponent<?> getIDTYPComponent() {
            return this.iDTYP;
        }

        public MapData setIDTYP(byte value) {
            setIDTYPComponent(new SecsBinary(value));
            return this;
        }

        public byte getIDTYP() {
            // Throws ClassCastException if iDTYP is not a SecsBinary, which can happen after
            // parsing, and NullPointerException while it is unset.
            return ((SecsBinary) this.iDTYP).getByte(0);
        }

        private SecsComponent<?> sTRP;

        public MapData setSTRP(SecsNumberItem<?> value) {
            this.sTRP = value;
            return this;
        }

        /**
         * Parsing stores any component here, so the cast fails when the third item is not a
         * SecsNumberItem.
         */
        public SecsNumberItem<?> getSTRP() {
            return (SecsNumberItem<?>) this.sTRP;
        }

        private SecsComponent<?> bINLT;

        public MapData setBINLT(SecsComponent<?> value) {
            this.bINLT = value;
            return this;
        }

        public SecsComponent<?> getBINLT() {
            return this.bINLT;
        }

        public MapData(SecsComponent<?> mID, SecsBinary iDTYP, SecsNumberItem<?> sTRP, SecsComponent<?> bINLT) {

            this.mID = mID;

            this.iDTYP = iDTYP;

            this.sTRP = sTRP;

            this.bINLT = bINLT;

        }

        public MapData() {
        }

        /**
         * Skipping nulls shifts later items forward: with sTRP unset, bINLT is sent third and
         * would be read back as sTRP.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();
            if (this.mID != null)
                composite.add(this.mID);
            if (this.iDTYP != null)
                composite.add(this.iDTYP);
            if (this.sTRP != null)
                composite.add(this.sTRP);
            if (this.bINLT != null)
                composite.add(this.bINLT);
            return composite;
        }

        /**
         * Each field is set only if the list reaches its index; a three-item body leaves bINLT
         * null, and items past the fourth are ignored.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel == null)
                return;
            if (subModel.getSize() > 0) {
                this.mID = subModel.getChild(0);
            }
            if (subModel.getSize() > 1) {
                this.iDTYP = subModel.getChild(1);
            }
            if (subModel.getSize() > 2) {
                this.sTRP = subModel.getChild(2);
            }
            if (subModel.getSize() > 3) {
                this.bINLT = subModel.getChild(3);
            }
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE selects the message constructor that takes no device id.
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, this.mapData.buildMessage());
        } else {
            return new SecsMessage(this.getStream(), this.getFunction(), true, this.mapData.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
            String inValid = "Invalid message, expect " + "S" + this.getStream() + "F" + this.getFunction() + ", but message has " + "S" + streamFunction.getStream() + "F" + streamFunction.getFunction();
            throw new ServiceException(inValid);
        }
        this.setSecsDeviceId(streamFunction.getDeviceId());
        // A null body gives a MapData with all four fields null; a non-composite body throws
        // ClassCastException at the cast.
        SecsComponent<?> dataComponent = streamFunction.getData();
        this.mapData = new MapData();
        this.mapData.parseMessage((SecsComposite) dataComponent);
    }
}
