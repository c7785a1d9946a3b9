package de.melletor.camstar.manufacturing.service.dto;

/**
 * This is the request used by the ServiceGateway to set a container attribute 
 * in MES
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
 * <li>{@link #SetContainerAttributesRequest(String)}
 * </ul>
 */

public class SetContainerAttributesRequest
extends de.melletor.camstar.manufacturing.service.dto.SetContainerAttributesRequestDto<SetContainerAttributesResponse>
{

/**
 * Leaves the container unset.
 */
public SetContainerAttributesRequest() {}
	
/**
 * Create a new request for the given container
 * @param container
 */
 public SetContainerAttributesRequest(String container)
 {
	InputData inputData = getInputData();
	inputData.setContainer(container);

 }

 /**
  * This function will add an user integer attribute to the attributeset
  * <p>
  * The attribute name has to match to one of the (type: integer) attribute names
  * you entered in the EDL between following comment lines:
  * <createService name="ContainerAttrMaint">
  * ...
  * </createService>
  * @param attributeName - the user attribute name as string
  * @param attributeValue - the integer value as integer
  */
 public void addIntegerLotUserAttribute(String attributeName, int attributeValue)
 {
	// Every call appends a new item, so naming the same attribute twice sends two entries rather
	// than replacing the first.
	InputData.ServiceDetails.ServiceDetailsItem detailsItem = getInputData().getServiceDetails().addServiceDetailsItem();
	// The int is sent as its decimal text, e.g. 7 becomes "7" and -3 becomes "-3".
	detailsItem.setAttributeValue(String.valueOf(attributeValue));
	// "1" is the integer data type code, per the DataType field comment. IsExpression "False"
	// means Name holds a user attribute name, as the item field comments describe.
	detailsItem.setDataType("1");
	detailsItem.setIsExpression("False");
	detailsItem.setName(attributeName);
 }

}
