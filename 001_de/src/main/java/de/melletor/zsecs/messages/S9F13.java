/*
 * Models the stream 9, function 13 message, whose body is a two-element list of an ASCII item and
 * a component of any type. It is built either from those parts for sending or from a received
 * SecsMessage. A received message's header is checked against 9 and 13 by checkHeader, and its
 * data is parsed by the private list constructor of the nested ConversationTimeout.
 */
package de.melletor.zsecs.messages;

import de.melletor.zsecs.IllegalDataException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.StreamFunction;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

/**
 * Data not transmitted within the T3 (transaction) timeout period.
 * 
 * 
 * <pre>
 * S9, F13: Conversation Timeout (CTN) List 2 &#8658;
 * 
 *          1 MESSAGE Y ASCII 20
 *          2 EXPECTEDMSGID Y Variable
 * </pre>
 */
public class S9F13 extends StreamFunction {

	private static final byte STREAM = 9;

	private static final byte FUNCTION = 13;

	public static boolean isSameStreamFunction(SecsMessage msg) {
		return STREAM == msg.getStream() && FUNCTION == msg.getFunction();
	}

	public S9F13(ConversationTimeout data) {
		super(STREAM, FUNCTION, false, data);
	}

	public S9F13(SecsMessage msg) throws IllegalDataException {
		super(checkHeader(msg, STREAM, FUNCTION), parseMessage(msg));
	}

	protected static ConversationTimeout parseMessage(SecsMessage msg)
			throws IllegalDataException {
		return new ConversationTimeout(msg.getData());
	}

	public ConversationTimeout getConversationTimeout() {
		return (ConversationTimeout) super.getData();
	}

	public static class ConversationTimeout extends SecsComposite {

		public ConversationTimeout(SecsAsciiItem messageExpected,
				SecsComponent expectedDataId) {
			add(messageExpected);
			add(expectedDataId);
		}

		public ConversationTimeout(String messageExpected,
				SecsComponent expectedDataId) {
			add(new SecsAsciiItem(messageExpected));
			add(expectedDataId);
		}

		private ConversationTimeout(SecsComponent dataItem)
				throws IllegalDataException {
			// Parsing needs a list whose first child passes checkAscii. The second child is added
			// unchecked, because its format can vary.
			SecsComposite list = (SecsComposite) checkList(dataItem);
			add(checkAscii(list.getChild(0)));
			add(list.getChild(1));
		}

		public SecsAsciiItem getMessageExpected() {
			// This cast holds because every constructor puts an ASCII item at index 0.
			return (SecsAsciiItem) getChild(0);
		}

		public SecsComponent getExpectedDataId() {
			return getChild(1);
		}
	}
}
