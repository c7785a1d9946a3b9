/*
 * Reads incoming wire text field by field from a moving cursor, mirroring the string builder. Each
 * read takes a fixed number of characters at the cursor and advances past them, so calls must
 * follow the message's field order. Short input does not throw: checkRemaining logs the shortfall,
 * reads take what is left, and later reads yield empty strings and zeros.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.DataField;
import de.melletor.services.openprotocol.data.ObjectData;
import de.melletor.services.openprotocol.data.ResolutionField;
import de.melletor.services.openprotocol.data.SpindleStatus;
import de.melletor.services.openprotocol.data.StageResult;
import de.melletor.services.openprotocol.data.Unit;

import org.apache.commons.logging.LogFactory;

public class OPMessageStringReader {

	private String _raw;
	/**
	 * Moves forward on each read, while skipTo can set it anywhere up to the end of the text.
	 */
	private int _index;

	public OPMessageStringReader(String raw) {
		_raw = raw;
		_index = 0;
	}

	public int readInt(int digits) {
		final String s = readString(digits);
		// Blank or empty fields count as 0, including fields read past the end. Any other
		// non-numeric text fails in Integer.parseInt with a NumberFormatException.
		if (s.matches("^ *$")) {
			return 0;
		}
		return Integer.parseInt(s);
	}

	public Unit readUnit(int digits) {
		return Unit.parseUnit(readInt(digits));
	}
	
	public long readLong(int digits) {
		final String s = readString(digits);
		if (s.matches("^ *$")) {
			return 0;
		}
		return Long.parseLong(s);
	}

	public boolean readBoolean() {
		// Only "1" is true, while "0", a blank and missing input are all false.
		return "1".equals(readString(1));
	}

	/**
	 * Results are trimmed. With too few characters left, the remainder is returned and the cursor
	 * moves to the end; after that, the empty string is returned.
	 */
	public String readString(int length) {
		if (checkRemaining(length)) {
			return _raw.substring(_index, _index += length).trim();
		} else if (_index < _raw.length()) {
			return _raw.substring(_index, _index = _raw.length()).trim();
		} else {
			return "";
		}
	}

	/**
	 * Unlike the sized read, the rest is returned untrimmed, so trailing spaces in the data part
	 * are kept.
	 */
	public String readString() {
		if (_index >= _raw.length()) {
			return "";
		}
		final String s = _raw.substring(_index);
		_index = _raw.length();
		return s;
	}

	public DataField[] readDataFields(int numberOfDataFields) {
		final DataField[] dataFields = new DataField[numberOfDataFields];
		for (int i = 0; i < dataFields.length; i++) {
			final int parameterId = readInt(5);
			final int length = readInt(3);
			final int dataType = readInt(2);
			final int unit = readInt(3);
			final int stepNo = readInt(4);
			// The value's width comes from the length field just read, so each field spans as many
			// characters as it declares.
			final String dataValue = readString(length);
			final DataField dataField = new DataField(parameterId, length,
					dataType, unit, stepNo, dataValue);
			dataFields[i] = dataField;
		}
		return dataFields;
	}

	public DataField readDataField() {
		final int parameterId = readInt(5);
		final int length = readInt(3);
		final int dataType = readInt(2);
		final int unit = readInt(3);
		final int stepNo = readInt(4);
		final String dataValue = readString(length);
		final DataField dataField = new DataField(parameterId, length,
				dataType, unit, stepNo, dataValue);
		return dataField;
	}

	public SpindleStatus readSpindleStatus() {
		final int number = readInt(2);
		// Passes over the two blanks the builder writes after the spindle number.
		skip(2);
		final int overallStatus = readInt(1);
		final int torqueStatus = readInt(1);
		// Six digits in hundredths, so "001235" gives 12.35.
		final double torqueResult = readInt(6) / 100.0;
		final int angleStatus = readInt(1);
		final int angleDegrees = readInt(5);
		return new SpindleStatus(number, overallStatus, torqueStatus,
				angleStatus, angleDegrees, torqueResult);
	}

	public StageResult readStageResult() {
		final double stageTorqueValue = readInt(6) / 100.0;
		final int turningAngleStageValue = readInt(5);

		return new StageResult(stageTorqueValue, turningAngleStageValue);
	}

	public ObjectData readObjectData() {
		ObjectData od = new ObjectData();
		od.setObjectId(readInt(4));
		od.setObjectStatus(readBoolean());
		return od;
	}

	public ResolutionField[] readResolutionFields(int numberOfResolutionFields) {
		final ResolutionField[] resolutionFields = new ResolutionField[numberOfResolutionFields];
		for (int i = 0; i < resolutionFields.length; i++) {
			final int firstIndex = readInt(5);
			final int lastIndex = readInt(5);
			final int length = readInt(3);
			final int dataType = readInt(2);
			final int unit = readInt(3);
			final String timeValue = readString(length);
			final ResolutionField field = new ResolutionField(firstIndex,
					lastIndex, length, dataType, unit, timeValue);
			resolutionFields[i] = field;
		}
		return resolutionFields;
	}

	public void skip(int length) {
		// Only logs a shortfall. The cursor still moves past the end, and from then on every read
		// yields an empty string or 0.
		checkRemaining(length);
		_index += length;
	}
	
	public void skipTo(int index){
		// An index equal to the length is allowed and leaves nothing to read.
		if(index>_raw.length()) {
			throw new IllegalArgumentException(String.format("Cannot skip to index %d, string is only %d bytes long",index,_raw.length()));
		}
		this._index = index;
	}

	private boolean checkRemaining(int length) {
		if (_index + length > _raw.length()) {
			// Logs under the factory's logger name, not this class's.
			LogFactory.getLog(OPMessageFactory.class).error(
					String.format(
							"Required input with another %d bytes, but only %d bytes left",
							length, _raw.length() - _index));
			return false;
		}
		return true;
	}

	public double readDouble(int length, double factor) {
		// Multiplies where the builder divides: "150" with factor 0.01 gives 1.5.
		return readInt(length) * factor;
	}

	public ResolutionField readResolutionField() {
		final int firstIndex = readInt(5);
		final int lastIndex = readInt(5);
		final int length = readInt(3);
		final int dataType = readInt(2);
		final int unit = readInt(3);
		final String timeValue = readString(length);
		final ResolutionField resolutionField = new ResolutionField(firstIndex,
				lastIndex, length, dataType, unit, timeValue);
		return resolutionField;
	}

}
