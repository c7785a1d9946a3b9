/*
 * Pairs the product maintenance DTO with its response type and can name the Product object to
 * change.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class ProductMaintenanceRequest extends ProductMaintenanceRequestDto<ProductMaintenanceResponse> {

	public ProductMaintenanceRequest() {
	}

	/**
	 * The implicit super() has already built the input data, so ObjectToChange can be filled right
	 * away.
	 */
	public ProductMaintenanceRequest(String productName) {
		InputData inputData = getInputData();
		InputData.ObjectToChange objectToChange = inputData.getObjectToChange();
		objectToChange.setCDOTypeNameAttribute("Product");
		objectToChange.setName(productName);
	}

}
