/*
 * Keyed list of ZModel elements restricted to one target class, which put and addContentsOf check
 * before delegating to the superclass. The class is stored by name and written after the
 * superclass content as a char count plus two-byte chars, with -1 for null. getTargetType turns
 * the name into a Class lazily and caches it in a transient field. Reading content again clears
 * that cache, so the next check resolves the newly read name.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.WrongTargetTypeException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZTypeSaveContainer;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ZHomogeneousKeyedList extends ZKeyedList<ZModel> implements ZTypeSaveContainer, ZPersObjectInterface, Externalizable{
  
  /**
   * Accepts any ZModel. The Class object is left unresolved until getTargetType is first called.
   */
  public ZHomogeneousKeyedList(){
    targetClassName = ZModel.class.getName();
  }
  
  public ZHomogeneousKeyedList(Class<?> targetClass) throws WrongTargetTypeException{
    initHomogeneousKeyedList(targetClass);
  }
  
  public ZHomogeneousKeyedList(ZIdentifierModel identifier, Class<?> targetClass) throws WrongTargetTypeException{
    super(identifier);
    initHomogeneousKeyedList(targetClass);
  }
  
  /**
   * Leaves targetType null, so the name just read is resolved on first use.
   */
  protected ZHomogeneousKeyedList(DataInput in) throws IOException{
    super(in);
    int length = in.readInt();
    if (length >= 0){
      char[] charTargetClassName = new char[length];
      for (int i = 0; i < length; i++) {
        charTargetClassName[i] = in.readChar();
      }
      targetClassName = new String(charTargetClassName);
    }
    else{
      targetClassName = null;
    }
  }
  
  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
    return new ZHomogeneousKeyedList(in);
  }
  
  public void freeInstance() {}
  
  /**
   * Example: a name of 10 characters is written as the int 10 followed by 20 bytes, two per char.
   */
  public void writeContent(DataOutput out) throws IOException{
    super.writeContent(out);
    if (targetClassName != null){
      out.writeInt(targetClassName.length());
      out.writeChars(targetClassName);
    }
    else{
      out.writeInt(-1);
    }
  }
  
  protected void readContent(DataInput in) throws IOException{
    super.readContent(in);
    int length = in.readInt();
    if (length >= 0){
      char[] charTargetClassName = new char[length];
      for (int i = 0; i < length; i++) {
        charTargetClassName[i] = in.readChar();
      }
      targetClassName = new String(charTargetClassName);
    }
    else{
      targetClassName = null;
    }
    targetType = null;
  }
  
  public void writeExternal(ObjectOutput out) throws IOException{
    super.writeExternal(out);
    synchronized (this) {
      if (targetClassName != null){
        out.writeInt(targetClassName.length());
        out.writeChars(targetClassName);
      }
      else{
        out.writeInt(-1);
      }
    }
  }
  
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException{
    super.readExternal(in);
    int length = in.readInt();
    if (length >= 0){
      char[] charTargetClassName = new char[length];
      for (int i = 0; i < length; i++) {
        charTargetClassName[i] = in.readChar();
      }
      targetClassName = new String(charTargetClassName);
    }
    else{
      targetClassName = null;
    }
    targetType = null;
  }
  
  /**
   * A class outside the ZModel hierarchy is rejected, so String.class throws
   * WrongTargetTypeException. A null class raises NullPointerException in isAssignableFrom and
   * falls back to ZModel. The name is taken from the resolved class, so persistence stores the
   * effective target.
   */
  private void initHomogeneousKeyedList(Class<?> targetClass) throws WrongTargetTypeException{
    
    try{
      if (!ZModel.class.isAssignableFrom(targetClass)) throw new WrongTargetTypeException(targetClass);
      targetType = targetClass;
    }
    catch (NullPointerException exc) {
      targetType = ZModel.class;
    }
    targetClassName = targetType.getName();
  }
  
  /**
   * Tries to do a put ... 
   * <P>
   * <i>It may throw a WrongTargetTypeException though nothing has happened but 
   * an unnesessary construction of the wrong-type */
  public ZModel put(ZModel element) throws NullPointerException, WrongTargetTypeException{
    // Null elements skip the type check and go straight to the superclass.
    if (element != null && !getTargetType().isInstance(element)) throw new WrongTargetTypeException(getTargetType(), element);
    
    return super.put(element);
  }

  /**
   * Tries to add the contents of the ZListModel source ...
   * <P>
   * <i>The target type of a source-List with a ZTypeSaveContainer interface can 
   * be checked for Compatibility with this List without adding each added Element</i> 
   */
  public void addContentsOf(ZListModel<?> source) throws WrongTargetTypeException{
    // Compatibility is decided by the source's declared target type, not by its elements. A source
    // without ZTypeSaveContainer is rejected, while one whose target is a subclass of this list's
    // target passes. A null source is handed to the superclass unchecked.
    if (source != null){
      if (!(source instanceof ZTypeSaveContainer) ||
          !getTargetType().isAssignableFrom(((ZTypeSaveContainer)source).getTargetType())){
        throw new WrongTargetTypeException(getTargetType(), source);
      }
    }
    super.addContentsOf(source);
  }
  
  /**
   * An unknown class name falls back to ZModel, which accepts every model.
   */
  public Class<?> getTargetType(){
    if (targetType == null){
      try {
        targetType = Class.forName(targetClassName);
      }
      catch (ClassNotFoundException e) {
        targetType = ZModel.class;
      }
    }
    return targetType;
  }

  private transient Class<?> targetType = null;
  private String targetClassName;
  
  static final long serialVersionUID = 1l;
}
