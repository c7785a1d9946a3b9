/*
 * Concrete OperationalViewInQueue request whose one-argument constructor fills in the operation, a
 * fixed set of selection values and two query parameters.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class OperationalViewInQueueRequest extends OperationalViewInQueueRequestDto<OperationalViewInQueueResponse> {

    public OperationalViewInQueueRequest() {
	super();
    }

    /**
     * Every value is passed as a string. The container's RequestSelectionValuesEx gets start row
     * "1", row set size "100" and "true" for RequestRecordSetAndCount. The two
     * addQueryParametersItem calls then give the NameFilter "%" and SpecificTypeOnly "0" items, in
     * that order.
     */
    public OperationalViewInQueueRequest(String operation) {
	InputData inputData = getInputData();
	inputData.setOperation(operation);

	RequestData requestData = getRequestData();
	RequestData.Container container = requestData.getContainer();
	RequestData.Container.RequestSelectionValuesEx requestSelectionValuesEx = container.getRequestSelectionValuesEx();
	requestSelectionValuesEx.setStartRow("1");
	requestSelectionValuesEx.setRowSetSize("100");
	requestSelectionValuesEx.setRequestRecordSetAndCount("true");

	RequestData.Container.RequestSelectionValuesEx.QueryParameters queryParameters = requestSelectionValuesEx.getQueryParameters();
	RequestData.Container.RequestSelectionValuesEx.QueryParameters.QueryParametersItem param1 = queryParameters.addQueryParametersItem();
	param1.setName("NameFilter");
	param1.setValue("%");

	RequestData.Container.RequestSelectionValuesEx.QueryParameters.QueryParametersItem param2 = queryParameters.addQueryParametersItem();
	param2.setName("SpecificTypeOnly");
	param2.setValue("0");
    }


}
