/*
 * Concrete S12F2 acknowledgement. The SecsMessage constructor decodes at once through the final
 * parseMessage and throws ServiceException for any message other than S12F2.
 */
package de.melletor.services.secs.e142.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;

public class S12F2MapSetupDataAcknowledge extends S12F2MapSetupDataAcknowledgeDto {

	public S12F2MapSetupDataAcknowledge(SecsBinary sDACK) {
		super(sDACK);
	}

	public S12F2MapSetupDataAcknowledge() {
	}

	public S12F2MapSetupDataAcknowledge(SecsMessage message)
	throws ServiceException {
		this.parseMessage(message);
	}

}
