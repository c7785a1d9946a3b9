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
 * Typed contract for the operations. Each method takes one request DTO and returns its matching
 * response DTO, and failures surface as ServiceException. Every method here has a matching
 * operation constant, constructor registration and override in CamstarServiceImpl. Adding a method
 * means adding all three, or the call has no registered operation name.
 */
public interface CamstarService extends CamstarServiceBase {
    /**
     * The parameter is named rbdpRqst throughout, and the implementation passes it on as received.
     */
    public AssociateResponse associate(AssociateRequest rbdpRqst) throws ServiceException;
    public ChangeQuantityResponse changeQuantity(ChangeQuantityRequest rbdpRqst) throws ServiceException;
    public CollectDataResponse collectData(CollectDataRequest rbdpRqst) throws ServiceException;
    public ComponentIssueResponse componentIssue(ComponentIssueRequest rbdpRqst) throws ServiceException;
    public ContainerDefectResponse containerDefect(ContainerDefectRequest rbdpRqst) throws ServiceException;
    public ContainerMaintenanceResponse containerMaintenance(ContainerMaintenanceRequest rbdpRqst) throws ServiceException;
    public ContainerStartResponse containerStart(ContainerStartRequest rbdpRqst) throws ServiceException;
    public DisassociateResponse disassociate(DisassociateRequest rbdpRqst) throws ServiceException;
    public ExecuteTaskResponse executeTask(ExecuteTaskRequest rbdpRqst) throws ServiceException;
    public GetContainerAttributesResponse getContainerAttributes(GetContainerAttributesRequest rbdpRqst) throws ServiceException;
    public GetComponentIssueRequirementsResponse getComponentIssueRequirements(GetComponentIssueRequirementsRequest rbdpRqst) throws ServiceException;
    public GetDataPointsResponse getDataPoints(GetDataPointsRequest rbdpRqst) throws ServiceException;
    public GetTaskInstructionsResponse getTaskInstructions(GetTaskInstructionsRequest rbdpRqst) throws ServiceException;
    public HoldResponse hold(HoldRequest rbdpRqst) throws ServiceException;
    public LoadMaterialListFromMfgOrderResponse loadMaterialListFromMfgOrder(LoadMaterialListFromMfgOrderRequest rbdpRqst) throws ServiceException;
    public MoveStdResponse moveStd(MoveStdRequest rbdpRqst) throws ServiceException;
    public MoveInResponse moveIn(MoveInRequest rbdpRqst) throws ServiceException;
    public MoveNonStdResponse moveNonStd(MoveNonStdRequest rbdpRqst) throws ServiceException;
    /**
     * The operation name behind this method is "OperationalView_InQueue", which does not follow
     * the method name.
     */
    public OperationalViewInQueueResponse operationalViewInQueue(OperationalViewInQueueRequest rbdpRqst) throws ServiceException;
    public ProductMaintenanceResponse productMaintenance(ProductMaintenanceRequest rbdpRqst) throws ServiceException;
    public ResourceSetupResponse resourceSetup(ResourceSetupRequest rbdpRqst) throws ServiceException;
    public SetContainerAttributesResponse setContainerAttributes(SetContainerAttributesRequest rbdpRqst) throws ServiceException;
    public SplitContainerResponse splitContainer(SplitContainerRequest rbdpRqst) throws ServiceException;
    public SplitQuantityResponse splitQuantity(SplitQuantityRequest rbdpRqst) throws ServiceException;
	public ThruputResponse thruput(ThruputRequest rbdpRqst) throws ServiceException;
	public ViewContainerStatusResponse viewContainerStatus(ViewContainerStatusRequest rbdpRqst) throws ServiceException;
	/**
	 * onlineQuery and userQuery take DTOs from the semisuite package. All other methods use the
	 * manufacturing package.
	 */
	public OnlineQueryResponse onlineQuery(OnlineQueryRequest rbdpRqst) throws ServiceException;
    /**
     * In CamstarServiceImpl this is the only method sent through sendQuery rather than
     * sendRequest. Callers should not assume it shares the other methods' path.
     */
    public UserQueryResponse userQuery(UserQueryRequest rbdpRqst) throws ServiceException;
}
