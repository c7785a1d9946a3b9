package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZBooleanArrayGet;
import de.melletor.ZModels.Set.ZBooleanArraySet;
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

/**
 * Class descriptor:<br>
 * <br>
 * ZBooleanArray is a zeitnahe implementation for a boolean value list.
 * 
 */
public class ZBooleanArray extends ZChangeable implements ZBooleanArrayGet,
		ZBooleanArraySet, ZPersObjectInterface, Externalizable {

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
	 * needed for automatic serialization.<br>
	 * 
	 * just for classes implementing ZModel
	 */
	public ZBooleanArray() {
		super();
		booleanArray = null;
	}

	/**
	 * Constructor.<br>
	 * create a new ZBooleanArray object with the given value
	 * 
	 * @param booleanArray
	 */
	public ZBooleanArray(boolean[] booleanArray) {
		super();
		// The caller's array reference is stored without a copy, so later writes to that array
		// show through this model. No lock or change event happens here.
		this.booleanArray = booleanArray;
	}

	/**
	 * Constructor.<br>
	 * create a new ZBooleanArray object with the given identifier and initial
	 * value
	 * 
	 * @param id
	 *            the identifier of the model
	 * @param booleanArray
	 *            the initial value of this model
	 */
	public ZBooleanArray(ZIdentifierModel id, boolean[] booleanArray) {
		super(id);
		setBooleanArray(booleanArray);
	}

	/**
	 * Zpers constructor.<br>
	 * <br>
	 * just for classes implementing ZModel
	 * 
	 * @param input
	 * @throws IOException
	 */
	public ZBooleanArray(DataInput input) throws IOException {
		super(input);
		// The length prefix comes first. A negative length restores a null array, so -1
		// round-trips to null and 0 to an empty array.
		int l = input.readInt();
		if (l >= 0) {
			booleanArray = new boolean[l];
			for (int i = 0; i < l; i++) {
				booleanArray[i] = input.readBoolean();
			}
		} else {
			booleanArray = null;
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
		return new ZBooleanArray(input);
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
		// The format is an int length followed by one boolean per cell, and null writes -1 with no
		// cells. For example {true,false,true} takes 4 + 3 = 7 bytes after the base content.
		if (booleanArray != null) {
			output.writeInt(booleanArray.length);
			for (int i = 0; i < booleanArray.length; i++) {
				output.writeBoolean(booleanArray[i]);
			}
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
			booleanArray = new boolean[l];
			for (int i = 0; i < l; i++) {
				booleanArray[i] = in.readBoolean();
			}
		} else {
			booleanArray = null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	public void writeExternal(ObjectOutput output) throws IOException {
		super.writeExternal(output);
		// The reference, length and cells are read while holding this object's monitor. Code that
		// changes the array under the same monitor cannot interleave with them.
		synchronized (this) {
			if (booleanArray != null) {
				output.writeInt(booleanArray.length);
				for (int i = 0; i < booleanArray.length; i++) {
					output.writeBoolean(booleanArray[i]);
				}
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
		// The format is the same as in readContent: negative means null, otherwise that many
		// booleans follow.
		int l = input.readInt();
		if (l >= 0) {
			booleanArray = new boolean[l];
			for (int i = 0; i < l; i++) {
				booleanArray[i] = input.readBoolean();
			}
		} else {
			booleanArray = null;
		}
	}

	/*
	 * get methods
	 */

	/**
	 * get the array length
	 * 
	 * @return int
	 */
	public int getArrayLength() {
		try {
			return getBooleanArray().length;
		} catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * get the boolean value of an array cell.
	 * 
	 * @param index
	 *            the array index number
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public boolean getBooleanValue(int index)
			throws ArrayIndexOutOfBoundsException {
		try {
			return getBooleanArray()[index];
		} catch (NullPointerException e) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	/*
	 * set methods
	 */

	/**
	 * set the boolean value of an array cell.
	 * 
	 * @param _value
	 *            the new value of the model
	 * @param _index
	 *            the array index number
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public void setBooleanValue(boolean _value, int _index)
			throws ArrayIndexOutOfBoundsException {
		lockModel();
		try {
			getBooleanArray()[_index] = _value;
		} catch (ArrayIndexOutOfBoundsException aiex) {
			// The exception is rethrown carrying only the requested index as its message.
			throw new ArrayIndexOutOfBoundsException(_index);
		}
		fireModelChangedEvent();
	}

	/**
	 * set the boolean array of the model.
	 * 
	 * @param value
	 *            the new boolean array of the model
	 */
	public void setBooleanArray(boolean[] value) {
		lockModel();
		// The reference is kept as given, without a copy.
		booleanArray = value;
		fireModelChangedEvent();
	}

	/**
	 * This method does not obey the zeitnahe principle. If you read the array,
	 * you might have to lock and unlock this array within the model.
	 * 
	 * @return boolean[]
	 */
	public final boolean[] getBooleanArray() {
		// This returns the internal array itself. Writing into it changes the model without a lock
		// or a change event.
		return this.booleanArray;
	}

	/*
	 * methods of ZBooleanArraySet
	 */

	/**
	 * 
	 * set the boolean array of the model.<br>
	 * with listener notification.
	 * 
	 * @see de.melletor.ZModels.Set.ZBooleanArraySet#setNewValue(de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker,
	 *      boolean[])
	 * @param m
	 * @param _value
	 * @throws ValueNotAllowedException
	 */
	public void setNewValue(ZMethodInvoker m, boolean[] _value)
			throws ZLockingException, ValueNotAllowedException {
		manipulationRequestBy(m);
		// The invoker is registered before the value check. The check sees a temporary model
		// wrapping the candidate array.
		proofManipulation(new ZBooleanArray(_value));
		booleanArray = _value;
		fireModelChangedEvent();
	}

	/**
	 * 
	 * set the boolean value of an array cell.<br>
	 * with listener notification.
	 * 
	 * @param m
	 * @param _newValue
	 *            the new value of the array cell
	 * @param index
	 *            the array index number
	 * @throws ValueNotAllowedException
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public void setBooleanValue(ZMethodInvoker m, boolean _newValue, int index)
			throws ZLockingException, ValueNotAllowedException,
			ArrayIndexOutOfBoundsException {
		manipulationRequestBy(m);
		boolean[] candidate = getBooleanArray().clone();
		// An out-of-range index throws here, before any change event is fired.
		candidate[index] = _newValue;
		proofManipulation(new ZBooleanArray(candidate));
		getBooleanArray()[index] = _newValue;
		fireModelChangedEvent();
	}

	/**
	 * 
	 * set the boolean array of the model.<br>
	 * with listener notification.
	 * 
	 * @param m
	 * @param _value
	 *            the new boolean array of the model
	 * @throws ValueNotAllowedException
	 */
	public void setBooleanArray(ZMethodInvoker m, boolean[] _value)
			throws ZLockingException, ValueNotAllowedException {
		manipulationRequestBy(m);
		proofManipulation(new ZBooleanArray(_value));
		this.booleanArray = _value;
		fireModelChangedEvent();
	}

	/**
	 * software access part
	 */
	private boolean[] booleanArray = null;

	/*
	 * Zeitnahe mandatory methods
	 */

	/**
	 * to string method<br>
	 * 
	 * @return the content as String
	 */
	public String toString() {
		boolean[] b = getBooleanArray();
		StringBuffer sbuff = new StringBuffer();
		if (b != null) {
			for (int i = 0; i < b.length; i++) {
				// Each cell becomes one digit, so {true,false,true} gives "101". Null and empty
				// arrays both leave nothing after the colon.
				sbuff.append(b[i] ? '1' : '0');
			}
		}
		return super.toString() + ": " + sbuff.toString(); //$NON-NLS-1$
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
		if ((obj == null) || (!(obj instanceof ZBooleanArrayGet)))
			return false;
		try {
			boolean[] c = getBooleanArray();
			boolean[] c1 = ((ZBooleanArrayGet) obj).getBooleanArray();
			// Two null arrays are equal. If only one is null, the length check throws
			// NullPointerException and the handler returns false.
			if ((c == null) && (c1 == null))
				return true;
			// Equal lengths are checked first, so the loop below never indexes past the shorter
			// array.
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
		return ZModelTypes.zBooleanArray;
	}
}
