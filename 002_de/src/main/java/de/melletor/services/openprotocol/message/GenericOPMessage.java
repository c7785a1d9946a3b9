package de.melletor.services.openprotocol.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message of a MID described by a GenericOPMessageConfiguration. Sent messages write the
 * configured parameter values; received ones split their data by the configured widths.
 */
public class GenericOPMessage extends OPMessage {

	private final GenericOPMessageConfiguration _config;
	private String _data = "";
	private final Map<String, String> _values = new LinkedHashMap<String, String>();

	public GenericOPMessage(int rev, int mid, GenericOPMessageConfiguration config) {
		super(new OPHeader(mid, rev, false, 0, 0, 0, 0, 0));
		_config = config;
	}

	public GenericOPMessageConfiguration getConfig() {
		return _config;
	}

	/**
	 * The configuration of the reply this message expects, or null.
	 */
	public GenericOPMessageConfiguration getReplyConfig() {
		return _config == null ? null : _config.getReplyConfig();
	}

	/**
	 * The data part as received, without the header.
	 */
	public String getData() {
		return _data;
	}

	/**
	 * The received value of the named parameter, or null.
	 */
	public String getValue(String name) {
		return _values.get(name);
	}

	@Override
	protected void dataFromWireFormat(String data) {
		_data = data;
		_values.clear();
		if (_config != null) {
			final OPMessageStringReader reader = new OPMessageStringReader(data);
			for (GenericOPMessageConfigurationParameter parameter : _config.getParameters()) {
				_values.put(parameter.getName(), reader.readString(parameter.getLength()));
			}
		}
	}

	@Override
	protected String dataToWireFormat() {
		final OPMessageStringBuilder builder = new OPMessageStringBuilder();
		if (_config != null) {
			for (GenericOPMessageConfigurationParameter parameter : _config.getParameters()) {
				parameter.toWireFormat(builder);
			}
		}
		return builder.toString();
	}

	@Override
	public String toString() {
		return "GenericOPMessage [" + getHeader() + ", data=" + _data + "]";
	}
}
