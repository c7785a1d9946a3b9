package de.melletor.services.openprotocol.message.request;

import de.melletor.services.openprotocol.message.OPMessage;

/**
 * Request message that is answered by a reply with the MID returned by
 * {@link #getReplyMid()}.
 */
public interface RequestMessage<Reply extends OPMessage> {

    OPMessage getRequestMessage();

    /**
     * Must agree with the MID of the Reply type parameter.
     */
    int getReplyMid();
}
