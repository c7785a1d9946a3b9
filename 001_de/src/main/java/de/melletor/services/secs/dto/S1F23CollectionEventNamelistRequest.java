/*
 * Concrete S1F23 request that appends CEID items to the list in its Data, either from a collection
 * in its iteration order or one at a time; the SecsMessage constructor parses instead.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

import java.util.Collection;

public class S1F23CollectionEventNamelistRequest extends S1F23CollectionEventNamelistRequestDto<S1F24CollectionEventNamelist> {
 
	public S1F23CollectionEventNamelistRequest() {
	}

	public S1F23CollectionEventNamelistRequest(Collection<SecsComponent<?>> ceidList) {
		for(SecsComponent<?> ceid : ceidList) {
			addCEID(ceid);
		}
	}

	public S1F23CollectionEventNamelistRequest(SecsMessage msg) throws ServiceException {
		parseMessage(msg);
	}

	public void addCEID(SecsComponent<?> ceid) {
		getData().addCEID(ceid);
	}

}
