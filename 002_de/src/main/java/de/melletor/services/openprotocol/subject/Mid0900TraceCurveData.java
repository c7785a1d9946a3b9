/*
 * Subscribes and unsubscribes MID 0900 trace curve data through the generic MID 0008 and MID 0009
 * application-data messages. Both messages carry an extra-data block listing the stored trace
 * types, and a new block is built on every call.
 */
package de.melletor.services.openprotocol.subject;

import de.melletor.services.openprotocol.message.Mid0008ApplicationDataMessageSubscription;
import de.melletor.services.openprotocol.message.Mid0009ApplicationDataMessageUnsubscribe;
import de.melletor.services.openprotocol.message.OPMessage;
import de.melletor.services.openprotocol.message.extradata.ExtraDataMid0900SubscribeTraceDataMessage;
import de.melletor.services.openprotocol.message.extradata.OPExtraDataMessage;

public class Mid0900TraceCurveData extends OpenProtocolSubject {

	private int _revision;
	private final int[] _traceTypes;

	public Mid0900TraceCurveData(int revision, int... traceTypes) {
		_revision = revision;
		_traceTypes = traceTypes;
	}

	/**
	 * Returns the stored array itself, not a copy. Changing it alters the trace types in every
	 * message built afterwards.
	 */
	public int[] getTraceTypes() {
		return _traceTypes;
	}

	@Override
	public OPMessage getSubscribeMessage() {
		// Uses send alternative 0 with an empty time stamp and index 0. The extra data therefore
		// ends with the trace-type count and the list.
		OPExtraDataMessage extraData = new ExtraDataMid0900SubscribeTraceDataMessage(0, "", 0, getTraceTypes());
		return new Mid0008ApplicationDataMessageSubscription(1, extraData, 900, _revision);
	}

	@Override
	public OPMessage getUnsubscribeMessage() {
		// Unsubscribing sends the same subscribe-style block as subscribing, so both messages
		// carry identical extra data.
		OPExtraDataMessage extraData = new ExtraDataMid0900SubscribeTraceDataMessage(0, "", 0, getTraceTypes());
		return new Mid0009ApplicationDataMessageUnsubscribe(1, extraData, 900, _revision);
	}

}
