/*
 * Exception that can carry a native result code and appends it to the message text.
 */
package de.melletor.jopc.client.da;

/**
 * An exception in the jopc-DA-client api.
 * 
 */
public class OpcDaClientException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Null for exceptions created without a result code, which leaves getMessage unchanged.
	 */
	private NativeResultCode nativeResultCode;

	// We persist the unknownNativeResultCode here to discover errors later
	// execution.
	private int unknownNativeResultCode;

	public OpcDaClientException() {
		super();
	}

	public OpcDaClientException(String message, NativeResultCode nativeResultCode) {
		super(message);
		this.nativeResultCode = nativeResultCode;
	}

	/**
	 * Records the raw code next to the UNKNOWN_NATIVE_RESULTCODE marker, because the enum cannot
	 * hold it.
	 */
	public OpcDaClientException(String message, int unknownNativeResultCode) {
		this(message, NativeResultCode.UNKNOWN_NATIVE_RESULTCODE);
		this.unknownNativeResultCode = unknownNativeResultCode;
	}

	public OpcDaClientException(String message, Throwable cause) {
		super(message, cause);
	}

	public OpcDaClientException(String message) {
		super(message);
	}

	public OpcDaClientException(Throwable cause) {
		super(cause);
	}

	/**
	 * For example, E_FAIL gives "msg (E_FAIL (0x80004005))", and an unknown code 5 gives "msg
	 * (UNKNOWN_NATIVE_RESULTCODE 0x5)".
	 */
	public String getMessage() {

		if (nativeResultCode == null) {
			return super.getMessage();
		} else if (nativeResultCode == NativeResultCode.UNKNOWN_NATIVE_RESULTCODE) {
			return super.getMessage() + " (UNKNOWN_NATIVE_RESULTCODE 0x"
					+ Integer.toHexString(unknownNativeResultCode) + ")";
		} else {
			return super.getMessage() + " (" + nativeResultCode + ")";
		}

	}

}
