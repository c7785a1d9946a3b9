/*
 * Handshake flag kept in one OPC DA item, read and written through the configured client. canRead
 * and canWrite read the item and compare it with one of two marker values. allowRead and
 * allowWrite each write one of those markers. Subclasses supply only the type-specific comparison
 * and value extraction. Read and write failures are logged and swallowed, so a failed check
 * reports false and a failed grant changes nothing.
 */
package de.melletor.jopc.client.da;

import de.melletor.jopc.client.OpcValue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractHandshakeItem<T> implements HandshakeItem {

	private static final Log log = LogFactory.getLog(AbstractHandshakeItem.class);

	private OpcDaClient opcDaClient;
	private String itemName;
	private T canRead;
	private T canWrite;

	public AbstractHandshakeItem() {

	}

	/**
	 * The asserts reject null only when assertions are enabled. The no-arg constructor leaves
	 * every field null until the setters are called.
	 */
	public AbstractHandshakeItem(OpcDaClient opcDaClient, String itemName, T canRead, T canWrite) {
		assert opcDaClient != null;
		assert itemName != null;

		this.opcDaClient = opcDaClient;
		this.itemName = itemName;
		this.canRead = canRead;
		this.canWrite = canWrite;

	}

	public OpcDaClient getOpcDaClient() {
		return opcDaClient;
	}

	public void setOpcDaClient(OpcDaClient opcDaClient) {
		this.opcDaClient = opcDaClient;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public T getCanRead() {
		return canRead;
	}

	public void setCanRead(T canRead) {
		this.canRead = canRead;
	}

	public T getCanWrite() {
		return canWrite;
	}

	public void setCanWrite(T canWrite) {
		this.canWrite = canWrite;
	}

	/**
	 * The item holds a single value, so denying read means writing the canWrite marker. For
	 * example, allowRead(false) writes canWrite.
	 */
	@Override
	public void allowRead(boolean doAllow) {

		if (doAllow) {
			setItemValueTo(canRead);
		} else {
			setItemValueTo(canWrite);
		}

	}

	/**
	 * Delegates with the flag inverted: allowWrite(true) becomes allowRead(false) and writes
	 * canWrite, while allowWrite(false) writes canRead.
	 */
	@Override
	public void allowWrite(boolean doAllow) {

		allowRead(!doAllow);

	}

	@Override
	public boolean canRead() {

		return itemValueEqualTo(canRead);

	}

	@Override
	public boolean canWrite() {

		return itemValueEqualTo(canWrite);

	}

	/**
	 * Returns false both when the item reads as null and when the read throws, so a read failure
	 * looks the same as "not permitted".
	 */
	private boolean itemValueEqualTo(T value) {

		try {

			OpcValue itemValue = opcDaClient.read(itemName);

			log.debug("Read value for handshake item '" + getItemName() + "': '"
					+ (itemValue == null ? null : getValue(itemValue)) + "'");

			if (itemValue == null) {
				return false;
			} else {
				return valuesAreEqual(itemValue, value);
			}

		} catch (OpcDaClientException e) {
			log.error("Failed to read handshake item + '" + itemName + "'. Reason: " + e.getMessage());
			log.debug(e);
			return false;
		}

	}

	/**
	 * Exceptions are logged, not rethrown, so the caller cannot tell whether the marker was
	 * actually written.
	 */
	private void setItemValueTo(T value) {

		try {
			opcDaClient.write(itemName, value);
			log.debug("Set handshake item '" + itemName + "' to value '" + value + "'");
		} catch (OpcDaClientException e) {
			log.error("Failed to write handshake item + '" + itemName + "'. Reason: " + e.getMessage());
			log.debug(e);
		}

	}

	/**
	 * Called only with a non-null item value; it decides whether that value matches the given
	 * marker.
	 */
	protected abstract boolean valuesAreEqual(OpcValue itemValue, T value) throws OpcDaClientException;

	protected abstract T getValue(OpcValue itemValue);

}
