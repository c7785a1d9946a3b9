/*
 * Converts between a SecsMessage and four positional body items kept in the nested Data class.
 * buildMessage packs the non-null fields, in the order mID, iDTYP, mAPFT, mLCL, into one composite
 * and passes true as the flag argument. parseMessage checks stream and function against this
 * instance, copies the device id and unpacks the children by index into a fresh Data. Both
 * overrides are final, so subclasses add only constructors and a reply type.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

public abstract class S12F5MapTransmitInquireDto<T extends S12F6MapTransmitGrantDto> extends SecsPrimary<T> {

    /**
     * Field initializers run before this body, so the default Data is replaced by the caller's
     * object, which is kept by reference.
     */
    public S12F5MapTransmitInquireDto(Data data) {
        super((byte) 0x0c, (byte) 0x05);
        this.data = data;
    }

    public S12F5MapTransmitInquireDto() {
        super((byte) 0x0c, (byte) 0x05);
    }

    private Data data = new Data();

    /**
     * Returns the live object, so setters on it change the next buildMessage; parseMessage swaps
     * in a new one, which detaches earlier references.
     */
    public Data getData() {
        return this.data;
    }

    public static class Data {

        private SecsComponent<?> mID;

        public Data setMID(SecsComponent<?> value) {
            this.mID = value;
            return this;
        }

        public SecsComponent<?> getMID() {
            return this.mID;
        }

        private SecsComponent<?> iDTYP;

        public Data setIDTYPComponent(SecsComponent<?> value) {
            this.iDTYP = value;
            return this;
        }

        public SecsComponent<?> getIDTYPComponent() {
            return this.iDTYP;
        }

        public Data setIDTYP(byte value) {
            setIDTYPComponent(new SecsBinary(value));
            return this;
        }

        /**
         * Throws ClassCastException if the stored item is not a SecsBinary, which can follow from
         * parsing, and NullPointerException while unset.
         */
        public byte getIDTYP() {
            return ((SecsBinary) this.iDTYP).getByte(0);
        }

        private SecsComponent<?> mAPFT;

        public Data setMAPFTComponent(SecsComponent<?> value) {
            this.mAPFT = value;
            return this;
        }

        public SecsComponent<?> getMAPFTComponent() {
            return this.mAPFT;
        }

        public Data setMAPFT(byte value) {
            setMAPFTComponent(new SecsBinary(value));
            return this;
        }

        public byte getMAPFT() {
            return ((SecsBinary) this.mAPFT).getByte(0);
        }

        private SecsComponent<?> mLCL;

        public Data setMLCL(SecsNumberItem<?> value) {
            this.mLCL = value;
            return this;
        }

        /**
         * Parsing stores any component here, so this cast throws ClassCastException when the
         * fourth item is not a SecsNumberItem.
         */
        public SecsNumberItem<?> getMLCL() {
            return (SecsNumberItem<?>) this.mLCL;
        }

        public Data(SecsComponent<?> mID, SecsBinary iDTYP, SecsBinary mAPFT, SecsNumberItem<?> mLCL) {

            this.mID = mID;

            this.iDTYP = iDTYP;

            this.mAPFT = mAPFT;

            this.mLCL = mLCL;

        }

        public Data() {
        }

        /**
         * Skipping null fields keeps the composite dense: with iDTYP unset, mAPFT lands at index
         * 1, and parseMessage would read it back as iDTYP.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();
            if (this.mID != null)
                composite.add(this.mID);
            if (this.iDTYP != null)
                composite.add(this.iDTYP);
            if (this.mAPFT != null)
                composite.add(this.mAPFT);
            if (this.mLCL != null)
                composite.add(this.mLCL);
            return composite;
        }

        /**
         * Sets a field only if the list reaches its index: a two-item list sets mID and iDTYP and
         * leaves the rest null, and items past the fourth are ignored.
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
                this.mAPFT = subModel.getChild(2);
            }
            if (subModel.getSize() > 3) {
                this.mLCL = subModel.getChild(3);
            }
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE selects the constructor that takes no device id.
        if (this.getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true, this.data.buildMessage());
        } else {
            return new SecsMessage(this.getStream(), this.getFunction(), true, this.data.buildMessage());
        }
    }

    /**
     * The body must be a SecsComposite or null; anything else throws ClassCastException at the
     * cast, while null yields a Data with every field null.
     */
    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction()) {
            String inValid = "Invalid message, expect " + "S" + this.getStream() + "F" + this.getFunction() + ", but message has " + "S" + streamFunction.getStream() + "F" + streamFunction.getFunction();
            throw new ServiceException(inValid);
        }
        this.setSecsDeviceId(streamFunction.getDeviceId());
        SecsComponent<?> dataComponent = streamFunction.getData();
        this.data = new Data();
        this.data.parseMessage((SecsComposite) dataComponent);
    }
}
