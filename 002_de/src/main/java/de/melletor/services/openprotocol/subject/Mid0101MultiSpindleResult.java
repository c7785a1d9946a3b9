/*
 * Subscribes to multi-spindle results with MID 0100 and unsubscribes with MID 0103, both at the
 * stored revision. Each call returns a newly built message.
 */
package de.melletor.services.openprotocol.subject;

import de.melletor.services.openprotocol.message.Mid0100MultiSpindleResultSubscibe;
import de.melletor.services.openprotocol.message.Mid0103MultiSpindleResultUnsubscibe;
import de.melletor.services.openprotocol.message.OPMessage;

public class Mid0101MultiSpindleResult extends OpenProtocolSubject {

    private int _revision;
    
    public Mid0101MultiSpindleResult(int revision) {
        _revision = revision;
    }
    
    @Override
    public OPMessage getSubscribeMessage() {
        return new Mid0100MultiSpindleResultSubscibe(_revision);
    }

    @Override
    public OPMessage getUnsubscribeMessage() {
        return new Mid0103MultiSpindleResultUnsubscibe(_revision);
    }

}
