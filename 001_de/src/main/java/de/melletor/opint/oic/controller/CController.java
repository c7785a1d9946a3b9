package de.melletor.opint.oic.controller;

import de.melletor.opint.instructions.c2s.SInstr_Generic;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_Generic;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.InstructionReceiver;
import de.melletor.opint.oic.exchange.Command;
import de.melletor.opint.oic.exchange.CommandList;
import de.melletor.opint.oic.factories.ControllerFactory;
import de.melletor.opint.oic.factories.ViewFactory;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.event.OI_CmdListener;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.tools.EP_Panel;
import de.melletor.opint.oic.views.underlayer.Underlayer;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.TypesSh;
import de.melletor.opint.util.Loggable;

import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** This is the abstract parent class of all controller classes that
 * control a GUI-Element (represented by a View-object).
 */
public abstract class CController extends Loggable implements Underlayer, OI_CmdListener, InstructionReceiver
{
  private static final Log _logger = LogFactory.getLog(CController.class);
  
  @Override
  public Log getLogger()
  {
	  return _logger;
  }
  private Object childDescription;
  private ViewContainer viewContainer;

  protected ClientKernel kernel;



  private int id=-1;
  private Vector<CController> depContrs;	//dependent child-controllers of this controller.

  protected Sh shadow;
  private MultipleCController parentContr=null; //the parentController, if there is one.


  protected String modelId=null;	  //identification of the Model in a proprietary name space

  private Vector<Command> commands;

  //combined states as bitset, see the ST_ constants below
  private int state;
  /**
   * This lock is static, so sending is serialized across every controller instance, not just this
   * one.
   */
  private static Object senderSync = new Object();				//to prevent sending and receiving instructions at the same time,causing thread entanglement

  //Bitset constants:
  //if alive=false, a lot of problems with dismantled components occur. There has to be point where everything gets killed.
  protected static final int ST_ALIVE = 0x01;				//0000 0001
  protected static final int ST_EVENTS_ENABLED = 0x10;	//0001 0000	//to be activated by subclasses
  protected static final int ST_REGISTERED = 0x02;			//0000 0010
  protected static final int ST_VIEW = 0x04;				//0000 0100
  protected static final int ST_DEFAULT_DESTR_ENABLED = 0x08;//0000 1000	//if set, remoteModel gets automatically destroyed if controller has been destroyed
  /**
   * The initial state is 0x11: alive and events enabled, while registered, view and default
   * destruction are clear.
   */
  protected static final int ST_INITIAL = ST_ALIVE | ST_EVENTS_ENABLED;


  private static int killed=0;
	public static final int getKilled(){return killed;}


///////////////////////////////////////////////////////////////////////
// Constructor / init
///////////////////////////////////////////////////////////////////////

  /** Constructor should be called by subclasses.
   *
   */
  public CController(ClientKernel kernel)
	{
	this.kernel=kernel;
	state=ST_INITIAL;
	}

  /** here an inner Controller can be created and initialized
   *	this method is to be overridden
   */
  protected void createInnerCContrs() {}

  /**
   * Sends a destroy request for the server side model if default
   * destruction is enabled.
   */
  @Override
  public void destroyRequest()
  {
	    if (this.isDefaultDestrEnabled()){
		  SInstr_Generic instr=new SInstr_Generic();
		  this.logInfo(" send destroy request");
		  //Sending a destroy-command:
		  instr.setOperation(SInstr_Generic.OP_DESTROY_REQUEST);
		  //Sending the targetObjectName (remoteModel-Name as String) as optional field
		  instr.setModelName(this.getViewContainer().getModelName());
		  this.sendBlockingSInstruction(instr);
	    }
	    else{
	    	this.logInfo(" destroy request but default destruction is disabled");
	    }
  }

  protected Object getChildDescription() {
	return this.childDescription;
}

  @Override
  public Vector<?> getDefaultVC(String parentLocation){ //public forwarding
	  Vector<Object> res=new Vector<Object>(2);
	  // The modal flag passed on is true exactly when a parent location is given.
	  String vcName=kernel.createDefaultVC(null,parentLocation!=null,parentLocation);
	  ViewContainer vc=kernel.getPublicContainer(vcName);
	  // The result always has two elements: index 0 is the ViewContainer and index 1 its name.
	  res.addElement(vc);
	  res.addElement(vcName);
	  return res;
  }






///////////////////////////////////////////////////////////////////////
// Cmd dispatching
///////////////////////////////////////////////////////////////////////


/** cares for the commands from the parent contr. we are handling a shadow of.
  */
protected void writeCmdListCollectionUpwards(Vector collection){
	//we are not root-container, but relying on a parent-Controller:
	if(isDebugEnabled())logDebug("writing cmd list collection upwards. ParentContr is:"+this.parentContr);
	// Each level appends its own list, labeled with its modelId, and then recurses, so the
	// collection ends at the root controller.
	collection.addElement(getCommandList());
	if(parentContr!=null){
		parentContr.writeCmdListCollectionUpwards(collection);
	}
}

//internal method. Builds the command list of this controller, labeled with the model id.
protected CommandList getCommandList()
{
	CommandList res=new CommandList();
	res.setCommands(getCommands());
	res.setLabel(modelId);
	return res;
}

public final Vector<Command> getCommands(){return this.commands;}

protected void initCommands()
{
	String[] cmds=shadow.getCmds();
	String[] cmdIds=shadow.getCmdIds();
	// cmdIds may be null or shorter than cmds; the missing ids fall back to the label. For cmds
	// {"Open","Save"} and cmdIds {"o"}, the ids are "o" and "Save". cmds itself must not be null.
	int idCount=(cmdIds!=null)?cmdIds.length:0;
	int cmdCount=cmds.length;
	this.commands=new Vector<Command>(cmdCount);
	for(int i=0;i<cmdCount;i++)
	{
		Command cmd= Command.getInstance();
		cmd.setEnabled(true);
		cmd.setVisible(true);
		cmd.addOI_CmdListener(this);
		cmd.setLabel(cmds[i]);
		if(i<idCount)	cmd.setId(cmdIds[i]);
		else cmd.setId(cmds[i]);
		commands.addElement(cmd);
	}
}

	/** retrieves parent-cmd-collection and appends the own cmds, thus creating a new list.
	  * handles only proprietary commands from upper containers,
	  * not standard ones like KILL,...
	  */
	@Override
	public Vector getContextCommands(){
		// With a parent, the result holds this controller's own Command objects first, then one
		// CommandList per ancestor, nearest first. Without a parent, the controller's own vector
		// is returned, not a copy.
		Vector myCmds=getCommands();
		Vector res;
		if(parentContr!=null){
			Vector collection=new Vector(2,1);
			parentContr.writeCmdListCollectionUpwards(collection);
			int resSize=myCmds.size()+collection.size();
			res=new Vector(resSize);
			Enumeration myCmdsEnum=myCmds.elements();
			while(myCmdsEnum.hasMoreElements()) res.addElement(myCmdsEnum.nextElement());
			Enumeration collectionEnum=collection.elements();
			while(collectionEnum.hasMoreElements()) res.addElement(collectionEnum.nextElement());
		}
		else res=myCmds;
		return res;
	}




///////////////////////////////////////////////////////////////////////
//  Management of inner CControllers
///////////////////////////////////////////////////////////////////////


protected Vector<CController> getDepContrs(){return this.depContrs;}

protected int getInnerContrsCountDeep()
{
  return 0;// for overriding.
}




public Sh getShadow(){return shadow;}

public byte getType(){return -1;}

protected ViewContainer getViewContainer(){return viewContainer;}

/** By default, context commands are reported as changed. To be overriden if needed*/
@Override
public boolean haveContextCommandsChanged(){return true;}





/** controller does generally not react on view-events. Immediate reactions are handled by the view here. For some
  * 	events, controllers may want to explicitely react. To be overridden, otherwise empty.
  */
@Override
public void performViewEvent(ViewEvent ev){
}


/** to be overriden by subclasses. May decide to refuse certain instructions.
  */
@Override
public void predictInstruction(CInstruction instr){	}

///////////////////////////////////////////////////////////////////////
//  Instruction reception, interpretation, creation
///////////////////////////////////////////////////////////////////////

public void processJobv(Object jobData)
{
    String threadName=Thread.currentThread().getName();
    // The controller id is appended to the thread name for the duration of the job and restored
    // afterwards.
    Thread.currentThread().setName(threadName+"/CID="+getId());
  	if(this.isInfoEnabled())
	{
		logInfo("");						  //create visual separation for easier reading
		logInfo(":START job v "+jobData);
	}
  vinstruct((CInstruction)jobData);
  if(this.isInfoEnabled())
  {
	logInfo(debug_me()+":START job v "+jobData);
	logInfo("");						  //create visual separation for easier reading
  }
      Thread.currentThread().setName(threadName);
}


/** process a job and return the instruction created by instruct.
  */
public Object processJob(Object jobData)
{
    String threadName=Thread.currentThread().getName();
    Thread.currentThread().setName(threadName+"/CID="+getId());
  	if(this.isInfoEnabled())
	{
		logInfo("");						  //create visual separation for easier reading
		logInfo(":START job "+jobData);
	}
  Object res=instruct((CInstruction)jobData);
  if(this.isInfoEnabled())
  {
	logInfo(":START job "+jobData);
	logInfo("");						  //create visual separation for easier reading
  }
      Thread.currentThread().setName(threadName);
      return res;
}




/** returns an instruction that is sent back to the server. To be overriden by sub-classes that
  * need that functionality.
  */
protected SInstruction instruct(CInstruction instr){return null;};

/** portal to the server. instructions come here and are interpreted by processJobv.
*/
@Override
public void receiveInstruction(CInstruction instr){
	if(isDebugEnabled())logDebug(" receiving data");
                    //all instruction-actions happen here:
		this.processJobv(instr);
}

@Override
public ByteArrayOutputStream receiveInstructionReturn(CInstruction instr){
	if(isDebugEnabled())logDebug(" receiving data");
		try {Thread.currentThread().setName("S3C_G_recReturn_"+getId());} catch (Exception e){logError(": setting Thread name raised:"+e);}
	ByteArrayOutputStream res=new ByteArrayOutputStream();
	SInstruction ret=(SInstruction)processJob(instr);
	try {
		ret.toStream(res);
	}catch(IOException e){logError(": streaming instruction raised:",e);}
	return res;
}

  ///////////////////////////////////////////////////////////////////////
  //  Processing dependent client.
  ///////////////////////////////////////////////////////////////////////

  /** creates a new dependent controller and sets the newly created shadow and container properly.
    */
  private void addDependent(ViewContainer vc,Sh sh)
  {
	if(!isAlive()) return; //Do nothing if we have already been killed - except in prepare-kill-mode.
	//sh haben wir schon, es ist kein Problem dann den controller direkt so zu erzeugen.
	byte type=sh.getType();
	// Order matters: setShadow registers the controller and builds its commands, inner controllers
	// come next, and the container must be set before insertView, which reads it and attaches the
	// view to it.
	CController ic=ControllerFactory.create(type, this.kernel);
	// The list is created lazily, so it stays null until the first dependent is added.
	if(depContrs==null) depContrs=new Vector<CController>(1,1);
	depContrs.addElement(ic);
	logInfo("inserting dependent client. Created contr:"+ic);
	ic.setShadow(sh); //provide shadow
    //put the sh-data (viewsettings,content-properties) into the viewcontainer as received from server
	ic.createInnerCContrs();
    ic.setViewContainer(vc);
    ic.insertView(vc);
	vc.refresh();	//this cares for reshaping the stand-alone-frame after this controller is ready
  }






  ///////////////////////////////////////////////////////////////////////
  //  Management of cmds.
  ///////////////////////////////////////////////////////////////////////



private void notifyCmd(String cmdId)
{
	if(null==commands)
	{
		logError(": notifyCmd,cmdId="+cmdId+"but commands="+commands);
		return;
	}
    if(isInfoEnabled()) {
		logInfo(": notifyCmd,cmdId="+cmdId+"/comands.size="+commands.size());
	}
	Enumeration cmdEnum=commands.elements();
 	while(cmdEnum.hasMoreElements())
	{
		Command cmd=(Command)cmdEnum.nextElement();
		// Only the first command with a matching id is woken. If no perform thread is waiting on
		// it, notifyAll has no effect.
		if(cmd.getId().equals(cmdId)){
			synchronized(cmd){
			if(isInfoEnabled()) logInfo(": notify waiter of cmd="+cmd);
		 	cmd.notifyAll();
		 	return; //Wake up the waiting _CmdPerformThread. (rest is taken over by him)
		 	}
		}
	}
}


///////////////////////////////////////////////////////////////////////
//  Management of views.
/////////////////////////////////////////////////////////////////////////////

  /**
   * Inserts a view into some container. If no view is drawn yet,
   * drawing a new view. else retrieving old view from VC.
   */
protected void insertView(ViewContainer vc)
{
	// A view already held by the container is reused instead of creating a new one. A null created
	// view is accepted, in which case the view flag stays clear and no properties are set.
	View v= vc.getExistingView();
	if(v==null){
		v=createView();
		logInfo("inserting my created view:"+v+"into container:"+vc);
        //vc.insertView must be after insertion of fixed Components to the view. (localsetters cmd props)
  		  this.setView_beforeInsert(v);
  		vc.insertView(v);
	}
	else {
	  this.setView_beforeInsert(v);
	  logInfo("using existing view:"+v+" in container:"+vc);
    }
	if(v!=null){
		v.setViewContainer(vc);
	} else {
		if(this.isDebugEnabled()){
			logDebug("Created view is null. May be correctly, e.g.as TreeNode Adapter view.");
		}
	}
	// This runs for both new and reused views, and also when the view is null.
	this.setView_afterInsert(v);
	if(v!=null) {
	  v.setModelProperties(shadow.getModelProperties());
	}



}


/////////////////////////////////////////////////////////////////////////////////////////
//  Management of commands data handling communication and synchronization
////////////////////////////////////////////////////////////////////////////////////////

private class Th_CmdPerform extends Thread
{
	private final Command _cmd;
	private final CController _parent;
	public Th_CmdPerform(Command cmd, CController parent)
	{
		_cmd = cmd;
		this._parent=parent;
	}

	@Override
	public void run(){
		//Start command handling in topmost ep panel that has registered to handle serial command executions
		EP_Panel epPanel = getTopMostEpPanel(CController.this.getView().getRepresentation());
		boolean isSerialCommandHandlingEnabled = CController.this.getView().isSerialCommandHandlingEnabledInParents();
	    if(epPanel != null){
	    	// If the panel refuses the command, nothing is disabled or sent, and the waiting
	    	// caller only returns through its timeout.
	    	if(!epPanel.startCommandExecution(_cmd, isSerialCommandHandlingEnabled)){
	    		return;
	    	}
	    }
	// The lock on _cmd is taken only after the caller's wait has released it. The send below then
	// runs under both the command lock and senderSync, in that order.
	synchronized(_cmd)
	{
		_cmd.setEnabled(false);
		SInstr_Generic instr=new SInstr_Generic();
		instr.setOperation(SInstr_Generic.OP_CMD_PERFORMED);
		instr.string=_cmd.getId(); //thus, the server knows the concrete command
		CController.this.sendBlockingSInstruction(instr);
		_cmd.setWaitSign(true);
		_cmd.notifyAll();		//server will send instruction to enable this command again.
		//we are waiting for the command to be enabled again.
		if(CController.this.isInfoEnabled()) CController.this.logInfo(" waiting for cmd ack,cmd="+_cmd);
		// This wait ends when notifyCmd gets an ACK_CMD for this id, or when kill() notifies every
		// command. An interrupt also ends the wait, and the code continues as if acknowledged.
		try{_cmd.wait();} // precondition is, that we have locked it at least once, so wait works.
		catch(InterruptedException e){if(CController.this.isInfoEnabled()) CController.this.logInfo(" Interrupted while waiting for cmd ack,cmd="+_cmd);}
		if(CController.this.isInfoEnabled()) CController.this.logInfo(" cmd notified,cmd="+_cmd);
		// After a kill, the command stays disabled and keeps its wait sign, because the controller
		// is no longer alive.
		if(_parent.isAlive()){ //if we are not quit while waiting...
			_cmd.setWaitSign(false);
		_cmd.setEnabled(true);
		}
	}
	//End command handling in topmost ep panel that has registered to handle serial command executions
	if(epPanel != null){
        epPanel.stopCommandExecution(this._cmd, isSerialCommandHandlingEnabled);
	}
  }
}

private EP_Panel getTopMostEpPanel(Container current)
{
	///Walks up the parents to find the top most EP panel that might handle the command.
	Container parent = current.getParent();
	EP_Panel epPanel = null;
	// The loop keeps the last match, so the outermost EP_Panel wins. The starting component itself
	// is never considered.
	while(parent != null) {
		if(parent instanceof EP_Panel) {
			epPanel = (EP_Panel)parent;
		}
		parent = parent.getParent();
	}
	return epPanel;
}

// called when a command is performed; hands it over to a perform thread.
@Override
public void oi_cmdPerformed(Command cmd)
{
    if(this.isInfoEnabled()) logInfo(": cmd performed,cmd="+cmd);
    synchronized(cmd)
	{
    // The perform thread disables the command while it is in flight, so a second press arriving
    // before the server acknowledges it is dropped here.
    if(!cmd.isEnabled())
	{
	if(this.isInfoEnabled()) logInfo(": cmd performed,cmd="+cmd+" but not enabled. Probably double-pressed.");
	return;
	}
	Th_CmdPerform perform=new Th_CmdPerform(cmd,this);
	perform.start();
	// Waiting releases the lock on cmd, which lets the perform thread enter its synchronized
	// block. That thread calls notifyAll once the command has been sent. The 5000 ms bound makes
	// this method return even if that never happens, for example when the EP panel refuses the
	// command and the thread ends early.
	try{cmd.wait(5000);} // to synchronize with the cmdSender thread and block until cmd has been handed over to server.
	catch(InterruptedException e){e.printStackTrace();}
    }
}




///////////////////////////////////////////////////////////////////////
//  Initialization / shutdown/ destroy
///////////////////////////////////////////////////////////////////////

  /** Puts the controller into a permanent standby mode by
    * unregistering it from the kernel.
    * Also disconnects the Viewcontainer, views, dependent controllers and commands.
    */
protected void kill()
{
  	// This is cleared before taking the lock. Instructions, shadow updates and sends running on
  	// other threads see the controller as dead and back out while it is dismantled.
  	this.unsetAlive(); //as soon, as possible in order to avoid that we are having problems with instructions or events while dismantling.
	  synchronized(this){
  		logInfo(" KILL");
  		if(this.isRegistered()){
  			logInfo(" unregistering..");
  			kernel.unregisterTarget(id);
  			this.setRegistered(false);
  		}
  		if(this.isViewSet()){
  			this.setViewSet(false);
  			View v=getView();
  			if(v!=null) v.kill();
  			else logWarning("WARNING:"+debug_me()+" KILL: view==null");
  		}

  		logInfo(" KILL: dismantling dep contrs..");
  		if(depContrs!=null)
  		{
  			Enumeration depEnum=depContrs.elements();
  			while(depEnum.hasMoreElements())((CController)depEnum.nextElement()).kill();
  			depContrs=null;
  		}
  		logInfo(" KILL: destroying VC..");
        ViewContainer vc=getViewContainer();
        if(vc!=null) vc.kill();
  		this.viewContainer=null;
  		logInfo(" KILL: disconnecting cmds..");
  		if(commands!=null)
  		{
  			Enumeration cmdEnum=commands.elements();
  			while(cmdEnum.hasMoreElements())
  			{
  				Command cmd=(Command)cmdEnum.nextElement();
  				synchronized(cmd)
  				{
  					// This wakes any perform thread still waiting for an acknowledgement. Since
  					// the controller is no longer alive, that thread leaves the command disabled.
  					cmd.notifyAll();
  					cmd.removeAllListeners();
  				}
  			}
  			commands=null;
  		}
  		logInfo(" KILL: dismantle done");
	  }
	  // The static counter is incremented once per kill() call, including kills of dependents.
	  killed++;
}

/** called by modules that are between server and client. The message
  * is about to be replaced by a new message, so do something now
  *(the old message is finished), but prepare for the upcoming replacement messages.
  */
public void schedulingInterrupt(){}


  /** prepares this controller for kill, but does NOT yet kill it.
    * Forwards the preparation to the view (View.prepareKill) and
    * to the dependent controllers.
    */
protected void prepareKill()
{
   this.unsetAlive(); //as soon, as possible in order to avoid that we are having problems with instructions or events while dismantling.
  	logInfo(" PREP_KILL");
  	// The view is prepared outside the lock on this controller; only the dependent list is handled
  	// under it.
  	if(this.isViewSet()){
  		View v=getView();
  		if(v!=null) v.prepareKill(); else logWarning("WARNING:"+debug_me()+" PREP_KILL: view==null");
  	}
  synchronized(this){

  	logInfo(" PREP_KILL: preparing dep contrs..");
  	if(depContrs!=null)
  	{
  		Enumeration depEnum=depContrs.elements();
  		while(depEnum.hasMoreElements())((CController)depEnum.nextElement()).prepareKill();
  		// Dependents only receive prepareKill here. Because the list is cleared, a later kill() of
  		// this controller no longer reaches them.
  		depContrs=null;
  	}
  	logInfo(" PREP_KILL: prepareKill done");
  }
}

protected void setChildDescription(Object descr){
	this.childDescription=descr;
}

/** called by the instance-construction-process. Provides the instruction
  * with the contents and access to the shadow.
  * Also, this controller registers at the kernel to make itself eligible
  * for instructions coming from the server.
  */
public void setShadow(Sh sh)
{
    if(!this.isAlive()) {return;} //Do nothing if we have already been killed - except in prepare-kill-mode.
	shadow=sh;

	//The cid defines the target who receives incoming instructions.
	int id=sh.getContrId();
	setId(id);
    logInfo(" registering..");
	kernel.registerTarget(id,this); //make us available for receiving instructions
	setRegistered(true);
	// This is checked again because a kill may have happened while registering. In that case the
	// commands are not created.
	if(!this.isAlive()){return;} //Do nothing if we have already been killed - except in prepare-kill-mode.
	boolean df = sh.isDefaultDestr();
	this.setDefaultDestrEnabled(df);
	// Commands must exist before insertView, because setView_beforeInsert adds them to the view.
	this.initCommands(); //create commands and register them so new values can be "poked" into their structures.
}

public void setId(int id) {
    this.id=id;
}


protected  void setEventsEnabled(boolean newVal)
{
 if(newVal) this.state |= ST_EVENTS_ENABLED;
 else this.state &= ~ST_EVENTS_ENABLED;
}



protected void setParentContr(MultipleCController newVal){
	this.parentContr=newVal;
}


protected void setView_afterInsert(View newVal)
{
}

/**
 *  Additional view initialization between creation and insertion to VC. Here, the
 *  commands are set.
 */
protected void setView_beforeInsert(View v)
{
    if(v!=null)
    {
		// Setting a view re-enables and shows every command, including ones that were disabled.
		setViewSet(true);
		final Vector commands = getCommands();
		if(commands != null)
		{
		    final Enumeration cmdEnum = commands.elements();
			while(cmdEnum.hasMoreElements())
			{
		        final Command cmd = (Command)cmdEnum.nextElement();
			    if(this.isTraceEnabled()) this.logTrace(this.debug_me()+" adding command:"+cmd);
			    v.addIdentifiedCommand(cmd);
		        cmd.setVisible(true);
			    cmd.setEnabled(true);
		        
			}
		}
    }
}

protected void setViewContainer(ViewContainer newVal) {
  if (!isAlive()) {
	  return;
  }
  // newVal must not be null, since it is dereferenced right away. A dead controller keeps its
  // previous container.
  viewContainer = newVal;
  newVal.enableDefaultDestr(this.isDefaultDestrEnabled());
  newVal.setUnderlayer(this);
}

///////////////////////////////////////////////////////////////////////
//  								DEBUGGING
///////////////////////////////////////////////////////////////////////

public void debug_toggleLog2GUI() {
	kernel.debug_toggleLog2GUI();
}

public void debug_setLog2Sysout(boolean newVal) {
	kernel.debug_setLog2Sysout(newVal);
}

public void debug_setVerbose(int newVal) {
	kernel.debug_setVerbose(newVal);
}

public void debug_hierarchyPrint(int depth){
	  String s="";
	  // Each level adds "+ ", so depth 2 gives the prefix "+ + ".
	  for(int i=0;i<depth;i++) s+="+ ";
	  String tmp;
	  if(null!=depContrs) tmp=depContrs.size()+" depContrs:";
	  else tmp="[no dep.contrs]";
	  this.logDebug(s+this.hashCode()+" "+this.debug_me()+" /"+tmp);
	  if(depContrs!=null){
		  Enumeration depEnum=depContrs.elements();
      	  while(depEnum.hasMoreElements())((CController)depEnum.nextElement()).debug_hierarchyPrint(depth+1);
	  }
}

public void debug_startHierarchyPrint(){
    kernel.debug_startHierarchyPrint();
}

@Override
public String toString()
{
	return debug_me();
}

///////////////////////////////////////////////////////////////////////
//  								ViewSetting
///////////////////////////////////////////////////////////////////////

@Override
public void viewSettingChanged(ViewSetting newVal)
{
  final SInstr_Generic instr = new SInstr_Generic();
  instr.setOperation(SInstr_Generic.OP_VIEWSETTING_CHANGED);
  try{
      final ByteArrayOutputStream bis = new ByteArrayOutputStream();
      final ObjectOutputStream oos = new ObjectOutputStream(bis);
      oos.writeObject(newVal);
      oos.flush();
      instr.data = bis.toByteArray();
  } catch(Exception e){
	  _logger.error("Could not serialize view setting "+newVal,e);
  }
  this.sendBlockingSInstruction(instr);
}

protected View createView() {
  View res=null;
	Map<?, ?> viewDesign = shadow.getViewDesign();
	res=ViewFactory.create(shadow.getType(),viewDesign);
	if(isTraceEnabled()) logTrace(":created view:"+res+" of type:"+shadow.getType()+" with viewDesign:"+viewDesign);
  return res;
}

protected MultipleCController getParentContr() {
return parentContr;
}

protected View getView()	{
	ViewContainer vc=getViewContainer();
	return (vc!=null)?vc.getInsertedView():null;
}


///////////////////////////////////////////////////////////////////////
//  Sending data
///////////////////////////////////////////////////////////////////////


/** sends an instruction, that is to get answered immedeately by the server.
  */
protected final CInstruction sendReturnSInstruction(SInstruction instr)
{
  logInfo("Try to send return SInstruction "+instr);
  synchronized(senderSync)
  {
	  // null is returned when the controller is not alive, when no reply arrives, or when the
	  // reply cannot be read.
	  if(!isAlive()) return null;
    ByteArrayOutputStream os=new ByteArrayOutputStream();
    DataOutputStream dos=new DataOutputStream(os);
    try{
    	// The request frame is a 4-byte big-endian controller id followed by the instruction
    	// bytes. For id 5, it starts 00 00 00 05. DataOutputStream is unbuffered, so writing the
    	// instruction straight to os keeps this order.
    	dos.writeInt(this.id);
    	instr.toStream(os);
    }catch(IOException e){logError(": streaming instruction raised:",e);}
    InputStream ret=kernel.getC2SForwarder().forwardReturn(os);
    CInstruction res;
    if(ret!=null){
        try {
        	res = CInstruction.fromStream(ret);
        }catch(InvalidClassException invalidClassEx){
        	this.logError(": unstreaming CInstruction raised:",invalidClassEx);
        	invalidClassEx.printStackTrace();
        	kernel.handleIncompatibleVersion();
        	res = null;
        }catch(IOException e){
        	this.logError(debug_me()+": unstreaming CInstruction raised:",e);
    	  res = null;
        }
    }else {
    	logError(": sendReturnSInstruction return value is null /Trace:",new Exception());
    	res = null;
    }
    logInfo("Sent return SInstruction "+instr);
    return res;
  }
}

/** sends a modification-instruction (not returning anything from the server) to the server.
  */
protected final void sendBlockingSInstruction(SInstruction instr)
{
  synchronized(senderSync) {
    // When not alive, the instruction is dropped without notice.
    if(!isAlive()) {return;}
    kernel.sendBlockingSInstruction(instr,id);
  }
}


/** Called when a new shadow was received.
  */
protected void shadowHasChanged()
{
}


  ///////////////////////////////////////////////////////////////////////
  //  Data interpretation main portal
  //  In here, reactions on the generic instructions from the server
  //  are executed.
  ///////////////////////////////////////////////////////////////////////

/** processes an UI-instruction, that was sent in the binary instruction-format
  */
  protected void vinstruct(CInstruction _instr){
    if (!isAlive()) {return;} //Do nothing if we have already been killed - except in prepare-kill-mode.
	String threadName=Thread.currentThread().getName();
    // Only type 1 instructions are interpreted; all other types are ignored. Any exception from an
    // operation is caught and logged below.
    if(_instr.getType()==CInstruction.T_GENERIC){
        try{
          CInstr_Generic instr=(CInstr_Generic)_instr;
          switch(instr.getOperation())
          {

            case CInstr_Generic.OP_KILL: {
              Thread.currentThread().setName(threadName+"/OP=KILL");
              if(isInfoEnabled()) logInfo(" KILL");
              this.kill();
              logInfo(" vinstruct: KILL done");
            }break;

            case CInstr_Generic.OP_KILL_PREPARE: {//called from server, when he has spontaneously executed a Makro that dismantled control objects.
            													//client-kill gets prepared by marking resources for killing, freeing (model-diff etc.) and dismantling stand-alone-container-stuff.
              Thread.currentThread().setName(threadName+"/OP=PREPKILL");
              this.logInfo(" KILL_PREP");
              this.prepareKill();
              logInfo(" vinstruct: prepareKill done");
            }break;


            case CInstr_Generic.OP_NEW_SHADOW: {
                Thread.currentThread().setName(threadName+"/OP=NEWSH");
				this.logInfo(" reading new shadow.");
				try{
					shadow=instr.getSh();}
                catch(Exception e){this.logError(":unpacking shadow:"+e);return;}
                this.shadowHasChanged();
            }break;


            case CInstr_Generic.OP_ACK_CMD:{
             Thread.currentThread().setName(threadName+"/OP=ACK_CMD");
              if(this.isInfoEnabled()) this.logInfo(" ACK_CMD");
              // For ACK_CMD, the location field carries the id of the command to wake.
              this.notifyCmd(instr.getLocation());//wake up executing command-process
              if(this.isInfoEnabled()) this.logInfo(" vinstruct: ACK_CMD done");
            }break;

            case CInstr_Generic.OP_KILL_PREPARE_DEPENDENT:{ //prepares the kill of a dependent controller
              Thread.currentThread().setName(threadName+"/OP=PREPKILLDEP");
              Sh sh=instr.getSh();
              int id=sh.getContrId();

              this.logInfo(" KILL_PREP_DEPENDENT "+id);
              dep_loop://get dep component that wants to be killed
              {
              if(depContrs!=null) {
                Enumeration depEnum=depContrs.elements();
                while(depEnum.hasMoreElements()){
                  if (!isAlive()) {return;}	//Do nothing if we have already been killed (maybe timing issue)- except in prepare-kill-mode.
                  CController c=(CController)depEnum.nextElement();
                  // Finding the target sets id to -1, which tells the check after the block not to
                  // log an error.
                  if(c.getId()==id){//the id corresponds. we found our target.
                  	this.logInfo(" prepare kill dependent contr:"+c);
                    c.prepareKill();
                    id=-1;
                    break dep_loop;
                  }
                }
              }
              }//break dep_loop lands here.
              if(id!=-1) this.logError(" vinstruct: KILL_PREP_DEPENDENT impossible: no dep contr with id:"+id);
            }break;

			case CInstr_Generic.OP_KILL_DEPENDENT: { //kills a dependent controller and removes it
              Thread.currentThread().setName(threadName+"/OP=KILLDEP");
              Sh sh=instr.getSh();
              int id=sh.getContrId();
              this.logInfo(" KILL_DEPENDENT "+id);
              dep_loop://get dep component that wants to be killed
              {
              if(depContrs!=null) {
                Enumeration depEnum=depContrs.elements();
                while(depEnum.hasMoreElements()) {
                  CController c=(CController)depEnum.nextElement();
                  if(c.getId()==id){//the id corresponds. we found our target.
                  	this.logInfo(" killing dependent contr:"+c);
                    c.kill();
                    // Removal happens after break, so the enumeration is not continued once the
                    // vector has been changed.
                    depContrs.removeElement(c);
                    id=-1;
                    break dep_loop; }
                }
              }
              }//break dep_loop lands here.
              if(id!=-1) this.logError(" vinstruct: prepareKill impossible: no dep contr with id:"+id);
            }break;

			case CInstr_Generic.OP_CREATE_DEPENDENT: { //creates a dependent controller in a public view container
              Thread.currentThread().setName(threadName+"/OP=CRDEP");
              this.logInfo(" got instruction: insert dep client");
              String location=instr.getLocation();
              String parentLocation=instr.getParentLocation();
              logInfo("CREATE_DEPENDENT at location "+location+
              		  " parent location "+parentLocation+
              		  " modal "+instr.getModal()+
              		  " model id : "+instr.getModelId());
			  String vcName=kernel.createDefaultVC(location,instr.getModal(),parentLocation);
              //look if there is already a public component created for this id:
              ViewContainer viewContainer=kernel.getPublicContainer(vcName);
              if(viewContainer!=null) {
				viewContainer.setModelName(instr.getModelId());
                this.logInfo(" using public Viewcontainer of location:"+location);
                if(isTraceEnabled())logTrace(" StartCreating CController");
                long startTime=System.currentTimeMillis();
                this.addDependent(viewContainer,instr.getSh());
                if(isTraceEnabled())logTrace(" Created Controller in "+(System.currentTimeMillis()-startTime)+".ms" );
                this.logInfo(" using public Viewcontainer of location:"+location);

                // This leaves the switch, so the warning below is logged only when no public
                // container exists.
                break;
              }
              this.logWarning(" found no public Viewcontainer of location:"+location);
            }break;



   case CInstr_Generic.OP_VISIBILITY: { //changes the visibility of the view container
      Thread.currentThread().setName(threadName+"/OP=VISIBLE");
      this.logInfo(" got instruction: change visibility");
      // The modal flag of the instruction is used as the visibility value here.
      boolean vis=instr.getModal();

      ViewContainer vc=this.getViewContainer();
      Properties p=new Properties();
      p.put("VISIBLE", Boolean.valueOf(vis));
      vc.setProperties(p);
   }break;
 case CInstr_Generic.OP_SET_CONTAINER_PROPS: {
     Thread.currentThread().setName(threadName+"/OP=SET_CONTAINER_PROPS");
     this.logInfo(" got instruction: set container props");
     Sh sh=instr.getSh();
     Map<?, ?> containerProps = sh.getContainerProperties();
     ViewContainer vc=this.getViewContainer();
     Properties props = new Properties();
     // Properties rejects null keys and values, so a null entry in the container properties throws
     // here and ends up in the catch below.
     props.putAll(containerProps);
     vc.setProperties(props);
  }break;
            default:break;
          }
        }catch(Exception e){e.printStackTrace();logError(" perform CInstr_Generic raised:",e);}
    }
    Thread.currentThread().setName(threadName);
  }



public int getId()
{
    return id;
}








///////////////////////////////////////////////////////////////////////
// 									STATES
///////////////////////////////////////////////////////////////////////

/** if not alive, the destroyer has been called.
  */
protected boolean isAlive(){
  return(this.state & ST_ALIVE)!=0;
}

protected boolean isEventsEnabled()
{
  return (this.state & ST_EVENTS_ENABLED)!=0;
}

protected boolean isRegistered()
{
  return (this.state & ST_REGISTERED)!=0;
  }

/** true once a view has been set for this controller.
  */
protected boolean isViewSet(){
  return (this.state & ST_VIEW)!=0;
}

/**Returns true if the present model of this controller should be destroyed
 * on the server side if this controller has been destroyed.
 * @return flag if this controller will destroy the model on the server side
 * of it is killed here
 */
protected boolean isDefaultDestrEnabled(){
  return (this.state & ST_DEFAULT_DESTR_ENABLED)!=0;
}

@Override
protected String debug_me(){
	// The flags print uppercase when set. For example, alive, registered, with a view and without
	// default destruction gives "ARVd ".
	String cond=this.isAlive()?"A":"a";
	cond+=this.isRegistered()?"R":"r";
	cond+=this.isViewSet()?"V":"v";
	cond+=this.isDefaultDestrEnabled()?"D ":"d ";
	String typeStr;
	switch(this.getType())
	{
		case TypesSh.BOOLEAN:typeStr="BOOL";break;
		case TypesSh.STRING:typeStr="STR";break;
		case TypesSh.TREE:typeStr="TREE";break;
		case TypesSh.TREENODE:typeStr="TREENODE";break;
		case TypesSh.NAT:typeStr="NAT";break;
		case TypesSh.LIST:typeStr="LIST";break;
		case TypesSh.ENTRY:typeStr="ENTRY";break;
		case TypesSh.UNDEF:typeStr="UNDEF";break;
		case TypesSh.BYTEARRAY:typeStr="BYTEARR";break;
		case TypesSh.STRINGTABLE:typeStr="STRTABLE";break;
		case TypesSh.COMPOSITE:typeStr="COMP";break;
		case TypesSh.TABLE:typeStr="TABLE";break;
        case TypesSh.ZML:typeStr="ZML";break;
        case TypesSh.HOMOGENEOUS_LIST:typeStr="HOMOLIST";break;
        case TypesSh.TNLIST:typeStr="TNLIST";break;
		default:typeStr="TYPE"+this.getType();break;
	}
    // The result looks like "*C<5>[" + kernel id + "ARVd LIST CD:null]"; there is no separator
    // between the kernel id and the flags.
    final StringBuffer buf=new StringBuffer(20);
    buf.append("*C<");
    buf.append(id);
    buf.append(">[");
	buf.append(kernel.getKernelId());

    buf.append(cond);
    buf.append(typeStr);
    buf.append(" CD:");
    buf.append(childDescription);

    buf.append("]");
    return buf.toString();
}

/** sets this controller to "alive" which means, that it can receive events. This has to be set manually.
  */
protected final void setAlive(){
  this.state |= ST_ALIVE;
}

protected  void unsetAlive(){
  this.state &= ~ST_ALIVE;
}

protected final void setRegistered(boolean newVal)
{
  if(newVal) this.state |= ST_REGISTERED;
  else this.state &= ~ST_REGISTERED;
}

protected final void setViewSet(boolean newVal)
{
  if(newVal) this.state |= ST_VIEW;
  else this.state &= ~ST_VIEW;
}

protected final void setDefaultDestrEnabled(boolean newVal){
  if(newVal) this.state |= ST_DEFAULT_DESTR_ENABLED;
  else this.state &= ~ST_DEFAULT_DESTR_ENABLED;
}

public void removeDependent(CController c){
    if (this.depContrs != null) {
      // The controller is killed even when it is not in the dependent list.
      c.kill();
      if (depContrs.removeElement(c)) {
        this.logError(" Removed dependent ZML Controller"+c.debug_me());
      }else{
        this.logError(" ZML Controller could not be removed"+c.debug_me());
      }
    }else{
    	this.logError(" has no dependent Controllers");
    }
}



}
