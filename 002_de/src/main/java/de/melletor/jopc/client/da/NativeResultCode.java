package de.melletor.jopc.client.da;

/**
 * Result codes returned by the native calls. Each constant holds the native code as a signed
 * 32-bit int.
 */
public enum NativeResultCode {

	// The call succeeded and the result is S_OK.
	S_OK(0),
	// The call succeeded but returned a result other than S_OK.
	S_FALSE(1),
	E_NOTIMPL(-2147467263),
	// The operation could not be completed due to insufficient memory.
	E_OUTOFMEMORY(-2147024882),
	// One or more arguments are invalid.
	E_INVALIDARG(-2147024809),
	// The interface is not supported.
	E_NOINTERFACE(-2147467262),
	// A general access denied error.
	E_ACCESSDENIED(-2147024891),
	// Unspecified failure.
	E_FAIL(-2147467259),
	// Catastrophic failure. The method for which the Automation object was
	// called failed and was unable to clean up after itself
	E_UNEXPECTED(-2147418113),
	// No connection point was available to connect with the sink.
	CONNECT_E_NOCONNECTION(-2147220992),
	// The sink could not connect because the limit was reached.
	CONNECT_E_ADVISELIMIT(-2147220991),
	// Type mismatch.
	DISP_E_TYPEMISMATCH(-2147352571),
	// Overflow.
	DISP_E_OVERFLOW(-2147352566),
	// Bad index.
	DISP_E_BADINDEX(-2147352565),

	/****************************** OPCerror.h ******************************/

	/**
	 * E_OPC_INVALIDHANDLE: The value of the handle is invalid. Note: a client should never pass an
	 * invalid handle to a server. If an invalid handle is received by a server it should terminate.
	 * This error code is reserved for server programming errors.
	 */
	E_OPC_INVALIDHANDLE(-1073479679),
	// The server cannot convert the data between the specified format and/or requested data type to
	// the canonical data type.
	E_OPC_BADTYPE(-1073479676),
	// The requested operation cannot be done on a public group
	E_OPC_PUBLIC(-1073479675),
	// The Items AccessRights do not allow the operation.
	E_OPC_BADRIGHTS(-1073479674),
	// The item ID is not defined in the server address space (on add or validate) or no longer
	// exists in the server address space (for read or write).
	E_OPC_UNKNOWNITEMID(-1073479673),
	// The item ID does not conform to the server’s syntax.
	E_OPC_INVALIDITEMID(-1073479672),
	// The filter string was not valid.
	E_OPC_INVALIDFILTER(-1073479671),
	// The item’s access path is not known to the server.
	E_OPC_UNKNOWNPATH(-1073479670),
	// The value was out of range.
	E_OPC_RANGE(-1073479669),
	// Duplicate name not allowed.
	E_OPC_DUPLICATENAME(-1073479668),
	// The server does not support the requested data rate but will use the closest available rate.
	S_OPC_UNSUPPORTEDRATE(262157),
	// A value passed to write was accepted but the output was clamped.
	S_OPC_CLAMP(262158),
	// The operation cannot be performed because the object is being referenced.
	S_OPC_INUSE(262159),
	// The server’s configuration file is an invalid format.
	E_OPC_INVALIDCONFIGFILE(-1073479664),
	// The server could not locate the requested object.
	E_OPC_NOTFOUND(-1073479663),
	// The property ID is not valid for the item.
	E_OPC_INVALID_PID(-1073479165),
	/**
	 * <code>E_OPC_DEADBANDNOTSET</code>: The item deadband has not been set.
	 */
	E_OPC_DEADBANDNOTSET(-1073478656),
	/**
	 * <code>E_OPC_DEADBANDNOTSUPPORTED</code>: The item does not support percent deadband.
	 */
	E_OPC_DEADBANDNOTSUPPORTED(-1073478655),
	// The server does not support buffering of data items that are collected at a faster rate than
	// the group update rate
	E_OPC_NOBUFFERING(-1073478654),
	// The continuation point is not valid.
	E_OPC_INVALIDCONTINUATIONPOINT(-1073478653),
	// The data queue overflowed.
	S_OPC_DATAQUEUEOVERFLOW(263172),
	// No sampling rate has been set for the item.
	E_OPC_RATENOTSET(-1073478651),
	// The requested operation is not supported.
	E_OPC_NOTSUPPORTED(-1073478650),

	/**
	 * An unknown value was returned by the native call.
	 */
	UNKNOWN_NATIVE_RESULTCODE(0xDEADBEEF);

	/**
	 * Stored as a signed int. E_FAIL is -2147467259, which prints as 80004005 in hex.
	 */
	private int nativeValue;

	/**
	 * Linear scan. Any code not listed, like the sentinel itself, maps to
	 * UNKNOWN_NATIVE_RESULTCODE.
	 */
	public static NativeResultCode getForNativeEnum(int nativeResultCode) {
		for (NativeResultCode enumMember : NativeResultCode.values()) {
			if (nativeResultCode == enumMember.nativeValue) {
				return enumMember;
			}
		}
		return UNKNOWN_NATIVE_RESULTCODE;
	}

	NativeResultCode(int nativeValue) {
		this.nativeValue = nativeValue;
	}

	/**
	 * Example: E_FAIL prints as "E_FAIL (0x80004005)", because toHexString shows the unsigned
	 * bits.
	 */
	public String toString() {
		return super.toString() + " (0x" + Integer.toHexString(nativeValue) + ")";
	}

}
