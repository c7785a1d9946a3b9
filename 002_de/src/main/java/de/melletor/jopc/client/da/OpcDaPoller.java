package de.melletor.jopc.client.da;

import de.melletor.jopc.client.OpcValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Polls the data items on its own thread. With a handshake item set, it only reads while the item
 * allows reading, and hands write access back after each read.
 */
public class OpcDaPoller implements Runnable {

	private static final Log log = LogFactory.getLog(OpcDaPoller.class);

	private static final long DEFAULT_POLLING_FREQUENCY_MILLIS = 1000L;
	private static final long DEFAULT_HANDSHAKE_ITEM_WRITE_DELAY_MILLIS = 0L;

	private volatile boolean active;

	private long pollingFrequencyMillis = DEFAULT_POLLING_FREQUENCY_MILLIS;
	private long handshakeItemWriteDelayMillis = DEFAULT_HANDSHAKE_ITEM_WRITE_DELAY_MILLIS;

	private List<OpcDaListener> listeners;
	private volatile Thread pollingThread;

	private OpcDaClient opcDaClient;

	private List<String> dataItems = new ArrayList<String>();
	private HandshakeItem handshakeItem;

	public OpcDaPoller() {

		this.listeners = new CopyOnWriteArrayList<OpcDaListener>();

	}

	public OpcDaClient getOpcDaClient() {
		return opcDaClient;
	}

	public void setOpcDaClient(OpcDaClient opcDaClient) {
		this.opcDaClient = opcDaClient;
	}

	public List<String> getDataItems() {
		return dataItems;
	}

	public void setDataItems(List<String> dataItems) {
		this.dataItems = dataItems;
	}

	public long getPollingFrequencyMillis() {
		return this.pollingFrequencyMillis;
	}

	/**
	 * This is the sleep between cycles in milliseconds, not a rate. Example: 1000 gives about one
	 * cycle per second plus the read time.
	 */
	public void setPollingFrequencyMillis(long millis) {
		this.pollingFrequencyMillis = millis;
	}

	public long getHandshakeItemWriteDelayMillis() {
		return handshakeItemWriteDelayMillis;
	}

	public void setHandshakeItemWriteDelayMillis(long handshakeItemWriteDelayMillis) {
		this.handshakeItemWriteDelayMillis = handshakeItemWriteDelayMillis;
	}

	public HandshakeItem getHandshakeItem() {
		return handshakeItem;
	}

	public void setHandshakeItem(HandshakeItem handshakeItem) {
		this.handshakeItem = handshakeItem;
	}

	public List<OpcDaListener> getListeners() {
		return listeners;
	}

	public void setListeners(List<OpcDaListener> listeners) {
		this.listeners = listeners;
	}

	public void addListener(OpcDaListener listener) {
		assert listener != null;
		this.listeners.add(listener);
	}

	public void removeListener(OpcDaListener listener) {
		assert listener != null;
		this.listeners.remove(listener);
	}

	public synchronized void stop() {

		if (this.active) {

			this.active = false;
			try {
				// Waits for the current cycle to end, which can include a full polling sleep.
				this.pollingThread.join();
				this.pollingThread = null;
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}

		}

	}

	/**
	 * Each start creates a new thread. A second start while active does nothing.
	 */
	public synchronized void start() {

		if (!this.active) {

			this.active = true;

			this.pollingThread = new Thread(this, "OpcDaPoller");
			this.pollingThread.start();

		}

	}

	/**
	 * The cycle is read, notify listeners, wait for the write delay, then allowWrite(true). Read
	 * errors are logged and the loop goes on. Any other exception ends polling.
	 */
	public void run() {

		try {

			while (this.active && Thread.currentThread() == this.pollingThread) {

				try {

					// Only poll the data if we are allowed to. This is
					// configured via a handshake item. If no handshake item is
					// configured then we may always poll the data.
					if (handshakeItem == null || handshakeItem.canRead()) {

						Map<String, OpcValue> values = this.opcDaClient.read(this.dataItems);

						// Listeners run in list order on this thread. The handshake item is only
						// released after all of them return.
						for (OpcDaListener listener : this.listeners) {
							listener.handleNewValues(values);
						}

						// If this is in handshake mode take care of the
						// handshake item.
						if (handshakeItem != null) {

							// First wait for whatever time is configured.
							sleep(handshakeItemWriteDelayMillis);

							// Now allow the other party to write.
							handshakeItem.allowWrite(true);

						}

					}

				} catch (OpcDaClientException e) {
					log.error(e.getMessage());
					log.debug("", e);
				}

				// Also runs when the handshake item denied reading, so a denied check is retried
				// one period later.
				sleep(pollingFrequencyMillis);

			}

		} catch (Exception e) {

			// Unexpected failure: log it and stop the polling. stop() is
			// called from a separate thread because it joins the polling
			// thread.
			log.fatal("Unexpected Exception in OpcDaPoller loop. Polling is stopped.", e);

			new Thread(new Runnable() {
				public void run() {
					stop();
				}
			}).start();

			throw new RuntimeException(e);

		}

	}

	/**
	 * An interrupt only cuts this sleep short. Polling stops only when active is cleared.
	 */
	private void sleep(long millis) {

		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// do nothing at this point
		}

	}

}
