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
import de.melletor.services.camstar.CamstarServiceBase;

/**
 * Service to interface Camstar´s SEMI Suite.
 */
public interface CamstarService extends CamstarServiceBase {

	/**
	 * Perform a MoveIn to begin processing the specified container on the specified equipment
	 * and (optionally) recipe.
	 * 
	 * @param request	{@link MoveInRequest}
	 * 
	 * @return			{@link MoveInResponse}
	 */
	public MoveInResponse moveIn(MoveInRequest request) throws ServiceException;

	/**
	 * Performs a MoveOut on the specified container.
	 * 
	 * @param request	{@link MoveOutRequest}
	 * 
	 * @return			{@link MoveOutResponse}
	 */
	public MoveOutResponse moveOut(MoveOutRequest request) throws ServiceException;

	/**
	 * Performs a MoveToProcessA on the specified container.
	 * 
	 * @param request	{@link MoveToProcessARequest}
	 * 
	 * @return			{@link MoveToProcessAResponse}
	 */
	public MoveToProcessAResponse moveToProcessA(MoveToProcessARequest request) throws ServiceException;

	/**
	 * Performs a TrackIn on the specified container.
	 * 
	 * @param request	{@link TrackInRequest}
	 * 
	 * @return			{@link TrackInResponse}
	 */
	public TrackInResponse trackIn(TrackInRequest request) throws ServiceException;

	/**
	 * Performs a TrackOut on the specified container.
	 * 
	 * @param request	{@link TrackOutRequest}
	 * 
	 * @return			{@link TrackOutResponse}
	 */
	public TrackOutResponse trackOut(TrackOutRequest request) throws ServiceException;

	/**
	 * Retrieves a list of work in process associated with the specified equipment.
	 *  
	 * @param request	{@link GetDispatchlistRequest}
	 * 
	 * @return			{@link GetDispatchlistResponse}
	 */
	public GetDispatchlistResponse getDispatchList(GetDispatchlistRequest request) throws ServiceException;

	/**
	 * Sends the data associated with the specified container to the specified datalogging set up.
	 * 
	 * @param request	{@link WIPDataRequest}
	 * 
	 * @return			{@link WIPDataResponse}
	 */
	public WIPDataResponse sendWipData(WIPDataRequest request) throws ServiceException;

	/**
	 * Send data to the setup maintenance object to be stored for later uploading.
	 * 
	 * @param request	{@link WIPDataSetupMaintRequest}
	 * 
	 * @return			{@link WIPDataSetupMaintResponse}
	 */
	public WIPDataSetupMaintResponse sendWipDataSetupMaint(WIPDataSetupMaintRequest request) throws ServiceException;

	/**
	 * Send a new container status and other request data.
	 * 
	 * @param request	{@link WIPMainRequest}
	 * 
	 * @return			{@link WIPMainResponse}
	 */
	public WIPMainResponse sendWipMain(WIPMainRequest request) throws ServiceException;

	/**
	 * adhoc version of {@link #sendWipData(WIPDataRequest)}
	 * 
	 * @param request	{@link AdhocWIPDataRequest}
	 * 
	 * @return			{@link AdhocWIPDataResponse}
	 */
	public AdhocWIPDataResponse sendAdhocWipData(AdhocWIPDataRequest request) throws ServiceException;

	/**
	 * Retrieves wafer information from Camstar and validates it against the information of the current container.
	 * 
	 * @param request	{@link GetWafersInfoRequest}
	 * 
	 * @return			{@link GetWafersInfoResponse}
	 */
	public GetWafersInfoResponse getWafersInfo(GetWafersInfoRequest request) throws ServiceException;

	/**
	 * Move a container from one step to another.
	 * 
	 * @param request	{@link MoveNonStdRequest}
	 * 
	 * @return			{@link MoveNonStdResponse}
	 */
	public MoveNonStdResponse moveNonStandard(MoveNonStdRequest request) throws ServiceException;

	/**
	 * Query the Container object to get values of attributes specified for a container or containers. 
	 *  
	 * @param request	{@link GetContainerAttributesRequest}
	 * 
	 * @return			{@link GetContainerAttributesResponse}
	 */
	public GetContainerAttributesResponse getContainerAttributes(GetContainerAttributesRequest request)
		throws ServiceException;

	/**
	 * Returns information about containers loaded in a carrier per wafer.
	 * 
	 * @param request	{@link GetLotForCarrierRequest}
	 * 
	 * @return			{@link GetLotForCarrierResponse}
	 */
	public GetLotForCarrierResponse getLotForCarrier(GetLotForCarrierRequest request) throws ServiceException;

	/**
	 * get lot wafers.
	 * 
	 * @param request	{@link GetLotWafersRequest}
	 * 
	 * @return			{@link GetLotWafersResponse}
	 */
	public GetLotWafersResponse getLotWafers(GetLotWafersRequest request) throws ServiceException;

	/**
	 * get lot wafer query.
	 * 
	 * @param request	{@link GetLotWafersQueryRequest}
	 * 
	 * @return			{@link GetLotWafersQueryResponse}
	 */
	public GetLotWafersQueryResponse getLotWafersQuery(GetLotWafersQueryRequest request) throws ServiceException;

	/**
	 * 
	 * 
	 * @param request	{@link LotModifyWafersRequest}
	 * 
	 * @return			{@link LotModifyWafersResponse}
	 */
	public LotModifyWafersResponse sendLotModifyWafers(LotModifyWafersRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link GetReqMaterialsRequest}
	 * 
	 * @return			{@link GetReqMaterialsResponse}
	 */
	public GetReqMaterialsResponse getReqMaterials(GetReqMaterialsRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link SetMaterialsRequest}
	 * 
	 * @return			{@link SetMaterialsResponse}
	 */
	public SetMaterialsResponse setMaterials(SetMaterialsRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link EqpSetupRequest}
	 * 
	 * @return			{@link EqpSetupResponse}
	 * 
	 * @deprecated		use {@link #equipmentSetup(EquipmentSetupRequest)} instead
	 */
	@Deprecated
	public EqpSetupResponse eqpSetup(EqpSetupRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link EquipmentSetupRequest}
	 * 
	 * @return			{@link EquipmentSetupResponse}
	 */
	public EquipmentSetupResponse equipmentSetup(EquipmentSetupRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link EquipmentSetStatusRequest}
	 * 
	 * @return			{@link EquipmentSetStatusResponse}
	 */
	public EquipmentSetStatusResponse equipmentSetStatus(EquipmentSetStatusRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link GetLotDataRequest}
	 * 
	 * @return			{@link GetLotDataResponse}
	 */
	public GetLotDataResponse getLotData(GetLotDataRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link LotHoldRequest}
	 * 
	 * @return			{@link LotHoldResponse}
	 */
	public LotHoldResponse lotHold(LotHoldRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link LotReleaseRequest}
	 * 
	 * @return			{@link LotReleaseResponse}
	 */
	public LotReleaseResponse lotRelease(LotReleaseRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link CarrierAssignSlotMapRequest}
	 * 
	 * @return			{@link CarrierAssignSlotMapResponse}
	 */
	public CarrierAssignSlotMapResponse carrierAssignSlotMap(CarrierAssignSlotMapRequest request)
		throws ServiceException;

	/**
	 * 
	 * @param request	{@link JobCreateRequest}
	 * 
	 * @return			{@link JobCreateResponse}
	 */
	public JobCreateResponse jobCreate(JobCreateRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link JobAssignRequest}
	 * 
	 * @return			{@link JobAssignResponse}
	 */
	public JobAssignResponse jobAssign(JobAssignRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link JobCancelRequest}
	 * 
	 * @return			{@link JobCancelResponse}
	 */
	public JobCancelResponse jobCancel(JobCancelRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link ViewContainerStatusRequest}
	 * 
	 * @return			{@link ViewContainerStatusResponse}
	 */
	public ViewContainerStatusResponse viewContainerStatus(ViewContainerStatusRequest request)
		throws ServiceException;

	/**
	 * 
	 * @param request	{@link GetMasksRequest}
	 * 
	 * @return			{@link GetMasksResponse}
	 */
	public GetMasksResponse getMasks(GetMasksRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link MaskSetupRequest}
	 * 
	 * @return			{@link MaskSetupResponse}
	 */
	public MaskSetupResponse sendMaskSetup(MaskSetupRequest request) throws ServiceException;

	/**
	 *
	 *   @param request {@link LotStartRequest}
	 *
	 *  @return		{@link LotStartResponse}
	 */
	public LotStartResponse lotStart(LotStartRequest request) throws ServiceException;

	/**
	 *
	 *   @param request  {@link LotSplitByWafersRequest}
	 *
	 *  @return 		{@link LotSplitByWafersResponse}
	 */
	public LotSplitByWafersResponse lotSplitByWafers(LotSplitByWafersRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link LotScheduleReleaseRequest}
	 * 
	 * @return			{@link LotScheduleReleaseResponse}
	 */
	public LotScheduleReleaseResponse lotScheduleRelease(LotScheduleReleaseRequest request)
		throws ServiceException;

	/**
	 *
	 *  @param request 	 {@link LotModifyAttrsRequest}
	 *
	 *  @return			{@link LotModifyAttrsResponse}
	 */
	public LotModifyAttrsResponse lotModifyAttributes(LotModifyAttrsRequest request) throws ServiceException;

	/**
	 *
	 *   @param request {@link LotRejectsInProcessRequest}
	 *
	 *  @return		{@link LotRejectsInProcessResponse}
	 */
	public LotRejectsInProcessResponse lotRejectsInProcess(LotRejectsInProcessRequest request)
		throws ServiceException;

	/**
	 * 
	 * @param request	{@link OnlineQueryRequest}
	 * 
	 * @return			{@link OnlineQueryResponse}
	 */
	public OnlineQueryResponse onlineQuery(OnlineQueryRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link SetContainerAttributesRequest}
	 * 
	 * @return			{@link SetContainerAttributesResponse}
	 */
	public SetContainerAttributesResponse setContainerAttributes(SetContainerAttributesRequest request)
		throws ServiceException;

	/**
	 *
	 * @param request {@link UserQueryRequest}
	 *
	 * @return			{@link UserQueryResponse}
	 */
	public UserQueryResponse userQuery(UserQueryRequest request) throws ServiceException;

	/**
	 *
	 * @param request {@link SetBatchIdRequest}
	 *
	 * @return	 {@link SetBatchIdResponse}
	 */
	public SetBatchIdResponse setBatchId(SetBatchIdRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link LotCombineByWafersRequest}
	 * 
	 * @return			{@link LotCombineByWafersResponse}
	 */
	public LotCombineByWafersResponse lotCombineByWafers(LotCombineByWafersRequest request)
		throws ServiceException;

	/**
	 * 
	 * @param request	{@link LotTerminateRequest}
	 * 
	 * @return			{@link LotTerminateResponse}
	 */
	public LotTerminateResponse lotTerminate(LotTerminateRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link LotUnTerminateRequest}
	 * 
	 * @return			{@link LotUnTerminateResponse}
	 */
	public LotUnTerminateResponse lotUnTerminate(LotUnTerminateRequest request) throws ServiceException;

	/**
	 *
	 *  @param request  {@link QueryCarrierSlotMapRequest}
	 *
	 *  @return 		{@link QueryCarrierSlotMapResponse}
	 */
	public QueryCarrierSlotMapResponse queryCarrierSlotMap(QueryCarrierSlotMapRequest request)
		throws ServiceException;

	/**
	 * 
	 * @param request	{@link LotRejectRequest}
	 * 
	 * @return			{@link LotRejectResponse}
	 */
	public LotRejectResponse lotReject(LotRejectRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link LotBonusRequest}
	 * 
	 * @return			{@link LotBonusResponse}
	 */
	public LotBonusResponse lotBonus(LotBonusRequest request) throws ServiceException;

	/**
	 * 
	 * @param request	{@link AttachDocumentRequest}
	 * 
	 * @return			{@link AttachDocumentResponse}
	 */
	public AttachDocumentResponse attachDocument(AttachDocumentRequest request) throws ServiceException;

	/**
	 *
	 *  @param request  {@link RecipeMaintRequest}
	 *
	 *  @return 		{@link RecipeMaintResponse}
	 */
	public RecipeMaintResponse recipeMaintenance(RecipeMaintRequest request) throws ServiceException;
}
