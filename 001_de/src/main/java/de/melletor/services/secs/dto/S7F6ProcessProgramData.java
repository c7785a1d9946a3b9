package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * Class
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
public class S7F6ProcessProgramData extends S7F6ProcessProgramDataDto
{

    /**
     * Sends the given Data as the S7F6 body.
     */
    public S7F6ProcessProgramData(
            final Data data)
    {
        super(data);
    }

    public S7F6ProcessProgramData()
    {
        super();
    }

    /**
     * The implicit super() sets S7F6 first, so parseMessage can compare the incoming stream and
     * function.
     */
    public S7F6ProcessProgramData(SecsMessage message) throws ServiceException
    {
        parseMessage(message);
    }

}
