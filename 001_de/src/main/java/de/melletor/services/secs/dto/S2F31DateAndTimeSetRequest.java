/*
 * Concrete S2F31 request whose constructors wrap a time string in an ASCII item for the base
 * class, call the no-argument base constructor, or parse a SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;

public class S2F31DateAndTimeSetRequest extends S2F31DateAndTimeSetRequestDto<S2F32DateAndTimeSetAcknowledge> {
	public S2F31DateAndTimeSetRequest(String time) {
		super(new SecsAsciiItem(time));
	}

	public S2F31DateAndTimeSetRequest() {
	}

	public S2F31DateAndTimeSetRequest(SecsMessage message) throws ServiceException {
		this.parseMessage(message);
	}

}
