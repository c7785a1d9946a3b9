/*
 * A MaterialGroup that also keeps a keyed list of ProcessJobs and a reference to a Lot, each
 * behind a ZPersObjectReference. Its persisted form appends the two references to the superclass
 * content, job list first and then lot, with no bitmask. Its virtual models add one entry after
 * the superclass's set. Under MaterialOutputStream and MaterialInputStream, Java serialization
 * carries only the lot reference, and reading makes a fresh empty job list. Other object streams
 * use default serialization.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;

public class ProcessGroup 
    extends 
        MaterialGroup 
    implements 
        ZPersObjectInterface,
        Serializable{

  static final long serialVersionUID = 6549541161755285948L;

  private static boolean classInfoInitialized = false;
  private ZPersObjectReference processJobList;
  private ZPersObjectReference lot;


  public final static String PROCESS_GROUP = "ProcessGroup";


  ProcessGroup(DataInput in) throws IOException {
    super(in);
    // Reads both references unconditionally, in the order writeContent writes them, so both had to
    // be non-null when written.
    processJobList=getReferenceFromDB(in);
    lot=getReferenceFromDB(in);
  }
  

  ProcessGroup(ZConstantString id) {
    super(id);
    this.processJobList=getNewReference(new ZKeyedList(ZConstantString.getConstant("ProcessJobList")));
    // Starts without content until setLot assigns a Lot.
    this.lot=getNewReference();
  }

  // XMLIO
  public void writeTypeXML(DataOutputXML out) throws IOException{
    out.writeBytes("processGroup");    
  }

  public final String getTypeXML(){
    return "processGroup";
  }

  private ZKeyedList getProcessJobList() {
    return (ZKeyedList)getReferenceContent(processJobList);
  }
  
  private synchronized void setProcessJobList(ZKeyedList processJobList) {
    lockModel();
    setReferenceContent(this.processJobList,processJobList);
    unlockModel();
  }
  
  public ProcessJob getProcessJob(int index) {
    // An index outside the list yields null rather than throwing.
    try{
      return (ProcessJob)getProcessJobList().getElementAt(index);
    } catch (IndexOutOfBoundsException e){
      return null;
    }
  }
  
  public ProcessJob getProcessJob(String name) {
    return (ProcessJob)getProcessJobList().getElement(ZConstantString.getConstant(name));
  }  

  public ProcessJob removeProcessJob(String id) {
    return (ProcessJob)getProcessJobList().removeElementAt(ZConstantString.getConstant(id));
  }
  
  public void addProcessJob(ProcessJob processJob) throws DuplicateItemException {
    // processJob must be non-null; an identifier already in the list throws and leaves the list
    // unchanged.
    if(!getProcessJobList().contains(processJob.getZIdentifier())) {
      getProcessJobList().put(processJob);
    } else {
      throw new DuplicateItemException("This ProcessJob already exists !");
    }
  }

  public Lot getLot() {
    return (Lot)getReferenceContent(lot);
  }
  
  public synchronized void setLot(Lot lot) {
    lockModel();
    setReferenceContent(this.lot,lot);
    unlockModel();
  }

  protected void destroy(){
    super.destroy();
  }

  protected void totalDestroy(){
    super.totalDestroy();
    ProcessJob job;
    Enumeration enumXy=getProcessJobList().elements();
    while (enumXy.hasMoreElements()){
      job=(ProcessJob)enumXy.nextElement();
      // TODO: stop'em
    }
  }

  public void writeContent(DataOutput out) throws IOException {
    super.writeContent(out);
    processJobList.writeContent(out);
    lot.writeContent(out);
  }

  public void freeInstance(){
  }
  
  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
    return new ProcessGroup(in);
  }

  protected void freeLinks() throws Exception {
    super.freeLinks();
    // Releases this class's own links after the superclass's, and not deeply.
    freeLink(false);
  }
  
  public final void freeLink(boolean deep){
    try{
      // Frees the lot reference when set, then the job list's content read through its reference,
      // then that reference itself; any Throwable goes to ErrorManager and is not rethrown.
      if(lot!=null){
        lot.freeLink(deep);
      }
      getProcessJobList().freeLink(deep);
      processJobList.freeLink(deep);
    } catch(Throwable th){
      ErrorManager.handleError(th,this);
    }
  }

  // attributes
  public ZModel getAttrProcessJobList(){
    return getProcessJobList();
  }

  public ZModel getAttrLot(){
    return getLot();
  }

  protected int getNrOfVirtualModels() {
    return super.getNrOfVirtualModels()+1;
  }
  
  protected Class getVirtualModelClass(int index) 
            throws IndexOutOfBoundsException {
    // Indexes below the superclass count go to the superclass. Example: with 2 superclass models,
    // index 2 gives 2 - 2 = 0 and VMProcessGroup, while index 3 gives -1 and throws.
    if (index - super.getNrOfVirtualModels()<0) {
      return super.getVirtualModelClass(index);
    } else {
      switch(super.getNrOfVirtualModels()-index) {
        case(0):return VMProcessGroup.class;
        default:throw new IndexOutOfBoundsException();
      }
    }
  }

  protected ZModelUsage getVirtualModelUsage(int index)
            throws IndexOutOfBoundsException {
    if (index - super.getNrOfVirtualModels()<0) {
      return super.getVirtualModelUsage(index);
    } else {
      switch(super.getNrOfVirtualModels()-index) {
        case(0):return new ZModelUsage("STANDARD");
        default:throw new IndexOutOfBoundsException();
      }
    }
  }
    
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // Mirrors writeObject: with a MaterialInputStream only the lot reference is read, and the job
    // list is replaced by a new empty one rather than restored.
    if(in instanceof MaterialInputStream){
      this.lot=(ZPersObjectReference)in.readObject();
      logInfo("ProcessGroup(readObject): Reference to ProcessJobList created !");
      this.processJobList=getNewReference(new ZKeyedList(ZConstantString.getConstant("ProcessJobList")));
      // TODO: insert ProcessJobs   
    } else {
      in.defaultReadObject();
    }
  }
  
  private void writeObject(ObjectOutputStream out) throws IOException{
   if(out instanceof MaterialOutputStream) {
     out.writeObject(this.lot);
     // TODO: send recipe(?)
   } else {
     out.defaultWriteObject();
   }
  }

  /**
   * The static flag means the icon is added once, on the first call from any instance.
   */
  public ZKeyedList<ZModel> getInitializedClassProperties() {
    if (!classInfoInitialized) {
      super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ProcessGroup.class));
      classInfoInitialized = true;
    }
    return super.getInitializedClassProperties();
  }
  
  public String getMaterialType(){
    return PROCESS_GROUP;
  }
}
