/*
 * Builds the concrete GetDataPoints request whose response type is GetDataPointsResponse, with a
 * shortcut constructor for the usual container and data collection values.
 */
package de.melletor.camstar.manufacturing.service.dto;

/**
 * this is the GetDataPoints-Webservice-request
 * including some extensions
 */
public class GetDataPointsRequest
    extends GetDataPointsRequestDto<GetDataPointsResponse> {

  public GetDataPointsRequest() {
    super();
  }

  /**
   * Sets only the InputData container and the nested DataCollectionDef name; every other parameter
   * keeps what the base constructor left.
   */
  public GetDataPointsRequest(String container, String dataCollection) {
    super();
    InputData inputData = getInputData();
    inputData.setContainer(container);
    InputData.DataCollectionDef dataCollectionDef = inputData.getDataCollectionDef();
    dataCollectionDef.setName(dataCollection);
  }

}
