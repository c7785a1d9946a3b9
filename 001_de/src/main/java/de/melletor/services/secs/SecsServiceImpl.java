/*
 * Exposes a SECS host-side service as a single facade whose methods do no protocol work
 * themselves: each one looks up a ServiceOperation in the ServiceBase registry by name and
 * forwards its arguments to it. There are three routes. Convenience calls go to dedicated
 * operations under fixed names such as "S1F3". Typed request objects go to GenericSecsOperation
 * instances found by a name derived from the request. Raw messages go to the untyped "SxFx"
 * operation. The constructor fills the registry before any call can be made, and connection calls
 * go to the connection held by ServiceBase, treated as a SecsConnection.
 */
package de.melletor.services.secs;

import de.melletor.ZModels.ZModel;
import de.melletor.services.base.Reconnectable;
import de.melletor.services.base.ServiceBase;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperation;
import de.melletor.services.lifecycle.InitializeOutboundInboundAtOnce;
import de.melletor.services.secs.data.E40ProcessJob;
import de.melletor.services.secs.data.EnhancedHostCommand;
import de.melletor.services.secs.data.EventDefinition;
import de.melletor.services.secs.data.HostCommand;
import de.melletor.services.secs.data.ReportDefinition;
import de.melletor.services.secs.data.SecsVariableItem;
import de.melletor.services.secs.data.TraceDataDefinition;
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
import de.melletor.services.secs.msg.ZSecsMsg;
import de.melletor.services.secs.operation.GenericSecsOperation;
import de.melletor.services.secs.operation.S10F3SecsOperation;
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
import de.melletor.services.secs.operation.S1F15SecsOperation;
import de.melletor.services.secs.operation.S1F17SecsOperation;
import de.melletor.services.secs.operation.S1F1SecsOperation;
import de.melletor.services.secs.operation.S1F3SecsOperation;
import de.melletor.services.secs.operation.S2F13SecsOperation;
import de.melletor.services.secs.operation.S2F15SecsOperation;
import de.melletor.services.secs.operation.S2F17SecsOperation;
import de.melletor.services.secs.operation.S2F23SecsOperation;
import de.melletor.services.secs.operation.S2F29SecsOperation;
import de.melletor.services.secs.operation.S2F31SecsOperation;
import de.melletor.services.secs.operation.S2F33SecsOperation;
import de.melletor.services.secs.operation.S2F35SecsOperation;
import de.melletor.services.secs.operation.S2F37SecsOperation;
import de.melletor.services.secs.operation.S2F41SecsOperation;
import de.melletor.services.secs.operation.S2F43SecsOperation;
import de.melletor.services.secs.operation.S2F49SecsOperation;
import de.melletor.services.secs.operation.S3F17ContentMapEntry;
import de.melletor.services.secs.operation.S3F17SecsOperation;
import de.melletor.services.secs.operation.S5F3SecsOperation;
import de.melletor.services.secs.operation.S5F5SecsOperation;
import de.melletor.services.secs.operation.S6F15SecsOperation;
import de.melletor.services.secs.operation.S6F23SecsOperation;
import de.melletor.services.secs.operation.S7F17SecsOperation;
import de.melletor.services.secs.operation.S7F19SecsOperation;
import de.melletor.services.secs.operation.S7F3SecsOperation;
import de.melletor.services.secs.operation.S7F5SecsOperation;
import de.melletor.services.secs.pipe.ServiceDeviceAdapter;
import de.melletor.zsecs.SecsMessage;

import java.util.Date;

/**
 * Besides the inherited operation registry and connection, the only state this class holds is the
 * data type config. Every request method is a lookup followed by a delegation, so the names used
 * in the lookups must match the names of the operations registered in initializeOperations.
 */
public class SecsServiceImpl extends ServiceBase implements SecsService, Reconnectable, InitializeOutboundInboundAtOnce {

    /**
     * Pins the serialization version id, so serialized instances stay compatible while the class
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each service starts with its own default SecsDataTypeConfig. The getter returns whatever the
     * setter last stored, and that includes null, because the setter does not check its argument.
     */
    private SecsDataTypeConfig _secsDataTypeConfig = new SecsDataTypeConfig();


    /**
     * Registers every operation right after the base constructor, so the registry is complete
     * before initialize or any request method can run. No connection is opened here; that is left
     * to initialize or connect.
     */
    public SecsServiceImpl(String name) {
        super(name);
        initializeOperations();
    }

    /**
     * Registers in three blocks. The untyped GenericSecsOperation that the raw-message methods
     * fetch as "SxFx" comes first. Then come the dedicated operations behind the convenience
     * methods; for example, the S1F1 one serves sendAreYouThereRequest. Last comes one
     * GenericSecsOperation per typed primary message class. Each facade method finds its operation
     * only by name, so dropping a registration here leaves the methods that use that name with
     * nothing to reach.
     */
    private void initializeOperations() {
        // generic SxFx operation
        addOperation(new GenericSecsOperation());

        // dedicated operations
        addOperation(new S1F1SecsOperation());
        // Fetched as "S1F3" by all four requestStatusVariable overloads, for single or multiple
        // ids given as numbers or as strings.
        addOperation(new S1F3SecsOperation());
        // Fetched as "S1F11" by requestStatusVarNameList, which returns this operation's own
        // nested result type.
        addOperation(new S1F11SecsOperation());
        // Fetched as "S1F13" by requestEstablishCommunication. The typed S1F13 request has its own
        // generic registration further down.
        addOperation(new S1F13SecsOperation());
        // Fetched as "S1F15" by requestOffline.
        addOperation(new S1F15SecsOperation());
        // Fetched as "S1F17" by requestOnline.
        addOperation(new S1F17SecsOperation());
        // Fetched as "S2F13" by both requestEquipmentConstant overloads, for numeric ids and for
        // string ids.
        addOperation(new S2F13SecsOperation());
        // Fetched as "S2F15" by both sendEquipmentConstant overloads, for a single
        // SecsVariableItem and for an array of them.
        addOperation(new S2F15SecsOperation());
        // Fetched as "S2F17" by requestEquipmentTime, which returns a java.util.Date.
        addOperation(new S2F17SecsOperation());
        // Fetched as "S2F23" by both initializeTraceData and terminateTraceData, so one operation
        // instance serves both starting and ending a trace.
        addOperation(new S2F23SecsOperation());
        // Fetched as "S2F29" by requestEquipmentConstantNameList.
        addOperation(new S2F29SecsOperation());
        // Fetched as "S2F31" by both setEquipmentTime overloads, the one without arguments and the
        // one taking a Date.
        addOperation(new S2F31SecsOperation());
        // Fetched as "S2F33" by defineReport. deleteReport also reaches it, through defineReport.
        addOperation(new S2F33SecsOperation());
        // Fetched as "S2F35" by linkEventReport(EventDefinition[]). The single-report and
        // multi-report variants build an EventDefinition array and end up here as well.
        addOperation(new S2F35SecsOperation());
        // Fetched as "S2F37" by enableEvents. enableEvent wraps its single id into an array and
        // reaches it too.
        addOperation(new S2F37SecsOperation());
        // Fetched as "S2F41" by all three sendHostCommand overloads: the one with name and
        // parameter arrays, the deprecated ZSecsMsg one, and the HostCommand one.
        addOperation(new S2F41SecsOperation());
        // Fetched as "S2F43" by setSpoolingStreamFunctions.
        addOperation(new S2F43SecsOperation());
        // Fetched as "S2F49" by both sendEnhancedHostCommand overloads.
        addOperation(new S2F49SecsOperation());
        // Fetched as "S3F17" by proceedWithCarrier, cancelCarrier and both carrierReCreate
        // overloads. Each of them returns this operation's nested result type.
        addOperation(new S3F17SecsOperation());
        // Fetched as "S5F3" by enableAlarm and enableAllAlarms.
        addOperation(new S5F3SecsOperation());
        // Fetched as "S5F5" by getAlarmList. The typed S5F5 request is routed separately through
        // its generic registration.
        addOperation(new S5F5SecsOperation());
        // Fetched as "S6F15" by requestEventReport, which takes a collection event id.
        addOperation(new S6F15SecsOperation());
        // Fetched as "S6F23" by requestSpooledData, the only convenience method here that returns
        // a plain int.
        addOperation(new S6F23SecsOperation());
        // Fetched as "S7F3" by sendProcessProgramAscii and sendProcessProgramBinary. The two
        // methods differ only in which method of this operation they call.
        addOperation(new S7F3SecsOperation());
        // Fetched as "S7F5" by requestProcessProgram.
        addOperation(new S7F5SecsOperation());
        // Fetched as "S7F17" by deleteProcessProgram.
        addOperation(new S7F17SecsOperation());
        // Fetched as "S7F19" by getProcessProgramDirectory.
        addOperation(new S7F19SecsOperation());
        // Fetched as "S10F3" by sendTerminalMessage.
        addOperation(new S10F3SecsOperation());
        // Fetched as "S14F9" by createControlJob.
        addOperation(new S14F9SecsOperation());
        // Fetched as "S14F19" by verifyParams.
        addOperation(new S14F19SecsOperation());
        // Fetched as "S16F5" by the six process job commands: start, stop, pause, resume, abort
        // and cancel. Each passes a different fixed command string.
        addOperation(new S16F5SecsOperation());
        // Fetched as "S16F11" by createProcessJob, for a single E40ProcessJob.
        addOperation(new S16F11SecsOperation());
        // Fetched as "S16F15" by createProcessJobMulti, for an array of E40ProcessJob.
        addOperation(new S16F15SecsOperation());
        // Fetched as "S16F17" by dequeueProcessJobs.
        addOperation(new S16F17SecsOperation());
        // Fetched as "S16F19" by queryAllProcessJobs, which calls getAllJobs on this operation.
        addOperation(new S16F19SecsOperation());
        // Fetched as "S16F27" by the five control job methods: start, stop, cancel, abort and
        // deselect.
        addOperation(new S16F27SecsOperation());

        // generic operations for the typed primary messages
        addOperation(new GenericSecsOperation(new S1F11StatusVariableNamelistRequest()));
        // From here on, each GenericSecsOperation is built around a sample request instance. The
        // matching send method finds it by calling getOperationNameFromSecsPrimary on the request
        // it was given. A typed send method therefore needs a registration in this block for its
        // request class.
        addOperation(new GenericSecsOperation(new S1F13EstablishCommunicationsRequestByHost()));
        addOperation(new GenericSecsOperation(new S1F21DataVariableNamelistRequest()));
        addOperation(new GenericSecsOperation(new S1F23CollectionEventNamelistRequest()));
        // This block's order doesn't follow the send methods' order. Each send method derives its
        // lookup name from its own request object instead of relying on position.
        addOperation(new GenericSecsOperation(new S1F3SelectedEquipmentStatusRequest()));
        addOperation(new GenericSecsOperation(new S2F13EquipmentConstantRequest()));
        addOperation(new GenericSecsOperation(new S2F15NewEquipmentConstantSend()));
        addOperation(new GenericSecsOperation(new S2F17DateAndTimeRequest()));
        addOperation(new GenericSecsOperation(new S2F21RemoteCommandSend()));
        addOperation(new GenericSecsOperation(new S2F23TraceIntializeSend()));
        addOperation(new GenericSecsOperation(new S2F27IntializeProcessingRequest()));
        addOperation(new GenericSecsOperation(new S2F29EquipmentConstantNamelistRequest()));
        addOperation(new GenericSecsOperation(new S2F31DateAndTimeSetRequest()));
        // for S2F33 there is a special operation, too
        addOperation(new GenericSecsOperation(new S2F33DefineReport()));
        // for S2F35 there is a special operation, too
        addOperation(new GenericSecsOperation(new S2F35LinkEventReport()));
        // for S2F37 there is a special operation, too
        addOperation(new GenericSecsOperation(new S2F37EnableDisableEventReport()));
        // for S2F41 there is a special operation, too
        addOperation(new GenericSecsOperation(new S2F41HostCommandSend()));
        addOperation(new GenericSecsOperation(new S2F43ResetSpoolingStreamFunctions()));
        // for S2F49 there is a special operation, too
        addOperation(new GenericSecsOperation(new S2F49EnhancedHostCommandSend()));
        addOperation(new GenericSecsOperation(new S5F5ListAlarmsRequest()));
        // The typed S3F17 registration sits here, next to the carrier convenience calls above,
        // which use the dedicated "S3F17" instance instead.
        addOperation(new GenericSecsOperation(new S3F17CarrierActionRequest()));
        addOperation(new GenericSecsOperation(new S5F7ListEnabledAlarmsRequest()));
        addOperation(new GenericSecsOperation(new S6F15EventReportRequest()));
        addOperation(new GenericSecsOperation(new S6F17AnnotatedEventReportRequest()));
        addOperation(new GenericSecsOperation(new S6F19IndividualReportRequest()));
        addOperation(new GenericSecsOperation(new S7F1ProcessProgramLoadInquire()));
        addOperation(new GenericSecsOperation(new S7F3ProcessProgramSend()));
        addOperation(new GenericSecsOperation(new S7F5ProcessProgramRequest()));
        addOperation(new GenericSecsOperation(new S7F17DeleteProcessProgramSend()));
        addOperation(new GenericSecsOperation(new S7F19CurrentEPPDRequest()));
        addOperation(new GenericSecsOperation(new S7F23FormattedProcessProgramSend()));
        addOperation(new GenericSecsOperation(new S7F25FormattedProcessProgramRequest()));
        addOperation(new GenericSecsOperation(new S10F3TerminalDisplaySingle()));
        addOperation(new GenericSecsOperation(new S10F5TerminalDisplayMultiBlock()));
        addOperation(new GenericSecsOperation(new S10F9Broadcast()));
        addOperation(new GenericSecsOperation(new S14F1GetAttrRequest()));
        addOperation(new GenericSecsOperation(new S14F3SetAttrRequest()));
        addOperation(new GenericSecsOperation(new S14F5GetTypeRequest()));
        addOperation(new GenericSecsOperation(new S14F7GetAttrNameRequest()));
        // S14F9 has two request classes, for object create and for control job create. Each gets
        // its own instance here, so sendS14F9CreateObjectRequest and
        // sendS14F9ControlJobCreateRequest each derive their lookup name from a different request
        // type.
        addOperation(new GenericSecsOperation(new S14F9CreateObjectRequest()));
        addOperation(new GenericSecsOperation(new S14F9ControlJobCreateRequest()));
        addOperation(new GenericSecsOperation(new S14F11DeleteObjectRequest()));
        // for S14F19 there is a special operation, too
        addOperation(new GenericSecsOperation(new S14F19GenericServiceRequest()));
        addOperation(new GenericSecsOperation(new S14F23MultiBlockGenericServiceDataInquire()));
        addOperation(new GenericSecsOperation(new S14F25GetServiceNameRequest()));
        addOperation(new GenericSecsOperation(new S14F27GetServiceParameterNameRequest()));
        addOperation(new GenericSecsOperation(new S16F1MultiBlockProcessJobDataInquire()));
        addOperation(new GenericSecsOperation(new S16F5ProcessJobCommandRequest()));
        addOperation(new GenericSecsOperation(new S16F7ProcessJobAlertNotify()));
        addOperation(new GenericSecsOperation(new S16F9ProcessJobEventNotify()));
        // The carrier and material forms of S16F11 are registered separately. Each typed send
        // method below reaches the instance built with its own request class.
        addOperation(new GenericSecsOperation(new S16F11ProcessJobCreateEnhancedWithCarriersRequest()));
        addOperation(new GenericSecsOperation(new S16F11ProcessJobCreateEnhancedWithMaterialsRequest()));
        // The same split applies to S16F15: one registration for the carrier form and one for the
        // material form, matching the two typed multi-create send methods.
        addOperation(new GenericSecsOperation(new S16F15ProcessJobMultiCreateWithCarriersRequest()));
        addOperation(new GenericSecsOperation(new S16F15ProcessJobMultiCreateWithMaterialsRequest()));
        addOperation(new GenericSecsOperation(new S16F17ProcessJobDequeue()));
        addOperation(new GenericSecsOperation(new S16F19ProcessJobGetAllJobs()));
        addOperation(new GenericSecsOperation(new S16F21ProcessJobGetSpace()));
        addOperation(new GenericSecsOperation(new S16F23ProcessJobSetRecipeVariable()));
        addOperation(new GenericSecsOperation(new S16F25ProcessJobSetStartMethod()));
        addOperation(new GenericSecsOperation(new S16F27ControlJobCommandRequest()));
        // The last typed registration. Its counterpart is sendS16F29ProcessJobSetMaterialOrder
        // near the end of the class.
        addOperation(new GenericSecsOperation(new S16F29ProcessJobSetMaterialOrder()));
    }

    /**
     * Lifecycle entry point that opens the connection at once through connect(), and so with a
     * timeout of 0. Operations are already registered by the constructor, so calls made after
     * initialize can be routed.
     */
    @Override
    public void initialize() throws ServiceException {
        connect();
    }

    // interface Reconnectable
    @Override
    public void reconnect() throws ServiceException {
        // Unlike connect, this calls the connection through its base type, without the
        // SecsConnection cast, and passes no timeout.
        getConnection().reconnect();
    }

    /**
     * Forwards to ServiceBase unchanged. Every registration in initializeOperations passes through
     * this override.
     */
    @Override
    public void addOperation(ServiceOperation operation) {
        super.addOperation(operation);
    }

    /**
     * Empty body. This class opens its SECS link through connect(timeout), which initialize
     * reaches through connect(), and does no work in this base-class hook.
     */
    @Override
    protected void initializeConnection() throws ServiceException {
    }

    /**
     * Delegates with a timeout of 0. What 0 means is decided by SecsConnection.connect, not here.
     */
    @Override
    public void connect() throws ServiceException {
        connect(0);
    }

    /**
     * Casts the inherited connection to SecsConnection. If the service is wired with any other
     * connection type, this line throws ClassCastException before any connect attempt is made.
     */
    @Override
    public void connect(int timeout) throws ServiceException {
        ((SecsConnection) getConnection()).connect(timeout);
    }

    /**
     * Ends the service only by disconnecting. The registered operations and the data type config
     * stay in place.
     */
    @Override
    public void terminate() throws ServiceException {
        getConnection().disconnect();
    }

    /**
     * Passes the base class's connection test straight to the connection object, with no SECS
     * message built here.
     */
    @Override
    protected void testConnect() throws ServiceException {
        getConnection().testConnect();
    }

    /**
     * Uses the untyped "SxFx" instance, the one registered first with no request type. The cast
     * assumes that name maps to a GenericSecsOperation.
     */
    @Override
    public ZSecsMsg sendZSecsMsg(ZSecsMsg send) throws ServiceException {
        return ((GenericSecsOperation) getOperation("SxFx")).sendZSecsMsg(send);
    }

    /**
     * Hands the device adapter to the connection, which needs the same SecsConnection cast as
     * connect.
     */
    @Override
    public void setDevAdapter(ServiceDeviceAdapter devAdapter) {
        ((SecsConnection) getConnection()).setDevAdapter(devAdapter);
    }

    /**
     * Returns nothing. How a missing reply is signalled is left to the S1F1 operation.
     */
    @Override
    public void sendAreYouThereRequest() throws ServiceException {
        ((S1F1SecsOperation) getOperation("S1F1")).sendAreYouThereRequest();
    }

    /**
     * Typed route. The operation name comes from the request object itself, and executeCall is
     * generic in the reply type. That lets an S1F3 request come back as
     * S1F4SelectedEquipmentStatusData without a cast, and every typed send method below follows
     * the same two steps.
     */
    @Override
    public S1F4SelectedEquipmentStatusData sendS1F3SelectedEquipmentStatusRequest(S1F3SelectedEquipmentStatusRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Single numeric status variable id in, one ZModel out.
     */
    @Override
    public ZModel requestStatusVariable(long svid) throws ServiceException {
        return ((S1F3SecsOperation) getOperation("S1F3")).requestStatusVariable(svid);
    }

    /**
     * Array form of the numeric overload. The same S1F3 operation returns one ZModel array for all
     * the requested ids.
     */
    @Override
    public ZModel[] requestStatusVariable(long[] svid) throws ServiceException {
        return ((S1F3SecsOperation) getOperation("S1F3")).requestStatusVariable(svid);
    }

    /**
     * Same as the numeric single-id overload, but the id is given as text. Both forms share one
     * operation instance.
     */
    @Override
    public ZModel requestStatusVariable(String svid) throws ServiceException {
        return ((S1F3SecsOperation) getOperation("S1F3")).requestStatusVariable(svid);
    }

    /**
     * Array of text ids, returning a ZModel array through the same S1F3 operation.
     */
    @Override
    public ZModel[] requestStatusVariable(String[] svid) throws ServiceException {
        return ((S1F3SecsOperation) getOperation("S1F3")).requestStatusVariable(svid);
    }

    /**
     * Convenience form: no request object is needed, and the result is S1F11SecsOperation's nested
     * result type rather than the raw reply message.
     */
    @Override
    public S1F11SecsOperation.S1F11SecsOperationResult requestStatusVarNameList() throws ServiceException {
        return ((S1F11SecsOperation) getOperation("S1F11")).requestStatusVarNameList();
    }

    /**
     * Lower-level counterpart of requestStatusVarNameList: the caller builds the request and gets
     * back the typed reply message.
     */
    @Override
    public S1F12StatusVariableNamelistReply sendS1F11StatusVariableNamelistRequest(S1F11StatusVariableNamelistRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * The typed request names the host as sender and the reply names the equipment, as in the
     * class names. Routing uses the generic registration, not the dedicated "S1F13" operation.
     */
    @Override
    public S1F14EstablishCommunicationsRequestAcknowledgeByEquipment sendS1F13EstablishCommunicationsRequest(S1F13EstablishCommunicationsRequestByHost request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Convenience form of establishing communication, with no arguments and the S1F13 operation's
     * own nested result type.
     */
    @Override
    public S1F13SecsOperation.S1F13SecsOperationResult requestEstablishCommunication() throws ServiceException {
        return ((S1F13SecsOperation) getOperation("S1F13")).requestEstablishCommunication();
    }

    /**
     * No return value; any failure can only surface as a ServiceException from the operation.
     */
    @Override
    public void requestOffline() throws ServiceException {
        ((S1F15SecsOperation) getOperation("S1F15")).requestOffline();
    }

    /**
     * Mirror of requestOffline, routed to the separate "S1F17" operation.
     */
    @Override
    public void requestOnline() throws ServiceException {
        ((S1F17SecsOperation) getOperation("S1F17")).requestOnline();
    }

    /**
     * Typed data variable name list request. There is no convenience counterpart in this class.
     */
    @Override
    public S1F22DataVariableNamelist sendS1F21DataVariableNamelistRequest(S1F21DataVariableNamelistRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed collection event name list request, likewise without a convenience counterpart.
     */
    @Override
    public S1F24CollectionEventNamelist sendS1F23CollectionEventNamelistRequest(S1F23CollectionEventNamelistRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed form of the equipment constant request. The caller supplies the complete request
     * object.
     */
    @Override
    public S2F14EquipmentConstantData sendS2F13EquipmentConstantRequest(S2F13EquipmentConstantRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Numeric equipment constant ids in, one ZModel per requested constant out, as computed by the
     * S2F13 operation.
     */
    @Override
    public ZModel[] requestEquipmentConstant(long[] ecid) throws ServiceException {
        return ((S2F13SecsOperation) getOperation("S2F13")).requestEquipmentConstant(ecid);
    }

    /**
     * Text-id variant of the same lookup, sharing the numeric overload's operation instance.
     */
    @Override
    public ZModel[] requestEquipmentConstant(String[] ecid) throws ServiceException {
        return ((S2F13SecsOperation) getOperation("S2F13")).requestEquipmentConstant(ecid);
    }

    /**
     * Typed equipment constant send, returning the acknowledge message for the caller to inspect.
     */
    @Override
    public S2F16NewEquipmentConstantAcknowledge sendS2F15NewEquipmentConstantSend(S2F15NewEquipmentConstantSend request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Convenience send of one constant. It returns void, so the acknowledge is handled inside the
     * S2F15 operation.
     */
    @Override
    public void sendEquipmentConstant(SecsVariableItem data) throws ServiceException {
        ((S2F15SecsOperation) getOperation("S2F15")).sendEquipmentConstant(data);
    }

    /**
     * Array form, handing all items to the S2F15 operation in one call.
     */
    @Override
    public void sendEquipmentConstant(SecsVariableItem[] data) throws ServiceException {
        ((S2F15SecsOperation) getOperation("S2F15")).sendEquipmentConstant(data);
    }

    /**
     * Returns the equipment clock as a Date. Any conversion from the reply happens inside the
     * S2F17 operation.
     */
    @Override
    public Date requestEquipmentTime() throws ServiceException {
        return ((S2F17SecsOperation) getOperation("S2F17")).requestEquipmentTime();
    }

    /**
     * Typed time request that returns the raw S2F18 data message instead of a Date.
     */
    @Override
    public S2F18DateAndTimeData sendS2F17DateAndTimeRequest(S2F17DateAndTimeRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed remote command send. Remote commands have no dedicated operation registered in this
     * class.
     */
    @Override
    public S2F22RemoteCommandAcknowledge sendS2F21RemoteCommandSend(S2F21RemoteCommandSend request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed trace initialize send, for callers that build the trace request themselves.
     */
    @Override
    public S2F24TraceIntializeAcknowledge sendS2F23TraceIntializeSend(S2F23TraceIntializeSend request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Starts a trace from a TraceDataDefinition through the dedicated S2F23 operation.
     */
    @Override
    public void initializeTraceData(TraceDataDefinition trace) throws ServiceException {
        ((S2F23SecsOperation) getOperation("S2F23")).initializeTraceData(trace);
    }

    /**
     * Ends a trace by its numeric id through the same S2F23 operation that starts traces.
     */
    @Override
    public void terminateTraceData(int traceId) throws ServiceException {
        ((S2F23SecsOperation) getOperation("S2F23")).terminateTraceData(traceId);
    }

    /**
     * Typed initialize processing request, with no convenience counterpart here.
     */
    @Override
    public S2F28IntializeProcessingAcknowledge sendS2F27IntializeProcessingRequest(S2F27IntializeProcessingRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed equipment constant name list request, returning the S2F30 reply message.
     */
    @Override
    public S2F30EquipmentConstantNamelist sendS2F29EquipmentConstantNamelistRequest(S2F29EquipmentConstantNamelistRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Convenience form, returning the S2F29 operation's nested result type.
     */
    @Override
    public S2F29SecsOperation.S2F29SecsOperationResult requestEquipmentConstantNameList() throws ServiceException {
        return ((S2F29SecsOperation) getOperation("S2F29")).requestEquipmentConstantNameList();
    }

    /**
     * Sets the equipment time with no argument. Which time value is used is decided inside the
     * S2F31 operation.
     */
    @Override
    public void setEquipmentTime() throws ServiceException {
        ((S2F31SecsOperation) getOperation("S2F31")).setEquipmentTime();
    }

    /**
     * Sets the equipment time from the given Date through the same S2F31 operation.
     */
    @Override
    public void setEquipmentTime(Date date) throws ServiceException {
        ((S2F31SecsOperation) getOperation("S2F31")).setEquipmentTime(date);
    }

    /**
     * Typed time-set request, returning the acknowledge message.
     */
    @Override
    public S2F32DateAndTimeSetAcknowledge sendS2F31DateAndTimeSetRequest(S2F31DateAndTimeSetRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed report definition, returning the S2F34 acknowledge to the caller.
     */
    @Override
    public S2F34DefineReportAcknowledge sendS2F33DefineReport(S2F33DefineReport request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Defines several reports in one call through the dedicated S2F33 operation.
     */
    @Override
    public void defineReport(ReportDefinition[] reports) throws ServiceException {
        ((S2F33SecsOperation) getOperation("S2F33")).defineReport(reports);
    }

    @Override
    public void deleteReport(int reportId) throws ServiceException {
        // Deletes by defining the report again with an empty variable list, which is how a SEMI E5
        // define-report request removes a report. For example, deleteReport(5) sends one
        // ReportDefinition with id 5 and zero variable names through defineReport.
        ReportDefinition[] reports = new ReportDefinition[1];
        reports[0] = new ReportDefinition(reportId, new String[0]);
        defineReport(reports);
    }

    /**
     * Typed event-report link, returning the S2F36 acknowledge.
     */
    @Override
    public S2F36LinkEventReportAcknowledge sendS2F35LinkEventReport(S2F35LinkEventReport request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Links several events to their reports in one call through the dedicated S2F35 operation.
     */
    @Override
    public void linkEventReport(EventDefinition[] events) throws ServiceException {
        ((S2F35SecsOperation) getOperation("S2F35")).linkEventReport(events);
    }

    @Override
    public void linkEventReport(long eventId, int reportId) throws ServiceException {
        // Wraps one event and one report into single-element arrays. For example, eventId 1000 and
        // reportId 3 become one EventDefinition 1000 holding ReportDefinition 3, built without a
        // variable list.
        EventDefinition[] events = new EventDefinition[1];
        ReportDefinition[] reports = new ReportDefinition[1];
        reports[0] = new ReportDefinition(reportId);
        events[0] = new EventDefinition(eventId, reports);
        linkEventReport(events);
    }

    @Override
    public void linkEventReports(long eventId, int[] reportIds) throws ServiceException {
        // Builds one event holding one ReportDefinition per id, in the given order. For example,
        // ids {3, 4} give an event with reports 3 and 4. An empty array gives an event with no
        // reports, and a null array throws NullPointerException at reportIds.length.
        EventDefinition[] events = new EventDefinition[1];
        ReportDefinition[] reports = new ReportDefinition[reportIds.length];
        for (int reportIndex = 0; reportIndex < reports.length; reportIndex++) {
            reports[reportIndex] = new ReportDefinition(reportIds[reportIndex]);
        }
        events[0] = new EventDefinition(eventId, reports);
        linkEventReport(events);
    }

    /**
     * Typed enable or disable of event reports, returning the S2F38 acknowledge.
     */
    @Override
    public S2F38EnableDisableEventReportAcknowledge sendS2F37EnableDisableEventReport(S2F37EnableDisableEventReport request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Enables or disables all the given collection event ids with a single flag through the S2F37
     * operation.
     */
    @Override
    public void enableEvents(boolean enable, long[] ceid) throws ServiceException {
        ((S2F37SecsOperation) getOperation("S2F37")).enableEvents(enable, ceid);
    }

    @Override
    public void enableEvent(boolean enable, long eventId) throws ServiceException {
        // Single-id shortcut. For example, enableEvent(true, 42) becomes enableEvents(true, {42}).
        this.enableEvents(enable, new long[]{eventId});
    }

    /**
     * Typed host command send, returning the S2F42 acknowledge.
     */
    @Override
    public S2F42HostCommandAcknowledge sendS2F41HostCommandSend(S2F41HostCommandSend request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Builds the host command from a name plus parallel arrays of parameter names and values.
     * Matching the two arrays is left to the S2F41 operation.
     */
    @Override
    public void sendHostCommand(String hostCommand, String[] parNames, ZModel[] parValues) throws ServiceException {
        ((S2F41SecsOperation) getOperation("S2F41")).sendHostCommand(hostCommand, parNames, parValues);
    }

    /**
     * Deprecated overload that passes a prebuilt ZSecsMsg to the S2F41 operation. The HostCommand
     * overload below is the typed alternative in this class.
     */
    @Override
    @Deprecated
    public void sendHostCommand(ZSecsMsg request) throws ServiceException {
        ((S2F41SecsOperation) getOperation("S2F41")).sendHostCommand(request);
    }

    /**
     * Typed convenience form using a HostCommand object. It returns void, like the other two
     * overloads.
     */
    @Override
    public void sendHostCommand(HostCommand hostCommand) throws ServiceException {
        ((S2F41SecsOperation) getOperation("S2F41")).sendHostCommand(hostCommand);
    }

    /**
     * Typed reset spooling request, returning the S2F44 acknowledge.
     */
    @Override
    public S2F44ResetSpoolingAcknowledge sendS2F43ResetSpoolingStreamFunctions(S2F43ResetSpoolingStreamFunctions request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Passes the stream numbers to spool to the S2F43 operation.
     */
    @Override
    public void setSpoolingStreamFunctions(int[] streams) throws ServiceException {
        ((S2F43SecsOperation) getOperation("S2F43")).setSpoolingStreamFunctions(streams);
    }

    /**
     * Typed enhanced host command send, returning the S2F50 acknowledge.
     */
    @Override
    public S2F50HostCommandAcknowledge sendS2F49EnhancedHostCommandSend(S2F49EnhancedHostCommandSend request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Deprecated overload taking a prebuilt ZSecsMsg. The EnhancedHostCommand overload is its
     * typed replacement here.
     */
    @Override
    @Deprecated
    public void sendEnhancedHostCommand(ZSecsMsg request) throws ServiceException {
        ((S2F49SecsOperation) getOperation("S2F49")).sendEnhancedHostCommand(request);
    }

    /**
     * Typed convenience form of the enhanced host command, handled by the dedicated S2F49
     * operation.
     */
    @Override
    public void sendEnhancedHostCommand(EnhancedHostCommand hostCommand) throws ServiceException {
        ((S2F49SecsOperation) getOperation("S2F49")).sendEnhancedHostCommand(hostCommand);
    }

    /**
     * Forwards every carrier argument unchanged. The slotMap and contentMap arrays are passed as
     * the same references the caller gave, not as copies.
     */
    @Override
    public S3F17SecsOperation.S3F17SecsOperationResult proceedWithCarrier(int dataId, String carrierId, int ptn, byte[] slotMap, int capacity, S3F17ContentMapEntry[] contentMap) throws ServiceException {
        return ((S3F17SecsOperation) getOperation("S3F17")).proceedWithCarrier(dataId, carrierId, ptn, slotMap, capacity, contentMap);
    }

    /**
     * Cancels a carrier by data id, carrier id and port number, passed to the same S3F17
     * operation.
     */
    @Override
    public S3F17SecsOperation.S3F17SecsOperationResult cancelCarrier(int dataId, String carrierId, int ptn) throws ServiceException {
        return ((S3F17SecsOperation) getOperation("S3F17")).cancelCarrier(dataId, carrierId, ptn);
    }

    /**
     * Re-create form without capacity or content map.
     */
    @Override
    public S3F17SecsOperation.S3F17SecsOperationResult carrierReCreate(int dataId, String carrierId, int ptn) throws ServiceException {
        return ((S3F17SecsOperation) getOperation("S3F17")).carrierReCreate(dataId, carrierId, ptn);
    }

    /**
     * Re-create form that also carries capacity and a content map. It shares the S3F17 operation
     * with the shorter overload.
     */
    @Override
    public S3F17SecsOperation.S3F17SecsOperationResult carrierReCreate(int dataId, String carrierId, int ptn, int capacity, S3F17ContentMapEntry[] contentMap) throws ServiceException {
        return ((S3F17SecsOperation) getOperation("S3F17")).carrierReCreate(dataId, carrierId, ptn, capacity, contentMap);
    }

    /**
     * Enables or disables one alarm by id through the S5F3 operation.
     */
    @Override
    public void enableAlarm(boolean enable, int alarmId) throws ServiceException {
        ((S5F3SecsOperation) getOperation("S5F3")).enableAlarm(enable, alarmId);
    }

    /**
     * Same operation, applied to all alarms at once with one flag.
     */
    @Override
    public void enableAllAlarms(boolean enable) throws ServiceException {
        ((S5F3SecsOperation) getOperation("S5F3")).enableAllAlarms(enable);
    }

    /**
     * Typed alarm list request, returning S5F6 data.
     */
    @Override
    public S5F6ListAlarmData sendS5F5ListAlarmsRequest(S5F5ListAlarmsRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed enabled-alarm list request, returning S5F8 data.
     */
    @Override
    public S5F8ListEnabledAlarmData sendS5F7ListEnabledAlarmsRequest(S5F7ListEnabledAlarmsRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Convenience alarm list call, returning the S5F5 operation's nested result type instead of
     * raw S5F6 data.
     */
    @Override
    public S5F5SecsOperation.S5F5SecsOperationResult getAlarmList() throws ServiceException {
        return ((S5F5SecsOperation) getOperation("S5F5")).getAlarmList();
    }

    /**
     * Typed event report request, returning S6F16 data.
     */
    @Override
    public S6F16EventReportData sendS6F15EventReportRequest(S6F15EventReportRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed annotated event report request, returning S6F18 data.
     */
    @Override
    public S6F18AnnotatedEventReportData sendS6F17AnnotatedEventReportRequest(S6F17AnnotatedEventReportRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Convenience event report request for one collection event id, handled by the dedicated S6F15
     * operation.
     */
    @Override
    public S6F15SecsOperation.S6F15SecsOperationResult requestEventReport(long ceid) throws ServiceException {
        return ((S6F15SecsOperation) getOperation("S6F15")).requestEventReport(ceid);
    }

    /**
     * Typed individual report request, returning S6F20 data.
     */
    @Override
    public S6F20IndividualReportData sendS6F19IndividualReportRequest(S6F19IndividualReportRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Passes the transmit value to the S6F23 operation and returns its int result unchanged.
     */
    @Override
    public int requestSpooledData(int transmit) throws ServiceException {
        return ((S6F23SecsOperation) getOperation("S6F23")).requestSpooledData(transmit);
    }

    /**
     * Typed process program load inquiry, returning the S7F2 grant.
     */
    @Override
    public S7F2ProcessProgramLoadGrant sendS7F1ProcessProgramLoadInquire(S7F1ProcessProgramLoadInquire request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed process program send, returning the S7F4 acknowledge.
     */
    @Override
    public S7F4ProcessProgramAcknowledge sendS7F3ProcessProgramSend(S7F3ProcessProgramSend request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * ASCII variant of the process program send. The id, body bytes and file-interface flag go to
     * the S7F3 operation as given.
     */
    @Override
    public S7F3SecsOperation.S7F3SecsOperationResult sendProcessProgramAscii(String ppId, byte[] ppBody, boolean useFileInterface) throws ServiceException {
        return ((S7F3SecsOperation) getOperation("S7F3")).sendProcessProgramAscii(ppId, ppBody, useFileInterface);
    }

    /**
     * Binary variant with the same arguments as the ASCII one. Only the called operation method
     * differs.
     */
    @Override
    public S7F3SecsOperation.S7F3SecsOperationResult sendProcessProgramBinary(String ppId, byte[] ppBody, boolean useFileInterface) throws ServiceException {
        return ((S7F3SecsOperation) getOperation("S7F3")).sendProcessProgramBinary(ppId, ppBody, useFileInterface);
    }

    /**
     * Typed process program request, returning S7F6 data.
     */
    @Override
    public S7F6ProcessProgramData sendS7F5ProcessProgramRequest(S7F5ProcessProgramRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Convenience process program request by id, handled by the dedicated S7F5 operation.
     */
    @Override
    public S7F5SecsOperation.S7F5SecsOperationResult requestProcessProgram(String ppId) throws ServiceException {
        return ((S7F5SecsOperation) getOperation("S7F5")).requestProcessProgram(ppId);
    }

    /**
     * Typed delete request, returning the S7F18 acknowledge.
     */
    @Override
    public S7F18DeleteProcessProgramAcknowledge sendS7F17DeleteProcessProgramSend(S7F17DeleteProcessProgramSend request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Deletes one process program by id through the S7F17 operation. It returns void.
     */
    @Override
    public void deleteProcessProgram(String ppId) throws ServiceException {
        ((S7F17SecsOperation) getOperation("S7F17")).deleteProcessProgram(ppId);
    }

    /**
     * Typed current EPPD request, returning S7F20 data.
     */
    @Override
    public S7F20CurrentEPPDData sendS7F19CurrentEPPDRequest(S7F19CurrentEPPDRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Convenience directory listing, returning the S7F19 operation's nested result type.
     */
    @Override
    public S7F19SecsOperation.S7F19SecsOperationResult getProcessProgramDirectory() throws ServiceException {
        return ((S7F19SecsOperation) getOperation("S7F19")).getProcessProgramDirectory();
    }

    /**
     * Typed formatted process program send, returning the S7F24 acknowledge.
     */
    @Override
    public S7F24FormattedProcessProgramAcknowledge sendS7F23FormattedProcessProgramSend(S7F23FormattedProcessProgramSend request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed formatted process program request, returning S7F26 data.
     */
    @Override
    public S7F26FormattedProcessProgramData sendS7F25FormattedProcessProgramRequest(S7F25FormattedProcessProgramRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Sends text to the terminal identified by a byte id through the dedicated S10F3 operation.
     */
    @Override
    public void sendTerminalMessage(byte terminalId, String text) throws ServiceException {
        ((S10F3SecsOperation) getOperation("S10F3")).sendTerminalMessage(terminalId, text);
    }

    /**
     * Typed single-block terminal display, returning the S10F4 acknowledge.
     */
    @Override
    public S10F4TerminalDisplaySingleAcknowledge sendS10F3TerminalDisplaySingle(S10F3TerminalDisplaySingle request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed multi-block terminal display, returning the S10F6 acknowledge.
     */
    @Override
    public S10F6TerminalDisplayMultiBlockAcknowledge sendS10F5TerminalDisplayMultiBlock(S10F5TerminalDisplayMultiBlock request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed broadcast, returning the S10F10 acknowledge.
     */
    @Override
    public S10F10BroadcastAcknowledge sendS10F9Broadcast(S10F9Broadcast request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Forwards all eight control job arguments to the S14F9 operation unchanged, including the
     * processOrder byte and the automaticStart flag.
     */
    @Override
    public S14F9SecsOperation.S14F9SecsOperationResult createControlJob(int dataId, String carrierId, String controlJob, String[] processIds, String objectSpec, String outputSpec, byte processOrder, boolean automaticStart) throws ServiceException {
        return ((S14F9SecsOperation) getOperation("S14F9")).createControlJob(dataId, carrierId, controlJob, processIds, objectSpec, outputSpec, processOrder, automaticStart);
    }

    @Override
    public S16F5SecsOperation.S16F5SecsOperationResult startProcessJob(String processJobId) throws ServiceException {
        // Each process job command method sends the same request with a fixed command word. For
        // example, startProcessJob("PJ1") sends "PJ1" with "START". The five methods below differ
        // only in that word.
        return ((S16F5SecsOperation) getOperation("S16F5")).sendProcessJobCommand(processJobId, "START");
    }

    @Override
    public S16F5SecsOperation.S16F5SecsOperationResult stopProcessJob(String processJobId) throws ServiceException {
        // Same route as startProcessJob, with the command word "STOP".
        return ((S16F5SecsOperation) getOperation("S16F5")).sendProcessJobCommand(processJobId, "STOP");
    }

    @Override
    public S16F5SecsOperation.S16F5SecsOperationResult pauseProcessJob(String processJobId) throws ServiceException {
        // Same route, with the command word "PAUSE".
        return ((S16F5SecsOperation) getOperation("S16F5")).sendProcessJobCommand(processJobId, "PAUSE");
    }

    @Override
    public S16F5SecsOperation.S16F5SecsOperationResult resumeProcessJob(String processJobId) throws ServiceException {
        // Same route, with the command word "RESUME".
        return ((S16F5SecsOperation) getOperation("S16F5")).sendProcessJobCommand(processJobId, "RESUME");
    }

    @Override
    public S16F5SecsOperation.S16F5SecsOperationResult abortProcessJob(String processJobId) throws ServiceException {
        // Same route, with the command word "ABORT".
        return ((S16F5SecsOperation) getOperation("S16F5")).sendProcessJobCommand(processJobId, "ABORT");
    }

    @Override
    public S16F5SecsOperation.S16F5SecsOperationResult cancelProcessJob(String processJobId) throws ServiceException {
        // Same route, with the command word "CANCEL".
        return ((S16F5SecsOperation) getOperation("S16F5")).sendProcessJobCommand(processJobId, "CANCEL");
    }

    /**
     * Creates one process job from an E40ProcessJob through the S16F11 operation.
     */
    @Override
    public S16F11SecsOperation.S16F11SecsOperationResult createProcessJob(E40ProcessJob e40ProcessJob) throws ServiceException {
        return ((S16F11SecsOperation) getOperation("S16F11")).createProcessJob(e40ProcessJob);
    }

    /**
     * Creates several process jobs in one call through the S16F15 operation.
     */
    @Override
    public S16F15SecsOperation.S16F15SecsOperationResult createProcessJobMulti(E40ProcessJob[] e40ProcessJob) throws ServiceException {
        return ((S16F15SecsOperation) getOperation("S16F15")).createProcessJobMulti(e40ProcessJob);
    }

    /**
     * Dequeues the listed process job ids through the S16F17 operation.
     */
    @Override
    public S16F17SecsOperation.S16F17SecsOperationResult dequeueProcessJobs(String[] jobs) throws ServiceException {
        return ((S16F17SecsOperation) getOperation("S16F17")).dequeueProcessJobs(jobs);
    }

    /**
     * The facade name differs from the operation method it calls, getAllJobs.
     */
    @Override
    public S16F19SecsOperation.S16F19SecsOperationResult queryAllProcessJobs() throws ServiceException {
        return ((S16F19SecsOperation) getOperation("S16F19")).getAllJobs();
    }

    /**
     * Starts a control job by id through the S16F27 operation.
     */
    @Override
    public S16F27SecsOperation.S16F27SecsOperationResult startControlJob(String controlJob) throws ServiceException {
        return ((S16F27SecsOperation) getOperation("S16F27")).startControlJob(controlJob);
    }

    /**
     * Stop, cancel and abort each take the extra saveRemoveAssociatedProcessJob byte, which is
     * passed through without interpretation.
     */
    @Override
    public S16F27SecsOperation.S16F27SecsOperationResult stopControlJob(String controlJob, byte saveRemoveAssociatedProcessJob) throws ServiceException {
        return ((S16F27SecsOperation) getOperation("S16F27")).stopControlJob(controlJob, saveRemoveAssociatedProcessJob);
    }

    /**
     * Same route and extra byte as stopControlJob, calling the operation's cancel method.
     */
    @Override
    public S16F27SecsOperation.S16F27SecsOperationResult cancelControlJob(String controlJob, byte saveRemoveAssociatedProcessJob) throws ServiceException {
        return ((S16F27SecsOperation) getOperation("S16F27")).cancelControlJob(controlJob, saveRemoveAssociatedProcessJob);
    }

    /**
     * Same route and extra byte, calling the operation's abort method.
     */
    @Override
    public S16F27SecsOperation.S16F27SecsOperationResult abortControlJob(String controlJob, byte saveRemoveAssociatedProcessJob) throws ServiceException {
        return ((S16F27SecsOperation) getOperation("S16F27")).abortControlJob(controlJob, saveRemoveAssociatedProcessJob);
    }

    /**
     * Deselect takes only the control job id, like start.
     */
    @Override
    public S16F27SecsOperation.S16F27SecsOperationResult deselectControlJob(String controlJob) throws ServiceException {
        return ((S16F27SecsOperation) getOperation("S16F27")).deselectControlJob(controlJob);
    }

    /**
     * Passes the data id, operation id, object specifier and parameter entries unchanged to the
     * S14F19 operation.
     */
    @Override
    public S14F19SecsOperation.S14F19SecsOperationResult verifyParams(int dataId, int operationId, String objectSpecifier, S14F19ServiceParameterEntry[] parameterEntries) throws ServiceException {
        return ((S14F19SecsOperation) getOperation("S14F19")).verifyParams(dataId, operationId, objectSpecifier, parameterEntries);
    }

    @Override
    public <E extends SecsSecondary> E sendSecsMessage(SecsPrimary<E> request) throws ServiceException {
        // Routes through the untyped "SxFx" instance instead of deriving a name from the request,
        // so it needs no type-specific registration. The reply type is still bound to the
        // request's type parameter E.
        return ((GenericSecsOperation) getOperation("SxFx")).executeCall(request);
    }

    @Override
    public SecsMessage requestMessage(SecsMessage request) throws ServiceException {
        // Raw SecsMessage in, raw SecsMessage reply out, through the same "SxFx" instance.
        return ((GenericSecsOperation) getOperation("SxFx")).requestMessage(request);
    }

    /**
     * Raw send through "SxFx" that returns no value, unlike requestMessage.
     */
    @Override
    public void sendMessage(SecsMessage message) throws ServiceException {
        ((GenericSecsOperation) getOperation("SxFx")).sendMessage(message);
    }

    /**
     * Typed carrier action request. Unlike the carrier convenience methods, which use the
     * dedicated "S3F17" operation, this goes through the generic registration.
     */
    @Override
    public S3F18CarrierActionAcknowledge sendS3F17CarrierActionRequest(S3F17CarrierActionRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed get-attribute request, returning S14F2 data.
     */
    @Override
    public S14F2GetAttrData sendS14F1GetAttrRequest(S14F1GetAttrRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed set-attribute request, returning S14F4 data.
     */
    @Override
    public S14F4SetAttrData sendS14F3SetAttrRequest(S14F3SetAttrRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed get-type request, returning S14F6 data.
     */
    @Override
    public S14F6GetTypeData sendS14F5GetTypeRequest(S14F5GetTypeRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed get-attribute-name request, returning S14F8 data.
     */
    @Override
    public S14F8GetAttrNameData sendS14F7GetAttrNameRequest(S14F7GetAttrNameRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed object create request. Its reply class differs from the control job variant's, which
     * is why it has its own method.
     */
    @Override
    public S14F10CreateObjectAcknowledge sendS14F9CreateObjectRequest(S14F9CreateObjectRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed control job create request, returning its own S14F10 acknowledge class.
     */
    @Override
    public S14F10ControlJobCreateAcknowledge sendS14F9ControlJobCreateRequest(S14F9ControlJobCreateRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed delete object request, returning the S14F12 acknowledge.
     */
    @Override
    public S14F12DeleteObjectAcknowledge sendS14F11DeleteObjectRequest(S14F11DeleteObjectRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed generic service request. verifyParams is the convenience route for the same message
     * number.
     */
    @Override
    public S14F20GenericServiceAcknowledge sendS14F19GenericServiceRequest(S14F19GenericServiceRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed multi-block inquiry for generic service data, returning the S14F24 grant.
     */
    @Override
    public S14F24MultiBlockGenericServiceDataGrant sendS14F23MultiBlockGenericServiceDataInquire(S14F23MultiBlockGenericServiceDataInquire request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed get-service-name request, returning S14F26 data.
     */
    @Override
    public S14F26GetServiceNameData sendS14F25GetServiceNameRequest(S14F25GetServiceNameRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed get-service-parameter-name request, returning S14F28 data.
     */
    @Override
    public S14F28GetServiceParameterNameData sendS14F27GetServiceParameterNameRequest(S14F27GetServiceParameterNameRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed multi-block inquiry for process job data, returning the S16F2 grant.
     */
    @Override
    public S16F2MultiBlockProcessJobDataGrant sendS16F1MultiBlockProcessJobDataInquire(S16F1MultiBlockProcessJobDataInquire request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed process job command. Unlike the start and stop shortcuts, the caller sets the command
     * in the request.
     */
    @Override
    public S16F6ProcessJobCommandAcknowledge sendS16F5ProcessJobCommandRequest(S16F5ProcessJobCommandRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed process job alert notify, returning the S16F8 confirm.
     */
    @Override
    public S16F8ProcessJobAlertConfirm sendS16F7ProcessJobAlertNotify(S16F7ProcessJobAlertNotify request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed process job event notify, returning the S16F10 confirm.
     */
    @Override
    public S16F10ProcessJobEventConfirm sendS16F9ProcessJobEventNotify(S16F9ProcessJobEventNotify request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Carrier form of the typed S16F11 create, returning its own acknowledge class.
     */
    @Override
    public S16F12ProcessJobCreateEnhancedWithCarriersAcknowledge sendS16F11ProcessJobCreateEnhancedWithCarriersRequest(S16F11ProcessJobCreateEnhancedWithCarriersRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Material form of the typed S16F11 create, returning the material acknowledge class.
     */
    @Override
    public S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledge sendS16F11ProcessJobCreateEnhancedWithMaterialsRequest(S16F11ProcessJobCreateEnhancedWithMaterialsRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Carrier form of the typed S16F15 multi-create.
     */
    @Override
    public S16F16ProcessJobMultiCreateWithCarriersAcknowledge sendS16F15ProcessJobMultiCreateWithCarriersRequest(S16F15ProcessJobMultiCreateWithCarriersRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Material form of the typed S16F15 multi-create.
     */
    @Override
    public S16F16ProcessJobMultiCreateWithMaterialsAcknowledge sendS16F15ProcessJobMultiCreateWithMaterialsRequest(S16F15ProcessJobMultiCreateWithMaterialsRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed dequeue request, returning the S16F18 acknowledge.
     */
    @Override
    public S16F18ProcessJobDequeueAcknowledge sendS16F17ProcessJobDequeue(S16F17ProcessJobDequeue request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed get-all-jobs request, returning the S16F20 reply message.
     */
    @Override
    public S16F20ProcessJobGetAllJobsSend sendS16F19ProcessJobGetAllJobs(S16F19ProcessJobGetAllJobs request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed get-space request, returning the S16F22 reply message.
     */
    @Override
    public S16F22ProcessJobGetSpaceSend sendS16F21ProcessJobGetSpace(S16F21ProcessJobGetSpace request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed set-recipe-variable request, returning the S16F24 acknowledge.
     */
    @Override
    public S16F24ProcessJobSetRecipeVariableAcknowledge sendS16F23ProcessJobSetRecipeVariable(S16F23ProcessJobSetRecipeVariable request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed set-start-method request, returning the S16F26 acknowledge.
     */
    @Override
    public S16F26ProcessJobSetStartMethodAcknowledge sendS16F25ProcessJobSetStartMethod(S16F25ProcessJobSetStartMethod request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed control job command. The convenience control job methods use the dedicated "S16F27"
     * operation instead.
     */
    @Override
    public S16F28ControlJobCommandAcknowledge sendS16F27ControlJobCommandRequest(S16F27ControlJobCommandRequest request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    /**
     * Typed set-material-order request, served by the last registration in initializeOperations.
     */
    @Override
    public S16F30ProcessJobSetMaterialOrderAcknowledge sendS16F29ProcessJobSetMaterialOrder(S16F29ProcessJobSetMaterialOrder request) throws ServiceException {
        return ((GenericSecsOperation) getOperation(GenericSecsOperation.getOperationNameFromSecsPrimary(request))).executeCall(request);
    }

    @Override
    public SecsDataTypeConfig getSecsDataTypeConfig() {
        // Returns the current instance itself, not a copy, so changes the caller makes to it
        // affect this service.
        return _secsDataTypeConfig;
    }

    @Override
    public void setSecsDataTypeConfig(SecsDataTypeConfig secsDataTypeConfig) {
        // Replaces the config reference without a null check. Operations that read it later see
        // the new instance.
        this._secsDataTypeConfig = secsDataTypeConfig;
    }

}
