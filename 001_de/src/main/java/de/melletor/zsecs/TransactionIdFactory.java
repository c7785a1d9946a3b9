package de.melletor.zsecs;

/**
 Static class for generating unique transaction Ids for SECSII messages
 */
public class TransactionIdFactory {

	private static long TRANS_ID = 0;

	/**
	 Generates unique transaction Ids for SECSII messages
	 @return returns an unique transaction id
	 */
	public static synchronized long generateTxId() {
		if (TRANS_ID++ == Integer.MAX_VALUE) {
			TRANS_ID = 0;
		}
		return TRANS_ID;
	}

	public static void resetTxId() {
		TRANS_ID = 0;
	}

}
