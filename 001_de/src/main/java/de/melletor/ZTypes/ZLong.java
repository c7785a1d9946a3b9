package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZLongGet;
import de.melletor.ZModels.Set.ZLongSet;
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
 * implementation of {@link ZLongGet}
 */
public final class ZLong extends ZNumber implements ZLongGet
                                              ,ZLongSet
                                              ,ZPersObjectInterface
                                              ,Externalizable {
  /**
   * provides information about the type of model
   * @return the type of model
   */
  public byte getModelType()
  {
    // Fixed type code for this class.
    return ZModelTypes.zLong;
  }

  /**
   * initial value of this model
   */
  private static final Long DEFAULT_VALUE = new Long(0);
  
  public ZLong()
  {
    // A new ZLong starts at 0.
    this(DEFAULT_VALUE);
  }

  public ZLong(long value)
  {
    this(new Long(value));
  }

  public ZLong(Long value)
  {
    super(value);
  }

  public ZLong(ZIdentifierModel id)
  {
    this(id, DEFAULT_VALUE);
  }

  public ZLong(ZIdentifierModel id, long value)
  {
    this(id, new Long(value));
  }

  public ZLong(ZIdentifierModel id, Long value)
  {
    super(id, value);
  }
  
  public ZLong(DataInput in) throws IOException {
    // The super constructor reads its own content first and gets the default value; the persisted
    // long follows it and then replaces that value.
    super(in, DEFAULT_VALUE);
    initValue(in.readLong());
  }
  
  /**
   * Creates a new instance of the object described by the passed <code>DataInput</code>
   * @param in description of the object
   * @return new object
   * @throws IOException if the structural description can't be read
   */
  public static de.melletor.zpers.client.ZPersObjectInterface getNewInstance (DataInput in) throws IOException
  {
    return new ZLong(in);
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
    // The long follows the super content; readContent, readExternal and the DataInput constructor
    // read the same order.
    out.writeLong(getLongValue());
  }
  
  /**
          * reads the structural description of the object from the passed
          * <code>DataInput</code>
   * @param in the <code>DataInput</code> to read the description from
   * @throws IOException if the stream can't be read
   */
  protected void readContent (DataInput in) throws IOException {
    super.readContent(in);
    initValue(in.readLong());
  }  
  
  /**
          * Serializes the object. It calls its parent method.
          * @param out the <code>ObjectOutput</code> to handle the serialization
          * @throws IOException occurs while handling the serialization
          */
  public void writeExternal(ObjectOutput out) throws IOException {
    super.writeExternal(out);
    out.writeLong(getLongValue());
  }
  
  /**
          * Deserializes the object. It calls its parent method.
          * @param in the <code>ObjectInput</code> to handle the serialization
          * @throws IOException occurs while handling the serialization
          * @throws ClassNotFoundException can be thrown by subclassing classes
          */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    super.readExternal(in);
    initValue(in.readLong());
  }
  
  /**
   * This method sets the value read during instantiation or deserialization.
   * @param value the value to initialize
   */
  private void initValue(long value) {
    // The value is passed boxed, so setValue(long) is not chosen.
    setValue(new Long(value));
  }
  
 /**
  * This method tests, if the content of two ZModels implementing {@link ZLongGet}
  * are the same.
  * @param obj the {@link ZModel} to check with
  * @return <code>true</code>, if the objects have the same content
  */
  public boolean contentEquals(ZModel obj) {
    // test for identity
    if (this==obj) {
      return true;
    }
    // test for instance variables
    if ((obj!=null) && (obj instanceof ZLongGet)) {
      try {
        // Compares primitive values, so a ZLong holding 5 equals any ZLongGet holding 5. A
        // NullPointerException from a missing value counts as not equal.
        return getLongValue() == ((ZLongGet)obj).getLongValue();
      } catch (NullPointerException e) {
        return false;
      }
    }
    // Models that are not ZLongGet fall back to the ZNumber comparison.
    return super.contentEquals(obj);
  }  
  
  /**
   * Sets the <code>Number</code> value of this {@link ZNumber} model.
   * @param value The new value of this model as a long.
   */
  public void setValue(long value) {
    setLongValue(value);
  }

/**
 * @see de.melletor.ZModels.Set.ZLongSet#setLongValue(long)
 */
  public void setLongValue(long newValue) {
    // Boxing is required: a primitive argument would select setValue(long), which calls
    // setLongValue again and recurses.
    setValue(new Long(newValue));
  }

  public void setLongValue(ZMethodInvoker invoker, long newValue)
    throws ZLockingException
    ,ValueNotAllowedException
  {    
    Long numberValue = new Long(newValue);
    // A temporary ZLong carrying the candidate value is validated before setValue applies it.
    proofManipulation(new ZLong(numberValue));
    setValue(invoker, numberValue);
  }

/**
 * @see de.melletor.ZModels.Set.ZLongSet#setNewValue(ZMethodInvoker, long)
 */
  public void setNewValue(ZMethodInvoker invoker, long newValue)
    throws ZLockingException
    ,ValueNotAllowedException
  {
    setLongValue(invoker, newValue);
  }

/**
 * @see de.melletor.ZModels.Get.ZLongGet#getLongValue()
 */
  public long getLongValue() {
    return getValue().longValue();
  }

  //serial version UID
  static final long serialVersionUID = 1L;
}
