/*
 * Declares one contract for exchanging SECS-II messages with a connected peer and reading back its
 * replies. It works at three levels: raw SecsMessage send and request, a generic typed round trip
 * driven by the primary's type parameter, and one typed convenience method per supported stream
 * and function. Each typed method takes a primary DTO for an odd function and returns the DTO for
 * the next even function, so S1F3 yields S1F4. A few shortcuts take plain Java values and return
 * void, a Date or an int. Every method except isConnected and getSecsDataTypeConfig declares
 * ServiceException, so a failed exchange reaches the caller as that exception.
 */
package de.melletor.services.secs;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.S10F10BroadcastAcknowledge;
import de.melletor.services.secs.dto.S10F3TerminalDisplaySingle;
import de.melletor.services.secs.dto.S10F4TerminalDisplaySingleAcknowledge;
import de.melletor.services.secs.dto.S10F5TerminalDisplayMultiBlock;
import de.melletor.services.secs.dto.S10F6TerminalDisplayMultiBlockAcknowledge;
import de.melletor.services.secs.dto.S10F9Broadcast;
import de.melletor.services.secs.dto.S14F10ControlJobCreateAcknowledge;
import de.melletor.services.secs.dto.S14F10CreateObjectAcknowledge;
import de.melletor.services.secs.dto.S14F11DeleteObjectRequest;
import de.melletor.services.secs.dto.S14F12DeleteObjectAcknowledge;
import de.melletor.services.secs.dto.S14F19GenericServiceRequest;
import de.melletor.services.secs.dto.S14F1GetAttrRequest;
import de.melletor.services.secs.dto.S14F20GenericServiceAcknowledge;
import de.melletor.services.secs.dto.S14F23MultiBlockGenericServiceDataInquire;
import de.melletor.services.secs.dto.S14F24MultiBlockGenericServiceDataGrant;
import de.melletor.services.secs.dto.S14F25GetServiceNameRequest;
import de.melletor.services.secs.dto.S14F26GetServiceNameData;
import de.melletor.services.secs.dto.S14F27GetServiceParameterNameRequest;
import de.melletor.services.secs.dto.S14F28GetServiceParameterNameData;
import de.melletor.services.secs.dto.S14F2GetAttrData;
import de.melletor.services.secs.dto.S14F3SetAttrRequest;
import de.melletor.services.secs.dto.S14F4SetAttrData;
import de.melletor.services.secs.dto.S14F5GetTypeRequest;
import de.melletor.services.secs.dto.S14F6GetTypeData;
import de.melletor.services.secs.dto.S14F7GetAttrNameRequest;
import de.melletor.services.secs.dto.S14F8GetAttrNameData;
import de.melletor.services.secs.dto.S14F9ControlJobCreateRequest;
import de.melletor.services.secs.dto.S14F9CreateObjectRequest;
import de.melletor.services.secs.dto.S16F10ProcessJobEventConfirm;
import de.melletor.services.secs.dto.S16F11ProcessJobCreateEnhancedWithCarriersRequest;
import de.melletor.services.secs.dto.S16F11ProcessJobCreateEnhancedWithMaterialsRequest;
import de.melletor.services.secs.dto.S16F12ProcessJobCreateEnhancedWithCarriersAcknowledge;
import de.melletor.services.secs.dto.S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledge;
import de.melletor.services.secs.dto.S16F15ProcessJobMultiCreateWithCarriersRequest;
import de.melletor.services.secs.dto.S16F15ProcessJobMultiCreateWithMaterialsRequest;
import de.melletor.services.secs.dto.S16F16ProcessJobMultiCreateWithCarriersAcknowledge;
import de.melletor.services.secs.dto.S16F16ProcessJobMultiCreateWithMaterialsAcknowledge;
import de.melletor.services.secs.dto.S16F17ProcessJobDequeue;
import de.melletor.services.secs.dto.S16F18ProcessJobDequeueAcknowledge;
import de.melletor.services.secs.dto.S16F19ProcessJobGetAllJobs;
import de.melletor.services.secs.dto.S16F1MultiBlockProcessJobDataInquire;
import de.melletor.services.secs.dto.S16F20ProcessJobGetAllJobsSend;
import de.melletor.services.secs.dto.S16F21ProcessJobGetSpace;
import de.melletor.services.secs.dto.S16F22ProcessJobGetSpaceSend;
import de.melletor.services.secs.dto.S16F23ProcessJobSetRecipeVariable;
import de.melletor.services.secs.dto.S16F24ProcessJobSetRecipeVariableAcknowledge;
import de.melletor.services.secs.dto.S16F25ProcessJobSetStartMethod;
import de.melletor.services.secs.dto.S16F26ProcessJobSetStartMethodAcknowledge;
import de.melletor.services.secs.dto.S16F27ControlJobCommandRequest;
import de.melletor.services.secs.dto.S16F28ControlJobCommandAcknowledge;
import de.melletor.services.secs.dto.S16F29ProcessJobSetMaterialOrder;
import de.melletor.services.secs.dto.S16F2MultiBlockProcessJobDataGrant;
import de.melletor.services.secs.dto.S16F30ProcessJobSetMaterialOrderAcknowledge;
import de.melletor.services.secs.dto.S16F5ProcessJobCommandRequest;
import de.melletor.services.secs.dto.S16F6ProcessJobCommandAcknowledge;
import de.melletor.services.secs.dto.S16F7ProcessJobAlertNotify;
import de.melletor.services.secs.dto.S16F8ProcessJobAlertConfirm;
import de.melletor.services.secs.dto.S16F9ProcessJobEventNotify;
import de.melletor.services.secs.dto.S1F11StatusVariableNamelistRequest;
import de.melletor.services.secs.dto.S1F12StatusVariableNamelistReply;
import de.melletor.services.secs.dto.S1F13EstablishCommunicationsRequestByHost;
import de.melletor.services.secs.dto.S1F14EstablishCommunicationsRequestAcknowledgeByEquipment;
import de.melletor.services.secs.dto.S1F21DataVariableNamelistRequest;
import de.melletor.services.secs.dto.S1F22DataVariableNamelist;
import de.melletor.services.secs.dto.S1F23CollectionEventNamelistRequest;
import de.melletor.services.secs.dto.S1F24CollectionEventNamelist;
import de.melletor.services.secs.dto.S1F3SelectedEquipmentStatusRequest;
import de.melletor.services.secs.dto.S1F4SelectedEquipmentStatusData;
import de.melletor.services.secs.dto.S2F13EquipmentConstantRequest;
import de.melletor.services.secs.dto.S2F14EquipmentConstantData;
import de.melletor.services.secs.dto.S2F15NewEquipmentConstantSend;
import de.melletor.services.secs.dto.S2F16NewEquipmentConstantAcknowledge;
import de.melletor.services.secs.dto.S2F17DateAndTimeRequest;
import de.melletor.services.secs.dto.S2F18DateAndTimeData;
import de.melletor.services.secs.dto.S2F21RemoteCommandSend;
import de.melletor.services.secs.dto.S2F22RemoteCommandAcknowledge;
import de.melletor.services.secs.dto.S2F23TraceIntializeSend;
import de.melletor.services.secs.dto.S2F24TraceIntializeAcknowledge;
import de.melletor.services.secs.dto.S2F27IntializeProcessingRequest;
import de.melletor.services.secs.dto.S2F28IntializeProcessingAcknowledge;
import de.melletor.services.secs.dto.S2F29EquipmentConstantNamelistRequest;
import de.melletor.services.secs.dto.S2F30EquipmentConstantNamelist;
import de.melletor.services.secs.dto.S2F31DateAndTimeSetRequest;
import de.melletor.services.secs.dto.S2F32DateAndTimeSetAcknowledge;
import de.melletor.services.secs.dto.S2F33DefineReport;
import de.melletor.services.secs.dto.S2F34DefineReportAcknowledge;
import de.melletor.services.secs.dto.S2F35LinkEventReport;
import de.melletor.services.secs.dto.S2F36LinkEventReportAcknowledge;
import de.melletor.services.secs.dto.S2F37EnableDisableEventReport;
import de.melletor.services.secs.dto.S2F38EnableDisableEventReportAcknowledge;
import de.melletor.services.secs.dto.S2F41HostCommandSend;
import de.melletor.services.secs.dto.S2F42HostCommandAcknowledge;
import de.melletor.services.secs.dto.S2F43ResetSpoolingStreamFunctions;
import de.melletor.services.secs.dto.S2F44ResetSpoolingAcknowledge;
import de.melletor.services.secs.dto.S2F49EnhancedHostCommandSend;
import de.melletor.services.secs.dto.S2F50HostCommandAcknowledge;
import de.melletor.services.secs.dto.S3F17CarrierActionRequest;
import de.melletor.services.secs.dto.S3F18CarrierActionAcknowledge;
import de.melletor.services.secs.dto.S5F5ListAlarmsRequest;
import de.melletor.services.secs.dto.S5F6ListAlarmData;
import de.melletor.services.secs.dto.S5F7ListEnabledAlarmsRequest;
import de.melletor.services.secs.dto.S5F8ListEnabledAlarmData;
import de.melletor.services.secs.dto.S6F15EventReportRequest;
import de.melletor.services.secs.dto.S6F16EventReportData;
import de.melletor.services.secs.dto.S6F17AnnotatedEventReportRequest;
import de.melletor.services.secs.dto.S6F18AnnotatedEventReportData;
import de.melletor.services.secs.dto.S6F19IndividualReportRequest;
import de.melletor.services.secs.dto.S6F20IndividualReportData;
import de.melletor.services.secs.dto.S7F17DeleteProcessProgramSend;
import de.melletor.services.secs.dto.S7F18DeleteProcessProgramAcknowledge;
import de.melletor.services.secs.dto.S7F19CurrentEPPDRequest;
import de.melletor.services.secs.dto.S7F1ProcessProgramLoadInquire;
import de.melletor.services.secs.dto.S7F20CurrentEPPDData;
import de.melletor.services.secs.dto.S7F23FormattedProcessProgramSend;
import de.melletor.services.secs.dto.S7F24FormattedProcessProgramAcknowledge;
import de.melletor.services.secs.dto.S7F25FormattedProcessProgramRequest;
import de.melletor.services.secs.dto.S7F26FormattedProcessProgramData;
import de.melletor.services.secs.dto.S7F2ProcessProgramLoadGrant;
import de.melletor.services.secs.dto.S7F3ProcessProgramSend;
import de.melletor.services.secs.dto.S7F4ProcessProgramAcknowledge;
import de.melletor.services.secs.dto.S7F5ProcessProgramRequest;
import de.melletor.services.secs.dto.S7F6ProcessProgramData;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;

import java.util.Date;

/**
 * The methods are grouped by stream under banner comments: 1, 2 (with one stream 3 method at its
 * end), 5, 6, 7, 10, 14 and 16. Within each stream, requests pair with replies by the SECS-II rule
 * that a reply's function number is one higher than its primary's.
 */
public interface SecsGemService {
    /**
     * Declared without a checked exception, so a caller can test the link before a send without a
     * try block. No other method here takes or returns this state, so a send may still fail after
     * a true result.
     */
    public boolean isConnected();

    /**
     * Like isConnected, this accessor declares no checked exception. Its result type is named as
     * data-type configuration, and no other method here takes it as a parameter.
     */
    public SecsDataTypeConfig getSecsDataTypeConfig();

    /**
     * Untyped round trip: the returned SecsMessage is the reply to the given request, and the
     * caller decodes it. Use this for stream and function pairs that have no typed method below.
     */
    public SecsMessage requestMessage(SecsMessage request) throws ServiceException;

    /**
     * Returns nothing, so no reply can reach the caller through this call. Failure shows up only
     * as ServiceException.
     */
    public void sendMessage(SecsMessage message) throws ServiceException;

    /**
     * The raw-type warning is suppressed because SecsSecondary appears as a raw type in the bound.
     * The reply type is inferred from the argument: a primary declared as SecsPrimary<X> returns X
     * with no cast at the call site.
     */
    @SuppressWarnings("rawtypes")
    public <E extends SecsSecondary> E sendSecsMessage(SecsPrimary<E> primary) throws ServiceException;

    // ###########################################################################
    // # Stream 1 basic requests
    // ###########################################################################

    public void sendAreYouThereRequest() throws ServiceException;

    /**
     * First of the typed pairs. The request DTO selects the status variables to read, and the S1F4
     * DTO carries the equipment's values for them.
     */
    public S1F4SelectedEquipmentStatusData sendS1F3SelectedEquipmentStatusRequest(S1F3SelectedEquipmentStatusRequest request) throws ServiceException;

    /**
     * The S1F12 reply lists the status variables the equipment reports, so callers can look up IDs
     * before building an S1F3 request.
     */
    public S1F12StatusVariableNamelistReply sendS1F11StatusVariableNamelistRequest(S1F11StatusVariableNamelistRequest request) throws ServiceException;

    /**
     * The DTO names mark the direction of the exchange: the request is the host's S1F13 and the
     * reply is the equipment's S1F14 acknowledge.
     */
    public S1F14EstablishCommunicationsRequestAcknowledgeByEquipment sendS1F13EstablishCommunicationsRequest(S1F13EstablishCommunicationsRequestByHost request) throws ServiceException;

    /**
     * Returns void and has no request DTO, so the caller gets no acknowledge code. A failure is
     * visible only as ServiceException.
     */
    public void requestOffline() throws ServiceException;

    /**
     * Same shape as requestOffline: no arguments, void result, and errors only through
     * ServiceException.
     */
    public void requestOnline() throws ServiceException;

    /**
     * Data variable counterpart of the S1F11 namelist request. The reply DTO type is S1F22.
     */
    public S1F22DataVariableNamelist sendS1F21DataVariableNamelistRequest(S1F21DataVariableNamelistRequest request) throws ServiceException;

    /**
     * Collection event namelist. Its reply names the events that can later be linked to reports
     * through S2F35.
     */
    public S1F24CollectionEventNamelist sendS1F23CollectionEventNamelistRequest(S1F23CollectionEventNamelistRequest request) throws ServiceException;

    // ###########################################################################
    // # Stream 2 basic requests
    // ###########################################################################

    public S2F14EquipmentConstantData sendS2F13EquipmentConstantRequest(S2F13EquipmentConstantRequest request) throws ServiceException;

    /**
     * Writes equipment constants. The S2F16 acknowledge DTO carries the equipment's verdict on the
     * new values, separate from any transport failure thrown as ServiceException.
     */
    public S2F16NewEquipmentConstantAcknowledge sendS2F15NewEquipmentConstantSend(S2F15NewEquipmentConstantSend request) throws ServiceException;

    /**
     * Shortcut returning a plain java.util.Date. Callers that need the raw time data use
     * sendS2F17DateAndTimeRequest below instead.
     */
    public Date requestEquipmentTime() throws ServiceException;

    /**
     * Typed form of the time query. It returns the S2F18 DTO unchanged, not a converted Date.
     */
    public S2F18DateAndTimeData sendS2F17DateAndTimeRequest(S2F17DateAndTimeRequest request) throws ServiceException;

    /**
     * Remote command with an S2F22 acknowledge. The enhanced host commands S2F41 and S2F49 are
     * separate methods with their own reply types.
     */
    public S2F22RemoteCommandAcknowledge sendS2F21RemoteCommandSend(S2F21RemoteCommandSend remoteCommand) throws ServiceException;

    /**
     * Trace initialization. The DTO class names keep the spelling Intialize, so imports and
     * references have to match it exactly.
     */
    public S2F24TraceIntializeAcknowledge sendS2F23TraceIntializeSend(S2F23TraceIntializeSend traceIntializeSend) throws ServiceException;

    /**
     * Same spelling as the trace pair. The S2F28 acknowledge reports whether the equipment
     * accepted the initialization.
     */
    public S2F28IntializeProcessingAcknowledge sendS2F27IntializeProcessingRequest(S2F27IntializeProcessingRequest request) throws ServiceException;

    /**
     * Equipment constant namelist. It returns the S2F30 DTO, which callers can use to learn
     * constant IDs before S2F13 or S2F15.
     */
    public S2F30EquipmentConstantNamelist sendS2F29EquipmentConstantNamelistRequest(S2F29EquipmentConstantNamelistRequest request) throws ServiceException;

    /**
     * Deprecated, so callers get a compiler warning. Taking no argument, this form leaves the
     * value to set to the implementation, and it returns no acknowledge.
     */
    @Deprecated
    public void setEquipmentTime() throws ServiceException;

    /**
     * The overload taking an explicit Date is deprecated too. The non-deprecated way to set the
     * time is sendS2F31DateAndTimeSetRequest, which also returns the S2F32 acknowledge.
     */
    @Deprecated
    public void setEquipmentTime(Date dateTimeToSet) throws ServiceException;

    /**
     * The only typed time-set call. Its S2F32 result carries the equipment's acknowledge code for
     * the new time.
     */
    public S2F32DateAndTimeSetAcknowledge sendS2F31DateAndTimeSetRequest(S2F31DateAndTimeSetRequest sf) throws ServiceException;

    /**
     * In SECS-II event reporting, reports are defined with S2F33, linked to collection events with
     * S2F35 and enabled with S2F37. These three methods are independent calls, so the caller must
     * issue them in that order.
     */
    public S2F34DefineReportAcknowledge sendS2F33DefineReport(S2F33DefineReport request) throws ServiceException;

    /**
     * Links report IDs to collection event IDs. The S2F36 acknowledge reflects whether the
     * equipment accepted the links.
     */
    public S2F36LinkEventReportAcknowledge sendS2F35LinkEventReport(S2F35LinkEventReport request) throws ServiceException;

    /**
     * Enables or disables the linked events. The reply type is S2F38.
     */
    public S2F38EnableDisableEventReportAcknowledge sendS2F37EnableDisableEventReport(S2F37EnableDisableEventReport request) throws ServiceException;

    /**
     * The host command reply is typed S2F42HostCommandAcknowledge. It is a different class from
     * the S2F50 reply of the enhanced command below.
     */
    public S2F42HostCommandAcknowledge sendS2F41HostCommandSend(S2F41HostCommandSend request) throws ServiceException;

    /**
     * Resets spooling for the streams and functions named in the request. The S2F44 acknowledge is
     * returned to the caller.
     */
    public S2F44ResetSpoolingAcknowledge sendS2F43ResetSpoolingStreamFunctions(S2F43ResetSpoolingStreamFunctions request) throws ServiceException;

    /**
     * Enhanced host command. Its reply class is named HostCommandAcknowledge like S2F42, but it is
     * the S2F50 type.
     */
    public S2F50HostCommandAcknowledge sendS2F49EnhancedHostCommandSend(S2F49EnhancedHostCommandSend request) throws ServiceException;

    /**
     * The only stream 3 method, placed at the end of the stream 2 block. The carrier action
     * request returns its S3F18 acknowledge.
     */
    public S3F18CarrierActionAcknowledge sendS3F17CarrierActionRequest(S3F17CarrierActionRequest sendCarrierActionRequest) throws ServiceException;

    // ###########################################################################
    // # Stream 5 Exception Reporting
    // ###########################################################################

    public void enableAlarm(boolean bEnableOrDisable, int alarmID) throws ServiceException;

    /**
     * Applies the flag to every alarm at once, where enableAlarm applies it to a single alarmID.
     * Both return void, so no acknowledge code reaches the caller.
     */
    public void enableAllAlarms(boolean bEnableOrDisable) throws ServiceException;

    /**
     * Lists alarms as selected by the request DTO. The S5F6 reply carries the alarm data.
     */
    public S5F6ListAlarmData sendS5F5ListAlarmsRequest(S5F5ListAlarmsRequest request) throws ServiceException;

    /**
     * Like S5F5, but the S5F8 reply covers only alarms that are currently enabled.
     */
    public S5F8ListEnabledAlarmData sendS5F7ListEnabledAlarmsRequest(S5F7ListEnabledAlarmsRequest request) throws ServiceException;

    // ###########################################################################
    // # Stream 6 Data Collection
    // ###########################################################################

    public S6F16EventReportData sendS6F15EventReportRequest(S6F15EventReportRequest request) throws ServiceException;

    /**
     * Annotated form of the S6F15 event report query. It returns the S6F18 DTO rather than S6F16.
     */
    public S6F18AnnotatedEventReportData sendS6F17AnnotatedEventReportRequest(S6F17AnnotatedEventReportRequest request) throws ServiceException;

    /**
     * Requests one report by itself rather than an event's full set of reports. The reply type is
     * S6F20.
     */
    public S6F20IndividualReportData sendS6F19IndividualReportRequest(S6F19IndividualReportRequest request) throws ServiceException;

    /**
     * Unlike the typed methods, this takes a plain int described by its name as a byte-size cap
     * and returns a plain int. No DTO is involved, so callers read only that number.
     */
    public int requestSpooledData(int byteSizeLimitMaxToRequest) throws ServiceException;

    // ###########################################################################
    // # Stream 7 Process Program Management
    // ###########################################################################

    public S7F2ProcessProgramLoadGrant sendS7F1ProcessProgramLoadInquire(S7F1ProcessProgramLoadInquire pplInquire) throws ServiceException;

    /**
     * Sends a process program. Under SECS-II, a large program is preceded by an S7F1 load inquire
     * whose grant is checked first, and nothing here chains the two calls.
     */
    public S7F4ProcessProgramAcknowledge sendS7F3ProcessProgramSend(S7F3ProcessProgramSend sendPP) throws ServiceException;

    /**
     * Requests a process program by its ID. The S7F6 reply carries the program body.
     */
    public S7F6ProcessProgramData sendS7F5ProcessProgramRequest(S7F5ProcessProgramRequest sendPPRrequest) throws ServiceException;

    /**
     * Deletes process programs. The S7F18 acknowledge reports the equipment's result.
     */
    public S7F18DeleteProcessProgramAcknowledge sendS7F17DeleteProcessProgramSend(S7F17DeleteProcessProgramSend sendDeletePP) throws ServiceException;

    /**
     * Asks for the current process program directory. The reply type is S7F20.
     */
    public S7F20CurrentEPPDData sendS7F19CurrentEPPDRequest(S7F19CurrentEPPDRequest request) throws ServiceException;

    /**
     * Formatted counterpart of S7F3, with its own S7F24 acknowledge type.
     */
    public S7F24FormattedProcessProgramAcknowledge sendS7F23FormattedProcessProgramSend(S7F23FormattedProcessProgramSend sendPP) throws ServiceException;

    /**
     * Formatted counterpart of S7F5. The reply type is S7F26.
     */
    public S7F26FormattedProcessProgramData sendS7F25FormattedProcessProgramRequest(S7F25FormattedProcessProgramRequest sendPPRrequest) throws ServiceException;

    // ###########################################################################
    // # Stream 10 Terminal Services
    // ###########################################################################

    public void sendTerminalMessage(byte terminalID, String messageContent) throws ServiceException;

    /**
     * Typed single-line terminal display returning the S10F4 acknowledge. The sendTerminalMessage
     * shortcut takes only a terminal ID byte and text and returns void.
     */
    public S10F4TerminalDisplaySingleAcknowledge sendS10F3TerminalDisplaySingle(S10F3TerminalDisplaySingle sendSingleTerminal) throws ServiceException;

    /**
     * Multi-block terminal display. The reply type is S10F6.
     */
    public S10F6TerminalDisplayMultiBlockAcknowledge sendS10F5TerminalDisplayMultiBlock(S10F5TerminalDisplayMultiBlock sendMultiTerminal) throws ServiceException;

    /**
     * Broadcast to terminals. It returns the S10F10 acknowledge.
     */
    public S10F10BroadcastAcknowledge sendS10F9Broadcast(S10F9Broadcast broadcast) throws ServiceException;

    // ###########################################################################
    // # Stream 14 Object Services
    // ###########################################################################

    public S14F2GetAttrData sendS14F1GetAttrRequest(S14F1GetAttrRequest request) throws ServiceException;

    /**
     * Writes object attributes. Its reply class is named SetAttrData, not Acknowledge, and it is
     * the S14F4 type.
     */
    public S14F4SetAttrData sendS14F3SetAttrRequest(S14F3SetAttrRequest request) throws ServiceException;

    /**
     * Queries object types. The reply type is S14F6.
     */
    public S14F6GetTypeData sendS14F5GetTypeRequest(S14F5GetTypeRequest request) throws ServiceException;

    /**
     * Queries the attribute names of an object type. The reply type is S14F8.
     */
    public S14F8GetAttrNameData sendS14F7GetAttrNameRequest(S14F7GetAttrNameRequest request) throws ServiceException;

    /**
     * S14F9 is declared twice with different DTO types. This generic object-create form returns
     * S14F10CreateObjectAcknowledge.
     */
    public S14F10CreateObjectAcknowledge sendS14F9CreateObjectRequest(S14F9CreateObjectRequest request) throws ServiceException;

    /**
     * Control job creation uses the same stream and function as the line above, but with its own
     * request and acknowledge classes. That way its specific reply fields stay typed.
     */
    public S14F10ControlJobCreateAcknowledge sendS14F9ControlJobCreateRequest(S14F9ControlJobCreateRequest request) throws ServiceException;

    /**
     * Deletes objects. The reply type is S14F12.
     */
    public S14F12DeleteObjectAcknowledge sendS14F11DeleteObjectRequest(S14F11DeleteObjectRequest request) throws ServiceException;

    /**
     * Generic service call. For large requests the S14F23 inquire below obtains a grant first, and
     * the caller must sequence the two calls.
     */
    public S14F20GenericServiceAcknowledge sendS14F19GenericServiceRequest(S14F19GenericServiceRequest request) throws ServiceException;

    /**
     * Multi-block inquire whose S14F24 grant tells the caller whether a large S14F19 may follow.
     */
    public S14F24MultiBlockGenericServiceDataGrant sendS14F23MultiBlockGenericServiceDataInquire(S14F23MultiBlockGenericServiceDataInquire request) throws ServiceException;

    /**
     * Discovers service names. The reply type is S14F26.
     */
    public S14F26GetServiceNameData sendS14F25GetServiceNameRequest(S14F25GetServiceNameRequest request) throws ServiceException;

    /**
     * Discovers the parameter names of a service. The reply type is S14F28.
     */
    public S14F28GetServiceParameterNameData sendS14F27GetServiceParameterNameRequest(S14F27GetServiceParameterNameRequest request) throws ServiceException;

    // ###########################################################################
    // # Stream 16 Process Job Management
    // ###########################################################################

    public S16F2MultiBlockProcessJobDataGrant sendS16F1MultiBlockProcessJobDataInquire(S16F1MultiBlockProcessJobDataInquire request) throws ServiceException;

    /**
     * Process job command. The S16F6 acknowledge reports the equipment's answer.
     */
    public S16F6ProcessJobCommandAcknowledge sendS16F5ProcessJobCommandRequest(S16F5ProcessJobCommandRequest request) throws ServiceException;

    /**
     * Declared as a send from this side, with the S16F8 confirm returned as the reply.
     */
    public S16F8ProcessJobAlertConfirm sendS16F7ProcessJobAlertNotify(S16F7ProcessJobAlertNotify request) throws ServiceException;

    /**
     * Same shape as the alert notify above. It returns the S16F10 confirm.
     */
    public S16F10ProcessJobEventConfirm sendS16F9ProcessJobEventNotify(S16F9ProcessJobEventNotify request) throws ServiceException;

    /**
     * S16F11 has two variants that differ in how material is given. This one takes carriers and
     * returns the carriers acknowledge.
     */
    public S16F12ProcessJobCreateEnhancedWithCarriersAcknowledge sendS16F11ProcessJobCreateEnhancedWithCarriersRequest(S16F11ProcessJobCreateEnhancedWithCarriersRequest request) throws ServiceException;

    /**
     * Materials variant of S16F11. It returns a separate acknowledge class from the carriers form.
     */
    public S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledge sendS16F11ProcessJobCreateEnhancedWithMaterialsRequest(S16F11ProcessJobCreateEnhancedWithMaterialsRequest request) throws ServiceException;

    /**
     * Creates many jobs at once from carriers. The reply type is the matching S16F16 carriers
     * acknowledge.
     */
    public S16F16ProcessJobMultiCreateWithCarriersAcknowledge sendS16F15ProcessJobMultiCreateWithCarriersRequest(S16F15ProcessJobMultiCreateWithCarriersRequest request) throws ServiceException;

    /**
     * Materials variant of the multi-create. Its request and reply classes are separate from the
     * carriers form.
     */
    public S16F16ProcessJobMultiCreateWithMaterialsAcknowledge sendS16F15ProcessJobMultiCreateWithMaterialsRequest(S16F15ProcessJobMultiCreateWithMaterialsRequest request) throws ServiceException;

    /**
     * Dequeues process jobs. The reply type is S16F18.
     */
    public S16F18ProcessJobDequeueAcknowledge sendS16F17ProcessJobDequeue(S16F17ProcessJobDequeue request) throws ServiceException;

    /**
     * Reply class name ends in Send. It is the S16F20 data for the get-all-jobs query.
     */
    public S16F20ProcessJobGetAllJobsSend sendS16F19ProcessJobGetAllJobs(S16F19ProcessJobGetAllJobs request) throws ServiceException;

    /**
     * Queries job space. The reply class again ends in Send and is the S16F22 type.
     */
    public S16F22ProcessJobGetSpaceSend sendS16F21ProcessJobGetSpace(S16F21ProcessJobGetSpace request) throws ServiceException;

    /**
     * Sets recipe variables on a job. The reply type is S16F24.
     */
    public S16F24ProcessJobSetRecipeVariableAcknowledge sendS16F23ProcessJobSetRecipeVariable(S16F23ProcessJobSetRecipeVariable request) throws ServiceException;

    /**
     * Sets a job's start method. The reply type is S16F26.
     */
    public S16F26ProcessJobSetStartMethodAcknowledge sendS16F25ProcessJobSetStartMethod(S16F25ProcessJobSetStartMethod request) throws ServiceException;

    /**
     * The only control job command in stream 16. It is placed among process job methods and
     * returns S16F28.
     */
    public S16F28ControlJobCommandAcknowledge sendS16F27ControlJobCommandRequest(S16F27ControlJobCommandRequest request) throws ServiceException;

    /**
     * Last pair declared. It sets a job's material order and returns the S16F30 acknowledge.
     */
    public S16F30ProcessJobSetMaterialOrderAcknowledge sendS16F29ProcessJobSetMaterialOrder(S16F29ProcessJobSetMaterialOrder request) throws ServiceException;

}
