/*
 * Presents another list as a read-only list of the same length, in which each entry is what
 * ZTreeReference.select returns for the source's entry at that position and the shared
 * StructuredName path. The source list and the path are kept in two persistent references, so
 * every read goes through getReferenceContent and every write goes through setReferenceContent.
 * Elements are not cached. Each getElementCount or getElementAt call reads the source again. This
 * object subscribes to the source only while it has listeners of its own. Every change the source
 * reports is passed on as a general change event with no index detail.
 */
package de.melletor.ZTypes.projections;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZGet;
import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.zLibrary.StructuredName;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.Externalizable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ZListFromStructuredList extends ZComplexType implements ZListGet<ZModel>, ModelChangedListener, ZPersObjectInterface, Externalizable {

  public ZListFromStructuredList() {
    super();
    // Both references are created empty here, so the getters and setters always have a holder to
    // read or fill, even when no source or path is ever set.
    sourcePers=getNewReference(null);
    pathPers=getNewReference(null);
  }

  public ZListFromStructuredList(ZIdentifierModel id) {
    super(id);
    sourcePers=getNewReference(null);
    pathPers=getNewReference(null);
  }

  public ZListFromStructuredList(ZIdentifierModel id, ZListModel<? extends ZModel> source, StructuredName path) {
    this(id);
    setSourceList(source);
    setPath(path);
  }

  public ZListFromStructuredList(ZListModel<? extends ZModel> source, StructuredName path) {
    this();
    setSourceList(source);
    setPath(path);
  }

  // **************************************************************************
  // ZPersObject
  // **************************************************************************

  protected ZListFromStructuredList(java.io.DataInput zpersObjectdf) throws java.io.IOException {
    super(zpersObjectdf);

    // The read order, source reference then path reference, must match the order used by
    // writeContent, or the two fields are swapped on load.
    sourcePers=getReferenceFromDB(zpersObjectdf);
    pathPers=getReferenceFromDB(zpersObjectdf);
    
  }

  public static ZPersObjectInterface getNewInstance(java.io.DataInput zpersObjectdf) throws java.io.IOException {
    return (ZPersObjectInterface) new ZListFromStructuredList(zpersObjectdf);
  }

  public void freeInstance() {
  }


  @Override
public void writeContent(java.io.DataOutput zpersObjectdf) throws java.io.IOException {
    super.writeContent(zpersObjectdf);

    sourcePers.writeContent(zpersObjectdf);
    pathPers.writeContent(zpersObjectdf);
    
  }

  @Override
protected void readContent(java.io.DataInput zpersObjectdf) throws java.io.IOException {
    super.readContent(zpersObjectdf);

    sourcePers=getReferenceFromDB(zpersObjectdf);
    pathPers=getReferenceFromDB(zpersObjectdf);
    
  }

  @Override
public void writeExternal(java.io.ObjectOutput objectOut) throws java.io.IOException {
    super.writeExternal(objectOut);
    synchronized (this) { 
      // The same order, source then path, is read back by readExternal.
      objectOut.writeObject(sourcePers);
      objectOut.writeObject(pathPers);
    }
  }

  @Override
public void readExternal(java.io.ObjectInput objectInp) throws java.io.IOException, ClassNotFoundException {
    super.readExternal(objectInp);
    sourcePers=(ZPersObjectReference) objectInp.readObject();
    pathPers=(ZPersObjectReference) objectInp.readObject();
  }

  public synchronized ZListModel<? extends ZModel> getSourceList() {
    return (ZListModel<? extends ZModel>)getReferenceContent(sourcePers);
  }

  public void setSourceList(ZListModel<? extends ZModel> source) throws ZLockingException {
    synchronized (this) { 
      // The old source is detached only when this object has listeners, because only then has it
      // subscribed to that source (see addModelChangedListener).
      if (this.areModelChangedListenersRegistered() && getSourceList()!=null && getSourceList() instanceof ZGet)
        ((ZGet)getSourceList()).removeModelChangedListener(this);
      // The lock is taken before the reference changes, and a ZLockingException from here leaves
      // the stored source unchanged.
      this.lockModel();    
      setReferenceContent(sourcePers,source);
      // If listeners are registered, the new source is attached now, so a source swapped in while
      // this list is observed goes on forwarding changes.
      if (this.areModelChangedListenersRegistered() && getSourceList()!=null && getSourceList() instanceof ZGet)
        ((ZGet)getSourceList()).addModelChangedListener(this);
    }
    // The event is fired after the synchronized block ends, so listeners run without this object's
    // monitor held.
    this.fireModelChangedEvent();
  }

  public synchronized StructuredName getPath() {
    return (StructuredName)getReferenceContent(pathPers);
  }

  public void setPath(StructuredName path) throws ZLockingException {
    synchronized (this) { 
      this.lockModel();        
      // Unlike the source, the path is not a list that fires events, so no listener is moved here.
      setReferenceContent(pathPers,path);
    }
    this.fireModelChangedEvent();
  }

  @Override
public int getElementCount() {
    // A source that was never set reads as an empty list: the NullPointerException is caught and 0
    // is returned.
    try {
      return this.getSourceList().getElementCount();
    } catch(NullPointerException npe) {}
    return 0;
  }

  @Override
public ZModel getElementAt(int index) throws ArrayIndexOutOfBoundsException {
    // The index goes to the source unchanged, so the valid range and the out-of-range error are
    // those of the source list.
    return ZTreeReference.select(getSourceList().getElementAt(index),this.getPath());
  }

  @Override
public Enumeration<ZModel> elements() {
    return new ProjectionEnumumerator();
  }

  /**
   * Takes a snapshot of all projected elements when it is created, so later changes to the source
   * or path do not affect an enumeration already in progress.
   */
  protected class ProjectionEnumumerator implements Enumeration<ZModel> {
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

    @Override
    public ZModel nextElement() throws NoSuchElementException {
      if (hasMoreElements())
        return elements[index++];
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
public synchronized void addModelChangedListener(ModelChangedListener mcl) {
    // Subscribes to the source only for the first listener. The check runs before
    // super.addModelChangedListener, while no listener is registered yet.
    if (!areModelChangedListenersRegistered() && getSourceList()!=null && getSourceList() instanceof ZGet)
      ((ZGet)getSourceList()).addModelChangedListener(this);
    super.addModelChangedListener(mcl);
  }

  @Override
public synchronized void removeModelChangedListener(ModelChangedListener mcl) {
    super.removeModelChangedListener(mcl);
    // Runs after the removal, so the subscription to the source ends only once the last listener
    // is gone.
    if (!areModelChangedListenersRegistered() && getSourceList()!=null && getSourceList() instanceof ZGet)
      ((ZGet)getSourceList()).removeModelChangedListener(this);
  }

  @Override
public void modelChanged(de.melletor.ZModels.Event.ModelChangedEvent evt) {
    fireModelChangedEvent();
  }

  private ZPersObjectReference sourcePers=null;
  private ZPersObjectReference pathPers=null;

  @Override
public byte getModelType() {
    return ZModelTypes.zList;
  }

  static final long serialVersionUID=1L;
}
