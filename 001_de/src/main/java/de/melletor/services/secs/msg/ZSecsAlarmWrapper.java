/*
 * Reads the parts of a SECS alarm message. Each call converts the message to a list model and
 * looks up a fixed path under Data: the alarm code at #0, the ID at #1 and the text at #2. The ID
 * may arrive as a number, a string or a numeric array; for an array, the element used is chosen by
 * an index read from a property.
 */
package de.melletor.services.secs.msg;

import de.melletor.ZModels.Get.ZArrayGet;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Get.ZIntegerArrayGet;
import de.melletor.ZModels.Get.ZLongArrayGet;
import de.melletor.ZModels.Get.ZShortArrayGet;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.util.PropertyHelper;
import de.melletor.zutil.ZProperties;

/**  Wandelt eine Alarmnachricht in eine zugriffsfreundliche Variante um
 */
public class ZSecsAlarmWrapper {

	/**
	 * Property key for the array element that holds the alarm ID; when unset, getAlarmIdArrayIndex
	 * uses "0".
	 */
	static final String PROP_ALARM_ID_INDEX = "ZSecsAlarmWrapper.AlarmIdIndex";
	private static final String ALTX_PATH = "Data.#0.#2";
	private static final String ALCD_PATH = "Data.#0.#0";
	private static final String ALID_PATH = "Data.#0.#1";

	private ZSecsMsg _secsMsg;

	public ZSecsAlarmWrapper(ZSecsMsg msg) {
		_secsMsg = msg;
	}

	public byte getAlarmCode() {
		ZProperties prop = new ZProperties(_secsMsg.convertToZListModel());
		return prop.getNumber(ALCD_PATH, null).byteValue();
	}

	/**
	 * Tries number, then string, then model, so a plain numeric or string ALID never reads the
	 * index property. Example: with the property set to 2 and ALID a short array of length 3,
	 * element 2 is returned; with length 2 it throws IndexOutOfBoundsException.
	 */
	public int getAlarmId() {
		ZProperties prop = new ZProperties(_secsMsg.convertToZListModel());
		Number alIdNumber = prop.getNumber(ALID_PATH, null);
		if (alIdNumber != null) {
			return alIdNumber.intValue();
		}
		String alIdString = prop.getString(ALID_PATH, null);
		if (alIdString != null) {
			return Integer.parseInt(alIdString);
		}
		ZModel alIdModel = prop.getZModel(ALID_PATH, false);
		if (alIdModel == null) {
			throw new RuntimeException("No ALID found in alarm message");
		}
		if (alIdModel instanceof ZArrayGet) {
			ZArrayGet alIdArray = (ZArrayGet) alIdModel;
			int alIdIndex = getAlarmIdArrayIndex();
			if (alIdIndex >= alIdArray.getArrayLength()) {
				throw new IndexOutOfBoundsException("Alarm ID index out of bounds: " + alIdIndex);
			}
			// model type codes of the byte, short, int and long arrays
			switch (alIdModel.getModelType()) {
				case ZModelTypes.zByteArray:
					return ((ZByteArrayGet) alIdModel).getByteValue(alIdIndex);
				case ZModelTypes.zShortArray:
					return ((ZShortArrayGet) alIdModel).getShortValue(alIdIndex);
				case ZModelTypes.zIntegerArray:
					return ((ZIntegerArrayGet) alIdModel).getIntValue(alIdIndex);
				case ZModelTypes.zLongArray:
					// The cast to int keeps only the low 32 bits of the long.
					return (int) ((ZLongArrayGet) alIdModel).getLongValue(alIdIndex);
			}
		}
		// Reached for a model that is not an array and for arrays of any element type other than
		// the four above.
		throw new RuntimeException("Wrong format for ALID");
	}

	private int getAlarmIdArrayIndex() {
		// The value is read again on each call, so a non-numeric value only fails when an array
		// ALID is looked up.
		String indexAsString = PropertyHelper.getProperty(PROP_ALARM_ID_INDEX, "0");
		try {
			return Integer.parseInt(indexAsString);
		} catch (NumberFormatException e) {
			throw new RuntimeException("Wrong value for property ZSecsAlarmWrapper.AlarmIdIndex: " + indexAsString);
		}
	}

	public String getAlarmText() {
		ZProperties prop = new ZProperties(_secsMsg.convertToZListModel());
		// A missing text gives an empty string instead of null.
		String alarmText = prop.getString(ALTX_PATH, "");
		return alarmText;
	}

}
