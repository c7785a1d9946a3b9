/*
 * Float-valued model built on ZNumber that keeps its value as a Float and persists it as a raw
 * float after the superclass content, the same way in the DataOutput and the Externalizable
 * formats. Plain setters route through setFloatValue to the inherited setValue(Float). The
 * invoker-based setters first submit a candidate ZFloat to proofManipulation and only then apply
 * the value.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZFloatGet;
import de.melletor.ZModels.Set.ZFloatSet;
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

public final class ZFloat extends ZNumber implements ZFloatGet, ZFloatSet, ZPersObjectInterface, Externalizable{

  public ZFloat(){
    this(DEFAULT_VALUE);
  }
  
  public ZFloat(float initialValue){
    this(new Float(initialValue));
  }
  
  public ZFloat(Float initialValue){
    super(initialValue);
  }
  
  public ZFloat(ZIdentifierModel id){
    this(id, DEFAULT_VALUE);
  }
  
  public ZFloat(ZIdentifierModel id, float initialValue){
    this(id, new Float(initialValue));
  }
  
  public ZFloat(ZIdentifierModel id, Float initialValue){
    super(id, initialValue);
  }
  
  /**
   * The superclass is initialised with DEFAULT_VALUE and the real value is read afterwards, since
   * the float follows the superclass content in the stream.
   */
  public ZFloat(DataInput in) throws IOException{
    super(in, DEFAULT_VALUE);
    initValue(in.readFloat());
  }
  
  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
    return new ZFloat(in);
  }
  
  public void freeInstance() {}
  
  public void writeContent(DataOutput out) throws IOException{
    super.writeContent(out);
    out.writeFloat(getFloatValue());
  }
  
  protected void readContent(DataInput in) throws IOException{
    super.readContent(in);
    initValue(in.readFloat());
  }
  
  public void writeExternal(ObjectOutput out) throws IOException{
    super.writeExternal(out);
    out.writeFloat(getFloatValue());
  }
  
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException{
    super.readExternal(in);
    initValue(in.readFloat());
  }
  
  /**
   * Sets the value read from a stream.
   * 
   * @param initValue the value read
   */
  private void initValue(float initValue){
    // Boxes the raw float and stores it through setValue, so stream reads take the same path as
    // ordinary updates.
    setValue(new Float(initValue));
  }
  
  /**
   * Models that are not ZFloatGet are compared by the superclass. Float.compare treats NaN as
   * equal to NaN and 0.0f as different from -0.0f. A NullPointerException while reading either
   * value counts as unequal.
   */
  public boolean contentEquals(ZModel object){
    if (this == object) return true;
    if (object == null || !(object instanceof ZFloatGet)) return super.contentEquals(object);
    
    int result;
    
    try{
      result = Float.compare(getFloatValue(), ((ZFloatGet)object).getFloatValue());
    }
    catch (NullPointerException exc) {
      result = 1;
    }
    return result==0;
    
  }
  
  public void setValue(float newValue){
    setFloatValue(newValue);
  }
  
  public void setFloatValue(float newFloatValue){
    setValue(new Float(newFloatValue));
  }
  
  /**
   * The candidate is checked before setValue runs, so a ValueNotAllowedException leaves the stored
   * value unchanged.
   */
  public void setFloatValue(ZMethodInvoker invoker, float newFloatValue) throws ZLockingException, ValueNotAllowedException {
    Float theValue = new Float(newFloatValue);
    proofManipulation(new ZFloat(theValue));
    setValue(invoker, theValue);
  }
  
  public void setNewValue(ZMethodInvoker invoker, float newValue) throws ZLockingException, ValueNotAllowedException{
    setFloatValue(invoker, newValue);
  }
  
  /**
   * Throws NullPointerException if the inherited value is null.
   */
  public float getFloatValue(){
    return getValue().floatValue();
  }
  
  public byte getModelType() {
    return ZModelTypes.zFloat;
  }
  
  /**
   * @hidden
   */
  private static final Float DEFAULT_VALUE = new Float(0f);
  
  static final long serialVersionUID = 1l;
}
