/*
 * Models a named location holding material components keyed by identifier, plus a material type
 * string, a maximum size and a State. Each of these four values sits in its own persisted object
 * behind a ZPersObjectReference, so getters and setters go through getReferenceContent and
 * setReferenceContent. writeContent stores the object and the DataInput constructor rebuilds it;
 * both must use the same bitmask and the same reference order. getNewInstance wraps that
 * constructor. A NODE view context gets a child list that contains only the component list.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.state.State;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class MaterialLocation
    extends
        NamedViewableCopyableEditable
    implements 
        ZCompositeModel,
        Serializable,
        ZPersObjectInterface {

  public static final String VERSION="";


  /**
   * Fixes the stream class version checked by Java serialization, so changing it makes earlier
   * serialized instances unreadable.
   */
  static final long serialVersionUID = -5546200488663616618L;
  private ZPersObjectReference materialComponentList;
  private ZPersObjectReference materialType;
  private ZPersObjectReference state;
  private ZPersObjectReference maxSize;
  
  
  public MaterialLocation() {
    this("","");
  }
  
  public MaterialLocation(String name) {
    this(name,"");
  }
  
  public MaterialLocation(String name, String type) {
    super(name);
    // Each value gets its own new reference; only the DataInput constructor can set one of these
    // fields to null.
    this.materialComponentList=getNewReference(new ZKeyedList(ZConstantString.getConstant("MaterialComponents")));
    this.materialType=getNewReference(new ZString(type));
    this.maxSize=getNewReference(new ZInteger());
    this.state=getNewReference(new State());
  } 
  
  public MaterialLocation(DataInput in) throws IOException{
    super(in);
    // Each set bit means the matching reference follows in the stream, in fixed order: 0x01
    // component list, 0x02 material type, 0x04 max size, 0x08 state; a clear bit leaves that field
    // null.
    byte refMask=in.readByte();
    
    if((refMask & 0x01)!=0) {
      this.materialComponentList=getReferenceFromDB(in);
    } else {
      materialComponentList = null;
    }
    
    if((refMask & 0x02)!=0) {
      this.materialType=getReferenceFromDB(in);
    } else {
      materialType = null;
    }
    
    if((refMask & 0x04)!=0) {
      this.maxSize=getReferenceFromDB(in);
    } else {
      maxSize = null;
    }
    
    if((refMask & 0x08)!=0) {
      this.state=getReferenceFromDB(in);
    } else {
      state = null;
    }
  }
  
  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
    return new MaterialLocation(in);
  }
  
  public void writeContent(DataOutput out) throws IOException {
    super.writeContent(out);
    // Example: with maxSize null and the other three set, the mask is 0x01|0x02|0x08 = 0x0B, and
    // three references are written in the same order the DataInput constructor reads them.
    int refMask = (materialComponentList!=null?0x01:0) |
                  (materialType!=null?0x02:0) |
                  (maxSize!=null?0x04:0) |
                  (state!=null?0x08:0);
    out.writeByte(refMask);
    if(materialComponentList!=null) {
      materialComponentList.writeContent(out);
    }
    if(materialType!=null) {
      materialType.writeContent(out);
    }
    if(maxSize!=null) {
      maxSize.writeContent(out);
    }
    if(state!=null) {
      state.writeContent(out);
    }
  }
  
  public void freeInstance(){
  }
  
  private ZKeyedList getMaterialComponentList() {
    return (ZKeyedList)getReferenceContent(materialComponentList);
  }
  
  private ZString getZMaterialType() {
    return (ZString)getReferenceContent(materialType);
  }
  
  private ZInteger getZMaxSize() {
    return (ZInteger)getReferenceContent(maxSize);
  }
  
  /**
   * Returns a new list filled from the stored one, so the caller never gets the list object kept
   * behind the reference.
   */
  public ZKeyedList getAllMaterialComponents() {
    ZKeyedList newList = new ZKeyedList(ZConstantString.getConstant("MaterialComponentListCopy"));
    newList.addContentsOf(getMaterialComponentList());
    return newList;
  }

  public MaterialComponent getMaterialComponent(int index) {
    return (MaterialComponent)getMaterialComponentList().getElementAt(index);
  }

  public MaterialComponent getMaterialComponent(String id) {
    return (MaterialComponent)getMaterialComponentList().getElement(ZConstantString.getConstant(id));
  }  
    
  /**
   * A null component is ignored silently; one whose identifier is already present throws instead
   * of replacing the existing entry.
   */
  void addMaterialComponent(MaterialComponent matComp) throws DuplicateItemException {
    if(matComp==null) {
      return;
    }
    if(getMaterialComponentList().contains(matComp.getZIdentifier())) {
      throw new DuplicateItemException("This item already exists !");
    }
    getMaterialComponentList().put(matComp);
  }
  
  MaterialComponent removeMaterialComponent(MaterialComponent materialComponent) {
    if(materialComponent==null)return null;
    // Removes by the component's identifier and returns whatever entry was stored under it, cast
    // to MaterialComponent.
    return (MaterialComponent)getMaterialComponentList().removeElementAt(
                              materialComponent.getZIdentifier());
  }
  
  public String getMaterialType() {
    return getZMaterialType().getStringValue();
  }

  public synchronized void setMaterialType(String materialType) {
    lockModel();
    // Replaces the referenced content with a new ZString instead of changing the old one, inside
    // the model lock taken on top of the object monitor.
    setReferenceContent(this.materialType,new ZString(materialType));
    unlockModel();
  }

  public State getState() {
    return (State)getReferenceContent(state);
  }

  public synchronized void setState(State state) {
    lockModel();
    setReferenceContent(this.state,state);
    unlockModel();
  }

  public int getMaxSize() {
    return getZMaxSize().getIntValue();
  }

  public synchronized void setMaxSize(int maxSize) {
    lockModel();
    setReferenceContent(this.maxSize,new ZInteger(maxSize));
    unlockModel();
  }
  
  public int getCurrentSize() {
    return getMaterialComponentList().getElementCount();
  }
  
  public ZModel getAttrMaterialComponentList() {
    return getMaterialComponentList();
  }
  
  public ZModel getAttrMaterialType() {
    return getZMaterialType();
  }
  
  public ZModel getAttrMaxSize() {
    return getZMaxSize();
  }

  public ZModel getAttrState() {
    return getState();
  }
  
  // view specs
  protected int getNrOfVirtualModels() {
    return 1;
  }
  
  /**
   * Index 0 is the only valid one and must stay in step with getNrOfVirtualModels and
   * getVirtualModelUsage.
   */
  protected Class getVirtualModelClass(int index) 
            throws ArrayIndexOutOfBoundsException {
    switch(index) {
      case(0):return VMMaterialLocation.class;
      default:throw new ArrayIndexOutOfBoundsException();
    }
  }

  protected ZModelUsage getVirtualModelUsage(int index)
            throws ArrayIndexOutOfBoundsException {
    switch(index) {
      case(0):return new ZModelUsage("STANDARD");
      default:throw new ArrayIndexOutOfBoundsException();
    }
  }

  public ZModel getVirtualModel(ZModelContext context) {
    // For a NODE context the returned list, named after this location's identifier, holds the
    // component list as its single element; any other context is left to the superclass.
    if(context.getContext().equals("NODE")) {
      ZList<ZModel> _childs=new ZList(getZIdentifier());
      _childs.addElement(getMaterialComponentList());
      return _childs;
    } else {
      return super.getVirtualModel(context);
    }
  }
  
}
