package de.melletor.services.openprotocol.message;

/**
 * One fixed width field of a generic message, configured in Spring: its name, its width on the
 * wire and, for sent messages, its value.
 */
public class GenericOPMessageConfigurationParameter {

	private String _name;
	private int _length;
	private String _value = "";

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public int getLength() {
		return _length;
	}

	public void setLength(int length) {
		_length = length;
	}

	public String getValue() {
		return _value;
	}

	public void setValue(String value) {
		_value = value;
	}

	/**
	 * Writes the value left aligned and padded with spaces to the configured length.
	 */
	public void toWireFormat(OPMessageStringBuilder builder) {
		builder.writeString(_value == null ? "" : _value, _length);
	}
}
