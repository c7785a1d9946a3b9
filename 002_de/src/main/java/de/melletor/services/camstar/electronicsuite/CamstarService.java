/*
 * Declares the typed calls a client makes to the Camstar service, one method per transaction, each
 * taking a request DTO and returning its matching response DTO. Most methods use manufacturing
 * DTOs; onlineQuery and userQuery take semisuite DTOs. In CamstarServiceImpl every method forwards
 * its request under a fixed operation name and casts the reply, so a caller only builds the
 * request and reads the typed result. Every call declares ServiceException, so callers must handle
 * failures from the send.
 */
package de.melletor.services.camstar.electronicsuite;

import de.melletor.camstar.manufacturing.service.dto.AssociateRequest;
import de.melletor.camstar.manufacturing.service.dto.AssociateResponse;
import de.melletor.camstar.manufacturing.service.dto.ChangeQuantityRequest;
import de.melletor.camstar.manufacturing.service.dto.ChangeQuantityResponse;
import de.melletor.camstar.manufacturing.service.dto.CollectDataRequest;
import de.melletor.camstar.manufacturing.service.dto.CollectDataResponse;
import de.melletor.camstar.manufacturing.service.dto.ComponentIssueRequest;
import de.melletor.camstar.manufacturing.service.dto.ComponentIssueResponse;
import de.melletor.camstar.manufacturing.service.dto.ContainerDefectRequest;
import de.melletor.camstar.manufacturing.service.dto.ContainerDefectResponse;
import de.melletor.camstar.manufacturing.service.dto.ContainerMaintenanceRequest;
import de.melletor.camstar.manufacturing.service.dto.ContainerMaintenanceResponse;
import de.melletor.camstar.manufacturing.service.dto.ContainerStartRequest;
import de.melletor.camstar.manufacturing.service.dto.ContainerStartResponse;
import de.melletor.camstar.manufacturing.service.dto.DisassociateRequest;
import de.melletor.camstar.manufacturing.service.dto.DisassociateResponse;
import de.melletor.camstar.manufacturing.service.dto.ExecuteTaskRequest;
import de.melletor.camstar.manufacturing.service.dto.ExecuteTaskResponse;
import de.melletor.camstar.manufacturing.service.dto.GetComponentIssueRequirementsRequest;
import de.melletor.camstar.manufacturing.service.dto.GetComponentIssueRequirementsResponse;
import de.melletor.camstar.manufacturing.service.dto.GetContainerAttributesRequest;
import de.melletor.camstar.manufacturing.service.dto.GetContainerAttributesResponse;
import de.melletor.camstar.manufacturing.service.dto.GetDataPointsRequest;
import de.melletor.camstar.manufacturing.service.dto.GetDataPointsResponse;
import de.melletor.camstar.manufacturing.service.dto.GetTaskInstructionsRequest;
import de.melletor.camstar.manufacturing.service.dto.GetTaskInstructionsResponse;
import de.melletor.camstar.manufacturing.service.dto.HoldRequest;
import de.melletor.camstar.manufacturing.service.dto.HoldResponse;
import de.melletor.camstar.manufacturing.service.dto.LoadMaterialListFromMfgOrderRequest;
import de.melletor.camstar.manufacturing.service.dto.LoadMaterialListFromMfgOrderResponse;
import de.melletor.camstar.manufacturing.service.dto.MoveInRequest;
import de.melletor.camstar.manufacturing.service.dto.MoveInResponse;
import de.melletor.camstar.manufacturing.service.dto.MoveNonStdRequest;
import de.melletor.camstar.manufacturing.service.dto.MoveNonStdResponse;
import de.melletor.camstar.manufacturing.service.dto.MoveStdRequest;
import de.melletor.camstar.manufacturing.service.dto.MoveStdResponse;
import de.melletor.camstar.manufacturing.service.dto.OperationalViewInQueueRequest;
import de.melletor.camstar.manufacturing.service.dto.OperationalViewInQueueResponse;
import de.melletor.camstar.manufacturing.service.dto.ProductMaintenanceRequest;
import de.melletor.camstar.manufacturing.service.dto.ProductMaintenanceResponse;
import de.melletor.camstar.manufacturing.service.dto.ResourceSetupRequest;
import de.melletor.camstar.manufacturing.service.dto.ResourceSetupResponse;
import de.melletor.camstar.manufacturing.service.dto.SetContainerAttributesRequest;
import de.melletor.camstar.manufacturing.service.dto.SetContainerAttributesResponse;
import de.melletor.camstar.manufacturing.service.dto.SplitContainerRequest;
import de.melletor.camstar.manufacturing.service.dto.SplitContainerResponse;
import de.melletor.camstar.manufacturing.service.dto.SplitQuantityRequest;
import de.melletor.camstar.manufacturing.service.dto.SplitQuantityResponse;
import de.melletor.camstar.manufacturing.service.dto.ThruputRequest;
import de.melletor.camstar.manufacturing.service.dto.ThruputResponse;
import de.melletor.camstar.manufacturing.service.dto.ViewContainerStatusRequest;
import de.melletor.camstar.manufacturing.service.dto.ViewContainerStatusResponse;
import de.melletor.camstar.semisuite.service.dto.OnlineQueryRequest;
import de.melletor.camstar.semisuite.service.dto.OnlineQueryResponse;
import de.melletor.camstar.semisuite.service.dto.UserQueryRequest;
import de.melletor.camstar.semisuite.service.dto.UserQueryResponse;
import de.melletor.services.base.ServiceException;
import de.melletor.services.camstar.CamstarServiceBase;

/**
 * Extends CamstarServiceBase, so an implementation owes that interface's methods as well;
 * CamstarServiceImpl gets them by extending CamstarServiceBaseImpl.
 */
public interface CamstarService extends CamstarServiceBase {
    /**
     * The implementation passes the request on as received.
     */
    public AssociateResponse associate(AssociateRequest request) throws ServiceException;
    /**
     * CamstarServiceImpl sends this under operation "ChangeQuantity". Almost every wire name is
     * the method name with a capital first letter, e.g. moveStd becomes "MoveStd";
     * operationalViewInQueue is the one exception.
     */
    public ChangeQuantityResponse changeQuantity(ChangeQuantityRequest request) throws ServiceException;
    /**
     * Sent as "CollectData", with the reply cast to CollectDataResponse.
     */
    public CollectDataResponse collectData(CollectDataRequest request) throws ServiceException;
    /**
     * Sent as "ComponentIssue"; the matching requirements lookup is getComponentIssueRequirements
     * below.
     */
    public ComponentIssueResponse componentIssue(ComponentIssueRequest request) throws ServiceException;
    /**
     * Sent as "ContainerDefect", with the reply cast to ContainerDefectResponse.
     */
    public ContainerDefectResponse containerDefect(ContainerDefectRequest request) throws ServiceException;
    /**
     * Sent as "ContainerMaintenance", with the reply cast to ContainerMaintenanceResponse.
     */
    public ContainerMaintenanceResponse containerMaintenance(ContainerMaintenanceRequest request) throws ServiceException;
    /**
     * Sent as "ContainerStart", with the reply cast to ContainerStartResponse.
     */
    public ContainerStartResponse containerStart(ContainerStartRequest request) throws ServiceException;
    /**
     * Sent as "Disassociate"; the counterpart of associate, with its own DTO pair.
     */
    public DisassociateResponse disassociate(DisassociateRequest request) throws ServiceException;
    /**
     * Sent as "ExecuteTask"; getTaskInstructions uses a separate operation, "GetTaskInstructions".
     */
    public ExecuteTaskResponse executeTask(ExecuteTaskRequest request) throws ServiceException;
    /**
     * Sent as "GetContainerAttributes"; setContainerAttributes writes through the separate
     * "SetContainerAttributes" operation.
     */
    public GetContainerAttributesResponse getContainerAttributes(GetContainerAttributesRequest request) throws ServiceException;
    /**
     * Sent as "GetComponentIssueRequirements", with the reply cast to its matching response type.
     */
    public GetComponentIssueRequirementsResponse getComponentIssueRequirements(GetComponentIssueRequirementsRequest request) throws ServiceException;
    /**
     * Sent as "GetDataPoints"; collectData uses its own operation, "CollectData".
     */
    public GetDataPointsResponse getDataPoints(GetDataPointsRequest request) throws ServiceException;
    /**
     * Sent as "GetTaskInstructions", with the reply cast to GetTaskInstructionsResponse.
     */
    public GetTaskInstructionsResponse getTaskInstructions(GetTaskInstructionsRequest request) throws ServiceException;
    /**
     * Sent as "Hold", with the reply cast to HoldResponse.
     */
    public HoldResponse hold(HoldRequest request) throws ServiceException;
    /**
     * Sent as "LoadMaterialListFromMfgOrder", spelled exactly as the method name with a capital
     * first letter.
     */
    public LoadMaterialListFromMfgOrderResponse loadMaterialListFromMfgOrder(LoadMaterialListFromMfgOrderRequest request) throws ServiceException;
    /**
     * Sent as "MoveStd"; moveIn and moveNonStd are three separate operations, each with its own
     * DTOs.
     */
    public MoveStdResponse moveStd(MoveStdRequest request) throws ServiceException;
    /**
     * Sent as "MoveIn", with the reply cast to MoveInResponse.
     */
    public MoveInResponse moveIn(MoveInRequest request) throws ServiceException;
    /**
     * Sent as "MoveNonStd", with the reply cast to MoveNonStdResponse.
     */
    public MoveNonStdResponse moveNonStd(MoveNonStdRequest request) throws ServiceException;
    /**
     * The only call whose wire name breaks the capitalisation pattern: CamstarServiceImpl sends it
     * as "OperationalView_InQueue", with an underscore.
     */
    public OperationalViewInQueueResponse operationalViewInQueue(OperationalViewInQueueRequest request) throws ServiceException;
    /**
     * Sent as "ProductMaintenance", with the reply cast to ProductMaintenanceResponse.
     */
    public ProductMaintenanceResponse productMaintenance(ProductMaintenanceRequest request) throws ServiceException;
    /**
     * Sent as "ResourceSetup", with the reply cast to ResourceSetupResponse.
     */
    public ResourceSetupResponse resourceSetup(ResourceSetupRequest request) throws ServiceException;
    /**
     * Sent as "SetContainerAttributes", with the reply cast to SetContainerAttributesResponse.
     */
    public SetContainerAttributesResponse setContainerAttributes(SetContainerAttributesRequest request) throws ServiceException;
    /**
     * Sent as "SplitContainer"; splitQuantity is a separate operation with its own DTOs.
     */
    public SplitContainerResponse splitContainer(SplitContainerRequest request) throws ServiceException;
    /**
     * Sent as "SplitQuantity", with the reply cast to SplitQuantityResponse.
     */
    public SplitQuantityResponse splitQuantity(SplitQuantityRequest request) throws ServiceException;
	/**
	 * Sent as "Thruput", with the reply cast to ThruputResponse.
	 */
	public ThruputResponse thruput(ThruputRequest request) throws ServiceException;
	/**
	 * Sent as "ViewContainerStatus", with the reply cast to ViewContainerStatusResponse.
	 */
	public ViewContainerStatusResponse viewContainerStatus(ViewContainerStatusRequest request) throws ServiceException;
	/**
	 * Takes semisuite DTOs and is sent as "OnlineQuery" through sendRequest, like the
	 * manufacturing calls.
	 */
	public OnlineQueryResponse onlineQuery(OnlineQueryRequest request) throws ServiceException;
    /**
     * Takes semisuite DTOs and is the only call that CamstarServiceImpl routes through sendQuery
     * rather than sendRequest, under operation "UserQuery".
     */
    public UserQueryResponse userQuery(UserQueryRequest request) throws ServiceException;
}
