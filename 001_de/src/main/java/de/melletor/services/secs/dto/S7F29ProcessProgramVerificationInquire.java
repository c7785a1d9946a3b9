package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsNumberItem;

/**
 * PROCESSING PROGRAM VERIFICATION INQUIRE.<br>
 * <br>
 * Parameters:
 * <ul>
 * <li>Type: (8:Primary)<br>
 * Direction: (Equipment2Host)<br>
 * Wbit: (Reply Expected)</li>
 * <li>SML:<br>
 * . <U 2 &lt;LENGTH &gt;&gt;</li>
 * <li>SECS Data:
 * <ul>
 * <li>LENGTH</li>
 * </ul>
 * </li>
 * </ul>
 */
public class S7F29ProcessProgramVerificationInquire
		extends S7F29ProcessProgramVerificationInquireDto<
			S7F30ProcessProgramVerificationGrant> {
	public S7F29ProcessProgramVerificationInquire(SecsNumberItem<?> length ) {
		super(length);
	}
	public S7F29ProcessProgramVerificationInquire() {
	}
	/**
	 * Parses right away. Throws ServiceException if the message is not S7F29.
	 */
	public S7F29ProcessProgramVerificationInquire( SecsMessage message ) throws ServiceException {
		parseMessage(message);
	}
}
