/*
 * Keep-alive message with an empty body in both directions; the public constructor builds a header
 * for MID 9999 with the given revision, passing false where the other messages here pass true.
 */
package de.melletor.services.openprotocol.message;

public class Mid9999KeepAlive extends OPMessage {
	public static final int REV_001 = 1;
	public static final String EXAMPLE_MESSAGE = "00209999001000000000";


	public Mid9999KeepAlive(int rev) {
		this(new OPHeader(9999, rev, false, 0, 0, 0, 0, 0));
	}

	protected Mid9999KeepAlive(OPHeader header) {
		super(header);
	}

	@Override
	protected void dataFromWireFormat(String data) {
	}

	@Override
	protected String dataToWireFormat() {
		return "";
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Mid9999KeepAlive [");
		builder.append(getHeader());
		builder.append("]");
		return builder.toString();
	}
}
