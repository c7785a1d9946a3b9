/*
 * Model wrapping a float array, possibly null, that persists it as a length prefix followed by the
 * elements. writeContent and writeExternal produce the same layout, and the DataInput constructor,
 * readContent and readExternal all parse it. Direct setters lock the model, change the array in
 * place or replace the reference, and fire a change event. The invoker-based setters register the
 * request, validate a candidate ZFloatArray through proofManipulation, and only then apply it.
 * Arrays are held by reference, so a caller keeping the passed array shares it with this model.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZFloatArrayGet;
import de.melletor.ZModels.Set.ZFloatArraySet;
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

public class ZFloatArray extends ZChangeable implements ZFloatArrayGet, ZFloatArraySet,ZPersObjectInterface, Externalizable {

  public ZFloatArray(){
    floatArray = null;
  }
  
  public ZFloatArray(float[] floatArray){
    this.floatArray = floatArray;
  }
  
  /**
   * A length of -1 restores a null array and 0 an empty one. Any other negative count also yields
   * null.
   */
  public ZFloatArray(DataInput in) throws IOException{
    super(in);
    int readLength = in.readInt();
    if (readLength >= 0){
      floatArray = new float[readLength];
      for (int i = 0; i < readLength; i++) {
        floatArray[i] = in.readFloat();
      }
    }
    else{
      floatArray = null;
    }
  }
  
  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
    return new ZFloatArray(in);
  }
  
  public void freeInstance() {}
  
  /**
   * Example: {1.5f, 2f} is written as the int 2 followed by two floats, while a null array is
   * written as the int -1 alone.
   */
  public void writeContent(DataOutput out) throws IOException{
    super.writeContent(out);
    if (floatArray != null){
      out.writeInt(floatArray.length);
      for (int i = 0; i < floatArray.length; i++) {
        out.writeFloat(floatArray[i]);
      }      
    }
    else{
      out.writeInt(-1);
    }
  }
  
  protected void readContent(DataInput in) throws IOException{
    super.readContent(in);
    int readLength = in.readInt();
    if (readLength >= 0){
      floatArray = new float[readLength];
      for (int i = 0; i < readLength; i++) {
        floatArray[i] = in.readFloat();
      }
    }
    else{
      floatArray = null;
    }
  }
  
  public void writeExternal(ObjectOutput out) throws IOException{
    super.writeExternal(out);
    // The length and the elements are written while holding this object's monitor.
    synchronized(this){
      if (floatArray != null){
        out.writeInt(floatArray.length);
        for (int i = 0; i < floatArray.length; i++) {
          out.writeFloat(floatArray[i]);
        }      
      }
      else{
        out.writeInt(-1);
      }
    }
  }
  
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException{
    super.readExternal(in);
    int readLength = in.readInt();
    if (readLength >= 0){
      floatArray = new float[readLength];
      for (int i = 0; i < readLength; i++) {
        floatArray[i] = in.readFloat();
      }
    }
    else{
      floatArray = null;
    }
  }
  
  /**
   * A null array reports length 0, the same as an empty one.
   */
  public int getArrayLength(){
    try{
      return getFloatArray().length;
    }
    catch (NullPointerException exc) {
      return 0;
    }
  }
  
  /**
   * A null array is reported as ArrayIndexOutOfBoundsException for the requested index rather than
   * as NullPointerException.
   */
  public float getFloatValue(int index) throws ArrayIndexOutOfBoundsException{
    try{
      return getFloatArray()[index];
    }
    catch (NullPointerException exc) {
      throw new ArrayIndexOutOfBoundsException(index);
    }
  }

  /**
   * The model is locked before the write, and the change event fires only after a successful
   * store. An out-of-range index is rethrown naming that index.
   */
  public void setFloatValue(float value, int index) throws ArrayIndexOutOfBoundsException{
    lockModel();
    try{
      getFloatArray()[index] = value;
    }
    catch (ArrayIndexOutOfBoundsException exc) {
      throw new ArrayIndexOutOfBoundsException(index);
    }
    fireModelChangedEvent();
  }

  public ZFloatArray(ZIdentifierModel identifier, float[] floatArray){
    super(identifier);
    setFloatArray(floatArray);
  }
  
  public void setFloatArray(float[] floatArray){
    lockModel();
    this.floatArray = floatArray;
    fireModelChangedEvent();
  }
  
  public final float[] getFloatArray(){
    return floatArray;
  }

  public void setNewValue(ZMethodInvoker invoker, float[] newValue) throws ZLockingException, ValueNotAllowedException{
    manipulationRequestBy(invoker);
    proofManipulation(new ZFloatArray(newValue));
    floatArray = newValue;
    fireModelChangedEvent();
  }
  
  /**
   * The change is tried on a clone first, so proofManipulation sees the whole resulting array and
   * a rejection leaves the stored array untouched.
   */
  public void setFloatValue(ZMethodInvoker invoker, float newValue, int index) throws ZLockingException, ValueNotAllowedException, ArrayIndexOutOfBoundsException{
    manipulationRequestBy(invoker);
    float[] candidate = (float[]) getFloatArray().clone();
    candidate[index] = newValue;
    proofManipulation(new ZFloatArray(candidate));
    getFloatArray()[index] = newValue;
    fireModelChangedEvent();
  }

  public void setFloatArray(ZMethodInvoker invoker, float[] newValue) throws ZLockingException, ValueNotAllowedException{
    manipulationRequestBy(invoker);
    proofManipulation(new ZFloatArray(newValue));
    floatArray = newValue;
    fireModelChangedEvent();
  }

  /**
   * Elements are separated by single spaces: for {1.0f, 2.5f} the suffix is "1.0 2.5". A null
   * array gives an empty suffix.
   */
  public String toString(){
    float [] floatArray = getFloatArray();
    StringBuffer floatString = new StringBuffer();
    if (floatArray != null){
      for (int i = 0; i < floatArray.length; i++) {
        if (i > 0){
          floatString.append(' ');
        }
        floatString.append(floatArray[i]);
      }
    }
    
    return  super.toString() + ": " + floatString.toString();
  }

  /**
   * Two null arrays are equal. When only one is null, the length check throws NullPointerException
   * and the result is false. Elements are compared with Float.compare, so NaN matches NaN.
   */
  public boolean contentEquals(ZModel object){
    if (this == object) return true;
    if (object == null || !(object instanceof ZFloatArrayGet)) return false;

    float[] ownArray;
    float[] otherFloatArray;
    
    try{
      ownArray = getFloatArray();
      otherFloatArray = ((ZFloatArrayGet)object).getFloatArray();
      if (ownArray == null && otherFloatArray == null) return true;
      if (ownArray.length != otherFloatArray.length) return false;
      for (int i = 0; i < ownArray.length; i++) {
        if (Float.compare(ownArray[i], otherFloatArray[i]) != 0){
          return false;
        }
      }
    }
    catch (NullPointerException exc) {
      return false;
    }
    return true;
  }

  public byte getModelType() {
    return ZModelTypes.zFloatArray;
  }

  private float[] floatArray = null;
  
  static final long serialVersionUID = 1l;
}
