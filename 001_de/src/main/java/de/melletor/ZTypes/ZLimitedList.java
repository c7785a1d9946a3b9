package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.ListModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This is an implementation of an element list of a limited size.
 * If the preset size is overcome, the first element of the list
 * will be discarted. The ordering of the elements is reversed
 * to the order of the input.
 */
public class ZLimitedList
  extends ZComplexType
  implements ZListGet<ZModel>, ZPersObjectInterface, Externalizable
{
  /**constructor needed for externalization*/
  public ZLimitedList() {
    // vector stays null until readExternal or readContent runs; the Enumerator checks for this.
    super();
  }
  
  /**init a new list with space for <code>size</code> elements*/
  public ZLimitedList(int size) {
    super();
    // size is the fixed capacity; noOfListElements counts filled slots and runs from 0 up to size.
    vector = new ZPersObjectReference[size];
    noOfListElements = 0;
  }
  
  
  /**init a new list with space for <code>size</code> elements and register it under the passed
   * <code>ZIdentifierModel</code>
   */
  public ZLimitedList(ZIdentifierModel id, int size) {
    super(id);
    vector = new ZPersObjectReference[size];
    noOfListElements = 0;
  }
  
  public ZLimitedList(DataInput in) throws IOException {
    super(in);
    // Stream layout: super content, capacity, element count, then that many references.
    // writeContent must keep this order.
    int size = in.readInt();
    noOfListElements = in.readInt();
    vector = new ZPersObjectReference[size];
    for (int i=0;i<noOfListElements;i++) { 
      // Only the filled slots are read; the remaining slots stay null.
      vector[i] = getReferenceFromDB(in);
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
    return new ZLimitedList (in);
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
    // The capacity is written as well as the count, so a list read back keeps the same limit.
    out.writeInt(vector.length);
    out.writeInt(noOfListElements);
    for (int i=0;i<noOfListElements;i++) {
      vector[i].writeContent(out);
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
    int size = in.readInt();
    noOfListElements = in.readInt();
    vector = new ZPersObjectReference[size];
    for (int i=0;i<noOfListElements;i++) { 
      vector[i] = getReferenceFromDB(in);
    }
  }
  
  /**
          * Serializes the object. It calls its super's method first.
          * @param out the <code>ObjectOutput</code> to handle the serialization
          * @throws IOException occurs while handling the serialization
          */
  public void writeExternal(ObjectOutput out) throws IOException {
    super.writeExternal(out);
    // The capacity, count and references are written under the monitor, so an addElement cannot
    // change them partway through.
    synchronized (this) {
      out.writeInt(vector.length);
      out.writeInt(noOfListElements);
      for (int i=0;i<noOfListElements;i++) {
        out.writeObject(vector[i]);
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
    int size = in.readInt();
    noOfListElements = in.readInt();
    // Same layout as writeExternal; the references are read back with readObject.
    vector = new ZPersObjectReference[size];
    for (int i=0;i<noOfListElements;i++) { 
      vector[i] = (ZPersObjectReference)in.readObject();
    }
  }
  
  /**
          * This method add a new element to the list. The element is always at first
          * position of the list. 
          * NOTE: the order of the elements is always reversed to the order
          * of the elements added
          * @param element the element to be added
          * @exception ZLockingException Throws an Exeption if the model is locked for
          * manipulations by other invoker
   */
  public void addElement(ZModel element) throws ZLockingException {
    // The lock check happens before the array is touched.
    lockModel();
    boolean mustSendRemoveEvent = false;
    ZModel removedElement = null;
    synchronized (this) {
      // store the last element before it will be overwritten
      if (noOfListElements > 0) {
        // The oldest element is captured before the shift overwrites it, so a remove event can
        // carry it. While the list is not full it is kept and only reported once the list is full.
        removedElement = getElementAt(noOfListElements-1);
      }      

      // move all elements one to the end (last element is overwritten)
      System.arraycopy(vector,0,vector,1,vector.length-1);
      // Persistence failures are rethrown as ZLockingException, the only checked exception this
      // method declares.
      try {
        ZPersObjectReference ref = new ZPersObjectReference();
        ref.setObject(element);
        vector[0] = ref;
      } catch (ZPersException e) {
        throw new ZLockingException(e.getMessage());
      } catch (ClassNotFoundException e) {
        throw new ZLockingException(e.toString());
      } catch (IOException e) {
        throw new ZLockingException(e.toString());
      }
      // The count rises to the capacity and then stays there.
      if (noOfListElements < vector.length) { 
        noOfListElements++;
      } else {
        // must send a remove event
        mustSendRemoveEvent = true;
      }
    }
    // Events are fired after the synchronized block, so listeners do not run while the monitor is
    // held. Inserts always go to index 0.
    fireModelChangedEvent(ListModelChangedEventImpl.createTypeInsert(this,0,element));
    if (mustSendRemoveEvent) {
      fireModelChangedEvent(ListModelChangedEventImpl.createTypeRemove(this,vector.length,removedElement));
    }
  }
  
  /**
          * Gets the element at the given position from the list.
          * @param index the index of the element to be fetched. The first element has
          * index 0. 
          * <b>NOTE:</b> Because the oder of the elements is reversed, the last
          * elements of this list can be accessed with higher index numbers!
          * @return The element.
   * @exception ArrayIndexOutOfBoundsException Throws an Exception, if the
   * given index is out of range.
   */
  public synchronized ZModel getElementAt(int index)
    throws ArrayIndexOutOfBoundsException
    ,ZLockingException
  {
    try {
      // Index 0 is the newest element. Failures while loading the referenced object are rethrown
      // as ZLockingException.
      return (ZModel)vector[index].getObject();
    } catch (ZPersException e) {
      throw new ZLockingException(e.getMessage());
    } catch (ClassNotFoundException e) {
      throw new ZLockingException(e.toString());
    } catch (IOException e) {
      throw new ZLockingException(e.toString());
    }
  }
  
  
  /*
 * internal helper class for the <code>Enumeration</code>
 */
  private class Enumerator implements Enumeration<ZModel> {
    public Enumerator() {
      index = 0;
    }
    public boolean hasMoreElements() {
      // Reads the list's current fields on every call; there is no snapshot, so an add during
      // enumeration shifts elements under the index.
      return ((vector != null) && (index < noOfListElements));
    }
    public ZModel nextElement() throws NoSuchElementException {
      if (hasMoreElements()) {
        return ZType.getReferenceContent(vector[index++]);
      } else {
        throw new NoSuchElementException();
      }  
    }
    private int index = 0;
  }

 /**
 * Returns an <code>Enumerator</code> containing the elements from the
 * <code>ZLimitedList</code>
 * @return an <code>Enumerator</code> containing the elements from
 * the <code>ZLimitedList</code>
 */
  public Enumeration<ZModel> elements() {
    return new Enumerator();
  }
  
  
  /**
          * Returns the number of elements of that the list is actually containing
   */
  public final int getElementCount() {
    return noOfListElements;
  }
  
  /**
   * provides information about the type of model
   * @return the type of model
   */
  public byte getModelType()
  {
    // Fixed type code for this class; ZLong returns 7 and ZLongArray 20 in the same way.
    return ZModelTypes.zList;
  }
  
  /**
   * This method returns the number of models that can be created for
   * this model as virtual models representing the perspective view of one user
   * to this model. The default implementation returns the number of super classes or
   * 0, if no super class is known
   * by this model.
   * Intherited classes can overwrite it to handle it locally.
   * @return the number of models that can be created for this model
   */
  protected int getNrOfVirtualModels()
  {
    // Two virtual models are appended after those of the super class. Example: if super reports 3,
    // index 3 is this class as a node and index 4 is ZVirtualTree as a tree.
    return super.getNrOfVirtualModels()+2;
  }
  
  /**
   * This method returns the class to the virtual model specified by the
   * index. The default implementation handles the super classes or
   * throws an {@link ArrayIndexOutOfBoundsException}, if no super class exists.
   * Intherited classes can overwrite it to handle it locally.
   * @param index the index of the virtual model to get the class for
   * @return the class of the virtual model
   * @throws ArrayIndexOutOfBoundsException
   */
  protected Class<?> getVirtualModelClass(int index)
    throws ArrayIndexOutOfBoundsException  {
    // Must stay aligned with getNrOfVirtualModels and getVirtualModelUsage.
    if (index < super.getNrOfVirtualModels()) {
      return super.getVirtualModelClass(index);
    } else if (index == super.getNrOfVirtualModels()) {
      return this.getClass();
    } else if (index == super.getNrOfVirtualModels()+1) {
      return ZVirtualTree.class;
    } else {
      throw new ArrayIndexOutOfBoundsException();
    }  
  }  
  
  /**
   * This method returns the usage to the virtual model specified by the
   * index. The default implementation handles the super classes or
   * throws an {@link ArrayIndexOutOfBoundsException}, if no super class exists.
   * Intherited classes can overwrite it to handle it locally.
   * @param index the index of the virtual model to get the class for
   * @return the usage of the virtual model
   * @throws ArrayIndexOutOfBoundsException
   */
  protected ZModelUsage getVirtualModelUsage(int index)
    throws ArrayIndexOutOfBoundsException 
  {
    // Indexes match getVirtualModelClass: the node usage goes with this class and the tree usage
    // with ZVirtualTree.
    if (index < super.getNrOfVirtualModels()) {
      return super.getVirtualModelUsage(index);
    } else if (index == super.getNrOfVirtualModels()) {
      return ZModelUsage.USAGE_NODE;
    } else if (index == super.getNrOfVirtualModels()+1) {
      return ZModelUsage.USAGE_TREE;
    } else {
      throw new ArrayIndexOutOfBoundsException();
    }  
  }
  
  
  /**vector with the model references*/
  private ZPersObjectReference[] vector = null;
  /**
   * Number of elements in the list. This is not limited to
   * the actual size of the vector: As long as the vector is
   * not completely filled, this number reflex the actual number
   * of elements inside the vector. Begining from the moment,
   * the vector is completely filled, this value is kept equals
   * to the vector size.
   */
  private int noOfListElements = 0;
  
  //serial version UID
  static final long serialVersionUID = 1L;
}
