/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs.e30.handler;

import de.melletor.eiframe.plc.cache.Parameter;
import de.melletor.eiframe.plc.configuration.plc.PLCVariableType;
import de.melletor.eiframe.session.dcp.type.DCPVariableType;
import de.melletor.inframe.secs.secs2.data_structures.DataItem;
import de.melletor.inframe.secs.secs2.data_structures.E5Ascii;
import de.melletor.inframe.secs.secs2.data_structures.E5Binary;
import de.melletor.inframe.secs.secs2.data_structures.E5Boolean;
import de.melletor.inframe.secs.secs2.data_structures.E5Float;
import de.melletor.inframe.secs.secs2.data_structures.E5Integer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts between SECS-II items and the Java values of the DCP variable types: BLOB byte[], BOOL
 * Boolean, BYTE and INT Short, DINT and WORD Integer, DWORD Long, REAL Float, LREAL Double, STRING
 * String and TIMESTAMP Date (sent as text dd.MM.yyyy HH:mm:ss.SSS).
 */
final class SecsValues {

	static final String TIME_FORMAT = "dd.MM.yyyy HH:mm:ss.SSS";

	private SecsValues() {
	}

	/**
	 * The DCP type of a configured PLC type.
	 */
	static DCPVariableType dcpType(PLCVariableType plcType) {
		return DCPVariableType.find(plcType.name());
	}

	/**
	 * The DCP type an item stands for when no variable is configured for it.
	 */
	static DCPVariableType dcpType(DataItem item) {
		switch (item.getItemFormat()) {
			case DataItem.BINARY: return DCPVariableType.BLOB;
			case DataItem.BOOLEAN: return DCPVariableType.BOOL;
			case DataItem.ASCII: return DCPVariableType.STRING;
			case DataItem.U1: return DCPVariableType.BYTE;
			case DataItem.I1:
			case DataItem.I2: return DCPVariableType.INT;
			case DataItem.U2: return DCPVariableType.WORD;
			case DataItem.U4:
			case DataItem.U8: return DCPVariableType.DWORD;
			case DataItem.F4: return DCPVariableType.REAL;
			case DataItem.F8: return DCPVariableType.LREAL;
			case DataItem.LIST: return DCPVariableType.LIST;
			default: return DCPVariableType.DINT;
		}
	}

	/**
	 * The Java value of an item for the given DCP type.
	 */
	static Object toValue(DataItem item, DCPVariableType type) {
		switch (type) {
			case BLOB: return ((E5Binary) item).getValue();
			case BOOL: return ((E5Boolean) item).getValue();
			case BYTE:
			case INT: return (short) number(item);
			case DINT:
			case WORD: return (int) number(item);
			case DWORD: return number(item);
			case REAL: return (float) real(item);
			case LREAL: return real(item);
			case TIMESTAMP:
				try {
					return new SimpleDateFormat(TIME_FORMAT).parse(item.toValueString());
				} catch (ParseException e) {
					throw new IllegalArgumentException("Invalid timestamp '" + item.toValueString() + "'", e);
				}
			default: return item.toValueString();
		}
	}

	/**
	 * The item of a parameter value; a parameter without encoding is typed by its Java class.
	 */
	static DataItem toItem(Parameter parameter) {
		Object value = parameter.getParameterValue();
		DCPVariableType type = DCPVariableType.find(parameter.getDcpEncoding());
		if (type == null) {
			type = value instanceof byte[] ? DCPVariableType.BLOB : value instanceof Boolean ? DCPVariableType.BOOL
					: value instanceof Short ? DCPVariableType.INT : value instanceof Integer ? DCPVariableType.DINT
					: value instanceof Long ? DCPVariableType.DWORD : value instanceof Float ? DCPVariableType.REAL
					: value instanceof Double ? DCPVariableType.LREAL : value instanceof Date ? DCPVariableType.TIMESTAMP
					: DCPVariableType.STRING;
		}
		switch (type) {
			case BLOB: return new E5Binary((byte[]) value);
			case BOOL: return new E5Boolean((Boolean) value);
			case BYTE: return new E5Integer(DataItem.U1, ((Number) value).longValue());
			case INT: return new E5Integer(DataItem.I2, ((Number) value).longValue());
			case DINT: return new E5Integer(DataItem.I4, ((Number) value).longValue());
			case WORD: return new E5Integer(DataItem.U2, ((Number) value).longValue());
			case DWORD: return new E5Integer(DataItem.U4, ((Number) value).longValue());
			case REAL: return new E5Float(DataItem.F4, ((Number) value).doubleValue());
			case LREAL: return new E5Float(DataItem.F8, ((Number) value).doubleValue());
			case TIMESTAMP: return new E5Ascii(new SimpleDateFormat(TIME_FORMAT).format((Date) value));
			default: return new E5Ascii(String.valueOf(value));
		}
	}

	private static long number(DataItem item) {
		return item instanceof E5Float ? (long) ((E5Float) item).getValue() : ((E5Integer) item).getValue();
	}

	private static double real(DataItem item) {
		return item instanceof E5Float ? ((E5Float) item).getValue() : ((E5Integer) item).getValue();
	}
}
