/*
 * Models the one-item acknowledge sent back for S7F4 and converts it to and from a SecsMessage.
 * The single field is filled by a constructor, by a setter taking either a component or a raw byte
 * wrapped as SecsBinary, or by parseMessage. parseMessage rejects any other stream or function
 * before it takes the device id and body. buildMessage sends that field back as the body, passing
 * false where the primary DTOs in this package pass true.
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
 * <tr><td>S7F4</td><td>Process Program Acknowledge</td><td>Sxx1</td><td>Sxx2</td></tr>
 * </table>
 *
 *
 * <br/>
 * Acknowledge to transmission of process program.
 * <br/>
 * <hr/>
 * SEMI Standard E30 - GENERIC MODEL FOR COMMUNICATIONS AND CONTROL OF MANUFACTURING EQUIPMENT
 * <br/>
 * <hr/>
 *
 * <table>
 * <tr><th align="left">Used</th><th align="left">Variable</th><th align="left">Item Type</th><th align="left">Format</th></tr>
 * <tr><td>*M*</td><td>ACK</td><td>Code</td><td>B1</td></tr>
 * </table>
 *
 */
public abstract class S7F4ProcessProgramAcknowledgeDto extends SecsSecondary
{
    private SecsComponent<?> aCKC7;

    public S7F4ProcessProgramAcknowledgeDto(
            final SecsBinary aCKC7)
    {
        super((byte) 7, (byte) 4);
        this.aCKC7 = aCKC7;
    }

    public S7F4ProcessProgramAcknowledgeDto()
    {
        super((byte) 7, (byte) 4);
    }


    public void setACKC7Component(SecsComponent<?> value)
    {
        aCKC7 = value;
    }

    public SecsComponent<?> getACKC7Component()
    {
        return aCKC7;
    }

    public void setACKC7(byte value)
    {
        setACKC7Component(new SecsBinary(value));
    }

    /**
     * The stored component must be a non-empty SecsBinary. S7F4ProcessProgramAcknowledge checks
     * for null and size zero before it calls this, but not for the type.
     */
    public byte getACKC7()
    {
        return ((SecsBinary) aCKC7).getByte(0);
    }


    @Override
    public final SecsMessage buildMessage()
    {
        SecsMessage message;
        // When no device id was set or parsed, that is Integer.MIN_VALUE, the id-less SecsMessage
        // constructor is used.
        if (getSecsDeviceId() != Integer.MIN_VALUE)
        {
            message = new SecsMessage(getSecsDeviceId(), getStream(), getFunction(),  false, aCKC7);
        }
        else
        {
            message = new SecsMessage(getStream(), getFunction(),  false, aCKC7);
        }
        return message;
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException
    {
        if (streamFunction.getStream() != getStream()
                || streamFunction.getFunction() != getFunction())
        {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
                    + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }

        // The device id is copied before the body, so buildMessage on this object afterwards
        // reuses the sender's id.
        setSecsDeviceId(streamFunction.getDeviceId());

        SecsComponent<?> dataComponent = streamFunction.getData();

        // The body is kept as received, with no type or size check.
        aCKC7 = dataComponent;
    }

}
