package de.melletor.services.openprotocol.data;

/**
 * Resolution field of a trace curve: the index range it covers, its data type and unit codes and
 * the time value (as sent, of the given length).
 */
public class ResolutionField {
	private final int _firstIndex;
	private final int _lastIndex;
	private final int _length;
	private final int _dataTypeCode;
	private final int _unitCode;
	private final String _timeValue;

	public ResolutionField(int firstIndex, int lastIndex, int length, int dataType, int unit,
			String timeValue) {
		_firstIndex = firstIndex;
		_lastIndex = lastIndex;
		_length = length;
		_dataTypeCode = dataType;
		_unitCode = unit;
		_timeValue = timeValue;
	}

	public int getFirstIndex() {
		return _firstIndex;
	}

	public int getLastIndex() {
		return _lastIndex;
	}

	public int getLength() {
		return _length;
	}

	public int getDataTypeCode() {
		return _dataTypeCode;
	}

	public int getUnitCode() {
		return _unitCode;
	}

	public String getTimeValue() {
		return _timeValue;
	}

	@Override
	public String toString() {
		return "ResolutionField [" + _firstIndex + ".." + _lastIndex + ", time=" + _timeValue + "]";
	}
}
