/*
 * Implements CamstarService as a thin layer over CamstarServiceBaseImpl: the constructor registers
 * one operation per transaction name, and each public method hands its request to the inherited
 * sendRequest, or sendQuery for userQuery, under the same name. The reply is then cast to the
 * method's response type. A name constant is the only shared state, and it ties the registration
 * to the call. Any DTO building or checking happens outside this class.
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
import de.melletor.services.camstar.CamstarConfig;
import de.melletor.services.camstar.CamstarServiceBase;
import de.melletor.services.camstar.CamstarServiceBaseImpl;

public class CamstarServiceImpl extends CamstarServiceBaseImpl implements CamstarService, CamstarServiceBase {

    /**
     * Pins the Java serialization version id, so serialized instances stay compatible across edits
     * that leave this value unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each name is used twice: once to register the operation in the constructor and once when the
     * matching method sends its request. Renaming a constant therefore changes both places
     * together. The string is exactly what createOperation and sendRequest receive.
     */
    private static final String OPERATION_ASSOCIATE = "Associate";
    private static final String OPERATION_CHANGE_QUANTITY = "ChangeQuantity";
    private static final String OPERATION_COLLECT_DATA = "CollectData";
    private static final String OPERATION_COMPONENT_ISSUE = "ComponentIssue";
    private static final String OPERATION_CONTAINER_DEFECT = "ContainerDefect";
    private static final String OPERATION_CONTAINER_MAINTENANCE = "ContainerMaintenance";
    private static final String OPERATION_CONTAINER_START = "ContainerStart";
    private static final String OPERATION_DISASSOCIATE = "Disassociate";
    private static final String OPERATION_EXECUTE_TASK = "ExecuteTask";
    private static final String OPERATION_GET_CONTAINER_ATTRIBUTES = "GetContainerAttributes";
    private static final String OPERATION_GET_COMPONENT_ISSUE_REQUIREMENTS = "GetComponentIssueRequirements";
    private static final String OPERATION_GET_DATA_POINTS = "GetDataPoints";
    private static final String OPERATION_GET_TASK_INSTRUCTIONS = "GetTaskInstructions";
    private static final String OPERATION_HOLD = "Hold";
    private static final String OPERATION_LOAD_MATERIALLIST_FROM_MFGORDER = "LoadMaterialListFromMfgOrder";
    private static final String OPERATION_MOVE_STD = "MoveStd";
    private static final String OPERATION_MOVE_IN = "MoveIn";
    private static final String OPERATION_MOVE_NON_STD = "MoveNonStd";
    /**
     * The one name whose spelling cannot be derived from its Java method: it carries an
     * underscore, so it must be kept exactly as written.
     */
    private static final String OPERATION_OPERATIONAL_VIEW_IN_QUEUE = "OperationalView_InQueue";
    private static final String OPERATION_PRODUCT_MAINTENANCE = "ProductMaintenance";
    private static final String OPERATION_RESOURCE_SETUP = "ResourceSetup";
    private static final String OPERATION_SET_CONTAINER_ATTRIBUTES = "SetContainerAttributes";
    private static final String OPERATION_SPLIT_CONTAINER = "SplitContainer";
    private static final String OPERATION_SPLIT_QUANTITY = "SplitQuantity";
    private static final String OPERATION_THRUPUT = "Thruput";
    private static final String OPERATION_VIEW_CONTAINER_STATUS = "ViewContainerStatus";

    /**
     * These two serve the semisuite DTOs rather than the manufacturing ones but are registered
     * exactly like the rest.
     */
    private static final String OPERATION_ONLINE_QUERY = "OnlineQuery";
    private static final String OPERATION_USER_QUERY = "UserQuery";

    /**
     * Runs the base constructor with id and camstarConfig first, then registers all 28 operations,
     * 26 manufacturing ones and the two queries. A new method needs its constant added here as
     * well, or its name would be sent without ever having been registered.
     */
    public CamstarServiceImpl(String id, CamstarConfig camstarConfig) {
        super(id, camstarConfig);
        // Each line builds an operation from a name with the inherited createOperation and adds it
        // with addOperation, in the same order as the constant list.
        addOperation(createOperation(OPERATION_ASSOCIATE));
        addOperation(createOperation(OPERATION_CHANGE_QUANTITY));
        addOperation(createOperation(OPERATION_COLLECT_DATA));
        addOperation(createOperation(OPERATION_COMPONENT_ISSUE));
        addOperation(createOperation(OPERATION_CONTAINER_DEFECT));
        addOperation(createOperation(OPERATION_CONTAINER_MAINTENANCE));
        addOperation(createOperation(OPERATION_CONTAINER_START));
        addOperation(createOperation(OPERATION_DISASSOCIATE));
        addOperation(createOperation(OPERATION_EXECUTE_TASK));
        addOperation(createOperation(OPERATION_GET_CONTAINER_ATTRIBUTES));
        addOperation(createOperation(OPERATION_GET_COMPONENT_ISSUE_REQUIREMENTS));
        addOperation(createOperation(OPERATION_GET_DATA_POINTS));
        addOperation(createOperation(OPERATION_GET_TASK_INSTRUCTIONS));
        addOperation(createOperation(OPERATION_HOLD));
        addOperation(createOperation(OPERATION_LOAD_MATERIALLIST_FROM_MFGORDER));
        addOperation(createOperation(OPERATION_MOVE_STD));
        addOperation(createOperation(OPERATION_MOVE_IN));
        addOperation(createOperation(OPERATION_MOVE_NON_STD));
        addOperation(createOperation(OPERATION_OPERATIONAL_VIEW_IN_QUEUE));
        addOperation(createOperation(OPERATION_PRODUCT_MAINTENANCE));
        addOperation(createOperation(OPERATION_RESOURCE_SETUP));
        addOperation(createOperation(OPERATION_SET_CONTAINER_ATTRIBUTES));
        addOperation(createOperation(OPERATION_SPLIT_CONTAINER));
        addOperation(createOperation(OPERATION_SPLIT_QUANTITY));
        addOperation(createOperation(OPERATION_THRUPUT));
        addOperation(createOperation(OPERATION_VIEW_CONTAINER_STATUS));
        addOperation(createOperation(OPERATION_ONLINE_QUERY));
        addOperation(createOperation(OPERATION_USER_QUERY));
    }

    @Override
    public AssociateResponse associate(AssociateRequest request) throws ServiceException {
        // Passes the request unchanged with name "Associate" and casts the returned object; if
        // sendRequest yields any other type, the cast throws ClassCastException here.
        return (AssociateResponse) sendRequest(request, OPERATION_ASSOCIATE);
    }

    @Override
    public ChangeQuantityResponse changeQuantity(ChangeQuantityRequest request) throws ServiceException {
        // Same pattern as associate: send under "ChangeQuantity", then narrow the result by cast.
        return (ChangeQuantityResponse) sendRequest(request, OPERATION_CHANGE_QUANTITY);
    }

    @Override
    public CollectDataResponse collectData(CollectDataRequest request) throws ServiceException {
        // Sends under "CollectData" and narrows the result to CollectDataResponse.
        return (CollectDataResponse) sendRequest(request, OPERATION_COLLECT_DATA);
    }

    @Override
    public ComponentIssueResponse componentIssue(ComponentIssueRequest request) throws ServiceException {
        // Sends under "ComponentIssue" and narrows the result to ComponentIssueResponse.
        return (ComponentIssueResponse) sendRequest(request, OPERATION_COMPONENT_ISSUE);
    }

    @Override
    public ContainerDefectResponse containerDefect(ContainerDefectRequest request) throws ServiceException {
        // Sends under "ContainerDefect"; any ServiceException from sendRequest propagates
        // unchanged.
        return (ContainerDefectResponse) sendRequest(request, OPERATION_CONTAINER_DEFECT);
    }

    @Override
    public ContainerMaintenanceResponse containerMaintenance(ContainerMaintenanceRequest request) throws ServiceException {
        // Sends under "ContainerMaintenance" and narrows the result to
        // ContainerMaintenanceResponse.
        return (ContainerMaintenanceResponse) sendRequest(request, OPERATION_CONTAINER_MAINTENANCE);
    }

    @Override
    public ContainerStartResponse containerStart(ContainerStartRequest request) throws ServiceException {
        // Sends under "ContainerStart" and narrows the result to ContainerStartResponse.
        return (ContainerStartResponse) sendRequest(request, OPERATION_CONTAINER_START);
    }

    @Override
    public DisassociateResponse disassociate(DisassociateRequest request) throws ServiceException {
        // Sends under "Disassociate" and narrows the result to DisassociateResponse.
        return (DisassociateResponse) sendRequest(request, OPERATION_DISASSOCIATE);
    }

    @Override
    public ExecuteTaskResponse executeTask(ExecuteTaskRequest request) throws ServiceException {
        // Sends under "ExecuteTask" and narrows the result to ExecuteTaskResponse.
        return (ExecuteTaskResponse) sendRequest(request, OPERATION_EXECUTE_TASK);
    }

    @Override
    public GetContainerAttributesResponse getContainerAttributes(GetContainerAttributesRequest request) throws ServiceException {
        // Sends under "GetContainerAttributes" and narrows the result to
        // GetContainerAttributesResponse.
        return (GetContainerAttributesResponse) sendRequest(request, OPERATION_GET_CONTAINER_ATTRIBUTES);
    }

    @Override
    public GetComponentIssueRequirementsResponse getComponentIssueRequirements(GetComponentIssueRequirementsRequest request)
            throws ServiceException {
        // Sends under "GetComponentIssueRequirements"; the long signature wraps, but the body
        // follows the same one-line pattern.
        return (GetComponentIssueRequirementsResponse) sendRequest(request, OPERATION_GET_COMPONENT_ISSUE_REQUIREMENTS);
    }

    @Override
    public GetDataPointsResponse getDataPoints(GetDataPointsRequest request) throws ServiceException {
        // Sends under "GetDataPoints" and narrows the result to GetDataPointsResponse.
        return (GetDataPointsResponse) sendRequest(request, OPERATION_GET_DATA_POINTS);
    }

    @Override
    public GetTaskInstructionsResponse getTaskInstructions(GetTaskInstructionsRequest request) throws ServiceException {
        // Sends under "GetTaskInstructions" and narrows the result to GetTaskInstructionsResponse.
        return (GetTaskInstructionsResponse) sendRequest(request, OPERATION_GET_TASK_INSTRUCTIONS);
    }

    @Override
    public HoldResponse hold(HoldRequest request) throws ServiceException {
        // For example, hold(req) calls sendRequest(req, "Hold") and casts whatever comes back to
        // HoldResponse.
        return (HoldResponse) sendRequest(request, OPERATION_HOLD);
    }

    @Override
    public LoadMaterialListFromMfgOrderResponse loadMaterialListFromMfgOrder(LoadMaterialListFromMfgOrderRequest request)
            throws ServiceException {
        // Sends under "LoadMaterialListFromMfgOrder" and narrows the result to its matching
        // response type.
        return (LoadMaterialListFromMfgOrderResponse) sendRequest(request, OPERATION_LOAD_MATERIALLIST_FROM_MFGORDER);
    }

    @Override
    public MoveStdResponse moveStd(MoveStdRequest request) throws ServiceException {
        // Sends under "MoveStd" and narrows the result to MoveStdResponse.
        return (MoveStdResponse) sendRequest(request, OPERATION_MOVE_STD);
    }

    @Override
    public MoveInResponse moveIn(MoveInRequest request) throws ServiceException {
        // Sends under "MoveIn" and narrows the result to MoveInResponse.
        return (MoveInResponse) sendRequest(request, OPERATION_MOVE_IN);
    }

    @Override
    public MoveNonStdResponse moveNonStd(MoveNonStdRequest request) throws ServiceException {
        // Sends under "MoveNonStd" and narrows the result to MoveNonStdResponse.
        return (MoveNonStdResponse) sendRequest(request, OPERATION_MOVE_NON_STD);
    }

    @Override
    public OperationalViewInQueueResponse operationalViewInQueue(OperationalViewInQueueRequest request)
            throws ServiceException {
        // Sends under "OperationalView_InQueue", the underscored name registered in the
        // constructor, not a spelling built from the method name.
        return (OperationalViewInQueueResponse) sendRequest(request, OPERATION_OPERATIONAL_VIEW_IN_QUEUE);
    }

    @Override
    public ProductMaintenanceResponse productMaintenance(ProductMaintenanceRequest request) throws ServiceException {
        // Sends under "ProductMaintenance" and narrows the result to ProductMaintenanceResponse.
        return (ProductMaintenanceResponse) sendRequest(request, OPERATION_PRODUCT_MAINTENANCE);
    }

    @Override
    public ResourceSetupResponse resourceSetup(ResourceSetupRequest request) throws ServiceException {
        // Sends under "ResourceSetup" and narrows the result to ResourceSetupResponse.
        return (ResourceSetupResponse) sendRequest(request, OPERATION_RESOURCE_SETUP);
    }

    @Override
    public SetContainerAttributesResponse setContainerAttributes(SetContainerAttributesRequest request)
            throws ServiceException {
        // Sends under "SetContainerAttributes" and narrows the result to
        // SetContainerAttributesResponse.
        return (SetContainerAttributesResponse) sendRequest(request, OPERATION_SET_CONTAINER_ATTRIBUTES);
    }

    @Override
    public SplitContainerResponse splitContainer(SplitContainerRequest request) throws ServiceException {
        // Sends under "SplitContainer" and narrows the result to SplitContainerResponse.
        return (SplitContainerResponse) sendRequest(request, OPERATION_SPLIT_CONTAINER);
    }

    @Override
    public SplitQuantityResponse splitQuantity(SplitQuantityRequest request) throws ServiceException {
        // Sends under "SplitQuantity" and narrows the result to SplitQuantityResponse.
        return (SplitQuantityResponse) sendRequest(request, OPERATION_SPLIT_QUANTITY);
    }

    @Override
    public ThruputResponse thruput(ThruputRequest request) throws ServiceException {
        // Sends under "Thruput" and narrows the result to ThruputResponse.
        return (ThruputResponse) sendRequest(request, OPERATION_THRUPUT);
    }

    @Override
    public ViewContainerStatusResponse viewContainerStatus(ViewContainerStatusRequest request) throws ServiceException {
        // Sends under "ViewContainerStatus" and narrows the result to ViewContainerStatusResponse.
        return (ViewContainerStatusResponse) sendRequest(request, OPERATION_VIEW_CONTAINER_STATUS);
    }

    @Override
    public OnlineQueryResponse onlineQuery(OnlineQueryRequest request) throws ServiceException {
        // A semisuite DTO, yet still routed through sendRequest under "OnlineQuery", like the
        // manufacturing calls.
        return (OnlineQueryResponse) sendRequest(request, OPERATION_ONLINE_QUERY);
    }

    @Override
    public UserQueryResponse userQuery(UserQueryRequest request) throws ServiceException {
        // The only method that uses the inherited sendQuery instead of sendRequest; its result is
        // cast to UserQueryResponse in the same way.
        return (UserQueryResponse) sendQuery(request, OPERATION_USER_QUERY);
    }
}
