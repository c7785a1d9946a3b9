/*
 * Converts message payloads in both directions between the zsecs SecsMessage item tree and the
 * ZSecsMsg model. convertToZSecsMsg walks the SECS item tree recursively through getZModel,
 * turning lists into ZList and each leaf into a scalar or array wrapper keyed by a constant named
 * after the SECS format. convertToSecsMsg walks the Z model back through getSecsComponent. That
 * method picks the SECS format from the Z wrapper class, unless getDataType finds a format code
 * after the colon in the model's identifier. No state is shared: all helpers are static and work
 * only on their arguments.
 */
package de.melletor.services.secs;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZBooleanArray;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZDoubleArray;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZFloatArray;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZLongArray;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZShortArray;
import de.melletor.ZTypes.ZString;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsF4Item;
import de.melletor.zsecs.composite.SecsF8Item;
import de.melletor.zsecs.composite.SecsI1Item;
import de.melletor.zsecs.composite.SecsI2Item;
import de.melletor.zsecs.composite.SecsI4Item;
import de.melletor.zsecs.composite.SecsI8Item;
import de.melletor.zsecs.composite.SecsU1Item;
import de.melletor.zsecs.composite.SecsU2Item;
import de.melletor.zsecs.composite.SecsU4Item;
import de.melletor.zsecs.composite.SecsU8Item;
import de.melletor.zsecs.sml.SmlAsciiParser;
import de.melletor.zsecs.sml.SmlParseException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static conversion helpers; nothing is cached between calls, so conversions can be
 * called in any order.
 */
public class MsgConverter {

	/**
	 * Converts the payload before building the header. Stream and function are narrowed to short,
	 * and the transaction id is stored as decimal text, which convertToSecsMsg later reads back
	 * with Long.parseLong.
	 */
	public static ZSecsMsg convertToZSecsMsg(SecsMessage msg) {

		ZModel data = getZModel(msg.getData());

		// A message without data reaches here with data set to null, because getZModel returns
		// null for a null component.
		ZSecsMsg zMsg = new ZSecsMsg((short) msg.getStream(), (short) msg.getFunction(), msg.isWbit(), data);
		zMsg.setTXCode(String.valueOf(msg.getTransactionId()));
		zMsg.setDeviceID(msg.getDeviceId());

		return zMsg;
	}

	

	/**
	 * Recursive dispatch on the runtime class of the component. Leaves of size 1 become scalar
	 * wrappers; size 0 or above 1 become array wrappers, so an empty item yields a zero-length
	 * array. An unmatched component type falls through to the final null.
	 */
	private static ZModel getZModel(SecsComponent<?> data) {
		if (data == null) return null;
		int dataSize = data.getSize();
		// Children are converted in index order, and whatever each recursive call returns, null
		// included, is passed to addElement, so positions line up with the SECS list.
		if (data instanceof SecsComposite) {
			ZList<ZModel> zList = new ZList<ZModel>();
			SecsComposite list = (SecsComposite) data;
			for (int i = 0; i < dataSize; i++) {
				SecsComponent<?> child = list.getChild(i);
				ZModel model = MsgConverter.getZModel(child);
				zList.addElement(model);
			}
			return zList;
		} else if (data instanceof SecsAsciiItem) {
			String value = ((SecsAsciiItem)data).getString();
			return new ZString(ZConstantString.getConstant(":A"), value);
		} else if (data instanceof SecsBinary) {
			ZConstantString dataTypeKey = ZConstantString.getConstant(":B");
			byte[] value = ((SecsBinary)data).getBytes();
			// Example: a binary item of 3 bytes gives a ZByteArray of those 3 bytes, while a
			// 1-byte item gives a ZByte holding value[0].
			if ((dataSize == 0) || (dataSize > 1))
				return new ZByteArray(dataTypeKey, value);
			else
				return new ZByte(dataTypeKey, value[0]);					
		} else if (data instanceof SecsBoolean) {
			if ((dataSize == 0) || (dataSize > 1)) {
				// Each list element is cast straight to Boolean, so the item's value list must
				// hold Boolean objects.
				List<?> valueList = ((SecsBoolean)data).getValueList();
				boolean[] value = new boolean[dataSize]; 
				for (int i = 0; i < dataSize; i++)
					value[i] = (Boolean) valueList.get(i);
				return new ZBooleanArray(ZConstantString.getConstant(":BOOLEAN"), value);
			} else {
				boolean value = ((SecsBoolean)data).getBoolean(0);
				return new ZBoolean(ZConstantString.getConstant(":BOOLEAN"), value);			
			}			
		} else if (data instanceof SecsF4Item) {	
			if ((dataSize == 0) || (dataSize > 1)) {
				// Elements are read through Number.floatValue, so any numeric element type in the
				// list is accepted and converted to float.
				List<?> valueList = ((SecsF4Item)data).getValueList();
				float[] value = new float[dataSize]; 
				for (int i = 0; i < dataSize; i++)
					value[i] = ((Number) valueList.get(i)).floatValue();
				return new ZFloatArray(ZConstantString.getConstant(":F4"), value);
			} else {
				Float value = ((SecsF4Item)data).getFloat(0);
				return new ZFloat(ZConstantString.getConstant(":F4"), value);			
			}			
		} else if (data instanceof SecsF8Item) {
			if ((dataSize == 0) || (dataSize > 1)) {			
				List<?> valueList = ((SecsF8Item)data).getValueList();
				double[] value = new double[dataSize]; 
				for (int i = 0; i < dataSize; i++)
					value[i] = ((Number) valueList.get(i)).doubleValue();
				return new ZDoubleArray(ZConstantString.getConstant(":F8"), value);
			} else {
				Double value = ((SecsF8Item)data).getDouble(0);
				return new ZDouble(ZConstantString.getConstant(":F8"), value);			
			}
		} else if (data instanceof SecsI1Item) {
			// I1 shares the ZByte and ZByteArray wrappers with binary data; only the ":I1" versus
			// ":B" key tells them apart.
			ZConstantString dataTypeKey = ZConstantString.getConstant(":I1");
			if ((dataSize == 0) || (dataSize > 1)) {
				List<?> valueList = ((SecsI1Item)data).getValueList();
				byte[] value = new byte[dataSize]; 
				for (int i = 0; i < dataSize; i++)
					value[i] = ((Number) valueList.get(i)).byteValue();
				return new ZByteArray(dataTypeKey, value);				
			} else {
				Byte value = ((SecsI1Item)data).getByte(0);
				return new ZByte(dataTypeKey, value);
			}
		} else if (data instanceof SecsI2Item) {
			ZConstantString dataTypeKey = ZConstantString.getConstant(":I2");
			if ((dataSize == 0) || (dataSize > 1)) {			
				List<?> valueList = ((SecsI2Item)data).getValueList();
				short[] value = new short[dataSize];
				for (int i = 0; i < dataSize; i++)
					value[i] = ((Number) valueList.get(i)).shortValue();
				return new ZShortArray(dataTypeKey, value);
			} else {
				Short value = ((SecsI2Item)data).getShort(0);
				return new ZShort(dataTypeKey, value);			
			}
		} else if (data instanceof SecsI4Item ) {
			ZConstantString dataTypeKey = ZConstantString.getConstant(":I4");
			if ((dataSize == 0) || (dataSize > 1)) {
				List<?> valueList = ((SecsI4Item)data).getValueList();
				int[] value = new int[dataSize];
				for (int i = 0; i < dataSize; i++)
					value[i] = ((Number) valueList.get(i)).intValue();
				return new ZIntegerArray(dataTypeKey, value);
			} else {
				Integer value = ((SecsI4Item)data).getInteger(0);
				return new ZInteger(dataTypeKey, value);			
			}
		} else if (data instanceof SecsI8Item ) {
			ZConstantString dataTypeKey = ZConstantString.getConstant(":I8");
			if ((dataSize == 0) || (dataSize > 1)) {			
				List<?> valueList = ((SecsI8Item)data).getValueList();
				long[] value = new long[dataSize];	
				for (int i = 0; i < dataSize; i++)
					value[i] = ((Number) valueList.get(i)).longValue();
				return new ZLongArray(dataTypeKey, value);				
			} else {
				Long value = ((SecsI8Item)data).getLong(0);
				return new ZLong(dataTypeKey, value);			
			}
		 } else if (data instanceof SecsU1Item ) {
			// Unsigned formats go into the next wider signed type, so U1 200 is kept as short 200
			// rather than the byte -56. Likewise U2 goes into int and U4 into long.
			ZConstantString dataTypeKey = ZConstantString.getConstant(":U1");
			if ((dataSize == 0) || (dataSize > 1)) {			
				List<?> valueList = ((SecsU1Item)data).getValueList();
				short[] value = new short[dataSize];	
				for (int i = 0; i < dataSize; i++)
					value[i] = ((Number) valueList.get(i)).shortValue();
				return new ZShortArray(dataTypeKey, value);				
			} else {
				Short value = ((SecsU1Item)data).getShort(0);
				return new ZShort(dataTypeKey, value);			
			}
		 } else if (data instanceof SecsU2Item ) {
			ZConstantString dataTypeKey = ZConstantString.getConstant(":U2");
			if ((dataSize == 0) || (dataSize > 1)) {			
				List<?> valueList = ((SecsU2Item)data).getValueList();
				int[] value = new int[dataSize];	
				for (int i = 0; i < dataSize; i++)
					value[i] = ((Number) valueList.get(i)).intValue();
				return new ZIntegerArray(dataTypeKey, value);				
			} else {
				Integer value = ((SecsU2Item)data).getInteger(0);
				return new ZInteger(dataTypeKey, value);			
			}
		 } else if (data instanceof SecsU4Item ) {
			ZConstantString dataTypeKey = ZConstantString.getConstant(":U4");
			if ((dataSize == 0) || (dataSize > 1)) {			
				List<?> valueList = ((SecsU4Item)data).getValueList();
				long[] value = new long[dataSize];	
				for (int i = 0; i < dataSize; i++)
					value[i] = ((Number) valueList.get(i)).longValue();
				return new ZLongArray(dataTypeKey, value);			
			} else {
				Long value = ((SecsU4Item)data).getLong(0);
				return new ZLong(dataTypeKey, value);			
			}
		 } else if (data instanceof SecsU8Item ) {
			// U8 has no wider primitive, so only the low 64 bits survive in a long:
			// 18446744073709551615 arrives as -1. The U8 paths in getSecsComponent mask with
			// 2^64-1 to turn it back.
			ZConstantString dataTypeKey = ZConstantString.getConstant(":U8");
			if ((dataSize == 0) || (dataSize > 1)) {			
				List<?> valueList = ((SecsU8Item)data).getValueList();
				long[] value = new long[dataSize];			
				for (int i = 0; i < dataSize; i++)
					value[i] = ((Number) valueList.get(i)).longValue();
				return new ZLongArray(dataTypeKey, value);	
			} else {
				long value = ((SecsU8Item)data).getBigInteger(0).longValue();
				return new ZLong(dataTypeKey, value);			
			}
		}

		return null;
	}

	/**
	 * Builds the header from the Z message after converting the payload. Stream and function are
	 * narrowed to byte, and TXCode must parse as a decimal long or Long.parseLong throws
	 * NumberFormatException.
	 */
	public static SecsMessage convertToSecsMsg(ZSecsMsg zMsg) {
		SecsComponent<?> comp = getSecsComponent(zMsg.getData());
		
		int deviceId = zMsg.getDeviceID();

		// Integer.MIN_VALUE marks a Z message without a device id, which selects the SecsMessage
		// constructor that takes no device id.
		if (deviceId != Integer.MIN_VALUE) {
			return new SecsMessage(deviceId, (byte) zMsg.getStream(), 
					(byte) zMsg.getFunction(), zMsg.getWBit(), Long.parseLong(zMsg.getTXCode()), comp);
		} else {
			return new SecsMessage((byte) zMsg.getStream(), 
					(byte) zMsg.getFunction(), zMsg.getWBit(), Long.parseLong(zMsg.getTXCode()), comp);
		}		
	}
			

	/**
	 * Reverse mapping, tried in the order of the instanceof checks below. Scalars first ask
	 * getSecsComponentUsingIdentifier for a format taken from the identifier. Without one they use
	 * a default: ZString becomes A, ZByte U1, ZShort U2, ZInteger U4, ZLong U8, ZFloat F4 and
	 * ZDouble F8. Anything unmatched returns null.
	 */
	private static SecsComponent<?> getSecsComponent(ZModel zMsgItem) {
		// Lists are rebuilt element by element in index order.
		if (zMsgItem instanceof ZListModel<?>) {
			SecsComposite composite  = new SecsComposite();
			ZListModel<?> itemAsList = (ZListModel) zMsgItem;
			for (int i = 0; i < itemAsList.getElementCount(); i++) {
				composite.add(getSecsComponent(itemAsList.getElementAt(i)));
			}

			return composite;
		}

		if (zMsgItem instanceof ZString) {
			SecsComponent<?> tmpItem = getSecsComponentUsingIdentifier((ZString) zMsgItem);
			if (tmpItem != null) return tmpItem;

			return new SecsAsciiItem(((ZString) zMsgItem).getStringValue());
		}

		if (zMsgItem instanceof ZBoolean) {
			return new SecsBoolean(((ZBoolean) zMsgItem).getBooleanValue());
		}

		if (zMsgItem instanceof ZBooleanArray) {
			return new SecsBoolean(((ZBooleanArray) zMsgItem).getBooleanArray());
		}

		if (zMsgItem instanceof ZByte) {
			SecsComponent<?> tmpItem = getSecsComponentUsingIdentifier((ZNumber) zMsgItem);
			if (tmpItem != null) return tmpItem;

			// The byte is widened to short with sign extension, so a ZByte of -1 gives the value
			// -1.
			return new SecsU1Item(new short[] { new Short(
					((ZByte) zMsgItem).getByteValue()).shortValue()
			});
		}

		// Array wrappers honour only the format codes listed for their class. Example: a
		// ZByteArray tagged "I2" becomes SecsI2Item, but one tagged "F4" falls back to U1.
		if (zMsgItem instanceof ZByteArray) {
			byte[] byteArray      = ((ZByteArray) zMsgItem).getByteArray();
			String dataTypeFromID = getDataType(zMsgItem);
			if (dataTypeFromID != null) {
				if (dataTypeFromID.equals("I1")) {
					return new SecsI1Item(byteArray);
				} else if (dataTypeFromID.equals("I2")) {
					return new SecsI2Item(byteArray);
				} else if (dataTypeFromID.equals("U2")) {
					return new SecsU2Item(byteArray);
				} else if (dataTypeFromID.equals("B")) {
					return new SecsBinary(byteArray);
				}
			}

			return new SecsU1Item(byteArray);
		}

		if (zMsgItem instanceof ZShort) {
			SecsComponent<?> tmpItem = getSecsComponentUsingIdentifier((ZNumber) zMsgItem);
			if (tmpItem != null) return tmpItem;

			return new SecsU2Item(new int[] { new Integer(
					((ZShort) zMsgItem).getShortValue()).intValue()
			});
		}

		// Tagging a ZShortArray "U2" gives the same result as no tag, because U2 is also the
		// default below.
		if (zMsgItem instanceof ZShortArray) {
			short[] shorts        = ((ZShortArray) zMsgItem).getShortArray();
			String dataTypeFromID = getDataType(zMsgItem);
			if (dataTypeFromID != null) {
				if (dataTypeFromID.equals("I1")) {
					return new SecsI1Item(shorts);
				} else if (dataTypeFromID.equals("I2")) {
					return new SecsI2Item(shorts);
				} else if (dataTypeFromID.equals("I4")) {
					return new SecsI4Item(shorts);
				} else if (dataTypeFromID.equals("U1")) {
					return new SecsU1Item(shorts);
				} else if (dataTypeFromID.equals("U4")) {
					return new SecsU4Item(shorts);
				}
			}

			return new SecsU2Item(shorts);
		}

		if (zMsgItem instanceof ZInteger) {
			SecsComponent<?> tmpItem = getSecsComponentUsingIdentifier((ZNumber) zMsgItem);
			if (tmpItem != null) return tmpItem;

			return new SecsU4Item(new long[] { new Long(
					((ZInteger) zMsgItem).getIntValue()).longValue()
			});
		}

		// Default U4 mirrors the forward mapping, where U2 and I4 both arrive as ZIntegerArray.
		if (zMsgItem instanceof ZIntegerArray) {
			int[] ints            = ((ZIntegerArray) zMsgItem).getIntArray();
			String dataTypeFromID = getDataType(zMsgItem);
			if (dataTypeFromID != null) {
				if (dataTypeFromID.equals("I2")) {
					return new SecsI2Item(ints);
				} else if (dataTypeFromID.equals("I4")) {
					return new SecsI4Item(ints);
				} else if (dataTypeFromID.equals("I8")) {
					return new SecsI8Item(ints);
				} else if (dataTypeFromID.equals("U2")) {
					return new SecsU2Item(ints);
				} else if (dataTypeFromID.equals("U8")) {
					return new SecsU8Item(ints);
				}
			}

			return new SecsU4Item(ints);
		}

		if (zMsgItem instanceof ZLong) {
			SecsComponent<?> tmpItem = getSecsComponentUsingIdentifier((ZNumber) zMsgItem);
			if (tmpItem != null) return tmpItem;

			return new SecsU8Item(BigInteger.valueOf(
					((ZLong) zMsgItem).getLongValue()));
		}

		if (zMsgItem instanceof ZLongArray) {
			long[] longs          = ((ZLongArray) zMsgItem).getLongArray();
			String dataTypeFromID = getDataType(zMsgItem);
			if (dataTypeFromID != null) {
				if (dataTypeFromID.equals("I4")) {
					return new SecsI4Item(longs);
				} else if (dataTypeFromID.equals("I8")) {
					return new SecsI8Item(longs);
				} else if (dataTypeFromID.equals("U4")) {
					return new SecsU4Item(longs);
				} else if (dataTypeFromID.equals("U8")) {
					// Each long is reinterpreted as unsigned: BigInteger.valueOf(-1) masked with
					// 2^64-1 gives 18446744073709551615.
					List<BigInteger> values = new ArrayList<BigInteger>();
					for (int i = 0; i < longs.length; i++)
						values.add(BigInteger.valueOf(longs[i]).and(BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE)));
					return new SecsU8Item(values);
				}
			}

			return new SecsU8Item(longs);
		}

		if (zMsgItem instanceof ZFloat) {
			SecsComponent<?> tmpItem = getSecsComponentUsingIdentifier((ZNumber) zMsgItem);
			if (tmpItem != null) return tmpItem;

			return new SecsF4Item(new float[] {
					((ZFloat) zMsgItem).getFloatValue()
			});
		}

		// The identifier is not consulted for float or double arrays; they always become F4 or F8
		// here.
		if (zMsgItem instanceof ZFloatArray) {
			ArrayList<Float> values = new ArrayList<Float>(
					((ZFloatArray) zMsgItem).getArrayLength());
			for (int i = 0; i < ((ZFloatArray) zMsgItem).getArrayLength();
					i++) {
				values.add(new Float(
						((ZFloatArray) zMsgItem).getFloatValue(i)));
			}

			return new SecsF4Item(values);
		}

		if (zMsgItem instanceof ZDouble) {
			SecsComponent<?> tmpItem = getSecsComponentUsingIdentifier((ZNumber) zMsgItem);
			if (tmpItem != null) return tmpItem;

			return new SecsF8Item(new double[] {
					((ZDouble) zMsgItem).getDoubleValue()
			});
		}

		if (zMsgItem instanceof ZDoubleArray) {
			ArrayList<Double> values = new ArrayList<Double>(
					((ZDoubleArray) zMsgItem).getArrayLength());
			for (int i = 0; i < ((ZDoubleArray) zMsgItem).getArrayLength();
					i++) {
				values.add(new Double(
						((ZDoubleArray) zMsgItem).getDoubleValue(i)));
			}

			return new SecsF8Item(values);
		}

		return null;
	}

	/**
	 * Builds a one-value item in the format named by the identifier, converting with Number's
	 * narrowing methods. Example: 300 tagged "I1" becomes byteValue 44 (300 & 0xFF). "A" yields
	 * the number's toString text, and an unknown code returns null so the caller uses its default.
	 */
	private static SecsComponent<?> getSecsComponentUsingIdentifier(
			ZNumber zMsgItem) {

		String dataTypeFromID = getDataType(zMsgItem);
		if (dataTypeFromID == null) {
			return null;
		}

		// Binary takes only the low byte of the number.
		Number value = zMsgItem.getValue();

		if (dataTypeFromID.equals("B")) {
			return new SecsBinary(value.byteValue());
		} else if (dataTypeFromID.equals("I1")) {
			return new SecsI1Item(new byte[] { value.byteValue() });
		} else if (dataTypeFromID.equals("I2")) {
			return new SecsI2Item(new short[] { value.shortValue() });
		} else if (dataTypeFromID.equals("I4")) {
			return new SecsI4Item(new int[] { value.intValue() });
		} else if (dataTypeFromID.equals("I8")) {
			return new SecsI8Item(new long[] { value.longValue() });
		} else if (dataTypeFromID.equals("U1")) {
			return new SecsU1Item(new short[] { value.shortValue() });
		} else if (dataTypeFromID.equals("U2")) {
			return new SecsU2Item(new int[] { value.intValue() });
		} else if (dataTypeFromID.equals("U4")) {
			return new SecsU4Item(new long[] { value.longValue() });
		} else if (dataTypeFromID.equals("U8")) {
			return new SecsU8Item(BigInteger.valueOf(value.longValue())
					.and(BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE)));
		} else if (dataTypeFromID.equals("F4")) {
			return new SecsF4Item(new float[] { value.floatValue() });
		} else if (dataTypeFromID.equals("F8")) {
			return new SecsF8Item(new double[] { value.doubleValue() });
		} else if (dataTypeFromID.equals("A")) {
			return new SecsAsciiItem(value.toString());
		}

		return null;
	}

	/**
	 * String counterpart of the numeric version: the text is parsed into the named format, so "12"
	 * tagged "I2" gives an I2 of 12. Text that does not parse makes the parse call throw
	 * NumberFormatException. A null result again means the caller falls back to ASCII.
	 */
	private static SecsComponent<?> getSecsComponentUsingIdentifier(
			ZString zMsgItem) {

		String dataTypeFromID = getDataType(zMsgItem);
		if (dataTypeFromID == null) {
			return null;
		}

		String value = zMsgItem.getStringValue();

		if (dataTypeFromID.equals("B")) {
			// String.getBytes uses the platform default charset, so the bytes depend on the
			// running JVM.
			return new SecsBinary(value.getBytes());
		} else if (dataTypeFromID.equals("I1")) {
			return new SecsI1Item(new byte[] { Byte.parseByte(value) });
		} else if (dataTypeFromID.equals("I2")) {
			return new SecsI2Item(new short[] { Short.parseShort(value) });
		} else if (dataTypeFromID.equals("I4")) {
			return new SecsI4Item(new int[] { Integer.parseInt(value) });
		} else if (dataTypeFromID.equals("I8")) {
			return new SecsI8Item(new long[] { Long.parseLong(value) });
		} else if (dataTypeFromID.equals("U1")) {
			return new SecsU1Item(new short[] { Short.parseShort(value) });
		} else if (dataTypeFromID.equals("U2")) {
			return new SecsU2Item(new int[] { Integer.parseInt(value) });
		} else if (dataTypeFromID.equals("U4")) {
			return new SecsU4Item(new long[] { Long.parseLong(value) });
		} else if (dataTypeFromID.equals("U8")) {
			// BigInteger parses the text directly, so U8 values above Long.MAX_VALUE survive here,
			// unlike the numeric path.
			return new SecsU8Item(new BigInteger(value));
		} else if (dataTypeFromID.equals("F4")) {
			return new SecsF4Item(new float[] { Float.parseFloat(value) });
		} else if (dataTypeFromID.equals("F8")) {
			return new SecsF8Item(new double[] { Double.parseDouble(value) });
		} else if (dataTypeFromID.equals("A")) {
			return new SecsAsciiItem(value);
		}

		return null;
	}


	/**
	 * Extracts the format code from the model's identifier: the text after the first colon with
	 * every space removed. Example: "ABC : I 2" yields "I2", while "a:b:U4" yields "b:U4", which
	 * matches no code. Returns null when there is no identifier, no ZID or no colon; callers
	 * compare the result case-sensitively.
	 */
	private static String getDataType(ZModel model) {
		ZIdentifierModel zim = model.getZIdentifier();
		if (zim == null)
			return null;
		String zIdentifier = zim.getZID();

		if (zIdentifier != null) {
			int idx = zIdentifier.indexOf(":");
			if (idx != -1) {
				return zIdentifier.substring(idx + 1).replaceAll(" ", "");
			}

		}

		return null;
	}

	/**
	 * Round-trip demo: parses an SML text for S1F14 holding a list of two one-character ASCII
	 * items, then converts it to ZSecsMsg and back. The result of the back conversion is
	 * discarded.
	 */
	public static void main(String[] args) {

		SecsMessage sMsg = null;
		ZSecsMsg zMsg = null;
		String asciiMessage = "<S1F14>\n  " +
				"<L[2]\n    <A[1] 2>\n    <A[1] 3>\n  >\n>.\n";
		SmlAsciiParser smlParser = new SmlAsciiParser();
		try {
			sMsg = smlParser.parse(asciiMessage);
		} catch (SmlParseException e) {
			e.printStackTrace();
		}
		
		zMsg = MsgConverter.convertToZSecsMsg(sMsg);
		MsgConverter.convertToSecsMsg(zMsg);
	
		}

}
