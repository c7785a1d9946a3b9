package de.melletor.services.secs;

import de.melletor.ZModels.ZModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceInterface;
import de.melletor.services.secs.data.E40ProcessJob;
import de.melletor.services.secs.data.EnhancedHostCommand;
import de.melletor.services.secs.data.EventDefinition;
import de.melletor.services.secs.data.HostCommand;
import de.melletor.services.secs.data.ReportDefinition;
import de.melletor.services.secs.data.SecsVariableItem;
import de.melletor.services.secs.data.TraceDataDefinition;
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.operation.S14F19SecsOperation;
import de.melletor.services.secs.operation.S14F19ServiceParameterEntry;
import de.melletor.services.secs.operation.S14F9SecsOperation;
import de.melletor.services.secs.operation.S16F11SecsOperation;
import de.melletor.services.secs.operation.S16F15SecsOperation;
import de.melletor.services.secs.operation.S16F17SecsOperation;
import de.melletor.services.secs.operation.S16F19SecsOperation;
import de.melletor.services.secs.operation.S16F27SecsOperation;
import de.melletor.services.secs.operation.S16F5SecsOperation;
import de.melletor.services.secs.operation.S1F11SecsOperation;
import de.melletor.services.secs.operation.S1F13SecsOperation;
import de.melletor.services.secs.operation.S2F29SecsOperation;
import de.melletor.services.secs.operation.S3F17ContentMapEntry;
import de.melletor.services.secs.operation.S3F17SecsOperation;
import de.melletor.services.secs.operation.S5F5SecsOperation;
import de.melletor.services.secs.operation.S6F15SecsOperation;
import de.melletor.services.secs.operation.S7F19SecsOperation;
import de.melletor.services.secs.operation.S7F3SecsOperation;
import de.melletor.services.secs.operation.S7F5SecsOperation;
import de.melletor.services.secs.pipe.ServiceDeviceAdapter;

/**
 * Service API for one SECS/GEM connection, covering raw messages, variables, reports, host
 * commands, carriers, process programs and jobs.
 */
public interface SecsService extends ServiceInterface, SecsGemService
{
	/**
	 * Remote command names for the rcmd argument of sendHostCommand. They go out exactly as
	 * written, so they must match the names the equipment knows.
	 */
	String CMD_START       = "START";
	String CMD_PPSELECT    = "PP-SELECT";
	String CMD_STOP        = "STOP";
	String CMD_PAUSE       = "PAUSE";
	String CMD_RESUME      = "RESUME";
	String CMD_ABORT       = "ABORT";
	String CMD_CANCEL      = "CANCEL";
	
	
	/**
	 * These commands switch the equipment between local and remote control.
	 */
	String CMD_LOCAL       = "GO_LOCAL";
	String CMD_REMOTE      = "GO_REMOTE";
	
	/**
	 * Unlike the other constants this one carries the CMD_PAR prefix and is not one of the job or
	 * control commands above.
	 */
	String CMD_PAR_MACHINE = "MACHINE";	
	
	// Service API

	@Override
	void initialize() throws ServiceException;

	/**
	 * This overload takes no timeout argument. Compare connect(int).
	 */
	void connect() throws ServiceException;

	/**
	 * The timeout bounds the wait for the connection. Its unit and the meaning of zero depend on
	 * the implementation.
	 */
	void connect(int timeout) throws ServiceException;

	@Override
	void terminate() throws ServiceException;
	
	// SECS Msg API
	
	/**
	 * Sends a SECS-Message to the connection.
	 * 
	 * @param msg SECS message to send.
	 * @return SECS reply.
	 */
	public ZSecsMsg sendZSecsMsg(ZSecsMsg msg) throws ServiceException;
	
	// Service defaults
	
	/**
	 * Should only be used to set a custom ServiceDeviceAdapter, if not null this instance will be used as default
	 * @param devAdapter
	 */
	public void setDevAdapter(ServiceDeviceAdapter devAdapter);
	
	/**
	 * Should only be used to set a custom SecsDataTypeConfig, if not null this instance will be used as default
	 */
	public void setSecsDataTypeConfig(SecsDataTypeConfig secsDataTypeConfig);

	// Status Variable API
	
	public ZModel   requestStatusVariable(long statusVarId) throws ServiceException;

	/**
	 * Looks the variable up by name instead of by numeric id.
	 */
	public ZModel   requestStatusVariable(String statusVarName) throws ServiceException;
	
	/**
	 * The array form requests several status variables in one call.
	 */
	public ZModel[] requestStatusVariable(long[] statusVarIds) throws ServiceException;
	
	/**
	 * Same as the id array form, but the variables are given by name.
	 */
	public ZModel[] requestStatusVariable(String[] statusVarNames) throws ServiceException;
	
	/**
	 * Asks for the status variable namelist (S1F11).
	 */
	public S1F11SecsOperation.S1F11SecsOperationResult requestStatusVarNameList() throws ServiceException;

	
	// Establish Communication Requests
	
	public S1F13SecsOperation.S1F13SecsOperationResult requestEstablishCommunication() throws ServiceException;	
	
	// Equipment Constant API
	
	public ZModel[] requestEquipmentConstant(long[] ecIds) throws ServiceException;
	
	/**
	 * Looks the equipment constants up by name instead of by numeric id.
	 */
	public ZModel[] requestEquipmentConstant(String[] ecNames) throws ServiceException;
	
	/**
	 * Sends a single equipment constant value.
	 */
	public void sendEquipmentConstant(SecsVariableItem equipmentConstantData) throws ServiceException;
	
	/**
	 * Sends several equipment constants in one call.
	 */
	public void sendEquipmentConstant(SecsVariableItem[] equipmentConstantData) throws ServiceException;
	
	/**
	 * Sets up trace data collection from the given definition. terminateTraceData stops it again
	 * by id.
	 */
	public void initializeTraceData(TraceDataDefinition traceData) throws ServiceException;
	
	/**
	 * Uninitializes trace data, by sending zero interval and time 000000000000 in S2F23.
	 */
	public void terminateTraceData(int traceDataId) throws ServiceException;
	
	/**
	 * Asks for the equipment constant namelist (S2F29).
	 */
	public S2F29SecsOperation.S2F29SecsOperationResult requestEquipmentConstantNameList() throws ServiceException;

	// Reports API

	public void defineReport(ReportDefinition[] reportDefinitions) throws ServiceException;

	/**
	 * Deletes one report, selected by its report id.
	 */
	public void deleteReport(int reportId) throws ServiceException;


	/**
	 * Links several events to their reports, using the given definitions.
	 */
	public void linkEventReport(EventDefinition[] eventDefinitions) throws ServiceException;


	/**
	 * Links a single report id to the collection event ceid.
	 */
	public void linkEventReport(long ceid, int rptid) throws ServiceException;
	
	/**
	 * Links several report ids to one collection event.
	 */
	public void linkEventReports(long ceid, int[] rptids) throws ServiceException;
	
	/**
	 * Passing false for isEnabled disables the listed events instead of enabling them.
	 */
	public void enableEvents(boolean isEnabled, long[] ceids) throws ServiceException;
	
	/**
	 * Single-event form of enableEvents.
	 */
	public void enableEvent(boolean isEnabled, long ceid) throws ServiceException;

	// Host Commands
	
	/**
	 * Send the given host commands to the equipment.
	 * 
	 * @param cmd Command object to build the host command message.
	 * @throws ServiceException
	 */
	public void sendHostCommand(HostCommand cmd) throws ServiceException;
	
	/**
	 * Builds a host command with the given command name, parameters and parameter values.
	 * 
	 * @param rcmd Command name e.g. PP-SELECTED
	 * @param clpNames Parameter Names e.g. PPID
	 * @param clpValues Parameter values e.g. Test
	 * @throws ServiceException
	 */
	public void sendHostCommand(String rcmd, String[] clpNames, ZModel[] clpValues) throws ServiceException;
	
	/**
	 * Sends raw SECS-II message as Host Command.
	 * 
	 * @param msg Raw SECS-II message to send.
	 * @throws ServiceException
	 */
	@Deprecated
	public void sendHostCommand(final ZSecsMsg msg) throws ServiceException;
	
	/**
	 * Builds the enhanced host command from the given object.
	 */
	public void sendEnhancedHostCommand(EnhancedHostCommand cmd) throws ServiceException;
	
	/**
	 * Sets which stream/function pairs are spooled.
	 */
	public void setSpoolingStreamFunctions(int[] streamfunctions) throws ServiceException;
	
	/**
	 * Sends raw SECS-II message as Enhanced Host Command.
	 * 
	 * @param msg Raw SECS-II message to send.
	 * @throws ServiceException
	 */
	@Deprecated
	public void sendEnhancedHostCommand(final ZSecsMsg msg) throws ServiceException;
	
	/**
	 * Sends a S3F17 message with CommandCode 1 - proceedWithCarrier.
	 * 
	 * @param commandDataId Unique number to identify this command.
	 * @param carrierId Name of the carrier.
	 * @param slotMap Slot map data.
	 * @throws ServiceException
	 */
	public S3F17SecsOperation.S3F17SecsOperationResult proceedWithCarrier(int commandDataId, String carrierId, int slotMapLength,
		byte[] slotMap, int actionListCount, S3F17ContentMapEntry[] actionList) throws ServiceException;
	
	/**
	 * Sends a S3F17 message with CommandCode 2 - cancelCarrier.
	 * 
	 * @param commandDataId Unique number to identify this command.
	 * @param carrierId Identification of carrier.
	 * @param carrierOutDef Wenn eine carrierOutId angegeben werden soll.
	 * @throws ServiceException
	 */
	public S3F17SecsOperation.S3F17SecsOperationResult cancelCarrier(int commandDataId, String carrierId, int carrierOutDef) throws ServiceException;
	
	/**
	 * Sends a S3F17 message with CommandCode 4 - carrierReCreate.
	 * 
	 * @param commandDataId Unique number to identify this command.
	 * @param carrierId Identification of carrier.
	 * @param carrierOutDef Wenn eine carrierOutId angegeben werden soll.
	 * @throws ServiceException
	 */
	public S3F17SecsOperation.S3F17SecsOperationResult carrierReCreate(int commandDataId, String carrierId, int carrierOutDef) throws ServiceException;
	
	/**
	 * Sends a S3F17 mesage with CommandCode 4 - carrierReCreate with a carrierOut.
	 *            
	 * @param commandDataId Unique number to identify this command.
	 * @param carrierId Identification of carrier.
	 * @param carrierOutDef F / T - Wenn eine carrierOutId angegeben werden soll.
	 * @param carrierOutLength Length of the carrierOutId.
	 * @param contentMap Content map entries of the carrier.
	 * @throws ServiceException
	 */
	public S3F17SecsOperation.S3F17SecsOperationResult carrierReCreate(int commandDataId, String carrierId, int carrierOutDef, 
			int carrierOutLength, S3F17ContentMapEntry[] contentMap) throws ServiceException;
	

	/**
	 * Requests the alarm list (S5F5).
	 */
	public S5F5SecsOperation.S5F5SecsOperationResult getAlarmList() throws ServiceException;

	// High-Level API
	
	
	public S6F15SecsOperation.S6F15SecsOperationResult requestEventReport(long ceid) throws ServiceException;
	
	/**
	 * 
	 * Message Definition:
     * S7F3
     * Send Process Program
     * L:2
     *  PPID
     *  ProcessPrg
     * .
	 * 
	 *  
	 * @param replyReqd  whether a reply is requested from the equipment
	 */
	public S7F3SecsOperation.S7F3SecsOperationResult sendProcessProgramAscii(String ppId, byte[] ppBody, boolean replyReqd) throws ServiceException;
	
	/**
	 * 
	 * Message Definition:
     * S7F3
     * Send Process Program
     * L:2
     *  PPID
     *  ProcessPrg
     * .
	 * 
	 *  
	 * @param replyReqd  whether a reply is requested from the equipment
	 */
	public S7F3SecsOperation.S7F3SecsOperationResult sendProcessProgramBinary(String ppId, byte[] ppBody, boolean replyReqd) throws ServiceException;

	/**
	 * 
	 * Message Definition:
     * S7F5
     * Request Process Program
     * ProcessProgramID ID of the process program to upload (PPID)
     * 
	 * 
	 * @param ppId
	 * @return
	 * @throws ServiceException
	 */
	public S7F5SecsOperation.S7F5SecsOperationResult requestProcessProgram(String ppId) throws ServiceException;
	
	/**
	 * 
     * S7F17
     * Delete Process Program
     * L:	n
     *	”Processprogram” may be specified by the host when
	 *	deleting a process program.
	 *	*	When data item is a zero-length LIST, all process
	 *	programs are deleted.
     *	PPID
     * .
	 * 
	 *  
	 * @param ppId  ID of the process program to delete
	 */
	public void deleteProcessProgram(String ppId) throws ServiceException;

	/**
	 * 
	 *	S7F19 
	 *	Current EPPD Request 
	 *  L:0 
	 *  .
	 * 
	 * @return S7F20 
	 * @throws ServiceException
	 */
	public S7F19SecsOperation.S7F19SecsOperationResult getProcessProgramDirectory() throws ServiceException;
	
	/**
	 * Creates a control job with S14F9. The override flags are sent as given.
	 */
	public S14F9SecsOperation.S14F9SecsOperationResult createControlJob(int objSpec, String objIdentifier, 
			String firstProcessingCarrier,
			String[] additionalCarrierNames, String processingProgramType, String recipeMethod,
			byte overrideStart, boolean overrideXfer) throws ServiceException;
	
	/**
	 * The start, stop, pause, resume, abort and cancel methods all return an S16F5 result. They
	 * share one message type and differ only in the command they carry.
	 */
	public S16F5SecsOperation.S16F5SecsOperationResult startProcessJob(String jobId) throws ServiceException;

	public S16F5SecsOperation.S16F5SecsOperationResult stopProcessJob(String jobId) throws ServiceException;

	public S16F5SecsOperation.S16F5SecsOperationResult pauseProcessJob(String jobId) throws ServiceException;

	public S16F5SecsOperation.S16F5SecsOperationResult resumeProcessJob(String jobId) throws ServiceException;

	public S16F5SecsOperation.S16F5SecsOperationResult abortProcessJob(String jobId) throws ServiceException;

	public S16F5SecsOperation.S16F5SecsOperationResult cancelProcessJob(String jobId) throws ServiceException;
	
	/**
	 * Creates a single process job (S16F11). For several jobs in one message, use
	 * createProcessJobMulti.
	 */
	public S16F11SecsOperation.S16F11SecsOperationResult createProcessJob(E40ProcessJob processJob) throws ServiceException;
	
	/**
	 * Creates all given process jobs in one S16F15 message.
	 */
	public S16F15SecsOperation.S16F15SecsOperationResult createProcessJobMulti(E40ProcessJob[] processJobs) throws ServiceException;
	
	/**
	 * Dequeues the listed process jobs (S16F17).
	 */
	public S16F17SecsOperation.S16F17SecsOperationResult dequeueProcessJobs(String[] processJobIds) throws ServiceException;
	
	/**
	 * Queries all process jobs (S16F19).
	 */
	public S16F19SecsOperation.S16F19SecsOperationResult queryAllProcessJobs() throws ServiceException;
	
	/**
	 * All control job commands return an S16F27 result.
	 */
	public S16F27SecsOperation.S16F27SecsOperationResult startControlJob(String controlJobId) throws ServiceException;

	/**
	 * stopTime is sent as a raw byte.
	 */
	public S16F27SecsOperation.S16F27SecsOperationResult stopControlJob(String controlJobId, byte stopTime) throws ServiceException;

	/**
	 * state is sent as a raw byte.
	 */
	public S16F27SecsOperation.S16F27SecsOperationResult cancelControlJob(String controlJobId, byte state) throws ServiceException;

	/**
	 * state is sent as a raw byte, the same as for cancel.
	 */
	public S16F27SecsOperation.S16F27SecsOperationResult abortControlJob(String controlJobId, byte state) throws ServiceException;

	/**
	 * Deselects the control job (S16F27).
	 */
	public S16F27SecsOperation.S16F27SecsOperationResult deselectControlJob(String controlJobId) throws ServiceException;
		
	/**
	 * Verifies object attributes with S14F19.
	 */
	public S14F19SecsOperation.S14F19SecsOperationResult verifyParams(int objectType, int objectIdDef, String objectId,
		S14F19ServiceParameterEntry[] objectAttributes) throws ServiceException;

}
