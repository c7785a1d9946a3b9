package de.melletor.pac.processing;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidStateTransitionException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.event.Event;
import de.melletor.pac.event.EventChannel;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.event.EventTypes;
import de.melletor.pac.event.ProxyPushConsumer;
import de.melletor.pac.event.ProxyPushSupplier;
import de.melletor.pac.event.PushConsumer;
import de.melletor.pac.event.PushConsumerAdapter;
import de.melletor.pac.event.PushSupplier;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.machine.Machine;
import de.melletor.pac.machine.MachineEvent;
import de.melletor.pac.machine.MachineManager;
import de.melletor.pac.machine.MachineTree;
import de.melletor.pac.machine.MachineTreeNode;
import de.melletor.pac.machine.ProcessMachine;
import de.melletor.pac.machine.SpecialProcess;
import de.melletor.pac.machine.SpecialProcessCA;
import de.melletor.pac.manager.Manager;
import de.melletor.pac.material.Lot;
import de.melletor.pac.material.MaterialManager;
import de.melletor.pac.material.ProcessGroup;
import de.melletor.pac.recipe.RecipeManager;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.util.MemoryHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

import org.w3c.dom.Node;

/**
 * The ProcessJobManager controls the ProcessJobTrees and ProcessJobs.
 */
public class ProcessJobManager extends Manager implements PushSupplier, PushConsumer,
		ZCompositeModel, Serializable, ZPersObjectInterface, ZWriteableXML {
	
	/** The Constant serialVersionUID. */
	final static long serialVersionUID = -6099745001053567503L;	

	/** The Constant PROCESS_JOB_TREE_CONTAINER_LIST. */
	public final static String PROCESS_JOB_TREE_CONTAINER_LIST = "ProcessJobContainerList";
	
	/** The Constant SPECIAL_PROCESSES. */
	public final static String SPECIAL_PROCESSES = "SpecialProcesses";

	/** The class info initialized. */
	private static boolean classInfoInitialized = false;
	
	/** The process job manager. */
	transient static private ProcessJobManager processJobManager;
	
	/** The machine to process job container map. */
	private ZPersObjectReference machineToProcessJobContainerMap;
	
	/** The process run information container. */
	private ZPersObjectReference processRunInformationContainer;
	
	/** The special processes. */
	private ZPersObjectReference specialProcesses;
	
	/** The supplier map. */
	transient private Map<String,ProxyPushConsumer> supplierMap;
	
	/** The consumer map. */
	transient private Map<String,ProxyPushSupplier> consumerMap;

	/** The Constant PROCESSING_CHANNEL. */
	public final static transient String PROCESSING_CHANNEL = "ProcessingChannel";
	
	/**
	 * Instantiates a new process job manager.
	 *
	 * @param owner the owner
	 * @param name the name
	 */
	public ProcessJobManager(ZModel owner, String name) {
		super(owner,name);
		// The static accessor returns the most recently constructed instance. Both constructors
		// set it.
		processJobManager = this;
		specialProcesses = getNewReference(new ZKeyedList(createIdentifierModel(SPECIAL_PROCESSES)));
		this.machineToProcessJobContainerMap = getNewReference(new ZKeyedList(createIdentifierModel(PROCESS_JOB_TREE_CONTAINER_LIST)));
		this.processRunInformationContainer = getNewReference(new ProcessRunInformationContainer("ProcessRunInformationContainer", this));
		setInitialized(false);
	}

	/**
	 * Instantiates a new process job manager.
	 *
	 * @param in the in
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public ProcessJobManager(DataInput in) throws IOException {
		super(in);

		// The three reference flags must be read in the same order writeContent writes them: bit
		// 0x01 is the container map, 0x02 the run information container and 0x04 the special
		// processes. A cleared bit means nothing was written for that field, so it is restored as
		// null.
		byte refMask = in.readByte();
		if ((refMask & 0x01) != 0) {
			machineToProcessJobContainerMap = getReferenceFromDB(in);
		} else {
			machineToProcessJobContainerMap = null;
		}

		if ((refMask & 0x02) != 0) {
			processRunInformationContainer = getReferenceFromDB(in);
		} else {
			processRunInformationContainer = null;
		}

		if ((refMask & 0x04) != 0) {
			specialProcesses = getReferenceFromDB(in);
		} else {
			specialProcesses = null;
		}

		// Reading from DataInput also takes over the static instance.
		processJobManager = this;
	}

	/**
	 * Gets the new instance.
	 *
	 * @param in the in
	 * @return the new instance
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new ProcessJobManager(in);
	}

	/**
	 * Write content.
	 *
	 * @param out the out
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@Override
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);

		// Each present reference sets one bit. With all three present the mask is 0x07; with only
		// the special process list present it is 0x04. The constructor that reads a DataInput
		// relies on this layout and on the write order below.
		int refMask = (machineToProcessJobContainerMap != null? 0x01 : 0)
		| (processRunInformationContainer != null? 0x02 : 0)
		| (specialProcesses != null? 0x04 : 0);

		out.writeByte(refMask);

		if (machineToProcessJobContainerMap != null) {
			machineToProcessJobContainerMap.writeContent(out);
		}
		
		if (processRunInformationContainer != null) {
			processRunInformationContainer.writeContent(out);
		}

		if (specialProcesses != null) {
			specialProcesses.writeContent(out);
		}
	}
  /**
   * Write Content to XML.
   * @param out the XML output
   * @throws IOException Signals that an I/O exception has occurred.
   */
  public void writeContentXML(DataOutputXML out) throws IOException {
  	out.writeBytes("<processJobManager");
  	XMLOutput.setSchema(out);
   	out.writeBytes(" processRunInformationContainer=\""
  			+getProcessRunInformationContainer().getZIdentifier().getZID()+"\"");
  	out.writeBytes(">");
  	out.newLine();
  	out.incrementIndentation();
  	XMLHelper.writeMultiLanguageConstantXML( (ZMultiLanguageConstant)this.getZIdentifier(),out);
  	
  	// When the reference exists, the list tags are written even if the list is empty.
  	if (specialProcesses!= null) {
  		out.writeBytes("<specialProcessList>");
  		out.newLine();
  		out.incrementIndentation();
  		Enumeration<SpecialProcess> e = getSpecialProcesses().elements();
  		while (e.hasMoreElements()) {
  			SpecialProcess sp = e.nextElement();
  			sp.writeContentXML(out);
  		}
  		out.decrementIndentation();
  		out.writeBytes("</specialProcessList>");
  	}
  	out.newLine();
  	
  	out.decrementIndentation();
  	out.writeBytes("</processJobManager>");
  	out.newLine();
    // Links loaded while writing are released again once the XML is written.
    freeLink(true);
  }

  /**
   * Update.
   *
   * @param in Node
   * @param mode the update mode
   * @throws XMLException The Class XMLException.
   */
  public void update(Node in, short mode) throws XMLException {
	if (in != null) { logInfo("XMLImport : XMLNode["+in.getNodeName()+"|"+in.getNodeType()+"|"+in.getNodeValue()+"]");}
	if ( (in != null) && (in.getNodeName().equals("processJobManager"))) {
		XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);
		
		/* at first: update SpecialProcesses !*/
		Node spListNode = XMLHelper.getElementByTagName(in, "specialProcessList");
		Node[] spList = XMLHelper.getElementsByTagName(spListNode, "specialProcess");
		this.updateSpecialProcesses(spList);
		
		spList = XMLHelper.getElementsByTagName(spListNode, "specialProcessCA");
		this.updateSpecialProcessesCa(spList);
		
		spList = XMLHelper.getElementsByTagName(spListNode, "specialProcessSequence");
		this.updateSpecialProcessSequences(spList);
		
	} else {
		// Raised for both a null node and a node with another tag name.
		throw new XMLException((short) 1, "Node with tag name <processJobManager> not found!");
	}
	
}

/**
 * Update special process sequences.
 *
 * @param spList the sp list
 */
private void updateSpecialProcessSequences(Node[] spList) {
	if (spList != null) {
		for (int i = 0; i < spList.length; i++) {
			Node spNode = spList[i];
			logError("spNode["+spNode.getNodeName()+"|"+spNode.getNodeType()+"|"+spNode.getNodeValue()+"]");
			String id = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(spNode, "multiLangId"));
			SpecialProcess sp = this.getSpecialProcess(id);
			// An existing entry with this id is removed, whatever its kind, so the new one is not
			// rejected as a duplicate.
			if (sp != null) { // if already exist -> delete
				this.removeSpecialProcess(id);
			}
			// create new SpecialProcessSequence
			sp = new SpecialProcessSequence(id,
							XMLHelper.getAttributeValue(spNode, "machineTreeName"),
							XMLHelper.getAttributeValue(spNode, "machineName"));
			
			Node[] selList = XMLHelper.getElementsByTagName(spNode, "sequenceElement");
			// The sequence list is cleared before the names from the XML are added, so only those
			// names remain. Without sequence elements, the list stays as the constructor left it.
			if (selList != null) {
				((SpecialProcessSequence)sp).getSpecialProcessList().removeAllElements();
				for (int j = 0; j < selList.length; j++) {
					Node selNode = selList[j];
					logError("selNode["+selNode.getNodeName()+"|"+selNode.getNodeType()+"|"+selNode.getNodeValue()+"]");
					((SpecialProcessSequence)sp).addSpecialProcess(XMLHelper.getAttributeValue(selNode, "name"));
				}
			}
			this.addSpecialProcess(sp);
		}
	}
}

/**
 * Update special processes ca.
 *
 * @param spList the sp list
 */
private void updateSpecialProcessesCa(Node[] spList) {
	if (spList != null) {
		for (int i = 0; i < spList.length; i++) {
			Node spNode = spList[i];
			logError("spNode["+spNode.getNodeName()+"|"+spNode.getNodeType()+"|"+spNode.getNodeValue()+"]");
			String id = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(spNode, "multiLangId"));
			SpecialProcess sp = this.getSpecialProcess(id);
			// The same replace rule as for the other kinds: an existing entry with this id is
			// removed before the new CA process is added.
			if (sp != null) { // if already exist -> delete
				this.removeSpecialProcess(id);
			}
			// create new SpecialProcessCA
			sp = new SpecialProcessCA(id, XMLHelper.getAttributeValue(spNode, "controlAlgorithm"), 
							XMLHelper.getAttributeValue(spNode, "machineTreeName"), 
							XMLHelper.getAttributeValue(spNode, "machineName")); 
			this.addSpecialProcess(sp);
		}
	}
}

/**
 * Update special processes.
 *
 * @param spList the sp list
 */
private void updateSpecialProcesses(Node[] spList) {
	if (spList != null) {
		for (int i = 0; i < spList.length; i++) {
			Node spNode = spList[i];
			logError("spNode["+spNode.getNodeName()+"|"+spNode.getNodeType()+"|"+spNode.getNodeValue()+"]");
			String id = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(spNode, "multiLangId"));
			SpecialProcess sp = this.getSpecialProcess(id);
			// The same replace rule as for the other kinds: an existing entry with this id is
			// removed before the new process is added.
			if (sp != null) { // if already exist -> delete
				this.removeSpecialProcess(id);
			}
			// create new SpecialProcess
			sp = new SpecialProcess(id, XMLHelper.getAttributeValue(spNode, "recipeName"), 
							XMLHelper.getAttributeValue(spNode, "machineTreeName"), 
							XMLHelper.getAttributeValue(spNode, "machineName"), 
							XMLHelper.getAttributeValue(spNode, "lotIdPrefix") ); 
			this.addSpecialProcess(sp);
		}
	}
}

  /**
   * Free instance.
   */
  public void freeInstance() {
  	// nothing to free
  }

/**
 * Gets the supplier map.
 *
 * @return the supplier map
 */
private Map<String,ProxyPushConsumer> getSupplierMap() {
	// The map is transient, so after reading from DataInput it is null until first use. It is
	// built lazily here as a synchronised map.
	if (supplierMap == null) {
		supplierMap = Collections.synchronizedMap(new HashMap<String,ProxyPushConsumer>());
	}
	return supplierMap;
}
/**
 * Gets the consumer map.
 *
 * @return the consumer map
 */
private Map<String,ProxyPushSupplier> getConsumerMap() {
	// Transient like the supplier map, and recreated lazily on first use after deserialisation.
	if (consumerMap == null) {
		consumerMap = Collections.synchronizedMap(new HashMap<String,ProxyPushSupplier>());
	}
	return consumerMap;
}

/**
 * Creates the channel supplier.
 *
 * @param channel the channel
 */
void createChannelSupplier(String channel) {
	EventChannel eventChannel = getEventManager().createEventChannel(channel);
	if (eventChannel != null) {
		ProxyPushConsumer pushConsumer = connectAsSupplier(channel);
		if (pushConsumer != null) {
			getSupplierMap().put(channel, pushConsumer);
		}
	}
}

  /**
   * Initialize event channels.
   */
  private void initializeEventChannels() {
  	EventChannel eventChannel = getEventManager().createEventChannel(PROCESSING_CHANNEL);
  	if (eventChannel != null) {
  		ProxyPushConsumer pushConsumer = connectAsSupplier(PROCESSING_CHANNEL);
  		if (pushConsumer != null)
  			getSupplierMap().put(PROCESSING_CHANNEL, pushConsumer);
  	}
  	// Connecting as a consumer needs the channel to be registered by name. The creation step above
  	// only adds the supplier side.
  	if (getEventManager().getNamedEventChannel(PROCESSING_CHANNEL) != null) {
  		ProxyPushSupplier pushSupplier = connectAsConsumer(PROCESSING_CHANNEL);
  		if (pushSupplier != null) {
  			PushConsumerAdapter eventAdapter = new PushConsumerAdapter(this);
  			pushSupplier.connectPushConsumer(eventAdapter);
  			// The listener is given as a method name. Renaming noticeProcessingEvent means
  			// changing this string too, or processing events will no longer arrive.
  			eventAdapter.addCommandListener(EventTypes.PROCESSING_EVENT, "noticeProcessingEvent");
  			// The consumer proxy for the processing channel is stored under the key
  			// "ParameterChannel". disconnectPushConsumer must be called with that key to drop it.
  			getConsumerMap().put("ParameterChannel", pushSupplier);
  		}
  	}
  }

/**
 * Enter run level.
 *
 * @param level the level
 * @throws Exception the exception
 */
public void enterRunLevel(short level) throws Exception {
	super.enterRunLevel(level);
	// Event channels are set up only when run level 2 is entered, after the base class has handled
	// the level. Events posted earlier are dropped by postEvent.
	switch (level) {
	case 2:
		initializeEventChannels();
		break;
	default:
		break;
	}
}

  /**
   * Cleanup.
   */
  public void cleanup() {
  	super.cleanup();
		Enumeration<ProcessJobContainer> e = getMachineToProcessJobContainerMap().elements();
  	while (e.hasMoreElements()) {
  		ProcessJobContainer container = e.nextElement();
  		ZList<ProcessJobTree> list = container.getProcessJobTrees();
  		for(int i=0; i<list.getElementCount(); i++){
  			ProcessJobTree pjt = (ProcessJobTree) list.getElementAt(i);
  			this.evictProcessJobTree(pjt.getMachineTree().getName(), pjt.getName());
  		}
    	list = container.getFinishedProcessJobTrees();
    	for(int i=0; i<list.getElementCount(); i++){
        ProcessJobTree pjt = (ProcessJobTree) list.getElementAt(i);
        this.evictProcessJobTree(pjt.getMachineTree().getName(), pjt.getName());
      }
  	}
  }
  
  /**
   * Gets the process job manager.
   *
   * @return the process job manager
   */
  static ProcessJobManager getProcessJobManager() {
		return processJobManager;
  }

  /**
   * Gets the machine manager.
   *
   * @return the machine manager
   */
  MachineManager getMachineManager() {
		return ProcessAutomationController.getProcessAutomationController().getMachineManager();
	}

  /**
   * Gets the material manager.
   *
   * @return the material manager
   */
  MaterialManager getMaterialManager() {
		return ProcessAutomationController.getProcessAutomationController().getMaterialManager();
	}

  /**
   * Gets the recipe manager.
   *
   * @return the recipe manager
   */
  RecipeManager getRecipeManager() {
		return ProcessAutomationController.getProcessAutomationController().getRecipeManager();
	}

  /**
   * Gets the event manager.
   *
   * @return the event manager
   */
  EventManager getEventManager() {
		return ProcessAutomationController.getProcessAutomationController().getEventManager();
	}

  /**
   * Creates the process job.
   *
   * @param name the name
   * @param node the node
   * @param pg the pg
   * @return the process job
   */
  protected ProcessJob createProcessJob(String name, ProcessJobTreeNode node, ProcessGroup pg) {
		return new ProcessJob(name, node, pg);
	}

  /**
   * Creates the process job tree.
   *
   * @param root the root
   * @param name the name
   * @param asksAllowsChildren the asks allows children
   * @param priority the priority of the process job tree
   * @return the process job tree
   */
  protected ProcessJobTree createProcessJobTree(ProcessJobTreeNode root, String name, boolean asksAllowsChildren, int priority) {
		return new ProcessJobTree(root, name, asksAllowsChildren, priority);
	}
  
  /**
 * Creates a new ProcessJobTree without a lot.
 *
 * @param machineTree the machine tree
 * @param name the name
 * @param recipeTree the recipe tree
 * @param priority the priority of process job tree
 * @return ProcessJobTree the new process job tree or null
 */
public final ProcessJobTree createProcessJobTree(MachineTree machineTree, String name,
			RecipeTree recipeTree, int priority) {
	return createProcessJobTree(machineTree, name, recipeTree, null, priority);
}
  
  /**
 * Creates a new process job tree.
 *
 * @param machineTree the machine tree
 * @param name the name
 * @param recipeTree the recipe tree
 * @param lot the lot
 * @return ProcessJobTree with priority 5
 */
public final synchronized ProcessJobTree createProcessJobTree(MachineTree machineTree, String name,
			RecipeTree recipeTree, Lot lot) {
	// Trees created without a priority get 5.
	return createProcessJobTree(machineTree, name, recipeTree, lot, 5);
}
  
  /**
   * Creates a new process job tree.
   *
   * @param machineTree the machine tree
   * @param name the name
   * @param recipeTree the recipe tree
   * @param lot the lot
   * @param priority the priority
   * @return ProcessJobTree processJobTree
   */
  public final synchronized ProcessJobTree createProcessJobTree(MachineTree machineTree, String name, RecipeTree recipeTree, Lot lot, int priority) {
		// A null name throws here rather than returning null. An empty name, a null machine tree
		// or a null recipe tree all give null.
		if ((machineTree != null) && (!name.equals("")) && (recipeTree != null)) {
			MachineTreeNode mRoot = (MachineTreeNode) machineTree.getRoot();
			if (mRoot == null) {
				return null;
			}
			// The root node takes the job tree's name but refers to the machine tree root's name.
			// Every other node uses its machine node's name for both.
			ProcessJobTreeNode pRoot = new ProcessJobTreeNode(name,mRoot.getName());
			ProcessJobTree processJobTree = createProcessJobTree(pRoot, name, true, priority);
			processJobTree.setMachineTree(machineTree);
			createProcessJobTreeStructure(processJobTree, mRoot, pRoot);
			processJobTree.setLot(lot);
			// The tree gets its own clone of the recipe tree. If cloning yields null, the tree
			// built so far is discarded and null is returned.
			RecipeTree rTree = (RecipeTree)recipeTree.getClone();
			if (rTree == null) {
				return null;
			}
			processJobTree.setRecipeTree(rTree);
			// The new tree is not registered in any container. Callers add it with
			// addProcessJobTree.
			return processJobTree;
		} else {
			return null;
		}
	}

  /**
   * Creates the process job tree structure.
   *
   * @param processJobTree the process job tree
   * @param machineTreeNode the machine tree node
   * @param processJobTreeNode the process job tree node
   */
  private synchronized void createProcessJobTreeStructure(ProcessJobTree processJobTree, MachineTreeNode machineTreeNode, ProcessJobTreeNode processJobTreeNode) {
		// Mirrors the machine tree one node for one node. The recursion goes as deep as the
		// machine tree, and leaf machine nodes get no children.
		Enumeration e = machineTreeNode.children();
		while (e.hasMoreElements()) {
			MachineTreeNode mNode = (MachineTreeNode) e.nextElement();
			ProcessJobTreeNode pNode = new ProcessJobTreeNode(mNode.getName(),mNode.getName());
			processJobTreeNode.add(pNode);
			if (!mNode.isLeaf())
				createProcessJobTreeStructure(processJobTree, mNode, pNode);
		}
	}

  /**
   * Gets the machine.
   *
   * @param machinePath the machine path
   * @return the machine
   */
  public Machine getMachine(LinkedBlockingDeque<String> machinePath){
    if (machinePath == null){
      return null;
    }
    Machine machine = getMachineManager().getMachine(machinePath);
    if (machine != null){
      return machine;
    }
    return null;
  }
  
  /**
   * Gets the next process job.
   *
   * @param processMachine the process machine
   * @param groupName the group name
   * @return the next process job
   */
  public ProcessJob getNextProcessJob(ProcessMachine processMachine, String groupName) {
		ProcessJob processJob = null;
		ProcessJobTreeNode pNode = null;

		pNode = getProcessJobTreeNode(processMachine,groupName);
		if (pNode == null)
			return null;
		// When the node returns no job, a new one is created for the group. A new job is not
		// prepared here.
		processJob = pNode.getNextProcessJob(3, groupName);
		if (processJob == null) {
			logInfo("found no ProcessJob for ProcessGroup " + groupName + ", create new one");
			processJob = pNode.createProcessJob(processMachine, groupName);
		// a newly created job is prepared later in getNextPreparedProcessJob
		}
		return processJob;
	}

  /**
   * Delete process job.
   *
   * @param job the job
   */
  public void deleteProcessJob(ProcessJob job) {
		logInfo("delete job '"+job.getName()+"' requested");
		// Order: evict from the tree node, remove from the process group, free the job, then drop
		// it from the node's named jobs.
		ProcessJobTreeNode ptn = job.getProcessJobTreeNode();
		ptn.evict(job);
		ProcessGroup pg = job.getProcessGroup();
		pg.removeProcessJob(job.getName());
		job.free();
		ptn.removeNamedProcessJob(job.getName());
	}

  /**
   * Creates the process job.
   *
   * @param processMachine the process machine
   * @param groupName the group name
   * @return the process job
   */
  public final ProcessJob createProcessJob(ProcessMachine processMachine, String groupName) {
	  logInfo("create job for group'"+groupName+"' on machine '"+processMachine+"'");
	  ProcessJobTreeNode pNode = getProcessJobTreeNode(processMachine, groupName);
		if (pNode != null) {
		  return pNode.createProcessJob(processMachine,groupName);
		} else {
			logWarn("ERROR:No ProcessJobTreeNode found");
			return null;
		}
  }
  
  /**
   * Gets the next prepared process job.
   *
   * @param processMachine the process machine
   * @param groupName the group name
   * @return the next prepared process job
   */
  public ProcessJob getNextPreparedProcessJob(ProcessMachine processMachine, String groupName) {
		ProcessJob processJob = getNextProcessJob(processMachine,groupName);
		if (processJob != null) {
			logInfo("*** Preparing ProcessJob " + processJob.getName());
			ProcessJobTreeNode pNode = (ProcessJobTreeNode)processJob.getProcessJobTreeNode();
			// If preparation fails, the job is cancelled but still returned. Only a cancel that is
			// itself refused gives null.
			if (!pNode.prepareProcessJob(processJob)) {
				try {
					logError("ERROR: Preparing ProcessJob " + processJob.getName() + " fails!");
					informProcessJobIsCancelled(processJob);
				} catch(InvalidStateTransitionException f) {
					ErrorManager.handleError(f,this);
					logError("InvalidStateTransitionException: " + f.getMessage());

					return null;
				}
			}
		}
		return processJob;
	}
  
  /**
   * Gets the next process job.
   *
   * @param processMachine the process machine
   * @param group the group
   * @return the next process job
   */
  public ProcessJob getNextProcessJob(ProcessMachine processMachine, ProcessGroup group) {
		ProcessJob processJob = null;
		ProcessJobTreeNode pNode = null;

		pNode = getProcessJobTreeNode(processMachine,group.getLot());
		if (pNode == null)
			return null;
		processJob = pNode.getNextProcessJob(3,group);
		if (processJob == null) {
			logInfo("found no ProcessJob for ProcessGroup " + group.getId() + ", create new one");
			processJob = pNode.createProcessJob(processMachine,group);
		}
		return processJob;
	}

  /**
   * Gets the process job tree node.
   *
   * @param processMachine the process machine
   * @param groupName the group name
   * @return the process job tree node
   */
  ProcessJobTreeNode getProcessJobTreeNode(ProcessMachine processMachine, String groupName) {
		ProcessJobTreeNode pNode = null;
		ProcessJobContainer processJobContainer = null;

		processJobContainer = getProcessJobContainer(processMachine);
		if (processJobContainer == null)
			return null;
		// Only the first tree is tried directly. If it has no lot, its node is returned at once,
		// whatever the group name.
		Enumeration<ProcessJobTree> e = processJobContainer.getProcessJobTrees().elements();
		if (e.hasMoreElements()) {
			ProcessJobTree pTree = (ProcessJobTree) e.nextElement();
			pNode = getProcessJobTreeNode(pTree,processMachine);
			Lot lot = pTree.getLot();
			if (lot == null) {
				logInfo("non-material PJobTree");
				return pNode;
			}
			// The process group is looked up with the first tree's lot. The loop below then
			// advances until a tree's lot id equals that group's lot id.
			ProcessGroup pg = processMachine.getProcessGroup(groupName,lot);
			if (pg == null) {
				logWarn("ERROR: no ProcessGroup named "+groupName+" found");
				return null;
			}
			if (pg.getLot() == null) {
				logWarn("ERROR: lot of ProcessGroup "+groupName+" is null");
				return null;
			}
			while(!pg.getLot().getId().equals(lot.getId())) {
				if (!e.hasMoreElements()) {
					logWarn("ERROR: No more ProcessJobTrees");
					return null;
				}
				pTree = (ProcessJobTree) e.nextElement();
				pNode = getProcessJobTreeNode(pTree,processMachine);
				lot = pTree.getLot();
				// A tree without a lot met during the search is marked completed and returned in
				// place of a lot match.
				if (lot == null) {
					logInfo("non-material PJobTree");
					pNode.setCompleted(true);
					return pNode;
				}
			}
			return pNode;
		}
		logInfo("No ProcessJobTree available");
		return null;
	}


  /**
   * Returns the keyed list of the ProcessJobContainers.
   *
   * @return ZKeyedList machineToProcessJobContainerMap
   */
  public ZKeyedList<ProcessJobContainer> getMachineToProcessJobContainerMap(){
		return (ZKeyedList)getReferenceContent(machineToProcessJobContainerMap);
	}
    
     /**
 * Returns the enum of ProcessJobContainer objects.
 *
 * @return the enum of ProcessJobContainer objects
 */
public Enumeration<ProcessJobContainer> processJobContainers() {
		return getMachineToProcessJobContainerMap().elements();
	}
    

  /**
   * Shall return the ProcessJobContainer of a specific ProcessMachine.
   *
   * @param processMachine the process machine
   * @return the process job container
   */
  private ProcessJobContainer getProcessJobContainer(ProcessMachine processMachine) {
		if (processMachine == null){
			logWarn("ERROR in method getProcessJobContainer() : machine is null");
			return null;
		}
		MachineTreeNode mNode = processMachine.getMachineTreeNode();
		if (mNode == null) {
			logWarn("ERROR in method getProcessJobContainer() : MachineTreeNode of machine " + processMachine.getName() + " is null");
			return null;
		}
		MachineTree machineTree = (MachineTree)mNode.getTree();
		if (machineTree == null){
			logWarn("ERROR in method getProcessJobContainer() : MachineTree of machine " + processMachine.getName() + " is null");
			return null;
		}
		ProcessJobContainer processJobContainer = getNamedProcessJobContainer(machineTree.getName());
		if (processJobContainer == null) {
			logWarn("ERROR: no ProcessJobContainer for machine " + processMachine.getName());
			return null;
		} else {
			return processJobContainer;
		}
	}

  /**
   * Gets the process job tree node.
   *
   * @param processMachine the process machine
   * @param lot the lot
   * @return the process job tree node
   */
  ProcessJobTreeNode getProcessJobTreeNode(ProcessMachine processMachine, Lot lot) {
		ProcessJobContainer processJobContainer = null;

		processJobContainer = getProcessJobContainer(processMachine);
		if (processJobContainer == null)
			return null;
		ProcessJobTree pTree = processJobContainer.getFirstProcessJobTree();
		if (pTree == null) {
			logWarn("ERROR in method getProcessJobTreeNode() : no ProcessJobTree available");
			return null;
		}
		// The counter starts at 1 because the first tree has already been checked. With three
		// trees, indices 0, 1 and 2 are tried before the method gives up with null.
		int pTreeCounter = 1;
		// Lots are compared by reference, not by id. A null lot matches the first tree that has no
		// lot.
		while(lot != pTree.getLot()) {
			if (pTreeCounter >= processJobContainer.getProcessJobTreeCount()) {
				logWarn("ERROR: No more ProcessJobTrees");
				return null;
			}
			pTree = processJobContainer.getProcessJobTree(pTreeCounter++);
		}
		return getProcessJobTreeNode(pTree,processMachine);
	}

  /**
   * Shall return the ProcessJobTreeNode of a specific machine.
   *
   * @param pTree the ProcessJobTree
   * @param machine the machine
   * @return the process job tree node
   */
  protected final ProcessJobTreeNode getProcessJobTreeNode(ProcessJobTree pTree, Machine machine) {
		MachineTreeNode mNode = machine.getMachineTreeNode();
		// Only leaves are searched, in leaf order. The first leaf whose machine name equals the
		// machine's tree node name wins, so inner nodes are never returned.
		ProcessJobTreeNode pNode = (ProcessJobTreeNode)((ProcessJobTreeNode)pTree.getRoot()).getFirstLeaf();
		while(pNode != null) {
			if (pNode.getMachineName().equals(mNode.getName()))
				return pNode;
			pNode = (ProcessJobTreeNode)pNode.getNextLeaf();
		}
		return null;
	}

	/**
	 * Informs the ProcessJobManager about that a ProcessJob is PREPARING.
	 *
	 * @param processJob the process job
	 * @throws InvalidStateTransitionException Exception gets thrown if the transition is invalid
	 */
	public void informProcessJobIsPreparing(ProcessJob processJob) throws InvalidStateTransitionException {
	  if (processJob == null) {
      return;
	  }
	  // The state change comes first. If it is refused, the exception is rethrown and no event is
	  // posted or recorded.
	  try {
      processJob.makePreparing();
	  ProcessingEvent event = new ProcessingEvent("Process Job ", "Process Job "+ processJob.getName() + " is PREPARING", processJob, this);
	  postEvent("ProcessingChannel",event);
	  processJob.getProcessRunInformation().insertProcessRunEvent(event);
	  } catch(InvalidStateTransitionException e) {
	    logError("InvalidStateTransitionException: " + e.getMessage());
	    throw e;
	  }
	}
	
  /**
   * Instructs the process job that it is prepared.
   *
   * @param processJob the process job
   * @throws InvalidStateTransitionException the invalid state transition exception
   */
  public void informProcessJobIsPrepared(ProcessJob processJob) throws InvalidStateTransitionException {
	  if (processJob == null) {
      return;
	  }
	  // Unlike the other inform methods, any failure is handed to the error manager and logged but
	  // not rethrown.
	  try {
      processJob.makePrepared();
	  ProcessingEvent event = new ProcessingEvent("Process Job ", "Process Job "+ processJob.getName() + " is PREPARED", processJob, this);
	  postEvent("ProcessingChannel",event);
	  processJob.getProcessRunInformation().insertProcessRunEvent(event);
	  } catch(Exception e) {
	    ErrorManager.handleError(e, this);
	    logWarn("Exception: " + e.getMessage());
	  }
  }

  /**
   * Inform process job is cancelled.
   *
   * @param processJob the process job
   * @throws InvalidStateTransitionException the invalid state transition exception
   */
  public void informProcessJobIsCancelled(ProcessJob processJob)
			throws InvalidStateTransitionException {
		if (processJob == null) {
			return;
		}
		try {
		processJob.makeCancelled();
		ProcessingEvent event = new ProcessingEvent("Process Job ", "Process Job "+ processJob.getName() + " is cancelled!", processJob, this);
		postEvent(PROCESSING_CHANNEL,event);
		processJob.getProcessRunInformation().insertProcessRunEvent(event);
		} catch(InvalidStateTransitionException e) {
		  logError("InvalidStateTransitionException: " + e.getMessage());
		  throw e;
		}
	}

  /**
   * Informs the ProcessJobManager about that a ProcessJob is queued.
   *
   * @param processJob the process job
   * @throws InvalidStateTransitionException Exception gets thrown if the transition is invalid
   */
  public void informProcessJobIsQueued(ProcessJob processJob)
			throws InvalidStateTransitionException {
		if (processJob == null) {
			return;
		}
		try {
		// The job is queued on its tree node only after the state change succeeds.
		processJob.makeQueued();
		processJob.getProcessJobTreeNode().queueProcessJob(processJob);
		ProcessingEvent event = new ProcessingEvent("Process Job ", "Process Job "+ processJob.getName() + " is queued!", processJob, this);
		postEvent(PROCESSING_CHANNEL,event);
		processJob.getProcessRunInformation().insertProcessRunEvent(event);
		} catch(InvalidStateTransitionException e) {
		  logError("InvalidStateTransitionException: " + e.getMessage());
		  throw e;
		}
	}

  /**
   * Informs the ProcessJobManager about that a ProcessJob is active.
   *
   * @param processJob the process job
   * @throws InvalidStateTransitionException Exception gets thrown if the transition is invalid
   */
  public void informProcessJobIsActive(ProcessJob processJob)
			throws InvalidStateTransitionException {
		if (processJob == null) {
			return;
		}
		try {
		processJob.makeActive();
		ProcessingEvent event = new ProcessingEvent("ProcessJob ", "Process Job "+ processJob.getName() + " is active!", processJob, this);
		postEvent(PROCESSING_CHANNEL,event);
		processJob.getProcessRunInformation().insertProcessRunEvent(event);
		} catch(InvalidStateTransitionException e) {
		  logError("InvalidStateTransitionException: " + e.getMessage());
		  throw e;
		}
	}
  
  /**
 * Informs the ProcessJobManager about that a ProcessJob is pausing.
 *
 * @param processJob the process job
 * @throws InvalidStateTransitionException Exception gets thrown if the transition is invalid
 */
public void informProcessJobIsPausing(ProcessJob processJob)
		throws InvalidStateTransitionException {
	if (processJob == null) {
		return;
	}
	try {
	processJob.makePausing();
	ProcessingEvent event = new ProcessingEvent("Process Job ", "Process Job "+ processJob.getName() + " is pausing!", processJob, this);
	postEvent(PROCESSING_CHANNEL,event);
	processJob.getProcessRunInformation().insertProcessRunEvent(event);
	} catch(InvalidStateTransitionException e) {
		  logError("InvalidStateTransitionException: " + e.getMessage());
		  throw e;
		}
}
  
  /**
 * Informs the ProcessJobManager about that a ProcessJob is NOT pausing.
 *
 * @param processJob the process job
 * @throws InvalidStateTransitionException Exception gets thrown if the transition is invalid
 */
public void informProcessJobIsNotPausing(ProcessJob processJob)
		throws InvalidStateTransitionException {
	if (processJob == null) {
		return;
	}
	try {
	processJob.makeNotPausing();
	ProcessingEvent event = new ProcessingEvent("Process Job ", "Process Job "+ processJob.getName() + " is not pausing!", processJob, this);
	postEvent(PROCESSING_CHANNEL,event);
	processJob.getProcessRunInformation().insertProcessRunEvent(event);
	} catch(InvalidStateTransitionException e) {
		  logError("InvalidStateTransitionException: " + e.getMessage());
		  throw e;
		}
}

  /**
   * Informs the ProcessJobManager about that a ProcessJob is completed.
   *
   * @param processJob the process job
   * @throws InvalidStateTransitionException Exception gets thrown if the transition is invalid
   */
  public void informProcessJobIsCompleted(ProcessJob processJob)
			throws InvalidStateTransitionException {
		if (processJob == null) {
			return;
		}
		try {
		// The state change must succeed before the node is told the job is completed and the event
		// is posted.
		processJob.makeCompleted();
		ProcessJobTreeNode ptn = processJob.getProcessJobTreeNode();
		ptn.completeProcessJob(processJob);
		ProcessingEvent event = new ProcessingEvent("Process Job ", "Process Job "+ processJob.getName() + " is completed!", processJob, this);
		postEvent(PROCESSING_CHANNEL,event);
		processJob.getProcessRunInformation().insertProcessRunEvent(event);
		} catch(InvalidStateTransitionException e) {
		  logError("InvalidStateTransitionException: " + e.getMessage());
		  throw e;
		}
	}

  /**
   * Informs the ProcessJobManager about that a ProcessJob is stopped.
   *
   * @param processJob the process job
   * @throws InvalidStateTransitionException Exception gets thrown if the transition is invalid
   */
  public void informProcessJobIsStopped(ProcessJob processJob)
			throws InvalidStateTransitionException {
		if (processJob == null) {
			return;
		}
		try {
		// A stopped job is handed to the node's completion path, the same as a completed job.
		processJob.makeStopped();
		processJob.getProcessJobTreeNode().completeProcessJob(processJob);
		ProcessingEvent event = new ProcessingEvent("Process Job ", "Process Job "+ processJob.getName() + " is stopped!", processJob, this);
		postEvent(PROCESSING_CHANNEL,event);
		processJob.getProcessRunInformation().insertProcessRunEvent(event);
		} catch(InvalidStateTransitionException e) {
		  logError("InvalidStateTransitionException: " + e.getMessage());
		  throw e;
		}
	}

  /**
   * Informs the ProcessJobManager about that a ProcessJob is aborted.
   *
   * @param processJob the process job
   * @throws InvalidStateTransitionException Exception gets thrown if the transition is invalid
   */
  public void informProcessJobIsAborted(ProcessJob processJob)
			throws InvalidStateTransitionException {
		if (processJob == null) {
			return;
		}
		try {
		// An aborted job is also handed to the node's completion path.
		processJob.makeAborted();
		ProcessJobTreeNode ptn = processJob.getProcessJobTreeNode();
		ptn.completeProcessJob(processJob);
		ProcessingEvent event = new ProcessingEvent("Process Job ", "Process Job "+ processJob.getName() + " is aborted!", processJob, this);
		postEvent(PROCESSING_CHANNEL,event);
		processJob.getProcessRunInformation().insertProcessRunEvent(event);
		} catch(InvalidStateTransitionException e) {
		  logError("InvalidStateTransitionException: " + e.getMessage());
		  throw e;
		}
	}

  /**
   * Informs the ProcessJobManager about that a ProcessJob is deleted.
   *
   * @param processJob the process job
   * @throws InvalidStateTransitionException Exception gets thrown if the job is neither cancelled nor finished
   */
  public void informProcessJobIsDeleted(ProcessJob processJob)
			throws InvalidStateTransitionException {
		if (processJob == null) {
			return;
		}
		// Only cancelled or finished jobs may be deleted. Any other state throws before the node
		// is touched.
		if (!(processJob.isCancelled() || processJob.isFinished()))
			throw new InvalidStateTransitionException(getLogName() + "Not able to delete process job " + processJob.getLogName() + " - actual state is " + processJob.getManagedJobState());
		processJob.getProcessJobTreeNode().deleteProcessJob(processJob);
		// The event is posted to the channel first and only then added to the job's run
		// information, in every inform method.
		ProcessingEvent event = new ProcessingEvent("Process Job ",	"Process Job "+ processJob.getName() + " is deleted!", processJob, this);
		postEvent(PROCESSING_CHANNEL,event);
		processJob.getProcessRunInformation().insertProcessRunEvent(event);
	}

	/**
	 * Returns the process run information container of the process job manager.
	 *
	 * @return the process run information container
	 */
	public ProcessRunInformationContainer getProcessRunInformationContainer() {
		return (ProcessRunInformationContainer)getReferenceContent(processRunInformationContainer);
	}

	/**
	 * Returns a new ProcessJobContainer object of a specific machine tree.
	 *
	 * @param machineName the name of the machine tree
	 * @return the new process job container
	 */
	public ProcessJobContainer createProcessJobContainer(String machineName) {
		// Only builds the container and never registers it. An empty name or a name already in use
		// throws IllegalArgumentException.
		if (machineName.equals("") || getNamedProcessJobContainer(machineName) != null)
			throw new IllegalArgumentException("invalid machine name '" + machineName + "'");
		return new ProcessJobContainer(machineName);
	}

	/**
	 * Adds a ProcessJobContainer to the vector.
	 *
	 * @param processJobContainer the ProcessJobContainer to add
	 * @throws DuplicateItemException Exception gets thrown in case of an existing ProcessJobContainer with the same name.
	 */
	public void addProcessJobContainer(ProcessJobContainer processJobContainer)
			throws DuplicateItemException {
		// A null container is ignored. A name already in use throws before anything is added.
		if (processJobContainer != null) {
			if (getNamedProcessJobContainer(processJobContainer.getMachineName()) != null)
				throw new DuplicateItemException("Process job container with the name " +
							processJobContainer.getMachineName() + " already exists!");
			getMachineToProcessJobContainerMap().put(processJobContainer);

			// Each add posts an update event to the machine manager.
			MachineEvent e = new MachineEvent("","UpdateProcessNavigator",this);
		  getMachineManager().postEvent(e);
			logInfo("PocessJobManager: addProcessJobContainer");
		}
	}

	/**
	 * Returns a named ProcessJobContainer object.
	 *
	 * @param machineName the name of the machine
	 * @return the named process job container
	 */
	public ProcessJobContainer getNamedProcessJobContainer(String machineName) {
		// The key comes from ProcessJobContainer.getProcessJobContainerName, not from the raw
		// machine name, so lookups must go through this method.
		return (ProcessJobContainer) getMachineToProcessJobContainerMap().getElement(
			ZConstantString.getConstant(ProcessJobContainer.getProcessJobContainerName(machineName)));
	}

	/**
	 * Removes the named ProcessJobContainer out of the vector.
	 *
	 * @param machineName the name of the ProcessJobContainer to remove
	 * @return the ProcessJobContainer object which has been removed
	 */
	public synchronized ProcessJobContainer removeNamedProcessJobContainer(String machineName) {
		if (getNamedProcessJobContainer(machineName) != null){
			ProcessJobContainer pjc = (ProcessJobContainer) getMachineToProcessJobContainerMap().remove(getNamedProcessJobContainer(machineName));
			MachineEvent e = new MachineEvent("","UpdateProcessNavigator",this);
		  getMachineManager().postEvent(e);
			return pjc;
		} else {
			return null;
		}
	}

	/**
	 * Adds a ProcessJobTree object to a specific ProcessJobContainer.
	 *
	 * @param machineName the name of the machine tree
	 * @param processJobTree : the ProcessJobTree object to be added
	 * @throws DuplicateItemException Exception gets thrown in case of an already existing ProcessJobTree with the same name in the ProcessJobContainer.
	 */
	public synchronized void addProcessJobTree(String machineName, ProcessJobTree processJobTree)
			throws DuplicateItemException {
		ProcessJobContainer processJobContainer;

		// Bad arguments are logged and ignored rather than thrown. A duplicate tree name throws
		// DuplicateItemException.
		if (machineName.equals("") || processJobTree == null) {
			logWarn("Invalid arguments (machineName == '') or  ProcessJobTree is null");
			return;
		}
		logInfo("request: addProcessJobTree("+machineName+","+processJobTree.getName()+")");

		if (getNamedProcessJobTree(machineName, processJobTree.getName()) != null)
			throw new DuplicateItemException("Process job tree with the name " + processJobTree.getName() + " already exist!");

		// The container for the machine tree is created and registered on first use.
		processJobContainer = getNamedProcessJobContainer(machineName);
		if (processJobContainer == null) {
			logInfo("no container for Machine "+machineName+" found, createing new one ");
			processJobContainer = createProcessJobContainer(machineName);
			addProcessJobContainer(processJobContainer);
		}
		processJobContainer.addProcessJobTree(processJobTree);
	}

	/**
	 * Returns back a named ProcessJobTree of a specific ProcessJobContainer.
	 *
	 * @param machineName the name of the machine tree
	 * @param processJobTreeName the name of the ProcessJobTree to return
	 * @return the ProcessJobTree (if existing) otherwise null
	 */
	public ProcessJobTree getNamedProcessJobTree(String machineName, String processJobTreeName) {
		ProcessJobContainer processJobContainer;

		// Empty names are logged and give null. Null names throw.
		if (machineName.equals("") || processJobTreeName.equals("")) {
			logWarn("WARNING: Invalid Machine or ProcessJobTree name (" + machineName + "," + processJobTreeName + ")");
			return null;
		}
		processJobContainer = getNamedProcessJobContainer(machineName);
		if (processJobContainer != null) {
			return processJobContainer.getNamedProcessJobTree(processJobTreeName);
		} else {
			logWarn("WARNING: No ProcessJobContainer for machine " + machineName + " found");
			return null;
		}
	}
	
	
	/**
	 * Returns back a named finished ProcessJobTree of a specific ProcessJobContainer.
	 *
	 * @param machineName the name of the machine tree
	 * @param processJobTreeName the name of the ProcessJobTree to return
	 * @return the ProcessJobTree (if existing) otherwise null
	 */
	public ProcessJobTree getNamedFinishedProcessJobTree(String machineName, String processJobTreeName) {
		ProcessJobContainer processJobContainer;

		if (machineName.equals("") || processJobTreeName.equals("")) {
			logWarn("WARNING: Invalid Machine or ProcessJobTree name (" + machineName + "," + processJobTreeName + ")");
			return null;
		}
		processJobContainer = getNamedProcessJobContainer(machineName);
		if (processJobContainer != null) {
			return processJobContainer.getNamedFinishedProcessJobTree(processJobTreeName);
		} else {
			logWarn("WARNING: No ProcessJobContainer for machine " + machineName + " found");
			return null;
		}
	}

	/**
   * Returns ProcessJob object by given machine tree name, machine and process group name.
   *
   * @param machineTreeName the machine tree name
   * @param machine the machine
   * @param lotId The name of the lot
   * @param pgName the process group name
   * @return ProcessJob processJob
   */
  public ProcessJob getProcessJob(String machineTreeName, Machine machine, String lotId, String pgName) {
	ProcessJobTree pjt = getProcessJobTreeWithLot(machineTreeName, lotId);
	if (pjt == null) {
		logError("Error: no PJT for machine tree:" + machineTreeName + ", lot:"+lotId+".");
		return null;
	}

	ProcessJobTreeNode pjtn = getProcessJobTreeNode(pjt, machine);
	if (pjtn == null) {
		logError("Error: no PJTN for PJT:" + pjt.getName() + ", machine:" + machine.getName()+".");
		return null;
	}

	// Returns the first job whose process group id equals pgName. Jobs without a group are
	// skipped.
	Enumeration<ProcessJob> e = pjtn.processJobs();
	while (e.hasMoreElements()) {
		ProcessJob pj = e.nextElement();
		ProcessGroup pg = pj.getProcessGroup();
		logInfo("Found job in PJM with PG: "+(pg != null ? pg.getId() : null)+".");
		if (pg == null)
			continue;
		if (pg.getId().equals(pgName)) {
			return pj;
		}
	}
	logInfo("Found no matching JOB with process group " + pgName + ", out of " + pjtn.getProcessJobCount() + " jobs in PJTN: " + pjtn +".");
	return null;
  }
	  
  /**
   * Returns the last ProcessJob object by given machine tree name, machine and process group name.
   *
   * @param machineTreeName the machine tree name
   * @param machine the machine
   * @param lotId The name of the lot
   * @param pgName the process group name
   * @return ProcessJob processJob
   */
  public ProcessJob getLastProcessJob(String machineTreeName, Machine machine, String lotId, String pgName) {
	ProcessJobTree pjt = getProcessJobTreeWithLot(machineTreeName, lotId);
	if (pjt == null) {
		return null;
	}

	ProcessJobTreeNode pjtn = getProcessJobTreeNode(pjt, machine);
	if (pjtn == null) {
		return null;
	}
	return pjtn.getLastProcessJob(pgName);
  }

	/**
	 * Returns the first active ProcessJobTree object which has a specific lot.
	 *
	 * @param machineName the name of the machine tree
	 * @param lotId the name of the lot to search
	 * @return the ProcessJobTree
	 */
	public ProcessJobTree getProcessJobTreeWithLot(String machineName, String lotId) {
		ProcessJobContainer processJobContainer;

		if (machineName.equals("") || lotId.equals("")) {
			logWarn("WARNING: Invalid Machine or LotId for (" + machineName + "," + lotId + ")");
			return null;
		}
		processJobContainer = getNamedProcessJobContainer(machineName);
		if (processJobContainer != null) {
			return processJobContainer.getFirstActiveProcessJobTreeWithLot(lotId);
		} else {
			logWarn("WARNING: No ProcessJobContainer for machine " + machineName + " found");
			return null;
		}
	}

	/**
	 * Returns all currently active ProcessJobTree objects of a specific lot.
	 *
	 * @param lotId : the lot
	 * @return the all active process job trees
	 */
	public ZList<ProcessJobTree> getAllActiveProcessJobTrees(String lotId) {
		// One list is filled across all containers, in container order.
		ZList<ProcessJobTree> l = new ZList<ProcessJobTree>();
		Enumeration<ProcessJobContainer> e = processJobContainers();
		while (e.hasMoreElements()) {
			ProcessJobContainer pjc = e.nextElement();
			pjc.getAllActiveProcessJobTrees(l,lotId);
		}
		return l;
	}

	/**
	 * Returns all finished ProcessJobTrees of a specific lot.
	 *
	 * @param lotId : the lot
	 * @return ZList<ProcessJobTree> allFinishedProcessJobTrees
	 */
	public ZList<ProcessJobTree> getAllFinishedProcessJobTrees(String lotId) {
		// Finished trees from all containers are added to one list, in container order.
		ZList<ProcessJobTree> l = new ZList<ProcessJobTree>();
		Enumeration<ProcessJobContainer> e = processJobContainers();
		while (e.hasMoreElements()) {
			ProcessJobContainer pjc = e.nextElement();
			pjc.getAllFinishedProcessJobTrees(l,lotId);
		}
		return l;
	}

	/**
	 * Removes a ProcessJobTree object out of the container of a specific machine tree name.
	 *
	 * @param machineName the name of the machine tree
	 * @param processJobTreeName the name of the ProcessJobTree
	 * @return the removed ProcessJobTree
	 */
	public ProcessJobTree removeNamedProcessJobTree(String machineName, String processJobTreeName) {
		ProcessJobContainer processJobContainer;

		if (machineName.equals("") || processJobTreeName.equals("")) {
			logError("ERROR: illegal parameters " + machineName + "," + processJobTreeName);
			return null;
		}
		processJobContainer = getNamedProcessJobContainer(machineName);
		if (processJobContainer != null) {
			return processJobContainer.removeNamedProcessJobTree(processJobTreeName);
		} else {
			logError("ERROR:ProcessJobContainer for machine " + machineName + " does not exist");
			return null;
		}
	}

	/**
	 * Remove named finished process job tree.
	 *
	 * @param machineName the machine name
	 * @param processJobTreeName the process job tree name
	 * @return the process job tree
	 */
	public synchronized ProcessJobTree removeNamedFinishedProcessJobTree(String machineName, String processJobTreeName) {
		ProcessJobContainer processJobContainer;

		if (machineName.equals("") || processJobTreeName.equals("")) {
			logError("ERROR: illegal parameters " + machineName + "," + processJobTreeName);
			return null;
		}
		processJobContainer = getNamedProcessJobContainer(machineName);
		if (processJobContainer != null) {
			return processJobContainer.removeNamedFinishedProcessJobTree(processJobTreeName);
		} else {
			logError("ERROR:ProcessJobContainer for machine " + machineName + " does not exist");
			return null;
		}
	}

	/**
	 * Evicts a ProcessJobTree object and removes it out of the container.
	 * If the ProcessJobTree is the last with a specific lot, the lot gets removed too.
	 *
	 * @param machineTreeName the name of the machine tree
	 * @param processJobTreeName the name of the ProcessJobTree
	 */
	public synchronized void evictProcessJobTree(String machineTreeName, String processJobTreeName) {
		logInfo("Request for evicting PJT "+processJobTreeName+" of machine "+machineTreeName);
		boolean finished = false;
		// Active trees are searched before finished ones. The flag records which list the tree
		// came from, so it is removed from that same list below.
		ProcessJobTree pjt = getNamedProcessJobTree(machineTreeName, processJobTreeName);
		if (pjt == null) {
			pjt = getNamedFinishedProcessJobTree(machineTreeName, processJobTreeName);
			finished = true;
		}
		if (pjt == null) {
			logInfo("ProcessJobTree " + processJobTreeName + " of machine " + machineTreeName + " does not exist");
			return;
		}
		try {
			Lot l = pjt.getLot();
			if (l != null) {
				// The count includes the tree being evicted. One tree for the lot gives a count of
				// 1, so the lot is removed. Two trees sharing the lot give 2, so the lot stays for
				// the other tree.
				int treeCount = this.getProcessJobTreeCount(l.getId());
				logInfo("there are " + treeCount + " pjts for lot " + l);
				if (treeCount <= 1) {
					logInfo("Removing Lot "+l.getId());
					getMaterialManager().recursiveRemoveMaterialComponent(true, l);
					l = null;
				}
			}
	
			pjt.evict();
			
			if (!finished){
				pjt = this.removeNamedProcessJobTree(machineTreeName, processJobTreeName);
			} else {
				pjt = this.removeNamedFinishedProcessJobTree(machineTreeName, processJobTreeName);
			}
			
			if (pjt == null) {
				logWarn("WARNING: Request for evicting PJT "+processJobTreeName+" of machine "+machineTreeName+" failed");
			}
			logInfo("Completed request for evicting PJT "+processJobTreeName+" of machine "+machineTreeName);
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
		}
		MemoryHelper.resetData();
		MemoryHelper.gc();
		logInfo("*** gc memeory info ***\n" + MemoryHelper.getDataString());
	}

	/**
	 * Returns the number of ProcessJobTree existing for a specific lot.
	 * @param lotId the name of the lot to search
	 * @return the number of ProcessJobTree found
	 */
	int getProcessJobTreeCount(String lotId) {
		Enumeration<ProcessJobContainer> e = processJobContainers();
		int count=0;
		while (e.hasMoreElements()) {
			ProcessJobContainer pjc = e.nextElement();
			count += pjc.getProcessJobTreeWithLotCount(lotId);
		}
		return count;
	}

	/**
	 * Returns the machine tree.
	 *
	 * @param name the name
	 * @return the machine tree
	 */
	public MachineTree getMachineTree(String name) {
			return getMachineManager().getMachineTree(name);
	}

	/**
	 * Returns the number of all non finished ProcessGroups existing for a
	 * specific MachineTree.
	 *
	 * @param machineTreeName the name of the machine tree
	 * @return the non finished PG count
	 */
  public int getNonFinishedPGCount(String machineTreeName) {
	// Needs a container for this name; an unknown name makes the call throw.
	return getNamedProcessJobContainer(machineTreeName).getNonFinishedPGCount();
  }
  
  /**
   * Post an event of type Event to an event channel.
   *
   * @param name of the event channel
   * @param event to post
   */
  private void postEvent(String name, Event event) {
	// Events are dropped silently when no supplier is registered for the channel, for example
	// before run level 2 sets up the channels, or when the event is null.
	if (getSupplierMap().get(name) != null && event != null){
		ProxyPushConsumer pushConsumer = (ProxyPushConsumer)getSupplierMap().get(name);
		if (pushConsumer != null) {
			pushConsumer.push(event);
		}
	}
  }
  
  /**
   * Notice processing event.
   *
   * @param event the event
   */
  public void noticeProcessingEvent(Event event) {
	  logInfo("received Processing event "+ event);
	  try {
		  if ((!(event instanceof ProcessingEvent)) || (((ProcessingEvent)event).getProcessGroupName() == null)) {
			  logWarn("ERROR: received non-ProcessingEvent");
			  return;
		  }
		  ProcessingEvent pe = (ProcessingEvent)event;
		  ProcessMachine m = pe.getProcessMachine();
		  // Only the machine with no next machine in its chain handles the event. Events from
		  // earlier machines are ignored here.
		  if (m.getNextMachine() != null) {
			  return;
		  }
		  // The lot completion check only runs for events that report a finished job state.
		  if (!PACManagedJob.isFinished(pe.getState())) {
			  return;
		  }
		  // The job is first looked up on the machine. If it is not there, the tree node for the
		  // event's group is searched by job name.
		  ProcessJob job = pe.getProcessMachine().getProcessJob(pe.getProcessJobName());
		  if (job == null) {
			  ProcessJobTreeNode ptn = getProcessJobTreeNode(m,pe.getProcessGroupName());
			  if (ptn == null) {
				  logInfo("Cannot find PTN for event " + pe);
			  } else {
				  job = ptn.getNamedProcessJob(pe.getProcessJobName());
			  }
		  }
		  if (job == null) {
			  logInfo("Cannot find job for event " +pe);
			  return;
		  }
		  ProcessJobTree pjt = (ProcessJobTree)(job.getProcessJobTreeNode().getTree());
		  if (pjt.calculateLotCompleted()) {
			  logInfo("*** ProcessJobTree "+pjt.getLogName()+" is completed ***");
			  // Setting the lot completed is serialised on the manager and done inside a
			  // persistence session. A failure is logged and does not end the handler.
			  synchronized(this) {
				  // The flag is true only when this call opened the persistence session. Only then
				  // is the session confirmed here, so an outer session stays open for its owner.
				  boolean mySession = ZPersSessionHelper.requireSession();
				  try {
					  pjt.setLotCompleted(true);
				  } catch(Throwable t) {
					  logError("ERROR while setting lot completed " +t);
				  } finally {
					  if (mySession)
						  ZPersSessionHelper.confirmSession();
				  }
			  }
		  }
	  } catch(Exception e) {
		  ErrorManager.handleError(e, this);
	  }
  }
  
  /**
   * Disconnect push supplier.
   *
   * @param name the name
   */
  public void disconnectPushSupplier(String name) {
	  // Only the supplier map entry is removed. The proxy itself is not touched here.
	  if (getSupplierMap().get(name) != null) {
		  getSupplierMap().remove(name);
	  }
  }
  
  /**
   * Push.
   *
   * @param event the event
   */
  public void push(Event event) {
	// events are received via noticeProcessingEvent
  }
  
  /**
   * Disconnect push consumer.
   *
   * @param name the name
   */
  public void disconnectPushConsumer(String name) {
	  if (getConsumerMap().get(name) != null) {
		  getConsumerMap().remove(name);
	  }
  }
  
  /**
	 * Adds a SpecialProcess, keeping the list sorted by name.
	 *
	 * @param specialProcess the special process
	 */
  public void addSpecialProcess(SpecialProcess specialProcess) {
	    logInfo("adding special process " + specialProcess);
	    // The new entry goes before the first entry whose name sorts after it. With names "A" and
	    // "C", adding "B" gives index 1. Equal names are inserted after the existing ones. The
	    // comparison is case-sensitive.
	    int index = getSpecialProcessInsertIndex(specialProcess);
	    if (index >= 0) {
	    	getSpecialProcesses().insertElement(specialProcess, index);
	    } else {
	    	getSpecialProcesses().put(specialProcess);
	    }
	}
  
  /**
   * Gets the special process insert index.
   *
   * @param specialProcess the special process
   * @return the special process insert index
   */
  private int getSpecialProcessInsertIndex(SpecialProcess specialProcess) {
	  String specialProcessName = specialProcess.getName();
	  int elementCount = getSpecialProcesses().getElementCount();
	  for (int index = 0; index < elementCount; index++) {
		SpecialProcess specialProcessFromList = (SpecialProcess)getSpecialProcesses().getElementAt(index);
		if (specialProcessFromList.getName().compareTo(specialProcessName) > 0) {
			return index;
		} 
	}
	return -1;
  }

  /**
   * Sort special process by name.
   */
  synchronized void sortSpecialProcessByName() {
	// Takes a copy, clears the list, then adds every entry back through addSpecialProcess. This
	// ordered insertion leaves the list sorted by name.
	ZList<SpecialProcess> copy = new ZList<SpecialProcess>();
	copy.addContentsOf(getSpecialProcesses());
	getSpecialProcesses().removeAllElements();
	Enumeration<SpecialProcess> specialProcessEnum = copy.elements();
	while (specialProcessEnum.hasMoreElements()) {
		addSpecialProcess(specialProcessEnum.nextElement());
	}
  }  
  
    /**
     * Removes the special process.
     *
     * @param name the name
     * @return the special process
     */
    public SpecialProcess removeSpecialProcess(String name) {
		return removeSpecialProcess(ZConstantString.getConstant(name));
	}

	/**
	 * Returns a Sequence, containing a specific special process.
	 *
	 * @param referencedSpecialProcess the internal SequenceSpecialProcess
	 * @return SpecialProcessSequence the sequence that contains the special process
	 */
	public SpecialProcessSequence getReferencedSpecialProcessSequence(SpecialProcess referencedSpecialProcess){
		Enumeration<SpecialProcess> specProcEnum = getSpecialProcesses().elements();
		while (specProcEnum.hasMoreElements()) {
			SpecialProcess specialProcess = specProcEnum.nextElement();
			if (specialProcess instanceof SpecialProcessSequence){
				SpecialProcessSequence sequence = (SpecialProcessSequence) specialProcess;
				ZList subList = sequence.getSpecialProcessList();
				for (int index = 0; index < subList.getElementCount(); index++) {
					ZConstantString subSpecialProcess = (ZConstantString) subList.getElementAt(index);
					// Sequence entries hold special process names as identifiers and are matched
					// on their id. The first sequence that lists the name is returned.
					if (referencedSpecialProcess.getName().equals(subSpecialProcess.getZID())){
						return sequence;
					}
				}
			}
		}
		return null;
	}

    /**
     * Removes the special process.
     *
     * @param id the special process to be removed.
     * @return the special process that has been removed
     */
    public SpecialProcess removeSpecialProcess(ZIdentifierModel id) {
	    logInfo("trying to remove special process " + id.getZID());
		return (SpecialProcess) getSpecialProcesses().removeElementAt(id);
	}
  
    /**
     * Gets the special process.
     *
     * @param name the name
     * @return the special process
     */
    public SpecialProcess getSpecialProcess(String name) {
		return getSpecialProcess(ZConstantString.getConstant(name));
	}
  
    /**
     * Returns the first special process that uses the given recipe.
     *
     * @param recipeTreeName the recipe tree name
     * @return the special process with recipe
     */
    public SpecialProcess getSpecialProcessWithRecipe(String recipeTreeName) {
	  	if (getSpecialProcesses() == null) {
  			return null;
  		}
  		// The list is kept sorted by name, so "first" here means the first matching name in sort
  		// order.
  		for (int index=0; index<getSpecialProcesses().getElementCount(); index++) {
  			SpecialProcess sp = (SpecialProcess) getSpecialProcesses().getElementAt(index);
  			if (sp.getRecipeName() != null 
  						&& sp.getRecipeName().equals(recipeTreeName)) {
  				logInfo("Special process "+sp.getName()+" uses recipe "+recipeTreeName+".");
  				return sp;
  			}
  		}
  		return null;
  }

	/**
	 * Returns the first special process that uses the given recipe, ignoring case.
	 *
	 * @param recipeTreeName the recipe tree name
	 * @return the special process with recipe ignore case
	 */
	public SpecialProcess getSpecialProcessWithRecipeIgnoreCase(String recipeTreeName) {
		if (getSpecialProcesses() == null) {
			return null;
		}
		for (int iindex=0; iindex<getSpecialProcesses().getElementCount(); iindex++) {
			SpecialProcess sp = (SpecialProcess) getSpecialProcesses().getElementAt(iindex);
			if (sp.getRecipeName() != null
					&& sp.getRecipeName().equalsIgnoreCase(recipeTreeName)) {
				logInfo("Special process "+sp.getName()+" uses recipe "+recipeTreeName+".");
				return sp;
			}
		}
		return null;
	}
  
    /**
     * Gets the special process.
     *
     * @param id the id
     * @return the special process
     */
    public SpecialProcess getSpecialProcess(ZIdentifierModel id) {
	    logDebug("trying to get special process " + id.getZID());
		return (SpecialProcess) getSpecialProcesses().getElement(id);
	}
  
  	/**
  	 * Returns SpecialProcessList.
  	 *
  	 * @return ZKeyedList 
  	 */
  	ZKeyedList<SpecialProcess> getSpecialProcesses() {
  		return (ZKeyedList) getReferenceContent(specialProcesses);
  	}
  
  	/**
  	 * Execute a special PAP process.
  	 *
  	 * @param name Name of the special PAP process to execute
  	 * @return new ProcessJobTree or null;
  	 */
  	public ProcessJobTree doSpecialProcess(String name) {
		return doSpecialProcess(ZConstantString.getConstant(name));
  	}

  	/**
  	 * Execute a special PAP process on a certain machine.
  	 *
  	 * @param name Name of the special PAP process to execute
  	 * @param machine the machine on which the process has to be done
  	 * @return new ProcessJobTree or null;
  	 */
  	public ProcessJobTree doSpecialProcess(String name, Machine machine) {
		return doSpecialProcess(ZConstantString.getConstant(name), machine);
  	}
  
  	/**
  	 * Execute a special PAP process.
  	 *
  	 * @param id Identifier for the special PAP process
  	 * @return new ProcessJobTree or null;
  	 */
  	ProcessJobTree doSpecialProcess(ZIdentifierModel id) {
		SpecialProcess sp = getSpecialProcess(id);
		if (sp == null) {
			logWarn("doSpecialProcess(): unknown special process " + id.getZID());
			return null;
		}
		// Runs on the machine stored with the special process.
		return doSpecialProcess(id, sp.getMachine());
  	}
  
  	/**
  	 * Execute a special PAP process.
  	 *
  	 * @param id id 
  	 * @param machine machine
  	 * @return new ProcessJobTree or null;
  	 */
  	ProcessJobTree doSpecialProcess(ZIdentifierModel id, Machine machine) {
		logInfo("installing special " + id.getZID());
		SpecialProcess sp = getSpecialProcess(id);
		if (sp == null) {
			logWarn("doSpecialProcess(): unknown special process " + id.getZID());
			return null;
		}
		// A type of 0 selects the recipe path. Any other type is announced on the CA path.
		if (sp.getType_2() == 0) {
			return doSpecialProcessRecipe(id, sp, machine);
		} else {
			return doSpecialProcessCA(id, sp);
		}
  	}
  	
  	/**
  	 * Execute Special Process with "kind of CA"
  	 *
  	 * @param id identifier 
  	 * @param sp special process
  	 * @return always null
  	 */
  	private ProcessJobTree doSpecialProcessCA(ZIdentifierModel id, SpecialProcess sp) {
  		// Only the special process is announced. No tree is created, so the result is null even
  		// when the announcement succeeds.
  		logInfo("Announcing Special Process " + id.getZID() + " kind of CA!");
  		sp.announce();
  		return null;
  	}
  
  	/**
  	 * Execute Special Process.
  	 *
  	 * @param id identifier 
  	 * @param sp  specialProcess
  	 * @param machine machine
  	 * @return ProcessJobTree processJobTree
  	 */
  	private ProcessJobTree doSpecialProcessRecipe(ZIdentifierModel id, SpecialProcess sp, Machine machine) {
		// skip lot ids that are already in use
		String lotId = sp.nextLotId();
		// Asks for new lot ids from the special process until one is not known to the material
		// manager.
		while (MachineManager.getMaterialManager().getMaterialComponent(lotId, 0) != null) {
			lotId = sp.nextLotId();
		}
		ProcessJobTree pjt = sp.createSpecialProcessJobTree();
		try {
			this.addProcessJobTree(sp.getMachineTreeName(), pjt);
		} catch (Exception e) {
			logError("adding ProcessJobTree " + pjt.getName() + " failed");
			return null;
		}
		// The checkpoint comes after the tree is added and before the announcement. If the
		// announcement fails, the tree stays in its container.
		ZPersSessionHelper.checkPoint();
		if (sp.announce(machine)) {
			return pjt;
		} else {
			logError("Announcing Special Process " + id.getZID() + "failed");
			return null;
		}
  	}
  
  	/**
  	 * Gets the all special process kind of.
  	 *
  	 * @param type of process
  	 * @param machineName of all processes in this machine
  	 * @return ZKeyedList<SpecialProcess> 
  	 */
  	public ZKeyedList<SpecialProcess> getAllSpecialProcessKindOf(int type, String machineName) {
		ZKeyedList<SpecialProcess> allProcesses = getSpecialProcesses(); 
  		ZKeyedList<SpecialProcess> result = new ZKeyedList<SpecialProcess>();
  		if (allProcesses != null) {
			Enumeration<SpecialProcess> e = allProcesses.elements();
			while (e.hasMoreElements()) {
				SpecialProcess specProc = e.nextElement();
				if ((specProc.getType_2() == type) && (specProc.getMachineName().equalsIgnoreCase(machineName))){
					result.put(specProc);
				}
			}
		} else {
			logError("ERROR: no SpecialProcesses are defined !");
		}
  		// An empty result is returned as null, not as an empty list. Machine names are compared
  		// without regard to case.
  		if (result.getElementCount() == 0) {
			return null;  			
  		}
  		return result;
  	}
  
  	/**
  	 * Logs all special processes.
  	 */
  	void printSpecialProcesses() {
		logInfo(">>>>>> Special Processes <<<<<<<<<");
		Enumeration<SpecialProcess> e = getSpecialProcesses().elements();
		while (e.hasMoreElements()) {
			SpecialProcess nextElement = e.nextElement();
			logInfo(nextElement != null?nextElement.toString():null);
		}
  	}

    /**
     * Gets the attr special processes.
     *
     * @return the attr special processes
     */
    public ZKeyedList<SpecialProcess> getAttrSpecialProcesses(){
		return (ZKeyedList)getReferenceContent(specialProcesses);
	}

	/**
	 * Gets the attr machine to process job container map.
	 *
	 * @return the attr machine to process job container map
	 */
	public ZModel getAttrMachineToProcessJobContainerMap() {
		return getReferenceContent(machineToProcessJobContainerMap);
	}

	/**
	 * Gets the attr process run information container.
	 *
	 * @return the attr process run information container
	 */
	public ZModel getAttrProcessRunInformationContainer() {
		return (ZModel)getProcessRunInformationContainer();
	}

	/**
	 * Gets the nr of virtual models.
	 *
	 * @return the nr of virtual models
	 */
	protected int getNrOfVirtualModels() {
		return 2;
	}
	
	/**
	 * Gets the virtual model class.
	 *
	 * @param index the index
	 * @return the virtual model class
	 * @throws ArrayIndexOutOfBoundsException the array index out of bounds exception
	 */
	@SuppressWarnings("unchecked")
	protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
		switch (index) {
			// Indices 0 and 1 must match getNrOfVirtualModels and getVirtualModelUsage. Adding a
			// virtual model means changing all three.
			case 0 : return VMProcessJobManager.class;
			case 1 : return VMProcessJobManagerListAdapter.class;
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}
	
	/**
	 * Gets the virtual model usage.
	 *
	 * @param index the index
	 * @return the virtual model usage
	 * @throws ArrayIndexOutOfBoundsException the array index out of bounds exception
	 */
	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
		switch (index) {
			// Usage index 0 goes with VMProcessJobManager and index 1 with the list adapter.
			case 0 : return new ZModelUsage("STANDARD");
			case 1 : return new ZModelUsage("NODE");
			default:
				throw new ArrayIndexOutOfBoundsException();
		}
	}
  
  	/**
  	 * Gets the initialized class properties.
  	 *
  	 * @return the initialized class properties
  	 */
  	@Override
  	public ZKeyedList<ZModel> getInitializedClassProperties(){
		// The flag is static, so the icons are added once for the class, not once per instance.
		if (!classInfoInitialized) {
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ProcessJobManager.class));
			getMachineToProcessJobContainerMap().getInitializedClassProperties().put(PacConfig.getTreeIcon(ZKeyedList.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
  	}
  
  	/**
  	 * Free link.
  	 *
  	 * @param recursive the recursive
  	 */
  	@Override
  	public void freeLink(boolean recursive) {
  		ZKeyedList<SpecialProcess> specialProcesses = this.getSpecialProcesses();
  		if (specialProcesses != null) {
			// The children are released while holding the list's monitor, and the list itself
			// after them.
			synchronized (specialProcesses) {
				Enumeration<SpecialProcess> elements = specialProcesses.elements();
				while (elements.hasMoreElements()) {
					elements.nextElement().freeLink(recursive);
				}
			}
			specialProcesses.freeLink(recursive);
		}
  		ZKeyedList<ProcessJobContainer> machineToProcessJobContainerMap = this.getMachineToProcessJobContainerMap();
  		if (machineToProcessJobContainerMap != null) {
			synchronized(machineToProcessJobContainerMap) {
				Enumeration<ProcessJobContainer> elements = machineToProcessJobContainerMap.elements();
				while (elements.hasMoreElements()) {
					elements.nextElement().freeLink(recursive);
				}
			}
			machineToProcessJobContainerMap.freeLink(recursive);
  		}
  	}
}
