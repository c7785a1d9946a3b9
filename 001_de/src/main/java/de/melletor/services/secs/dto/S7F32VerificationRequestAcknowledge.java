package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * Class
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
public class S7F32VerificationRequestAcknowledge extends S7F32VerificationRequestAcknowledgeDto
{

    /**
     * Wraps the given code as the reply body. The parent supplies stream 7 and function 32.
     */
    public S7F32VerificationRequestAcknowledge(
            final SecsBinary ackC7)
    {
        super(ackC7);
    }

    public S7F32VerificationRequestAcknowledge()
    {
        super();
    }

    /**
     * The implicit no-argument super() runs first and sets S7F32, so parseMessage has a stream and
     * function to check against.
     */
    public S7F32VerificationRequestAcknowledge(SecsMessage message) throws ServiceException
    {
        parseMessage(message);
    }

}
