/*
 * Runs one client-side GUI session against a server. Inbound byte streams go to a Receiver that
 * hands instructions to registered targets; this kernel sits under key -1 and handles system
 * instructions, either without an answer in processJobv or with an answer stream in processJob.
 * Outbound instructions are written as a four-byte int id followed by the instruction bytes and
 * passed to a C2SForwarder, which is created only in setServerChannel. Top-level view containers
 * made by createDefaultVC are kept in pcs by location name under the pcs lock and dropped when the
 * container reports its destruction. The entry id, set by the server's OP_SET_ID and guarded by
 * entryIdMonitor, marks the kernel as live; releaseChannel clears it, stops the worker queue and
 * scheduler subscriptions, and nulls the collaborators, so a kernel serves one session only.
 */
package de.melletor.opint.oic;

import de.melletor.opint.instructions.c2s.SInstr_Session;
import de.melletor.opint.instructions.c2s.SInstr_System;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_System;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.oic.browser.Browser;
import de.melletor.opint.oic.browser.Channel;
import de.melletor.opint.oic.browser.Location;
import de.melletor.opint.oic.controller.CController;
import de.melletor.opint.oic.controller.EntryCController;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerEvent;
import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;
import de.melletor.opint.oic.viewcontainer.LViewContainer;
import de.melletor.opint.oic.viewcontainer.PanelViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShGeneric;
import de.melletor.opint.util.Assert;
import de.melletor.opint.util.DefaultLogReceiver;
import de.melletor.opint.util.GlS;
import de.melletor.opint.util.GlS2;
import de.melletor.opint.util.ICObject;
import de.melletor.opint.util.jobqueue.JobProcessor;
import de.melletor.opint.util.jobqueue.JobQueue;
import de.melletor.opint.util.jobqueue.JobQueueClient;
import de.melletor.opint.util.jobqueue.QueuedJob;
import de.melletor.remote.RemoteForwarder;
import de.melletor.util.scheduler1.Scheduler;
import de.melletor.util.scheduler1.SchedulingSubscriber;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JDialog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClientKernel 
implements Channel, SchedulingSubscriber, ViewContainerListener,InstructionReceiver
{
    private static final Log _logger = LogFactory.getLog(ClientKernel.class);

    /**
     * get Logger.
     *
     * @return logger
     */
    private static Log getLogger() {
        return _logger;
    }
	
	/**
	 * Lock for entryId alone; getId and setId take it, so connectionFailure, releaseChannel and
	 * the OPR_GET_ID answer read the latest id even while another thread holds the kernel's own
	 * lock.
	 */
	private   Object entryIdMonitor=new Object();
	/**
	 * Created in the constructor from the same props; it gets its shadow through
	 * setEntryControllerId_ and all its controllers are killed in releaseChannel.
	 */
	private   EntryCController eCon;
	/**
	 * Built with the worker queue and holds targets by integer key; the constructor puts this
	 * kernel under -1, other keys come through registerTarget and unregisterTarget.
	 */
	private Receiver _receiver;
	 
	 /** registered view containers by location name.  Entries are
	     removed in viewContainerDestroying.
	   */
	 private Hashtable<String,PVCHolder> pcs = new Hashtable<String,PVCHolder>();
	 // guarded by pcs
	
	 private String entryId;
     /**
      * Taken from the zlpLanguage property; when the property is missing this stays null and
      * sendLanguage sends nothing.
      */
     private String  language;
	 /**
	  * Created by the first setServerChannel call and reused by later ones; every debug_ method
	  * and sendBlockingSInstruction forward through it, so they need setServerChannel to have run
	  * first.
	  */
	 private C2SForwarder c2SForwarder;
	 
	 private Browser browser;

	 /**
	  * Sent back to the server, followed by the padded version, in the OPR_GET_BROWSERNAME answer;
	  * null there leads to an answer without string data.
	  */
	 private String browserName;
	 
	 /**
	  * Kernel number taken from idCounter; the kernel with number 0 is the one that logs host and
	  * system info.
	  */
	 private int _id;
	 private static int idCounter=0;
	 private boolean _log2gui; 
	 /**
	  * Call counter for schedulingInterrupt; reset to 0 each time it logs.
	  */
	 private int debug1;
	 /**
	  * Holds -77 until the channel calls setChannelId.
	  */
	 private int _channelId=-77;
	 
	 private JobQueue _workerJobQueue;
	 
	 /**
	  * Static, so shared by all kernels; it is only ever set to true, in processJob on a version
	  * mismatch, and acted on when OP_SET_SERVERCHANNEL arrives.
	  */
	 private static boolean doexit=false;
	 
	   /** 
		 @param props  arbitrary properties
		 @param _browser  browser being used 
		 to do the "low level" work with AWT windows
	   */
	 public ClientKernel(Browser _browser, Properties props){
		   
		 // The static counter is read and incremented under the class object's lock, so kernels
		 // get 0, 1, 2 and so on in construction order.
		 synchronized(getClass()) {
			 _id=idCounter++;
		 }

		 
		 if (getLogger().isInfoEnabled())getLogger().info("");
		 getLogger().info("OI GUI Kernel "+  GlS2.version);
		 getLogger().info("GUI Kernel id="+_id+" hashCode="+hashCode());

		   // The queue must exist before the Receiver, which is handed it; its name carries the
		   // kernel number, e.g. OI_worker0.
		   _workerJobQueue=new JobQueueClient(null, "OI_worker"+_id);
		   _workerJobQueue.setLogReceiver(new DefaultLogReceiver());
		 
		   
			   
		 _receiver = new Receiver(this,_workerJobQueue);
		 
		 // Registers this kernel as the target for key -1, the key under which system instructions
		 // arrive.
		 _receiver.putTarget(new Integer(-1),this);
	   	 
		 browser=_browser;
		 eCon = new EntryCController(this,props);
		
		 
		 // Scheduler is configured through static calls, so interval and thread name apply to the
		 // shared scheduler, not to this kernel alone.
		 Scheduler.setIntervalTime(10000);
		 
		 Scheduler.setThreadName("OI_G_schedule_"+  GlS2.version);
		 
		 // check if we are running reference count mode
		 if (ICObject.class.isAssignableFrom(CController.class )){
		   	   _logger.debug("OI GUI Kernel: reference count mode; printing controller instance count every 120 sec");
		   	   Scheduler.subscribe(this);
		 }
		 //enable read-only edit mode
		 
		 GlS.setEditingDisabled(Boolean.parseBoolean (props.getProperty("zlpReadOnly")));
		 //set flag for auto context menus
		 GlS.setContextMenusEnabled(Boolean.parseBoolean (props.getProperty("zlpAutoContextMenues")));
		    // show host info on first kernel
		   	    
		 	if (getLogger().isInfoEnabled() && _id==0){
		 		getLogger().info("GUI Kernel: host info");
		 		logInetInfo();
		 		logSystemInfo();
		 		getLogger().info("GUI Kernel: END host info");
		 	}
		        language = props.getProperty("zlpLanguage");
		   	    // The returned instance is not kept; the same singleton is unsubscribed from the
		   	    // Scheduler in releaseChannel.
		   	    MemoryOutput.getInstance();
	   }
	   
	   /**
	    * Reported to the browser only while an entry id is set, which is between OP_SET_ID and
	    * releaseChannel; before the id arrives or after release the failure is only logged.
	    */
	   public void connectionFailure(Throwable th){
			  synchronized(this) {  
				  if (getId()!=null) {
					  browser.b_connectionFailure(this,th.toString());
				  } else {
					  getLogger().error(debug_me()+": ignoring connection failure "+
					  " because I have no entryId, probably I was released");
				  }
			  }
		  }

	 @Override
	 public void releaseChannel(){
		 
			synchronized(this) {
			if (getId()==null) {
				 _logger.error("ERROR:"+debug_me()+": released but entryId==null; probably releaseChannel() is called twice "
						 ,new Exception());
				 return;
			 }
			 _logger.info(debug_me()+": released");
			 
			 
			 setId(null);
			 
			 eCon.killAll();
			 
			 // Window.getWindows returns every window of the application, not only this kernel's;
			 // of these only visible JDialog instances are disposed, other windows are just
			 // logged.
			 Window[] windows =  Window.getWindows();
			 for (int i = 0; i < windows.length; i++) {
				 Window window= windows[i];
				 _logger.debug(debug_me()+"Closing open window "+window);
				 if (window instanceof JDialog && window.isVisible()) {
					 window.dispose();
				 }
				 
			}
			 
			 c2SForwarder.disable();
			 

			 
			 _workerJobQueue.stop();
			 _logger.debug(debug_me()+"Unsubscribing from the scheduler");
			 
			 Scheduler.setThreadName("Killed_scheduler");
			 
			 /** remove from list of registered objects in scheduler*/
			 Scheduler.unsubscribe(this);
			 Scheduler.unsubscribe(c2SForwarder);
			 Scheduler.unsubscribe(MemoryOutput.getInstance());
			 
			 // After this the kernel keeps no browser, forwarder, queue or container map, so any
			 // later method that uses them fails with NullPointerException.
			 clearRefs();
			}
		 }
	 /** force log messages to GUI at server side */
	 public void debug_toggleLog2GUI(){
		 _log2gui=!_log2gui;
		 _logger.debug("log to GUI toggled to: "+_log2gui);
		 // DataOutputStream writes straight through to os, so the int written through dos lands
		 // ahead of the bytes instr.toStream writes to os, giving the same id-then-instruction
		 // layout as sendBlockingSInstruction.
		 ByteArrayOutputStream os = new ByteArrayOutputStream();
  		 DataOutputStream dos = new DataOutputStream(os);
  		 SInstr_System instr = new SInstr_System();
           instr.setOperation(SInstr_System.OP_LOG_OUTPUT);
           instr.intData= _log2gui?1:0;
           try {
           	 dos.writeInt(-1);/**just a dummy*/
           	 instr.toStream(os);
           }catch(IOException e){
          	
           	 getLogger().error("ERROR:"+debug_me()+":"+" streaming instruction raised:"
           			 ,e);
           }
           // The stream is forwarded even when streaming raised, carrying only the bytes written
           // before the failure.
           getC2SForwarder().forward(os);
	 }

	 /**
	  * Same layout as debug_toggleLog2GUI with id -1; intData is 1 when newVal is true, else 0.
	  */
	 public void debug_setLog2Sysout(boolean newVal){
		 ByteArrayOutputStream os = new ByteArrayOutputStream();
  		 DataOutputStream dos = new DataOutputStream(os);
  		 SInstr_System instr = new SInstr_System();
           instr.setOperation(SInstr_System.OP_DEBUG_SLOG2SYSOUT);
           instr.intData= newVal?1:0;
           try {
           	 dos.writeInt(-1);/**just a dummy*/
           	 instr.toStream(os);
           }catch(IOException e){
          	
           	 getLogger().error(": streaming instruction raised:"
           			 ,e);
           }
           getC2SForwarder().forward(os);
	 }
	 
	 /**
	  * Passes newVal unchanged as intData of OP_DEBUG_SV, again behind the dummy id -1.
	  */
	 public void debug_setVerbose(int newVal){
		 _logger.debug("OI: new verbose mode "+newVal);
		 ByteArrayOutputStream os = new ByteArrayOutputStream();
  		 DataOutputStream dos = new DataOutputStream(os);
  		 SInstr_System instr = new SInstr_System();
           instr.setOperation(SInstr_System.OP_DEBUG_SV);
           instr.intData= newVal;
           try {
           	 dos.writeInt(-1);/**just a dummy*/
           	 instr.toStream(os);
           }catch(IOException e){
          	
           	 getLogger().error(": streaming instruction raised:"
           			 ,e);
           }
           getC2SForwarder().forward(os);
	 }
	 
	 /**
	  * Logs the local controller hierarchy starting at depth 0, then asks the server for its own
	  * print with OP_DEBUG_HP, which carries no intData.
	  */
	 public void debug_startHierarchyPrint(){
		 getLogger().debug("");getLogger().debug("GUI Kernel: Hierarchy Print");
		 
		 getLogger().debug("");
		 eCon.debug_hierarchyPrint(0);
		 getLogger().debug("");getLogger().debug("GUI Kernel: END Hierarchy Print");getLogger().debug("");
		 ByteArrayOutputStream os = new ByteArrayOutputStream();
		 DataOutputStream dos = new DataOutputStream(os);
		 SInstr_System instr = new SInstr_System();
		 instr.setOperation(SInstr_System.OP_DEBUG_HP);
		
		 try {
			 dos.writeInt(-1);/**just a dummy*/
			 instr.toStream(os);
		 }catch(IOException e){
			
			 getLogger().error(debug_me()+": streaming instruction raised:"
					 ,e);
		 }
		 getC2SForwarder().forward(os);
	 }
	 
	 public C2SForwarder getC2SForwarder(){return c2SForwarder;};

	  @Override
	  public int getChannelId() {
		  return _channelId;
	  }
	 

	  /**
	   * The whole registration runs under the pcs lock, so getPublicContainer for the same name
	   * waits until the container is stored, attached to its location and named.
	   */
	  public String createDefaultVC(String name, boolean modal, String parentName) {
		  	 PanelViewContainer injectedContainer = new PanelViewContainer();
		  
		  	 String locName;
		  	_logger.debug(debug_me()+": create default Location [modal="+modal+" parentName="+parentName+"]");
	  		 synchronized (pcs){
	  	     
	  	     locName = browser.b_createTopLocation(this,modal,name,parentName);
	  	     
	  	     // A null name from the browser is logged with a trace and the location is requested
	  	     // again as non-modal without parent.
	  	     if (  locName ==null) {
	  	        _logger.error("Kernel"+hashCode()+": got default Location name null[modal="+modal+" parentName="+parentName+"]",
	  	            new Exception());
	  	        locName=browser.b_createTopLocation(this,false,name,null);
	  	     }
	  	     _logger.info(" got default Location with name:"+locName+"[modal="+modal+" parentName="+parentName+"]");
	  	     Location loc = browser.b_getLocation(locName);
	  	     _logger.info(" got  Location :"+loc);
	  	     // now set the filled ViewContainer on the Location
	  	     
	  	     loc.addLocationListener(injectedContainer);
		  	 
	  	     // Stored as owned by this kernel and not yet used; getPublicContainer later sets the
	  	     // user flag.
	  	     pcs.put(locName,new PVCHolder(injectedContainer,true,false));
	  		 // The kernel listens so that viewContainerDestroying can remove this entry and close
	  		 // the location.
	  		 injectedContainer.addViewContainerListener(this);

	  		 loc.setContent(injectedContainer.getRepresentation());

	  		 
	  		// viewContainerPropsChanged later finds the location through this name and asserts it
	  		// is not null.
	  		injectedContainer.setLocationName(locName);
	  		
			if (getLogger().isInfoEnabled()) {
		  		 getLogger().info("Kernel: created default Container with name:"+locName
		  		     +";VC="+injectedContainer);
		  	 }
	  	}
		
		return locName;
	}
private String getId() {
	synchronized(entryIdMonitor) {
		return entryId;
	}
}
	  public QueuedJob[] getWorkerJobArray() {
		  return _workerJobQueue.getJobArray();
	  }
	 
	public int getKernelId() {
	  		return _id;
	}
	
	
	
	public String getServiceName(){
		return "no service name";
	}
	  
	/**
	 * The key is boxed for the Receiver; the kernel itself occupies key -1 from the constructor
	 * on.
	 */
	public final void registerTarget(int  key,CController target) {
      _receiver.putTarget(new Integer(key), target);
  }
  
 
	/**
	 * Wraps the id in a new ShGeneric shadow and sets it on the entry controller; any exception is
	 * logged and not passed on.
	 */
	public void setEntryControllerId_( int newVal) {
            
            if (getLogger().isDebugEnabled()) getLogger().debug(debug_me()+": setting entry controller id:"+newVal+" on:"+eCon);
           
            try {
                  Sh sh = new ShGeneric();
                  sh.setContrId(newVal);
                  eCon.setShadow(sh);
            }catch(Exception e){
                getLogger().error("ERROR:"+debug_me()+": setting entry controller id:"+newVal+" on:"+eCon+" raised:"
                    ,e);
            }
	}
	 
    /** send an instruction to the server, prefixed with the given id.
    	*/
    public final void sendBlockingSInstruction(SInstruction instr, int id) {

       ByteArrayOutputStream os = new ByteArrayOutputStream();
       DataOutputStream dos = new DataOutputStream(os);
       try {
           dos.writeInt(id);
           instr.toStream(os);
           }catch(IOException e){
           getLogger().error("ERROR:"+debug_me()+": streaming instruction raised:"
               ,e);
           }
         getC2SForwarder().forward(os);
    }

	private void setId(String newVal){
		
		synchronized(entryIdMonitor) {
			entryId=newVal;
		}
	}

	/** set a ServerChannel on which a server entry controller is
		available.   Used for C2S communication
		may be invoked more than once, the last one counts
		*/
	public void setServerChannel(RemoteForwarder  forwarder) {
		try {
			if (c2SForwarder==null) {
				c2SForwarder=new C2SForwarder();
			}
			c2SForwarder.kernel = this;
			c2SForwarder.setServerChannel(forwarder);
			/**we also forward/push RPC Requests*/
			_workerJobQueue.setRemoteForwarder(c2SForwarder.getRemoteForwarder());
			/** sendLanguage is invoked later */
		}catch(Exception e){
			getLogger().error(debug_me()+": setting server entry IOR raised:"
			,e);
		}
	}
	/**
	 * Called when OP_SET_SERVERCHANNEL is processed, so the language reaches the server only once
	 * the channel is announced.
	 */
	private void sendLanguage(){
	    if (this.language!=null){
	    	SInstr_Session instr = new SInstr_Session();
	    	instr.setOperation(SInstr_Session.OP_SET_LANGUAGE);
	    	instr.string=language;
	    	sendBlockingSInstruction(instr, -2);
	    }
	}
   
    @Override
    public void setChannelId(int newVal) {
        _channelId=newVal;
    }
    
	/**
	 * OP_SET_SERVICENAME ends here, so the name sent by the server is only logged as unsupported.
	 */
	public void setServiceName(String newVal){
		getLogger().error("ERROR:"+debug_me()+": setServiceName not supported anymore");
	}

	/**
	 * Unlike getPublicContainer this only looks up the map: it does not register with the browser
	 * or set the user flag.
	 */
	public ViewContainer getRegisteredContainer(String locName) {
		PVCHolder pvch = pcs.get(locName);
		if (pvch==null) return null;
		LViewContainer res = pvch._pvc;
		return res;
	}
	
 	/** get a Public ViewContainer with a given location name
 	The application programmer is now the user of the PublicViewContainer.
 	@param locName name of location
 	@returns the (already filled) ViewContainer or null if not registered
 	*/
 	public ViewContainer getPublicContainer(String locName) {
 	    synchronized (pcs){
 		PVCHolder holder = (PVCHolder) pcs.get(locName);
 		browser.b_registerLocationUser(locName,this);
 		
 		_logger.debug("Kernel"+hashCode()+": start get public Container:"+locName);
 		if (holder ==null ) return null;
 		
  		_logger.debug("Kernel"+hashCode()+": get public Container:"+locName+": is reg.here: VC="+
 		    holder._pvc);
 		LViewContainer res = holder._pvc;
 		holder._iAmUser=true;
 		return res;
 	    }
 	}

	/** process a system instruction sent by the server.
	@param instr the instruction to execute
	*/
	  @Override
	  public void receiveInstruction(CInstruction instr){

	   	processJobv(instr);
	   	
	   }
	  @Override
	  public void predictInstruction(CInstruction instr){
	   	
	   }
	   
	  /** process a single inbound CInstruction of type CInstr_System
	  and return the answer stream, or null if the operation is not recognized.
	  synchronous.  
	*/
	public  Object processJob(Object jobData) {
	  
		if (getLogger().isDebugEnabled()) getLogger().debug(debug_me()+":START job return"+jobData);
	   	
		CInstr_System sysInstr = (CInstr_System) jobData;
		switch (sysInstr.getOperation()) {
		    case CInstr_System.OPR_GET_BROWSERNAME:{
                    // version check of the server
                    if(! de.melletor.opint.util.GlS2.version.equals(sysInstr.getStringData()))
		    	_logger.warn("Warning : Different OI versions: Server has "+sysInstr.getStringData()+" Client has "+
                                de.melletor.opint.util.GlS2.version);
                   // compare the first two characters of both versions
                   String glsVersion = de.melletor.opint.util.GlS2.version.substring(0,2);
                   String serverVersion = sysInstr.getStringData() == null ? null : sysInstr.getStringData().substring(0,2);
                   if(!glsVersion.equals(serverVersion)){
                       // mark for exit
                       if(sysInstr.getStringData()== null)
                           sysInstr.setStringData("V1.2.10 or older");
                       System.err.println(
                            "Error: OI GUI Kernel: incompatible version at application side:"+sysInstr.getStringData()+"; expected was:"+de.melletor.opint.util.GlS2.version);
                       doexit=true;
                       }
                    SInstr_System sinstr = new SInstr_System();
                    sinstr.setOperation(SInstr_System.OP_RET_BROWSERNAME);
                    if (browserName != null){

                      
                    final StringBuilder sb = new StringBuilder();
                    sb.append(browserName);
                    sb.append(de.melletor.opint.util.GlS2.version);

                    // pad the version to 20 characters
                    int verlen = de.melletor.opint.util.GlS2.version.length();
                    // The constant holds 20 spaces, so a version of length 6 gets substring(6), 14
                    // spaces, and browser name plus version always end on a 20-character version
                    // field; versions of 20 or more characters get no padding.
                    sb.append(verlen < 20 ? "                    ".substring(verlen) : "");
                    
                    String data = sb.toString();
                    sinstr.setStringData(data);
                    if(getLogger().isInfoEnabled()) getLogger().info(debug_me()+" send SInstrSystem data:"+data);
                    }else{
                        getLogger().error("ERROR:"+debug_me()+" Browser name is not set ");
                    }
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    try {
                        sinstr.toStream(os);
                        }catch(IOException e){
                            getLogger().error("ERROR:"+debug_me()+": streaming instruction raised:"
                                    ,e);
                                }
                     if (getLogger().isDebugEnabled()) getLogger().debug(debug_me()+":END job return"+jobData);
                    return os;
			 }case CInstr_System.OPR_GET_ID:{
                     // entry id request
                     SInstr_System sinstr = new SInstr_System();
                    sinstr.setOperation(SInstr_System.OP_RET_ID);
                    String id = getId();
                    if (id != null){
                    sinstr.setStringData(id);
                    }else{
                        getLogger().error("ERROR:"+debug_me()+" Entry id is not set ");
                    }

                   ByteArrayOutputStream os = new ByteArrayOutputStream();
                    try {
                        sinstr.toStream(os);
                        }catch(IOException e){
                            getLogger().error("ERROR:"+debug_me()+": streaming instruction raised:"
                                    ,e);
                                }
				if (getLogger().isInfoEnabled()){
					getLogger().info(debug_me()+":END job "+jobData);
					getLogger().info("");
				}
                return os;
        	 }

		}

		// Unknown operations are logged and give null, which receiveInstructionReturn passes back
		// as the answer.
		getLogger().error("ERROR:"+debug_me()+": "+"Operation type not recognized:"
		+sysInstr.getOperation());

		if (getLogger().isInfoEnabled()){
			getLogger().info(debug_me()+":END job "+jobData);
			getLogger().info("");
		}
		return null;
	}
  
	
	 /** process a single inbound CInstruction of type CInstr_System
	 without an answer.
	 synchronous
	 */
	public void  processJobv(Object jobData) {
	   	
		  if (getLogger().isDebugEnabled()) getLogger().debug(debug_me()+":START job v "+jobData);

		  CInstr_System sysInstr = (CInstr_System) jobData;
	   	switch (sysInstr.getOperation()) {
		case CInstr_System.OP_EXIT_APP: {

		    getLogger().info(debug_me()+": all windows closed");
		    browser.b_exitRequest(this);
		    break;
		}
		case CInstr_System.OP_SET_SERVICENAME:{
		    setServiceName(sysInstr.getStringData());
		    
		    break;
		}case CInstr_System.OP_LOG_OUTPUT:{
					
					getLogger().info("<<M>>"+sysInstr.getStringData());
					
		    		break;
			}case CInstr_System.OP_SET_SERVERCHANNEL:{
                            //exit if the versions were found incompatible
                            if (doexit){
                                getLogger().error("incompatible OI model side; exit");
                                browser.b_exitRequest(this);
                            }
                            sendLanguage();
		    		break;
		}
	    case CInstr_System.OP_SET_ID:{
                    // From here on connectionFailure reports to the browser and OPR_GET_ID answers
                    // with this id.
                    setId(sysInstr.getStringData());
				getLogger().info(": SET ID:"+getId());
            break;
        }
		case CInstr_System.OP_SET_ENTRYCONTROLLERID:{
		    	setEntryControllerId_(sysInstr.getIntData());
				getLogger().info(": Set entryControllerID:");
				
				break;
		}
		case CInstr_System.OP_INCOMP_VERSION:{
                    getLogger().error(debug_me()+": incompatible server with client versions");
                    handleIncompatibleVersion();
                    break;
                    }
		case CInstr_System.OP_SET_COMMANDS_SERIAL: {
		    // These three settings are static flags shared by all kernels; the server can only
		    // switch them on, nothing in this switch switches them back.
		    ClientSettings.setCommandExecutionSerial(true);
		    break;
		}
		case CInstr_System.OP_SET_MODALITY_FLAT: {
		    ClientSettings.setModalityFlat(true);
		    break;
		}
		case CInstr_System.OP_SET_MODALITY_ROOT: {
		    ClientSettings.setModalityRoot(true);
		    break;
		}
         
		}
		
		  if (getLogger().isDebugEnabled()) getLogger().debug(debug_me()+":END job v"+jobData);
		
	}
	
	/**
	 * Bookkeeping for one entry of pcs; in toString an upper-case letter means the flag is set,
	 * e.g. a container made by createDefaultVC and not yet fetched prints as "Ou".
	 */
	private class PVCHolder {
	    
	    public LViewContainer _pvc;
	    public boolean _iAmOwner;
	    public boolean _iAmUser;
	    
	    public PVCHolder(LViewContainer pvc, boolean iAmOwner, boolean iAmUser){
	        _pvc=pvc;
	        _iAmOwner=iAmOwner;
	        _iAmUser=iAmUser;
	    }
	    @Override
	    public String toString(){
	        String state = _iAmOwner?"O":"o";
	        state = state+ (_iAmUser?"U":"u");
	        
	        return "PVC:"+_pvc.hashCode()+state;
	    }
	}
    /**
     * Stops the worker queue before showing the message, so no further queued jobs run while the
     * user sees the notice and the exit is requested.
     */
    public void handleIncompatibleVersion(){
       _workerJobQueue.stop();
        browser.b_showMessage("Incompatible OI versions at server and client side! \n Please update client classpath ! \n Client will be disconnected !",0);
        Browser b = browser;
        b.b_exitRequest(this);
    }
	
	/**queue a worker job and return immdt.
	 * not threadsave in a dual sense !
	 @param job header (is pushed). May be null. 
	 @param target job will be processed by target.processJob 
	 @return the result of pushing the job to the worker queue
	 */
	public Object queueWorkerJob(Object job, JobProcessor target) {
		
		if (getLogger().isDebugEnabled()) getLogger().debug(debug_me()+" queue job,target:"+job+" , "+target);
		 return _workerJobQueue.pushr(job, target);
	}

	/**queue a worker job and return immdt.
	 * not threadsave.  No return value wanted
	 @param job header (is pushed). May be null. 
	 @param target job will be processed by target.processJob 
	 */
	public void queueWorkerJobv(Object job, JobProcessor target) {
		
		if (getLogger().isDebugEnabled()) getLogger().debug(debug_me()+" queue job v,target:"+job+" , "+target);
		   _workerJobQueue.pushv(job,target);
	}
	
	@Override
	public void receive(ByteArrayInputStream bis) {
		_receiver.receive(bis);
	}

	@Override
	public ByteArrayOutputStream receiveReturn(ByteArrayInputStream bis) {
        return _receiver.receiveReturn(bis);
    }

	@Override
	public ByteArrayOutputStream receiveInstructionReturn(CInstruction instr){
		 
			ByteArrayOutputStream returnValue =  (ByteArrayOutputStream) processJob(instr);
			return returnValue;
		
	}

	  /** Callback for interrupt from scheduler.
		log kernel debug info
	  */
	  @Override
	  public  synchronized void schedulingInterrupt() {
	    if ((debug1++ )>=12) {
	    	debug1=0;
	    	_logger.warn("Controller instances:"+ICObject.getCounts()+" killed:"+
	    	   CController.getKilled());
	    }
	  }      
	  
   @Override
   public void setBrowserName(String newVal){
        browserName=newVal;
    }

	public final void unregisterTarget(int  key) {
      _receiver.removeKey(new Integer(key));
  }

  	@Override
  	public void viewContainerFilled(ViewContainerEvent e){

  	}
  
  	/** VC is destroyed:
  		unregister container with local hashtable and close its location
  	*/
  	@Override
  	public void viewContainerDestroying(ViewContainerEvent ev){
	    synchronized (pcs){	
  		
   			ViewContainer source = ev.getSource();
  					  			
  			for (Enumeration<String> keys=pcs.keys();keys.hasMoreElements();){
  			    String key = keys.nextElement();
  			    if (pcs.get(key)._pvc==source){
  				if (getLogger().isDebugEnabled()) getLogger().debug(debug_me()+" removed public ViewContainer:"+source+" [key="+key+"]");
	  			pcs.remove(key);
  				source.removeViewContainerListener(this);
				browser.b_closeLocation(key,this);
  				return;
  			}
   			}
 			
  			getLogger().error("ERROR:"+debug_me()+" could not remove public ViewContainer:"
  			+source+" /Trace:"
  			,new Exception());
	    }	
  		
	}
  
	/** local copy of dialog properties. Set on the location at client side
	 */
	@Override
	public void viewContainerPropsChanged(ViewContainer source,Properties newProps) {
	    
	    String locName=((PanelViewContainer)source).getLocationName();
	    
	    if (getLogger().isDebugEnabled()) getLogger().debug(this+": setting on location:"+locName+
	        " the Properties:"+newProps);
	    
	    Assert.assertOI(locName!=null);
	    
	    Location loc = (Location)browser.b_getLocation(locName);
	    
	    if (newProps!=null)   loc.setProperties(newProps);
	    
	    if (getLogger().isDebugEnabled()) {
	       
	            getLogger().debug(this+": affected Loc:"+loc+" ;has Window:"+loc.getWindow().hashCode()+
	               "; size="+  loc.getWindow().getComponents().length+
	               "; VC has Container:"+((LViewContainer)source).getContainer().hashCode()
	               );
	        }
		
	}

	
	/**
	 * Only references are dropped here; stopping and unsubscribing are done before by
	 * releaseChannel.
	 */
	private void clearRefs() {
		_workerJobQueue=null;
		browser=null;
		c2SForwarder=null;
		pcs= null;
		_receiver=null;
		eCon=null;
    }
    
	 /**
	  * Prefix used in log lines, e.g. "Kernel0 " followed by the identity hash code.
	  */
	 private final String debug_me(){
			return "Kernel"+getKernelId()+" "+hashCode();
			}
	 
	 @Override
	 public String toString(){
		 return debug_me();
	 }
	public CController getEntryController() {
		return eCon;
	}
	/**
	 * Resolves the local host, then all addresses for its name and logs them counted as "1 of n";
	 * any exception, such as an unresolvable host name, is logged as a warning only.
	 */
	private static void logInetInfo() {
		try {
			InetAddress addr = InetAddress.getLocalHost();
			getLogger().info("  local host is "+addr.getHostName()+"/"+addr.getHostAddress());
	    		InetAddress[] addrs = InetAddress.getAllByName(addr.getHostName());
			for (int i=0;i<addrs.length;i++)
  			getLogger().info(
  				    "  local name/addr "+
  				    (i+1)+" of "+addrs.length+
  				    " is "+
  				    addrs[i].getHostName()+"/"+addrs[i].getHostAddress()
  				    );
		}catch( Exception e)  {
		    getLogger().warn("  WARNING:OI-Server: reading Inet Addresses raised:",e);
		}
	    }

	/**
	 * Logs selected standard system properties; a SecurityException or other exception while
	 * reading them is logged as a warning only.
	 */
	private static void logSystemInfo() {
		try {
			Properties p = System.getProperties();
				
			getLogger().info("  java version is "+p.get("java.version"));
			getLogger().info("  java class format version is "+p.get("java.class.version"));
			getLogger().info("  os name/version is "+p.get("os.name")+"/"+p.get("os.version"));
			getLogger().info("  user is "+p.get("user.name"));
			getLogger().info("  current working dir is "+p.get("user.dir"));
			getLogger().info("  class path is "+p.get("java.class.path"));
			
		}catch( Exception e)  {
		    getLogger().warn("  WARNING:OI-Server: reading System properties raised:",e);
		}
	    }
	}
