package de.melletor.jopc.client;

/** This is a class for representing OPC quality states with informative toString() method.
 */
public enum OpcValueQuality {
	GOOD(0xC0),
	GOOD_LOCAL_OVERRIDE(0xD8),
	BAD(0x00),
	BAD_CONFIG_ERROR(0x04),
	BAD_NOT_CONNECTED(0x08),
	BAD_DEVICE_FAILURE(0x0C),
	BAD_SENSOR_FAILURE(0x10),
	BAD_LAST_KNOWN(0x14),
	BAD_COMM_FAILURE(0x18),
	BAD_OUT_OF_SERVICE(0x1C),
	BAD_WAITING_FOR_INITIAL_DATA(0x20),
	UNCERTAIN(0x40),
	UNCERTAIN_LAST_USABLE(0x44),
	UNCERTAIN_SENSOR_CAL(0x50),
	UNCERTAIN_EGU_EXCEEDED(0x54),
	UNCERTAIN_SUB_NORMAL(0x58),
	QUALITY_NOT_SET(0xFFFF),
	UNKNOWN_NATIVE_QUALITY(0xDEADBEEF),
	;
	private int nativeValue;

	/** @param nativeValue the native quality code
	 * @return the enum type for the given value; UNKNOWN_NATIVE_QUALITY if the given value is not found.
	 */
	public static OpcValueQuality valueOfNativeEnum(int nativeValue) {
		// This is a linear search in declaration order; if two members shared a code, the first
		// one would win.
		for (OpcValueQuality enumMember : values()) {
			if (nativeValue == enumMember.nativeValue) {
				return enumMember;
			}
		}
		return UNKNOWN_NATIVE_QUALITY;
	}

	OpcValueQuality(int nativeValue) {
		this.nativeValue = nativeValue;
	}

	@Override
	public String toString() {
		// For example, GOOD prints as "GOOD (0xc0)" and BAD as "BAD (0x0)", because toHexString is
		// lowercase and unpadded.
		return super.toString() + " (0x" + Integer.toHexString(nativeValue) + ")";
	}
}
