/*
 * Subscribes and unsubscribes MID 1201 overall operation results through the generic MID 0008 and
 * MID 0009 messages. Each message carries a fresh extra-data block built with send alternative 0
 * and the stored object-data flag, so both directions send the same block.
 */
package de.melletor.services.openprotocol.subject;

import de.melletor.services.openprotocol.message.Mid0008ApplicationDataMessageSubscription;
import de.melletor.services.openprotocol.message.Mid0009ApplicationDataMessageUnsubscribe;
import de.melletor.services.openprotocol.message.OPMessage;
import de.melletor.services.openprotocol.message.extradata.ExtraDataMid1201OperationResultOverallData;
import de.melletor.services.openprotocol.message.extradata.OPExtraDataMessage;

public class Mid1201OperationResultOverallData extends OpenProtocolSubject {

	private final boolean _sendObjectData;
	private int _revision;

	public Mid1201OperationResultOverallData(int revision, boolean sendObjectData) {
		_revision = revision;
		_sendObjectData = sendObjectData;
	}

	@Override
	public OPMessage getSubscribeMessage() {
		// Alternative 0 with an empty time stamp and index 0. The only caller-specific value in
		// the block is the object-data flag.
		OPExtraDataMessage extraData = new ExtraDataMid1201OperationResultOverallData(0, "", 0, isSendObjectData());
		return new Mid0008ApplicationDataMessageSubscription(1, extraData, 1201, _revision);
	}

	@Override
	public OPMessage getUnsubscribeMessage() {
		// The unsubscribe block is built exactly as the subscribe block, so both carry the same
		// alternative and flag.
		OPExtraDataMessage extraData = new ExtraDataMid1201OperationResultOverallData(0, "", 0, isSendObjectData());
		return new Mid0009ApplicationDataMessageUnsubscribe(1, extraData, 1201, _revision);
	}

	public boolean isSendObjectData() {
		return _sendObjectData;
	}

}
