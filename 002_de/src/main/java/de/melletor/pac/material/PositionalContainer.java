/*
 * A Durable that holds material components keyed by identifier up to a maximum size, together with
 * a contents-type string and an optional reserving object. As in MaterialLocation, each value sits
 * behind a ZPersObjectReference. writeContent and the DataInput constructor must agree on one
 * bitmask and one order: contentsType, component list, maxSize, reservingObject. These bits are
 * assigned differently from MaterialLocation's. Components are added and removed only from inside
 * this package; public callers read them by index or identifier and can ask for the remaining
 * capacity.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

import org.w3c.dom.Node;

public class PositionalContainer 
    extends 
        Durable 
    implements
        Serializable,
        ZPersObjectInterface {

  public static final String VERSION="";

  static final long serialVersionUID = -2522214725733328038L;

  /**
   * Shared by all instances; the first getInitializedClassProperties call sets it, so the tree
   * icon is added only once per run.
   */
  private static boolean classInfoInitialized = false;
  public final static String POSITIONAL_CONTAINER = "PositionalContainer";
  
  private ZPersObjectReference materialComponentList;
  private ZPersObjectReference maxSize;
  private ZPersObjectReference contentsType;
  private ZPersObjectReference reservingObject;
  
  
  PositionalContainer(ZConstantString id) {
    super(id);
    this.materialComponentList=getNewReference(new ZKeyedList(ZConstantString.getConstant("MaterialComponents")));
    this.maxSize=getNewReference(new ZInteger());
    this.contentsType=getNewReference(new ZString());
    // Created without content; it stays that way until setReservingObject assigns a model.
    this.reservingObject=getNewReference();
  }  

  public PositionalContainer(DataInput in) throws IOException {
    super(in);
        
    // Bits: 0x01 contents type, 0x02 component list, 0x04 max size, 0x08 reserving object; a clear
    // bit leaves that field null.
    byte refMask=in.readByte();
    
    if((refMask & 0x01)!=0) {
      this.contentsType=getReferenceFromDB(in);
    } else {
      contentsType = null;
    }
    if((refMask & 0x02)!=0) {
      this.materialComponentList=getReferenceFromDB(in);
    } else {
      materialComponentList = null;
    }
    if((refMask & 0x04)!=0) {
      this.maxSize=getReferenceFromDB(in);
    } else {
      maxSize = null;
    }
    if((refMask & 0x08)!=0) {
      this.reservingObject=getReferenceFromDB(in);
    } else {
      reservingObject = null;
    }
  }

  public void writeTypeXML(DataOutputXML out) throws IOException{
    out.writeBytes("positionalContainer");
  }
  
  public void updateComponentsXML(Node in, short mode) throws XMLException{
  }
  
  public String getTypeXML(){
    return "positionalContainer";
  }

  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
    return new PositionalContainer(in);
  }
  
  public void writeContent(DataOutput out) throws IOException {
    super.writeContent(out);
    // Example: contentsType and maxSize set with the other two null gives 0x01|0x04 = 0x05, and
    // only those two references follow.
    int refMask = (contentsType!=null?0x01:0) |
                  (materialComponentList!=null?0x02:0) |
                  (maxSize!=null?0x04:0) |
                  (reservingObject!=null?0x08:0);
    out.writeByte(refMask);
    if(contentsType!=null) {
      contentsType.writeContent(out);
    }
    if(materialComponentList!=null) {
      materialComponentList.writeContent(out);
    }
    if(maxSize!=null) {
      maxSize.writeContent(out);
    }
    if(reservingObject!=null) {
      reservingObject.writeContent(out);
    }
  }
  
  public void freeInstance() {
  }
  
  private ZString getZContentsType() {
    return (ZString)getReferenceContent(contentsType);
  }
  
  private ZInteger getZMaxSize() {
    return (ZInteger)getReferenceContent(maxSize);
  }
  
  private ZKeyedList getZMaterialComponentList() {
    return (ZKeyedList)getReferenceContent(materialComponentList);
  }
  
  void addMaterialComponent(MaterialComponent materialComponent) throws DuplicateItemException {
    // The component must be non-null, since its identifier is read first; an identifier already
    // present throws, and the stored entry stays.
    if(!getZMaterialComponentList().contains(materialComponent.getZIdentifier())) {
      getZMaterialComponentList().put(materialComponent);
    } else {
      throw new DuplicateItemException(
      "This MaterialComponent is already positioned on this PositionalContainer !");
    }
  }

  void addMaterialComponentList(ZKeyedList materialComponents) {
    // Merges the given list in through addContentsOf, without the per-identifier check that
    // addMaterialComponent makes.
    getZMaterialComponentList().addContentsOf(materialComponents);
  }
  
  MaterialComponent removeMaterialComponent(MaterialComponent materialComponent) {
    if(materialComponent==null) {
      return null;
    } else {
      return (MaterialComponent)getZMaterialComponentList().removeElementAt(
             materialComponent.getZIdentifier());
    }
  }
  
  // public access to read-only this list
  public MaterialComponent getMaterialComponent(int index){
    // An index outside the list yields null instead of the exception.
    try{
      return (MaterialComponent)getZMaterialComponentList().getElementAt(index);
    } catch(IndexOutOfBoundsException e) {
      return null;
    }
  }
  
  public MaterialComponent getMaterialComponent(String id) {
    return (MaterialComponent)getZMaterialComponentList().getElement(ZConstantString.getConstant(id));
  }
  
  public int getMaxSize() {
    return getZMaxSize().getIntValue();
  }
  
  void setMaxSize(int maxSize) {
    // Changes the existing ZInteger in place, without the model lock that setReservingObject
    // takes.
    getZMaxSize().setValue(maxSize);
  }
  
  public int getCapacity(){
    // Free slots: with maxSize 10 and 3 stored components this is 10 - 3 = 7; neither add method
    // compares against maxSize, so the result can go negative.
    return getZMaxSize().getIntValue()-getZMaterialComponentList().getElementCount();
  }
  
  public String getContentsType() {
    return getZContentsType().getStringValue();
  }
  
  public void setContentsType(String contentsType) {
    getZContentsType().setStringValue(contentsType);
  }
  
  public ZModel getReservingObject() {
    return getReferenceContent(reservingObject);
  }
  
  synchronized void setReservingObject(ZModel reservingObject) {
    lockModel();
    setReferenceContent(this.reservingObject,reservingObject);
    unlockModel();
  }
  
  public ZModel getAttrMaterialComponentList() {
    return getZMaterialComponentList();
  }
  
  public ZModel getAttrMaxSize() {
    return getZMaxSize();
  }

  public ZModel getAttrContentsType() {
    return getZContentsType();
  }
  
  // ViewSpec
  protected int getNrOfVirtualModels() {
    return 1;
  }

  /**
   * Only index 0 exists, matching getNrOfVirtualModels.
   */
  protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
    if(index==0) {
      return VMPositionalContainer.class;
    } else {
      throw new IndexOutOfBoundsException();
    }
  }
  
  protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
    if(index==0) {
      return new ZModelUsage("STANDARD");
    } else {
      throw new IndexOutOfBoundsException();
    }
  }

  // ClassInfo
  public ZKeyedList<ZModel> getInitializedClassProperties() {
    if (!classInfoInitialized) {
      // Adds this class's tree icon to the superclass property list on the first call only, then
      // always returns the superclass list.
      super.getInitializedClassProperties().put(PacConfig.getTreeIcon(PositionalContainer.class));
      classInfoInitialized = true;    }
    return super.getInitializedClassProperties();
  }
  
  public String getMaterialType(){
    // MountingPlate does not override this, so it returns the same name.
    return POSITIONAL_CONTAINER;
  }
}
