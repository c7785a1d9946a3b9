/*
 * Handshake item whose markers are booleans; the item's value is read through getBooleanValue.
 */
package de.melletor.jopc.client.da;

import de.melletor.jopc.client.OpcValue;

public class BooleanHandshakeItem extends AbstractHandshakeItem<Boolean> {

	public BooleanHandshakeItem() {

	}

	public BooleanHandshakeItem(OpcDaClient opcDaClient, String itemName, Boolean canRead, Boolean canWrite) {
		super(opcDaClient, itemName, canRead, canWrite);
	}

	@Override
	protected boolean valuesAreEqual(OpcValue itemValue, Boolean value) throws OpcDaClientException {
		// A null marker never matches, so the check reports false instead of unboxing null.
		return value != null && itemValue.getBooleanValue() == value.booleanValue();
	}

	@Override
	protected Boolean getValue(OpcValue itemValue) {
		return itemValue.getBooleanValue();
	}

}
