/*
 * Shows a window of another list: at most maxSize elements, starting at startIndex in the source.
 * Elements are read through from the source on each call, never copied. The count is the source
 * size minus startIndex, kept between 0 and maxSize. While this object has listeners, it
 * subscribes to the source and turns each indexed source event into the matching insert, remove or
 * replace events at window positions. That includes the element pushed out or pulled in at the
 * window's ends. The source reference, startIndex and maxSize are persisted in that order by both
 * the DataInput/DataOutput and the Externalizable paths.
 */
package de.melletor.ZTypes.projections;

import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.ListModelChangedEventImpl;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.Externalizable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ZListRange<T extends ZModel> extends ZComplexType implements ZListGet<T>, ModelChangedListener, ZPersObjectInterface, Externalizable {

  /**
   * Leaves the source reference empty. The list can only be used after the reference is filled by
   * readContent or readExternal.
   */
  public ZListRange() {
    super();
    pr_source=getNewReference(null);
  }

  public ZListRange(ZIdentifierModel id, ZListModel<? extends T> source) throws NullPointerException {
    super(id);
    // A missing source is rejected at once, since every count and element lookup goes through it.
    if (source==null)
      throw new NullPointerException();
    pr_source=getNewReference(source);
  }

  public ZListRange(ZIdentifierModel id, ZListModel<? extends T> source, int startIndex) throws NullPointerException, IndexOutOfBoundsException {
    this(id,source);
    setStartIndex(startIndex);
  }

  public ZListRange(ZIdentifierModel id, ZListModel<? extends T> source, int startIndex, int maxSize) throws NullPointerException, IndexOutOfBoundsException {
    this(id,source,startIndex);
    setMaxSize(maxSize);
  }

  public ZListRange(ZListModel<? extends T> source) throws NullPointerException {
    super();
    if (source==null)
      throw new NullPointerException();
    pr_source=getNewReference(source);
  }

  public ZListRange(ZListModel<? extends T> source, int startIndex) throws NullPointerException, IndexOutOfBoundsException {
    this(source);
    setStartIndex(startIndex);
  }

  public ZListRange(ZListModel<? extends T> source, int startIndex, int maxSize) throws NullPointerException, IndexOutOfBoundsException {
    this(source,startIndex);
    setMaxSize(maxSize);
  }

  // **************************************************************************
  // ZPersObject
  // **************************************************************************

  protected ZListRange(java.io.DataInput zpersObjectdf) throws java.io.IOException {
    super(zpersObjectdf);

    // startIndex;
    // maxSize
    pr_source=getReferenceFromDB(zpersObjectdf);
    startIndex=zpersObjectdf.readInt();
    maxSize=zpersObjectdf.readInt();
  }

  public static ZPersObjectInterface getNewInstance(java.io.DataInput zpersObjectdf) throws java.io.IOException {
    return (ZPersObjectInterface) new ZListRange<>(zpersObjectdf);
  }

  public void freeInstance() {
  }


  @Override
public void writeContent(java.io.DataOutput zpersObjectdf) throws java.io.IOException {
    super.writeContent(zpersObjectdf);

    // startIndex;
    // maxSize
    pr_source.writeContent(zpersObjectdf);
    zpersObjectdf.writeInt(startIndex);
    zpersObjectdf.writeInt(maxSize);
  }

  @Override
protected void readContent(java.io.DataInput zpersObjectdf) throws java.io.IOException {
    super.readContent(zpersObjectdf);

    // startIndex;
    // maxSize
    pr_source=getReferenceFromDB(zpersObjectdf);
    startIndex=zpersObjectdf.readInt();
    maxSize=zpersObjectdf.readInt();
  }

  @Override
public void writeExternal(java.io.ObjectOutput objectOut) throws java.io.IOException {
    super.writeExternal(objectOut);
    synchronized (this) { 
      objectOut.writeObject(pr_source);
      objectOut.writeInt(startIndex);
      objectOut.writeInt(maxSize);
    }
  }

  @Override
public void readExternal(java.io.ObjectInput objectInp) throws java.io.IOException, ClassNotFoundException {
    super.readExternal(objectInp);

    pr_source=(ZPersObjectReference) objectInp.readObject();
    startIndex=objectInp.readInt();
    maxSize=objectInp.readInt();
  }

  public ZListModel<? extends T> getSourceList() {
    return (ZListModel<? extends T>)getReferenceContent(pr_source);
  }

  public int getStartIndex() {
    return startIndex;
  }

  /**
   * Changing the start fires one general event if the window size changes. If the start moves by
   * exactly one and the size stays the same, it fires a matching pair of insert and remove events
   * instead. Other moves of the same size fire a general event. Setting the current value does
   * nothing, not even locking.
   */
  public void setStartIndex(int startIndex) throws ZLockingException, IndexOutOfBoundsException {
    synchronized (this) { 
      // The old count is taken before the start changes, so it can be compared with the new count
      // below.
      int oldElementCount=this.getElementCount();
      // Zero is always accepted, even on an empty source. Any other value must be below the source
      // size, so with 4 source elements 3 is allowed and 4 throws.
      if (startIndex<0 || (startIndex!=0 && startIndex>=this.getSourceList().getElementCount()))
        throw new IndexOutOfBoundsException(String.valueOf(startIndex));
      int oldStartIndex=this.startIndex;
      if (startIndex!=oldStartIndex) {
        this.lockModel();
        this.startIndex=startIndex;
        if (oldElementCount!=this.getElementCount())
          this.fireModelChangedEvent();
        else {
          // Example with 10 source elements, maxSize 3, start 5 to 4: window [5,6,7] becomes
          // [4,5,6]. It fires an insert at 0 of source[4], then a remove at index 3 of
          // source[4+3], which is element 7.
          if (startIndex==oldStartIndex-1) {
            this.fireModelChangedEvent(ListModelChangedEventImpl.createTypeInsert(this,0,this.getElementAt(0)));
            this.fireModelChangedEvent(ListModelChangedEventImpl.createTypeRemove(this,this.getElementCount(),this.getSourceList().getElementAt(this.getStartIndex()+this.getElementCount())));
          } else {
            // Example start 5 to 6: window [5,6,7] becomes [6,7,8]. It fires a remove at 0 of
            // source[5], then an insert at index 2 of source[8].
            if (startIndex==oldStartIndex+1) {
              this.fireModelChangedEvent(ListModelChangedEventImpl.createTypeRemove(this,0,this.getSourceList().getElementAt(this.getStartIndex()-1)));
              this.fireModelChangedEvent(ListModelChangedEventImpl.createTypeInsert(this,this.getElementCount()-1,this.getElementAt(this.getElementCount()-1)));
            } else
              this.fireModelChangedEvent();
          }
        }
      } 
    }
  }

  public int getMaxSize() {
    return maxSize;
  }

  public void setMaxSize(int maxSize) throws ZLockingException {
    synchronized (this) { 
      this.lockModel();      
      this.maxSize=maxSize;
      // Values below 1 are raised to 1, so the window never has a zero limit. A value of 0 or less
      // gives a one-element window.
      if (this.maxSize<1)
        this.maxSize=1;
    }
    // A general event is fired even when the new size equals the old one.
    this.fireModelChangedEvent();
  }

  @Override
public int getElementCount() {
    // Example: 10 source elements, start 7, maxSize 5 gives 3. A start beyond the source's end
    // gives 0, not a negative count.
    int count=getSourceList().getElementCount();
    count-=getStartIndex();
    if (count<0)
      count=0;
    if (count>getMaxSize())
      count=getMaxSize();
    return count;
  }

  @Override
public T getElementAt(int index) throws IndexOutOfBoundsException {
    // Bounds are checked against the window, not the source, so the last visible element is the
    // limit even when the source has more.
    if (index>=0 && index<this.getElementCount())
      return getSourceList().getElementAt(getStartIndex()+index);
    else
      throw new IndexOutOfBoundsException(String.valueOf(index));
  }

  @Override
public Enumeration<T> elements() {
    return new ProjectionEnumumerator();
  }

  /**
   * Takes a snapshot of the window when it is created. Later changes to the source, start or size
   * do not affect an enumeration already in progress.
   */
  protected class ProjectionEnumumerator implements Enumeration<T> {
    private int index;
    private ZModel [] elements;

    public ProjectionEnumumerator() {
      super();
      initialize();
    }

    @Override
    public boolean hasMoreElements() {
      return index < elements.length;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T nextElement() throws NoSuchElementException {
      if (hasMoreElements())
        return (T)elements[index++];
      else
        throw new NoSuchElementException();
    }

    private synchronized void initialize() {
      int n=getElementCount();
      elements=new ZModel[n];
      for (int i = 0; i < n; i++)
        elements[i]=getElementAt(i);
      index=0;
    }
  }

  @Override
public void modelChanged(de.melletor.ZModels.Event.ModelChangedEvent evt) {
    if (evt instanceof ListModelChangedEvent) {
      ListModelChangedEvent event=(ListModelChangedEvent)evt;
      // Turns the source index into a window index. A change before the window start gives a
      // negative value, and such changes still pass the test below because they shift the visible
      // elements.
      int index=event.getIndex()-getStartIndex();
      // Changes at or after the window's end are not visible and are ignored, except the removal
      // of the former last element of a window that is not full.
      if  (index<this.getElementCount() || (event.getTypeList()==ListModelChangedEvent.typeRemove && index==this.getElementCount() && this.getElementCount()<this.getMaxSize())) { // event muss behandelt werden
        // A change before the start shows up at window position 0.
        int maxIndex=Math.max(index,0);
        switch (event.getTypeList()) {
          case ListModelChangedEvent.typeAdd:
            // Example with start 2, maxSize 5 and 10 elements: an add at source 0 gives index -2.
            // An insert is reported at 0 for the new first element. Since 11-2 exceeds 5,
            // source[2+5] is then reported removed at position 5.
            fireModelChangedEvent(ListModelChangedEventImpl.createTypeAdd(this,maxIndex,this.getElementAt(maxIndex)));
            if (getSourceList().getElementCount()-getStartIndex()>getMaxSize())
              fireModelChangedEvent(ListModelChangedEventImpl.createTypeRemove(this,this.getElementCount(),getSourceList().getElementAt(getStartIndex()+getElementCount())));
            break;
          case ListModelChangedEvent.typeInsert:
            fireModelChangedEvent(ListModelChangedEventImpl.createTypeInsert(this,maxIndex,this.getElementAt(maxIndex)));
            if (getSourceList().getElementCount()-getStartIndex()>getMaxSize())
              fireModelChangedEvent(ListModelChangedEventImpl.createTypeRemove(this,this.getElementCount(),getSourceList().getElementAt(getStartIndex()+getElementCount())));
            break;
          case ListModelChangedEvent.typeRemove:
            Object removedElement;
            // After a removal before the start, the element formerly at the window's first
            // position now sits at startIndex-1. That is the element that left the window.
            if (index<0)
              removedElement=getSourceList().getElementAt(this.getStartIndex()-1);
            else
              removedElement=event.getOldElement();
            fireModelChangedEvent(ListModelChangedEventImpl.createTypeRemove(this,maxIndex,removedElement));
            // If the window is still full after the removal, a source element has moved in at the
            // end, and it is reported as an insert at the last position.
            if (  this.getElementCount()==this.getMaxSize())
              fireModelChangedEvent(ListModelChangedEventImpl.createTypeInsert(this,this.getElementCount()-1,this.getElementAt(this.getElementCount()-1)));
            break;
          case ListModelChangedEvent.typeReplace:
            if  (index>=0) // index<0 ist nicht sichtbar
              fireModelChangedEvent(ListModelChangedEventImpl.createTypeReplace(this,index,event.getOldElement(),event.getNewElement()));
            break;
          default:
            // Event kinds with no index mapping here are passed on as a general change.
            fireModelChangedEvent();
        }
      }
    } else
      fireModelChangedEvent();
  }

  @Override
public synchronized void addModelChangedListener(ModelChangedListener mcl) {
    // Subscribes to the source only when the first listener is added. The check runs before
    // super.addModelChangedListener, while no listener is registered yet.
    if (!areModelChangedListenersRegistered())
      getSourceList().addModelChangedListener(this);
    super.addModelChangedListener(mcl);
  }

  @Override
public synchronized void removeModelChangedListener(ModelChangedListener mcl) {
    super.removeModelChangedListener(mcl);
    // Runs after the removal, so the subscription to the source ends only once no listener
    // remains.
    if (!areModelChangedListenersRegistered())
      getSourceList().removeModelChangedListener(this);
  }

  private ZPersObjectReference pr_source;
  private int startIndex=0;
  /**
   * The default limit leaves the window in practice unbounded, so it shows everything from
   * startIndex onward.
   */
  private int maxSize=Integer.MAX_VALUE;

  @Override
public byte getModelType() {
    return ZModelTypes.zList;
  }

  static final long serialVersionUID=1L;
}
