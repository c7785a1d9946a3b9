package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * Abstract Dto-class
 *
 * <table>
 * <tr><td>S7F6</td><td>Process Program Data</td><td>Sxx1</td><td>Sxx2</td></tr>
 * </table>
 *
 *
 * <br/>
 * Transmission of process program from equipment to host.
 * <br/>
 * <hr/>
 * SEMI Standard E30 - GENERIC MODEL FOR COMMUNICATIONS AND CONTROL OF MANUFACTURING EQUIPMENT
 * <br/>
 * <hr/>
 *
 * <table>
 * <tr><th align="left">Used</th><th align="left">Variable</th><th align="left">Item Type</th><th align="left">Format</th></tr>
 * <tr><td>*M*</td><td>PPID</td><td>A or BN or LIST</td><td>A 20</td></tr>
 * <tr><td>*M*</td><td>PPBODY</td><td>A or B or LIST</td><td>A 32k</td></tr>
 * </table>
 *
 */
public abstract class S7F6ProcessProgramDataDto extends SecsSecondary
{

    public S7F6ProcessProgramDataDto(
            final Data data)
    {
        super((byte) 7, (byte) 6);
        // Data must not be null here, since buildMessage calls data.buildMessage() without a
        // check.
        this.data = data;
    }

    public S7F6ProcessProgramDataDto()
    {
        super((byte) 7, (byte) 6);
    }

    /**
     * Initializers run after super() and before the rest of the constructor body, so a Data passed
     * to the constructor replaces this default.
     */
    private Data data = new Data();

    /**
     * Returns the live instance, so edits made through it go into the next built message.
     */
    public Data getData()
    {
        return data;
    }

    public static class Data
    {

        /**
         *
         * <table>
         * <tr><td>Used</td><td>*M*</td></tr>
         * <tr><td>Name</td><td>PPID</td></tr>
         * <tr><td>Item Type</td><td>A or BN or LIST</td></tr>
         * <tr><td>Format</td><td>A 20</td></tr>
         * </table>
         *
         */
        private SecsComponent<?> pPID;

        /**
         *
         * <table>
         * <tr><td>Used</td><td>*M*</td></tr>
         * <tr><td>Name</td><td>PPBODY</td></tr>
         * <tr><td>Item Type</td><td>A or B or LIST</td></tr>
         * <tr><td>Format</td><td>A 32k</td></tr>
         * </table>
         *
         */
        private SecsComponent<?> pPBODY;

        /**
         * Setter for PPID.
         * @see #pPID
         * @param pPID the pPID to set
         * @return The current instance in order to easily build next Object.
         */
        public Data setPPID(final SecsComponent<?> pPID)
        {
            this.pPID = pPID;
            return this;
        }
        /**
         * get PPID.
         *
         * @see #pPID
         * @return the pPID
         */
        public SecsComponent<?> getPPID()
        {
            return this.pPID;
        }
        /**
         * Setter for PPBODY.
         * @see #pPBODY
         * @param pPBODY the pPBODY to set
         * @return The current instance in order to easily build next Object.
         */
        public Data setPPBODY(final SecsComponent<?> pPBODY)
        {
            this.pPBODY = pPBODY;
            return this;
        }
        /**
         * get PPBODY.
         *
         * @see #pPBODY
         * @return the pPBODY
         */
        public SecsComponent<?> getPPBODY()
        {
            return this.pPBODY;
        }

        /** The constructor.*/
        public Data(
                final SecsComponent<?> pPID,
                final SecsComponent<?> pPBODY)
        {
            this.pPID = pPID;
            this.pPBODY = pPBODY;
        }

        /** The constructor.*/
        public Data()
        {
        }

        /**
         * Null fields are skipped, giving a list of zero, one or two items. parseMessage reads by
         * position only: PPID at index 0, PPBODY at index 1. A body sent without a PPID therefore
         * reads back as PPID.
         */
        private SecsComponent<?> buildMessage()
        {
            SecsComposite composite = new SecsComposite();
            if (pPID != null)
            {
                composite.add(pPID);
            }
            if (pPBODY != null)
            {
                composite.add(pPBODY);
            }

            return composite;
        }

        /**
         * A null list or missing children leave the matching fields null. Items past index 1 are
         * ignored.
         */
        private final void parseMessage(SecsComposite subModel)
        {
            if (subModel != null)
            {
                if (subModel.getSize() > 0)
                {
                    this.pPID = subModel.getChild(0);
                }
                if (subModel.getSize() > 1)
                {
                    this.pPBODY = subModel.getChild(1);
                }
            }
        }
    }

    @Override
    public final SecsMessage buildMessage()
    {
        SecsMessage message;
        // Integer.MIN_VALUE selects the constructor that takes no device id.
        if (getSecsDeviceId() != Integer.MIN_VALUE)
        {
            // The false flag marks this as a reply to S7F5, which passes true.
            message = new SecsMessage(getSecsDeviceId(), getStream(), getFunction(),  false, data.buildMessage());
        }
        else
        {
            message = new SecsMessage(getStream(), getFunction(),  false, data.buildMessage());
        }
        return message;
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException
    {
        // The check runs before any state changes, so a rejected message keeps the current data.
        if (streamFunction.getStream() != getStream()
                || streamFunction.getFunction() != getFunction())
        {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
                    + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }

        setSecsDeviceId(streamFunction.getDeviceId());

        SecsComponent<?> dataComponent = streamFunction.getData();

        // A fresh Data stops fields from an earlier parse from surviving when the new list is
        // shorter.
        this.data = new Data();
        // The cast runs after the reset, so a non-list body throws ClassCastException and leaves
        // data empty. A null body yields an empty Data.
        this.data.parseMessage((SecsComposite) dataComponent);
    }

}
