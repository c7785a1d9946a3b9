/*
 * Handshake item whose markers are strings, matched against the item's getStringValue.
 */
package de.melletor.jopc.client.da;

import de.melletor.jopc.client.OpcValue;

public class StringHandshakeItem extends AbstractHandshakeItem<String> {

	public StringHandshakeItem() {

	}

	public StringHandshakeItem(OpcDaClient opcDaClient, String itemName, String canRead, String canWrite) {
		super(opcDaClient, itemName, canRead, canWrite);
	}

	@Override
	protected boolean valuesAreEqual(OpcValue itemValue, String value) throws OpcDaClientException {
		// The marker's equals is used, so a null item string never matches a non-null marker.
		return value.equals(itemValue.getStringValue());
	}

	@Override
	protected String getValue(OpcValue itemValue) {
		return itemValue.getStringValue();
	}

}
