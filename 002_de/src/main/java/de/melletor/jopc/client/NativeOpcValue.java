package de.melletor.jopc.client;

/** This class represents an OPC value in immutable form. */
public class NativeOpcValue extends OpcValue {
	private long nativeValue;// Pointer to value structure

	/** Create an instance for the native pointer
	 * 
	 * @param nativeValue Pointer to the structure containing the value details
	 */
	private NativeOpcValue(long nativeValue) {
		// Passing nulls makes the base class set QUALITY_NOT_SET and the current time before
		// native code fills in the fields.
		super(null, null);
		this.nativeValue = nativeValue;
		nativeSetValues();
	}

	/** Close and release the value pointer. */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// A zero pointer means there is nothing to release.
		if (nativeValue != 0l) nativeFinalizeValue();
	}

	@Override
	public String toString() {
		return nativeToString();
	}

	private native void nativeFinalizeValue();

	private native void nativeSetValues();

	private native String nativeToString();
}
