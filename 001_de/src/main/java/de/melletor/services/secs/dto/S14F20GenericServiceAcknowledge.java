package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

/**
 * 14,20 Generic Service Acknowledge<br>
 * <ul> 
 * <li> DATA</li>
 * <ul> 
 *     <li> SVCACK : binary  <em>Service acknowledge code</em></li>
 *         <ul> 
 *         <li> binary 0 <em>Request accepted</em></li>
 *         <li> binary 1 <em>Request received invalid or inconsistent parameters</em></li>
 *         <li> binary 2:63 <em>Reserved</em></li>
 *         <li> binary 64:127 <em>Available</em></li>
 *         <li> binary 128:255 <em>Defined by Customer (OEM defines)</em></li>
 *     </ul>
 *     <li> LINKID : u4 <em>Request link id</em></li>
 *     <li> parameterList</li> 
 *     <ul> 
 *         <li> parameter </li> 
 *         <ul>
 *             <li> SPNAME : string <em>Parameter name</em></li>
 *             <li> SPVAL : list, binary, boolean, ascii, byte, u1, u2, u4, u8, i1, i2, i4, i8 or floating point  <em>Parameter value</em></li>
 *         </ul>
 *     </ul>
 *     <li> acknowledgeState</li> 
 *     <ul> 
 *         <li> SVCACK : binary  <em>Service Acknowledge Code</em></li> 
 *         <ul> 
 *             <li> binary 0 <em>Procedure was successfully initiated and continuing</em></li>
 *             <li> binary 1 <em>Procedure refused</em></li>
 *             <li> binary 2 <em>Wrong sender ID</em></li>
 *             <li> binary 3 <em>LINKID does not exist</em></li>
 *             <li> binary 4 <em>Host not ready</em></li>
 *             <li> binary 5:127 <em>Reserved</em></li>
 *             <li> binary 128:255 <em>Defined by customer</em></li>
 *         </ul>
 *         <li> errorList</li> 
 *         <ul> 
 *             <li> error</li> 
 *             <ul> 
 *                 <li> ERRCODE : u1, u2, i1, i2  <em>Error code identifier</em></li>
 *                 <li> ERRTEXT : string <em>Error text</em></li>
 *             </ul>
 *         </ul>
 *     </ul>
 * </ul>
 * </ul>
 * */

public class S14F20GenericServiceAcknowledge extends S14F20GenericServiceAcknowledgeDto {
    
    /**
     * Wraps the given body without copying it.
     */
    public S14F20GenericServiceAcknowledge(DATA dATA){
        super(dATA);
    }
    
    public S14F20GenericServiceAcknowledge() {
    }
    
    /**
     * Throws ServiceException unless the message is S14F20.
     */
    public S14F20GenericServiceAcknowledge(SecsMessage message) throws ServiceException{
        this.parseMessage(message);
    }
    /**
     * Returns the top-level SVCACK as a signed byte, so codes 128 to 255 come back negative; mask
     * the result with 0xFF to get 0 to 255. Fails if no SVCACK is set.
     */
    public byte getServiceAcknowledgeCode(){
        return this.getDATA().getSVCACK();
    }
    /**
     * Unboxes the LINKID and fails when no LINKID is set.
     */
    public long getLinkId(){
        return this.getDATA().getLINKID();
    }
    public DATA.ParameterList getParameterList(){
        return this.getDATA().getParameterList();
    }
    /**
     * Reads the error list nested in the acknowledge state. A received body of fewer than four
     * items yields the default empty list.
     */
    public DATA.AcknowledgeState.ErrorList getErrorList(){
        return this.getDATA().getAcknowledgeState().getErrorList();
    }
}
