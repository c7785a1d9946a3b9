package de.melletor.secs;

import de.melletor.ZTypes.ZList;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.secs.events.EQAlarmChangedListener;
import de.melletor.secs.events.EQProgramRequestedListener;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.services.secs.pipe.ServiceDeviceAdapter;
import de.melletor.services.secs.pipe.ServiceEquipmentAdapter;

import java.util.List;
import java.util.TooManyListenersException;

/**
 * Adapter interface to a specific device within an {@link de.melletor.secs.EquipmentAdapter equipment}.
 * It extends the {@link de.melletor.services.secs.pipe.ServiceDeviceAdapter} and the {@link de.melletor.secs.EquipmentItemHandler}.
 */
public interface DeviceAdapter extends ServiceDeviceAdapter, EquipmentItemHandler
{
	
  /**
   * Name of a command parameter, not a command; commandAbort's abortByMachineFlag refers to it.
   */
  public static final String CMD_PAR_MACHINE = "MACHINE";
  /**
   * Interface fields are implicitly static final compile-time constants. Their values are inlined
   * into calling classes, so callers must be recompiled when a value changes.
   */
  public static final String CMD_START = "START";
  /**
   * Spelled with a hyphen, while the local/remote commands use underscores; keep each spelling
   * exactly as written.
   */
  public static final String CMD_PPSELECT = "PP-SELECT";
  /**
   * Command text for stop; see commandStop.
   */
  public static final String CMD_STOP = "STOP";
  /**
   * Command text for pause; see commandPause.
   */
  public static final String CMD_PAUSE = "PAUSE";
  /**
   * Command text for resume; see commandResume.
   */
  public static final String CMD_RESUME = "RESUME";
  /**
   * Command text for abort; commandAbort can add the MACHINE parameter.
   */
  public static final String CMD_ABORT = "ABORT";
  /**
   * Constant name and value differ: CMD_LOCAL holds "GO_LOCAL".
   */
  public static final String CMD_LOCAL = "GO_LOCAL";
  /**
   * Constant name and value differ: CMD_REMOTE holds "GO_REMOTE".
   */
  public static final String CMD_REMOTE = "GO_REMOTE";


  /**
  * Command the device to abort the activity.<br/>Note that you can also
  * use the {@link #hostCommand(String) hostCommand} or the {@link #enhancedHostCommand(String,de.melletor.ZTypes.ZList) enhancedHostCommand} methods in order to send selfdefined commands to the equipment.
  * @param abortByMachineFlag see the {@link #CMD_PAR_MACHINE MACHINE} command parameter
  * @return See SECS-Driver Interface Specification ( SEND)
  */
  public int commandAbort(boolean abortByMachineFlag) throws InterfaceDisabledException;
  /**
  * Command the device to pause the activity.<br/>Note that you can also
  * use the {@link #hostCommand(String) hostCommand} or the {@link #enhancedHostCommand(String,de.melletor.ZTypes.ZList) enhancedHostCommand} methods in order to send selfdefined commands to the equipment.
  * @return See SECS-Driver Interface Specification ( SEND)
  */
  public int commandPause() throws InterfaceDisabledException;
  /**
  * Command the device to resume the activity.<br/>Note that you can also
  * use the {@link #hostCommand(String) hostCommand} or the {@link #enhancedHostCommand(String,de.melletor.ZTypes.ZList) enhancedHostCommand} methods in order to send selfdefined commands to the equipment.
  * @return See SECS-Driver Interface Specification ( SEND)
  */
  public int commandResume() throws InterfaceDisabledException;
  /**
  * Command the device to start the activity.<br/>Note that you can also
  * use the {@link #hostCommand(String) hostCommand} or the {@link #enhancedHostCommand(String,de.melletor.ZTypes.ZList) enhancedHostCommand} methods in order to send selfdefined commands to the equipment.
  * @return See SECS-Driver Interface Specification ( SEND)
  */
  public int commandStart() throws InterfaceDisabledException;
  /**
  * Command the device to stop the activity.<br/>Note that you can also
  * use the {@link #hostCommand(String) hostCommand} or the {@link #enhancedHostCommand(String,de.melletor.ZTypes.ZList) enhancedHostCommand} methods in order to send selfdefined commands to the equipment.
  * @return See SECS-Driver Interface Specification ( SEND)
  */
  public int commandStop() throws InterfaceDisabledException;



  /**
   * Defines all the reports which are assigned to an event in the equipment.
   * @return See SECS-Driver Interface Specification ( SEND)
   */
  public int defineAllReports();


  /**
   * Delete a program inside the equipment.
   * @param ep The program to delete
   */
  public int deleteProgram(EquipmentProgram ep);

  /**
   * Delete a program inside the equipment.
   * @param ep The program to delete
   * @param preDelete If true then an old program from the equipment is deleted first.
   */
  public int deleteProgram(EquipmentProgram ep, boolean preDelete);


  /**
   * Delete all reports in the equipment.
   * @return See SECS-Driver Interface Specification (SEND)
   */
  public int deleteAllReportsAtEquipment();


  /**
   * Delete a report inside the equipment.
   * @param er The report which should be deleted at the equipment.
   */
  public int deleteReport(EquipmentReport er);


  /**
   * Defines a report in the equipment.
   * @param er The report to define
   * @return See SECS-Driver Interface Specification ( SEND)
   */
  public int defineReport(EquipmentReport er);

  /**
   * Defines a {@link de.melletor.secs.EquipmentTraceReport TraceReport} in the equipment.
   * @param etr The trace report to define
   * @return See SECS-Driver Interface Specification ( SEND)
   */
  public int defineTraceReport(EquipmentTraceReport etr);



  /**
   * Sends a request to the equipment whether a program of the
   * given name and length can be loaded.
   * @param programId The name of the program which perhaps should be loaded.
   * @param programLength The length of the program.
   */
  public int programLoadInquire(String programId,int programLength);


  /**
   * Sends a request to the equipment whether a program of the
   * given name can be loaded.
   * @param programId The name of the program which perhaps should be loaded.
   */
  public int programLoadInquire(String programId);


  /**
   * @return the id offset of the device.
   */
  public int getIdOffset();


  /**
   * @return the id range of the device.
   */
  public int getIdRange();


  /**
   * Returns the EquipmentProgram with the given name.
   */
  public EquipmentProgram getEquipmentProgram(String programName);


  /**
   * Returns the {@link de.melletor.services.secs.pipe.ServiceEquipmentAdapter ServiceEquipmentAdapter} which
   * contains this DeviceAdapter.
   */
  public ServiceEquipmentAdapter getEquipmentAdapter();



  /**
   * Returns the local and cached process state of the equipment.
   */
  public int getProcState();


  /**
   * Sends the host command to the equipment. HostCommands are typical control text commands like stop or abort.
   * @param hostCmd The text command.
   * @param parameterField The names of the command parameters.
   * @param parameterValue The values of the command parameters.
   * @param nrOfValues The number of parameters.
   * @return See SECS-Driver Interface Specification ( SEND)
   */
  public int hostCommand(String hostCmd,String[] parameterField, Object[] parameterValue, int nrOfValues) throws InterfaceDisabledException;


  /**
 * Hostcommands are text commands like "Stop" or "Pause".
	 *
	 * @param inStr
	 *            The host command.
	 * @return See SECS-Driver Interface Specification ( SEND)
   */
  public int hostCommand(String inStr) throws InterfaceDisabledException;

  /**
   * Sending function for stream functions.
   * @param szMessage The string representation of the message.
   */
  public String sendStreamFunction(String szMessage) throws SecsServiceException;


  /**
   * Sending function for stream functions.
   * @param szMessage The string representation of the message.
   * @param iStreamFunction The stream function code.
   */
  public String sendStreamFunction(String szMessage, int iStreamFunction) throws SecsServiceException;


  /**
   * Command the device to perform the command
   * @return See SECS-Driver Interface Specification ( SEND)
   * @throws InterfaceDisabledException
   */
  public int enhancedHostCommand(String commandName, ZList parameterValueList) throws InterfaceDisabledException;


  /**
   * Command the device to perform the command
   * @return See SECS-Driver Interface Specification ( SEND)
   * @throws InterfaceDisabledException
   */
  public int enhancedHostCommand(String commandName) throws InterfaceDisabledException;


	/**
	 * This is the very low-level sending function of arbitrary SECS-Messages.
	 * It is often better to use a higher level function.
	 *
	 * @param aMessage
	 *            The SECS-Message.
	 */
	String sendSECSMessage(SECSMessage aMessage) throws InterfaceDisabledException, Exception;

  /**
   * This is the very low-level sending function of arbitrary DriverMessages.
   * It is often better to use a higher level function.
   *
   * @param message
   *            The message as text.
   */
  void sendDriverMessage(String message) throws InterfaceDisabledException;

 /**
 * Links all existing collection events to a report.
 *
 * @return See SECS-Driver Interface Specification ( SEND)
 */
 public int linkAllEventReport();


/**
 * Delete existing event report links.
 *
 * @return See SECS-Driver Interface Specification ( SEND)
 */
public int deleteAllEventReportLinks();


	/**
	 * Requests the spooled data.
	 *
	 * @param regId
	 *            The registration id.
	 * @return See SECS-Driver Interface Specification ( SEND)
	 */
	public int requestSpoolData(int regId) throws InterfaceDisabledException;
	/**
	 * Unlike requestSpoolData it takes no registration id. Like the other sending methods it
	 * returns an int status and may throw InterfaceDisabledException.
	 */
	public int enableSpooling() throws InterfaceDisabledException;

	/**
	 * Requests a set of equipment constants from the equipment
	 *
	 * @param constants
	 *            The set of constants to be requested
	 * @return the actual value sets from the equipment
	 */
	public ParameterValueSet requestEQConstant(ParameterValueSet constants) throws InterfaceDisabledException;


	/**
	 * Requests the equipment constant from the equipment
	 *
	 * @param constants
	 *            The EqConstant ParameterValue to be requested
	 * @return result: an equipment value
	 */
	public ParameterValue requestEQConstant(ParameterValue constants) throws InterfaceDisabledException;


	/**
	 * Requests the value of the equipment constant with the given identifier.
	 *
	 * @param constant_ID The ID of the requested constant.
	 * @return result: an equipment value
	 */
	public Object requestEQConstant(int constant_ID) throws InterfaceDisabledException;



	/**
	 * Returns an array of String objects containing the names of the requested EqConstants.
	 *
	 * @param ids Integer array which contains the ids of the constants.
	 *
	 * @return An array of String objects containing the names of the requested EqConstants.
	 *
	 */
	public String[] requestConstantNamelist(int[] ids) throws InterfaceDisabledException;

	/**
	 * Retrieves the names of the status variables with the given identifiers.
	 *
	 * @param statusVarIDarray An integer array which contains the requested status variable ids.
	 */
	public String[]  requestStatusVarNamelist(int[] statusVarIDarray) throws InterfaceDisabledException;


	/**
	 * Requests the list of names of the programs in the equipment.
	 */
	public String[] requestProcessProgramDir() throws InterfaceDisabledException;


	/**
	 * Set the equipment online
	 */
	public boolean requestOnline() throws InterfaceDisabledException;

	/**
	 * Command device to go offline.
	 */
	public boolean requestOffline() throws InterfaceDisabledException;


	/**
  * Requests a set of status variables.
  *
  * @param params states of dynamic equipment parameters
  */
  public ParameterValueSet requestSelectedStatus(ParameterValueSet params) throws InterfaceDisabledException;


	/**
	 * Requests the value of a status variable.
	 * This is not the same as requestEQConstant, this is for status variables.
	 *
	 * @return result: an equipment value
	 */
	public ParameterValue requestSelectedStatus(ParameterValue statusValue) throws InterfaceDisabledException;

	/**
	 * Requests the value of a status variable.
	 * This is not the same as requestEQConstant, this is for status variables.
	 *
	 * @param iStatusVariableID identifier of the status variable
	 * @return result: an equipment value
	 */
	public Object requestSelectedStatus(int iStatusVariableID) throws InterfaceDisabledException;



	/**
	 * Selects the program of the equipment.<br>
	 * <b>Please note that not all equipment needs this function.</b>
	 *
	 * @param ppid
	 *            The identifier of the recipe.
	 * @return See SECS-Driver Interface Specification ( SEND)
	 */
	public int selectProgram(String ppid) throws InterfaceDisabledException;


	/**
	 * Sends a couple of equipment constants to the equipment.
	 *
	 * @param  constants the set of constants
	 */
	public int setEQConstant(ParameterValueSet constants) throws InterfaceDisabledException;


  /**
   * Sends the equipment constant to the equipment
   *
   * @param constant
   *            The EqConstant ParameterValue to be sent
   */
  public int setEQConstant(ParameterValue constant) throws InterfaceDisabledException;


  /**
  * Sends an equipment constant to the equipment.
  *
  * @param id the Id to identify the constant
  * @param value The new value
  */
 public int setEQConstant(int id, Object value) throws InterfaceDisabledException;


 /**
  * Sets a constant by its name.
  * @throws InterfaceDisabledException
  */
 public int setEQConstant(String name, Object value) throws InterfaceDisabledException;





	/**
	 *  This function enables or disables a collection of events.
	 *
	 * @param events2Enable the Collection events to be enabled/disabled
	 * @param SetTrueByEnableAtEachEvent If true it enables them, if false it disables them.
	 */
	public int setEventsEnabled(List<EquipmentEvent> events2Enable, boolean SetTrueByEnableAtEachEvent);


	/**
	 * Disables all events
	 *
	 * @return See SECS-Driver Interface Specification ( SEND)
	 */
	public int disableAllEvents();



	/**
	 * Stops a TraceReport in the equipment.<br/>
	 * Equivalent to calling the {@link de.melletor.secs.EquipmentTraceReport#stop() stop()}  method
	 * of the
	 * EquipmentTraceReport.
	 *
	 * @param newTraceReport
	 *            The report to be stopped.
	 * @return See SECS-Driver Interface Specification ( SEND)
	 */
	public int stopTraceReport(EquipmentTraceReport newTraceReport);


	/**
	 * Transfers a program from the equipment.
	 * See also {@link #createEquipmentProgram(String, byte[], boolean) createEquipmentProgram}.
	 *
	 * @param newProgram
	 *            The EquipmentProgram which should be transferred.
	 * @return See SECS-Driver Interface Specification ( SEND)
	 */
	public int uploadProgram(EquipmentProgram newProgram);

	/**
	 * Adds a listener that is called when the equipment requests a program.
	 *
	 * @param eqProgReqListener A eqProgReqListener which is called to request the
	 * program.
	 */
	public void addProgramRequestListener(EQProgramRequestedListener eqProgReqListener) throws TooManyListenersException;

	/**
	 * Add listener for alarms that have no
	 * EquipmentAlarm object registered.
	 *
	 * @param alarmListener new alarm listener to subscribe
	 */
	public void addDefaultAlarmListener(EQAlarmChangedListener alarmListener);


	/**
	 * Returns whether undefined (not registered) alarms are handled.
	 */
	public boolean isHandleUndefinedAlarm();

	/**
	 * Enables or disables the alarms in the equipment.
	 *
	 * @return See SECS-Driver Interface Specification ( SEND)
	 */
	public int setAlarmsEnabled(boolean enable);

	/**
	 * Sends a program to the equipment.
	 *
	 * @param newProgram
	 *            The EqProgram which should be transferred to the equipment.
	 * @return See SECS-Driver Interface Specification ( SEND)
	 */
	public int downloadProgram(EquipmentProgram newProgram);

	/**
	 * Sends a terminal message to the equipment.
	 *
	 * @param terminalId
	 *            The identifier of the terminal
	 * @param message
	 *            The message to be sent
	 *
	 * @return See SECS-Driver Interface Specification ( SEND)
	 */
	public int sendTerminalMessage(byte terminalId, String message) throws InterfaceDisabledException;

	
	/**
	 * @return The DeviceAdapter to which we delegate our methods.
	 */
	public DeviceAdapter getDelegator();
	/**
	 * This DeviceAdapter will delegate its methods to the given DeviceAdapter. Set this to null to return
	 * to our own functionality
	 * @param delegator
	 *          the DeviceAdapter to delegate to, or null
	 */
	public void setDelegator(DeviceAdapter delegator);


	/**
	 * Deletes a given material entry
	 *
	 * @param material
	 *            The ID of the material
	 * @return See SECS-Driver Interface Specification ( SEND)
	 */
	public int deleteMaterialEntry(String material) throws InterfaceDisabledException;

	

}
