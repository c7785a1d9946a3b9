package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * PROCESSING PROGRAM VERIFICATION GRANT.<br>
 * <br>
 * Parameters:
 * <ul>
 * <li>Type: (9:Secondary)<br>
 * Direction: (Equipment2Host)<br>
 * Wbit: (No Reply Expected)</li>
 * <li>SML:<br>
 * . <B [1] &lt;PPGNT &gt;&gt;</li>
 * <li>SECS Data:
 * <ul>
 * <li>PPGNT: (grant code).</li>
 * </ul>
 * </li>
 * </ul>
 */
public class S7F30ProcessProgramVerificationGrant extends S7F30ProcessProgramVerificationGrantDto {
	public S7F30ProcessProgramVerificationGrant(SecsBinary pPGnt ) {
		super(pPGnt);
	}
	public S7F30ProcessProgramVerificationGrant() {
	}
	/**
	 * Parses right away. Throws ServiceException if the message is not S7F30.
	 */
	public S7F30ProcessProgramVerificationGrant( SecsMessage message ) throws ServiceException {
		parseMessage(message);
	}
}
