/*
 * Holds an int array as an observable model that can be read, changed element by element or
 * replaced, and saved in two formats. Persistence (the DataInput constructor, readContent,
 * writeContent) and Java externalization use the same layout: the length, then each int, with -1
 * standing for a null array. The plain setters lock the model before writing, while the
 * invoker-based setters register the caller with manipulationRequestBy and have a candidate model
 * checked by proofManipulation first. After a successful change, each setter fires a model-changed
 * event.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZIntegerArrayGet;
import de.melletor.ZModels.Set.ZIntegerArraySet;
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
 * Integer-array as an observable model
 */
public class ZIntegerArray extends ZChangeable implements ZIntegerArrayGet,
		ZIntegerArraySet, ZPersObjectInterface, Externalizable {

  /** 
   * Default-constructor
   */    
  public ZIntegerArray () {
    // With a null array, getArrayLength returns 0 and getIntValue throws
    // ArrayIndexOutOfBoundsException.
    super(); intArray = null;}
    
  /** 
   * Constructor for copy-purposes
   *
   * @param intArr Integer-array to be copied
   */  
  public ZIntegerArray (int[] intArr) {super(); intArray = intArr;}

  /**
   * for peristance module
   * 
   * @param in
   * @throws IOException
   */
  public ZIntegerArray(DataInput in) throws IOException {
		super(in);
		// A negative length is the null marker written by writeContent, so a saved null array
		// comes back as null. For example, {7, 9} is read back from 2, 7, 9.
		int size = in.readInt();
		if (size >= 0) {
			intArray = new int[size];
			for (int i = 0; i < size; i++) {
				intArray[i] = in.readInt();
			}
		} else {
			intArray = null;
		}
	}

	/**
	 * Is called from a persistance service.
	 * 
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException {
		return new ZIntegerArray(in);
	}

	/**
	 * Is called from the persistance server, when an instance of this class
	 * shall be persistent.
	 */
	public void freeInstance() {
		// do nothing
	}

	/**
	 * The write order must match readContent and the DataInput constructor exactly, or later
	 * fields are misread.
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		if (intArray != null) {
			out.writeInt(intArray.length);
			for (int i = 0; i < intArray.length; i++) {
				out.writeInt(intArray[i]);
			}
		} else {
			out.writeInt(-1);
		}

	}

	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
		int size = in.readInt();
		if (size >= 0) {
			intArray = new int[size];
			for (int i = 0; i < size; i++) {
				intArray[i] = in.readInt();
			}
		} else {
			intArray = null;
		}
	}

	static final long serialVersionUID = 1L;

	public void writeExternal(ObjectOutput o) throws IOException {
		super.writeExternal(o);
		// The length and the elements are written while holding this instance's monitor.
		synchronized (this) {
			if (intArray != null) {
				o.writeInt(intArray.length);
				for (int i = 0; i < intArray.length; i++) {
					o.writeInt(intArray[i]);
				}
			} else {
				o.writeInt(-1);
			}
		}
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		int size = in.readInt();
		if (size >= 0) {
			intArray = new int[size];
			for (int i = 0; i < size; i++) {
				intArray[i] = in.readInt();
			}
		} else {
			intArray = null;
		}
	}

public int getArrayLength () {
    // A null array raises NullPointerException here, which is turned into a length of 0.
    try {
      return getIntArray().length;
    }
    catch (NullPointerException e) {return 0;}
  }
  
  public int getIntValue (int index) throws ArrayIndexOutOfBoundsException {
    // A null array is reported like any other bad index, so callers see a single exception type.
    try {return getIntArray()[index];}
    catch (NullPointerException e) {throw new ArrayIndexOutOfBoundsException(index);}
  }
  
  // Requirement of implementation
  public void setIntValue (int value, int index) 
                                          throws ArrayIndexOutOfBoundsException {
    // If the index is out of range, the exception is rethrown with the index and no event is
    // fired.
    lockModel();
    try {getIntArray()[index] = value;}
    catch (ArrayIndexOutOfBoundsException e) {throw new ArrayIndexOutOfBoundsException(index);}
    fireModelChangedEvent();
  }

  /**
   * Constructor
   *
   * @param id {@link ZIdentifierModel Identifier}
   * @param intArr Integer-array to be copied
   */  
  public ZIntegerArray (ZIdentifierModel id, int[] intArr) {
    super(id);
    setIntArray(intArr);
  }
  
  /** Get-method
   *
   * @return Value read from model
   */  
  public final int[] getIntArray () {
    return intArray;
  }
  
  // Requirement of implementation
  public void setIntArray(int[] arr) {
    lockModel();
    intArray = arr;
    fireModelChangedEvent();
  }

  public void setNewValue(ZMethodInvoker callInfo, int[] newValue) throws ZLockingException, ValueNotAllowedException {
      manipulationRequestBy(callInfo);
      // The new value is wrapped in a temporary model so it can be checked before intArray
      // changes. If the check throws, the array stays as it was and no event fires.
      proofManipulation(new ZIntegerArray(newValue));
      intArray = newValue;
      fireModelChangedEvent();
  }

  public void setIntValue(ZMethodInvoker callInfo, int newValue, int index) throws ZLockingException, ValueNotAllowedException, ArrayIndexOutOfBoundsException {
      manipulationRequestBy(callInfo);
    // The check is made on a copy. For {1, 2, 3} with value 5 at index 1, the proposed array is
    // {1, 5, 3}. A bad index fails on the next line, before any check or write.
    int[] proposed = getIntArray().clone();
    proposed[index] = newValue;
    proofManipulation(new ZIntegerArray(proposed));
    getIntArray()[index] = newValue;
    fireModelChangedEvent();
}

public void setIntArray(ZMethodInvoker callInfo, int[] newValue) throws ZLockingException, ValueNotAllowedException {
      manipulationRequestBy(callInfo);
      proofManipulation(new ZIntegerArray(newValue));
      intArray = newValue;
      fireModelChangedEvent();
  }

  public String toString () {
    int[] ints = getIntArray();
    StringBuffer intString = new StringBuffer();
    if (ints != null) {
      for (int i=0; i<ints.length; i++) {
        // Values are separated by single spaces. For example, {4, 5, 6} gives "4 5 6" after the
        // superclass text.
        if (i > 0) intString.append(' ');
        intString.append(ints[i]);
      }
    }
    return super.toString()+": "+intString.toString();
  }

public boolean contentEquals(ZModel obj) {
		if (this == obj) {
			return true;
		}
		// Any ZIntegerArrayGet is accepted, so a different implementation with the same values
		// counts as equal.
		if (obj == null
				|| (obj instanceof ZIntegerArrayGet) == false) {
			return false;
		}
			try {
				int[] o1 = getIntArray();
				int[] o2 = ((ZIntegerArrayGet) obj)
				.getIntArray();
			// When exactly one array is null, the length access below throws, and the catch
			// returns false.
			if (o1 == null && o2 == null) {
				return true;
			}
			if (o1.length != o2.length) {
				return false;
			}
			for (int i = 0; i < o1.length; i++)
				if (o1[i] != o2[i]) {
					return false;
				}
			return true;
		} catch (NullPointerException e) {
			return false;
		}
	}

	// Requirement of ZModel
	public byte getModelType() {
		return ZModelTypes.zIntegerArray;
	}
  
  /***** Variables *****/
  private int[] intArray = null;
}
