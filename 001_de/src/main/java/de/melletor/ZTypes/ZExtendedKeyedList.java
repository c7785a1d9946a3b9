/*
 * Keyed list of ZModel elements whose key matching is handed to a KeyComparator held through a
 * persistent object reference. The comparator is stored as a ZPersObjectReference. It is written
 * after the superclass content in both the DataOutput and the Externalizable formats. It is
 * resolved lazily into a transient cache on first use. The Extended accessors expose the inherited
 * key lookups, which reach the comparator through keyIsKeyOfElement and fall back to the
 * superclass matching when it is missing.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.tools.KeyComparator;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * @hidden
 */
public class ZExtendedKeyedList extends ZKeyedList<ZModel> implements ZPersObjectInterface, Externalizable{
  
  public ZExtendedKeyedList() {}
  
  public ZExtendedKeyedList(KeyComparator comparator) throws ZLockingException{
    initComparator(comparator);
  }

  public ZExtendedKeyedList(ZIdentifierModel id, KeyComparator comparator) throws ZLockingException{
    super(id);
    initComparator(comparator);
  }
  
  /**
   * Reads the layout writeContent produces: superclass content first, then the comparator
   * reference.
   */
  public ZExtendedKeyedList(DataInput in) throws IOException {
    super(in);
    comparatorPers = getReferenceFromDB(in);
  }
  
  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
    return new ZExtendedKeyedList(in);
  }

  public void freeInstance() {}
  
  public void writeContent(DataOutput out) throws IOException {
    super.writeContent(out);
    comparatorPers.writeContent(out);
  }
  
  protected void readContent(DataInput in) throws IOException {
    super.readContent(in);
    comparatorPers = this.getReferenceFromDB(in);
  }
  
  public void writeExternal(ObjectOutput out) throws IOException {
    super.writeExternal(out);
    out.writeObject(comparatorPers);
  }
  
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    super.readExternal(in);
    comparatorPers = (ZPersObjectReference) in.readObject();
  }
  
  /**
   * Wraps the comparator in a new reference. Each of the three checked failures of setObject is
   * rethrown as ZLockingException carrying the original exception's text.
   */
  private void initComparator(KeyComparator comparator) throws ZLockingException{
    try {
      comparatorPers = new ZPersObjectReference();
      comparatorPers.setObject(comparator);
    }
    catch (ZPersException exc) {
      throw new ZLockingException(exc.toString());
    }
    catch (ClassNotFoundException exc) {
      throw new ZLockingException(exc.toString());
    }
    catch (IOException exc) {
      throw new ZLockingException(exc.toString());
    }
  }
  
  public boolean containsExtended(Object key){
    return _contains(key);
  }
  
  public ZModel getElementExtended(Object key){
    return _getElement(key);
  }
  
  public ZModel removeElementAtExtended(Object key) throws ZLockingException{
    return _removeElementAt(key);
  }
  
  /**
   * A null comparator, or any NullPointerException raised while matching, falls back to the
   * inherited key test. A ZLockingException from resolving the comparator is not caught here.
   */
  protected boolean keyIsKeyOfElement(Object key, ZModel element){
    try{
      return getComparator().keyIsKeyOfElement(key, element);
    }
    catch (NullPointerException exc) {
      return super.keyIsKeyOfElement(key, element);
    }
  }

  private ZPersObjectReference comparatorPers;
  
  /**
   * Retries the lookup on each call for as long as it yields null. After deserialization the
   * transient cache starts empty, so the first call reloads the comparator from comparatorPers.
   */
  private KeyComparator getComparator() throws ZLockingException{
    if (comparator == null){
      comparator = (KeyComparator) getReferenceContent(comparatorPers);
    }
    
    return comparator;
  }
  
  private transient KeyComparator comparator;
  
  static final long serialVersionUID = 1l;
}
