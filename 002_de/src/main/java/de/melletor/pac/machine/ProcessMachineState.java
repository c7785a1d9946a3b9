/*
 * Models the state of a process machine. A hierarchical state tree holds its lifecycle states, and
 * the transitions between them name callback methods of this class. It keeps a persistent list of
 * announced special processes that is created on first use. Equipment events and alarms are routed
 * here: reports and alarms are attached to process jobs, marked reports are calculated, and
 * control-state events update the control state. Trace reports can be started, stopped or
 * synchronized by name, and shutdown blocks until the device event queue has drained. Persistence
 * writes the special-process reference after the superclass content and reads it back in the same
 * order.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.OperationFailedException;
import de.melletor.pac.ZDate;
import de.melletor.pac.controlalgorithm.CAAbortException;
import de.melletor.pac.controlalgorithm.ControlAlgorithmManager;
import de.melletor.pac.machine.state.ProcessState;
import de.melletor.pac.machine.state.ProcessStateImpl;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.processing.ProcessRunInformation;
import de.melletor.pac.state.State;
import de.melletor.pac.state.StateChangeable;
import de.melletor.pac.state.StateTest;
import de.melletor.pac.state.StateTreeNode;
import de.melletor.secs.AlarmInfo;
import de.melletor.secs.ReportInfo;
import de.melletor.secs.events.EQAlarmChangedEvent;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.services.base.ServiceException;
import de.melletor.util.Signal;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

/**
 * Machine state for a ProcessMachine, adding lifecycle states, special-process bookkeeping, report
 * handling and a draining shutdown on top of MachineState.
 */
public class ProcessMachineState
  extends MachineState
  implements Serializable,StateChangeable,MachineConstants,
             ZPersObjectInterface
{

  static final long serialVersionUID=-153840397212986200L;

  //
  // states
  //
  public static final String INIT="Init";
  /**
   * Each of these names is used both as a node label in createStateTree and as the argument to
   * setState, so both uses must stay in step.
   */
  public static final String IDLE="Idle";
  public static final String RUNNING="Running";
  public static final String SETUP="Setup";
  public static final String READY="Ready";
  public static final String PROCESSING="Processing";
  public static final String PAUSING="Pausing";
  public static final String PAUSED="Paused";
  public static final String ABORTING="Aborting";
  public static final String STOPPING="Stopping";
  public static final String POSTPROCESSING="Postprocessing";

  /**
   * Persistent reference to a ZList of SpecialProcessInfo objects; it stays null until
   * getSpecialProcesses first needs the list, and it is written out as a presence flag followed by
   * the reference.
   */
  private ZPersObjectReference specialProcesses;

  // -----
  // CONSTRUCTOR
  // -----

  ProcessMachineState(ProcessMachine processMachine) {
    // The state name is derived from the machine name, e.g. a machine "M1" yields "M1-STATE".
    super(processMachine.getName()+"-STATE");
    setMachine(processMachine);
    // Only a newly built state gets its tree here; the DataInput constructor relies on the
    // superclass to restore the state and does not rebuild the tree.
    createStateTree();
  }

  // -----
  // persistent stuff
  // -----

  public ProcessMachineState(DataInput in)
    throws IOException
  {
    super(in);
    // A leading boolean written by writeContent says whether a reference follows; false leaves the
    // list absent until first use.
    if(in.readBoolean())
      specialProcesses=getReferenceFromDB(in);
    else specialProcesses=null;
  }

  protected ProcessState createProcessState() {
    return new ProcessStateImpl(getMachine());
  }

  public void writeContent(DataOutput out)
    throws IOException
  {
    super.writeContent(out);
    // The flag must be written before the reference, because the DataInput constructor reads the
    // boolean first to decide whether to read a reference.
    if(specialProcesses==null)
      out.writeBoolean(false);
    else {
      out.writeBoolean(true);
      specialProcesses.writeContent(out);
    }
  }

  public void freeInstance() {
  }

  /**
   * Factory used by the persistence layer to rebuild an instance from its serialized content.
   */
  public static ZPersObjectInterface getNewInstance(DataInput in)
    throws IOException
  {
    return new ProcessMachineState(in);
  }

  // -----
  // reset
  // -----

  void reset() {
    // Reset clears all announced special processes, forces the state back to Idle, then resets
    // every machine resource in index order and logs each resource's ZID.
    getSpecialProcesses().removeAllElements();
    getState().setState(IDLE);
    int resources=getMachine().getResourceCount();
    for(int i=0;i<resources;i++) {
      getMachine().getResource(i).reset();
      logInfo("reset machine resource "+
              getMachine().getResource(i).
              getZIdentifier().getZID());
    }
  }

  //--------
  // The following method is a shortcut to
  // getSpecialProcesses().getElementCount() and returns 
  // the number of the list of special processes
  int getNoOfSpecialProcesses() {
    // Checking the field first avoids creating an empty persistent list just to report a count of
    // zero.
    if(specialProcesses==null)
      return 0;
    return getSpecialProcesses().getElementCount();
  }

  //--------
  // getSpecialProcesses()
  //   returns the list of special processes, creating it on first use
  //--------
  protected synchronized ZList getSpecialProcesses() {
    // The method is synchronized so two callers cannot both see null and create two lists; the
    // model lock is held only while the new persistent reference is created.
    if(specialProcesses==null) {
      lockModel();
      specialProcesses=getNewReference(new ZList());
      unlockModel();
    }
    return (ZList)getReferenceContent(specialProcesses);
  }

  protected SpecialProcessInfo getSpecialProcessInfoAt(int i) {
    // Only indices at or beyond the element count are rejected; they log an error and return null
    // instead of throwing.
    if(i>=getSpecialProcesses().getElementCount()) {
      error("invalid index "+i+
            " for special processes");
      return null;
    }
    // An index of 2 in a list of two elements logs "invalid index 2" and returns null, while 0 or
    // 1 returns that element.
    return (SpecialProcessInfo)getSpecialProcesses().getElementAt(i);
  }

  protected SpecialProcessInfo removeSpecialProcessInfoAt(int i) {
    if(i>=getSpecialProcesses().getElementCount()) {
      error("invalid index "+i+
            " for special processes");
      return null;
    }
    // The element is read before it is removed so it can be returned to the caller.
    SpecialProcessInfo spi=
      (SpecialProcessInfo)getSpecialProcesses().getElementAt(i);
    getSpecialProcesses().removeElementAt(i);
    return spi;
  }

  protected SpecialProcessInfo getFirstSpecialProcessInfo(String state) {
    // Scans in list order and returns the first entry whose state equals the argument, or null
    // when none matches or the list is empty.
    Enumeration e=getSpecialProcesses().elements();
    while(e.hasMoreElements()) {
      SpecialProcessInfo spi=
        (SpecialProcessInfo)e.nextElement();
      if(spi.getState().equals(state))
        return spi;
    }
    return null;
  }

  //--------
  // removeSpecialProcessInfo(SpecialProcessInfo)
  //  removes the SpecialProcessInfo from the list.
  // The comparison is done with "==" to compare identity
  //--------
  protected SpecialProcessInfo removeSpecialProcessInfo
    (SpecialProcessInfo spi) {
    ZList l=getSpecialProcesses();
    int count=l.getElementCount();
    // Only the first identical entry is removed; an equal but distinct SpecialProcessInfo stays in
    // the list, and the loop returns right after removal so the shrinking count never matters.
    for(int i=0;i<count;i++) {
      SpecialProcessInfo elem=(SpecialProcessInfo)l.getElementAt(i);
      if(elem==spi) {
        logInfo("removed "+spi);
        l.removeElementAt(i);
        return spi;
      }
    }
    logInfo("no element removed");
    return null;
  }

  // -----
  // announce SpecialProcesses
  // -----

  public boolean announceSpecialProcess(SpecialProcessInfo spi) {
    // Type 0 goes to the recipe path, which stores the entry in the list; every other type takes
    // the CA path, which only logs it. The result is always true.
    if(spi.getSpecialProcess().getType_2()==0)
      announceRecipeSpecialProcess(spi);
    else
      announceCASpecialProcess(spi);
    return true;
  }

  protected void announceRecipeSpecialProcess(SpecialProcessInfo spi) {
    logInfo("Announcing special process with LotId '"+
            spi.getLotId()+"'");
    getSpecialProcesses().addElement(spi);
  }

  protected void announceCASpecialProcess(SpecialProcessInfo spi) {
    logInfo("Announcing CA special process '"+
            spi.getSpecialProcess().getName()+"'");
  }

  // -----
  // EquipmentDevice
  // -----

  public void eqCommStateChanged(String state) {
    super.eqCommStateChanged(state);
  }

  public void eqMachineAlarmChanged(EQAlarmChangedEvent event) {
    // The superclass handles the alarm first; the alarm is then recorded with the most recent
    // process job, if there is one.
    super.eqMachineAlarmChanged(event);
    AlarmInfo info=event.getInfo();
    storeMachineAlarmInProcessJob(info);
  }

  // ---

  protected void storeMachineAlarmInProcessJob(AlarmInfo info) {
    // Alarms go to the last process job only; without a job the alarm is just reported as a
    // warning.
    ProcessJob pj=getProcessMachine().getLastProcessJob();
    if(pj==null)
      warning("cannot store alarm, no ProcessJob");
    else {
      ProcessRunInformation pri=pj.getProcessRunInformation();
      pri.addAlarmInfo(info);
    }
  }

  // useful for zcon/pp
  protected Map getZConPPAlarm(EQAlarmChangedEvent event) {
    AlarmInfo info=event.getInfo();
    // Hashtable rejects null keys and values, so a null alarm name or text makes this method throw
    // a NullPointerException.
    Hashtable ht=new Hashtable();
    ht.put("AlarmName",info.getAlarmName());
    ht.put("AlarmCode",String.valueOf(info.getAlarmCode()));
    ht.put("AlarmText",info.getAlarmText());
    ht.put("AlarmId",String.valueOf(info.getAlarmId()));
    ht.put("AlarmSet",info.isSet() ? "Set" : "Reset");
    // The time is stored twice: as the raw long under AlarmTime and as a ZDate string in
    // process-job format under AlarmTimeString.
    ht.put("AlarmTime",String.valueOf(info.getAlarmTime()));
    long time=info.getAlarmTime();
    String alarmTimeString=new ZDate(time).getTimeInProcessJobFormat();
    ht.put("AlarmTimeString",alarmTimeString);
    return ht;
  }

  // -----
  // Equipment events
  // -----

  protected void eqMachineEventOccurredPre(EQEventReceivedEvent event) {
    super.eqMachineEventOccurredPre(event);
  }

  protected void eqMachineEventOccurredPost(EQEventReceivedEvent event) {
    super.eqMachineEventOccurredPost(event);
  }

  protected void eqMachineEventOccurredMain(EQEventReceivedEvent event) {
    // Reports are stored and calculated for every event before the control-state handling and
    // before the superclass sees the event; event names are matched exactly and case-sensitively.
    storeReports(event);
    calculateReports(event);
    if(event.getEventName().equals("ControlStateLOCAL")) {
      handleControlStateLocal(event);
    }
    else if(event.getEventName().equals("ControlStateREMOTE")) {
      handleControlStateRemote(event);
    }
    else if(event.getEventName().equals("ControlStateChange")) {
       handleControlStateChange(event);
    }
    else if(event.getEventName().equals("EquipmentOFFLINE")) {
       handleEquipmentOFFLINE(event);
    }
    super.eqMachineEventOccurredMain(event);
  }

  protected Map getZConPPMachineSECSEvent(EQEventReceivedEvent event) {
    // Builds a flat map from the event header and every parameter of every report in the event.
    Hashtable ht=new Hashtable();
    ht.put("EventName",event.getEventName());
    ht.put("EventId",String.valueOf(event.getEventId()));
    ht.put("EventTime",String.valueOf(event.getEventTime()));
    int count=event.getReportInfos().getElementCount();
    for(int reportIndex=0;reportIndex<count;reportIndex++) { 
      ParameterValueSet pvs=MachineHelper.
                                  getReportValueSet(event,reportIndex);
      int parameterCnt=pvs.getSize();
      for(int parameterIndex=0;
          parameterIndex<parameterCnt;
          parameterIndex++) { 
        ParameterValue parameterValue=pvs.getParameterValue(parameterIndex);
        // Each parameter is entered twice, once under its qualified name and once under its plain
        // name, so a later parameter with the same plain name overwrites the earlier plain entry.
        ht.put(parameterValue.nameQualifiedTo(null),
               parameterValue.valueToString());
        ht.put(parameterValue.getName(),
               parameterValue.valueToString());
      }
    }
    return ht;
  }

  public void handleControlStateRemote(EQEventReceivedEvent event) {
       getControlState().setRemote();
  }
    
  public void handleControlStateLocal(EQEventReceivedEvent event) {
       getControlState().setLocal();
  }

  public void handleEquipmentOFFLINE(EQEventReceivedEvent event) {
       getControlState().setOffline();
  }
    
  public void handleControlStateChange(EQEventReceivedEvent event) {
       // A negative value from the report means no usable ControlState; the error is logged and
       // the current control state stays unchanged.
       int repState =MachineHelper.getIntFromReport(event,"ControlState");
       if(repState<0) {
         error("handleControlStateChange(): no valid controlState in report");
         return;
       }
       setControlState(repState);
  }
    
  public void handleControlStateChange(int newState,int defaultState) {
       // Unlike the event variant, a negative new state here falls back to the given default, e.g.
       // (-1, 5) sets 5 while (2, 5) sets 2.
       if(newState<0) {
         setControlState(defaultState);
       }
       else {
         setControlState(newState);
       }
  }
    
  void storeReports(EQEventReceivedEvent event) {
    ZList reportInfos=event.getReportInfos();
    // getLotId in this class always returns null, so reports are stored only when getLotId yields
    // a lot id that maps to a process job group.
    String lotId=getLotId(event);
    if(lotId==null) {
      logWarn("no lotId found, reports are not stored");
      return;
    }
    // The lot id is used as the process group name to find the job that receives the reports.
    ProcessJob pj=getProcessMachine().getProcessJobWithGroup(lotId);
    if(pj==null) {
      logWarn("no ProcessJob for ProcessGroup "+lotId+" found, "+
              "reports are not stored");
      return;
    }
    logInfo("got ProcessJob "+pj.getName());
    storeReports(pj,reportInfos);
  }

  /**
   * Appends to the job's run information each report in the list that the device communication
   * knows and marks as to-be-stored; unknown reports are logged and skipped.
   */
  void storeReports(ProcessJob job,ZList reportInfos) {
    Enumeration e=reportInfos.elements();
    while(e.hasMoreElements()) {
      ReportInfo info=(ReportInfo)e.nextElement();
      EQMachineReport report=(EQMachineReport)
          getProcessMachine().getDeviceCommunication().
              getReport(info.getReportName());
      if(report==null)
        logWarn("unknown report "+info.getReportName());
      else {
        if(report.isToStore()) {
          logInfo("Storing report "+info.getReportName());
          job.getProcessRunInformation().addReportInfo(info);
        }
        else {
          logInfo("report "+info.getReportName()+" is not to be stored");
        }
      }
    }
  }

  public void stopDataCollection(String reportName)
    throws ServiceException
  {
    // Stops the named trace report; a null or unknown name only logs a warning.
    doDataCollection(reportName,false);
  }

  public void startDataCollection(String reportName)
    throws ServiceException
  {
    doDataCollection(reportName,true);
  }

  /**
   * Shared by start and stop; a null name or an unknown trace report logs a warning and returns
   * without throwing, and only the report's own start or stop can raise ServiceException.
   */
  private void doDataCollection(String reportName,boolean start) 
    throws ServiceException
  {
    if(reportName==null) {
      logWarn("name of report is null");
      return;
    }
    EQMachineTraceReport report=(EQMachineTraceReport)
                getProcessMachine().getDeviceCommunication().
                getTraceReport(reportName);
    if(report==null) {
      logWarn("report '"+reportName+"' does not exist");
      return;
    }
    if(start) {
      logInfo("starting trace report "+reportName);
      report.start();
    }
    else {
      logInfo("stopping trace report "+reportName);
      report.stop();
    }
  }

  /**
   * Same lookup as doDataCollection, but problems are logged as errors; a found trace report is
   * asked to synchronize.
   */
  void synchronizeTraceReport(String reportName) throws
    ServiceException
  {
    if(reportName==null) {
      logError("synchronizeReport:name of report is null");
      return;
    }
    EQMachineTraceReport report=(EQMachineTraceReport)
                getProcessMachine().getDeviceCommunication().
                getTraceReport(reportName);
    if(report==null) {
      logError("report '"+reportName+"' does not exist");
      return;
    }
    report.synchronize();
  }

  public String getLotId(EQEventReceivedEvent event) {
    // Always returns null here, which makes storeReports(event) skip storing.
    return null;
  }
    
  /**
   * For every report in the event that is known and marked for calculation, its value set is
   * passed to the control algorithm manager with a processing context for this machine.
   */
  void calculateReports(EQEventReceivedEvent event) {
    ZList reportInfos=event.getReportInfos();
    Enumeration e=reportInfos.elements();
    while(e.hasMoreElements()) {
      ReportInfo info=(ReportInfo)e.nextElement();
      EQMachineReport report=(EQMachineReport)
        getProcessMachine().getDeviceCommunication().
        getReport(info.getReportName());
      if(report==null)
        logWarn("unknown report "+info.getReportName());
      else if(report.isToCalculate()) {
        logInfo("Calculating report "+info.getReportName());
        ParameterValueSet pvs=info.getValueSet();
        if(pvs!=null) {
          ControlAlgorithmManager cam=MachineManager.getControlAlgorithmManager();
          // A failure is logged and the loop continues with the next report, so one failing
          // calculation does not stop the rest.
          try {
            cam.calculateParameterValueSet
              (pvs,new ProcessingContext(null,getProcessMachine()));
          } catch(CAAbortException cae) {
            logError("Calculation of ParameterValueSet "+
                                  pvs.getLogName()+" failed with "+cae);
            // CA aborts are also passed to the ErrorManager, while OperationFailedException is
            // only logged.
            ErrorManager.handleError(cae,"Calculation of ParameterValueSet "+
                                  pvs.getLogName()+" failed");
          } catch(OperationFailedException ofe) {
            logError("Calculation of ParameterValueSet "+
                                  pvs.getLogName()+" failed with "+ofe);
            if(isDebugLogged()) {
              // The underlying cause is logged in detail only in debug mode and only when the
              // exception's info is itself an Exception.
              if(ofe.getInfo()!=null && ofe.getInfo() instanceof Exception)
                logDebug("Calculation of ParameterValueSet "+
                                      pvs.getLogName()+" failed",
                                      (Exception)ofe.getInfo());
            }
          }
        } else logWarn("ParameterValueSet is null");
      }
    }
  }

  // -----
  // statetree processing
  // -----

  public State createStateTree() {
    // Array slots 0 to 10 hold one node per state constant, addressed by the local index variables
    // below.
    StateTreeNode nodes[]=new StateTreeNode[11];
    State s=getState();
    int init=0;int idle=1;int running=2;
    int setup=3;int ready=4;int processing=5;
    int pausing=6;int paused=7;
    int aborting=8;int stopping=9;int postprocessing=10;

    // Only Init is created with the true flag; all the other nodes use false.
    nodes[init]=new StateTreeNode(INIT,true);
    nodes[idle]=new StateTreeNode(IDLE,false);
    nodes[running]=new StateTreeNode(RUNNING,false);
    nodes[setup]=new StateTreeNode(SETUP,false);
    nodes[ready]=new StateTreeNode(READY,false);
    nodes[processing]=new StateTreeNode(PROCESSING,false);
    nodes[pausing]=new StateTreeNode(PAUSING,false);
    nodes[paused]=new StateTreeNode(PAUSED,false);
    nodes[aborting]=new StateTreeNode(ABORTING,false);
    nodes[stopping]=new StateTreeNode(STOPPING,false);
    nodes[postprocessing]=
      new StateTreeNode(POSTPROCESSING,false);
    // Setup, Ready, Processing and Postprocessing become children of Running, so the transitions
    // defined from Running apply from that composite state.
    nodes[running].add(nodes[setup]);
    nodes[running].add(nodes[ready]);
    nodes[running].add(nodes[processing]);
    nodes[running].add(nodes[postprocessing]);
    // Only the top-level nodes are inserted into the state; the children come in through Running.
    s.insertState(nodes[init]);
    s.insertState(nodes[idle]);
    s.insertState(nodes[running]);
    s.insertState(nodes[pausing]);
    s.insertState(nodes[paused]);
    s.insertState(nodes[aborting]);
    s.insertState(nodes[stopping]);
    // Each transition gives source, target, event name and the name of a callback method of this
    // class; the method name travels as a string, so renaming a callback means changing the string
    // here.
    s.insertTransition
      (nodes[init],nodes[idle],"Initialized","makeInitialized");
    s.insertTransition
      (nodes[idle],nodes[setup],"LotSetupStarted","makeSetup");
    s.insertTransition
      (nodes[setup],nodes[idle],"LotSetupFailed","doLotSetupFailed");
    // LotSetupFailed returns to Idle from both Setup and Ready.
    s.insertTransition(nodes[ready],nodes[idle],
                       "LotSetupFailed","doLotSetupFailed");
    s.insertTransition
      (nodes[setup],nodes[ready],"LotSetupCompleted","makeReady");
    s.insertTransition
      (nodes[ready],nodes[processing],
       "LotProcessingStarted","makeProcessing");
    s.insertTransition
      (nodes[processing],nodes[postprocessing],
       "Postprocessing","makePostProcessing");

    s.insertTransition
      (nodes[running],nodes[stopping],"Stopping","makeStopping");
    s.insertTransition
      (nodes[paused],nodes[stopping],"Stopping","makeStopping");
    s.insertTransition
      (nodes[running],nodes[paused],"Paused","makePaused");
    // Resuming from Paused is a history transition into Running, unlike the plain transitions used
    // everywhere else.
    s.insertHistoryTransition
      (nodes[paused],nodes[running],"Resuming","doResume");

    s.insertTransition
      (nodes[running],nodes[aborting],"Aborting","makeAborting");
    // LotProcessingCompleted leads to Idle from Running, Aborting and Stopping alike.
    s.insertTransition
      (nodes[running],nodes[idle],"LotProcessingCompleted","makeIdle");

    s.insertTransition
      (nodes[paused],nodes[aborting],"Aborting","makeAborting");
    s.insertTransition
      (nodes[aborting],nodes[idle],"AbortCompleted","makeIdle");
    s.insertTransition
      (nodes[aborting],nodes[idle],"LotProcessingCompleted","makeIdle");

    s.insertTransition
      (nodes[stopping],nodes[idle],
          "LotProcessingCompleted","makeIdle");

    // The finished tree is printed before the initial state is set to Idle.
    StateTest.printStateTree(s);
    s.setState(IDLE);
    return s;
  }

  public ProcessMachine getProcessMachine() {
    // Casts without a check, so the machine set for this state must be a ProcessMachine.
    return (ProcessMachine)getMachine();
  }

  // -----
  // state callbacks
  // -----

  public boolean enterState(String state,Object info) {
    // Each state callback only logs and returns true.
    logInfo("State "+state+" entered with info "+info);
    return true;
  }

  public boolean leaveState(String state,Object info) {
    // Only leaving a state is passed on to the superclass; entering a state is just logged.
    super.leaveState(state,info);
    logInfo("State "+state+" left with info "+info);
    return true;
  }

  public boolean doTransition
    (String oldState,String newState,Object info)
  {
    logInfo("Transition "+oldState+" to "+newState+
            "  with info "+info);
    return true;
  }

  // -----
  // transition callbacks
  // -----

  public boolean makeSetup(String oldState,String newState,Object info) {
    // Each transition callback logs the transition and returns true.
    printInfo(oldState,newState,info);
    return true;
  }

  public boolean makeReady(String oldState,String newState,Object info) {
    printInfo(oldState,newState,info);
    return true;
  }

  public boolean makeProcessing(String oldState,String newState,
                                Object info) 
  {
    printInfo(oldState,newState,info);
    return true;
  }

  public boolean makePostProcessing(String oldState,String newState,
                                    Object info)
  {
    printInfo(oldState,newState,info);
    return true;
  }

  public boolean makePaused(String oldState,String newState,Object info) {
    printInfo(oldState,newState,info);
    return true;
  }
    
  public boolean makeAborting(String oldState,String newState,Object info) {
    printInfo(oldState,newState,info);
    return true;
  }

  public boolean makeIdle(String oldState,String newState,Object info) {
    printInfo(oldState,newState,info);
    return true;
  }

  public boolean makeInitialized(String oldState,String newState,Object info) {
    printInfo(oldState,newState,info);
    return true;
  }

  public boolean makeStopping(String oldState,String newState,Object info) {
    printInfo(oldState,newState,info);
    return true;
  }

  public boolean doResume(String oldState,String newState,Object info) {
    printInfo(oldState,newState,info);
    return true;
  }

  public boolean doLotSetupFailed(String oldState,String newState,
                                  Object info) 
  {
    printInfo(oldState,newState,info);
    return true;
  }

  boolean ignoreSECSErrors() {
    // Asks the owning ProcessMachine, so the machine decides this setting.
    return ((ProcessMachine)getMachine()).ignoreSECSErrors();
  }

  void waitForSignal(Signal signal) {
    if(isDebugLogged())
      logDebug("confirming session . . .");
    // The current persistence session is confirmed before blocking, and a new session is started
    // after the signal arrives, so work after waking runs in a fresh session.
    ZPersSessionHelper.confirmSession();
    if(isDebugLogged())
      logDebug(". . . session confirmed");
    if(isDebugLogged())
      logDebug("Waiting for signal . . .");
    signal.waitForSignal();
    if(isDebugLogged())
      logDebug(" . . . Signal occurred");
    ZPersSessionHelper.startSession();
  }

  boolean ignoreDICErrors() {
    return ((ProcessMachine)getMachine()).ignoreDICErrors();
  }

  protected void printInfo(String oldState,String newState,
                                  Object info) 
  {
    logInfo("Transition "+oldState+" -> "+newState+
                          " ("+info+")");
  }

  // -----
  // accessing ProcessMachine
  // -----

  public Object getUser() {
    return ((ProcessMachine)getMachine()).getUser();
  }

  /**
   * Passes the message on to the owning ProcessMachine.
   */
  void sendStateMessage(String message) {
    ((ProcessMachine)getMachine()).sendStateMessage(message);
  }
  
  boolean getUserInput(String message,ZModel inputModel) {
    // The result of the machine's input request is returned unchanged.
    return ((ProcessMachine)getMachine()).getUserInput(message,inputModel);
  }

  // -----
  // soft shutdown
  // -----

  //--------
  // waits until no events are queued or in process
  //--------

  public void softShutdown() {
    // Both counters start at 1 so that the loop runs at least once and reads the real counts.
    int eventsInQueue=1;
    int eventsInProcess=1;
    // Polls until both the queue count and the in-process count are zero; each round waits up to
    // one second on this object's monitor.
    while(eventsInQueue>0 | eventsInProcess>0) {
      eventsInQueue=getMachine().
        getDeviceCommunication().getCount();
      eventsInProcess=getMachine().
        getDeviceCommunication().getEventsInProcess();
      if(eventsInQueue>0 | eventsInProcess>0) {
        synchronized(this) {
          try {
            this.wait(1000);
            // The counts logged here are the ones read before the wait, not new values.
            if(eventsInQueue>0)
              logInfo("Hold up SoftShutdown ... : "+eventsInQueue+
                      " events still in queue !");
            if(eventsInProcess>0)
              logInfo("Hold up SoftShutdown ... : "+eventsInProcess+
                      " event still in process !");
          } catch(InterruptedException ie) {
            // An interrupt is passed to the ErrorManager and polling continues, so an interrupt
            // does not end the shutdown wait.
            ErrorManager.handleError(ie,this);
          }
        }
      }
    }
    logInfo("Go on SoftShutdown : All Events finished !");
  }

  protected void shutdown() {
    // A shutdown here consists only of the soft shutdown.
    softShutdown();
  }

  // -----------
  // CA-Initialization
  // -----------
  public boolean uploadControlState(int defaultState) {

    // Integer.MIN_VALUE marks a failed upload of the ControlState variable from
    // ControlStateReport.
    int ctrlState=getProcessMachine().uploadIntReportStatusVariable("ControlStateReport","ControlState");
   
    // For example, an upload of 3 sets 3, while an upload of Integer.MIN_VALUE sets the given
    // default; the method always returns true.
    if (ctrlState!=Integer.MIN_VALUE) {
      setControlState(ctrlState);
    }
    else {
      setControlState(defaultState);
    }
    return true;
  }
  
  /**
   * Left empty, so by default no event-triggered CAs are initialized.
   */
  public  void initializeEventTriggeredCas() {
     // default leer
  }
  
  /**
   * Left empty, so by default no alarm-triggered CAs are initialized.
   */
  public  void initializeAlarmTriggeredCas() {
     // default leer
  }

  /**
   * Left empty, so by default no TDR-triggered CAs are initialized.
   */
  public  void initializeTdrTriggeredCas() {
     // default leer
  }

}

// EOF
