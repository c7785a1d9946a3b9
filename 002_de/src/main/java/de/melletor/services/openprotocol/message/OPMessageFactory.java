/*
 * Turns a raw, length-prefixed string into a concrete message object and back. parseMessage checks
 * the length field and parses the header through OPHeader. It then picks a message class by MID
 * and lets that object parse the data part. formatMessage goes the other way through the message's
 * own toWireFormat.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.base.ServiceException;

import java.util.Map;

import org.apache.commons.logging.LogFactory;

public class OPMessageFactory {

	private static final int LENGTH_BYTES = 4;
	/**
	 * The length field takes 4 characters and the header 16 (MID 4, revision 3, no-ack 1, station
	 * 2, spindle 2, sequence 2, part count 1, part number 1), so the data starts at 4 + 16 = 20.
	 */
	private static final int DATA_OFFSET = 20;

	/**
	 * Creates an OP message from the given raw string (with length indicator
	 * etc).
	 */
	@SuppressWarnings("unchecked")
	public static <T extends OPMessage> T parseMessage(String raw,
			Map<Integer, GenericOPMessageConfiguration> genericMessages)
			throws ServiceException {
		// The length field and the full header are required here.
		if (raw.length() < DATA_OFFSET) {
			throw new IllegalArgumentException(String.format(
					"Message too short. Must be at least %d characters, but was \"%s\"",
					DATA_OFFSET, raw));
		}
		final OPMessageStringReader messageReader = new OPMessageStringReader(
				raw);
		int length = messageReader.readInt(LENGTH_BYTES);
		// A mismatch between the declared and the real length is only logged, and parsing goes on
		// with the text as given.
		if (raw.length() != length) {
			LogFactory.getLog(OPMessageFactory.class).error(String.format(
					"Message has invalid length. Expected: %d, but was %d",
					length, raw.length()));
		}
		final OPHeader header = OPHeader.fromWireFormat(raw
				.substring(LENGTH_BYTES));
		// Data always starts at offset 20, whatever the header fields say.
		messageReader.skipTo(DATA_OFFSET); // skip to data, ignores rev and other
											// header fields
		final String data = messageReader.readString();
		final OPMessage message = createMessage(header, genericMessages);
		message.dataFromWireFormat(data);
		// The cast is unchecked, so if the caller's T does not match the class chosen by MID, the
		// ClassCastException appears at the caller's assignment.
		return (T) message;
	}

	private static  OPMessage createMessage(
			OPHeader header,
			Map<Integer, GenericOPMessageConfiguration> genericMessages) {
		final int mid = header.getMid();
		// The configured MIDs are checked before the switch, so a map entry overrides a built-in
		// class with the same MID. getRev turns a blank or zero revision into 1.
		if (genericMessages != null && genericMessages.containsKey(mid)) {
			return new GenericOPMessage(header.getRev(), mid,genericMessages.get(mid));
		}
		switch (mid) {
		// OPENPROTOCOL CONTROL & DATA EXCHANGE MESSAGES
		case 1:
			return new Mid0001ComStart(header);
		case 2:
			return new Mid0002ApplicationCommunicationStartAcknowledge(header);
		case 3:
			return new Mid0003ComStop(header);
		case 4:
			return new Mid0004CommandError(header);
		case 5:
			return new Mid0005CommandAccepted(header);
		case 9997:
			return new Mid9997ComAck(header);
		case 9999:
			return new Mid9999KeepAlive(header);

		// INPUT MESSAGES
		case 38:
			return new Mid0038SelectJob(header);
		case 100:
			return new Mid0100MultiSpindleResultSubscibe(header);
		case 60:
			return new Mid0060LastTighteningResultDataSubscribe(header);

		// OUTPUT MESSAGES
		case 101:
			return new Mid0101MultiSpindleResultData(header);
		case 61:
			return new Mid0061LastTighteningResultData(header);
		case 2501:
			return new Mid2501TighteningProgramData(header);
		case 900:
			return new Mid0900TraceCurveDataMessage(header);
		case 901:
			return new Mid0901TracePlotParametersMessage(header);
		case 1201:
			return new Mid1201OperationResultOverallData(header);
		case 1202:
			return new Mid1202OperationResultObjectData(header);
		}

		// A MID that is neither configured nor listed above ends parsing here, after the header
		// has already been read.
		throw new IllegalArgumentException(String.format("Unhandled MID %d",
				mid));
	}

	public String formatMessage(OPMessage message) {
		return message.toWireFormat();
	}

}
