/*
 * Handshake item whose markers are integers, compared as primitive int values read through
 * getIntValue.
 */
package de.melletor.jopc.client.da;

import de.melletor.jopc.client.OpcValue;

public class IntHandshakeItem extends AbstractHandshakeItem<Integer> {

	public IntHandshakeItem() {

	}

	/**
	 * The int arguments are autoboxed to Integer for the generic superclass.
	 */
	public IntHandshakeItem(OpcDaClient opcDaClient, String itemName, int canRead, int canWrite) {
		super(opcDaClient, itemName, canRead, canWrite);
	}

	@Override
	protected boolean valuesAreEqual(OpcValue itemValue, Integer value) throws OpcDaClientException {
		return itemValue.getIntValue() == value.intValue();
	}

	@Override
	protected Integer getValue(OpcValue itemValue) {
		return itemValue.getIntValue();
	}

}
