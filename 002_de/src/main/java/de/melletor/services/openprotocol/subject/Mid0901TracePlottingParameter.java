/*
 * Subscribes and unsubscribes MID 0901 trace plotting parameters through the generic MID 0008 and
 * MID 0009 messages at the stored revision. Both messages are sent without an extra-data block.
 */
package de.melletor.services.openprotocol.subject;

import de.melletor.services.openprotocol.message.Mid0008ApplicationDataMessageSubscription;
import de.melletor.services.openprotocol.message.Mid0009ApplicationDataMessageUnsubscribe;
import de.melletor.services.openprotocol.message.OPMessage;

public class Mid0901TracePlottingParameter extends OpenProtocolSubject {

	private int _revision;

	public Mid0901TracePlottingParameter(int revision) {
		_revision = revision;
	}

	@Override
	public OPMessage getSubscribeMessage() {
		// No extra data is passed, so the subscription names only the MID and revision.
		return new Mid0008ApplicationDataMessageSubscription(1, null, 901, _revision);
	}

	@Override
	public OPMessage getUnsubscribeMessage() {
		return new Mid0009ApplicationDataMessageUnsubscribe(1, null, 901, _revision);
	}

}
