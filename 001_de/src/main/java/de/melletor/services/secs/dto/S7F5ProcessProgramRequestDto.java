package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * Abstract Dto-class
 *
 * <table>
 * <tr><td>S7F5</td><td>Process Program Request</td><td>Sxx1</td><td>Sxx2</td></tr>
 * </table>
 *
 *
 * <br/>
 * Request transmission of process program from equipment to host.
 * <br/>
 * <hr/>
 * SEMI Standard E30 - GENERIC MODEL FOR COMMUNICATIONS AND CONTROL OF MANUFACTURING EQUIPMENT
 * <br/>
 * <hr/>
 *
 * <table>
 * <tr><th align="left">Used</th><th align="left">Variable</th><th align="left">Item Type</th><th align="left">Format</th></tr>
 * <tr><td>*M*</td><td>PPID</td><td>A or BN or LIST</td><td>A 20</td></tr>
 * </table>
 *
 */
public abstract class S7F5ProcessProgramRequestDto<T extends S7F6ProcessProgramDataDto> extends SecsPrimary<T>
{

    /**
     * The PPID is the entire message body, not wrapped in a list.
     */
    private SecsComponent<?> pPID;

    public S7F5ProcessProgramRequestDto(
            final SecsComponent<?> pPID)
    {
        super((byte) 7, (byte) 5);
        this.pPID = pPID;
    }

    public S7F5ProcessProgramRequestDto()
    {
        super((byte) 7, (byte) 5);
    }

    public void setPPID(SecsComponent<?> value)
    {
        pPID = value;
    }

    public SecsComponent<?> getPPID()
    {
        return pPID;
    }


    @Override
    public final SecsMessage buildMessage()
    {
        SecsMessage message;
        // Integer.MIN_VALUE selects the constructor that takes no device id.
        if (getSecsDeviceId() != Integer.MIN_VALUE)
        {
            // True for this primary; the S7F6 reply passes false.
            message = new SecsMessage(getSecsDeviceId(), getStream(), getFunction(),  true, pPID);
        }
        else
        {
            message = new SecsMessage(getStream(), getFunction(),  true, pPID);
        }
        return message;
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException
    {
        // Checked before any field changes, so a wrong message keeps the previous PPID.
        if (streamFunction.getStream() != getStream()
                || streamFunction.getFunction() != getFunction())
        {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
                    + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }

        setSecsDeviceId(streamFunction.getDeviceId());

        SecsComponent<?> dataComponent = streamFunction.getData();

        // The whole body is taken as PPID with no type check. A null body sets PPID to null.
        pPID = dataComponent;
    }

}
