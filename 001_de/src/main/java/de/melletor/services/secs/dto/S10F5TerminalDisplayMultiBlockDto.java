/*
 * Builds and reads an S10F5 primary message whose body is a list of a terminal ID and a nested
 * list of text items. buildMessage turns the Data tree into nested SecsComposite lists, and
 * parseMessage does the reverse, replacing the whole Data object and recording the sender's device
 * id. Subclasses fix the reply type through the type parameter, and the typed getters cast the
 * stored SECS components.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * S10F5 Terminal Display Multi Block.
 *
 * @see S10F6TerminalDisplayMultiBlockAcknowledgeDto
 */
public abstract class S10F5TerminalDisplayMultiBlockDto<T extends S10F6TerminalDisplayMultiBlockAcknowledgeDto> extends SecsPrimary<T> {

    /**
     * data must not be null, since buildMessage calls data.buildMessage() without a check.
     */
    public S10F5TerminalDisplayMultiBlockDto(Data data) {
        super((byte) 10, (byte) 5);
        this.data = data;
    }

    public S10F5TerminalDisplayMultiBlockDto() {
        super((byte) 10, (byte) 5);
    }

    /**
     * Starts as an empty Data whose tID is null, so a message built without setup is L[L[]]: only
     * an empty text list.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    /**
     * This class contains the data components of the SECS message.
     */
    public static class Data {

        private SecsComponent<?> tID;

        /**
         * <pre>
         *   Table 7 Terminal ID Values
         *   TID     Terminal Destination
         *   0       Broadcast
         *   1-255   Selection of any terminal
         * </pre>
         */
        public Data setTIDComponent(SecsComponent<?> value) {
            this.tID = value;
            return this;
        }

        /**
         * <pre>
         *   Table 7 Terminal ID Values
         *   TID     Terminal Destination
         *   0       Broadcast
         *   1-255   Selection of any terminal
         * </pre>
         */
        public SecsComponent<?> getTIDComponent() {
            return this.tID;
        }

        /**
         * <pre>
         *   Table 7 Terminal ID Values
         *   TID     Terminal Destination
         *   0       Broadcast
         *   1-255   Selection of any terminal
         * </pre>
         */
        public Data setTID(byte value) {
            this.setTIDComponent(new SecsBinary(value));
            return this;
        }

        /**
         * <pre>
         *   Table 7 Terminal ID Values
         *   TID     Terminal Destination
         *   0       Broadcast
         *   1-255   Selection of any terminal
         * </pre>
         */
        public byte getTID() {
            // Reads byte 0 of the stored component, so the TID must be a SecsBinary; an unset TID
            // throws NullPointerException, and a parsed item of another type throws
            // ClassCastException.
            return ((SecsBinary)this.tID).getByte(0);
        }

        private TextList textList = new TextList();

        public TextList getTextList() {
            return textList;
        }

        public static class TextList {

            public TextList() {
            }

            @SuppressWarnings("OverloadedVarargsMethod")
			public TextList(SecsComponent<?>... tEXTs) {
                for (SecsComponent<?> tEXT : tEXTs) {
                    tEXTList.add(tEXT);
                }
            }

            public TextList(SecsComponent<?> tEXT) {
                this.tEXTList.add(tEXT);
            }
            
            /**
             * Holds the texts as an already built SECS list, so buildMessage hands out this same
             * object and parseMessage adopts the received list instead of copying it.
             */
            private SecsComposite tEXTList = new SecsComposite();
            
            public void addTEXT(SecsComponent<?> element) {
                tEXTList.add(element);
            }

            public SecsComponent<?> getTEXT(int index) {
                return tEXTList.getChild(index);
            }

            public int getSize() {
                return tEXTList.getSize();
            }

            private SecsComponent<?> buildMessage() {
                return tEXTList;
            }

            private void parseMessage(final SecsComposite subModel) {
                tEXTList = subModel;
            }
        }

        public Data(SecsBinary tID, TextList textList) {
            this.tID = tID;
            this.textList = textList;
        }

        public Data() {
        }

        /**
         * Children go in a fixed order and null ones are skipped: TID 3 with texts "A" and "B"
         * gives L[B 3, L["A", "B"]]. With tID null the text list lands at index 0, where
         * parseMessage would read it as the TID.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();
            if(this.tID != null) {
                composite.add(this.tID);
            }
            if(this.textList != null) {
                composite.add(this.textList.buildMessage());
            }
            return composite;
        }

        /**
         * Reads by position: child 0 becomes the TID as is, and child 1 must be a list. Missing
         * children keep the current values.
         */
        private void parseMessage(final SecsComposite subModel) {
            if(subModel != null) {
                if(subModel.getSize()>0) {
                    this.tID = subModel.getChild(0);
                }
                if(subModel.getSize()>1) {
                    this.textList = new TextList();
                    this.textList.parseMessage((SecsComposite) subModel.getChild(1));
                }
            }
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // A device id equal to Integer.MIN_VALUE selects the constructor without a device id.
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, data.buildMessage());
        }
        return new SecsMessage(this.getStream(), this.getFunction(), true, data.buildMessage());
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // Stops before any state changes; for example, an S10F6 gives "expect S10F5, but message
        // has S10F6".
        if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
            throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F"
                + streamFunction.getFunction());
        }
        this.setSecsDeviceId(streamFunction.getDeviceId());

        SecsComponent<?> dataComponent = streamFunction.getData();
        // A fresh Data drops the old TID and texts; the body must be a list or null, because it is
        // cast to SecsComposite.
        this.data = new Data();
        this.data.parseMessage((SecsComposite) dataComponent);
    }
}
