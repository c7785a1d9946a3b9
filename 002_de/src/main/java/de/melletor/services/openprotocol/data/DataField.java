/*
 * Decodes one parameter field of an Open Protocol message. The constructor stores the raw codes,
 * maps them to a ParameterId, Unit and DataType, parses the value text into a Java object chosen
 * by the DataType, and then parseParameter swaps some numeric codes for status objects or
 * descriptive text. getDataValue returns that final value, while getDataValueString keeps the raw
 * text. A bad number throws NumberFormatException from the constructor, but a bad date goes to
 * ErrorManager and leaves the value null.
 */
package de.melletor.services.openprotocol.data;

import de.melletor.util.error.ErrorManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DataField {
	private int _parameterId;
	private int _length;
	private int _dataTypeCode;
	private int _unitCode;
	private int _stepNo;
	private String _dataValueString;
	private Unit _unit;
	private DataType _dataType;
	private ParameterId _parameterName;

	private Object _dataValue;


	public DataField(int parameterId, int length, int dataType, int unit, int stepNo, String dataValue) {
		_parameterId = parameterId;
		_length = length;
		_dataTypeCode = dataType;
		_unitCode = unit;
		_stepNo = stepNo;
		_dataValueString = dataValue;
		// ParameterId and DataType map any unlisted code to Unknown instead of failing.
		_parameterName = ParameterId.parseCode(parameterId);
		_unit = Unit.parseUnit(unit);
		_dataType = DataType.parseCode(dataType);

		// DataType.parseCode never returns null, so the switch always gets a constant.
		switch(_dataType) {
		case UI:
			// Type UI is parsed as a Long, so values above the int range still fit.
			_dataValue = Long.parseLong(_dataValueString);
			break;
		case I:
			_dataValue = Integer.parseInt(_dataValueString);
			break;
		case F:
			_dataValue = Float.parseFloat(_dataValueString);
			break;
		case S:
			_dataValue= _dataValueString;
			break;
		case T:
			try {
				// The pattern has a colon between the date and the time and uses the default time
				// zone.
				_dataValue= new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss").parse(_dataValueString);
			} catch (ParseException e) {
				// On a parse error the value stays null, and that null is what parseParameter
				// receives.
				ErrorManager.handleError(e, this);
			}
			break;
		case B:
			// "1" or "true", in any case, gives true; anything else gives false.
			_dataValue= "1".equals(_dataValueString) || Boolean.parseBoolean(_dataValueString);
			break;
		case H:
			_dataValue= _dataValueString;
			break;
		case PL1:
			// The value is a comma-separated list such as "1.5,2", which gives [1.5, 2.0]. An
			// empty string splits into one empty element and throws NumberFormatException.
			String[] split = _dataValueString.split(",");
			_dataValue= new float[split.length];
			for (int i =0; i< split.length; i++) {
				((float[])_dataValue)[i] = Float.parseFloat(split[i]);
			}
			break;
		case PL2:
			// PL2, PL4 and FA are parsed the same way as PL1.
			split = _dataValueString.split(",");
			_dataValue= new float[split.length];
			for (int i =0; i< split.length; i++) {
				((float[])_dataValue)[i] = Float.parseFloat(split[i]);
			}
			break;
		case PL4:
			split = _dataValueString.split(",");
			_dataValue= new float[split.length];
			for (int i =0; i< split.length; i++) {
				((float[])_dataValue)[i] = Float.parseFloat(split[i]);
			}
			break;
		case UA:
			// UA gives a long array and IA gives an int array, each parsed element by element.
			split = _dataValueString.split(",");
			_dataValue= new long[split.length];
			for (int i =0; i< split.length; i++) {
				((long[])_dataValue)[i] = Long.parseLong(split[i]);
			}
			break;
		case IA:
			split = _dataValueString.split(",");
			_dataValue= new int[split.length];
			for (int i =0; i< split.length; i++) {
				((int[])_dataValue)[i] = Integer.parseInt(split[i]);
			}
			break;
		case FA:
			split = _dataValueString.split(",");
			_dataValue= new float[split.length];
			for (int i =0; i< split.length; i++) {
				((float[])_dataValue)[i] = Float.parseFloat(split[i]);
			}
			break;
		default:
			// Unknown types keep the raw text.
			_dataValue = _dataValueString;
			break;
		}

		// The second pass works on the typed value, so its casts depend on the first pass.
		_dataValue = parseParameter(_parameterName, _dataValue);
	}

	/**
	 * Only the parameters listed below are changed. Each expects a value parsed as UI, that is a
	 * Long; any other type makes the cast throw ClassCastException.
	 */
	private Object parseParameter(ParameterId parameterName,Object dataValue) {
		switch (parameterName) {

		case TighteningStatus:
			return ResultStatus.parseStatusLowOkHigh(((Long)dataValue).intValue());
		case ResultType:
			// Codes 1 to 18 become text, for example 2 gives "Loosening result"; any other code
			// stays a Long.
			switch(((Long)dataValue).intValue()) {
			case 1:
				return "Tighetening result";
			case 2:
				return "Loosening result";
			case 3:
				return "Syncron tighetening result";
			case 4:
				return "Syncron loosening result";
			case 5:
				return "Click wrench result";
			case 6:
				return "Increment result";
			case 7:
				return "Decrement result";
			case 8:
				return "Reset batch result";
			case 9:
				return "Bypass result";
			case 10:
				return "Abort job result";
			case 11:
				return "EP autoprogram result";
			case 12:
				return "Syncron no tighening result";
			case 13:
				return "Positioning result";
			case 14:
				return "EP untuned result";
			case 15:
				return "Late result";
			case 16:
				return "TQ with no pset result";
			case 17:
				return "Radio work order abort";
			case 18:
				return "STW loosening result";
			default:
				return dataValue;
			}
		case ControlTighteningProgramStrategy:
			// Codes 1 to 35 become strategy text, for example 11 gives "Torque control angle
			// control OR"; others stay a Long.
			switch(((Long)dataValue).intValue()) {
			case 1:
				return "Torque control";
			case 2:
				return "Torque control / angle monitoring";
			case 3:
				return "Torque control / angle control AND";
			case 4:
				return "Angle control / torque monitoring";
			case 5:
				return "DS control";
			case 6:
				return "DS control torque monitoring";
			case 7:
				return "Reverse angle";
			case 8:
				return "Reverse torque";
			case 9:
				return "Click wrench";
			case 10:
				return "Rotate spindle forward";
			case 11:
				return "Torque control angle control OR";
			case 12:
				return "Rotate spindle reverse";
			case 13:
				return "Home position forward";
			case 14:
				return "EP Monitoring";
			case 15:
				return "Yield";
			case 16:
				return "EP Fixed";
			case 17:
				return "EP Control";
			case 18:
				return "EP Angle shutoff";
			case 19:
				return "Yield / torque control OR";
			case 20:
				return "Snug gradient";
			case 21:
				return "Residual torque / Time";
			case 22:
				return "Residual torque / Angle";
			case 23:
				return "Breakaway peak";
			case 24:
				return "Loose and tightening";
			case 25:
				return "Home position reverse";
			case 26:
				return "PVT comp with Snug";
			case 27:
				return "Batch";
			case 28:
				return "PVT Monitoring";
			case 29:
				return "PVT Compensate";
			case 30:
				return "Self-tap";
			case 31:
				return "Rundown";
			case 32:
				return "CM";
			case 33:
				return "Four Stage tightening torque";
			case 34:
				return "Four Stage tightening angle";
			case 35:
				return "STW Loosening";
			default:
				return dataValue;
			}
		// These status parameters are converted the same way as TighteningStatus.
		case AngleStatus:
		case TorqueStatus:
		case RundownMonitorStatus:
		case CurrentMonitorStatus:
		case PvtMonitoringStatus:
		case SelfTapStatus:
		case PVTCompStatus:
			return ResultStatus.parseStatusLowOkHigh(((Long)dataValue).intValue());
		case RundownAngle:
			// Codes 0 to 2 become text; others stay a Long.
			switch(((Long)dataValue).intValue()) {
			case 0:
				return "No";
			case 1:
				return "From start";
			case 2:
				return "From cycle start";
			default:
				return dataValue;
			}
		default:
		}
		// Every other parameter keeps the value from the first pass.
		return dataValue;
	}


	public int getParameterId() {
		return _parameterId;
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

	public int getStepNo() {
		return _stepNo;
	}

	/**
	 * The text exactly as it was passed to the constructor.
	 */
	public String getDataValueString() {
		return _dataValueString;
	}

	public Unit getUnit() {
		return _unit;
	}

	public DataType getDataType() {
		return _dataType;
	}

	/**
	 * May be a number, array, string, date or status object depending on type and parameter, or
	 * null after a failed date parse.
	 */
	public Object getDataValue() {
		return _dataValue;
	}

	public ParameterId getParameterName() {
		return _parameterName;
	}

	@Override
	public String toString() {
		String message = "";
		message += "DataField [_parameterId=" + _parameterId + ", _length=" + _length + ", _dataTypeCode="
				+ _dataTypeCode + ", _unitCode=" + _unitCode + ", _stepNo=" + _stepNo + ", _dataValueString="
				+ _dataValueString + ", _unit=" + _unit + ", _dataType=" + _dataType + ", _parameterName=" + _parameterName
				+ ", _dataValue=" + _dataValue + "] ";
		return message;
	}

}
