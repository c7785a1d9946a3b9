package de.melletor.services.openprotocol.message;

public abstract class OPMessage {

	private static final int LENGTH_BYTES = 4;

	private OPHeader _header;
	private long _creationTime;

	private String _sourceService;

	protected OPMessage(OPHeader header) {
		super();
		_header = header;
		// Set once at construction, so it records when the object was built.
		_creationTime = System.currentTimeMillis();
	}

	public OPHeader getHeader() {
		return _header;
	}

	public long getCreationTime() {

		return _creationTime;

	}

	public int getMid() {
		return _header.getMid();
	}
	/**
	 * Converts this message to a string with OpenProtocol wire format (i.e. a
	 * 4 bytes length indicator, the header and then the revision specific
	 * data).
	 */
	public String toWireFormat() {
		// The length counts itself, so a header-only message is 16 + 4 = 20, written as "0020".
		// Content longer than 9995 characters does not fit the field and throws
		// IllegalArgumentException.
		final OPMessageStringBuilder outputMessageBuilder = new OPMessageStringBuilder();
		final String content = _header.toWireFormat() + dataToWireFormat();
		outputMessageBuilder.writeInt(content.length() + LENGTH_BYTES,
				LENGTH_BYTES);
		return outputMessageBuilder.toString() + content;
	}

	/**
	 * Parses the data of the message from the input string (after the
	 * header).
	 */
	protected abstract void dataFromWireFormat(String data);

	/**
	 * Returns the data of this message as a string (without the header).
	 */
	protected abstract String dataToWireFormat();

	public String getSourceService() {
		return _sourceService;
	}

	public void setSourceService(String sourceService) {
		_sourceService = sourceService;
	}
	
}
