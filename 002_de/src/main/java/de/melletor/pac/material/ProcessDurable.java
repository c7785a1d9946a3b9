/*
 * A Durable with no state of its own: it persists exactly as its superclass does. It uses the XML
 * tag processDurable both when writing and when reporting its type, and it ignores component
 * updates from XML. It offers one standard virtual model and adds its tree icon to the class
 * properties once.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

import org.w3c.dom.Node;

public class ProcessDurable 
    extends 
        Durable
    implements 
        Serializable, 
        ZPersObjectInterface {

  public static final String VERSION="";

  static final long serialVersionUID = 6724703321419494052L;

  /**
   * Static, so the icon is added on the first getInitializedClassProperties call from any instance
   * and never again.
   */
  private static boolean classInfoInitialized = false;
  public final static String PROCESS_DURABLE = "ProcessDurable";
  
  ProcessDurable(ZConstantString id) {
    super(id);
  }
  public ProcessDurable(DataInput in) throws IOException {
    super(in);
  }

  public void writeTypeXML(DataOutputXML out) throws IOException{
    out.writeBytes("processDurable");
  }
  
  /**
   * Empty: reading XML changes nothing on this type.
   */
  public void updateComponentsXML(Node in, short mode) throws XMLException{
  }
  
  public String getTypeXML(){
    return "processDurable";
  }
  
  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
    return new ProcessDurable(in);
  }

  public void writeContent(DataOutput out) throws IOException {
    super.writeContent(out);
  }

  public void freeInstance(){}

  // ViewSpecs
  protected int getNrOfVirtualModels() {
    return 1;
  }

  /**
   * Index 0 is the only valid index, in step with getNrOfVirtualModels and getVirtualModelUsage;
   * any other index throws.
   */
  protected Class getVirtualModelClass(int index) 
            throws IndexOutOfBoundsException {
    if(index==0) {
      return VMProcessDurable.class;
    } else { 
      throw new IndexOutOfBoundsException();
    }
  }
  
  protected ZModelUsage getVirtualModelUsage(int index) 
            throws IndexOutOfBoundsException {
    if(index==0) {
      return new ZModelUsage("STANDARD");
    } else { 
      throw new IndexOutOfBoundsException();
    }
  }

  // ClassInfo
  public ZKeyedList<ZModel> getInitializedClassProperties(){
    if(!classInfoInitialized){
      super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ProcessDurable.class));
      classInfoInitialized=true;
    }
    return super.getInitializedClassProperties();
  }
  
  public String getMaterialType(){
    // Returns the fixed type name, not a stored value.
    return PROCESS_DURABLE;
  }
}
