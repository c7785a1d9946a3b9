package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

/**
 * LOAD PROCESSING PROGRAM GRANT.<br>
 * <br>
 * Parameters:
 * <ul>
 * <li>Type: (9:Secondary)<br>
 * Direction: (Host2Equipment) (Equipment2Host)<br>
 * Wbit: (No Reply Expected)</li>
 * <li>SML:<br>
 * . <B [1] &lt;PPGNT &gt;&gt;</li>
 * <li>SECS Data:
 * <ul>
 * <li>PPGNT: (code for the processing program load permission).</li>
 * </ul>
 * </li>
 * </ul>
 */
public class S7F2ProcessProgramLoadGrant extends S7F2ProcessProgramLoadGrantDto {
	public S7F2ProcessProgramLoadGrant(SecsBinary pPGNT ) {
		super(pPGNT);
	}
	public S7F2ProcessProgramLoadGrant() {
	}
	/**
	 * Parses right away. Throws ServiceException if the message is not S7F2.
	 */
	public S7F2ProcessProgramLoadGrant( SecsMessage message ) throws ServiceException {
		parseMessage(message);
	}
}
