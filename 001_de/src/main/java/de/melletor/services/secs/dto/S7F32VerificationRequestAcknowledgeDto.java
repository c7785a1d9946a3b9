/*
 * Holds the single acknowledge item of an S7F32 reply and converts it to and from a SecsMessage.
 * buildMessage puts the stored component in the message body. parseMessage first checks the stream
 * and function, then copies the device id and keeps the received body. The byte accessors wrap or
 * unwrap a one-byte SecsBinary held in that same field, which is this class's only state.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * Abstract Dto-class
 *
 * <table>
 * <tr><td>S7F32</td><td>Verification Request Acknowledge</td><td>Sxx1</td><td>Sxx2</td></tr>
 * </table>
 *
 *
 * <br/>
 * Acknowledge to verification data reception.
 * <br/>
 * <hr/>
 * SEMI Standard E30 - GENERIC MODEL FOR COMMUNICATIONS AND CONTROL OF MANUFACTURING EQUIPMENT
 * <br/>
 * <hr/>
 *
 * <table>
 * <tr><th align="left">Used</th><th align="left">Variable</th><th align="left">Item Type</th><th align="left">Format</th></tr>
 * <tr><td>*M*</td><td>ACKNOWLEDGE</td><td>A(Code)</td><td>B1</td></tr>
 * </table>
 *
 */
public abstract class S7F32VerificationRequestAcknowledgeDto extends SecsSecondary
{

    /**
     * Set by the constructor, by either setter or by parseMessage; it stays null after the
     * no-argument constructor.
     */
    private SecsComponent<?> ackC7;

    public S7F32VerificationRequestAcknowledgeDto(
            final SecsBinary ackC7)
    {
        super((byte) 7, (byte) 32);
        this.ackC7 = ackC7;
    }

    public S7F32VerificationRequestAcknowledgeDto()
    {
        super((byte) 7, (byte) 32);
    }


    public void setAckC7Component(SecsComponent<?> value)
    {
        ackC7 = value;
    }

    public SecsComponent<?> getAckC7Component()
    {
        return ackC7;
    }

    public void setAckC7(byte value)
    {
        setAckC7Component(new SecsBinary(value));
    }

    /**
     * Casts and reads byte 0, so the stored component must be a non-empty SecsBinary; a body of
     * another type kept by parseMessage makes the cast fail.
     */
    public byte getAckC7()
    {
        return ((SecsBinary) ackC7).getByte(0);
    }


    @Override
    public final SecsMessage buildMessage()
    {
        SecsMessage message;
        // Integer.MIN_VALUE marks an unset device id, so the message is then built without one.
        if (getSecsDeviceId() != Integer.MIN_VALUE)
        {
            message = new SecsMessage(getSecsDeviceId(), getStream(), getFunction(),  false, ackC7);
        }
        else
        {
            message = new SecsMessage(getStream(), getFunction(),  false, ackC7);
        }
        return message;
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException
    {
        // Example: passing an S7F4 message gives "Invalid message, expect S7F32, but message has
        // S7F4".
        if (streamFunction.getStream() != getStream()
                || streamFunction.getFunction() != getFunction())
        {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
                    + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }

        setSecsDeviceId(streamFunction.getDeviceId());

        SecsComponent<?> dataComponent = streamFunction.getData();

        ackC7 = dataComponent;
    }

}
