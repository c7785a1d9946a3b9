/*
 * Concrete S1F21 request that adds the VID items one by one to the list in its Data, either from a
 * collection or through addVID; the SecsMessage constructor parses instead.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;

import java.util.Collection;

public class S1F21DataVariableNamelistRequest extends S1F21DataVariableNamelistRequestDto<S1F22DataVariableNamelist> {

    public S1F21DataVariableNamelistRequest() {
    }

    /**
     * Keeps the collection's iteration order in the request list.
     */
    public S1F21DataVariableNamelistRequest(Collection<SecsComponent<?>> vidList) {
        for (SecsComponent<?> vid : vidList) {
            addVID(vid);
        }
    }

    public S1F21DataVariableNamelistRequest(SecsMessage msg) throws ServiceException {
        parseMessage(msg);
    }

    public void addVID(SecsComponent<?> vid) {
        getData().addVID(vid);
    }
}
