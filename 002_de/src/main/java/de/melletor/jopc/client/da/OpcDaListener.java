/*
 * Callback that receives a map of item names to freshly read values.
 */
package de.melletor.jopc.client.da;

import de.melletor.jopc.client.OpcValue;

import java.util.Map;

public interface OpcDaListener {

	public void handleNewValues(Map<String, OpcValue> values);

}
