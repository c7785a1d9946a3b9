package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * Class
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
public class S7F4ProcessProgramAcknowledge extends S7F4ProcessProgramAcknowledgeDto
{

    /**
     * Wraps the given code as the S7F4 reply body.
     */
    public S7F4ProcessProgramAcknowledge(
            final SecsBinary aCKC7)
    {
        super(aCKC7);
    }

    public S7F4ProcessProgramAcknowledge()
    {
        super();
    }

    /**
     * The implicit super() sets S7F4 before parseMessage checks the incoming stream and function.
     */
    public S7F4ProcessProgramAcknowledge(SecsMessage message) throws ServiceException
    {
        parseMessage(message);
    }

    /**
     * @return <code>true</code> if the process program was accepted.
     */
    public boolean isAccepted()
    {
        SecsComponent<?> ackComponent = getACKC7Component();
        // A missing or empty item counts as not accepted, and only code 0 counts as accepted.
        if (ackComponent != null && ackComponent.getSize() != 0)
        {
            return getACKC7() == 0;
        }
        return false;
    }

    /**
     * @return Readable result describing result of process program request.
     */
    public String getHCAckMessage()
    {
        final SecsComponent<?> ackComponent = getACKC7Component();
        if (ackComponent != null && ackComponent.getSize() != 0)
        {
            // getACKC7 returns a signed byte, so codes above 127 arrive negative. For example,
            // 0x80 reads as -128 and lands in "Other error", as does every code from 7 to 127.
            switch(getACKC7())
            {
                case 0:  return "Accepted";
                case 1:  return "Permission not granted";
                case 2:  return "Length error";
                case 3:  return "Matrix ofervlow";
                case 4:  return "PPID not found";
                case 5:  return "Mode unsupported";
                case 6:  return "Command will be performed with completion signaled later";
                default: return "Other error";
            }
        }
        // Also returned when the item exists but holds no elements.
        return "Missing Data";
    }

}
