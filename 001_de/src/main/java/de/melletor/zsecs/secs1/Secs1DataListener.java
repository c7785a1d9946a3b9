package de.melletor.zsecs.secs1;

import de.melletor.zsecs.IncomingDataListener;

/**
 * Listener for data received over a SECS-I connection.
 */
public interface Secs1DataListener extends IncomingDataListener {
	
	/**
	 * Stop t3 timer.
	 * 
	 * @param transactionId
	 *            the transaction id
	 */
	public void stopT3Timer(long transactionId);
}
