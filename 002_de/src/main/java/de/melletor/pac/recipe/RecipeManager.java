package de.melletor.pac.recipe;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.ItemNotFoundException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.PacTree;
import de.melletor.pac.PacTreeNode;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.ZDate;
import de.melletor.pac.event.Event;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.event.EventTypes;
import de.melletor.pac.event.ProxyPushSupplier;
import de.melletor.pac.event.PushConsumer;
import de.melletor.pac.event.PushConsumerAdapter;
import de.melletor.pac.io.AsciiInputStream;
import de.melletor.pac.io.xml.XMLConstants;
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
import de.melletor.pac.machine.RecipeStepCategory;
import de.melletor.pac.manager.Manager;
import de.melletor.pac.parameter.InvalidValueException;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.ParameterValueSetContainer;
import de.melletor.pac.parameter.ValueString;
import de.melletor.pac.recipe.rms.RmsRecipe;
import de.melletor.pac.recipe.rms.RmsRecipeImpl;
import de.melletor.pac.recipe.rms.serializer.RecipeTreeXmlSerializer;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zutil.ZProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingDeque;

import org.w3c.dom.Node;

public class RecipeManager extends Manager 
                           implements PushConsumer, 
                                      Serializable, 
                                      ZCompositeModel, 
                                      ZPersObjectInterface,
                                      ZWriteableXML
{
        static final long serialVersionUID = 2095640619816053534L;

    private static boolean _classInfoInitialized=false;
	private static RecipeManager _recipeManager;
    private ZPersObjectReference _machineToRecipeContainerMap;
    private final transient Map<String, ProxyPushSupplier> _consumerMap = 
    			Collections.synchronizedMap(new HashMap<String, ProxyPushSupplier>());
    
    public RecipeManager(ZModel owner, String name)
    {
        super(owner, name);
        _recipeManager=this;
        _machineToRecipeContainerMap =
                getNewReference(new ZKeyedList(ZConstantString
                                                 .getConstant("MachineToRecipeContainerMap")));        
    }

    public RecipeManager(DataInput in) throws IOException {
		super(in);
		if (in.readBoolean()) { 
			_machineToRecipeContainerMap = getReferenceFromDB(in);
		} else {
			_machineToRecipeContainerMap = null;
		}
		RecipeManager._recipeManager = this;
 	}
    
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
    	return new RecipeManager(in);
    }

    @Override
    public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		if (_machineToRecipeContainerMap == null) {
			out.writeBoolean(false);
		} else {
			out.writeBoolean(true);
			_machineToRecipeContainerMap.writeContent(out);
		}
    }

    @Override
    public void writeContentXML(DataOutputXML out) throws IOException
	{
		out.writeBytes("<recipeManager");
		XMLOutput.setSchema(out);
		if(_machineToRecipeContainerMap == null){
			out.writeBytes(" machineToRecipeContainerMap=\"false\"");
		}else{
			out.writeBytes(" machineToRecipeContainerMap=\"true\"");
		}
		out.writeBytes(">");
		out.newLine();
		out.incrementIndentation();
		XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant)getZIdentifier(),out);
		XMLHelper.writeListXML(recipeContainerElements(),out);
		out.decrementIndentation();
		out.writeBytes("</recipeManager>");
		out.newLine();
		freeLink(true);
	}

    @Override
    public void update(Node in, short mode) throws XMLException{
		if(in!=null)logInfo("XMLImport : XMLNode["+in.getNodeName()+"|"+in.getNodeType()+"|"+in.getNodeValue()+"]");
		if(in!=null && in.getNodeName().equals("recipeManager")){
			XMLHelper.setTranslations(XMLHelper.getElementByTagName(in,"multiLangId"),this);
			Node[] recipeContList = XMLHelper.getElementsByTagName(in, "recipeContainer");
			if(recipeContList!=null){
				for(int i=0;i<recipeContList.length;i++){
					Node recipeContNode = recipeContList[i];
					String mId =XMLHelper.getAttributeValue(recipeContNode,"machineName");
					RecipeContainer rc =getNamedRecipeContainer(mId);
					if(rc==null && (mode & XMLConstants.mSTRUCTURE)!=0){
						rc = new RecipeContainer(mId);
						try{
							addRecipeContainer(rc);
							logInfo("XMLImport : RM: " + getName() + " addRC: "+mId);
						}
						catch(DuplicateItemException diex){
							ErrorManager.handleError(diex, this);
						}
					}
					if(rc!=null) rc.update(recipeContNode,mode);
				}
			}
		}
		else throw new XMLException((short) 1,"Node with tag name <recipeManager> not found!");
	}
    
    @Override
    public void freeInstance() {}

    public ZKeyedList getMachineToRecipeContainerMap() {
        return(ZKeyedList)getReferenceContent(_machineToRecipeContainerMap);
    }
    
    private void initializeEventChannels() {
        if(getEventManager().getNamedEventChannel("ParameterChannel")!=null){
            ProxyPushSupplier pushSupplier = connectAsConsumer("ParameterChannel");
            if(pushSupplier!=null){
                PushConsumerAdapter eventAdapter = new PushConsumerAdapter(this);
                pushSupplier.connectPushConsumer(eventAdapter);
                
                // Register command listeners.
                eventAdapter.addCommandListener(EventTypes.RECIPESTEPCATEGORY_CHANGED_EVENT,
                                                "noticeRecipeStepCategoryChangedEvent");

                // Add filter!
                pushSupplier.addPriorityEventFilter(5);
                pushSupplier.addTypedEventFilter(EventTypes.RECIPESTEPCATEGORY_CHANGED_EVENT);
                _consumerMap.put("ParameterChannel", pushSupplier);
            }   
        }
    }


    @Override
    public void enterRunLevel(short level) throws Exception {
        super.enterRunLevel(level);
        switch (level) {
        // Run level 2: connect to the event channels.
        case 2:
            initializeEventChannels();
            break;
        default:
            break;
        }
    }


    MachineManager getMachineManager() {
        return ProcessAutomationController.getProcessAutomationController().getMachineManager();
    }
    
    public static RecipeManager getRecipeManager(){
    	return _recipeManager;
    }

    EventManager getEventManager() {
        return ProcessAutomationController.getProcessAutomationController().getEventManager();
    }

 
    /**
     * This method creates an instance of RecipeTree. 
     * The constructed RecipeTree is a synchronized RecipeTree with 
     * a RecipeTreeNode for every MachineTreeNode.
     * @param machineTree The MachineTree which is the prototyp of the RecipeTree.
     * @return An instance of RecipeTree or null if the creation of a RecipeTree 
     * was not successful.
     */
    public final RecipeTree createRecipeTree(PacTree machineTree, String recipeTreeName){
        if (machineTree  == null || recipeTreeName.equals("")){return null;}
        MachineTreeNode mRoot = (MachineTreeNode)machineTree.getRoot();
        if(mRoot==null){return null;}
        RecipeTreeNode rRoot = new RecipeTreeNode(recipeTreeName,mRoot.getName());
        if(rRoot==null){return null;}
        RecipeTree recipeTree = createRecipeTree(rRoot, recipeTreeName, true); 
        if(recipeTree==null){return null;}
        createRecipeTreeStructure(recipeTree, mRoot, rRoot);
        return recipeTree;
    }
      
    /**
     * This method creates an instance of RecipeTree. 
     * The constructed RecipeTree is a synchronized RecipeTree with 
     * a RecipeTreeNode for every MachineTreeNode.
     * @param machineTree The MachineTree which is the prototyp of the RecipeTree.
     * @return An instance of RecipeTree.
     */
    public final RecipeTree createRecipeTree(MachineTree machineTree, 
                                             String recipeTreeName, 
                                             boolean withMaterials){
        if(PacConfig.isRecipeNameUpperCaseRequired()){
            recipeTreeName = recipeTreeName.toUpperCase();
        }
        RecipeTree rTree=createRecipeTree((PacTree)machineTree, recipeTreeName);
        if(rTree!=null){
            rTree.setWithMaterial(withMaterials);
        }
                    
        return rTree;
    }


    private void createRecipeTreeStructure
                  (RecipeTree recipeTree, MachineTreeNode machineTreeNode, 
                   RecipeTreeNode recipeTreeNode)
    {
        MachineTreeNode mNode;
        RecipeTreeNode rNode;
        for (Enumeration e = machineTreeNode.children();e.hasMoreElements();){
            mNode = (MachineTreeNode)e.nextElement();
            rNode = new RecipeTreeNode(mNode.getName(),mNode.getName());
            recipeTree.insertNodeInto(rNode, recipeTreeNode,
                                machineTreeNode.getIndex(mNode));
            if (!mNode.isLeaf()){
                createRecipeTreeStructure(recipeTree, mNode, rNode);
            }
        }
    }
    
    /**
     * This method adds the passed RecipeTree to the RecipeContainer with the passed name.
     * If the MachineTree with the passed name does not already have a RecipeContainer the method
     * creates an instance of RecipeContainer and adds it to the RecipeManager.
     * @param machineName the name of the machine for which the RecipeTree will be added.
     * @param recipeTree the RecipeTree which will be added to the RecipeContainer.
     */
    public void addRecipeTree(String machineName, 
                              RecipeTree recipeTree) 
    throws DuplicateItemException {
  
        if (machineName.equals("") || recipeTree == null){
            logError("Invalid arguments!");
            return;
        }
        if(getNamedRecipeTree(machineName, recipeTree.getName())!=null){    
            throw new DuplicateItemException("RecipeTree with the name "+
                                             recipeTree.getName()+
                                             " already exist!");
        }
        RecipeContainer recipeContainer = getNamedRecipeContainer(machineName);
        if (recipeContainer == null) {
          recipeContainer = new RecipeContainer(machineName);
          addRecipeContainer(recipeContainer);
        }
        recipeContainer.addRecipeTree(recipeTree);
    }
    
    public final boolean isRecipeNameAllowed(String name){
    	return name.matches(PacConfig.getRecipeNameExpression());
    }
    
    /**
     * This method returns the named RecipeTree in the RecipeContainer corresponding to the passed MAchineTree.
     * @param machineName The machine name of which the recipe tree has to match.
     * @param recipeTreeName the name of the RecipeTree in the RecipeContainer corresponding to the passed MachineTree.
     * @return If the method exist, return the RecipeTree, otherwise return null.
     */
    public RecipeTree getNamedRecipeTree(String machineName, String recipeTreeName) {
      if (machineName.equals("") || recipeTreeName.equals("")) {
    	  logError("Invalid arguments!");
    	  return null;
      }
      RecipeContainer recipeContainer = getNamedRecipeContainer(machineName);
      if (recipeContainer != null) {
          return recipeContainer.getNamedRecipeTree(recipeTreeName);
    }
      return null;
    }    

    
    /**
     * This method removes the RecipeTree with the passed name.
     * @param recipeTreeName the name of the recipe tree to be removed.
     * @return The removed RecipeTree or null, if no RecipeTree with the passed 
     * name exists.
     */
    public RecipeTree removeNamedRecipeTree(String machineName, String recipeTreeName) {
        RecipeContainer recipeContainer = getNamedRecipeContainer(machineName);
        if (recipeContainer != null) {
            return recipeContainer.removeNamedRecipeTree(recipeTreeName);
        }
        return null;
    }
  
  
    /**
     * This method returns a copy of the RecipeTree in the RecipeContainer corresponding to the passed machineName.
     * @param machineName The name of the recipe tree is to be returned.
     * @param recipeTreeName The name of the recipe tree is to be returned.
     * @return a copy of the exact RecipeTree.
     */  
    public RecipeTree getCopyOfNamedRecipeTree(String machineName, String recipeTreeName) {
        RecipeContainer recipeContainer = getNamedRecipeContainer(machineName);
        if (recipeContainer != null) {
            return recipeContainer.getCopyOfNamedRecipeTree(recipeTreeName);
        }
        return null;
    }
  
  /**
   * This method adds the RecipeTree to the recipe manager, which is represented by the passed byte array.
   * @param barray the byte array, which represents a RecipeTree.
   * @throws DuplicateItemException this exception is thrown, if a RecipeTree with the same name already 
   * exists in the RecipeContainer corresponding to the passed MachineTree.
   */
  public void insertSerializedRecipeTree(String machineName, byte[] barray) throws DuplicateItemException
  {
    try {
        ByteArrayInputStream bin = new ByteArrayInputStream(barray);
        ObjectInputStream in = new ObjectInputStream(bin);
        addRecipeTree(machineName, (RecipeTree)in.readObject());
    } catch (StreamCorruptedException e) {
        logError("StreamCorruptedException: " + e.toString());
        ErrorManager.handleError(e, this);
    } catch (IOException e) {
        logError("IOException: " + e.toString());
        ErrorManager.handleError(e, this);
    } catch (ClassNotFoundException e) {
        logError("ClassNotFoundException: " + e.toString());
        ErrorManager.handleError(e, this);
    } catch (DuplicateItemException e) {
        logError("DuplicateItemException: " + e.toString());
        ErrorManager.handleError(e, this);
        throw e;
    }
  }
  
  /**
   * This method returns the RzecipeTree in the RecipeContainer corresponding to the passed MachineTree, which is 
   * represented by the byte array.
   * @param machineName The machine name of the recipeTree is to be returned.
   * @param recipeTreeName the name of the recipe tree which will be returned.
   * @return If the RecipeTree with the passed name exists, the method returns
   * a byte array representing a copy of the serialized RecipeTree. 
   * Otherwise the method returns an empty byte array.
   */
  public byte[] getSerializedCopyOfNamedRecipeTree(String machineName, 
                                                   String recipeTreeName)
  {
    byte[] barray = new byte[0];
    RecipeTree recipeTree = getCopyOfNamedRecipeTree(machineName, recipeTreeName);  
    if(recipeTree!=null) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bout);
      
            out.writeObject(recipeTree);
            barray = bout.toByteArray();
        } catch (IOException e) {
            ErrorManager.handleError(e, this);
        }
    }
    return barray;
  }
  
  
  
  /**
   * This method currently does nothing.
   */
  public void getRecipeChangeInformation()
  {
  }
  
  
  
  /**
   * This method updates the released flag of the named recipe tree.
   * @param recipeTreeName The name of the recipe tree.
   * @param released The release status of the recipe tree.
   * @see RecipeTree#setReleased(boolean released)
   */
  public void releaseNamedRecipeTree(String machineName, String recipeTreeName, boolean released){
    RecipeTree recipeTree = null;
    RecipeContainer recipeContainer = getNamedRecipeContainer(machineName);
    if (recipeContainer != null) {
    	recipeTree = recipeContainer.getNamedRecipeTree(recipeTreeName);
    	if (recipeTree != null) {
            recipeTree.setReleased(released);
        }
    }
  }
  
  /**
   * This method returns the MachineTree "residing" in the registered manager with the passed name, 
   * if such tree exists otherwise the method returns null.
   * @param name The name of the machine tree that has to be returned.
   * @return The MachineTree residing in the registered manager with the passed name or null, 
   * if no such tree exists.
   */
  public MachineTree getMachineTree(String name){
    if (name.equals("")) return null;
    return getMachineManager().getMachineTree(name);
  }

  public MachineTreeNode getMachineTreeNode(LinkedBlockingDeque<String> machinePath) {
    return getMachineManager().getMachineTreeNode(machinePath);
  }


  public Machine getMachine(LinkedBlockingDeque<String> machinePath) {
    return getMachineManager().getMachine(machinePath);
  }
  
  /**
   * This method creates an instance of RecipeStep.
   * @param name the name of the RecipeStep to be created.
   * @param recipeTreeNode The recipe tree node to which the recipe step corresponds to.
   * @param rsc the RecipeStepCategory which will be assigned to the RecipeStep.
   * @return An instance of recipe step.
   */
  public RecipeStep createRecipeStep(String name, RecipeTreeNode recipeTreeNode, RecipeStepCategory rsc){
    return new RecipeStep(name, recipeTreeNode, rsc);
  }
  

  /**
   * This method creates an instance of RecipeTree.
   * @param name the name of the RecipeTree to be created.
   * @param asksAllowsChildren a boolean value to set an internal identifier, whether this RecipeTree 
   * allows its nodes to have children. Two kind of RecipeTrees can be created, 
   * synchronized to the machine structure, and free ones.
   * @return An instance of recipe tree.
   * @see RecipeTree
   */
  protected RecipeTree createRecipeTree(String name, boolean asksAllowsChildren){
    return new RecipeTree(name, asksAllowsChildren);
  }
  
  
  /**
   * This method creates an instance of RecipeTree.
   * @param root the root node of the RecipeTree to be created.
   * @param name the name of the RecipeTree to be created.
   * @param asksAllowsChildren a boolean value to set an internal identifier, whether this RecipeTree 
   * allows its nodes to have children. Two kind of RecipeTrees can be created, 
   * synchronized to the machine structure, and free ones.
   * @return An instance of recipe tree.
   * @see RecipeTree
   */
  protected RecipeTree createRecipeTree(PacTreeNode root, String name, boolean asksAllowsChildren){
      if(PacConfig.isRecipeNameUpperCaseRequired()&&name != null){
          name = name.toUpperCase();
      }
      return new RecipeTree(root, name, asksAllowsChildren);
  }
  
  

  /**
   * This method creates an instance of RecipeContainer.
   * @param machineName The machine name to which the RecipeContainer is to be created.
   * @return An instance of RecipeContainer.
   * @see RecipeContainer
   */
  public RecipeContainer createRecipeContainer(String machineName){
      if(machineName.equals("") || getNamedRecipeContainer(machineName)!=null ){
    	  return null;
      }
      return new RecipeContainer(machineName);
  }

  /**
   * Creates a recipe container and a recipe tree with one child node
   * named after the recipe.
   * @param recipeContainerName the name of the recipe container
   * @param recipeTreeName the name of the recipe tree
   * @param recipeName the name of the recipe
   * @return true, if the recipe was created
   */
  public boolean createSingleRecipe(String recipeContainerName, String recipeTreeName, String recipeName){
      RecipeContainer rc = createRecipeContainer(recipeContainerName);
      try {
          getRecipeManager().addRecipeContainer(rc);
    } catch (DuplicateItemException e) {
        ErrorManager.handleError(e, this);
        logWarn("Recipe container with the name " + recipeContainerName + " already exist!");
        return false;
    }
      //add recipe tree
      RecipeTreeNode recipeTreeNode = new RecipeTreeNode(recipeTreeName, recipeName);
      if(recipeTreeNode == null){
          logWarn("Create recipe tree node with the name " + recipeName + " failed!");
          return false;
      }
      RecipeTree recipeTree = createRecipeTree(recipeTreeNode,
                                               recipeTreeName,
                                               true);
      if (recipeTree == null){
          logWarn("Create recipe tree with the name " + recipeTreeName + " failed!");
          return false;
      }
      // add recipe node one layer lower
      RecipeTreeNode rNode = new RecipeTreeNode(recipeName,recipeName);  
      recipeTree.insertNodeInto(rNode, recipeTreeNode, 0);
      try {
          addRecipeTree(recipeContainerName, recipeTree);
      } catch (DuplicateItemException e) {
          ErrorManager.handleError(e, this);
          return false;
      }
      return true;
  }



  /**
   * This method adds a RecipeContainer.
   * @param recipeContainer the RecipeContainer which will be added to the recipe manager.
   * @throws DuplicateItemException this exception is thrown, if a recipe container with a certain name already exist.
   * @see RecipeContainer
   */
  public void addRecipeContainer(RecipeContainer recipeContainer) throws DuplicateItemException{
    if (recipeContainer != null){
      if (getNamedRecipeContainer(recipeContainer.getMachineName()) != null){
          throw new DuplicateItemException("Recipe container with the name "+
                  recipeContainer.getMachineName()+" already exist!");
      }
      else{
    	  getMachineToRecipeContainerMap().put(recipeContainer);
    	  // Trigger update of ProcessNavigator with MachineEvent
          MachineEvent e = new MachineEvent("", "UpdateProcessNavigator", this);
          getMachineManager().postEvent(e);
          logInfo("addRecipeContainer: throw Event: " + e);
      }
    }
  }

  /**
   * This method returns the RecipeContainer with the given name.
   * @param machineName the name of the machine assigned to the RecipeContainer.
   * @return The RecipeContainer with the given name or null, if no such RecipeContainer exists.
   * @see RecipeContainer
   */
  public RecipeContainer getNamedRecipeContainer(String machineName) {
      return (RecipeContainer)getMachineToRecipeContainerMap()	
              .getElement(ZConstantString.getConstant(machineName));	
  }


  /**
   * This method removes the RecipeContainer with the passed name
   * @param machineName the name of the machine assigned to the RecipeContainer.
   * @return the removed RecipeContainer or null, if no such recipe container exists.
   * @see RecipeContainer
   */
  public RecipeContainer removeNamedRecipeContainer(String machineName) {
      RecipeContainer rc = null;
      if (getNamedRecipeContainer(machineName) != null) {    
      	rc = (RecipeContainer)getMachineToRecipeContainerMap()        
      	                    .removeElementAt(ZConstantString.getConstant(machineName));
      	// Trigger update of ProcessNavigator with MachineEvent
          MachineEvent e = new MachineEvent("", "UpdateProcessNavigator", this);
          getMachineManager().postEvent(e);
          logInfo("removeNamedRecipeContainer: throw Event: " + e);
      }
      return rc;
  }
  

  /**
   * This method returns an Enumeration of the elements of the recipe manager. The elements are of type of <var>RecipeContainer</var>.
   * @return The Enumeration of RecipeContainer.
   * @see RecipeContainer
   */
  public Enumeration recipeContainerElements() {
    return getMachineToRecipeContainerMap().elements();
  }

  /**
   * This method is invoked, when an event with the name RECIPESTEPCATEGORY_CHANGED_EVENT is thrown.
   * @param event the thrown event
   */
  public void noticeRecipeStepCategoryChangedEvent(Event event){
      if (event == null){return;}
      Enumeration e, stepElements;
      LinkedBlockingDeque<String> namePath;
      RecipeStepCategory source = (RecipeStepCategory)event.getSource();
      ProcessMachine pm = source.getMachine();
      MachineTreeNode mtn = pm.getMachineTreeNode();
      MachineTree mt = (MachineTree)mtn.getTree();
      String mtName = mt.getName();
      RecipeContainer rc = getNamedRecipeContainer(mtName);
      if (rc == null){return;}
      RecipeTree rt;
      RecipeTreeNode rtn;
      RecipeStep rs;
      namePath = mtn.getNamePath();
      for (e = rc.elements();e.hasMoreElements();){
          rt = (RecipeTree)e.nextElement();
          rtn = (RecipeTreeNode)rt.getNodeForNamePath(namePath);
          if(rtn == null){continue;}
          for(stepElements = rtn.elements();stepElements.hasMoreElements();){
              rs = (RecipeStep)stepElements.nextElement();
              if (source.getName().equals(rs.getRecipeStepCategory().getName())){
                  ParameterValueSet pvs = rs.getParameterValueSet();
                  ParameterValue pv = ((RecipeStepCategoryChangedEvent)event).getParameterValue();
                  if (((RecipeStepCategoryChangedEvent)event).getAction().equals("inserted")){
                      pvs.insertParameterValue(pv);
                  }
                  else if (((RecipeStepCategoryChangedEvent)event).getAction().equals("removed")){
                      pvs.removeParameterValue(pv);                 
                  }
              }  
          }
      }
  }
  
  
  /**
   * This method receives an Event resided to it.
   * @param event The Event which is to be sent to the Consumer.
   */
  @Override
  public void push(Event event) {
      if(event==null){return;}
  }
  
  /**
   * Disconnects the specified PushConsumer from the Channel
   * @param name the name of the Channel to disconnect from
   * @see PushConsumer#disconnectPushConsumer(String)
   */
  @Override
  public void disconnectPushConsumer(String name) {
      if(_consumerMap.get(name)!=null)
          _consumerMap.remove(name);
  }
  
  
  /**
   * Gets the attribute machineToRecipeContainerMap of the RecipeManager object.
   * @return Attribute machineToRecipeContainerMap. This attribute is a list of 
   * all RecipeContainer assigned to specific a specific machine.
   */
  public ZModel getAttrMachineToRecipeContainerMap() {
      return getMachineToRecipeContainerMap();
  }

  
  @Override
  protected int getNrOfVirtualModels() {
      return 2;
  }

  @Override
  protected Class getVirtualModelClass(int index)
      throws ArrayIndexOutOfBoundsException {
      switch (index) {
      case 0:
          return VMRecipeManager.class;
      case 1:
          return VMRecipeManagerListAdapter.class;
      default:
          throw new ArrayIndexOutOfBoundsException();
      }
  }
  
  
    @Override
    protected ZModelUsage getVirtualModelUsage(int index)
    throws ArrayIndexOutOfBoundsException {
    	
    switch (index) {
    case 0:
        return new ZModelUsage("STANDARD");
    case 1:
        return new ZModelUsage("NODE");
    default:
        throw new ArrayIndexOutOfBoundsException();
    
    }
}
  
  
  
  /**
   * Imports a RecipeTree asciiFile into the RecipeManager
   * @param fileName
   * @return - if an error occurs it returns null
   *          - if not the method returns a Vector containing
   *               the log and the number of errors
   * @see importRecipeTree(DataInputAscii, String)
   */
  public Vector importRecipeTree(String fileName) {

      AsciiInputStream input = null;
      try {
          input = new AsciiInputStream(fileName);
      } catch (FileNotFoundException e) {
          logError("File " + fileName + " not found");
          return null;
      }
      try {
          return importRecipeTree(input, fileName);
      } finally {
          try {
              input.close();
          } catch (Exception e) {
              logError("File " + fileName + " could not be closed");
          }
      }
  }
  
  
 /** 
  * Imports a RecipeTree from an ascii input stream into the RecipeManager.
  *
  * @param input The input stream where the RecipeTree is defined. It has the
  *        format of an asciiFile
  */   
 public Vector importRecipeTree(DataInputAscii input, String fileName) {
        Vector infoVector = new Vector(3);
        AsciiInputStream inputStream = (AsciiInputStream) input;
        StringBuffer information = null;
        int errors = 0;
        int warnings = 0;
        if (!Lexer.isLocked(inputStream)) {
            Lexer.createLexer(inputStream);
            try {
                RecipeTree newRecipeTree = RecipeTree.getNewInstance(input);
                String mTreeName = newRecipeTree.getMachineName();
                RecipeContainer container = getNamedRecipeContainer(mTreeName);
                String recipeTreeName = newRecipeTree.getZIdentifier().getZID();
                if(container!=null && container.getNamedRecipeTree(recipeTreeName)!=null){
          	      	Lexer.addError(inputStream,"RecipeTree("+recipeTreeName+") already exist.",null);
                    throw new DuplicateItemException("RecipTree("+recipeTreeName+") already exist.");
                }
                addRecipeTree(mTreeName, newRecipeTree);
                
            } catch (IOException e) {
                logError("IOException : " + e.getMessage());
                ErrorManager.handleError(e, this);
                return null;
            } catch (DuplicateItemException e) {
                logError("DuplicateItemException : " + e.getMessage());
                ErrorManager.handleError(e, this);
                return null;
            } catch (LexerException e) {
                String errorMessage;
                errorMessage = "Parse error: \n\t in line: " + e.getLine() + 
                        "\n\t at position: " + e.getColumn() + 
                        "\n\t value: " + e.getValue();     
                try{   
                Lexer.addError(inputStream,"ERROR: "+ errorMessage+"\n",null);
                }catch(IOException q){logError("IOException (add Error): wrong Lexer.");};
                logError(errorMessage);
                return null;
            } catch (ItemNotFoundException e) {
                logError(e.getMessage());
                ErrorManager.handleError(e, this);
                return null;
            } catch (Exception e) {
                logError(e.getMessage());
                ErrorManager.handleError(e, this);
                return null;
            }

            try {
                information = Lexer.getInfo(inputStream);
                errors = Lexer.getErrors(inputStream);
                warnings = Lexer.getWarnings(inputStream);
                infoVector.addElement(information);
                infoVector.addElement(new Integer(errors));                
                infoVector.addElement(new Integer(warnings));
                Lexer.removeLexer(inputStream);
            } catch (IOException e) {
                logError("IOException (get Info): wrong Lexer.");
            }
            
            if(errors>0){
                logError("ERRORs occurred while reading "+fileName);
                logError(information.toString());
            }
            if(warnings<0){
            	logError("Lexer is in use.");
            	return null;
            }            
            if(warnings>0){
                logWarn("WARNINGs occurred while reading "+fileName);
                logWarn(information.toString());                
            }
        }
        return infoVector;
    }

    
    
    
    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties(){
        if(!_classInfoInitialized){
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(RecipeManager.class));
            _classInfoInitialized=true;
        }
        return super.getInitializedClassProperties();
    }
    
    /**
     * Create new recipe tree from a dummy recipe tree to automatically create of a
     * recipe tree with a new recipe tree name.
     * 
     * @param recipeTreeName
     * @param newRecipeTreeName
     * @param recipeStepName
     * @param machineName
     * @param list
     * @throws InvalidRecipeException
     * @throws InvalidTypeException
     * @throws InvalidValueException
     */
    public void createRecipeTreeFromDummy(String recipeTreeName,
                                          String newRecipeTreeName,
                                          String recipeStepName, 
                                          String machineName, 
                                          ZListModel list) 
    throws InvalidRecipeException, InvalidTypeException, InvalidValueException
    {
		logInfo("createRecipeTreeFromDummy: Try to create recipe tree '" + newRecipeTreeName + "' ...");

		// Delete oldest recipe tree if necessary.
		deleteOldestRecipeTree(recipeStepName, machineName);			
		
		// Check if recipeTree already exists.
		if (recipeTreeExists(newRecipeTreeName, machineName)) {
			return;
		} 
		
		// Get dummy recipe container.
		RecipeContainer recipeContainer = getNamedRecipeContainer(machineName);

		if (recipeContainer == null) {
			throw new InvalidRecipeException("RecipeContainer for machine '" + machineName + "' not found");
		}

		// Create the new recipe tree.
		RecipeTree newRecipeTree = recipeContainer.getCloneOfNamedRecipeTree(recipeTreeName);
		if (newRecipeTree == null) {
			throw new InvalidRecipeException("RecipeTree '" + recipeTreeName + "' not found");
		}
		newRecipeTree.setName(newRecipeTreeName);
		
		// Set all recipe step values.
		RecipeStep recipeStep = getRecipeStep(recipeStepName, newRecipeTree, machineName);
		if (recipeStep==null){
			logInfo("createRecipeTreeFromDummy: RecipeStep with name '" + recipeStepName + "' not found in recipeTree '" +  recipeTreeName + "', return false!");
			throw new InvalidRecipeException("RecipeStep '" + recipeStepName + "' not found in recipeTree '" + recipeTreeName);
		} 
		setParameterValues(list, recipeStep.getParameterValueSet());
		checkRequiredValues(recipeStep.getParameterValueSet());

		// Add new recipe tree to recipe container.
		recipeContainer.addRecipeTree(newRecipeTree);
		
		// Set "LastUsed" parameter.
		setLastUsedValue(newRecipeTreeName, recipeStep.getName(), machineName);		
    }

    
	/**
	 * Sets the given parameter values from the passed ZListModel to the passed parameter value set.
	 * 
	 * @param listModel ZListModel containing parameters values.
	 * @param pvs ParameterValueSet for which the values should be set.
	 * @throws InvalidRecipeException
	 */
	protected void setParameterValues(ZListModel listModel, ParameterValueSet pvs) 
	throws InvalidRecipeException, InvalidTypeException, InvalidValueException {

		setParameterValues(listModel, pvs, "");
    }
	
	
	/**
	 * Sets the given parameter values from the passed ZListModel to the passed parameter value set.
	 * 
	 * @param listModel ZListModel containing parameters values.
	 * @param pvs ParameterValueSet for which the values should be set.
	 * @param prefix Prefix to set.
	 * @throws InvalidRecipeException
	 */
	protected void setParameterValues(ZListModel listModel, ParameterValueSet pvs, String prefix) 
	throws InvalidRecipeException, InvalidTypeException, InvalidValueException 
	{
		ZProperties zProp = new ZProperties(listModel);
	    int index = 0;
	    ParameterValueSetContainer pvsContainer = new ParameterValueSetContainer(pvs, false);
	    
		while (true) {
			
			ZModel zModel = null;
			
			// Try to get index'th item from listModel.
			try {
				zModel = zProp.getZModel("#" + index, false);	
			} catch (ArrayIndexOutOfBoundsException ae) {
				// Return if no more items in list.
				logInfo("setRecipeStepValues: " + index + " Items set.");
				return;
			}
			
			if (zModel instanceof ZString) {
				// Handle ZString value: Try to set value.
	        	String name = prefix + zModel.getZIdentifier().getZID();
	        	String value = ((ZString)zModel).getStringValue();
	        	try {
					pvsContainer.setString(name, value);
	        	} catch (Exception ine) {
	        		logWarn("setRecipeStepValues: Item #" + index + " with name '" + name + "' not found in passed PVS, return false!");
	        		if (!PacConfig.getBooleanProperty("de.melletor.pac.recipe.RecipeManager.IgnoreUnkownRecipeItems", false)) {
	        			throw new InvalidRecipeException("setRecipeStepValues: Item #" + index + " with name '" + name + "' not found");
	        		}
	        	}
			} else if (zModel instanceof ZKeyedList || zModel instanceof ZList) {
				// Recursively handle list items. 
	        	String listPrefix = zModel.getZIdentifier().getZID() + "_";
	        	setParameterValues((ZListModel)zModel, pvs, listPrefix);
	        	
            } else if (zModel==null) { 
               logWarn("setRecipeStepValues: Item #" + index + " is null, return false!");
	           throw new NullPointerException("Item #" + index + " is null");
			} else {
				// Handle unknown item: Log warning and ignore it.
               logWarn("setRecipeStepValues: Item #" + index + " " + zModel + ":" +  zModel.getZIdentifier().getZID() + " is not valid, will be ignored!");
			}

			index++;
	    }	    

	}
	

	/**
	 * Returns the specified RecipeStep from the recipeTree. If it was not found return null.
	 * 
	 * @param recipeStepName Name of the recipe step which should be returned.
	 * @param recipeTree RecipeTree object in which the search will be executed.
	 * @param machineName Name of the machine which corresponds to the passed recipeTree.
	 * @return RecipeStep object if it was found otherwise return null.
	 */
	protected RecipeStep getRecipeStep(String recipeStepName, RecipeTree recipeTree, String machineName){
		RecipeStep recipeStep;
		RecipeTreeNode recipeTreeNode;
		
		try {
			// Get recipe tree node.
			MachineTree machineTree = getMachineManager().getMachineTree(machineName);
			MachineTreeNode machineTreeNode = machineTree.getFirstLeaf();			
			LinkedBlockingDeque<String> namePath = machineTreeNode.getNamePath(); 
			recipeTreeNode = (RecipeTreeNode)recipeTree.getNodeForNamePath(namePath);	
			if (recipeTreeNode==null) {
				return null;
			}
			
			// Get the specified recipe step from the recipe tree node.
			for (Enumeration e=recipeTreeNode.elements();e.hasMoreElements();) {
				recipeStep = (RecipeStep)e.nextElement();
				if(recipeStepName.equalsIgnoreCase(recipeStep.getName())){ 
					return recipeStep;					
				}			
			}
			
		} catch (Exception e) {
			ErrorManager.handleError(e, this);
		}
		
		return null;
	}	
	
	
	/**
	 * Check if recipe tree exists. 
	 * 
	 * @param recipeTreeName
	 * @param machineName
	 * @return true, if the recipe tree exists
	 */
    public boolean recipeTreeExists(String recipeTreeName, String machineName){
	    
		// Check if recipe tree name is valid.
	    if (recipeTreeName == null || recipeTreeName.length() == 0) {
		   logWarn("recipeTreeExists: RecipeTree with name '" + recipeTreeName + "' is not valid, return false!");
		   return false;
	    }
	    
		// Check if recipe container for machine exists.
	    RecipeContainer recipeContainer = getNamedRecipeContainer(machineName);
	    if (recipeContainer == null) { 
	       logWarn("recipeTreeExists: RecipeContainer for machine '" + machineName + "' not found, return false!");
	       return false;
	    }
	    if (recipeContainer.getNamedRecipeTree(recipeTreeName) == null) {
	    	return false;
	    }
	    return true;
    }

	
	/**
	 * Automatically set the "LastUsed" parameter of the recipe parameter set.
	 * 
	 * @param recipeTreeName
	 * @param recipeStepName
	 * @param machineName
	 */
	public void setLastUsedValue(String recipeTreeName, String recipeStepName, String machineName) {
		
		String currTime = new ZDate().getTimeWithoutSeparatorCharacters();
		try {
			RecipeContainer recipeContainer = getNamedRecipeContainer(machineName);
			RecipeTree recipeTree = recipeContainer.getNamedRecipeTree(recipeTreeName);
			RecipeStep recipeStep = getRecipeStep(recipeStepName, recipeTree, machineName);
			ParameterValueSet pvs = recipeStep.getParameterValueSet();
			
			// Get "LastUsed" parameter and set value.
			ValueString strValue = (ValueString)pvs.getValueWithName("LastUsed");
	        strValue.setString(currTime);
			logInfo("setLastUsedValue: Set LastUsed for recipe tree '" + recipeTreeName + "' to '" + currTime + "'.");			
		} catch (Exception e) {
			logWarn("setLastUsedValue: Set PV LastUsed for recipe tree '" + recipeTreeName + "' failed!");
			ErrorManager.handleError(e, this);
		}
	}
	
	
	/**
	 * Removes the oldest recipe tree if the maximum number of recipe trees is reached.
	 * 
	 * @param recipeStepName Name of the recipe step we have to look for.
	 * @param machineName Machine name of the recipe tree.
	 */
	private void deleteOldestRecipeTree(String recipeStepName, String machineName){
		double lastUsed = Double.MAX_VALUE;
		double actLastUsed = 0d;
		double count = 0d;
		String recipeTreeName = "";
		String actLastUsedString = "";
		
		// Get recipe container for dummy recipe tree.
		RecipeContainer recipeContainer = getNamedRecipeContainer(machineName);
		if (recipeContainer == null) { 
	       logWarn("deleteOldestRecipeTree: RecipeContainer for machine '" + machineName + "' not found, return!");
		   return;
		}
		
		// Get oldest recipe tree from list of recipe trees.
		for (Enumeration e=recipeContainer.elements();e.hasMoreElements();) {
			RecipeTree recipeTree = (RecipeTree)e.nextElement();

			RecipeStep recipeStep = getRecipeStep(recipeStepName, recipeTree, machineName);
			if (recipeStep==null){
				continue;
			}
			ParameterValueSet pvs = recipeStep.getParameterValueSet();
			ParameterValue pv = pvs.getValueWithName("LastUsed");
			if (pv==null){
				continue;
			}
			
			try {
				actLastUsedString = pv.valueToString();
				actLastUsed = Double.parseDouble(actLastUsedString);
			} catch (Exception ex) {
				logInfo("deleteOldestRecipeTree: Ignore recipe tree '" + recipeTree.getName() + "' with LastUsed value '" + actLastUsedString + "'.");
				continue;
			}	
			if (actLastUsed < lastUsed) {
				lastUsed = actLastUsed; 
				recipeTreeName = recipeTree.getName();
			}			
			count++;
		}
		
		// Check if we have to delete recipe tree.
		int maxRecipeTrees = 30;
		String maxString = PropertyHelper.getProperty("de.melletor.pac.recipe.RecipeManager.MaxRecipeTrees", "30");

		try {
			maxRecipeTrees = Integer.parseInt(maxString);
		} catch (Exception ex) {
			ErrorManager.handleError(ex, this);
		}
		if (count < maxRecipeTrees) {
			return; 
		}
		
		// Delete recipe tree from list of recipe trees.
    	if (recipeTreeName.length() >= 1) {
			logInfo("deleteOldestRecipeTree: Try to delete recipe tree '" + recipeTreeName + "' with LastUsed " + lastUsed + " ...");
			removeNamedRecipeTree(machineName, recipeTreeName);	    		
    	}
		return;
	}
	
	
	/**
	 * Check if all required parameters were set.
	 * 
	 * @param pvs Parameter value set to be checked.
	 * @return True if all required parameters were set.
	 * @throws InvalidRecipeException
	 */
	protected boolean checkRequiredValues(ParameterValueSet pvs) throws InvalidRecipeException {
		Enumeration e = pvs.elements();
		while (e.hasMoreElements()) {
			ParameterValue pv = (ParameterValue) e.nextElement();			
			ZMultiLanguageConstant mlc = (ZMultiLanguageConstant)pv.getZIdentifier();
			if (mlc==null) {
				continue;
			}
			ZString translation = (ZString)mlc.getMeaning(ZConstantString.getConstant("Required"));
			if (translation == null) { 
				continue;
			}
			String transString = translation.getStringValue();
			
			// Check if parameter is required. Then check if values are set.
			if (transString.equalsIgnoreCase("true") && !checkRequiredValue(pv)) {
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * Check if all required parameters were set.
	 * 
	 * @param pv Parameter value to be checked.
	 * @return True if all required parameter was set.
	 * @throws InvalidRecipeException
	 */
	protected boolean checkRequiredValue(ParameterValue pv) throws InvalidRecipeException {
		throw new InvalidRecipeException("checkRequiredValue: Method not implemented!");
	}
	

    
    @Override
    public void freeLink(boolean deep) {	  
	      ZKeyedList machineToRecipeContainerMap = getMachineToRecipeContainerMap();
	        if(machineToRecipeContainerMap!=null){
	            Enumeration<RecipeContainer> elements = machineToRecipeContainerMap.elements();
	            synchronized(machineToRecipeContainerMap){
	                while(elements.hasMoreElements()){
	                    elements.nextElement().freeLink(deep);
	                }
	            }
	        }
	    }

    
    /**
     * This method updates the structure of a RecipeTree created for an older 
     * version of machine tree by comparing the structures.
     * @param recipeTree The RecipeTree which is to be updated.
     * @return The updated new RecipeTree or null, if the updated RecipeTree could not be created.
     */
    public final RecipeTree updateRecipeStructure(RecipeTree recipeTree){
    	String machineName = recipeTree.getMachineName();
		String name = recipeTree.getName();
		MachineTree machineTree = getMachineTree(machineName);
		RecipeTree newRecipeTree = createRecipeTree(machineTree, name, recipeTree.isWithMaterial());
    	RecipeTreeXmlSerializer serializer = new RecipeTreeXmlSerializer();
    	RmsRecipeImpl rmsRecipe = new RmsRecipeImpl();
    	try
		{
			serializer.serialize(recipeTree, rmsRecipe);
			serializer.deserialize(rmsRecipe, newRecipeTree);
			return newRecipeTree; 
		} catch (Exception e)
		{
			ErrorManager.handleError(e, this);
			return null;
		}
    }
    
    /**
     * Check is a named recipe is included in array of RmsRecipes
     * @param rmsRecipes the RmsRecipes to be checked.
     * @param recipeName the recipe name.
     * @return true, if the named RmsRecipe is included
     */
    public static boolean isNamedRmsRecipeIncluded(RmsRecipe[] rmsRecipes, String recipeName){
		if(rmsRecipes==null) return false;
		for (int index = 0; index < rmsRecipes.length; index++)
		{
			if(rmsRecipes[index].getName().equals(recipeName))return true;
		}
		return false;
	}

    /**
     * register the categories defined in an additional RecipeTreeCategory
     * @param categoryClass the additional category
     */
    public void registerAdditionalRecipeTreeCategories(RecipeTreeCategory categoryClass) {
		getLogger().info("register additional RecipeTreeCategories defined in class "+categoryClass.getClass().getName());	
	}

}
