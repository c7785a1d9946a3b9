package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * Class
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
public class S7F5ProcessProgramRequest extends S7F5ProcessProgramRequestDto<S7F6ProcessProgramData>
{

    /**
     * Sends the given item as the whole S7F5 body. Replies are typed as S7F6ProcessProgramData.
     */
    public S7F5ProcessProgramRequest(
            final SecsComponent pPID)
    {
        super(pPID);
    }

    public S7F5ProcessProgramRequest()
    {
        super();
    }

    /**
     * The implicit super() sets S7F5 first, so parseMessage can check the incoming stream and
     * function.
     */
    public S7F5ProcessProgramRequest(SecsMessage message) throws ServiceException
    {
        parseMessage(message);
    }

}
