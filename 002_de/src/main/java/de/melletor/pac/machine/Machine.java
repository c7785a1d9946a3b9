/*
 * Defines the abstract base for a machine in the process automation model. It holds persisted
 * references to a device communication object, a keyed list of machine resources, a machine state
 * and a tree node, and carries them through three formats. Binary persistence uses writeContent
 * and the DataInput constructor, which agree on a bit mask telling which references follow. ASCII
 * and XML export write parameter sets, resources, hook sections, device communication and state in
 * a fixed order, and update(Node, mode) rebuilds the same pieces from XML. Runtime calls to
 * connect, synchronize and initialize go to the device communication object, resource list changes
 * are announced to listeners, and static factories build machines by class name through
 * reflection.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZReference;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.connection.ConnectionManager;
import de.melletor.pac.event.Event;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.machine.observer.MachineResourceListChangedEvent;
import de.melletor.pac.machine.observer.MachineResourceListChangedHandler;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.secs.AlarmInfo;
import de.melletor.secs.DeviceAdapter;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsService;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.msg.ZSecsMsgWrapper;
import de.melletor.util.PropertyHelper;
import de.melletor.util.data.event.WeakEventListenerList;
import de.melletor.util.error.ErrorManager;
import de.melletor.zgui.models.ZGUIString;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Node;

/**
 * Machine ist die Oberklasse zur Definition der Maschinen.
 * 
 */
public abstract class Machine extends MachineItem implements Serializable,
      ZCompositeModel, ZWriteableAscii, ZWriteableXML, MachineConstants {

   static final long serialVersionUID = -7562775045019276160L;
   static final String PARAMETERSETS = "Parametersets";
   /**
    * Key of the ZKeyedList that holds the resources; the constructor uses it as the name of the
    * new list.
    */
   public static final String MACHINE_RESOURCES = "MachineResources";

   /**
    * Carries the ADDED and REMOVED events raised by addResource and removeResource to handlers
    * registered with addResourceListChangedListener.
    */
   private WeakEventListenerList<MachineResourceListChangedEvent> _eventListenerList = new WeakEventListenerList<MachineResourceListChangedEvent>();

   /**
    * Each reference is read through getReferenceContent, and in binary form it is written only
    * when it is non-null, as flagged by the mask in writeContent.
    */
   private ZPersObjectReference treeNode;
   private ZPersObjectReference deviceCommunication;
   private ZPersObjectReference machineResources;
   private ZPersObjectReference machineState;

   // to support attribute model
   private ZReference _controlState;

   /**
    * Only set through setSecsService; while it is null, getSecsService looks the service up on
    * every call instead.
    */
   private SecsService _secsService;

   public Machine() {
      this((String) null);
   }

   public Machine(String machineName) {
      this(machineName, "");
   }

   /**
    * Fills all four references, but machineState and treeNode start empty until setMachineState
    * and setMachineTreeNode fill them. createDeviceCommunication runs here, inside the superclass
    * part of construction, so an override in a subclass runs before that subclass's own field
    * initializers.
    */
   public Machine(String machineName, String description) {

      super(machineName, description);

      machineResources = getNewReference(new ZKeyedList<ZModel>(
            ZConstantString.getConstant(MACHINE_RESOURCES)));

      deviceCommunication = getNewReference(createDeviceCommunication());
      machineState = getNewReference();

      treeNode = getNewReference();

   }

   /**
    * Any value for the property, not just a particular one, selects the ScriptInterpreter; if the
    * property is absent, a plain DeviceCommunication bound to this machine is built.
    */
   protected DeviceCommunication createDeviceCommunication() {
      // if set use el script test
      if (PropertyHelper
            .getProperty("de.melletor.pac.machine.ScriptSimulation") != null) {
         logInfo("Create DeviceCommunication : <ScriptInterpreter>");
         return new ScriptInterpreter(this);
      } else {
         logInfo("Create DeviceCommunication");
         return new DeviceCommunication(this);
      }
   }

   /**
    * Reads the layout written by writeContent after the superclass data. Each reference whose bit
    * is clear is left null, so later getters can see null content.
    */
   public Machine(DataInput in) throws IOException {

      super(in);

      // Bits 0x01, 0x02, 0x04 and 0x08 map to device communication, resources, state and tree
      // node, in that order. Each present reference is read in bit order, so the reading order
      // must match the writing order in writeContent.
      byte refMask = in.readByte();

      if ((refMask & 0x01) != 0)
         deviceCommunication = getReferenceFromDB(in);
      else
         deviceCommunication = null;

      if ((refMask & 0x02) != 0)
         machineResources = getReferenceFromDB(in);
      else
         machineResources = null;

      if ((refMask & 0x04) != 0)
         machineState = getReferenceFromDB(in);
      else
         machineState = null;

      if ((refMask & 0x08) != 0)
         treeNode = getReferenceFromDB(in);
      else
         treeNode = null;

      // Bit 0x10 is only handled on the reading side: it brings a stored list of info items. That
      // list is adopted only when this item has no info items yet, so items that are already set
      // are kept.
      if ((refMask & 0x10) != 0) {
         logInfo(" ..... load info items from machine db ....");
         ZListModel<ZModel> infoItems = (ZListModel<ZModel>) getReferenceContent(getReferenceFromDB(in));
         if (getInfoItemCount() == 0) // wurde schon gesetzt vom Editor ?
         {
            logInfo(" ..... copy info items from machine to machine item ....");
            setInfoItems(infoItems);
         }

      }

   }

   /**
    * Writes a declaration of the form type(multi-language id) followed by a definition block.
    * Inside the block it writes the config, then parameter sets and resources, each only when its
    * count is above zero and each closed by an end-marker comment, then the category, composition
    * and device communication sections, and finally the indentation is restored.
    */
   public void writeContentAscii(DataOutputAscii out) throws IOException {

      writeMachineTypeAscii(out);
      out.writeChar(IOConstants.declParamStart);
      IOHelper.writeMultiLanguageConstantAscii(
            (ZMultiLanguageConstant) getZIdentifier(), out);
      out.writeChar(IOConstants.declParamEnd);
      out.writeChar(IOConstants.definedBy);
      out.writeChar(IOConstants.defStart);
      out.newLine();
      out.incrementIndentation();
      writeConfigAscii(out);
      if (getParameterSetCount() > 0) {
         writeParameterSetAscii(out);
         out.writeBytes("  // END OF PARAMETERSETS");
      }
      if (getResourceCount() > 0) {
         out.newLine();
         MachineResource.writeResourceAscii(out);
         IOHelper.writeListAscii(machineResources(), out);
         out.writeBytes("  // END OF PROCESS_RESOURCES");
      }
      writeParameterSetCategoryAscii(out);
      writeProcessGroupCompositionAscii(out);
      writeDeviceComunicationAscii(out);
      out.newLine();
      out.decrementIndentation();
      out.writeChar(IOConstants.defEnd);
   }

   /**
    * The machine element's machineName attribute value comes from the subclass's
    * writeMachineTypeXML, and writeConfigXML may add more attributes before the tag is closed.
    * Children follow in the same order as the ASCII form, and the machine state is written last,
    * only when it is present.
    */
   public void writeContentXML(DataOutputXML out) throws IOException {

      out.writeBytes("<machine");
      XMLOutput.setSchema(out);
      out.writeBytes(" machineName=\"");

      writeMachineTypeXML(out);

      out.writeBytes("\"");
      writeConfigXML(out);

      out.writeBytes(">");
      out.newLine();
      out.incrementIndentation();

      // Multi-Language
      XMLHelper.writeMultiLanguageConstantXML(
            (ZMultiLanguageConstant) getZIdentifier(), out);

      if (getParameterSetCount() > 0)
         writeParameterSetXML(out);
      if (getResourceCount() > 0) {
         out.writeBytes("<machineResourceList>");
         out.newLine();
         out.incrementIndentation();
         XMLHelper.writeListXML(machineResources(), out);

         out.decrementIndentation();
         out.writeBytes("</machineResourceList>");
         out.newLine();
      }

      writeParameterSetCategoryXML(out);
      writeProcessGroupCompositionXML(out);
      writeDeviceComunicationXML(out);

      if (getMachineState() != null) {
         getMachineState().writeContentXML(out);
      }
      out.decrementIndentation();
      out.writeBytes("</machine>");
      out.newLine();
   }

   /**
    * Rejects a null node, or one not named "machine", with an XMLException. Otherwise it applies
    * translations and config, then parameter sets, resources, process group compositions,
    * parameter set categories, device communication and machine state, each only when its child
    * element is found.
    */
   public void update(Node in, short mode) throws XMLException {

      if (in != null) {
         logInfo("XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|"
               + in.getNodeValue() + "]");
      }

      if (in != null && in.getNodeName().equals("machine")) {
         XMLHelper.setTranslations(
               XMLHelper.getElementByTagName(in, "multiLangId"), this);

         updateConfigXML(in, mode);

         Node paramSetListNode = XMLHelper.getElementByTagName(in,
               "parameterSetList");
         if (paramSetListNode != null) {
            Node[] paramSetList = XMLHelper.getElementsByTagName(
                  paramSetListNode, "parameterSet");
            for (int i = 0; i < paramSetList.length; i++) {
               String paramSetName = XMLHelper.getIdFromMLC(
                     XMLHelper.getElementByTagName(paramSetList[i],
                           "multiLangId"));
               ParameterSet ps = this.getParameterSet(paramSetName);
               // New parameter sets are created only when the mode has the mSTRUCTURE bit. Without
               // it, names that are not yet known are skipped and only existing sets are updated.
               if (ps == null
                     && (mode & XMLConstants.mSTRUCTURE) != 0) {
                  ps = new ParameterSet(paramSetName, this);
                  this.addParameterSet(ps);
                  logInfo("M: " + getName() + " addPSet: "
                        + paramSetName);
               }
               if (ps != null)
                  ps.update(paramSetList[i], mode);
            } // ~for paramSetList
         } // ~if paramSetListNode
         Node processRscListNode = XMLHelper.getElementByTagName(in,
               "machineResourceList");
         // Resource kinds are processed in this fixed order: ports, port states, process,
         // composite process, then generic machine resources. Each kind is looked up by name
         // across the whole resource list, so a name already taken by an earlier kind is updated
         // rather than recreated.
         if (processRscListNode != null) {
            updateMachineResourcePortResource(mode, processRscListNode);
            updateMachineResourcePortStateResource(mode, processRscListNode);
            updateMachineResourceProcessResource(mode, processRscListNode);
            updateMachineResourceCompositeProcessResource(mode,
                  processRscListNode);
            updateMachineResourceMachineResource(mode, processRscListNode);
         } // ~if processRscListNode
         Node proGrpCompListNode = XMLHelper.getElementByTagName(in,
               "processGroupCompositionList");
         if (proGrpCompListNode != null) {
            updateProcessGroupCompositionXML(proGrpCompListNode, mode);
         }
         Node paramSetCatListNode = XMLHelper.getElementByTagName(in,
               "parameterSetCategoryList");
         if (paramSetCatListNode != null) {
            // Unlike the composition update, this hook receives the machine node itself rather
            // than the list node it just found.
            updateParameterSetCategoryXML(in, mode);
         }
         Node devCommNode = XMLHelper.getElementByTagName(in,
               "deviceCommunication");
         if (devCommNode != null) {
            getDeviceCommunication().update(devCommNode, mode);
         }
         Node machineStateNode = XMLHelper.getElementByTagName(in,
               "machineState");
         if (machineStateNode != null) {
            // Assumes a machine state is set; an XML machineState element arriving while the
            // reference is empty would dereference null.
            getMachineState().update(machineStateNode, mode);
         }
      } else {
         throw new XMLException((short) 1,
               "Node with tag name <machine> not found!");
      }
   }

   /**
    * For each portResource element it reads the name from multiLangId and the portId and portNr
    * attributes. It creates a PortResource only in structure mode, then lets the resource update
    * itself from the element.
    */
   private void updateMachineResourcePortResource(short mode,
         Node processRscListNode) {
      Node[] portRscList = XMLHelper.getElementsByTagName(processRscListNode,
            "portResource");
      if (portRscList != null) {
         for (int i = 0; i < portRscList.length; i++) {
            String portRscName = XMLHelper.getIdFromMLC(
                  XMLHelper.getElementByTagName(portRscList[i],
                        "multiLangId"));
            String portId = XMLHelper.getAttributeValue(portRscList[i],
                  "portId");
            // portNr is parsed before the lookup, so a missing or non-numeric value throws
            // NumberFormatException even when the resource already exists.
            Integer portNr = new Integer(XMLHelper.getAttributeValue(
                  portRscList[i], "portNr"));
            MachineResource mRes = this.getResource(portRscName);
            if (mRes == null
                  && (mode & XMLConstants.mSTRUCTURE) != 0) {
               mRes = new PortResource(portRscName, this, portNr
                     .intValue(), portId);
               this.addResource(mRes);
               logInfo("M: " + getName() + " addPortRes: "
                     + portRscName);
            }
            if (mRes != null)
               mRes.update(portRscList[i], mode);
         }
      }
   }

   /**
    * Builds a PortStateResource whose PortState class is named by the portStateCLASS attribute and
    * created through reflection. The new resource gets number 0 along with the element's entity,
    * location and portId.
    */
   private void updateMachineResourcePortStateResource(short mode,
         Node processRscListNode) {
      Node[] portStateRscList = XMLHelper.getElementsByTagName(
            processRscListNode, "portStateResource");
      if (portStateRscList != null) {
         for (int i = 0; i < portStateRscList.length; i++) {
            String portStateRscName = XMLHelper.getIdFromMLC(XMLHelper
                  .getElementByTagName(portStateRscList[i],
                        "multiLangId"));
            String portId = XMLHelper.getAttributeValue(portStateRscList[i],
                  "portId");
            String location = XMLHelper.getAttributeValue(portStateRscList[i],
                  "location");
            String entity = XMLHelper.getAttributeValue(portStateRscList[i],
                  "entity");
            String portStateCLASS = XMLHelper.getAttributeValue(
                  portStateRscList[i],
                  "portStateCLASS");
            MachineResource mRes = this.getResource(portStateRscName);
            if (mRes == null
                  && (mode & XMLConstants.mSTRUCTURE) != 0) {
               // Serves as the fallback when the reflective creation below fails; each failure is
               // passed to ErrorManager, and the resource is then built with this plain PortState.
               PortState portState = new PortState(portId);
               try {
                  Class<?> classPortState = Class.forName(portStateCLASS);
                  Class<?>[] params = new Class[2];
                  params[0] = String.class;
                  // getConstructor needs exact parameter types, so the named class must declare a
                  // public (String, X) constructor where X is exactly this machine's runtime
                  // class. A constructor taking Machine would not match a ProcessMachine instance.
                  params[1] = this.getClass();
                  Constructor<?> constr = classPortState.getConstructor(params);
                  Object[] initArgs = new Object[2];
                  initArgs[0] = portId;
                  initArgs[1] = this;
                  portState = (PortState) constr.newInstance(initArgs);
               } catch (NoSuchMethodException e) {
                  ErrorManager.handleError(e, this);
               } catch (ClassNotFoundException e) {
                  ErrorManager.handleError(e, this);
               } catch (InstantiationException e) {
                  ErrorManager.handleError(e, this);
               } catch (IllegalAccessException e) {
                  ErrorManager.handleError(e, this);
               } catch (InvocationTargetException e) {
                  ErrorManager.handleError(e, this);
               }
               mRes = new PortStateResource(this, portState, entity, location,
                     0, portId);
               this.addResource(mRes);
               logInfo("M: " + getName() + " addPortStateRes: "
                     + portStateRscName);
            }
            if (mRes != null)
               mRes.update(portStateRscList[i], mode);
         }
      }
   }

   /**
    * Creates resources of any class named by the element's class attribute through
    * MachineItem.createMachineItem; the context table maps the key "Machine" to this machine.
    */
   private void updateMachineResourceMachineResource(short mode,
         Node processRscListNode) {
      Node[] machineResourceList = XMLHelper.getElementsByTagName(
            processRscListNode, "machineResource");
      if (machineResourceList != null) {
         for (int i = 0; i < machineResourceList.length; i++) {
            String machineItemName = XMLHelper.getIdFromMLC(XMLHelper
                  .getElementByTagName(machineResourceList[i],
                        "multiLangId"));
            String className = XMLHelper.getAttributeValue(
                  machineResourceList[i], "class");
            System.err.println("found machine resource");
            MachineResource mRes = this.getResource(machineItemName);
            if (mRes == null
                  && (mode & XMLConstants.mSTRUCTURE) != 0) {
               Hashtable<String, Machine> ht = new Hashtable<String, Machine>(5);
               ht.put("Machine", this);
               mRes = (MachineResource) MachineItem.createMachineItem(
                     className, machineItemName, ht);
               this.addResource(mRes);
               logInfo("M: " + getName() + " addMachRes: "
                     + machineItemName);
            }
            if (mRes != null)
               mRes.update(machineResourceList[i], mode);
         }
      }
   }

   /**
    * Same lookup, create-in-structure-mode and update pattern as the other resource kinds, but
    * with no attributes beyond the name.
    */
   private void updateMachineResourceCompositeProcessResource(short mode,
         Node processRscListNode) {
      Node[] cpRscList = XMLHelper.getElementsByTagName(processRscListNode,
            "compositeProcessResource");
      if (cpRscList != null) {
         for (int i = 0; i < cpRscList.length; i++) {
            String cpRscName = XMLHelper.getIdFromMLC(XMLHelper
                  .getElementByTagName(cpRscList[i], "multiLangId"));
            MachineResource mRes = this.getResource(cpRscName);
            if (mRes == null
                  && (mode & XMLConstants.mSTRUCTURE) != 0) {
               mRes = new CompositeProcessResource(cpRscName, this);
               this.addResource(mRes);
               logInfo("M: " + getName() + " addCProcRes: "
                     + cpRscName);
            }
            if (mRes != null)
               mRes.update(cpRscList[i], mode);
         }
      }
   }

   /**
    * Same pattern again for plain processResource elements.
    */
   private void updateMachineResourceProcessResource(short mode,
         Node processRscListNode) {
      Node[] pRscList = XMLHelper.getElementsByTagName(processRscListNode,
            "processResource");
      if (pRscList != null) {
         for (int i = 0; i < pRscList.length; i++) {
            String pRscName = XMLHelper.getIdFromMLC(XMLHelper
                  .getElementByTagName(pRscList[i], "multiLangId"));
            MachineResource mRes = this.getResource(pRscName);
            if (mRes == null
                  && (mode & XMLConstants.mSTRUCTURE) != 0) {
               mRes = new ProcessResource(pRscName, this);
               this.addResource(mRes);
               logInfo("M: " + getName() + " addProcRes: " + pRscName);
            }
            if (mRes != null)
               mRes.update(pRscList[i], mode);
         }
      }
   }

   public void cleanup() {
   }

   /**
    * This hook and those below it are empty here. The write and update methods call them at fixed
    * points, so an override adds its content at exactly that place in the output or update.
    */
   public void writeConfigAscii(DataOutputAscii out) throws IOException {

   }

   public void writeConfigXML(DataOutputXML out) throws IOException {

   }

   public void updateConfigXML(Node in, short mode) throws XMLException {

   }

   public void writeProcessGroupCompositionAscii(DataOutputAscii out)
         throws IOException {

   }

   public void writeProcessGroupCompositionXML(DataOutputXML out)
         throws IOException {

   }

   public void updateProcessGroupCompositionXML(Node in, short mode)
         throws XMLException {

   }

   public void writeParameterSetCategoryAscii(DataOutputAscii out)
         throws IOException {

   }

   public void writeParameterSetCategoryXML(DataOutputXML out)
         throws IOException {

   }

   public void updateParameterSetCategoryXML(Node in, short mode)
         throws XMLException {

   }

   /**
    * Writes nothing when there is no device communication; otherwise it writes the section on a
    * new line, followed by an end-marker comment.
    */
   public void writeDeviceComunicationAscii(DataOutputAscii out)
         throws IOException {
      if (getDeviceCommunication() != null) {
         out.newLine();
         getDeviceCommunication().writeContentAscii(out);
         out.writeBytes("  // END OF DEVICECOMMUNICATIONS");
      }
   }

   public void writeDeviceComunicationXML(DataOutputXML out) throws IOException {
      if (getDeviceCommunication() != null) {
         getDeviceCommunication().writeContentXML(out);
      }
   }

   public abstract void writeMachineTypeAscii(DataOutputAscii out)
         throws IOException;

   public abstract void writeMachineTypeXML(DataOutputXML out)
         throws IOException;

   /**
    * Mirrors the DataInput constructor. For example, with all four references present the mask is
    * 0x0F, or 15; without a tree node it is 0x07, and only three references follow the mask byte.
    */
   public void writeContent(DataOutput out) throws IOException {

      super.writeContent(out);

      int refMask = (deviceCommunication != null ? 0x01 : 0)
            | (machineResources != null ? 0x02 : 0)
            | (machineState != null ? 0x04 : 0) | (treeNode != null ? 0x08 : 0);

      out.writeByte(refMask);

      if (deviceCommunication != null)
         deviceCommunication.writeContent(out);
      if (machineResources != null)
         machineResources.writeContent(out);
      if (machineState != null)
         machineState.writeContent(out);
      if (treeNode != null)
         treeNode.writeContent(out);
   }

   public void freeInstance() { // !!! MACHINE.freeInstance !!!
   }

   // ---------------------------> 'Active Methods'

   /** method to setup the Machine class */
   boolean initialize() {

      // A failed device communication initialization is only logged; the SECS service, machine
      // state and model lock are still set up, and the method returns true either way.
      if (!getDeviceCommunication().initialize())
         logError("Initailization failed");

      initializeSecsService();

      getMachineState().initialize();

      // Locks the model as the last step; this method never unlocks it.
      lockModel();

      return true;
   }

   /** stops the machine state */
   protected void shutdown() {
      logInfo("shutting down");
      getMachineState().shutdown();
   }

   /** ask the Machine class, if there is really a hardware Connection */
   void doMthdTestConnect() {
      // Delegates the connection test to the device communication object.
      getDeviceCommunication().testConnect();
   }

   /** get current equipment software revision */
   public String getEQSoftRev() {
      return getDeviceCommunication().getEQSoftRev();
   } // ~ SW Revision

   /**
    * Returns true whatever the outcome of the connection attempt.
    */
   boolean connectToEquipment() {
      DeviceCommunication devComm = getDeviceCommunication();
      devComm.connectToEquipment();
      return true;
   }

   /**
    * Connects first when the device communication reports no connection, then synchronizes; a
    * ServiceException from the synchronization reaches the caller.
    */
   void synchronizeWithEquipment() throws ServiceException {
      DeviceCommunication devComm = getDeviceCommunication();
      if (!devComm.isConnected())
         connectToEquipment();

      devComm.synchronizeWithEquipment();
   }

   /**
    * Same connect-if-needed step as synchronizeWithEquipment, but calls the at-once variant of
    * synchronization.
    */
   void synchronizeAtOnce() throws ServiceException {
      DeviceCommunication devComm = getDeviceCommunication();
      if (!devComm.isConnected())
         connectToEquipment();
      devComm.synchronizeWithEquipmentAtOnce();
   }

   public String getType_2() {
      return new String("Machine");
   }

   public String getE10State() {
      return new String("Not Yet Implemented");
   }

   // --- Resourcen-Handling der Maschine ---
   private ZKeyedList<MachineResource> getMachineResources() {
      // The resource list is created in the constructor; for an instance loaded from binary form
      // without bit 0x02, every resource method below would meet a null list.
      return (ZKeyedList<MachineResource>) getReferenceContent(machineResources);
   }

   /**
    * Resource names must be unique, compared through their ZConstantString constants. A resource
    * that has no machine is attached to this one, added, and announced to listeners as ADDED.
    */
   public void addResource(MachineResource resource)
         throws InvalidNameException {
      if (!getMachineResources().contains(
            ZConstantString.getConstant(resource.getName()))) {
         if (resource.getMachine() == null)
            resource.setMachine(this);
         getMachineResources().put(resource);
         _eventListenerList
               .notifyListeners(new MachineResourceListChangedEvent(this,
                     resource, MachineResourceListChangedEvent.EventType.ADDED));
      } else {
         // On a duplicate name, every existing name is logged before the InvalidNameException is
         // thrown, and the list is left unchanged.
         Enumeration<MachineResource> resourceEnum = getMachineResources().elements();
         while (resourceEnum.hasMoreElements()) {
            logInfo("Machine.addResource: "
                  + resourceEnum.nextElement().getName());
         }
         throw new InvalidNameException("error in Machine '" + getName()
               + "': MachineResource with name '" + resource.getName()
               + "' already exists!");
      }
   }

   /**
    * Returns null and sends no event when no resource has that name; otherwise the removed
    * resource is announced as REMOVED.
    */
   public MachineResource removeResource(String resourceName) {
      MachineResource resource = (MachineResource) getMachineResources()
            .removeElementAt(ZConstantString.getConstant(resourceName));
      if (resource != null) {
         _eventListenerList
               .notifyListeners(new MachineResourceListChangedEvent(this,
                     resource,
                     MachineResourceListChangedEvent.EventType.REMOVED));
      }
      return resource;
   }

   public MachineResource getResource(String resourceName) {
      return (MachineResource) getMachineResources().getElement(
            ZConstantString.getConstant(resourceName));
   }

   public Enumeration<MachineResource> machineResources() {
      return getMachineResources().elements();
   }

   /**
    * Index-based access in list order; the port lookups below scan through this from 0 up to
    * getResourceCount.
    */
   public MachineResource getResource(int pos) {
      return (MachineResource) getMachineResources().getElementAt(pos);
   }

   public int getResourceCount() {
      return getMachineResources().getElementCount();
   }

   public void abort() {
      logWarn("abort() not yet implemented");
   }

   /**
    * Walks to the next leaf of the machine tree. A missing tree node, a missing next leaf or a
    * leaf with no further link ends in the caught NullPointerException, and the method returns
    * null.
    */
   public Machine getNextMachine() {
      try {
         return ((MachineTreeNode) getMachineTreeNode().getNextLeaf())
               .getMachine();
      } catch (NullPointerException e) {
         return null;
      }
   }

   public Machine getPreviousMachine() {
      try {
         return ((MachineTreeNode) getMachineTreeNode().getPreviousLeaf())
               .getMachine();
      } catch (NullPointerException e) {
         return null;
      }
   }

   protected abstract void reset();

   // --- 'Get' and 'Set' Methods ------------------------------>
   public MachineTree getMachineTree() {
      // Assumes the tree node has been set; with an empty treeNode reference this dereferences
      // null.
      return (MachineTree) getMachineTreeNode().getTree();
   }

   public MachineTreeNode getMachineTreeNode() {
      return (MachineTreeNode) getReferenceContent(treeNode);
   }

   /**
    * The reference is replaced between lockModel and unlockModel, and the method is synchronized
    * on this machine, the same monitor as setMachineState.
    */
   synchronized void setMachineTreeNode(MachineTreeNode treeNode) {
      lockModel();
      setReferenceContent(this.treeNode, treeNode);
      unlockModel();
   }

   public DeviceCommunication getDeviceCommunication() {
      return (DeviceCommunication) getReferenceContent(deviceCommunication);
   }

   public String nameQualifiedTo(String level) {
      if (level == null)
         return "";
      else
         return "";
   }

   /**
    * Sets a string info item by key and creates it as a ZString holding the value when it is
    * missing, after logging that it was missing.
    */
   public void setStringInfoItem(String key, String value) {
      ZConstantString infoKey = ZConstantString.getConstant(key);
      ZModel infoItem = getInfoItem(infoKey);
      if (infoItem == null) {
         // The second lookup inside the lock keeps two callers that both saw no item from each
         // adding one.
         synchronized (this) {
            infoItem = getInfoItem(infoKey);
            if (infoItem == null) {
               logError("ERROR in method Machine.setStringInfoItem(): InfoItem list doesn't contain ("
                     + key + ") -> add infoItem.");
               infoItem = new ZString(infoKey, value);
               addInfoItem(infoItem);
            }
         }
      }

      // A ZGUIString item gets setText and other ZString items get setStringValue; for any other
      // item type, the error is logged and the value is dropped.
      if (infoItem instanceof ZGUIString) {
         ((ZGUIString) infoItem).setText(value);
      } else if (infoItem instanceof ZString) {
         ((ZString) infoItem).setStringValue(value);
      } else
         logError("ERROR in method Machine.setStringInfoItem(): InfoItem is no type of ZString: "
               + key);

      // Every call while _controlState is still null invokes initControlState again.
      if (_controlState == null) // if attribute model
         initControlState();

   }

   public ZModel getInfoItem(String key) {
      ZConstantString infoKey = ZConstantString.getConstant(key);
      return getInfoItem(infoKey);
   }

   // welche ContentThings behandelt übernehmen die Subclasses durch
   // überschreiben dieser Methode
   void updateParameter(Event e) {

   }

   public MachineState getMachineState() {
      return (MachineState) getReferenceContent(machineState);
   }

   /**
    * Replaces the state under the model lock and on this machine's monitor, like
    * setMachineTreeNode.
    */
   protected synchronized void setMachineState(MachineState machineState) {
      lockModel();
      setReferenceContent(this.machineState, machineState);
      unlockModel();
   }

   /**
    * Returns the portId of the first PortResource whose number matches, or null when none matches.
    * getPortName below applies the same scan but returns the name.
    */
   protected String getPortId(int number) {

      int count = getResourceCount();
      for (int i = 0; i < count; i++) {
         MachineResource mr = getResource(i);
         if (mr instanceof PortResource) {
            PortResource pr = (PortResource) mr;
            if (pr.getNumber() == number) {
               return pr.getPortId();
            }
         }
      }

      return null;
   }

   protected String getPortName(int number) {

      int count = getResourceCount();
      for (int i = 0; i < count; i++) {
         MachineResource mr = getResource(i);
         if (mr instanceof PortResource) {
            PortResource pr = (PortResource) mr;
            if (pr.getNumber() == number) {
               return pr.getName();
            }
         }
      }

      return null;
   }

   /**
    * Finds the first PortResource whose portId equals id by a linear scan, or returns null.
    */
   protected PortResource getPortResourceWithId(String id) {

      int count = getResourceCount();
      for (int i = 0; i < count; i++) {
         MachineResource mr = getResource(i);
         if (mr instanceof PortResource) {
            PortResource pr = (PortResource) mr;
            if (pr.getPortId().equals(id)) {
               return pr;
            }
         }
      }

      return null;
   }

   public ZModel getAttrTreeNode() {
      return getReferenceContent(treeNode);
   }

   public ZModel getAttrMachineState() {
      return getMachineState();
   }

   public ZModel getAttrDeviceCommunication() {
      return getReferenceContent(deviceCommunication);
   }

   public ZModel getAttrMachineResources() {
      return getReferenceContent(machineResources);
   }

   /**
    * Creates the control state on demand through initControlState before returning it.
    */
   public ZModel getZRefControlState() { // to support attribute model
      if (_controlState == null)
         initControlState();
      return _controlState;
   }

   public void initControlState() // to support attribute model
   {
   }

   public static ProcessMachine createNewProcessMachine(String className,
         String machineName, boolean propagate) {
      return createNewProcessMachine(className, machineName, propagate, true);
   }

   /**
    * Creates a ProcessMachine by class name through its public two-argument constructor, passing
    * machineName and initPorts, then sets the propagate flag. The three-argument overload passes
    * initPorts as true.
    */
   public static ProcessMachine createNewProcessMachine(String className,
         String machineName, boolean propagate, boolean initPorts) {
      Class<?> classProcessMachine = null;
      ProcessMachine createdProcessMachine = null;

      String fullClassName = className;
      // A name without a dot is taken as relative to this package, e.g. "ProcessMachine" becomes
      // "de.melletor.pac.machine.ProcessMachine". Names containing a dot are used as given.
      if (fullClassName.indexOf(".") < 0)
         fullClassName = "de.melletor.pac.machine." + className;

      try {
         classProcessMachine = Class.forName(fullClassName);

         // The loop does not stop at a match, so when several constructors qualify, the last one
         // in getConstructors order builds the machine.
         Constructor<?>[] constructors = classProcessMachine.getConstructors();
         for (int i = 0; i < constructors.length; i++) {
            Class<?>[] parameterTypes = constructors[i].getParameterTypes();
            // The first parameter's declared type must be String or a supertype of it, and the
            // second must be Boolean or a supertype such as Object.
            if (parameterTypes.length == 2
                  && parameterTypes[0].isAssignableFrom(String.class)
                  && parameterTypes[1].isAssignableFrom(Boolean.class)) {
               Object[] initArgs = new Object[2];
               initArgs[0] = machineName;
               initArgs[1] = new Boolean(initPorts);
               createdProcessMachine = (ProcessMachine) constructors[i]
                     .newInstance(initArgs);
            }
         }
      } catch (ClassNotFoundException e) {
         ErrorManager.handleError(e, Machine.class);
      } catch (InstantiationException e) {
         ErrorManager.handleError(e, Machine.class);
      } catch (IllegalAccessException e) {
         ErrorManager.handleError(e, Machine.class);
      } catch (InvocationTargetException e) {
         ErrorManager.handleError(e, Machine.class);
      }

      // Any reflection failure already reported above also leaves the result null, so it is logged
      // again here as a missing constructor and null is returned.
      if (createdProcessMachine == null) {
         logError(Machine.class,
               "ERROR : Class constructor with two (2) parameter for '"
                     + fullClassName + "' not found !");
         logError(Machine.class, "        --> cannot be instantiated !");
         return null;
      }

      createdProcessMachine.setPropagate(propagate);
      return createdProcessMachine;
   }

   /**
    * Same class-name rule as createNewProcessMachine, but it returns the machine built by the
    * first public constructor taking one String-compatible parameter. It returns null when the
    * class is missing, no constructor qualifies or construction fails.
    */
   public static Machine createNewMachine(String className, String machineName) {

      String fullClassName;

      fullClassName = className;
      if (fullClassName.indexOf(".") < 0)
         fullClassName = "de.melletor.pac.machine." + className;

      try {
         Class<?> classMachine = Class.forName(fullClassName);

         Constructor<?>[] constructors = classMachine.getConstructors();
         for (int i = 0; i < constructors.length; i++) {
            Class<?>[] parameterTypes = constructors[i].getParameterTypes();
            if (parameterTypes.length == 1
                  && parameterTypes[0].isAssignableFrom(String.class)) {
               Object[] initArgs = new Object[1];
               initArgs[0] = machineName;
               return (Machine) constructors[i].newInstance(initArgs);
            }
         }
      } catch (ClassNotFoundException e) {
         ErrorManager.handleError(e, Machine.class);
      } catch (InstantiationException e) {
         ErrorManager.handleError(e, Machine.class);
      } catch (IllegalAccessException e) {
         ErrorManager.handleError(e, Machine.class);
      } catch (InvocationTargetException e) {
         ErrorManager.handleError(e, Machine.class);
      }
      return null;
   }

   @Deprecated
   public DeviceAdapter getDeviceAdapter() {
      return getDeviceCommunication().getDeviceAdapter();
   }

   /**
    * Static, so the tree icon is put into the inherited class properties once for all Machine
    * instances and subclasses, not once per instance.
    */
   private static boolean classInfoInitialized = false;

   @SuppressWarnings("unchecked")
   public ZKeyedList<ZModel> getInitializedClassProperties() {
      if (!classInfoInitialized) {
         super.getInitializedClassProperties().put(
               PacConfig.getTreeIcon(Machine.class));
         classInfoInitialized = true;
      }
      return super.getInitializedClassProperties();
   }

   @Deprecated
   public ZSecsMsgWrapper createSecsMsgWrapper(ZSecsMsg secsMsg) {
      return new ZSecsMsgWrapper(secsMsg);
   }

   /**
    * The alarm list is kept as an info item under the key "AlarmInfos"; this returns null until
    * addAlarmInfo first creates it.
    */
   @SuppressWarnings("unchecked")
   public ZList<AlarmInfo> getAlarmInfos() {
      return (ZList<AlarmInfo>) getInfoItem(ZConstantString
            .getConstant("AlarmInfos"));
   }

   /**
    * Appends an alarm and trims the list to the configured maximum, creating the list on first
    * use.
    */
   @SuppressWarnings("unchecked")
   public void addAlarmInfo(AlarmInfo alarmInfo) {
      ZList<AlarmInfo> alarmInfos = getAlarmInfos();
      if (alarmInfos == null) {
         addInfoItem(new ZList<AlarmInfo>(ZConstantString
               .getConstant("AlarmInfos")));
         alarmInfos = getAlarmInfos();
      }
      // Adding and trimming happen under the list's own monitor, so concurrent adds cannot
      // interleave between append and trim.
      synchronized (alarmInfos) {
         alarmInfos.addElement(alarmInfo);

         // The oldest entries are dropped first. For example, with a maximum of 3 and three stored
         // alarms, adding one gives 4 and removing index 0 gives 3 again; a maximum of 0 empties
         // the list right after each add.
         int maxAlarmInfoCount = PacConfig.getMaxAlarmInfoCount();
         // clear old elements
         while (alarmInfos.getElementCount() > maxAlarmInfoCount) {
            alarmInfos.removeElementAt(0);
         }
      }
   }

   /**
    * Passes the device adapter to the SECS service. If the device communication throws
    * UnsupportedOperationException for the adapter, this is only logged; if no service exists, a
    * warning is logged.
    */
   public void initializeSecsService() {
      SecsService secsService = getSecsService();
      if (secsService != null) {
         try {
            secsService.setDevAdapter(getDeviceCommunication()
                  .getDeviceAdapter());
         } catch (UnsupportedOperationException e) {
            logInfo("device adapter not supported!");
         }
      } else {
         logWarn("initializeSecsService() no SECS service for machine '"
               + getName() + "' configured!");
      }
   }

   /**
    * Without an explicitly set service, it asks the connection manager for the service registered
    * under this machine's name on each call, and that result can be null.
    */
   public final SecsService getSecsService() {
      if (_secsService == null) {
         ConnectionManager conMan = ProcessAutomationController
               .getProcessAutomationController().getConnectionManager();
         return (SecsService) conMan.getService(getName());
      } else {
         return _secsService;
      }
   }

   public final void setSecsService(SecsService secsService) {
      _secsService = secsService;
   }

   @Deprecated
   protected final void error(String message) {
      logError(message);
   }

   /**
    * Releases links in this order: superclass, alarm list, resources (only when
    * freeLinkOnMachineResources allows), machine state, then device communication. Null parts are
    * skipped.
    */
   @Override
   public void freeLink(boolean deep) {
      super.freeLink(deep);

      logInfo("freeLink() machine references ...");

      ZList<AlarmInfo> alarmInfos = getAlarmInfos();
      if (alarmInfos != null) {
         alarmInfos.freeLink(deep);
      }

      /*
       * free link on machine resources depending on flag
       */
      if (freeLinkOnMachineResources()) {
         // Each resource is released while the list's monitor is held, and the list itself is
         // released afterwards.
         ZKeyedList<MachineResource> resources = getMachineResources();
         if (resources != null) {
            synchronized (resources) {
               Enumeration<MachineResource> resourceEnum = resources.elements();
               while (resourceEnum.hasMoreElements()) {
                  resourceEnum.nextElement().freeLink(deep);
               }
            }
            resources.freeLink(deep);
         }
      }

      MachineState state = getMachineState();
      if (state != null) {
         state.freeLink(deep);
      }

      DeviceCommunication devComm = getDeviceCommunication();
      if (devComm != null) {
         devComm.freeLink(deep);
      }
   }

   /**
    * Single call to free references to machine resources by resource itself (if
    * method returns true).
    * 
    * @return true if freeLink on machine resoruces should be called
    */
   protected boolean freeLinkOnMachineResources() {
      // Returns false here, so machine resources are left alone during freeLink unless an override
      // returns true.
      return false;
   }

   public ZModel getAttrActualState() {
      return getMachineState().getAttrActualState();
   }

   /**
    * Registers a handler for the ADDED and REMOVED events sent by addResource and removeResource.
    */
   public final void addResourceListChangedListener(
         MachineResourceListChangedHandler listener) {
      _eventListenerList.addListener(listener);
   }

   public final void removeResourceListChangedListener(
         MachineResourceListChangedHandler listener) {
      _eventListenerList.removeListener(listener);
   }

}
