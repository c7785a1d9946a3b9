package de.melletor.jopc.client.da;

import de.melletor.jopc.client.OpcValue;

import java.util.List;
import java.util.Map;

/**
 * Item values are addressed by item name.
 */
public interface OpcDaClient {

	/**
	 * The returned map is keyed by item name, one entry per distinct name.
	 */
	public Map<String, OpcValue> read(List<String> items) throws OpcDaClientException;

	public OpcValue read(String item) throws OpcDaClientException;

	/**
	 * @param values
	 *            Map with key=itemName and value=itemValue
	 * @throws OpcDaClientException
	 *             for invalid params
	 */
	public void write(Map<String, Object> values) throws OpcDaClientException;

	public void write(String item, Object value) throws OpcDaClientException;

}
