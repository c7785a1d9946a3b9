/*
 * Maps the S16F1 request to a SecsMessage and back. Its body is a two-item list, the data ID then
 * the data length, held as raw components in Data. The private buildMessage and parseMessage of
 * Data fix those positions. The outer methods add the header fields and the stream and function
 * check.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

public abstract class S16F1MultiBlockProcessJobDataInquireDto<T extends S16F2MultiBlockProcessJobDataGrantDto> extends SecsPrimary<T> {

    public S16F1MultiBlockProcessJobDataInquireDto(Data data) {
        this();
        this.data = data;
    }

    public S16F1MultiBlockProcessJobDataInquireDto() {
        super((byte) 16, (byte) 1);
    }

    private Data data = new Data();

    public Data getData() {
        return data;
    }

    @lombok.NoArgsConstructor
    public static class Data {
        /**
         * Any item type is accepted for the ID; null leaves it out of the built list.
         */
        private SecsComponent<?> dataID;

        public Data setDataID(SecsComponent<?> value) {
            this.dataID = value;
            return this;
        }

        public SecsComponent<?> getDataID() {
            return this.dataID;
        }

        /**
         * Stored as a plain component so parsing can keep any received item; getDataLength casts
         * it and throws ClassCastException if that item is not numeric.
         */
        private SecsComponent<?> dataLength;

        public Data setDataLength(SecsNumberItem<?> value) {
            this.dataLength = value;
            return this;
        }

        public SecsNumberItem<?> getDataLength() {
            return (SecsNumberItem<?>) this.dataLength;
        }

        public Data(SecsComponent<?> dataID, SecsNumberItem<?> dataLength) {
            this.dataID = dataID;
            this.dataLength = dataLength;
        }

        /**
         * Null fields are skipped, so a Data from the no-argument constructor builds an empty
         * list.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();
            if (this.dataID != null) {
                composite.add(this.dataID);
            }
            if (this.dataLength != null) {
                composite.add(this.dataLength);
            }
            return composite;
        }

        /**
         * Reads up to two children by position and ignores any further ones; a null or empty list
         * leaves both fields null.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel != null) {
                if (subModel.getSize() > 0) {
                    this.dataID = (SecsComponent<?>) subModel.getChild(0);
                }
                if (subModel.getSize() > 1) {
                    this.dataLength = subModel.getChild(1);
                }
            }
        }

    }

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
        // Checks only stream and function before parsing. A null body leaves a fresh Data with
        // both fields null, and a body that is not a list throws ClassCastException.
        if (streamFunction.getStream() == this.getStream() && streamFunction.getFunction() == this.getFunction()) {
            this.setSecsDeviceId(streamFunction.getDeviceId());
            SecsComponent<?> data = streamFunction.getData();
            this.data = new Data();
            this.data.parseMessage((SecsComposite) data);
        } else {
            throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
    }
}
