/*
 * Carries a communication acknowledgement whose body, for header revision REV_001 or higher, is
 * the four-character number of the MID being acknowledged. The public constructor builds a header
 * for MID 9997 with the given revision and stores the acknowledged MID; decoding fills it from the
 * body.
 */
package de.melletor.services.openprotocol.message;

public class Mid9997ComAck extends OPMessage {
	public static final int REV_001 = 1;
	public static final String EXAMPLE_MESSAGE = "002499970010000000000001";

	// region instance data fields
	private int _ackMid;
	// endregion


	public Mid9997ComAck(int rev, int ackMid) {
		this(new OPHeader(9997, rev, true, 0, 0, 0, 0, 0));
		setAckMid(ackMid);
	}

	protected Mid9997ComAck(OPHeader header) {
		super(header);
	}

	@Override
	protected void dataFromWireFormat(String data) {
		OPMessageStringReader rawReader = new OPMessageStringReader(data);

		int rev = getHeader().getRev();
		if (rev >= REV_001) {
			// With revision 0 nothing is read, and _ackMid keeps its current value.
			_ackMid = rawReader.readInt(4);
		}
	}

	@Override
	protected String dataToWireFormat() {
		OPMessageStringBuilder messageBuilder = new OPMessageStringBuilder();

		int rev = getHeader().getRev();
		if (rev >= REV_001) {
			messageBuilder.writeInt(_ackMid, 4);
		}

		return messageBuilder.toString();
	}


	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Mid9997ComAck [");
		builder.append(getHeader());
		builder.append("]");
		builder.append(" for MID ");
		builder.append(_ackMid);
		return builder.toString();
	}

	public int getAckMid() {
		return _ackMid;
	}

	public void setAckMid(int ackMid) {
		_ackMid = ackMid;
	}
}
