/*
 * Converts between SECS message data held as ZModel trees and PAC parameter values, in both
 * directions. In the inbound direction, listToParameterValueSet walks a message list and a
 * ParameterValueSet side by side and hands each pair to secsDataToValue. That method picks a
 * type-specific converter from the target parameter's class, and recurses for sequences and sets.
 * Converters report failure by returning false; parse, type and cast exceptions are caught in
 * secsDataToValue and passed to ErrorManager. In the outbound direction, parameterValueToSecs
 * wraps string and numeric parameters into SecsVariableItems, and toZModel wraps boxed scalars.
 * The only shared state is the string-array delimiter, which is fixed when the class loads.
 */
package de.melletor.secs.zsecs;

import de.melletor.ZModels.Get.ZArrayGet;
import de.melletor.ZModels.Get.ZBooleanArrayGet;
import de.melletor.ZModels.Get.ZBooleanGet;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Get.ZByteGet;
import de.melletor.ZModels.Get.ZDoubleArrayGet;
import de.melletor.ZModels.Get.ZDoubleGet;
import de.melletor.ZModels.Get.ZFloatArrayGet;
import de.melletor.ZModels.Get.ZFloatGet;
import de.melletor.ZModels.Get.ZIntegerArrayGet;
import de.melletor.ZModels.Get.ZIntegerGet;
import de.melletor.ZModels.Get.ZLongArrayGet;
import de.melletor.ZModels.Get.ZLongGet;
import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.Get.ZShortArrayGet;
import de.melletor.ZModels.Get.ZShortGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZByte;
import de.melletor.ZTypes.ZChangeable;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZShort;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.parameter.ArrayOfBinary;
import de.melletor.pac.parameter.ArrayOfBoolean;
import de.melletor.pac.parameter.ArrayOfNumeric;
import de.melletor.pac.parameter.DefArrayOfBoolean;
import de.melletor.pac.parameter.DefArrayOfNumeric;
import de.melletor.pac.parameter.DefBoolean;
import de.melletor.pac.parameter.DefByte;
import de.melletor.pac.parameter.DefDouble;
import de.melletor.pac.parameter.DefFloat;
import de.melletor.pac.parameter.DefInteger;
import de.melletor.pac.parameter.DefLong;
import de.melletor.pac.parameter.DefShort;
import de.melletor.pac.parameter.DefString;
import de.melletor.pac.parameter.DefinitionSet;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.ValueBoolean;
import de.melletor.pac.parameter.ValueByte;
import de.melletor.pac.parameter.ValueDouble;
import de.melletor.pac.parameter.ValueFloat;
import de.melletor.pac.parameter.ValueInteger;
import de.melletor.pac.parameter.ValueLong;
import de.melletor.pac.parameter.ValueNumeric;
import de.melletor.pac.parameter.ValueSequence;
import de.melletor.pac.parameter.ValueSet;
import de.melletor.pac.parameter.ValueShort;
import de.melletor.pac.parameter.ValueString;
import de.melletor.secs.SecsConverter;
import de.melletor.services.secs.data.SecsVariableItem;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every member is static; the class inherits getVIDfromParameter and getSignTypefromParameter from
 * SecsConverter and holds no instance state.
 */
public class ZSecsConverter extends SecsConverter {

	/**
	 * Delimiter used to split string items into array elements in secsToArrayOfBinary,
	 * secsToArrayOfBoolean and secsToArrayOfNumeric. StringTokenizer treats each character as a
	 * separate delimiter, so a value of ",;" splits on either comma or semicolon.
	 */
	private static String	stringarray_delimiter	= ",";

	static {

		// Runs once at class load, so later changes to the property have no effect; when the
		// property is absent the comma default stays.
		String delim = PropertyHelper.getProperty("de.melletor.secs.SecsConverter.STRINGARR_DELIM");
		if (delim != null)
			stringarray_delimiter = delim;
	}

	/**
	 * This method updates all parameter values in the <code>ParameterValueSet</code>
	 * with data from the secs message. The data is converted to the target
	 * format in all cases. This is working, assuming the following conditions are
	 * full filled:
	 * <ul>
	 * <li> parameter and data element order is equal
	 * <li> the ParameterValueSet is already created
	 * </ul>
	 * @param msgList
	 *            the list with the secs message data
	 * @param valueSet
	 *            the set with the correct parameters to be updated
	 */
	public static void listToParameterValueSet(ZListModel<?> msgList, ParameterValueSet valueSet) {

		// Tracks the position in the message separately from paramIndex, because parameters
		// without a VID consume no message element.
		int reportValueIndex = 0;
		// getSize() is re-read on every pass, so after a removal the paired --paramIndex revisits
		// the slot that the next parameter has moved into.
		for (int paramIndex = 0; paramIndex < valueSet.getSize(); ++paramIndex) {

			ParameterValue setval = valueSet.getParameterValue(paramIndex);
			if (setval == null)
				continue;
			// A parameter without a VID has no counterpart in the message; it is skipped and left
			// unchanged, and reportValueIndex does not advance.
			if (SecsConverter.getVIDfromParameter(setval) == null)
				continue;
			// Once the message runs out, every remaining parameter that has a VID is removed from
			// the set, one per pass.
			if (reportValueIndex >= msgList.getElementCount()) {
				getLog().warn("<SecsConverter> parameter " + setval.getName() + " is not available - ignoring!");

				valueSet.removeParameterValue(setval);
				// Undoes the loop's increment so the parameter that shifted into this index is
				// processed next.
				--paramIndex;
				continue;
			}

			ZModel rptval = msgList.getElementAt(reportValueIndex);
			// Advanced before any checks, so an element is consumed even when its parameter is
			// later dropped or fails to convert.
			++reportValueIndex;

			getLog().debug("converting" + rptval + " to " + setval);

			// if the rptvalue is an empty array, skip it!
			if (rptval != null && rptval instanceof ZArrayGet
					&& ((ZArrayGet) rptval).getArrayLength() == 0
					&& (setval instanceof ValueBoolean || setval instanceof ValueNumeric)) {
				// The element has already been consumed at this point, so after the removal the
				// next parameter pairs with the next message element.
				getLog().warn("<SecsConverter> parameter " + setval.getName() + " is empty - ignoring!");

				valueSet.removeParameterValue(setval);
				--paramIndex;
				continue;
			}

			boolean success = false;
			success = ZSecsConverter.secsDataToValue(rptval, setval);

			if (!success) {
				String handleWrongFormat;
				// Used only for the log line; for example, a ZInteger element whose identifier's
				// getZID() returns "X" gives "ZIntegerX", and an element with no identifier gives
				// just the simple class name.
				String srcFormat = rptval.getClass().getSimpleName()
						+ (rptval.getZIdentifier() != null ? rptval.getZIdentifier().getZID() : "");
				String tgtFormat = setval.getTypeToDisplay();

				getLog().warn(
						"<SecsConverter> parameter " + setval.getName() + " is not convertable"
								+ " - received format: " + srcFormat + " - target format: " + tgtFormat);

				// if the property is set and not "false", remove wrong format parameters
				// automatically
				handleWrongFormat = PacConfig.getStringProperty("SecsConverter.HandleWrongFormat", null);

				// If the property is absent, or equals "false" in any case, the failed parameter
				// stays in the set with whatever value it held. Any other value, such as "yes",
				// removes it, and the index is stepped back as above.
				if (handleWrongFormat != null && handleWrongFormat.equalsIgnoreCase("false") == false) {
					valueSet.removeParameterValue(setval);
					--paramIndex;

					getLog().warn("<SecsConverter> parameter " + setval.getName()
							+ " removed from converted report!");
				}
			}
		}
	}

	public static boolean secsDataToParameterValueSet(ZModel[] from, ParameterValueSet to) {

		// Pairs from[i] with the i-th parameter by position only, with no VID matching and no
		// removal.
		boolean successful = true;
		// Keeps going after a failure so every element is still attempted; the result is true only
		// if all conversions succeeded.
		for (int i = 0; i < from.length; i++) {
			boolean currentSuccess = ZSecsConverter.secsDataToValue(from[i], to.getParameterValue(i));
			if (currentSuccess == false) {
				successful = false;
			}
		}
		return (successful);
	}
	
	/**
	 * Copies data from an SECS-II variable item into a PAC instance.
	 * @param from
	 *            input SECS-II item.
	 * @param to
	 *            output PAC instance.
	 */
	public static boolean secsDataToValue(ZModel from, ParameterValue to) {

		try {
			// The first matching instanceof branch decides the converter. Every branch except
			// ValueString reports failure as false; secsToValueString has no failing path.
			if (to instanceof ValueString) {
				ZSecsConverter.secsToValueString(from, (ValueString) to);
				return true;
			} else if (to instanceof ValueNumeric) {
				if (!ZSecsConverter.secsToValueNumeric(from, (ValueNumeric) to)) {
					return false;
				} else {
					return true;
				}
			} else if (to instanceof ArrayOfNumeric) {
				if (!ZSecsConverter.secsToArrayOfNumeric(from, (ArrayOfNumeric) to)) {
					return false;
				} else {
					return true;
				}
			} else if (to instanceof ValueBoolean) {
				if (!ZSecsConverter.secsToValueBoolean(from, (ValueBoolean) to)) {
					return false;
				} else {
					return true;
				}
			} else if (to instanceof ArrayOfBoolean) {
				if (!ZSecsConverter.secsToArrayOfBoolean(from, (ArrayOfBoolean) to)) {
					return false;
				} else {
					return true;
				}
			} else if (to instanceof ArrayOfBinary) {
				if (!ZSecsConverter.secsToArrayOfBinary(from, (ArrayOfBinary) to)) {
					return false;
				} else {
					return true;
				}
			} else if (to instanceof ValueSequence) {
				// Sequences and sets can only be filled from a list model; a scalar source is
				// rejected here before any change to the target.
				if (!(from instanceof ZListModel<?>)) {
					getLog().error("SecsConverter.secsDataToValue: wrong type for ValueSequence: " + from.getClass().getName());
					return false;
				}
				ZListModel<?> fromAsList = (ZListModel<?>) from;
				ValueSequence toAsSequence = (ValueSequence) to;
				// The existing entries are cleared first, so the sequence ends up with exactly one
				// entry per list element.
				toAsSequence.removeAllValues();
				int size = fromAsList.getElementCount();
				for (int i = 0; i < size; i++) {
					// Entries are named after the sequence plus the index; a sequence named "temp"
					// with three elements gets "temp_0", "temp_1" and "temp_2".
					ParameterValue newValue = toAsSequence.createValue(toAsSequence.getName() + '_' + i);
					// Stops at the first failing element and returns false; entries created before
					// it stay in the sequence.
					if(ZSecsConverter.secsDataToValue(fromAsList.getElementAt(i), newValue) == false) {
						return false;
					}
				}
				return true;
			} else if (to instanceof ValueSet) {
				if (!(from instanceof ZListModel<?>)) {
					getLog().error("SecsConverter.secsDataToValue: wrong type for ValueSequence: " + from.getClass().getName());
					return false;
				}
				ZListModel<?> fromAsList = (ZListModel<?>) from;
				int size = fromAsList.getElementCount();
				
				ValueSet set = (ValueSet) to;
				// An empty set has no definitions to match against, so its content is built from
				// the model types of the list elements instead.
				if (set.size() == 0) {
					return createGenericContent(fromAsList, set);
				}
				
				// Pairs list and set elements by position and stops at the shorter of the two, so
				// surplus list elements or surplus parameters are left untouched.
				for (int listIdx = 0, setIdx = 0; listIdx < size && setIdx < set.size(); ++listIdx, ++setIdx) {
					
					ParameterValue setval = (ParameterValue) set.getParameterValue(setIdx);

					boolean success = false;
					success = ZSecsConverter.secsDataToValue(fromAsList.getElementAt(listIdx), setval);

					if (!success) {
						getLog().warn("parameter " + setval.getName() + " not readable - ignoring!");

						set.removeParameterValue(setval);
						// After a removal the following parameter slides into setIdx while listIdx
						// still advances, so the next list element is converted into that shifted
						// parameter.
						--setIdx;
					}
				}
				// Returns true even when some parameters were removed above; those failures show
				// only in the log.
				return true;
			} else {
				getLog().error("SecsConverter.secsDataToValue: unknown type of ParameterValue");
				return false;
			}
		} catch (InvalidTypeException x) {
			ErrorManager.handleError(x, SecsConverter.class);
			return false;
		} catch (NumberFormatException x) {
			ErrorManager.handleError(x, SecsConverter.class);
			return false;
		} catch (ClassCastException x) {
			ErrorManager.handleError(x, SecsConverter.class);
			return false;
		}
	}

	/**
	 * Fills an empty set with parameter values created from the model types of
	 * the list elements, named by their index.
	 */
	private static boolean createGenericContent(ZListModel<?> fromList, ValueSet toSet) {

		// Entries are named "0", "1", "2" and so on by list position. Because each new entry is
		// appended, entry order matches list order.
		for (int index = 0; index < fromList.getElementCount(); index++) {
			ZModel element = fromList.getElementAt(index);
			String identifier = String.valueOf(index);
			
			// TODO: allow other than numeric identifiers
			
			switch (element.getModelType()) {
				case ZModelTypes.zBoolean:
					ValueBoolean valueBool = (ValueBoolean) createAndAddParameterValue(new DefBoolean(identifier), toSet);
					valueBool.setBoolean(((ZBooleanGet) element).getBooleanValue());
					break;
					
				case ZModelTypes.zByte:
					ValueByte valueByte = (ValueByte) createAndAddParameterValue(new DefByte(identifier), toSet);
					valueByte.setNumeric(((ZByteGet) element).getByteValue());
					break;
					
				case ZModelTypes.zShort:
					ValueShort valueShort = (ValueShort) createAndAddParameterValue(new DefShort(identifier), toSet);
					valueShort.setNumeric(((ZShortGet) element).getShortValue());
					break;
					
				case ZModelTypes.zInteger:
					ValueInteger valueInt = (ValueInteger) createAndAddParameterValue(new DefInteger(identifier), toSet);
					valueInt.setNumeric(((ZIntegerGet) element).getIntValue());
					break;
					
				case ZModelTypes.zFloat:
					ValueFloat valueFloat = (ValueFloat) createAndAddParameterValue(new DefFloat(identifier), toSet);
					valueFloat.setNumeric(((ZFloatGet) element).getFloatValue());
					break;

				case ZModelTypes.zLong:
					ValueLong valueLong = (ValueLong) createAndAddParameterValue(new DefLong(identifier), toSet);
					valueLong.setNumeric(((ZLongGet) element).getLongValue());;
					break;

				case ZModelTypes.zDouble:
					ValueDouble valueDouble = (ValueDouble) createAndAddParameterValue(new DefDouble(identifier), toSet);
					valueDouble.setNumeric(((ZDoubleGet) element).getDoubleValue());;
					break;
					
				case ZModelTypes.zList:
				case ZModelTypes.zKeyedList:
					// A nested list becomes a nested set filled by the same method, so the set
					// mirrors the depth of the message tree; a failure anywhere below aborts the
					// whole build.
					ValueSet valueSet = (ValueSet) createAndAddParameterValue(new DefinitionSet(identifier), toSet);
					
					if (!createGenericContent((ZListModel<?>) element, valueSet)) {
						return false;
					}
					break;

				case ZModelTypes.zString:
					ValueString valueString = (ValueString) createAndAddParameterValue(new DefString(identifier), toSet);
					valueString.setString(((ZStringGet) element).getStringValue());
					break;

				case ZModelTypes.zByteArray:
					// The second DefArrayOfNumeric argument uses the same numeric type codes as
					// the converters below: 0 byte, 1 double, 2 float, 3 integer, 4 short, 5 long.
					ArrayOfNumeric valueByteArr = (ArrayOfNumeric) createAndAddParameterValue(new DefArrayOfNumeric(identifier, 0), toSet);
					try {
						valueByteArr.setArray(((ZByteArrayGet) element).getByteArray());
					} catch (InvalidTypeException e) {
						ErrorManager.handleError(e, ZSecsConverter.class);
						return false;
					}
					break;
					
				case ZModelTypes.zShortArray:
					ArrayOfNumeric valueShortArr = (ArrayOfNumeric) createAndAddParameterValue(new DefArrayOfNumeric(identifier, 4), toSet);
					try {
						valueShortArr.setArray(((ZShortArrayGet) element).getShortArray());
					} catch (InvalidTypeException e) {
						ErrorManager.handleError(e, ZSecsConverter.class);
						return false;
					}
					break;
					
				case ZModelTypes.zIntegerArray:
					ArrayOfNumeric valueIntArr = (ArrayOfNumeric) createAndAddParameterValue(new DefArrayOfNumeric(identifier, 3), toSet);
					try {
						valueIntArr.setArray(((ZIntegerArrayGet) element).getIntArray());
					} catch (InvalidTypeException e) {
						ErrorManager.handleError(e, ZSecsConverter.class);
						return false;
					}
					break;
					
				case ZModelTypes.zFloatArray:
					ArrayOfNumeric valueFloatArr = (ArrayOfNumeric) createAndAddParameterValue(new DefArrayOfNumeric(identifier, 2), toSet);
					try {
						valueFloatArr.setArray(((ZFloatArrayGet) element).getFloatArray());					
					} catch (InvalidTypeException e) {
						ErrorManager.handleError(e, ZSecsConverter.class);
						return false;
					}
					break;

				case ZModelTypes.zLongArray:
					ArrayOfNumeric valueLongArr = (ArrayOfNumeric) createAndAddParameterValue(new DefArrayOfNumeric(identifier, 5), toSet);
					try {
						valueLongArr.setArray(((ZLongArrayGet) element).getLongArray());					
					} catch (InvalidTypeException e) {
						ErrorManager.handleError(e, ZSecsConverter.class);
						return false;
					}
					break;
					
				case ZModelTypes.zDoubleArray:
					ArrayOfNumeric valueDoubleArr = (ArrayOfNumeric) createAndAddParameterValue(new DefArrayOfNumeric(identifier, 1), toSet);
					try {
						valueDoubleArr.setArray(((ZDoubleArrayGet) element).getDoubleArray());					
					} catch (InvalidTypeException e) {
						ErrorManager.handleError(e, ZSecsConverter.class);
						return false;
					}
					break;

				case ZModelTypes.zBooleanArray:
					ArrayOfBoolean valueBoolArr = (ArrayOfBoolean) createAndAddParameterValue(new DefArrayOfBoolean(identifier), toSet);
					try {
						valueBoolArr.setArray(((ZBooleanArrayGet) element).getBooleanArray());					
					} catch (InvalidTypeException e) {
						ErrorManager.handleError(e, ZSecsConverter.class);
						return false;
					}
					break;
					
				// An unsupported element type stops the build and returns false. Entries already
				// added for earlier elements remain in the set.
				default:
					getLog().warn("Undefined model type for element " + identifier + ": " + element.getClass().getName());
					return false;
			} // end switch (element.getModelType())
		}
		return true;
	}
	
	/**
	 * Creates the value from its definition, names it after the definition id and appends it to
	 * the set. The caller casts the result to the type that the definition produces.
	 */
	private static ParameterValue createAndAddParameterValue(ParameterDefinition definition, ValueSet toSet) {
		ParameterValue value = definition.createValue();
		value.setName(definition.getId());
		toSet.addParameterValue(value);
		
		return value;
	}

	private static boolean secsToArrayOfBinary(ZModel from, ArrayOfBinary to) {

		if (from instanceof ZByteGet) {
			// A single byte becomes a one-element array.
			to.getByteArray().setByteArray(new byte[] {((ZByteGet) from).getByteValue()});
		} else if (from instanceof ZByteArrayGet) {
			to.getByteArray().setByteArray(((ZByteArrayGet) from).getByteArray());
		} else if (from instanceof ZStringGet) {
			String fromAsString = ((ZStringGet) from).getStringValue();

			// Each token is trimmed, and tokens that are blank after trimming are skipped; for
			// example, "1, ,2" yields the bytes 1 and 2. A non-numeric token throws
			// NumberFormatException, which secsDataToValue catches.
			StringTokenizer st = new StringTokenizer(fromAsString, stringarray_delimiter);
			ByteArrayOutputStream dest = new ByteArrayOutputStream();
			while (st.hasMoreTokens()) {
				String val = st.nextToken().trim();
				if (val != null && val.length() > 0) {
					// ByteArrayOutputStream.write keeps only the low eight bits of the int; for
					// example, "1,300" gives the bytes 1 and 44.
					dest.write(Integer.parseInt(val));
				}
			}
			to.getByteArray().setByteArray(dest.toByteArray());
		} else {
			getLog().error("SecsConverter.secsDataToValue: wrong type for " + "ArrayOfBinary: " + from.getClass().getName());
			return false;
		}
		return true;
	}

	private static boolean secsToArrayOfBoolean(ZModel from, ArrayOfBoolean to) throws InvalidTypeException {

		// The values are collected into a new list, and the target's array is replaced only after
		// the whole source has been read.
		ZList<ZBoolean> newValues = new ZList<ZBoolean>(ZConstantString.getConstant("ArrayOfBoolean"));
		if (from instanceof ZBooleanGet) {
			boolean b = ((ZBooleanGet) from).getBooleanValue();
			newValues.addElement(new ZBoolean(b));
			
		} else if (from instanceof ZBooleanArrayGet) {
			boolean[] ba = ((ZBooleanArrayGet) from).getBooleanArray();
			for(int i = 0; i < ba.length; ++i) {
				newValues.addElement(new ZBoolean(ba[i]));
			}
		} else if (from instanceof ZStringGet) {
			String fromAsString = ((ZStringGet) from).getStringValue();
			
			// Tokens are not trimmed, and any token that does not match a false form counts as
			// true. For example, "1, 0" gives true, true, because " 0" is not equal to "0".
			StringTokenizer st = new StringTokenizer(fromAsString, stringarray_delimiter);
			while (st.hasMoreTokens()) {
				String s = st.nextToken();
				boolean b;
				if (s.equalsIgnoreCase("f") || s.equalsIgnoreCase("false") || s.equals("0")) {
					b = false;
				} else {
					b = true;
				}
				newValues.addElement(new ZBoolean(b));
			}
		} else {
			getLog().error("SecsConverter.secsDataToValue: wrong type for ArrayOfBoolean");
			return false;
		}
		// Any InvalidTypeException thrown here propagates to secsDataToValue, which logs it and
		// returns false.
		to.setArray(newValues);
		return true;
	}

	private static boolean secsToValueBoolean(ZModel from, ValueBoolean to) {

		if (from instanceof ZBooleanGet) {
			boolean b = ((ZBooleanGet) from).getBooleanValue();
			to.setBoolean(b);
		} else if (from instanceof ZBooleanArrayGet) {
			boolean[] ba = ((ZBooleanArrayGet) from).getBooleanArray();
			// Only the first element is used, and an empty array gives false here;
			// listToParameterValueSet drops empty arrays aimed at ValueBoolean or ValueNumeric
			// before calling this, which is why that check exists.
			if (ba.length == 0) {
				getLog().error("SecsConverter.secsDataToValue: empty array for ValueBoolean");
				return false;
			}
			to.setBoolean(ba[0]);
		} else if (from instanceof ZNumberGet) {
			// The number is truncated to int before the test, so 0.5 gives false and -2 gives
			// true.
			boolean b = ((ZNumberGet) from).getValue().intValue() != 0;
			to.setBoolean(b);
		} else if (from instanceof ZStringGet) {
			String s = ((ZStringGet) from).getStringValue();
			boolean b;
			// Only "t", "true" (in any case) and "1" give true; every other string, including
			// "yes" or " true", gives false. This is the reverse default of the array converter
			// above.
			if (s.equalsIgnoreCase("t") || s.equalsIgnoreCase("true") || s.equals("1"))
				b = true;
			else
				b = false;
			to.setBoolean(b);
		} else {
			getLog().error("SecsConverter.secsDataToValue: wrong type for ValueBoolean");
			return false;
		}

		return true;
	}

	private static boolean secsToArrayOfNumeric(ZModel from, ArrayOfNumeric to) throws InvalidTypeException {
		ZList<ZNumber> valList = new ZList<ZNumber>(ZConstantString.getConstant("ArrayOfNumeric"));
		
		// A scalar number becomes a one-element array of the target's numeric type.
		if (from instanceof ZNumberGet) {
			
			Number fromAsNumber = ((ZNumberGet) from).getValue();
			switch (to.getNumericType()) {
				case 0:
					valList.addElement(new ZByte(fromAsNumber.byteValue()));
					break;
				case 1:
					valList.addElement(new ZDouble(fromAsNumber.doubleValue()));
					break;
				case 2:
					valList.addElement(new ZFloat(fromAsNumber.floatValue()));
					break;
				case 3:
					valList.addElement(new ZInteger(fromAsNumber.intValue()));
					break;
				case 4:
					valList.addElement(new ZShort(fromAsNumber.shortValue()));
					break;
				case 5:
					valList.addElement(new ZLong(fromAsNumber.longValue()));
					break;
	
				default:
					getLog().error("secsDataToValue: unknown type in ArrayOfNumeric");
					return false;
			}
		} else if (from instanceof ZArrayGet) {
			// Any unsupported array model type throws NumberFormatException from the helper. That
			// exception is outside the local try, so it reaches secsDataToValue.
			Number[] fromAsNumberArray = convertZArrayToNumberArray(from);
			
			// Each element is narrowed by the Number conversion methods, which can truncate or
			// wrap; for example, integer 300 into byte type becomes 44, and 2.7 into integer type
			// becomes 2.
			switch (to.getNumericType()) {
				case 0:
					for(int j = 0; j < fromAsNumberArray.length; ++j) {
						valList.addElement(new ZByte(fromAsNumberArray[j].byteValue()));
					}
					break;
				case 1:
					for(int j = 0; j < fromAsNumberArray.length; ++j) {
						valList.addElement(new ZDouble(fromAsNumberArray[j].doubleValue()));
					}
					break;
				case 2:
					for(int j = 0; j < fromAsNumberArray.length; ++j) {
						valList.addElement(new ZFloat(fromAsNumberArray[j].floatValue()));
					}
					break;
				case 3:
					for(int j = 0; j < fromAsNumberArray.length; ++j) {
						valList.addElement(new ZInteger(fromAsNumberArray[j].intValue()));
					}
					break;
				case 4:
					for(int j = 0; j < fromAsNumberArray.length; ++j) {
						valList.addElement(new ZShort(fromAsNumberArray[j].shortValue()));
					}
					break;
				case 5:
					for(int j = 0; j < fromAsNumberArray.length; ++j) {
						valList.addElement(new ZLong(fromAsNumberArray[j].longValue()));
					}
					break;
	
				default:
					getLog().error("secsDataToValue: unknown type in ArrayOfNumeric");
					return false;
			}
		} else if (from instanceof ZStringGet) {
			// Parse errors in this branch are caught locally and turn into false; the target array
			// is not touched.
			try {
				// convert always from string...
				String fromAsString = ((ZStringGet) from).getStringValue();
				
				// Blank tokens are skipped after trimming, so "1,,2" and "1, 2" both give two
				// elements; text that does not fit the type, such as "1.5" for an integer array,
				// fails the whole conversion.
				StringTokenizer st = new StringTokenizer(fromAsString, stringarray_delimiter);
				
				switch (to.getNumericType()) {
				case 0:
					while (st.hasMoreTokens()) {
						String val = st.nextToken().trim();
						if (val != null && val.length() > 0) {
							valList.addElement(new ZByte(Byte.parseByte(val)));
						}
					}
					break;
				case 1:
					while (st.hasMoreTokens()) {
						String val = st.nextToken().trim();
						if (val != null && val.length() > 0) {
							valList.addElement(new ZDouble(Double.valueOf(val).doubleValue()));
						}
					}
					break;
				case 2:
					while (st.hasMoreTokens()) {
						String val = st.nextToken().trim();
						if (val != null && val.length() > 0) {
							valList.addElement(new ZFloat(Float.valueOf(val).floatValue()));
						}
					}
					break;
				case 3:
					while (st.hasMoreTokens()) {
						String val = st.nextToken().trim();
						if (val != null && val.length() > 0) {
							valList.addElement(new ZInteger(Integer.parseInt(val)));
						}
					}
					break;
				case 4:
					while (st.hasMoreTokens()) {
						String val = st.nextToken().trim();
						if (val != null && val.length() > 0) {
							valList.addElement(new ZShort(Short.parseShort(val)));
						}
					}
					break;
				case 5:
					while (st.hasMoreTokens()) {
						String val = st.nextToken().trim();
						if (val != null && val.length() > 0) {
							valList.addElement(new ZLong(Long.parseLong(val)));
						}
					}
					break;
	
				default:
					getLog().error("SecsConverter.secsDataToValue: unknown type in ArrayOfNumeric");
					return false;
				}
			} catch (Exception x) {
				ErrorManager.handleError(x, SecsConverter.class);
				return false;
			}
		} else {
			getLog().error("SecsConverter.secsDataToValue: wrong type for ArrayOfNumeric");
			return false;
		}

		// The target's array is replaced in one step, only after every element has converted.
		to.setArray(valList);
		return true;
	}

	private static boolean secsToValueNumeric(ZModel from, ValueNumeric to) throws InvalidTypeException {
		
		if (from instanceof ZNumberGet) {
			Number fromAsNumber = ((ZNumberGet) from).getValue();
			// Numeric type codes: 0 byte, 1 double, 2 float, 3 integer, 4 short, 5 long. The
			// source number is narrowed to that type.
			switch (to.getNumericType()) {
			case 0:
				// Narrowing can wrap or truncate; for example, 300 becomes byte 44, and 3.9
				// becomes integer 3.
				to.setNumber(new Byte(fromAsNumber.byteValue()));
				getLog().debug("SecsConverter.secsDataToValue: Byte: " + fromAsNumber.byteValue());
				break;
			case 1:
				to.setNumber(new Double(fromAsNumber.doubleValue()));
				getLog().debug("SecsConverter.secsDataToValue: Double: " + fromAsNumber.doubleValue());
				break;
			case 2:
				to.setNumber(new Float(fromAsNumber.floatValue()));
				getLog().debug("SecsConverter.secsDataToValue: Float: " + fromAsNumber.floatValue());
				break;
			case 3:
				to.setNumber(new Integer(fromAsNumber.intValue()));
				getLog().debug("SecsConverter.secsDataToValue: Integer: " + fromAsNumber.intValue());
				break;
			case 4:
				to.setNumber(new Short(fromAsNumber.shortValue()));
				getLog().debug("SecsConverter.secsDataToValue: Short: " + fromAsNumber.shortValue());
				break;
			case 5:
				to.setNumber(new Long(fromAsNumber.longValue()));
				getLog().debug("SecsConverter.secsDataToValue: Long: " + fromAsNumber.longValue());
				break;
	
			default:
				getLog().error("SecsConverter.secsDataToValue: unknown type in ValueNumeric");
				return false;
			}
		} else if (from instanceof ZStringGet) {
			// TODO: check if ok to always convert from String, not from Number....
			String fromAsString = ((ZStringGet) from).getStringValue();
			// The string is parsed directly as the target type. Integer-type parsers reject "3.9"
			// and " 5" with NumberFormatException, which secsDataToValue catches. Double.valueOf
			// and Float.valueOf accept surrounding whitespace.
			switch (to.getNumericType()) {
			case 0:
				to.setNumber(Byte.valueOf(fromAsString));
				getLog().debug("SecsConverter.secsDataToValue: Byte: " + fromAsString);
				break;
			case 1:
				to.setNumber(Double.valueOf(fromAsString));
				getLog().debug("SecsConverter.secsDataToValue: Double: " + fromAsString);
				break;
			case 2:
				to.setNumber(Float.valueOf(fromAsString));
				getLog().debug("SecsConverter.secsDataToValue: Float: " + fromAsString);
				break;
			case 3:
				to.setNumber(Integer.valueOf(fromAsString));
				getLog().debug("SecsConverter.secsDataToValue: Integer: " + fromAsString);
				break;
			case 4:
				to.setNumber(Short.valueOf(fromAsString));
				getLog().debug("SecsConverter.secsDataToValue: Short: " + fromAsString);
				break;
			case 5:
				to.setNumber(Long.valueOf(fromAsString));
				getLog().debug("SecsConverter.secsDataToValue: Long: " + fromAsString);
				break;
	
			default:
				getLog().error("SecsConverter.secsDataToValue: unknown type in ValueNumeric");
				return false;
			}
		} else {
			getLog().error("SecsConverter.secsDataToValue: wrong type for ValueNumeric");
			return false;
		}
		return true;
	}

	/**
	 * Has no failing path; every source model ends up as some string in the target.
	 */
	private static void secsToValueString(ZModel from, ValueString to) {

		if (from instanceof ZStringGet) {
			ZStringGet fromAsString = (ZStringGet) from;
			to.setString(fromAsString.getStringValue());
		} else if (from instanceof ZNumberGet) {
			ZNumberGet fromAsNumber = (ZNumberGet) from;
			to.setString(fromAsNumber.getValue().toString());
		} else if (from instanceof ZBooleanGet) {
			ZBooleanGet fromAsBoolean = (ZBooleanGet) from;
			to.setString(String.valueOf(fromAsBoolean.getBooleanValue()));
		} else if (from instanceof ZBooleanArrayGet) {
			// TODO: improve output of ZBooleanArray
			ZBooleanArrayGet fromAsBoolean = (ZBooleanArrayGet) from;
			// Array elements are joined with single spaces, not with stringarray_delimiter; an
			// empty array gives an empty string.
			to.setString(getBooleanArrayAsString(fromAsBoolean.getBooleanArray()));
		} else if (from instanceof ZByteArrayGet) {
			// TODO: improve output of ZByteArray
			ZByteArrayGet fromAsByte = (ZByteArrayGet) from;
			to.setString(getNumberArrayAsString(fromAsByte.getByteArray()));
		} else if (from instanceof ZShortArrayGet) {
			// TODO: improve output of ZShortArray
			ZShortArrayGet fromAsShort = (ZShortArrayGet) from;
			to.setString(getNumberArrayAsString(fromAsShort.getShortArray()));
		} else if (from instanceof ZIntegerArrayGet) {
			// TODO: improve output of ZIntegerArray
			ZIntegerArrayGet fromAsInt = (ZIntegerArrayGet) from;
			to.setString(getNumberArrayAsString(fromAsInt.getIntArray()));
		} else if (from instanceof ZLongArrayGet) {
			// TODO: improve output of ZLongArray
			ZLongArrayGet fromAsLong = (ZLongArrayGet) from;
			to.setString(getNumberArrayAsString(fromAsLong.getLongArray()));
		} else if (from instanceof ZFloatArrayGet) {
			// TODO: improve output of ZFloatArray
			ZFloatArrayGet fromAsFloat = (ZFloatArrayGet) from;
			to.setString(getNumberArrayAsString(fromAsFloat.getFloatArray()));
		} else if (from instanceof ZDoubleArrayGet) {
			// TODO: improve output of ZDoubleArray
			ZDoubleArrayGet fromAsDouble = (ZDoubleArrayGet) from;
			to.setString(getNumberArrayAsString(fromAsDouble.getDoubleArray()));
		} else {
			// Lists and any other model types fall back to their toString output.
			to.setString(from.toString());
		}
	}

	
	/**
	 * Converts a numeric ZArrayGet into an array of boxed numbers.
	 * @throws NumberFormatException if array type is not supported
	 */
	private static Number[] convertZArrayToNumberArray(ZModel from) {
		// Stays null only when from is not a ZArrayGet; the single caller always passes one.
		Number[] result = null;
		
		if(from instanceof ZArrayGet) {
			// The result length comes from getArrayLength, and each primitive array is indexed up
			// to that count.
			int count = ((ZArrayGet) from).getArrayLength();
			result = new Number[count];
			switch(from.getModelType()) {
			case ZModelTypes.zByteArray: {
				byte[] ba = ((ZByteArrayGet) from).getByteArray();
				for(int i = 0; i < count; ++i) {
					result[i] = new Byte(ba[i]);
				}
				break;
			}
			case ZModelTypes.zShortArray: {
				short[] sa = ((ZShortArrayGet) from).getShortArray();
				for(int i = 0; i < count; ++i) {
					result[i] = new Short(sa[i]);
				}
				break;
			}
			case ZModelTypes.zIntegerArray: {
				int[] ia = ((ZIntegerArrayGet) from).getIntArray();
				for(int i = 0; i < count; ++i) {
					result[i] = new Integer(ia[i]);
				}
				break;
			}
			case ZModelTypes.zFloatArray: {
				float[] fa = ((ZFloatArrayGet) from).getFloatArray();
				for(int i = 0; i < count; ++i) {
					result[i] = new Float(fa[i]);
				}
				break;
			}
			case ZModelTypes.zLongArray: {
				long[] la = ((ZLongArrayGet) from).getLongArray();
				for(int i = 0; i < count; ++i) {
					result[i] = new Long(la[i]);
				}
				break;
			}
			case ZModelTypes.zDoubleArray: {
				double[] da = ((ZDoubleArrayGet) from).getDoubleArray();
				for(int i = 0; i < count; ++i) {
					result[i] = new Double(da[i]);
				}
				break;
			}
			// Model types not listed here, such as boolean arrays, throw NumberFormatException
			// after logging.
			default:
				getLog().error("convertZArray" + ": unknown type in ZArrayGet");
				throw new NumberFormatException("unknown type in ZArrayGet");
			}
		}
		
		return result;
	}
	
	/**
	 * For example, {1, -2, 3} gives "1 -2 3".
	 */
	private static String getNumberArrayAsString(byte[] byteArray) {
		String s = "";
		for (int i = 0; i < byteArray.length; i++) {
			if (i > 0) {
				s += " ";
			}
			s += String.valueOf(byteArray[i]);
		}
		return s;
	}

	private static String getNumberArrayAsString(short[] shortArray) {
		String s = "";
		for (int i = 0; i < shortArray.length; i++) {
			if (i > 0) {
				s += " ";
			}
			s += String.valueOf(shortArray[i]);
		}
		return s;
	}

	private static String getNumberArrayAsString(int[] intArray) {
		String s = "";
		for (int i = 0; i < intArray.length; i++) {
			if (i > 0) {
				s += " ";
			}
			s += String.valueOf(intArray[i]);
		}
		return s;
	}

	private static String getNumberArrayAsString(long[] longArray) {
		String s = "";
		for (int i = 0; i < longArray.length; i++) {
			if (i > 0) {
				s += " ";
			}
			s += String.valueOf(longArray[i]);
		}
		return s;
	}

	private static String getNumberArrayAsString(float[] floatArray) {
		String s = "";
		for (int i = 0; i < floatArray.length; i++) {
			if (i > 0) {
				s += " ";
			}
			s += String.valueOf(floatArray[i]);
		}
		return s;
	}

	private static String getNumberArrayAsString(double[] doubleArray) {
		String s = "";
		for (int i = 0; i < doubleArray.length; i++) {
			if (i > 0) {
				s += " ";
			}
			s += String.valueOf(doubleArray[i]);
		}
		return s;
	}

	private static String getBooleanArrayAsString(boolean[] booleanArray) {
		String s = "";
		for (int i = 0; i < booleanArray.length; i++) {
			if (i > 0) {
				s += " ";
			}
			s += String.valueOf(booleanArray[i]);
		}
		return s;
	}

	/**
	 * Gets the log of the ZSecsConverter class
	 * @return The log value
	 */
	private static Log getLog() {

		// Looks the logger up through LogFactory on every call instead of caching it in a field.
		return LogFactory.getLog(ZSecsConverter.class);
	}

	/**
	 * Package-private. The variable ID comes from the parameter via the inherited
	 * getVIDfromParameter, and the parameter's own Z value is wrapped.
	 */
	static SecsVariableItem parameterValueToSecs(ParameterValue value) {
		String vid = SecsConverter.getVIDfromParameter(value);

		if (value instanceof ValueString) {
			// A string parameter always uses format code 16, whatever its content.
			return new SecsVariableItem((ZChangeable) ((ValueString) value).getZValue(), 16, vid);
		} else if (value instanceof ValueNumeric) {
			return valueNumericToSecs((ValueNumeric) value, vid);
		} else {
			// Any parameter type other than string or numeric throws NumberFormatException instead
			// of returning a value.
			throw new NumberFormatException("TODO");
		}
	}

	private static SecsVariableItem valueNumericToSecs(ValueNumeric value, String vid) {
		// Signedness comes from the parameter through the inherited getSignTypefromParameter and
		// selects between two codes for the integer types.
		boolean signed = getSignTypefromParameter(value);
		ZModel zval = value.getZValue();

		// Cases follow the numeric type codes used elsewhere in this class. Each case picks a
		// fixed format code for the item and wraps the parameter's Z value, cast to ZChangeable.
		switch (value.getNumericType()) {
			case 0:
				if(signed) {
					return new SecsVariableItem((ZChangeable) zval, 25, vid);
				} else {
					return new SecsVariableItem((ZChangeable) zval, 41, vid);
				}
				
			// Float and double types ignore the sign flag and have a single code each.
			case 2:
				return new SecsVariableItem((ZChangeable) zval, 36, vid);
				
			case 1:
				return new SecsVariableItem((ZChangeable) zval, 32, vid);
				
			case 3:
				if(signed) {
					return new SecsVariableItem((ZChangeable) zval, 28, vid);
				} else {
					return new SecsVariableItem((ZChangeable) zval, 44, vid);
				}
				
			case 4:
				if(signed) {
					return new SecsVariableItem((ZChangeable) zval, 26, vid);
				} else {
					return new SecsVariableItem((ZChangeable) zval, 42, vid);
				}
				
			case 5:
				if(signed) {
					return new SecsVariableItem((ZChangeable) zval, 24, vid);
				} else {
					return new SecsVariableItem((ZChangeable) zval, 40, vid);
				}
				
			// Any other numeric type code is logged and thrown as NumberFormatException, so the
			// caller gets no item.
			default:
				String errMess = "SecsConverter.insertParameterInList: unknown type in ValueNumeric";
				getLog().error(errMess);
				throw new NumberFormatException(errMess);
		}
	}
	
	/**
	 * Create ZModel from Object. Works only for scalar types.
	 * TODO: Support sequences (arrays) created by Objects.
	 * @param object
	 * @return Object as ZModel or null.
	 */
	public static ZModel toZModel(Object object) {
		ZModel result = null;
		// Objects that are already models are returned as they are, without wrapping.
		if(object instanceof ZModel) {
			return (ZModel) object;
		}
		
		// Every wrapped scalar gets the same constant identifier from ZConstantString.
		ZIdentifierModel id = ZConstantString.getConstant("");
		if(object instanceof Boolean) {
			result = new ZBoolean(id, ((Boolean) object).booleanValue());
		} else if(object instanceof Byte) {
			result = new ZByte(id, ((Byte) object).byteValue());
		} else if(object instanceof Short) {
			result = new ZShort(id, ((Short) object).shortValue());
		} else if(object instanceof Integer) {
			result = new ZInteger(id, ((Integer) object).intValue());
		} else if(object instanceof Float) {
			result = new ZFloat(id, ((Float) object).floatValue());
		} else if(object instanceof Double) {
			result = new ZDouble(id, ((Double) object).doubleValue());
		}
		// Stays null for types without a branch, such as Long, String, arrays or null input.
		return result;
	}
}
