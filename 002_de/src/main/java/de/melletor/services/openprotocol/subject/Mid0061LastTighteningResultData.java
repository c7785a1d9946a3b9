/*
 * Subscribes to last tightening results with MID 0060 and unsubscribes with MID 0063, both at the
 * stored revision. A new message object is created on each call, so callers never share one
 * instance.
 */
package de.melletor.services.openprotocol.subject;

import de.melletor.services.openprotocol.message.Mid0060LastTighteningResultDataSubscribe;
import de.melletor.services.openprotocol.message.Mid0063LastTighteningResultDataUnsubscribe;
import de.melletor.services.openprotocol.message.OPMessage;

public class Mid0061LastTighteningResultData extends OpenProtocolSubject {

    private int _revision;
    
    public Mid0061LastTighteningResultData(int revision) {
        _revision = revision;
    }
    
    @Override
    public OPMessage getSubscribeMessage() {
        return new Mid0060LastTighteningResultDataSubscribe(_revision);
    }

    @Override
    public OPMessage getUnsubscribeMessage() {
        return new Mid0063LastTighteningResultDataUnsubscribe(_revision);
    }

}
