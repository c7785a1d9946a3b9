/*
 * Tests two messages for equality by comparing their SML text, returning 0 when the texts match
 * and -1 otherwise, never a positive value; the last mismatch is kept as text for toString.
 */
package de.melletor.zsecs;

import java.util.Comparator;

public class SecsMessageComparator  implements Comparator<SecsMessage> {

	private final boolean _compareTransactionId;
	private String _message;
	
	public SecsMessageComparator() {
		this(false);
	}
	
	public SecsMessageComparator(boolean ignoreTransactionId) {
		_compareTransactionId = !ignoreTransactionId;
	}
	
	@Override
	public int compare(SecsMessage msg1, SecsMessage msg2) {
		if(msg1 == msg2 )
			return 0;
		if( msg1.getSML(_compareTransactionId).compareTo(msg2.getSML(_compareTransactionId)) == 0)
			return 0;
		_message = "Messages are different:\n" +
				msg1.getSML(_compareTransactionId) + "\n" +
				msg2.getSML(_compareTransactionId);
		return -1;
	}

	@Override
	public String toString() {
		return _message;
	}
	
}
