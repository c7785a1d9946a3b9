/*
 * Maps stream 6 function 17, a request built without a transaction id that carries a single
 * collection event id item.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsDataItem;

/**
 * Request carrying a collection event ID (CEID)
 */
public class S6F17 extends StreamFunction {
	private final static byte STREAM = 6;
	private final static byte FUNCTION = 17;

	public static boolean isSameStreamFunction(SecsMessage m) {
		return (STREAM == m.getStream() && FUNCTION == m.getFunction());
	}

	public S6F17(SecsComponent data) {
		super(STREAM, FUNCTION, true, data);
	}

	public S6F17(long eventId) {
		// The event id number is wrapped by createDataItem under the CEID item name.
		super(STREAM, FUNCTION, true, SecsDataItem.createDataItem(
				   SecsDataItem.ItemName.CEID, eventId));
	}

	public S6F17(SecsMessage m) throws IllegalDataException {
		super(checkHeader(m, STREAM, FUNCTION), parseMessage(m));
	}

	protected static SecsComponent parseMessage(SecsMessage m)
			throws IllegalDataException {
		// Returns the body as received; no check is made on its item type.
		return m.getData();
	}

	public SecsComponent getEventId() {
		return super.getData();
	}
}
