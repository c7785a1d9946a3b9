/*
 * Concrete S10F9 broadcast whose reply type is S10F10BroadcastAcknowledge; it only adds
 * constructors to S10F9BroadcastDto.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;

/**
 * S10F9 Broadcast with SECS-II format code {@code A}.
 *
 * @see S10F10BroadcastAcknowledge
 */
public class S10F9Broadcast extends S10F9BroadcastDto<S10F10BroadcastAcknowledge> {

    /**
     * Wraps the display text in an ASCII item.
     */
    public S10F9Broadcast(String displayText) {
        this(new SecsAsciiItem(displayText));
    }

    public S10F9Broadcast(SecsComponent<?> tEXT) {
        super(tEXT);
    }

    public S10F9Broadcast() {
    }

    /**
     * Fills the object from a received message and throws ServiceException unless it is S10F9.
     */
    public S10F9Broadcast(SecsMessage message) throws ServiceException {
        parseMessage(message);
    }

}
