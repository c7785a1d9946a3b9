package de.melletor.services.openprotocol.message;

import de.melletor.services.base.ServiceException;

public class OPHeader {

	/**
	 * Field widths after the length field add up to 4+3+1+2+2+2+1+1 = 16 characters; with the
	 * 4-character length that gives HEADER_BYTES = 20. Changing any width shifts every later
	 * field.
	 */
	private static final int MID_BYTES = 4;
	private static final int REV_BYTES = 3;
	private static final int STATION_BYTES = 2;
	private static final int SPINDLE_BYTES = 2;
	private static final int SEQUENCE_NUMBER_BYTES = 2;
	private static final int NUMBER_OF_MESSAGE_PARTS_BYTES = 1;
	private static final int MESSAGE_PART_NUMBER_BYTES = 1;

	/**
	 * Number of characters of the header including the length field (20
	 * bytes). Data of the message begins after this offset (starting from the
	 * beginning of the message!).
	 */
	public static final int HEADER_BYTES = 20;
	/** Message ID */
	private int _mid;
	/** Message revision */
	private int _rev;
	/** True if no acknowledge is required. */
	private boolean _noAck;
	/** Station Number -- 0 for controller communications. */
	private int _station;
	/** Spindle Number -- 0 for controller communications */
	private int _spindle;
	/** Incrementing number or 0, assigned by integrator/tool. */
	private int _sequenceNumber;
	/**
	 * Number of Message Parts for message sent in multiple parts. 0 = if
	 * message is sent in single part
	 */
	private int _numberOfMsgParts;
	/**
	 * Message Part number of this part 0 = if message is sent in single part
	 */
	private int _msgPartNr;

	public OPHeader(int mid, int rev, boolean noAck, int station, int spindle,
			int sequenceNumber, int nrOfMsgParts, int msgPartNr) {
		_mid = mid;
		_rev = rev;
		_noAck = noAck;
		_station = station;
		_spindle = spindle;
		_sequenceNumber = sequenceNumber;
		_numberOfMsgParts = nrOfMsgParts;
		_msgPartNr = msgPartNr;
	}

	public int getSequenceNumber() {
		return _sequenceNumber;
	}

	public int getNumberOfMsgParts() {
		return _numberOfMsgParts;
	}

	public int getMsgPartNr() {
		return _msgPartNr;
	}

	public int getMid() {
		return _mid;
	}

	public int getRev() {
		// A revision of 0 is reported as 1, and a blank revision field also parses to 0.
		// toWireFormat and toString still use the stored 0.
		return _rev == 0 ? 1 : _rev;
	}

	public boolean isNoAck() {
		return _noAck;
	}

	public int getStation() {
		return _station;
	}

	public int getSpindle() {
		return _spindle;
	}

	/**
	 * Expects the text starting at the MID, with the 4-character length field already removed.
	 * Null or empty input throws ServiceException. Fields must be read in the same order
	 * toWireFormat writes them.
	 */
	public static OPHeader fromWireFormat(String inputString)
			throws ServiceException {
		if (inputString == null || inputString.length() <= 0)
			throw new ServiceException("Invalid input string!");
		final OPMessageStringReader messageBuilder = new OPMessageStringReader(
				inputString);
		final int mid = messageBuilder.readInt(MID_BYTES);
		final int rev = messageBuilder.readInt(REV_BYTES);
		// Only "1" counts as true.
		final boolean noAck = messageBuilder.readBoolean();
		final int station = messageBuilder.readInt(STATION_BYTES);
		final int spindle = messageBuilder.readInt(SPINDLE_BYTES);
		final int sequenceNumber = messageBuilder
				.readInt(SEQUENCE_NUMBER_BYTES);
		final int nrOfMsgParts = messageBuilder
				.readInt(NUMBER_OF_MESSAGE_PARTS_BYTES);
		final int msgPartNr = messageBuilder
				.readInt(MESSAGE_PART_NUMBER_BYTES);
		return new OPHeader(mid, rev, noAck, station, spindle, sequenceNumber,
				nrOfMsgParts, msgPartNr);
	}

	/**
	 * Produces the 16 header characters without the length field, each zero-padded. A value wider
	 * than its field, e.g. a MID above 9999, throws IllegalArgumentException.
	 */
	public String toWireFormat() {
		final OPMessageStringBuilder outputMessageBuilder = new OPMessageStringBuilder();
		outputMessageBuilder.writeInt(_mid, MID_BYTES);
		outputMessageBuilder.writeInt(_rev, REV_BYTES);
		outputMessageBuilder.writeBoolean(_noAck);
		outputMessageBuilder.writeInt(_station, STATION_BYTES);
		outputMessageBuilder.writeInt(_spindle, SPINDLE_BYTES);
		outputMessageBuilder.writeInt(_sequenceNumber, SEQUENCE_NUMBER_BYTES);
		outputMessageBuilder.writeInt(_numberOfMsgParts,
				NUMBER_OF_MESSAGE_PARTS_BYTES);
		outputMessageBuilder.writeInt(_msgPartNr, MESSAGE_PART_NUMBER_BYTES);
		return outputMessageBuilder.toString();
	}

	@Override
	public String toString() {
		return "OPHeader [mid=" + _mid + ", rev=" + _rev + ", noAck=" + _noAck
				+ ", station=" + _station + ", spindle=" + _spindle
				+ ", sequenceNumber=" + _sequenceNumber + ", numberOfMsgParts="
				+ _numberOfMsgParts + ", msgPartNr=" + _msgPartNr + "]";
	}

}
