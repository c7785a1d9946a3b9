/*
 * Holds a double array that may be null, with identifier and change handling from ZChangeable. In
 * both stream and externalizable form, the array follows the superclass state as an int length and
 * then that many doubles, with -1 for null, so an empty array and null stay distinct. Plain
 * setters lock the model, store the value and fire a change event. Requester setters check the
 * requester and validate a candidate ZDoubleArray before storing. Arrays are kept by reference, so
 * a caller's later writes to its array show up here without any event.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZDoubleArrayGet;
import de.melletor.ZModels.Set.ZDoubleArraySet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ZDoubleArray extends ZChangeable implements ZDoubleArrayGet,
		ZDoubleArraySet, ZPersObjectInterface, Externalizable {

	private double[] doubleArray = null;

	/** Konstruktoren **/

	public ZDoubleArray() {
		doubleArray = null;
	}

	public ZDoubleArray(double[] doubleArray) {
		this.doubleArray = doubleArray;
	}

	public ZDoubleArray(DataInput dataInput) throws IOException {
		super(dataInput);
		// Same format as readContent; a negative length yields null.
		int length = dataInput.readInt();
		if (length >= 0) {
			doubleArray = new double[length];
			for (int i = 0; i < length; i++)
				doubleArray[i] = dataInput.readDouble();
		} else
			doubleArray = null;
	}

	public static ZPersObjectInterface getNewInstance(DataInput dataInput)
			throws IOException {
		return new ZDoubleArray(dataInput);
	}

	public void freeInstance() {
	}

	@Override
	public void writeContent(DataOutput dataOutput) throws IOException {
		super.writeContent(dataOutput);
		// Null is written as length -1; for example, {1.0, 2.0} becomes 2 followed by the two
		// doubles.
		if (doubleArray != null) {
			dataOutput.writeInt(doubleArray.length);
			for (int i = 0; i < doubleArray.length; i++)
				dataOutput.writeDouble(doubleArray[i]);
		} else
			dataOutput.writeInt(-1);
	}

	protected void readContent(DataInput dataInput) throws IOException {
		super.readContent(dataInput);
		int length = dataInput.readInt();
		if (length >= 0) {
			doubleArray = new double[length];
			for (int i = 0; i < length; i++)
				doubleArray[i] = dataInput.readDouble();
		} else
			doubleArray = null;

	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// Holds this object's lock while the length and elements are written.
		synchronized (this) {
			if (doubleArray != null) {
				out.writeInt(doubleArray.length);
				for (int i = 0; i < doubleArray.length; i++)
					out.writeDouble(doubleArray[i]);
			} else
				out.writeInt(-1);
		}
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		int length = in.readInt();
		if (length >= 0) {
			doubleArray = new double[length];
			for (int i = 0; i < length; i++)
				doubleArray[i] = in.readDouble();
		} else
			doubleArray = null;
	}

	/** ZDoubleArrayGet **/

	public int getArrayLength() {
		try {
			// A null array counts as length 0.
			return getDoubleArray().length;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/** ZDoubleArrayGet **/

	public double getDoubleValue(int index) throws ArrayIndexOutOfBoundsException {
		try {
			// A null array is reported as an out-of-range index rather than as a
			// NullPointerException.
			return getDoubleArray()[index];
		} catch (NullPointerException e) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	/** ZDoubleArraySet **/

	public void setDoubleValue(double value, int index) throws ArrayIndexOutOfBoundsException {
		lockModel();
		// Writes in place; the index exception is rethrown carrying the index.
		try {
			getDoubleArray()[index] = value;
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		fireModelChangedEvent();
	}

	/** Konstruktoren **/

	public ZDoubleArray(ZIdentifierModel id, double[] doubleArray) {
		super(id);
		setDoubleArray(doubleArray);
	}

	/** ZDoubleArraySet **/

	public void setDoubleArray(double[] doubleArray) {
		lockModel();
		// Stores the caller's array itself, not a copy.
		this.doubleArray = doubleArray;
		fireModelChangedEvent();
	}

	/** ZDoubleArrayGet **/

	public final double[] getDoubleArray() {
		return doubleArray;
	}

	public void setNewValue(ZMethodInvoker requester, double[] newValue)
			throws ZLockingException, ValueNotAllowedException {
		manipulationRequestBy(requester);
		proofManipulation(new ZDoubleArray(newValue));
		doubleArray = newValue;
		fireModelChangedEvent();
	}

	/** ZDoubleArraySet **/

	public void setDoubleValue(ZMethodInvoker requester, double newValue, int index)
			throws ZLockingException, ValueNotAllowedException,
			ArrayIndexOutOfBoundsException {
		manipulationRequestBy(requester);
		// Validation runs on a clone holding the new element, so a rejected value leaves the
		// stored array untouched; only after it passes is the element written in place.
		double[] candidate = (double[]) getDoubleArray().clone();
		candidate[index] = newValue;
		proofManipulation(new ZDoubleArray(candidate));
		getDoubleArray()[index] = newValue;
		fireModelChangedEvent();
	}

	/** ZDoubleArraySet **/

	public void setDoubleArray(ZMethodInvoker requester, double[] newValue)
			throws ZLockingException, ValueNotAllowedException {
		manipulationRequestBy(requester);
		proofManipulation(new ZDoubleArray(newValue));
		doubleArray = newValue;
		fireModelChangedEvent();
	}

	/** Object functions **/

	public String toString() {
		double[] doubles = getDoubleArray();
		// Elements are joined by single spaces; for example, {1.0, 2.5} gives ": 1.0 2.5" after
		// the superclass text, and a null or empty array gives nothing after the colon.
		StringBuffer doubleString = new StringBuffer();
		if (doubles != null)
			for (int i = 0; i < doubles.length; i++) {
				if (i > 0) {
					doubleString.append(' ');
				}
				doubleString.append(doubles[i]);
			}
		return super.toString() + ": " + doubleString.toString();
	}

	public boolean contentEquals(ZModel obj) {
		if (this == obj)
			return true;
		else if (obj != null && obj instanceof ZDoubleArrayGet)
			try {
				double array1[] = this.getDoubleArray();
				double array2[] = ((ZDoubleArrayGet) obj).getDoubleArray();
				// Two null arrays are equal; if only one is null, reading its length throws and
				// the catch reports unequal. Elements are compared with Double.compare, so NaN
				// matches NaN.
				if (array1 == null && array2 == null)
					return true;
				else if (array1.length != array2.length)
					return false;
				else {
					for (int i = 0; i < array1.length; i++)
						if (Double.compare(array1[i], array2[i]) != 0)
							return false;
					return true;
				}
			} catch (NullPointerException e) {
				return false;
			}
		else
			return false;
	}

	/** ZModel functions **/

	public byte getModelType() {
		return ZModelTypes.zDoubleArray;
	}

	static final long serialVersionUID = 1L;
}
