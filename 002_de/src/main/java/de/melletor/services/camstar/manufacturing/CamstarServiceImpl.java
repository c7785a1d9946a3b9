/*
 * Implements the service contract by turning each typed call into a named operation on the
 * inherited CamstarServiceBaseImpl machinery. The constructor first hands the service name and
 * CamstarConfig to the base class, then creates and registers one operation per name constant.
 * After that, each public method passes its request and its constant to the inherited generic
 * sendRequest (sendQuery in the case of userQuery). It then returns the typed response or lets a
 * ServiceException propagate. The operation names are the only link between registration and
 * sending, so each string is used in both the constructor and the method that sends under it.
 */
package de.melletor.services.camstar.manufacturing;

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

/**
 * Listing CamstarServiceBase beside CamstarService adds no obligation, because CamstarService
 * already extends it. The sending logic lives in CamstarServiceBaseImpl; this class only supplies
 * operation names and the request and response type arguments.
 */
public class CamstarServiceImpl extends CamstarServiceBaseImpl implements CamstarService, CamstarServiceBase {

  /**
   * Fixed at 1 so serialized instances keep a stable version id across builds. Change it when the
   * serialized form of this class changes incompatibly.
   */
  private static final long serialVersionUID = 1L;

  

  /**
   * Each OPERATION_ constant below is used twice: once in the constructor to create and register
   * the operation, and once in the method that sends under it. Editing a value changes both uses
   * together. A new constant that is not also passed to addOperation would leave its method
   * sending under a name the constructor never added.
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

  /**
   * The attribute read and write operations are registered under separate names, so each can be
   * registered or removed on its own.
   */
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
   * The value keeps an underscore that the method name operationalViewInQueue drops. The string,
   * not the Java name, is what gets registered and sent.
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
   * OnlineQuery and UserQuery name the two operations whose DTOs come from the semisuite package
   * rather than the manufacturing one.
   */
  private static final String OPERATION_ONLINE_QUERY = "OnlineQuery";

  private static final String OPERATION_USER_QUERY = "UserQuery";

  /**
   * All registration happens here, so an instance has every operation in place as soon as
   * construction returns. createOperation builds an operation from a name string, and addOperation
   * receives the result.
   */
  public CamstarServiceImpl(final String name, final CamstarConfig camstarConfig) {
    // Java requires this call first. It hands name and camstarConfig to CamstarServiceBaseImpl
    // before any operation is created, so the base class is initialized when addOperation runs.
    super(name, camstarConfig);

    // Each line pairs createOperation with addOperation for a single constant. The calls run top
    // to bottom, one for each public method below.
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

    // Registers the underscored name, which is the same string operationalViewInQueue later sends.
    addOperation(createOperation(OPERATION_OPERATIONAL_VIEW_IN_QUEUE));

    addOperation(createOperation(OPERATION_PRODUCT_MAINTENANCE));

    addOperation(createOperation(OPERATION_RESOURCE_SETUP));

    addOperation(createOperation(OPERATION_SET_CONTAINER_ATTRIBUTES));

    addOperation(createOperation(OPERATION_SPLIT_CONTAINER));

    addOperation(createOperation(OPERATION_SPLIT_QUANTITY));

    addOperation(createOperation(OPERATION_THRUPUT));

    addOperation(createOperation(OPERATION_VIEW_CONTAINER_STATUS));

    // The two semisuite operations are registered the same way as the rest, even though userQuery
    // later sends through sendQuery rather than sendRequest.
    addOperation(createOperation(OPERATION_ONLINE_QUERY));

    addOperation(createOperation(OPERATION_USER_QUERY));

  }
  
  /**
   * The explicit type witnesses fix the generic call to AssociateRequest in and AssociateResponse
   * out, so the value comes back typed with no cast in this class. Any ServiceException from
   * sendRequest passes straight to the caller, as the throws clause allows.
   */
  @Override
  public AssociateResponse associate(final AssociateRequest request) throws ServiceException {
    return this.<AssociateRequest, AssociateResponse>sendRequest(request, OPERATION_ASSOCIATE);
  }

  @Override
  public ChangeQuantityResponse changeQuantity(final ChangeQuantityRequest request) throws ServiceException {
    return this.<ChangeQuantityRequest, ChangeQuantityResponse>sendRequest(request, OPERATION_CHANGE_QUANTITY);
  }

  @Override
  public CollectDataResponse collectData(final CollectDataRequest request) throws ServiceException {
    return this.<CollectDataRequest, CollectDataResponse>sendRequest(request, OPERATION_COLLECT_DATA);
  }

  @Override
  public ComponentIssueResponse componentIssue(final ComponentIssueRequest request) throws ServiceException {
    return this.<ComponentIssueRequest, ComponentIssueResponse>sendRequest(request, OPERATION_COMPONENT_ISSUE);
  }

  /**
   * Same pattern as above. Only the request type, response type and constant differ, so an
   * operation's behavior is set by its name and DTOs, not by code in this class.
   */
  @Override
  public ContainerDefectResponse containerDefect(final ContainerDefectRequest request) throws ServiceException {
    return this.<ContainerDefectRequest, ContainerDefectResponse>sendRequest(request, OPERATION_CONTAINER_DEFECT);
  }

  @Override
  public ContainerMaintenanceResponse containerMaintenance(final ContainerMaintenanceRequest request) throws ServiceException {
    return this.<ContainerMaintenanceRequest, ContainerMaintenanceResponse>sendRequest(request, OPERATION_CONTAINER_MAINTENANCE);
  }

  @Override
  public ContainerStartResponse containerStart(final ContainerStartRequest request) throws ServiceException {
    return this.<ContainerStartRequest, ContainerStartResponse>sendRequest(request, OPERATION_CONTAINER_START);
  }

  @Override
  public DisassociateResponse disassociate(final DisassociateRequest request) throws ServiceException {
    return this.<DisassociateRequest, DisassociateResponse>sendRequest(request, OPERATION_DISASSOCIATE);
  }

  @Override
  public ExecuteTaskResponse executeTask(final ExecuteTaskRequest request) throws ServiceException {
    return this.<ExecuteTaskRequest, ExecuteTaskResponse>sendRequest(request, OPERATION_EXECUTE_TASK);
  }

  /**
   * The read side of container attributes. It is sent under GetContainerAttributes, separate from
   * the write registered as SetContainerAttributes.
   */
  @Override
  public GetContainerAttributesResponse getContainerAttributes(final GetContainerAttributesRequest request) throws ServiceException {
    return this.<GetContainerAttributesRequest, GetContainerAttributesResponse>sendRequest(request, OPERATION_GET_CONTAINER_ATTRIBUTES);
  }

  /**
   * The type witnesses are written out in full here as in every other method. Dropping them would
   * leave Java to infer both types from the argument and the return type.
   */
  @Override
  public GetComponentIssueRequirementsResponse getComponentIssueRequirements(final GetComponentIssueRequirementsRequest request) throws ServiceException {
    return this.<GetComponentIssueRequirementsRequest, GetComponentIssueRequirementsResponse>sendRequest(request, OPERATION_GET_COMPONENT_ISSUE_REQUIREMENTS);
  }

  @Override
  public GetDataPointsResponse getDataPoints(final GetDataPointsRequest request) throws ServiceException {
    return this.<GetDataPointsRequest, GetDataPointsResponse>sendRequest(request, OPERATION_GET_DATA_POINTS);
  }

  @Override
  public GetTaskInstructionsResponse getTaskInstructions(final GetTaskInstructionsRequest request) throws ServiceException {
    return this.<GetTaskInstructionsRequest, GetTaskInstructionsResponse>sendRequest(request, OPERATION_GET_TASK_INSTRUCTIONS);
  }

  /**
   * Worked example: hold(r) becomes sendRequest(r, "Hold") typed as HoldRequest to HoldResponse,
   * and the HoldResponse that call yields is returned directly.
   */
  @Override
  public HoldResponse hold(final HoldRequest request) throws ServiceException {
    return this.<HoldRequest, HoldResponse>sendRequest(request, OPERATION_HOLD);
  }

  /**
   * The constant keeps the full name LoadMaterialListFromMfgOrder, matching the string the
   * constructor registered.
   */
  @Override
  public LoadMaterialListFromMfgOrderResponse loadMaterialListFromMfgOrder(final LoadMaterialListFromMfgOrderRequest request) throws ServiceException {
    return this.<LoadMaterialListFromMfgOrderRequest, LoadMaterialListFromMfgOrderResponse>sendRequest(request, OPERATION_LOAD_MATERIALLIST_FROM_MFGORDER);
  }

  /**
   * moveStd, moveIn and moveNonStd each send under their own constant. None calls another, so each
   * move is one send.
   */
  @Override
  public MoveStdResponse moveStd(final MoveStdRequest request) throws ServiceException {
    return this.<MoveStdRequest, MoveStdResponse>sendRequest(request, OPERATION_MOVE_STD);
  }

  @Override
  public MoveInResponse moveIn(final MoveInRequest request) throws ServiceException {
    return this.<MoveInRequest, MoveInResponse>sendRequest(request, OPERATION_MOVE_IN);
  }

  @Override
  public MoveNonStdResponse moveNonStd(final MoveNonStdRequest request) throws ServiceException {
    return this.<MoveNonStdRequest, MoveNonStdResponse>sendRequest(request, OPERATION_MOVE_NON_STD);
  }

  /**
   * Sends under the underscored name OperationalView_InQueue, which the constructor registered
   * from the same constant.
   */
  @Override
  public OperationalViewInQueueResponse operationalViewInQueue(final OperationalViewInQueueRequest request) throws ServiceException {
    return this.<OperationalViewInQueueRequest, OperationalViewInQueueResponse>sendRequest(request, OPERATION_OPERATIONAL_VIEW_IN_QUEUE);
  }

  @Override
  public ProductMaintenanceResponse productMaintenance(final ProductMaintenanceRequest request) throws ServiceException {
    return this.<ProductMaintenanceRequest, ProductMaintenanceResponse>sendRequest(request, OPERATION_PRODUCT_MAINTENANCE);
  }

  @Override
  public ResourceSetupResponse resourceSetup(final ResourceSetupRequest request) throws ServiceException {
    return this.<ResourceSetupRequest, ResourceSetupResponse>sendRequest(request, OPERATION_RESOURCE_SETUP);
  }

  @Override
  public SetContainerAttributesResponse setContainerAttributes(final SetContainerAttributesRequest request) throws ServiceException {
    return this.<SetContainerAttributesRequest, SetContainerAttributesResponse>sendRequest(request, OPERATION_SET_CONTAINER_ATTRIBUTES);
  }

  /**
   * splitContainer and splitQuantity send under different names with different DTOs, and they
   * share nothing in this class.
   */
  @Override
  public SplitContainerResponse splitContainer(final SplitContainerRequest request) throws ServiceException {
    return this.<SplitContainerRequest, SplitContainerResponse>sendRequest(request, OPERATION_SPLIT_CONTAINER);
  }

  @Override
  public SplitQuantityResponse splitQuantity(final SplitQuantityRequest request) throws ServiceException {
    return this.<SplitQuantityRequest, SplitQuantityResponse>sendRequest(request, OPERATION_SPLIT_QUANTITY);
  }

  @Override
  public ThruputResponse thruput(final ThruputRequest request) throws ServiceException {
    return this.<ThruputRequest, ThruputResponse>sendRequest(request, OPERATION_THRUPUT);
  }

  /**
   * Returns whatever sendRequest yields for ViewContainerStatus, typed as
   * ViewContainerStatusResponse.
   */
  @Override
  public ViewContainerStatusResponse viewContainerStatus(final ViewContainerStatusRequest request) throws ServiceException {
    return this.<ViewContainerStatusRequest, ViewContainerStatusResponse>sendRequest(request, OPERATION_VIEW_CONTAINER_STATUS);
  }

  /**
   * Uses sendRequest like the manufacturing operations, even though its DTOs come from the
   * semisuite package.
   */
  @Override
  public OnlineQueryResponse onlineQuery(final OnlineQueryRequest request) throws ServiceException {
    return this.<OnlineQueryRequest, OnlineQueryResponse>sendRequest(request, OPERATION_ONLINE_QUERY);
  }

  @Override
  public UserQueryResponse userQuery(final UserQueryRequest request) throws ServiceException {

    // Unlike every other method here, this one calls sendQuery rather than sendRequest, still with
    // explicit request and response type arguments and the UserQuery name registered in the
    // constructor. Its behavior therefore follows sendQuery in the base class.
    return this.<UserQueryRequest, UserQueryResponse>sendQuery(request, OPERATION_USER_QUERY);
  }
}
