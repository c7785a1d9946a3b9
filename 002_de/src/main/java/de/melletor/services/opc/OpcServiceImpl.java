package de.melletor.services.opc;

import de.melletor.jopc.client.OpcValue;
import de.melletor.jopc.client.da.OpcDaClient;
import de.melletor.jopc.client.da.OpcDaClientException;
import de.melletor.services.base.ServiceException;

/**
 * Reads the items of an OPC DA server through a jopc client, e.g. NativeOpcDaClient. An item's
 * value is taken as its string value, with the timestamp the server gave it.
 */
public class OpcServiceImpl implements OpcService {

	private final String		_name;
	private final OpcDaClient	_opcDaClient;

	public OpcServiceImpl(String name, OpcDaClient opcDaClient) {
		_name = name;
		_opcDaClient = opcDaClient;
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public OpcReadItem read(String itemId) throws ServiceException {
		try {
			OpcValue value = _opcDaClient.read(itemId);
			return new OpcReadItem(value.getStringValue(), value.getTimestamp());
		} catch (OpcDaClientException e) {
			throw new ServiceException("Could not read OPC item '" + itemId + "' with " + _opcDaClient, e);
		}
	}
}
