package de.melletor.camstar.manufacturing.service.dto;

/**
 * This is the Response sent from MES to the ServiceGateway to indicate
 * if a request was successful or not
 * <p>
 * Example code for setting an attribute:<br>
 * <pre>
 * {@code
 * // Performing a SetContainerAttributes Service Call
 * SetContainerAttributesRequest req = new SetContainerAttributesRequest("LOT_NAME");
 * req.addIntegerLotUserAttribute("CSH_USER_ATTRIBUTE_NAME", 7);
 * SetContainerAttributesResponse res = serviceGateway.invokeService(req);
 * // Check if the service call ended with an exception
 * if( res.getExecutionStatus() == ExecutionStatus.Exception )
 * throw new MesException(res.getExceptionData().getErrorCode());
 * }
 * </pre>
 * <p>
 * See also:
 * <ul>
 * <li>{@link SetContainerAttributesRequest }
 * </ul>
 */

public class SetContainerAttributesResponse
	    extends de.melletor.camstar.manufacturing.service.dto.SetContainerAttributesResponseDto
{

}
