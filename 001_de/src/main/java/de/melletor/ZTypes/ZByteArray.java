package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Set.ZByteArraySet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.util.HexString;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Class descriptor:<br>
 * <br>
 * ZByteArray is a zeitnahe implementation for a byte value list.
 * 
 */
public class ZByteArray extends ZChangeable implements ZByteArrayGet,
		ZByteArraySet, ZPersObjectInterface, Externalizable {

	/**
	 * serialVersionUID<br>
	 */
	static final long serialVersionUID = 1L;

	 /*
	  * constructor
	  */

	/**
	 * Constructor.<br>
	 * <br>
	 * needed for automatic serialization.
	 */
	public ZByteArray() {
		super();
	}

	/**
	 * Constructor.<br>
	 * create a new ZByteArray object with the given value
	 * 
	 * @param byteArray
	 */
	public ZByteArray(byte[] byteArray) {
		super();
		// Going through setByteArray means construction already locks the model and fires a change
		// event.
		setByteArray(byteArray);
	}

	/**
	 * Constructor.<br>
	 * create a new ZByteArray object with the given identifier and initial
	 * value
	 * 
	 * @param id
	 *            the identifier of the model
	 * @param byteArray
	 *            the initial value of this model
	 */
	public ZByteArray(ZIdentifierModel id, byte[] byteArray) {
		super(id);
		setByteArray(byteArray);
	}

	/**
	 * Zpers constructor.<br>
	 * <br>
	 * just for classes implementing ZModel
	 * 
	 * @param input
	 * @throws IOException
	 */
	public ZByteArray(DataInput input) throws IOException {
		super(input);
		// The length prefix comes first, and a negative length restores null. readFully fills
		// exactly l bytes or throws EOFException if the stream ends early.
		int l = input.readInt();
		if (l >= 0) {
			byteArray = new byte[l];
			input.readFully(byteArray);
		} else {
			byteArray = null;
		}
	}

	/*
	 * static methods
	 */

	/**
	 * factory method for ZPers.<br>
	 * 
	 */
	public static ZPersObjectInterface getNewInstance(DataInput input)
			throws IOException {
		return new ZByteArray(input);
	}

	/*
	 * public methods
	 */

	/**
	 * 
	 * 
	 * @see ZModel#freeInstance()
	 */
	public void freeInstance() {
		// nothing special to do so far
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.zpers.client.ZPersObjectInterface#writeContent(java.io.DataOutput)
	 */
	public void writeContent(DataOutput output) throws IOException {
		super.writeContent(output);
		// The format is an int length followed by the raw bytes, and null writes -1 with nothing
		// after it. For example {1,2,3} takes 4 + 3 = 7 bytes after the base content.
		if (byteArray != null) {
			output.writeInt(byteArray.length);
			output.write(byteArray);
		} else {
			output.writeInt(-1);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.melletor.ZTypes.ZChangeable#readContent(java.io.DataInput)
	 */
	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
		int l = in.readInt();
		if (l >= 0) {
			byteArray = new byte[l];
			in.readFully(byteArray);
		} else {
			byteArray = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput output) throws IOException {
		super.writeExternal(output);
		// The reference, length and bytes are read while holding this object's monitor. Code that
		// changes the array under the same monitor cannot interleave with them.
		synchronized (this) {
			if (byteArray != null) {
				output.writeInt(byteArray.length);
				output.write(byteArray);
			} else {
				output.writeInt(-1);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		super.readExternal(input);
		// The format is the same as in readContent: negative means null, otherwise exactly l bytes
		// follow.
		int l = input.readInt();
		if (l >= 0) {
			byteArray = new byte[l];
			input.readFully(byteArray);
		} else {
			byteArray = null;
		}
	}

	/*
	 * get methods
	 */

	/**
	 * get the byte array length
	 * 
	 * @return int
	 */
	public int getArrayLength() {
		try {
			return getByteArray().length;
		} catch (NullPointerException e) {
			// A null array reports length 0, the same as an empty one.
			return 0;
		}
	}

	/**
	 * get the byte value of an array cell.
	 * 
	 * @param index
	 *            the array index number
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public byte getByteValue(int index) throws ArrayIndexOutOfBoundsException {
		try {
			return getByteArray()[index];
		} catch (NullPointerException e) {
			// A null array is reported as an index error for the requested index.
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	/*
	 * set methods
	 */

	/**
	 * set the byte value of an array cell.
	 * 
	 * @param value
	 *            the new value of the model
	 * @param index
	 *            the array index number
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public void setByteValue(byte value, int index)
			throws ArrayIndexOutOfBoundsException {
		lockModel();
		try {
			getByteArray()[index] = value;
		} catch (ArrayIndexOutOfBoundsException aiex) {
			// The exception is rethrown carrying only the requested index as its message.
			throw new ArrayIndexOutOfBoundsException(index);
		}
		fireModelChangedEvent();
	}

	/**
	 * set the byte array of the model.
	 * 
	 * @param value
	 *            the new byte array of the model
	 */
	public void setByteArray(byte[] value) {
		lockModel();
		// The reference is kept as given, without a copy.
		byteArray = value;
		fireModelChangedEvent();
	}

	/**
	 * This method does not obey the zeitnahe principle. If you read the array,
	 * you might have to lock and unlock this array within the model.
	 * 
	 * @return byte[]
	 */
	public final byte[] getByteArray() {
		// This returns the internal array itself. Writing into it changes the model without a lock
		// or a change event.
		return this.byteArray;
	}

	/*
	 * methods of ZByteArraySet
	 */

	/**
	 * 
	 * set the byte array of the model.<br>
	 * with listener notification.
	 * 
	 * @see de.melletor.ZModels.Set.ZByteArraySet#setNewValue(de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker,
	 *      byte[])
	 * @param m
	 * @param _value
	 * @throws ValueNotAllowedException
	 */
	public void setNewValue(ZMethodInvoker m, byte[] _value)
			throws ZLockingException, ValueNotAllowedException {
		manipulationRequestBy(m);
		// The invoker is registered before the check. The check sees a temporary model wrapping
		// the candidate array.
		proofManipulation(new ZByteArray(_value));
		byteArray = _value;
		fireModelChangedEvent();
	}

	/**
	 * 
	 * set the byte array value of an index position.<br>
	 * with listener notification.
	 * 
	 * @param m
	 * @param _newValue
	 *            the new value at the index position
	 * @param index
	 *            the index position of the value within the array
	 * @throws ValueNotAllowedException
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public void setByteValue(ZMethodInvoker m, byte _newValue, int index)
			throws ZLockingException, ValueNotAllowedException,
			ArrayIndexOutOfBoundsException {
		manipulationRequestBy(m);
		// An out-of-range index throws here, before any change event is fired.
		byte[] candidate = (byte[]) getByteArray().clone();
		candidate[index] = _newValue;
		proofManipulation(new ZByteArray(candidate));
		getByteArray()[index] = _newValue;
		fireModelChangedEvent();
	}

	/**
	 * 
	 * set the byte array of the model.<br>
	 * with listener notification.
	 * 
	 * @param m
	 * @param _value
	 *            the new byte array of the model
	 * @throws ValueNotAllowedException
	 */
	public void setByteArray(ZMethodInvoker m, byte[] _value)
			throws ZLockingException, ValueNotAllowedException {
		manipulationRequestBy(m);
		proofManipulation(new ZByteArray(_value));
		this.byteArray = _value;
		fireModelChangedEvent();
	}

	/**
	 * software access part
	 */
	private byte[] byteArray = null;

	/*
	 * Zeitnahe mandatory methods
	 */

	/**
	 * to string method
	 * 
	 * @return the content as String
	 */
	public String toString() {
		return super.toString() + ": " + HexString.bufferToHex(getByteArray()); //$NON-NLS-1$
	}

	/**
	 * compare the content of the object with the content of another object
	 * 
	 * @param obj
	 *            the model to compare the content with
	 */
	public boolean contentEquals(ZModel obj) {
		if (this == obj)
			return true;
		if ((obj == null) || (!(obj instanceof ZByteArrayGet)))
			return false;
		try {
			byte[] c = getByteArray();
			byte[] c1 = ((ZByteArrayGet) obj).getByteArray();
			// Two null arrays are equal. If only one is null, the length check throws
			// NullPointerException and the handler returns false.
			if ((c == null) && (c1 == null))
				return true;
			// Equal lengths are checked first, so the loop never indexes past either array.
			if (c.length != c1.length)
				return false;
			for (int i = 0; i < c.length; i++) {
				if (c[i] != c1[i])
					return false;
			}
			return true;
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * 
	 * @return byte
	 */
	public byte getModelType() {
		return ZModelTypes.zByteArray;
	}
}
