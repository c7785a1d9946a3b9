/*
 * The plant's machine hierarchy: a tree of MachineTreeNode objects whose leaves may hold a
 * Machine, plus a persistent reference to the shared SystemCommunication. Most operations walk the
 * leaves from getFirstLeaf through getNextLeaf and pass the call to each leaf's machine, skipping
 * leaves that have none. initialize starts system communication, then every machine, and, when
 * configured, connects to the equipment and tests the connection. The tree saves itself as binary,
 * ASCII and XML, leaving the body to the root node, and finds machines by a name path that ends
 * with the root's name.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.HasMachineName;
import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.PacTree;
import de.melletor.pac.PacTreeNode;
import de.melletor.pac.event.Event;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.concurrent.LinkedBlockingDeque;

import org.w3c.dom.Node;

/**
 * This class represents the MachineTree of the Process Automation System.<p>
 * The MachineTree Class is the representation of the whole machine structure of the
 * Plant
 */

public final class MachineTree extends PacTree implements Serializable, ZCompositeModel, HasMachineName, ZPersObjectInterface, ZWriteableAscii, ZWriteableXML {

  static final long serialVersionUID = 1920073231602370616L;
  public static final String VERSION = "";

  /**
   * Static, so the tree icon is added to the class properties only on the first call of
   * getInitializedClassProperties in this class.
   */
  private static boolean classInfoInitialized = false;

  /**
   * Configuration key read by initialize; when true (default false), equipment connection follows
   * machine initialization.
   */
  public static final String AUTO_INITIALIZE = "de.melletor.pac.machine.MachineTree.AutoStart";
  /**
   * Checked only when auto start is on; it defaults to true and then runs testConnect after
   * connecting.
   */
  public static final String TEST_CONNECT = "de.melletor.pac.machine.MachineTree.TestConnect";

  public static final String MACHINE_TREE = "MachineTree";

  /**
   * Set from SystemCommunication.getCommunication at construction; null only when read from a
   * record whose flag was false.
   */
  private ZPersObjectReference systemCommunication;

  /**
   * Creates a MachineTree with given MachineTreeNode as root of the Tree
   */
  public MachineTree(MachineTreeNode root) {
    // The root's name becomes the tree's name.
    this(root, root.getName());
  }

  /**
   * Creates a MachineTree with given MachineTreeNode as root of the Tree
   */
  public MachineTree(MachineTreeNode root, String name) {
    super(root, name);
    systemCommunication = getNewReference(SystemCommunication.getCommunication());
  }

  /**
   * Reads what writeContent wrote: superclass data, a flag, then the reference only if the flag is
   * true.
   */
  public MachineTree(DataInput in) throws IOException {
    super(in);
    if (in.readBoolean()) {
      systemCommunication = getReferenceFromDB(in);
    } else {
      systemCommunication = null;
    }
  }

  /**
   * Writes the content of this MachineTree as Ascii.
   */
  public void writeContentAscii(DataOutputAscii out) throws IOException {
    // Writes the keyword, the identifier between parameter delimiters, definedBy, and a block
    // holding the root's content one indentation level deeper.
    MachineTreeNode root = (MachineTreeNode) getRoot();
    out.writeBytes(MACHINE_TREE);
    out.writeChar(IOConstants.declParamStart);
    IOHelper.writeMultiLanguageConstantAscii((ZMultiLanguageConstant) getZIdentifier(), out);
    out.writeChar(IOConstants.declParamEnd);
    out.writeChar(IOConstants.definedBy);
    out.writeChar(IOConstants.defStart);
    out.newLine();
    out.incrementIndentation();
    root.writeContentAscii(out);
    out.newLine();
    out.decrementIndentation();
    out.writeChar(IOConstants.defEnd);
  }

  /**
   * Writes the complete content of this Machine Tree as XML
   *
   * @param out DataOutput
   * @throws IOException
   */
  public void writeContentXML(DataOutputXML out) throws IOException {
    MachineTreeNode root = (MachineTreeNode) getRoot();
    out.writeBytes("<machineTree");
    XMLOutput.setSchema(out);
    // The tree name goes into the machineTreeName attribute, and the root node writes all nested
    // content one level deeper.
    out.writeBytes(" machineTreeName=\"" + getName() + "\"");
    out.writeBytes(">");
    out.newLine();
    out.incrementIndentation();
    root.writeContentXML(out);
    out.decrementIndentation();
    out.writeBytes("</machineTree>");
    out.newLine();
  }

  /**
   * Update the complete content of this Machine Tree from xml node
   *
   * @param in Node an import
   * @throws XMLException
   */
  public void update(Node in, short mode) throws XMLException {
    if (in != null) {
      logInfo("XMLImport : XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|" + in.getNodeValue() + "]");
    }
    // Only a machineTree element is accepted. Its machineTreeNode child updates the existing root
    // in place, so an import never replaces the root object.
    if (in != null && in.getNodeName().equals("machineTree")) {
      Node rootNode = XMLHelper.getElementByTagName(in, "machineTreeNode");
      MachineTreeNode root = (MachineTreeNode) getRoot();
      root.update(rootNode, mode);
    } else {
      throw new XMLException((short) 1, "Node with tag name <machineTree> not found!");
    }
  }

  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
    return new MachineTree(in);
  }

  /**
   * Mirror of the DataInput constructor: a presence flag, then the reference content when it
   * exists.
   */
  public void writeContent(DataOutput out) throws IOException {
    super.writeContent(out);
    if (systemCommunication == null) {
      out.writeBoolean(false);
    } else {
      out.writeBoolean(true);
      systemCommunication.writeContent(out);
    }
  }

  public void freeInstance() {
  }

  protected SystemCommunication getSystemCommunication() {
    return (SystemCommunication) getReferenceContent(systemCommunication);
  }

  /**
   * Initializes the Plant.
   *
   * @return true if this MachineTree was initialized correctly.
   */
  public boolean initialize() {
    // System communication is initialized first, then each leaf's machine in leaf order.
    getSystemCommunication().initialize();

    MachineTreeNode leaf = (MachineTreeNode) ((MachineTreeNode) getRoot()).getFirstLeaf();
    // Every leaf walk written as do-while assumes getFirstLeaf returns a non-null leaf.
    do {
      if (leaf.getMachine() != null) {
        leaf.getMachine().initialize();
      }
      leaf = (MachineTreeNode) leaf.getNextLeaf();
    } while (leaf != null);

    if (PacConfig.getBooleanProperty(AUTO_INITIALIZE, false)) {
      connectToEquipment();
      if (PacConfig.getBooleanProperty(TEST_CONNECT, true)) {
        testConnect();
      }

    }
    // Returns true whatever the machine calls did.
    return true;
  }

  public boolean connectToEquipment() {
    MachineTreeNode leaf = (MachineTreeNode) ((MachineTreeNode) getRoot()).getFirstLeaf();
    do {
      if (leaf.getMachine() != null) {
        // Only machines with a device communication are contacted, and that device communication
        // is initialized just before the machine connects.
        DeviceCommunication deviceCommunication = leaf.getMachine().getDeviceCommunication();
        if (deviceCommunication != null) {
          deviceCommunication.initialize();
          leaf.getMachine().connectToEquipment();
        }
      }
      leaf = (MachineTreeNode) leaf.getNextLeaf();
    } while (leaf != null);

    return true;
  }

  public boolean reset() {
    MachineTreeNode leaf = (MachineTreeNode) ((MachineTreeNode) getRoot()).getFirstLeaf();
    do {
      if (leaf.getMachine() != null) {
        leaf.getMachine().reset();
      }
      leaf = (MachineTreeNode) leaf.getNextLeaf();
    } while (leaf != null);

    return true;
  }

  public boolean synchronizeWithEquipment() {

    MachineTreeNode leaf = (MachineTreeNode) ((MachineTreeNode) getRoot()).getFirstLeaf();
    do {
      if (leaf.getMachine() != null) {
        // A ServiceException from one machine goes to ErrorManager, and the walk goes on with the
        // next leaf.
        try {
          leaf.getMachine().synchronizeWithEquipment();
        } catch (ServiceException e) {
          ErrorManager.handleError(e, this);
        }
      }
      leaf = (MachineTreeNode) leaf.getNextLeaf();
    } while (leaf != null);
    return true;
  }

  /**
   * Synchronizes all machines at once and returns a message with the result for each machine.
   */
  public String synchronizeAtOnce() {
    // Builds one line per machine, each started by a newline. For machines A and B where B fails,
    // the result is "\nA: OK\nB: " followed by B's localized message; leaves without machines add
    // nothing, so a tree with no machines yields "".
    String syncMessage = "";
    String machineMessage;

    MachineTreeNode leaf = (MachineTreeNode) ((MachineTreeNode) getRoot()).getFirstLeaf();
    do {
      if (leaf.getMachine() != null) {
        machineMessage = "\n" + leaf.getMachine().getName() + ": ";
        try {
          leaf.getMachine().synchronizeAtOnce();
          syncMessage += machineMessage + "OK";
        } catch (ServiceException e) {
          ErrorManager.handleError(e, this);
          syncMessage += machineMessage + e.getLocalizedMessage();
        }
      }

      leaf = (MachineTreeNode) leaf.getNextLeaf();
    } while (leaf != null);

    return syncMessage;
  }

  public boolean testConnect() {
    boolean ok = false;

    MachineTreeNode leaf = (MachineTreeNode) ((MachineTreeNode) getRoot()).getFirstLeaf();
    do {
      if (leaf.getMachine() != null) {
        leaf.getMachine().doMthdTestConnect();
      }
      leaf = (MachineTreeNode) leaf.getNextLeaf();
    } while (leaf != null);
    return ok;
  }

  public boolean calculateAndDownloadRecipe(de.melletor.pac.recipe.RecipeTree rTree) throws ServiceException {
    // Recipe nodes are looked up in the object returned by getClone, not in rTree itself.
    RecipeTree copyTree = (RecipeTree) rTree.getClone();

    MachineTreeNode mLeaf = (MachineTreeNode) ((MachineTreeNode) getRoot()).getFirstLeaf();
    do {
      Machine m = mLeaf.getMachine();
      if (m != null) {
        // Each leaf's name path is looked up in the recipe copy. Leaves with no matching recipe
        // node, or whose machine is not a ProcessMachine, are skipped.
        LinkedBlockingDeque<String> l = mLeaf.getNamePath();
        RecipeTreeNode rNode = (RecipeTreeNode) copyTree.getNodeForNamePath(l);
        if (rNode != null) {
          if (m instanceof ProcessMachine) {
            ((ProcessMachine) m).calculateAndDownloadRecipe(rNode);
          }
        }
      }
      mLeaf = (MachineTreeNode) mLeaf.getNextLeaf();
    } while (mLeaf != null);
    return true;
  }

  /**
   * Shuts down the Plant.
   */
  public void shutdown() {
    // Same leaf walk as the other methods, started through the getFirstLeaf helper.
    MachineTreeNode leaf = getFirstLeaf();
    do {
      if (leaf.getMachine() != null) {
        leaf.getMachine().shutdown();
      }
      leaf = (MachineTreeNode) leaf.getNextLeaf();
    } while (leaf != null);
  }

  public MachineTreeNode getFirstLeaf() {
    return (MachineTreeNode) ((MachineTreeNode) getRoot()).getFirstLeaf();
  }

  public Machine getMachine(LinkedBlockingDeque<String> path) throws ItemNotFoundException {
    // The path holds the root name at its tail. removeLast pops it, it must equal the root's name,
    // and the rest of the deque goes to the root node; for [press, line1, plant] with root
    // "plant", [press, line1] is passed on. The deque is changed in place, so a caller who needs
    // it again must pass a copy.
    if (path.size() == 0) {
      throw new ItemNotFoundException("Machine Tree Path is empty");
    }
    String rootName = path.removeLast();
    if (!rootName.equals(((MachineTreeNode) getRoot()).getName())) {
      throw new ItemNotFoundException("Root node does not have name '" + rootName + "'!");
    }
    return ((MachineTreeNode) getRoot()).getMachine(path);
  }

  public MachineTreeNode getMachineTreeNode(LinkedBlockingDeque<String> path) throws ItemNotFoundException {
    // Same path rules as getMachine, but returns the node rather than its machine.
    if (path.size() == 0) {
      throw new ItemNotFoundException("Machine Tree Path is empty");
    }
    String rootName = path.removeLast();
    if (!rootName.equals(((MachineTreeNode) getRoot()).getName())) {
      throw new ItemNotFoundException("Root node does not have name '" + rootName + "'!");
    }
    return ((MachineTreeNode) getRoot()).getMachineTreeNode(path);
  }

  public ZList<Machine> getAllMachines() {
    ZList<Machine> l = new ZList<Machine>();
    // Collects machines in leaf order. The for loop checks before each step, so unlike the
    // do-while walks it also handles a null first leaf.
    for (MachineTreeNode leaf = (MachineTreeNode) ((MachineTreeNode) getRoot()).getFirstLeaf(); leaf != null; leaf = (MachineTreeNode) leaf.getNextLeaf()) {
      Machine m = leaf.getMachine();
      if (m != null) {
        l.addElement(m);
      }
    }
    return l;
  }

  public void freeLink(boolean deep) {
    // Passes deep to each machine in turn; the tree nodes themselves are left untouched here.
    ZList allMachines = getAllMachines();
    if (allMachines != null) {
      Enumeration<Machine> elements = allMachines.elements();
      while (elements.hasMoreElements()) {
        Machine machine = elements.nextElement();
        machine.freeLink(deep);
      }
    }
  }

  /**
   * Factory hooks: wrap a root in a new MachineTree, or create a named MachineTreeNode.
   */
  public PacTree createInstance(PacTreeNode root) {
    return new MachineTree((MachineTreeNode) root);
  }

  public PacTreeNode createNode(String name) {
    return new MachineTreeNode(name);
  }

  public String getMachineName() {
    return getName();
  }

  void updateParameter(Event e) {
    // Hands the event to each leaf's machine in leaf order.
    for (MachineTreeNode leaf = (MachineTreeNode) ((MachineTreeNode) getRoot()).getFirstLeaf(); leaf != null; leaf = (MachineTreeNode) leaf.getNextLeaf()) {
      if (leaf.getMachine() != null) {
        leaf.getMachine().updateParameter(e);
      }
    }
  }

  public ZModel getAttrSystemCommunication() {
    return getSystemCommunication();
  }

  /**
   * Three virtual models: indices 0 and 1 both use VMMachineTree, with STANDARD and COMPLETE
   * usage, and index 2 uses VMMachineTreeListAdapter with NODE usage. Any other index throws
   * ArrayIndexOutOfBoundsException, so the count and both switches must change together.
   */
  protected int getNrOfVirtualModels() {
    return 3;
  }

  protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
    switch (index) {
      case 0:
      case 1:
        return de.melletor.pac.machine.VMMachineTree.class;
      case 2:
        return de.melletor.pac.machine.VMMachineTreeListAdapter.class;
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
    switch (index) {
      case 0:
        return new ZModelUsage("STANDARD");
      case 1:
        return new ZModelUsage("COMPLETE");
      case 2:
        return new ZModelUsage("NODE");
      default:
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  /**
   * @see de.melletor.ZModels.ZModel
   */
  public ZKeyedList<ZModel> getInitializedClassProperties() {
    // The icon is put into the properties once, guarded by the static flag; later calls return the
    // superclass properties as they are.
    if (!classInfoInitialized) {
      super.getInitializedClassProperties().put(PacConfig.getTreeIcon(MachineTree.class));
      classInfoInitialized = true;
    }
    return super.getInitializedClassProperties();
  }
}
