/*
 * Declares the manufacturing service contract: one method per named operation, each taking its own
 * request DTO, returning the matching response DTO and able to fail with ServiceException. Callers
 * build a request object, pass it to the matching method and read the result from the typed
 * response. The methods share no state at this level. The interface extends CamstarServiceBase, so
 * every implementation also carries that base contract. CamstarServiceImpl in this document serves
 * each method by sending its request under a fixed operation name.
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
import de.melletor.services.camstar.CamstarServiceBase;

/**
 * Each method maps exactly one request type to one response type. Adding an operation therefore
 * takes a new request/response pair, a method here, and a matching method in CamstarServiceImpl
 * whose constructor also registers the operation name.
 */
public interface CamstarService extends CamstarServiceBase {
	/**
	 * associate and disassociate below have separate request and response types. Nothing in this
	 * contract ties one call to the other, so any ordering between them is left to the caller.
	 */
	AssociateResponse associate(AssociateRequest request) throws ServiceException;

	ChangeQuantityResponse changeQuantity(ChangeQuantityRequest request) throws ServiceException;

	CollectDataResponse collectData(CollectDataRequest request) throws ServiceException;

	ComponentIssueResponse componentIssue(ComponentIssueRequest request) throws ServiceException;

	ContainerDefectResponse containerDefect(ContainerDefectRequest request) throws ServiceException;

	ContainerMaintenanceResponse containerMaintenance(ContainerMaintenanceRequest request) throws ServiceException;

	ContainerStartResponse containerStart(ContainerStartRequest request) throws ServiceException;

	DisassociateResponse disassociate(DisassociateRequest request) throws ServiceException;

	ExecuteTaskResponse executeTask(ExecuteTaskRequest request) throws ServiceException;

	/**
	 * getContainerAttributes and setContainerAttributes use distinct request and response types.
	 * Values read here must be copied into a SetContainerAttributesRequest before they can be
	 * written back.
	 */
	GetContainerAttributesResponse getContainerAttributes(GetContainerAttributesRequest request) throws ServiceException;

	GetComponentIssueRequirementsResponse getComponentIssueRequirements(
			GetComponentIssueRequirementsRequest request) throws ServiceException;

	/**
	 * getDataPoints and collectData are separate calls with their own DTOs, so a caller that wants
	 * both must make two calls.
	 */
	GetDataPointsResponse getDataPoints(GetDataPointsRequest request) throws ServiceException;

	GetTaskInstructionsResponse getTaskInstructions(GetTaskInstructionsRequest request) throws ServiceException;

	HoldResponse hold(HoldRequest request) throws ServiceException;

	LoadMaterialListFromMfgOrderResponse loadMaterialListFromMfgOrder(
			LoadMaterialListFromMfgOrderRequest request) throws ServiceException;

	/**
	 * Three move variants follow: moveStd, moveIn and moveNonStd, each with its own request type.
	 * None delegates to another, so choosing the right one is up to the caller.
	 */
	MoveStdResponse moveStd(MoveStdRequest request) throws ServiceException;

	MoveInResponse moveIn(MoveInRequest request) throws ServiceException;

	MoveNonStdResponse moveNonStd(MoveNonStdRequest request) throws ServiceException;

	/**
	 * The Java name drops the underscore that the implementation's operation string
	 * OperationalView_InQueue carries. When tracing this call, search by the constant rather than
	 * by the method name.
	 */
	OperationalViewInQueueResponse operationalViewInQueue(OperationalViewInQueueRequest request)
			throws ServiceException;

	ProductMaintenanceResponse productMaintenance(ProductMaintenanceRequest request) throws ServiceException;

	ResourceSetupResponse resourceSetup(ResourceSetupRequest request) throws ServiceException;

	SetContainerAttributesResponse setContainerAttributes(SetContainerAttributesRequest request)
			throws ServiceException;

	/**
	 * splitContainer and splitQuantity are distinct operations with distinct DTOs, not overloads
	 * of one method.
	 */
	SplitContainerResponse splitContainer(SplitContainerRequest request) throws ServiceException;

	SplitQuantityResponse splitQuantity(SplitQuantityRequest request) throws ServiceException;

	ThruputResponse thruput(ThruputRequest request) throws ServiceException;

	ViewContainerStatusResponse viewContainerStatus(ViewContainerStatusRequest request) throws ServiceException;

	/**
	 * onlineQuery and userQuery take their DTOs from the semisuite dto package rather than the
	 * manufacturing one. Changes to those types live in a different package from every other
	 * operation here.
	 */
	OnlineQueryResponse onlineQuery(OnlineQueryRequest request) throws ServiceException;

	/**
	 * In CamstarServiceImpl this is the only method routed through sendQuery instead of
	 * sendRequest. Its result and failure handling therefore follow that inherited method.
	 */
	UserQueryResponse userQuery(UserQueryRequest request) throws ServiceException;
}
