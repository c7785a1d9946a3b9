/*
 * Concrete S14F27 request whose reply type is bound to S14F28GetServiceParameterNameData; the
 * message constructor parses the given message and throws ServiceException unless it is S14F27.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S14F27GetServiceParameterNameRequest extends S14F27GetServiceParameterNameRequestDto<S14F28GetServiceParameterNameData> {

	public S14F27GetServiceParameterNameRequest(Data data) {
		super(data);
	}

	public S14F27GetServiceParameterNameRequest() {
		super();
	}

	public S14F27GetServiceParameterNameRequest(SecsMessage message) throws ServiceException {
		this.parseMessage(message);
	}
}
