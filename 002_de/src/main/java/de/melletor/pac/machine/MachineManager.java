package de.melletor.pac.machine;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.controlalgorithm.ControlAlgorithmManager;
import de.melletor.pac.event.ConsumerAdmin;
import de.melletor.pac.event.Event;
import de.melletor.pac.event.EventChannel;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.event.EventTypes;
import de.melletor.pac.event.ProxyPushConsumer;
import de.melletor.pac.event.ProxyPushSupplier;
import de.melletor.pac.event.PushConsumerAdapter;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.machine.observer.MachineListChangedEvent;
import de.melletor.pac.machine.observer.MachineListChangedHandler;
import de.melletor.pac.manager.Manager;
import de.melletor.pac.material.MaterialManager;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterSetChangedEvent;
import de.melletor.pac.processing.ProcessJobContainer;
import de.melletor.pac.processing.ProcessJobManager;
import de.melletor.pac.recipe.RecipeContainer;
import de.melletor.pac.recipe.RecipeManager;
import de.melletor.util.PropertyHelper;
import de.melletor.util.data.event.WeakEventListenerList;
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
 * Manager of the PAC machine objects.
 * Handling of machine trees for different workflows. Machine trees are 
 * introduced for handling independent manufacturing processes running on disjoint machine sets.
 *  
 */
public class MachineManager extends Manager implements Serializable, ZCompositeModel, ZPersObjectInterface, MachineConstants, ZWriteableXML {
	/**
	 * ZPers uid
	 */
	static final long serialVersionUID = 949289277109765070L;

	private static boolean classInfoInitialized = false;
	
	private ZPersObjectReference machines;
	
	/** list of machine trees */
	private ZPersObjectReference machineTrees;
	
	/**
	 * Reference instance for event recipient
	 */
	private static transient MachineManager _machineManager;
	
	/**
	 * This map is static and keyed by channel name, so it is shared by all manager instances. A
	 * later registration for the same channel replaces the earlier consumer.
	 */
	private static Map<String, ProxyPushConsumer> supplierMap = Collections.synchronizedMap(new HashMap<String, ProxyPushConsumer>());
	public static String MACHINE_EVENT_CHANNEL = "MachineChannel";
	
	/**
	 * id key 
	 */
	public static final String MACHINES = "Machines";
	
	/**
	 * id key 
	 */
	public static final String MACHINE_TREES = "MachineTrees";
	
	private WeakEventListenerList<MachineListChangedEvent> _eventListenerList = new WeakEventListenerList<MachineListChangedEvent>();
	
	/**
	 * Default constructor
	 */
	public MachineManager() {
		this(null, null);
	}
		
	/**
	 * Standard constructor
	 * @param owner owner model 
	 * @param name name of the manager
	 */
	public MachineManager(ZModel owner, String name) {
		
		super(owner, name);
		
		this.machines		= getNewReference( new ZKeyedList( createIdentifierModel(MACHINES)));
		this.machineTrees 	= getNewReference( new ZKeyedList( createIdentifierModel(MACHINE_TREES)));
		
		_machineManager = this;
	}
	
    /**
     * Standard constructor for reading objects from the database 
     * @param in  input stream for reading the object 
     * @exception IOException 
     */
    public MachineManager(DataInput in) throws IOException {

        super(in);
        
        // The first byte is a bit mask telling which references follow in the stream: 0x01
        // machines, 0x02 machine trees, 0x04 a reference no longer used. The references are read
        // in this bit order.
        byte	refMask = in.readByte();

        if((refMask & 0x01) != 0) {
        	machines = getReferenceFromDB(in);
        } else {
        	machines = null;
        }
        if((refMask & 0x02) != 0) {
        	machineTrees = getReferenceFromDB(in);
        } else {
        	machineTrees = null;
        }
        // The reference is still read and discarded so the stream stays positioned correctly for
        // data written with this bit set.
        if((refMask & 0x04) != 0) {
        	/* obsolete -> ignore*/
        	getReferenceFromDB(in);
        } 
        
        // The static instance always points to the most recently constructed manager, whether it
        // was created new or read from the database.
        _machineManager = this;
    }

    /**
     * Factory method for reading objects from the database
     * @param in  data stream from the database
     * @return the ZPers object created
     * @exception IOException
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return(new MachineManager(in));
    }

	/**
	 * Writes the object to the outut stream. This method is required for 
	 * making the object persistent.
	 * @param out  output stream for writing the model
	 * @exception IOException
	 */
	public void writeContent(DataOutput out) throws IOException
	{
		super.writeContent(out);
	
		
		// This must mirror the reading constructor: the same bits, in the same order. Bit 0x04 is
		// never written, so newly stored objects carry only the two references.
		int	    refMask = ((machines != null) ? 0x01 : 0x00) 
		                | ((machineTrees != null) ? 0x02 : 0x00);

		out.writeByte(refMask);
		
        if(machines != null) {
        	machines.writeContent(out);
        }
        if(machineTrees != null) {
        	machineTrees.writeContent(out);
        }    
	}
	
    public void writeContentXML(DataOutputXML out) throws java.io.IOException {

        out.writeBytes("<machineManager");
        XMLOutput.setSchema(out);
        out.writeBytes(">");
        out.newLine();
        out.incrementIndentation();
        XMLHelper.writeMultiLanguageConstantXML(((ZMultiLanguageConstant) getZIdentifier()), out);   
        XMLHelper.writeListXML(machineTrees(), out);
        out.decrementIndentation();
        out.writeBytes("</machineManager>");
        out.newLine();
        
        // Every XML export ends by freeing the links of all machine trees recursively.
        freeLink(true);
    }

    public void freeLink(boolean recursive) {
    	logInfo("free link on machine trees ...");
    	ZKeyedList<MachineTree> machineTrees = getMachineTrees();
    	if(machineTrees != null) {
    		Enumeration<MachineTree> elements = machineTrees.elements();
    		while(elements.hasMoreElements()) {
    			MachineTree mt = elements.nextElement();
    			mt.freeLink(recursive);
    		}
   		
    	}
    	
    }
	/**
	 * Cleanup function.
	 */
	public void cleanup()
	{
		for (Enumeration<Machine> enumeration = getAllMachines().elements(); enumeration.hasMoreElements();) 
		{
			Machine machine = (Machine) enumeration.nextElement();
			machine.cleanup();
		}
	}

	/**
	 * update with machine configuration from document.
	 * @param in machine configuration (node must have tag name machineManager).
	 * @exception XMLException if an error occurs during importing the data (semantics).
	 */
	public void update(Node in, short mode) throws XMLException {
		// The node is logged before validation; a null node skips the log and ends in the
		// XMLException below.
		if(in != null)
			logInfo("XMLImport : XMLNode["+in.getNodeName()+"|"+in.getNodeType()+"|"+in.getNodeValue()+"]");
		
		if(in != null && in.getNodeName().equals("machineManager")) {
			XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);	
			
			// read machine trees from xml 		
			Node[] machTreeList = XMLHelper.getElementsByTagName(in, "machineTree");
			if (machTreeList != null) {				    				  				  
				for (int i= 0; i < machTreeList.length; i++) {
					Node machTreeNode = machTreeList[i];	  					  
					String mtId = XMLHelper.getAttributeValue(machTreeNode, "machineTreeName");
					// Finden:	  					 
					MachineTree mt = getMachineTree(mtId);
					boolean added = mt == null;
					// An unknown tree is created only when the import mode has the mSTRUCTURE bit
					// set. Otherwise that tree element is skipped and nothing is reported.
					if(mt == null && (mode & XMLConstants.mSTRUCTURE ) != 0) {
						// Not found tree :
						// Generate a empty MachineTree und add this 
						MachineTreeNode mtn = new MachineTreeNode(mtId);
						mt = new MachineTree(mtn,mtId);
						addMachineTree(mt);
						logInfo("XMLImport : MM: "+this.getName()+" addMT:"+mtId);
					}
					if(mt != null) mt.update(machTreeNode, mode);
					// A tree added above was still empty, so its listeners hear of it only now that
					// it holds its machines.
					if(added && mt != null && mt.getAllMachines().getElementCount() > 0)
						_eventListenerList.notifyListeners(new MachineListChangedEvent(mt.getAllMachines().get(0), MachineListChangedEvent.EventType.ADDED));
				}
			}		  
		} else
			throw new XMLException((short) 1, "Node with tag name <machineManager> not found!");
	}
	
	public void freeInstance() {
	}

	private void connectAsEventListener() {
		EventManager  eventManager = EventManager.getEventManager();
		if(eventManager == null) {
			logError("ERROR: could not connect to event channel"+MACHINE_EVENT_CHANNEL);
			return;
		}
			// register supplier for this channel	
		createChannelSupplier(MACHINE_EVENT_CHANNEL);
		
		EventChannel channel = eventManager.getNamedEventChannel("ParameterChannel");
			
		if(channel == null) {
			logError("ERROR: could not connect to event channel"+MACHINE_EVENT_CHANNEL);
			return;
		} 
		ConsumerAdmin admin = channel.forConsumers();
		ProxyPushSupplier pushSupplier = admin.obtainPushSupplier();
		PushConsumerAdapter adapter = new PushConsumerAdapter(this);
		pushSupplier.connectPushConsumer(adapter);
		// let the adapter know which commands are to be invoked
		adapter.addCommandListener(EventTypes.PARAMETERDEFINITION_CHANGED_EVENT , "noticeParameterDefinitionChanged");
		adapter.addCommandListener(EventTypes.PARAMETERSET_CHANGED_EVENT , 		  "noticeParameterSetChanged");
		// ... and define which events are most important to me
		pushSupplier.addPriorityEventFilter(5);
		pushSupplier.addTypedEventFilter(EventTypes.PARAMETERDEFINITION_CHANGED_EVENT);
		pushSupplier.addTypedEventFilter(EventTypes.PARAMETERSET_CHANGED_EVENT);
	}
    

	void createChannelSupplier(String channel) {
		EventManager evtMgr = EventManager.getEventManager();
		EventChannel eventChannel = evtMgr.createEventChannel(channel);
		if(eventChannel != null) {
			ProxyPushConsumer pushConsumer = connectAsSupplier(channel);
			if(pushConsumer != null) {
				supplierMap.put(channel, pushConsumer);
			} 
		}
	}

	void postEvent(String channel, Event e)	{
		
		// Events are dropped silently when no consumer was registered for the channel, for example
		// before run level 1.
		ProxyPushConsumer pushConsumer = (ProxyPushConsumer) supplierMap.get(channel);
		
		if(pushConsumer != null) {
			pushConsumer.push(e);
		}
	}

	public void postEvent(Event e)	{
		
		ProxyPushConsumer pushConsumer = (ProxyPushConsumer) supplierMap.get(MACHINE_EVENT_CHANNEL);
		
		if(pushConsumer != null) {
			pushConsumer.push(e);
		}
	}

	public void noticeParameterDefinitionChanged(Event event) {
		if(isDebugLogged()) 
			logDebug(event.getMessage().getStringValue());
	}
	
	public void noticeParameterSetChanged(Event event) {
		if(isDebugLogged()) 
			logDebug(event.getMessage().getStringValue());
		// The cast relies on only PARAMETERSET_CHANGED_EVENT being routed to this handler.
		ParameterDefinition pdef = ((ParameterSetChangedEvent) event).getParameterDefinition();
		ParameterSet pSet = pdef.getParameterSet();
		Object o = pSet.getOwner();
		if(o instanceof Machine) {
			// requireSession reports whether this call opened the session, and only such a session
			// is confirmed here. Failures in updateParameter are logged, not rethrown, so the
			// event dispatch continues.
			boolean mySession = ZPersSessionHelper.requireSession();
			try {
				((Machine) o).updateParameter(event);
			} catch(Throwable t) {
				logError("ERROR while calling updateParameter :"+t,t);
			} finally {
				if(mySession) ZPersSessionHelper.confirmSession();
			}
		}
	}

	public void leaveRunLevel(short level) throws Exception {
		super.leaveRunLevel(level);
		switch(level) {
		// On leaving level 4, system communication is stopped before the trees are shut down.
		case 4:
			stopSystemCommunication();
			shutdownMachineTrees();
			break;
			
		default:
		}
	}
	
	private void stopSystemCommunication() {
		if(SystemCommunication.getCommunication() != null) {
			logInfo(" Stop SystemCommunication.");
			SystemCommunication.getCommunication().stop();
		}
	}

	private void shutdownMachineTrees() {
		Enumeration e = machineTrees();
		while(e.hasMoreElements()) {
			MachineTree tree = (MachineTree) e.nextElement();
			tree.shutdown();
		}
	}

	/**
	 * Add a machine tree.
	 * @param machineTree
	 */
	public void addMachineTree(MachineTree machineTree) {
		addMachineTree(machineTree, true, true);
	}
	
	/**
	 * Add a machine tree.
	 * @param machineTree
	 */
	public void addMachineTree(MachineTree machineTree, boolean createRecipeContainer, boolean createProcessJobContainer) {
		// The tree is put into the list before any check. Listeners get only one ADDED event,
		// carrying the tree's first machine, and none if the tree has no machines.
		getMachineTrees().put(machineTree);
		if(machineTree != null && machineTree.getAllMachines().getElementCount() > 0) {
			Machine machine = machineTree.getAllMachines().get(0);
			_eventListenerList.notifyListeners(new MachineListChangedEvent(machine, MachineListChangedEvent.EventType.ADDED));
		}
		if(createRecipeContainer) {
			RecipeContainer rc = getRecipeManager().createRecipeContainer(machineTree.getName());
			try {
				getRecipeManager().addRecipeContainer(rc);
			} catch (DuplicateItemException e) {
				logWarn("MachineManager: RecipeContainer " + getName() + " already exists!");
			}
		}
		
		if(createProcessJobContainer) {
			logInfo("MachineManager: createProcessJobContainer with name :---- <" + machineTree.getName());
			ProcessJobContainer pjc = getProcessJobManager().createProcessJobContainer(machineTree.getName());
			try {
				getProcessJobManager().addProcessJobContainer(pjc);
			} catch (DuplicateItemException e) {
				logWarn("MachineManager: ProcessJobContainer " + getName() + " already exists!");
			}
		}
	}

	/**
	 * Remove a machine tree.
	 * @param name	name of the machine tree
	 * @return machine tree removed
	 */
	public MachineTree removeMachineTree(String name) {
		return removeMachineTree(name, true, true);
	}
	
	/**
	 * Remove a machine tree.
	 * @param name	name of the machine tree
	 * @return machine tree removed
	 */
	public MachineTree removeMachineTree(String name, boolean removeRecipeContainer, boolean removeProcessJobContainer) {
		
		// Counts stay 0 for containers that are not to be removed or do not exist. The tree and
		// its containers are removed only if both counts are 0; otherwise nothing is removed and
		// null is returned.
		int processJobTreeCount = 0;
		int recipeTreeCount = 0;
		
		boolean prcJobContainerExists = false;
		if(removeProcessJobContainer && getProcessJobManager().getNamedProcessJobContainer(name) != null ){
			prcJobContainerExists = true;
			processJobTreeCount =  getProcessJobManager().getNamedProcessJobContainer(name).getProcessJobTreeCount();
		}
		boolean recContainerExists = false;
		if(removeRecipeContainer && getRecipeManager().getNamedRecipeContainer(name) != null){
			recContainerExists = true;
			recipeTreeCount = getRecipeManager().getNamedRecipeContainer(name).getRecipeTreeCount();
		}
		
		if(prcJobContainerExists && processJobTreeCount == 0 && recipeTreeCount == 0) {
			
			try {
				getProcessJobManager().removeNamedProcessJobContainer(name);
				logInfo(" Remove ProcessJobContainer " + name + " !");
			} catch (Exception e) {
				ErrorManager.handleError(e, this);
				logWarn(" Remove ProcessJobContainer " + name + " failed!");
			}
		}
			
		// The recipe container is looked up again because it may have changed since the check
		// above.
		if(recContainerExists &&  processJobTreeCount == 0 && recipeTreeCount == 0  && getRecipeManager().getNamedRecipeContainer(name) != null)
		{
			try {
				getRecipeManager().removeNamedRecipeContainer(name);
				logInfo(" Remove RecipeContainer " + name + " !");
			} catch (Exception e) {
				ErrorManager.handleError(e, this);
				logWarn(" Remove RecipeContainer " + name + " failed!");
			}
		}
		if(processJobTreeCount == 0 && recipeTreeCount == 0) {
			logInfo(" Remove MachineTree " + name + " !");
			MachineTree machineTree = (MachineTree) getMachineTrees().removeElementAt(ZConstantString.getConstant(name));
			if(machineTree != null && machineTree.getAllMachines().getElementCount() > 0) {
				// The REMOVED event carries only the first machine of the removed tree.
				_eventListenerList.notifyListeners(new MachineListChangedEvent(machineTree.getAllMachines().get(0), MachineListChangedEvent.EventType.REMOVED));
			}
			return machineTree;
		}
		else {
			logWarn(" Remove RecipeContainer " + name + " failed, because ProcessJobContainer or RecipeTree not empty!");
			return null;
		}
	}
	
	/**
	 * Create the machine tree.
	 * @param name 		name of the machine tree
	 * @return MachineTree
	 */
	public MachineTree createMachineTree(String name) {
		MachineTreeNode root = new MachineTreeNode(name);
		MachineTree machineTree = new MachineTree(root, name);
		logInfo("MachineTree '" + name + "' created");
		
		return machineTree;
	}
	
	/**
	 * get the recipe manager
	 * @return RecipeManager
	 */
	public static RecipeManager getRecipeManager() {
		return ProcessAutomationController.getProcessAutomationController().getRecipeManager();
	}
	
	public static MaterialManager getMaterialManager() {
		return ProcessAutomationController.getProcessAutomationController().getMaterialManager();
	}

	/**
	 * get the Job manager
	 * @return ProcessJobManager
	 */
	public static ProcessJobManager getProcessJobManager() {
		return ProcessAutomationController.getProcessAutomationController().getProcessJobManager();
	}
	
	/**
	 * create a machine tree node
	 * @param name node name including machine tree name
	 * @return MachineTreeNode
	 */
	public MachineTreeNode createMachineTreeNode(String name) {
		return new MachineTreeNode(name);
	}

	/**
	 * Remove the tree node with name
	 * @param machineTreeName name of machine tree to remove from MachineTree list
	 * @param nodeName 
	 * @param path name path up the tree incl. machineTreeName (e.g. machineTree.node1.node2
	 * @throws Exception
	 */
	public void removeMachineTreeNode(String machineTreeName, String nodeName, LinkedBlockingDeque<String> path) throws Exception {
		MachineTree machineTree = (MachineTree) getMachineTrees().getElement(ZConstantString.getConstant(machineTreeName));
		if(machineTree == null) {
			throw new InvalidNameException("No MachineTree with name '"+machineTreeName+"' found !");
		}
		MachineTreeNode machineTreeNode = (MachineTreeNode) machineTree.getNodeForNamePath(path);
		if(machineTreeNode == null) {
			throw new InvalidNameException("No MachineTreeNode for path '"+path+"' found in MachineTree '"+machineTreeName+"' !");
		}
		
		machineTreeNode.removeFromParent();
	}
	
	
	/**
	 * Add a treemachineTreeNode to machine tree machineTree
	 * @param machineName	name of the machineTree
	 * @param machineTreeNode machinetree node to be added
	 * @param path namepath up the tree incl. machineName (e.g. machineTree.node1.node2)
	 * @throws InvalidNameException 
	 */
	public void addMachineTreeNode(String machineName, MachineTreeNode machineTreeNode, LinkedBlockingDeque<String> path ) throws InvalidNameException {
		MachineTree machineTree = (MachineTree) getMachineTrees().getElement(ZConstantString.getConstant(machineName));
		if(machineTree == null) {
			logInfo(getMachineTrees().toString());
			throw new InvalidNameException("No MachineTree with name '"+machineName+"' found !"); 
		}
		MachineTreeNode machTreeNode = (MachineTreeNode) machineTree.getNodeForNamePath(path);
		machTreeNode.add(machineTreeNode);
	}

	/**
	 * Return all active machines.
	 * @return Enumeration
	 */
	public Enumeration<Machine> machines() {
		return getAllMachines().elements();
	}

	/**
	 * Return the machine tree with the given name.
	 * @return MachineTree
	 */
	public MachineTree getMachineTree(String machineName) {
		return (MachineTree) getMachineTrees().getElement(ZConstantString.getConstant(machineName));
	}

	/**
	 * Return the machine tree at the given index.
	 * @return MachineTree
	 */
	public MachineTree getMachineTree(int index) {
		return (MachineTree) getMachineTrees().getElementAt(index);
	}
	
	/**
	 * Get machine tree node for the given name path.
	 * @param path namepath up the tree incl. machineTree.root-name (e.g. machineTree.node1.node2)
	 * @return Machine tree node for the path, or null if not found.
	 */
	public MachineTreeNode getMachineTreeNode(LinkedBlockingDeque<String> path) {
		logDebug("request for machine tree node " + path.toString());
		if(path.size() > 0) {
			// The tree name is taken from the tail of the deque. An empty path, an unknown tree or
			// an unknown node all yield null.
			String machineName = path.getLast();
			MachineTree machineTree = (MachineTree) getMachineTrees().getElement(ZConstantString.getConstant(machineName));
			if(machineTree == null) {
				return null;
			} else {
				try {
					return machineTree.getMachineTreeNode(path);
				} catch (ItemNotFoundException e) {
					return null;
				}
			}
		} else {
			return null;
		}
	}

	/** 
	 * get all machines.
	 * @return ZList<Machine>
	 */
	public ZList<Machine> getAllMachines() {
		// A new list is built on every call from all trees in tree order, so changes to it do not
		// affect the trees.
		ZList<Machine> machineList = new ZList<Machine>();
		Enumeration<MachineTree> e = machineTrees();
		while(e.hasMoreElements()) {
			MachineTree mt = e.nextElement();
			machineList.addContentsOf(mt.getAllMachines());
		}
		return machineList;
	}

	/**
	 * Return the  machine with the name given by path.
	 * @param path name path up the tree incl. machineTree.[root|machine] (e.g. machineTree.node1.node2)
	 * @return Machine
	 */
	public Machine getMachine(LinkedBlockingDeque<String> path) {
		logDebug("request for machine " + path.toString());
		MachineTreeNode machineTreeNode = getMachineTreeNode(path);
		
		if( machineTreeNode == null) {
			return null;
		} else {
			return machineTreeNode.getMachine();
		}
	}

	/**
	 * Insert a machine tree.
	 * @param machTree	MachineTree to insert.
	 */
	public void insertMachineTree(MachineTree machTree) {
		
		MachineTreeNode root = (MachineTreeNode)machTree.getRoot();
		// Trees are keyed by the root node's name. A tree with a name already present is ignored
		// without notice. Unlike addMachineTree, no listeners are notified and no containers are
		// created.
		if(getMachineTree(root.getName()) == null) {
			getMachineTrees().put(machTree);
			showMachineMap();
		}
	}

	/**
	 * Does nothing.
	 * @param machineTreeName
	 * @param path namepath up the tree incl. machineTreeName (e.g. machineTree.node1.node2
	 */
	public void removeMachine(String machineTreeName, LinkedBlockingDeque<String> path) {
	}
	
	private void showMachineMap() {
		logInfo("MachineMap:"+ getMachineTrees());
		
	}

	/**
	 * Static retrieval of the MachineManager
	 * @return	MachineManager 
	 */
	final static MachineManager getMachineManager() 
	{
		return _machineManager;
	}
	
	static ControlAlgorithmManager getControlAlgorithmManager() 
	{
		try {
			return ProcessAutomationController.getProcessAutomationController().getControlAlgorithmManager();
		} catch(NullPointerException e) {
			getLogger(ControlAlgorithmManager.class).error("Getting ControlAlgorithmManager failed", e);
			return null;
		}
	}
	
	/**
	 * @return Enumeraton over all machine trees
	 */
	public Enumeration<MachineTree> machineTrees() {
		return getMachineTrees().elements();
	}
	
	private ZKeyedList<MachineTree> getMachineTrees() {
		return (ZKeyedList<MachineTree>) getAttrMachineTrees();
	}

	public String getBaseRecipeName(String machineName) {
		// For the machine name "M1" the property key is "de.melletor.pac.machine.M1.BaseRecipe".
		return PropertyHelper.getProperty("de.melletor.pac.machine." + machineName + "." + "BaseRecipe");
	}

	public ZModel getAttrMachineTrees() {
		return getReferenceContent(machineTrees);
	}

    /**
     * Indices 0 to 2 must match the cases in getVirtualModelClass and getVirtualModelUsage; any
     * other index throws ArrayIndexOutOfBoundsException.
     */
    protected int getNrOfVirtualModels() {
        return(3);
    }

    protected Class getVirtualModelClass(int index) {
        switch(index) {
            case 0:
            case 1:
                return(VMMachineManager.class);
            case 2:
            	return(VMMachineManagerListAdapter.class);
        }
        throw new ArrayIndexOutOfBoundsException();
    }

    protected ZModelUsage getVirtualModelUsage(int index) {
        switch(index) {
            case 0:
                return(new ZModelUsage("STANDARD"));
            case 1:
                return(new ZModelUsage("COMPLETE"));
            case 2:
                return(new ZModelUsage("NODE"));
        }
        throw new ArrayIndexOutOfBoundsException();
    }
    
	
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// The flag is static, so the tree icon is added to the class properties once for the
		// class, not once per instance.
		if(!classInfoInitialized) {
			
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(MachineManager.class));

			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}

	public void enterRunLevel(short level) throws Exception {
		super.enterRunLevel(level);
		// Level 1 subscribes to parameter events, level 2 initializes the trees, and level 4
		// starts the equipment connection. super is entered first in every case.
		switch(level) {
		case 1:
			connectAsEventListener();				
			break;
			
		case 2:
			initializeMachineTrees();
			// The control algorithms of each machine are initialized only after all trees have
			// been initialized.
			initializeMachineCas();
			break;
			
		case 4:
			connectToEquipmentAsynchronously();
			break;
			
		default:
		}
	}
	
	private void initializeMachineTrees() {
		Enumeration<MachineTree> e = machineTrees();
		while(e.hasMoreElements()) {
			MachineTree tree = e.nextElement();
			tree.initialize();
		}
	}
	
	private void initializeMachineCas() {
		for(Enumeration<Machine> machineEnum = getAllMachines().elements(); machineEnum.hasMoreElements();) {
			Machine machine = machineEnum.nextElement();
			MachineState machineState = machine.getMachineState();
			logDebug("<MachineManager> INIT event triggered CAs for machine: " + machine.getName() + " state class = " + machineState.getClass().getName());
			machineState.initializeEventTriggeredCas();
			machineState.initializeAlarmTriggeredCas();
			machineState.initializeTdrTriggeredCas();
		}
	}
	
	private void connectToEquipmentAsynchronously() {
        // A separate thread lets enterRunLevel(4) return without waiting for the equipment. The
        // thread opens its own session when needed. Inside run, "this" is the thread, so errors
        // are reported with the thread as their source.
        Thread t = new Thread() {
            public void run() {
            	boolean mySession = ZPersSessionHelper.requireSession();
            	try {
            		connectToEquipment();
            	} catch(Throwable t) {
            		ErrorManager.handleError(t, this);
            	} finally {
            		if(mySession) ZPersSessionHelper.confirmSession();
            	}
            }
        };
        t.start();
	}
	
	/**
	 * Connects all machine trees to their equipment if automatic start is configured.
	 */
	public void connectToEquipment() {
		// Automatic connection is off unless the AutoStart2 property is set. The test connect runs
		// per tree unless TestConnect is explicitly false.
		if(PacConfig.getBooleanProperty("de.melletor.pac.machine.MachineTree.AutoStart2", false)) {
			getLogger().info("Automatic connection to equipment !");
			Enumeration<MachineTree> e = machineTrees();
			while(e.hasMoreElements()) {
				MachineTree mt = e.nextElement();
				getLogger().info("initializing connection for MachineTree " + mt.getName());
				mt.connectToEquipment();
				if(PacConfig.getBooleanProperty("de.melletor.pac.machine.MachineTree.TestConnect", true)) {
					mt.testConnect();
				}
			}
		} else {
			getLogger().info("no automatic connection to equipment !");
		}
	}

    /**
     * Add listener for machine list changes
     * @param listener
     */
	public final void addMachineListChangedListener(MachineListChangedHandler listener) {
		_eventListenerList.addListener(listener);
	}

	 /**
     * Remove listener for machine list changes
     * @param listener
     */
	public final void removeMachineListChangedListener(MachineListChangedHandler listener) {
		_eventListenerList.removeListener(listener);
	}
}
