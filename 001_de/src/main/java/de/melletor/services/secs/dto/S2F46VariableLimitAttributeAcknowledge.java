/*
 * A concrete S2F46 acknowledge that is built from Data, left empty, or filled by parsing a
 * SecsMessage, which throws ServiceException unless that message is S2F46.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S2F46VariableLimitAttributeAcknowledge extends S2F46VariableLimitAttributeAcknowledgeDto {
	public S2F46VariableLimitAttributeAcknowledge(Data ds) {
		super(ds);
	}

	public S2F46VariableLimitAttributeAcknowledge() {
		super();
	}

	public S2F46VariableLimitAttributeAcknowledge(SecsMessage sF) throws ServiceException {
		parseMessage(sF);
	}

}
