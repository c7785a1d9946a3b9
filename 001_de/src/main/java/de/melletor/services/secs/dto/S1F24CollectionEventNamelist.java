/*
 * Concrete S1F24 event name list message that wraps a given EventList, starts with defaults, or
 * fills itself by parsing a received SecsMessage.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;

public class S1F24CollectionEventNamelist extends S1F24CollectionEventNamelistDto {
 
	public S1F24CollectionEventNamelist(EventList eventList) {
		super(eventList);
	}

	public S1F24CollectionEventNamelist() {
		super();
	}

	public S1F24CollectionEventNamelist(SecsMessage msg) throws ServiceException {
		parseMessage(msg);
	}
}
