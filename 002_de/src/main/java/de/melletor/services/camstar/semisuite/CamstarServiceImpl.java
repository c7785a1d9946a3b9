/*
 * Exposes each call of the CamstarService interface as a typed method that hands its request
 * object to an inherited helper along with a fixed operation name. The constructor registers all
 * 48 operation names with the base class through createOperation and addOperation, and every name
 * a method later sends is among them. Most methods use the two-argument sendRequest.
 * getDispatchList, getWafersInfo, getMasks and userQuery use sendQuery instead, and lotStart and
 * lotScheduleRelease pass an extra true flag to sendRequest. No method adds logic of its own, so
 * null or failing input is handled only by the inherited helpers, and the only checked exception
 * declared is ServiceException.
 */
package de.melletor.services.camstar.semisuite;

import de.melletor.camstar.manufacturing.service.dto.GetContainerAttributesRequest;
import de.melletor.camstar.manufacturing.service.dto.GetContainerAttributesResponse;
import de.melletor.camstar.manufacturing.service.dto.SetContainerAttributesRequest;
import de.melletor.camstar.manufacturing.service.dto.SetContainerAttributesResponse;
import de.melletor.camstar.semisuite.service.dto.AdhocWIPDataRequest;
import de.melletor.camstar.semisuite.service.dto.AdhocWIPDataResponse;
import de.melletor.camstar.semisuite.service.dto.AttachDocumentRequest;
import de.melletor.camstar.semisuite.service.dto.AttachDocumentResponse;
import de.melletor.camstar.semisuite.service.dto.CarrierAssignSlotMapRequest;
import de.melletor.camstar.semisuite.service.dto.CarrierAssignSlotMapResponse;
import de.melletor.camstar.semisuite.service.dto.EqpSetupRequest;
import de.melletor.camstar.semisuite.service.dto.EqpSetupResponse;
import de.melletor.camstar.semisuite.service.dto.EquipmentSetStatusRequest;
import de.melletor.camstar.semisuite.service.dto.EquipmentSetStatusResponse;
import de.melletor.camstar.semisuite.service.dto.EquipmentSetupRequest;
import de.melletor.camstar.semisuite.service.dto.EquipmentSetupResponse;
import de.melletor.camstar.semisuite.service.dto.GetDispatchlistRequest;
import de.melletor.camstar.semisuite.service.dto.GetDispatchlistResponse;
import de.melletor.camstar.semisuite.service.dto.GetLotDataRequest;
import de.melletor.camstar.semisuite.service.dto.GetLotDataResponse;
import de.melletor.camstar.semisuite.service.dto.GetLotForCarrierRequest;
import de.melletor.camstar.semisuite.service.dto.GetLotForCarrierResponse;
import de.melletor.camstar.semisuite.service.dto.GetLotWafersQueryRequest;
import de.melletor.camstar.semisuite.service.dto.GetLotWafersQueryResponse;
import de.melletor.camstar.semisuite.service.dto.GetLotWafersRequest;
import de.melletor.camstar.semisuite.service.dto.GetLotWafersResponse;
import de.melletor.camstar.semisuite.service.dto.GetMasksRequest;
import de.melletor.camstar.semisuite.service.dto.GetMasksResponse;
import de.melletor.camstar.semisuite.service.dto.GetReqMaterialsRequest;
import de.melletor.camstar.semisuite.service.dto.GetReqMaterialsResponse;
import de.melletor.camstar.semisuite.service.dto.GetWafersInfoRequest;
import de.melletor.camstar.semisuite.service.dto.GetWafersInfoResponse;
import de.melletor.camstar.semisuite.service.dto.JobAssignRequest;
import de.melletor.camstar.semisuite.service.dto.JobAssignResponse;
import de.melletor.camstar.semisuite.service.dto.JobCancelRequest;
import de.melletor.camstar.semisuite.service.dto.JobCancelResponse;
import de.melletor.camstar.semisuite.service.dto.JobCreateRequest;
import de.melletor.camstar.semisuite.service.dto.JobCreateResponse;
import de.melletor.camstar.semisuite.service.dto.LotBonusRequest;
import de.melletor.camstar.semisuite.service.dto.LotBonusResponse;
import de.melletor.camstar.semisuite.service.dto.LotCombineByWafersRequest;
import de.melletor.camstar.semisuite.service.dto.LotCombineByWafersResponse;
import de.melletor.camstar.semisuite.service.dto.LotHoldRequest;
import de.melletor.camstar.semisuite.service.dto.LotHoldResponse;
import de.melletor.camstar.semisuite.service.dto.LotModifyAttrsRequest;
import de.melletor.camstar.semisuite.service.dto.LotModifyAttrsResponse;
import de.melletor.camstar.semisuite.service.dto.LotModifyWafersRequest;
import de.melletor.camstar.semisuite.service.dto.LotModifyWafersResponse;
import de.melletor.camstar.semisuite.service.dto.LotRejectRequest;
import de.melletor.camstar.semisuite.service.dto.LotRejectResponse;
import de.melletor.camstar.semisuite.service.dto.LotRejectsInProcessRequest;
import de.melletor.camstar.semisuite.service.dto.LotRejectsInProcessResponse;
import de.melletor.camstar.semisuite.service.dto.LotReleaseRequest;
import de.melletor.camstar.semisuite.service.dto.LotReleaseResponse;
import de.melletor.camstar.semisuite.service.dto.LotScheduleReleaseRequest;
import de.melletor.camstar.semisuite.service.dto.LotScheduleReleaseResponse;
import de.melletor.camstar.semisuite.service.dto.LotSplitByWafersRequest;
import de.melletor.camstar.semisuite.service.dto.LotSplitByWafersResponse;
import de.melletor.camstar.semisuite.service.dto.LotStartRequest;
import de.melletor.camstar.semisuite.service.dto.LotStartResponse;
import de.melletor.camstar.semisuite.service.dto.LotTerminateRequest;
import de.melletor.camstar.semisuite.service.dto.LotTerminateResponse;
import de.melletor.camstar.semisuite.service.dto.LotUnTerminateRequest;
import de.melletor.camstar.semisuite.service.dto.LotUnTerminateResponse;
import de.melletor.camstar.semisuite.service.dto.MaskSetupRequest;
import de.melletor.camstar.semisuite.service.dto.MaskSetupResponse;
import de.melletor.camstar.semisuite.service.dto.MoveInRequest;
import de.melletor.camstar.semisuite.service.dto.MoveInResponse;
import de.melletor.camstar.semisuite.service.dto.MoveNonStdRequest;
import de.melletor.camstar.semisuite.service.dto.MoveNonStdResponse;
import de.melletor.camstar.semisuite.service.dto.MoveOutRequest;
import de.melletor.camstar.semisuite.service.dto.MoveOutResponse;
import de.melletor.camstar.semisuite.service.dto.MoveToProcessARequest;
import de.melletor.camstar.semisuite.service.dto.MoveToProcessAResponse;
import de.melletor.camstar.semisuite.service.dto.OnlineQueryRequest;
import de.melletor.camstar.semisuite.service.dto.OnlineQueryResponse;
import de.melletor.camstar.semisuite.service.dto.QueryCarrierSlotMapRequest;
import de.melletor.camstar.semisuite.service.dto.QueryCarrierSlotMapResponse;
import de.melletor.camstar.semisuite.service.dto.RecipeMaintRequest;
import de.melletor.camstar.semisuite.service.dto.RecipeMaintResponse;
import de.melletor.camstar.semisuite.service.dto.SetBatchIdRequest;
import de.melletor.camstar.semisuite.service.dto.SetBatchIdResponse;
import de.melletor.camstar.semisuite.service.dto.SetMaterialsRequest;
import de.melletor.camstar.semisuite.service.dto.SetMaterialsResponse;
import de.melletor.camstar.semisuite.service.dto.TrackInRequest;
import de.melletor.camstar.semisuite.service.dto.TrackInResponse;
import de.melletor.camstar.semisuite.service.dto.TrackOutRequest;
import de.melletor.camstar.semisuite.service.dto.TrackOutResponse;
import de.melletor.camstar.semisuite.service.dto.UserQueryRequest;
import de.melletor.camstar.semisuite.service.dto.UserQueryResponse;
import de.melletor.camstar.semisuite.service.dto.ViewContainerStatusRequest;
import de.melletor.camstar.semisuite.service.dto.ViewContainerStatusResponse;
import de.melletor.camstar.semisuite.service.dto.WIPDataRequest;
import de.melletor.camstar.semisuite.service.dto.WIPDataResponse;
import de.melletor.camstar.semisuite.service.dto.WIPDataSetupMaintRequest;
import de.melletor.camstar.semisuite.service.dto.WIPDataSetupMaintResponse;
import de.melletor.camstar.semisuite.service.dto.WIPMainRequest;
import de.melletor.camstar.semisuite.service.dto.WIPMainResponse;
import de.melletor.services.base.ServiceException;
import de.melletor.services.camstar.CamstarConfig;
import de.melletor.services.camstar.CamstarServiceBase;
import de.melletor.services.camstar.CamstarServiceBaseImpl;

public class CamstarServiceImpl extends CamstarServiceBaseImpl implements CamstarService, CamstarServiceBase {

    /**
     * Fixed serialization version id; the class declares no instance fields of its own, since
     * every field here is static, so any serialized state belongs to the base class.
     */
    private static final long serialVersionUID = 1L;

    /*
     * ************************************************************************************* constants
     * *************************************************************************************
     */

    private static final String OPERATION_MOVE_IN = "MoveIn";
    /**
     * Operation names are the string values, not the constant names: the same string is registered
     * in the constructor and passed on each send, so a constant can be renamed freely, while
     * editing its value changes the name used in both places at once.
     */
    private static final String OPERATION_MOVE_OUT = "MoveOut";
    private static final String OPERATION_MOVE_TO_PROCESS_A = "MoveToProcessA";
    private static final String OPERATION_TRACK_IN = "TrackIn";
    private static final String OPERATION_TRACK_OUT = "TrackOut";
    /**
     * Value is spelled "WipData" although the request class is WIPDataRequest; only the value is
     * registered and sent.
     */
    private static final String OPERATION_WIP_DATA = "WipData";
    private static final String OPERATION_WIP_DATA_SETUP_MAINT = "WipDataSetupMaint";
    private static final String OPERATION_WIP_MAIN = "WipMain";
    private static final String OPERATION_ADHOC_WIP_DATA = "AdhocWipData";
    private static final String OPERATION_GET_DISPATCH_LIST = "GetDispatchList";
    private static final String OPERATION_GET_LOT_FOR_CARRIER = "GetLotForCarrier";
    private static final String OPERATION_GET_LOT_WAFERS = "GetLotWafers";
    private static final String OPERATION_GET_LOT_WAFERS_QUERY = "GetLotWafersQuery";
    private static final String OPERATION_GET_WAFERS_INFO = "GetWafersInfo";
    /**
     * The value "MoveNonStandard" is spelled out in full while the constant abbreviates it;
     * moveNonStandard sends this value.
     */
    private static final String OPERATION_MOVE_NON_STD = "MoveNonStandard";
    private static final String OPERATION_GET_REQ_MATERIALS = "GetReqMaterials";
    private static final String OPERATION_SET_MATERIALS = "SetMaterials";
    /**
     * Used by both eqpSetup and equipmentSetup, so two request classes are sent under one name
     * that the constructor registers once.
     */
    private static final String OPERATION_EQUIPMENT_SETUP = "EquipmentSetup";
    private static final String OPERATION_EQUIPMENT_SET_STATUS = "EquipmentSetStatus";
    /**
     * Constant name has no underscores, unlike its neighbours; getLotData sends its value
     * "GetLotData" through sendRequest.
     */
    private static final String OPERATION_GETLOTDATA = "GetLotData";
    private static final String OPERATION_LOTMODIFYWAFERS = "LotModifyWafers";
    private static final String OPERATION_LOT_HOLD = "LotHold";
    private static final String OPERATION_LOT_RELEASE = "LotRelease";
    private static final String OPERATION_CARRIER_ASSIGN_SLOT_MAP = "CarrierAssignSlotMap";
    private static final String OPERATION_JOB_CREATE = "JobCreate";
    private static final String OPERATION_JOB_ASSIGN = "JobAssign";
    private static final String OPERATION_JOB_CANCEL = "JobCancel";
    private static final String OPERATION_GET_MASKS = "GetMasks";
    private static final String OPERATION_VIEW_CONTAINER_STATUS = "ViewContainerStatus";
    private static final String OPERATION_MASK_SETUP = "MaskSetup";
    private static final String OPERATION_LOT_START = "LotStart";
    private static final String OPERATION_LOT_SCHEDULE_RELEASE = "LotScheduleRelease";
    private static final String OPERATION_LOT_MODIFY_ATTRIBUTES = "LotModifyAttributes";
    private static final String OPERATION_SET_CONTAINER_ATTRIBUTES = "SetContainerAttributes";
    /**
     * OnlineQuery is sent through sendRequest, not sendQuery, despite its name.
     */
    private static final String OPERATION_ONLINE_QUERY = "OnlineQuery";
    /**
     * UserQuery is one of the four names sent through sendQuery.
     */
    private static final String OPERATION_USER_QUERY = "UserQuery";
    /**
     * Constant name has SPLITS in the plural while the value is "LotSplitByWafers"; only the value
     * is ever passed on.
     */
    private static final String OPERATION_LOT_SPLITS_BY_WAFERS = "LotSplitByWafers";
    private static final String OPERATION_GET_CONTAINER_ATTRIBUTES = "GetContainerAttributes";
    private static final String OPERATION_LOT_REJECTS_IN_PROCESS = "LotRejectsInProcess";
    private static final String OPERATION_SET_BATCH_ID = "SetBatchId";
    private static final String OPERATION_LOT_COMBINE_BY_WAFERS = "LotCombineByWafers";
    private static final String OPERATION_LOT_TERMINATE = "LotTerminate";
    private static final String OPERATION_LOT_UNTERMINATE = "LotUnTerminate";
    private static final String OPERATION_QUERY_CARRIER_SLOT_MAP = "QueryCarrierSlotMap";
    private static final String OPERATION_LOT_REJECT = "LotReject";
    private static final String OPERATION_LOT_BONUS = "LotBonus";
    private static final String OPERATION_ATTACH_DOCUMENT = "AttachDocument";
    /**
     * Last of the 48 names; adding an operation in the same pattern means a constant here, a
     * matching addOperation line in the constructor and a method that sends it.
     */
    private static final String OPERATION_RECIPE_MAINT = "RecipeMaint";



    /*
     * ************************************************************************************* constructor
     * *************************************************************************************
     */

    public CamstarServiceImpl(final String name, final CamstarConfig camstarConfig) {
        // Must come first by Java rules; name and camstarConfig go straight to the base class, and
        // only afterwards are operations registered on it below.
        super(name, camstarConfig);

        // Each line builds an operation from a name via the inherited createOperation and
        // registers it with addOperation; there is one line per constant, with none repeated. The
        // order differs from the constant order, and nothing in this class relies on it.
        addOperation(createOperation(OPERATION_MOVE_IN));
        addOperation(createOperation(OPERATION_MOVE_OUT));
        addOperation(createOperation(OPERATION_MOVE_TO_PROCESS_A));
        addOperation(createOperation(OPERATION_TRACK_IN));
        addOperation(createOperation(OPERATION_TRACK_OUT));
        addOperation(createOperation(OPERATION_GET_DISPATCH_LIST));
        addOperation(createOperation(OPERATION_GET_LOT_FOR_CARRIER));
        addOperation(createOperation(OPERATION_GET_LOT_WAFERS));
        addOperation(createOperation(OPERATION_GET_WAFERS_INFO));
        addOperation(createOperation(OPERATION_WIP_DATA));
        addOperation(createOperation(OPERATION_WIP_DATA_SETUP_MAINT));
        addOperation(createOperation(OPERATION_WIP_MAIN));
        addOperation(createOperation(OPERATION_ADHOC_WIP_DATA));
        addOperation(createOperation(OPERATION_MOVE_NON_STD));
        addOperation(createOperation(OPERATION_GET_REQ_MATERIALS));
        addOperation(createOperation(OPERATION_SET_MATERIALS));
        // EquipmentSetup is registered once even though two public methods send it.
        addOperation(createOperation(OPERATION_EQUIPMENT_SETUP));
        addOperation(createOperation(OPERATION_EQUIPMENT_SET_STATUS));
        addOperation(createOperation(OPERATION_GETLOTDATA));
        addOperation(createOperation(OPERATION_GET_LOT_WAFERS_QUERY));
        addOperation(createOperation(OPERATION_LOTMODIFYWAFERS));
        addOperation(createOperation(OPERATION_LOT_MODIFY_ATTRIBUTES));
        addOperation(createOperation(OPERATION_LOT_HOLD));
        addOperation(createOperation(OPERATION_LOT_RELEASE));
        addOperation(createOperation(OPERATION_CARRIER_ASSIGN_SLOT_MAP));
        addOperation(createOperation(OPERATION_LOT_SPLITS_BY_WAFERS));
        addOperation(createOperation(OPERATION_SET_CONTAINER_ATTRIBUTES));
        addOperation(createOperation(OPERATION_GET_CONTAINER_ATTRIBUTES));
        addOperation(createOperation(OPERATION_LOT_REJECTS_IN_PROCESS));
        addOperation(createOperation(OPERATION_SET_BATCH_ID));
        addOperation(createOperation(OPERATION_LOT_COMBINE_BY_WAFERS));
        addOperation(createOperation(OPERATION_LOT_TERMINATE));
        addOperation(createOperation(OPERATION_LOT_UNTERMINATE));
        addOperation(createOperation(OPERATION_QUERY_CARRIER_SLOT_MAP));
        addOperation(createOperation(OPERATION_LOT_REJECT));
        addOperation(createOperation(OPERATION_LOT_BONUS));
        addOperation(createOperation(OPERATION_ATTACH_DOCUMENT));
        addOperation(createOperation(OPERATION_RECIPE_MAINT));
        addOperation(createOperation(OPERATION_JOB_CREATE));
        addOperation(createOperation(OPERATION_JOB_ASSIGN));
        addOperation(createOperation(OPERATION_JOB_CANCEL));
        addOperation(createOperation(OPERATION_VIEW_CONTAINER_STATUS));
        addOperation(createOperation(OPERATION_GET_MASKS));
        addOperation(createOperation(OPERATION_MASK_SETUP));
        addOperation(createOperation(OPERATION_LOT_START));
        addOperation(createOperation(OPERATION_LOT_SCHEDULE_RELEASE));
        // OnlineQuery and UserQuery are registered side by side but sent through different
        // helpers, sendRequest and sendQuery respectively.
        addOperation(createOperation(OPERATION_ONLINE_QUERY));
        addOperation(createOperation(OPERATION_USER_QUERY));
    }

    /*
     * ************************************************************************************* CamstarService methods
     * *************************************************************************************
     */

    /**
     * {@inheritDoc}
     */
    @Override
    public TrackInResponse trackIn(final TrackInRequest request) throws ServiceException {
        // Sends the TrackIn request through sendRequest and returns its result unchanged; any
        // ServiceException from the helper passes straight to the caller.
        return sendRequest(request, OPERATION_TRACK_IN);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TrackOutResponse trackOut(final TrackOutRequest request) throws ServiceException {
        // Same path as trackIn, under the TrackOut name.
        return sendRequest(request, OPERATION_TRACK_OUT);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GetDispatchlistResponse getDispatchList(final GetDispatchlistRequest request) throws ServiceException {
        // One of four methods routed through sendQuery instead of sendRequest; the other three are
        // getWafersInfo, getMasks and userQuery.
        return sendQuery(request, OPERATION_GET_DISPATCH_LIST);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WIPDataResponse sendWipData(final WIPDataRequest request) throws ServiceException {
        // Method name starts with send while the operation value is "WipData"; the request goes
        // through sendRequest.
        return sendRequest(request, OPERATION_WIP_DATA);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WIPDataSetupMaintResponse sendWipDataSetupMaint(final WIPDataSetupMaintRequest request)
                    throws ServiceException {
        // Passes the setup-maintenance request under "WipDataSetupMaint"; no check happens here,
        // so a null request reaches sendRequest as is.
        return sendRequest(request, OPERATION_WIP_DATA_SETUP_MAINT);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WIPMainResponse sendWipMain(final WIPMainRequest request) throws ServiceException {
        // WipMain request goes unchanged through sendRequest.
        return sendRequest(request, OPERATION_WIP_MAIN);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AdhocWIPDataResponse sendAdhocWipData(final AdhocWIPDataRequest request) throws ServiceException {
        // Sent under "AdhocWipData" on the same sendRequest path as the other WIP-data methods.
        return sendRequest(request, OPERATION_ADHOC_WIP_DATA);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GetWafersInfoResponse getWafersInfo(final GetWafersInfoRequest request) throws ServiceException {
        // Routed through sendQuery, like getDispatchList.
        return sendQuery(request, OPERATION_GET_WAFERS_INFO);
    }

    /**
     * Request and response types here come from the manufacturing dto package instead of
     * semisuite, yet the call goes through the same sendRequest and the same registered names.
     */
    @Override
    public GetContainerAttributesResponse getContainerAttributes(final GetContainerAttributesRequest request)
                    throws ServiceException {
        return sendRequest(request, OPERATION_GET_CONTAINER_ATTRIBUTES);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MoveInResponse moveIn(final MoveInRequest request) throws ServiceException {
        // MoveIn request sent through sendRequest; the result is returned without inspection.
        return sendRequest(request, OPERATION_MOVE_IN);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MoveOutResponse moveOut(final MoveOutRequest request) throws ServiceException {
        // MoveOut counterpart of moveIn, using the same two-argument sendRequest.
        return sendRequest(request, OPERATION_MOVE_OUT);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MoveToProcessAResponse moveToProcessA(final MoveToProcessARequest request) throws ServiceException {
        // Sends under "MoveToProcessA" through sendRequest.
        return sendRequest(request, OPERATION_MOVE_TO_PROCESS_A);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MoveNonStdResponse moveNonStandard(final MoveNonStdRequest request) throws ServiceException {
        // Public name moveNonStandard, request type MoveNonStdRequest and operation value
        // "MoveNonStandard" are all spelled differently; only the value is passed on.
        return sendRequest(request, OPERATION_MOVE_NON_STD);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GetLotForCarrierResponse getLotForCarrier(final GetLotForCarrierRequest request) throws ServiceException {
        // Though named as a getter, it goes through sendRequest, not sendQuery.
        return sendRequest(request, OPERATION_GET_LOT_FOR_CARRIER);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GetLotWafersResponse getLotWafers(final GetLotWafersRequest request) throws ServiceException {
        // Sends under "GetLotWafers", a separate registered name from the "GetLotWafersQuery" used
        // by getLotWafersQuery.
        return sendRequest(request, OPERATION_GET_LOT_WAFERS);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GetReqMaterialsResponse getReqMaterials(final GetReqMaterialsRequest request) throws ServiceException {
        // Two-argument sendRequest under "GetReqMaterials".
        return sendRequest(request, OPERATION_GET_REQ_MATERIALS);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SetMaterialsResponse setMaterials(final SetMaterialsRequest request) throws ServiceException {
        // Two-argument sendRequest under "SetMaterials".
        return sendRequest(request, OPERATION_SET_MATERIALS);
    }

    /**
     * Shares the "EquipmentSetup" name with equipmentSetup but takes an EqpSetupRequest and
     * returns an EqpSetupResponse, so one operation serves two request classes.
     */
    @Override
    public EqpSetupResponse eqpSetup(final EqpSetupRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_EQUIPMENT_SETUP);
    }

    /**
     * Second user of the "EquipmentSetup" name; changing that constant's value affects both this
     * method and eqpSetup.
     */
    @Override
    public EquipmentSetupResponse equipmentSetup(final EquipmentSetupRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_EQUIPMENT_SETUP);
    }

    /**
     * Sends under "EquipmentSetStatus" through sendRequest.
     */
    @Override
    public EquipmentSetStatusResponse equipmentSetStatus(final EquipmentSetStatusRequest request)
                    throws ServiceException {
        return sendRequest(request, OPERATION_EQUIPMENT_SET_STATUS);
    }

    /**
     * Uses the underscore-free constant OPERATION_GETLOTDATA, whose value is "GetLotData".
     */
    @Override
    public GetLotDataResponse getLotData(final GetLotDataRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_GETLOTDATA);
    }

    /**
     * Despite Query in its name, this goes through sendRequest, not sendQuery.
     */
    @Override
    public GetLotWafersQueryResponse getLotWafersQuery(final GetLotWafersQueryRequest request)
                    throws ServiceException {
        return sendRequest(request, OPERATION_GET_LOT_WAFERS_QUERY);
    }

    /**
     * Method name starts with send; the operation value is "LotModifyWafers".
     */
    @Override
    public LotModifyWafersResponse sendLotModifyWafers(final LotModifyWafersRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_LOTMODIFYWAFERS);
    }

    /**
     * lotHold and lotRelease each send under their own registered name with the same two-argument
     * sendRequest.
     */
    @Override
    public LotHoldResponse lotHold(final LotHoldRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_LOT_HOLD);
    }

    /**
     * Release counterpart of lotHold, under "LotRelease".
     */
    @Override
    public LotReleaseResponse lotRelease(final LotReleaseRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_LOT_RELEASE);
    }

    /**
     * Sends under "CarrierAssignSlotMap"; queryCarrierSlotMap uses the separate
     * "QueryCarrierSlotMap" name.
     */
    @Override
    public CarrierAssignSlotMapResponse carrierAssignSlotMap(final CarrierAssignSlotMapRequest request)
                    throws ServiceException {
        return sendRequest(request, OPERATION_CARRIER_ASSIGN_SLOT_MAP);
    }

    /**
     * The three job methods each send under their own name with the two-argument sendRequest; this
     * one uses "JobCreate".
     */
    @Override
    public JobCreateResponse jobCreate(final JobCreateRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_JOB_CREATE);
    }

    /**
     * Operation value "JobAssign".
     */
    @Override
    public JobAssignResponse jobAssign(final JobAssignRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_JOB_ASSIGN);
    }

    /**
     * Operation value "JobCancel".
     */
    @Override
    public JobCancelResponse jobCancel(final JobCancelRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_JOB_CANCEL);
    }

    /**
     * Sent with sendRequest under "ViewContainerStatus".
     */
    @Override
    public ViewContainerStatusResponse viewContainerStatus(final ViewContainerStatusRequest request)
                    throws ServiceException {
        return sendRequest(request, OPERATION_VIEW_CONTAINER_STATUS);
    }

    /**
     * Third of the four sendQuery users.
     */
    @Override
    public GetMasksResponse getMasks(final GetMasksRequest request) throws ServiceException {
        return sendQuery(request, OPERATION_GET_MASKS);
    }

    /**
     * Method name starts with send; the value "MaskSetup" is a separate name from the "GetMasks"
     * used by getMasks.
     */
    @Override
    public MaskSetupResponse sendMaskSetup(final MaskSetupRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_MASK_SETUP);
    }

    /**
     * One of two methods that call the three-argument sendRequest with true; the other is
     * lotScheduleRelease. Dropping the flag would select the two-argument overload used everywhere
     * else in this class.
     */
    @Override
    public LotStartResponse lotStart(final LotStartRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_LOT_START, true);
    }

    @Override
    public LotScheduleReleaseResponse lotScheduleRelease(final LotScheduleReleaseRequest request)
                    throws ServiceException {
        // Passes the same true flag as lotStart, the only other caller of this overload in the
        // class.
        return sendRequest(request, OPERATION_LOT_SCHEDULE_RELEASE, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LotModifyAttrsResponse lotModifyAttributes(final LotModifyAttrsRequest request) throws ServiceException {
        // Request class abbreviates to Attrs while the operation value is "LotModifyAttributes".
        return sendRequest(request, OPERATION_LOT_MODIFY_ATTRIBUTES);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OnlineQueryResponse onlineQuery(final OnlineQueryRequest request) throws ServiceException {
        // Goes through sendRequest, while userQuery right below uses sendQuery.
        return sendRequest(request, OPERATION_ONLINE_QUERY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserQueryResponse userQuery(final UserQueryRequest request) throws ServiceException {
        // Last of the four sendQuery users.
        return sendQuery(request, OPERATION_USER_QUERY);
    }

    /**
     * Sends the value "LotSplitByWafers" held by the constant OPERATION_LOT_SPLITS_BY_WAFERS.
     */
    @Override
    public LotSplitByWafersResponse lotSplitByWafers(final LotSplitByWafersRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_LOT_SPLITS_BY_WAFERS);
    }

    /**
     * Manufacturing-package request and response, like getContainerAttributes, sent under
     * "SetContainerAttributes".
     */
    @Override
    public SetContainerAttributesResponse setContainerAttributes(final SetContainerAttributesRequest request)
                    throws ServiceException {
        return sendRequest(request, OPERATION_SET_CONTAINER_ATTRIBUTES);
    }

    /**
     * Sends under "LotRejectsInProcess", a separate name from the "LotReject" used by lotReject.
     */
    @Override
    public LotRejectsInProcessResponse lotRejectsInProcess(final LotRejectsInProcessRequest request)
                    throws ServiceException {
        return sendRequest(request, OPERATION_LOT_REJECTS_IN_PROCESS);
    }

    /**
     * Sends under "SetBatchId" through sendRequest.
     */
    @Override
    public SetBatchIdResponse setBatchId(final SetBatchIdRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_SET_BATCH_ID);
    }

    /**
     * Combine counterpart of lotSplitByWafers, under "LotCombineByWafers".
     */
    @Override
    public LotCombineByWafersResponse lotCombineByWafers(final LotCombineByWafersRequest request)
                    throws ServiceException {
        return sendRequest(request, OPERATION_LOT_COMBINE_BY_WAFERS);
    }

    /**
     * lotTerminate and lotUnTerminate use separate names with the same two-argument sendRequest.
     */
    @Override
    public LotTerminateResponse lotTerminate(final LotTerminateRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_LOT_TERMINATE);
    }

    /**
     * Operation value "LotUnTerminate", with the capital T matching the method name.
     */
    @Override
    public LotUnTerminateResponse lotUnTerminate(final LotUnTerminateRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_LOT_UNTERMINATE);
    }

    /**
     * Sends under "QueryCarrierSlotMap" through sendRequest, not sendQuery.
     */
    @Override
    public QueryCarrierSlotMapResponse queryCarrierSlotMap(final QueryCarrierSlotMapRequest request)
                    throws ServiceException {
        return sendRequest(request, OPERATION_QUERY_CARRIER_SLOT_MAP);
    }

    /**
     * Operation value "LotReject".
     */
    @Override
    public LotRejectResponse lotReject(final LotRejectRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_LOT_REJECT);
    }

    /**
     * Operation value "LotBonus".
     */
    @Override
    public LotBonusResponse lotBonus(final LotBonusRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_LOT_BONUS);
    }

    /**
     * Operation value "AttachDocument".
     */
    @Override
    public AttachDocumentResponse attachDocument(final AttachDocumentRequest request) throws ServiceException {
        return sendRequest(request, OPERATION_ATTACH_DOCUMENT);
    }

    @Override
    public RecipeMaintResponse recipeMaintenance(final RecipeMaintRequest request) throws ServiceException {
        // Public name recipeMaintenance is longer than the operation value "RecipeMaint" it sends.
        return sendRequest(request, OPERATION_RECIPE_MAINT);
    }

} // CamstarServiceImpl
