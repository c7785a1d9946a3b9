/*
 * Builds outgoing wire text as fixed-width fields appended in call order. Numbers are zero-padded
 * to a set number of digits, strings are right-padded with spaces, and composite records are
 * written field by field. The order of the write calls is the field order on the wire, and
 * toString returns everything appended so far.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.DataField;
import de.melletor.services.openprotocol.data.ObjectData;
import de.melletor.services.openprotocol.data.ResolutionField;
import de.melletor.services.openprotocol.data.SpindleStatus;
import de.melletor.services.openprotocol.data.StageResult;
import de.melletor.services.openprotocol.data.Unit;

public class OPMessageStringBuilder {

	private StringBuilder _stringBuilder;
	private int skip = 1;

	public OPMessageStringBuilder() {
		_stringBuilder = new StringBuilder();
	}

	/**
	 * Writes no blanks. It writes the running counter padded to length, so two skip(2) calls
	 * produce "01" and then "02".
	 */
	public void skip(int length) {
		writeInt(skip++, length);
	}

	/**
	 * Pads with %0Nd, so 42 with 4 digits gives "0042", while 12345 with 4 digits throws. A minus
	 * sign counts toward the width, so -5 with 3 digits gives "-05". Zero or negative digits write
	 * nothing.
	 */
	public void writeInt(int value, int digits) {
		if (digits > 0) {
			final String stringValue = String.format("%0" + digits + "d", value);
			if (stringValue.length() > digits) {
				throw new IllegalArgumentException(
						String.format(
								"Cannot format %d with %d digits (number too long)",
								value, digits));
			}
			_stringBuilder.append(stringValue);
		}
	}
	
	public void writeUnit(Unit value, int digits) {
		writeInt(value.getCode(), digits);
	}

	public void writeLong(long value, int digits) {
		if (digits > 0) {
			final String stringValue = String
					.format("%0" + digits + "d", value);
			if (stringValue.length() > digits) {
				throw new IllegalArgumentException(String.format(
						"Cannot format %d with %d digits (number too long)",
						value, digits));
			}
			_stringBuilder.append(stringValue);
		}
	}

	public void writeBoolean(boolean value) {
		_stringBuilder.append(value ? "1" : "0");
	}

	public void writeString(String value) {
		_stringBuilder.append(value);
	}

	/**
	 * Pads on the right with spaces: "AB" with length 4 gives "AB  ", and a longer value throws.
	 */
	public void writeString(String value, int length) {
		if (value.length() > length) {
			throw new IllegalArgumentException(String.format(
					"Can not format \"%s\" with %d characters (string too long)", value,length));
		}
		_stringBuilder.append(value);
		for (int i = 0; i < length - value.length(); i++) {
			_stringBuilder.append(" ");
		}
	}

	/**
	 * Each data field is a 17-character prefix (parameter id 5, length 3, type 2, unit 3, step 4)
	 * followed by the value padded to the field's own length, so records vary in width.
	 */
	public void writeDataFields(DataField[] dataFields) {
		for (int i = 0; i < dataFields.length; i++) {
			final DataField dataField = dataFields[i];
			writeInt(dataField.getParameterId(), 5);
			writeInt(dataField.getLength(), 3);
			writeInt(dataField.getDataTypeCode(), 2);
			writeInt(dataField.getUnitCode(), 3);
			writeInt(dataField.getStepNo(), 4);
			writeString(dataField.getDataValueString(), dataField.getLength());
		}
	}

	public void writeDataField(DataField dataField) {
		writeInt(dataField.getParameterId(), 5);
		writeInt(dataField.getLength(), 3);
		writeInt(dataField.getDataTypeCode(), 2);
		writeInt(dataField.getUnitCode(), 3);
		writeInt(dataField.getStepNo(), 4);
		writeString(dataField.getDataValueString(), dataField.getLength());
	}

	public void writeStageResult(StageResult stageResult) {
		final double stageTorqueValue = stageResult.getStageTorqueValue();
		// Torque is written in hundredths and rounded: 12.345 becomes 1235, written as "001235".
		writeInt((int) Math.round((stageTorqueValue) * 100), 6);
		writeInt(stageResult.getTurningAngleStageValue(), 5);
	}

	public void writeSpindleStatus(SpindleStatus spindle) {
		writeInt(spindle.getNumber(), 2);
		// Two blanks sit between the spindle number and the statuses, which the reader skips,
		// making each record 18 characters long.
		writeString("  ", 2);
		writeInt(spindle.getOverallStatus(), 1);
		writeInt(spindle.getTorqueStatus(), 1);
		// Torque goes in hundredths in 6 digits, so any value above 9999.99 makes writeInt throw.
		writeInt((int) Math.round(spindle.getTorqueResult() * 100), 6);
		writeInt(spindle.getAngleStatus(), 1);
		writeInt(spindle.getAngleDegrees(), 5);
	}

	public void writeObjectData(ObjectData od) {
		writeInt(od.getObjectId(),4);
		writeBoolean(od.getObjectStatusBoolean());
	}

	public void fill(int bytes) {
		for (int i = 0; i < bytes; i++) {
			_stringBuilder.append(" ");
		}
	}
	
	/**
	 * Pads up to an absolute buffer length, not by a count, and does nothing if the text is
	 * already that long.
	 */
	public void fillTo(int length){
		while(_stringBuilder.length()<length){
			_stringBuilder.append(" ");
		}
	}

	@Override
	public String toString() {
		return _stringBuilder.toString();
	}

	/**
	 * Divides by the factor before rounding: 1.5 with factor 0.01 becomes 150.
	 */
	public void writeDouble(double value, int digits,double factor) {
		writeInt((int) Math.round(value / factor), digits);
	}

	public void writeResolutionField(ResolutionField resolutionField) {
		writeInt(resolutionField.getFirstIndex(), 5);
		writeInt(resolutionField.getLastIndex(),5);
		writeInt(resolutionField.getLength(), 3);
		writeInt(resolutionField.getDataTypeCode(), 2);
		writeInt(resolutionField.getUnitCode(), 3);
		writeString(resolutionField.getTimeValue(), resolutionField.getLength());
		
	}

}
