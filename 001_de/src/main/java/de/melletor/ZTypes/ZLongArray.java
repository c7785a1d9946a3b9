package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZLongArrayGet;
import de.melletor.ZModels.Set.ZLongArraySet;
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
 * implementation of {@link ZLongArrayGet}
 */
public class ZLongArray extends ZChangeable
                                  implements ZLongArrayGet, ZLongArraySet
                                            ,ZPersObjectInterface
                                            ,Externalizable
  {

  /**
   * constructor for persistance
   */
  public ZLongArray() {
    // A null array is allowed and is persisted as length -1, which is distinct from an empty array
    // of length 0.
    this.longArray = null;
  }
  
  /**
   * creates new <code>ZLongArray</code>
   * @param longArray the initial array
   */
  public ZLongArray(long[] longArray)
  {
    // The array is stored without copying, so later changes by the caller show up in this model.
    this.longArray = longArray;
  }

  public ZLongArray(DataInput in) throws IOException {
    super(in);
    int length = in.readInt();
    // A negative length marks a null array. Examples: null is written as -1; {} as 0; {5, 6} as 2
    // followed by two longs.
    if (length >= 0) {
      this.longArray = new long[length];
      for (int i=0;i<length;i++) {
        this.longArray[i] = in.readLong();
      }
    } else {
      this.longArray = null;
    }  
  }
  
  /**
   * Creates a new instance of the object described by the passed <code>DataInput</code>
   * @param in description of the object
   * @return new object
   * @throws IOException if the structural description can't be read
   */
  public static de.melletor.zpers.client.ZPersObjectInterface getNewInstance (DataInput in) throws IOException
  {
    return new ZLongArray(in);
  }
  
  /**
   * Is called immediatly before the instance is removed from memory
   */
  public void freeInstance () {
  }
 
  /**
          * Stores all content for persistance storage into the <code>DataOutput</code>
          * @param out the <code>DataOutput</code> to store the content
          * @throws IOException thrown while writing to the <code>DataOutput</code>
          */
  public void writeContent (DataOutput out) throws IOException {
    super.writeContent(out);
    // Written in the same order that readContent, readExternal and the DataInput constructor read.
    if (this.longArray != null) { 
      out.writeInt(this.longArray.length);
      for (int i=0;i<this.longArray.length;i++) {
        out.writeLong(this.longArray[i]);
      }
    } else {
      out.writeInt(-1);
    }
  }
  
  /**
          * reads the structural description of the object from the passed
          * <code>DataInput</code>
   * @param in the <code>DataInput</code> to read the description from
   * @throws IOException if the stream can't be read
   */
  protected void readContent (DataInput in) throws IOException {
    super.readContent(in);
    int length = in.readInt();
    if (length >= 0) {
      this.longArray = new long[length];
      for (int i=0;i<length;i++) {
        this.longArray[i] = in.readLong();
      }
    } else {
      this.longArray = null;
    }  
  }
  
  /**
          * Serializes the object. It calls its super's method first.
          * @param out the <code>ObjectOutput</code> to handle the serialization
          * @throws IOException occurs while handling the serialization
          */
  public void writeExternal(ObjectOutput out) throws IOException {
    super.writeExternal(out);
    synchronized (this) {
      if (this.longArray != null) { 
        out.writeInt(this.longArray.length);
        for (int i=0;i<this.longArray.length;i++) {
          out.writeLong(this.longArray[i]);
        }
      } else {
        out.writeInt(-1);
      }
    }  
  }
  
  /**
          * Deserializes the object. It calls its super's method first.
          * @param in the <code>ObjectInput</code> to handle the serialization
          * @throws IOException occurs while handling the serialization
          * @throws ClassNotFoundException can be thrown by subclassing classes
          */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    super.readExternal(in);
    int length = in.readInt();
    if (length >= 0) {
      this.longArray = new long[length];
      for (int i=0;i<length;i++) {
        this.longArray[i] = in.readLong();
      }
    } else {
      this.longArray = null;
    }  
  }
  
  public int getArrayLength()
  {
    // A null array reports length 0, the same as an empty array.
    try {
      return getLongArray().length;
    } catch (NullPointerException e) {
      return 0;
    }
  }
  
  public long getLongValue(int index)
  throws ArrayIndexOutOfBoundsException
  {
    try {
      // A null array is reported as an out-of-range index, not as a NullPointerException.
      return getLongArray()[index];
    } catch (NullPointerException e) {
    }
    throw new ArrayIndexOutOfBoundsException(index);
  }
  
  public void setLongValue(long newValue, int index)
    throws ArrayIndexOutOfBoundsException
  {
    lockModel();
    try {
      // Rethrown with the index as the message. The event below fires only if the store succeeded.
      getLongArray()[index] = newValue;
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new ArrayIndexOutOfBoundsException(index);
    }
    fireModelChangedEvent();
  }
  
  /**
   * creates new <code>ZLongArray</code> registered under the passed ID
   * @param id the unique ID for the array
   * @param longArray the initial array
   */
  public ZLongArray(ZIdentifierModel id, long[] longArray)
  {
    // Goes through setLongArray, so even construction locks the model and fires a change event.
    super(id);
    setLongArray(longArray);
  }
  
  /**sets the array*/
  public void setLongArray(long[] longArray) {
    lockModel();
    this.longArray = longArray;
    fireModelChangedEvent();
  }
  
  /**returns the array*/
  public final long[] getLongArray() {
    return this.longArray;
  }
  
  /**
   * sets the new array value after permission check
   */
  public void setNewValue(ZMethodInvoker invoker, long[] newValue)
    throws ZLockingException
    ,ValueNotAllowedException 
  {
    // The invoker is checked first; the candidate array is then validated wrapped in a temporary
    // ZLongArray before it replaces the current one.
    manipulationRequestBy(invoker);
    proofManipulation(new ZLongArray(newValue));
    this.longArray = newValue;
    fireModelChangedEvent();
  }

  /**
   * sets the new long value in the array after permission check
   */
  public void setLongValue(ZMethodInvoker invoker
                          ,long newValue
                          ,int index
                          )
    throws ZLockingException
          ,ValueNotAllowedException
          ,ArrayIndexOutOfBoundsException
  {
    manipulationRequestBy(invoker);
    long[] candidate = getLongArray().clone();
    candidate[index] = newValue;
    proofManipulation(new ZLongArray(candidate));
    getLongArray()[index] = newValue;
    fireModelChangedEvent();
  }
  
  /**
   * sets the new long array after permission check
   */
  public void setLongArray(ZMethodInvoker invoker, long[] newValue)
    throws ZLockingException
    ,ValueNotAllowedException
  {
    manipulationRequestBy(invoker);
    proofManipulation(new ZLongArray(newValue));
    this.longArray = newValue;
    fireModelChangedEvent();
  }

  /**
   * the long array value of the {@link ZLongArray} separated by space
   */
  public String toString()
  {
    // Example: {1, 2, 3} gives the super text followed by ": 1 2 3"; a null or empty array gives
    // the super text followed by ": ".
    long[] longs = getLongArray();
    StringBuffer longString = new StringBuffer();
    if (longs != null) {
      for (int i=0;i<longs.length;i++) {
        if (i > 0) {
          longString.append(' ');
        }
        longString.append(longs[i]);
      }
    }
    return super.toString()+": "+longString.toString();
  }
  
 /**
  * This method tests, if the content of the two ZModels
  * are the same.
  * @param obj the {@link ZModel} to check with
  * @return <code>true</code>, if the objects have the same content, or
  * <code>false</code> otherwise
  */
  public boolean contentEquals(ZModel obj) {
    // test for identity
    if (this==obj) {
      return true;
    }
    // test for instance variables
    if ((obj!=null) && (obj instanceof ZLongArrayGet)) {
      try {
        long[] this_string = getLongArray();
        long[] obj_string = ((ZLongArrayGet)obj).getLongArray();
        // Two null arrays are equal. If only one is null, the NullPointerException below makes the
        // result false.
        if ((this_string==null) && (obj_string == null)) {
          return true;
        } else if (this_string.length != obj_string.length) {
          return false;
        }
        for (int i=0; i<this_string.length; i++) {
          if ((this_string[i] != obj_string[i])) {
            return false;
          }
        }
        return true;
      } catch (NullPointerException e) {
        return false;
      }
    }
    // Unlike ZLong, there is no fallback to the super comparison; any model that is not
    // ZLongArrayGet is unequal.
    return false;
  }
  
  /**
   * provides information about the type of model
   * @return the type of model
   */
  public byte getModelType()
  {
    // Fixed type code for this class.
    return ZModelTypes.zLongArray;
  }
  
  
  /**the array with the long values*/
  private long[] longArray = null;

//serial version UID
  static final long serialVersionUID = 1L;
  }
