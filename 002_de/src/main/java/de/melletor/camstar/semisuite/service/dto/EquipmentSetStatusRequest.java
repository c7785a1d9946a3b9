/*
 * Concrete status-change request bound to EquipmentSetStatusResponse, with constructors that fill
 * the service type, resource and status code in one step.
 */
package de.melletor.camstar.semisuite.service.dto;

public class EquipmentSetStatusRequest extends EquipmentSetStatusRequestDto<EquipmentSetStatusResponse> {

	public EquipmentSetStatusRequest() {
		super();
	}

	/**
	 * Overwrites the empty service type left by the base constructor; the status reason stays
	 * unset, unlike in the four-argument form.
	 */
	public EquipmentSetStatusRequest(String serviceType, String resource, String statusCode) {
		super();
		setServiceType(serviceType);
		InputData inputData = getInputData();
		inputData.setResource(resource);
		inputData.setResourceStatusCode(statusCode);
	}

	public EquipmentSetStatusRequest(String serviceType, String resource, String statusCode, String statusReason) {
		super();
		setServiceType(serviceType);
		InputData inputData = getInputData();
		inputData.setResource(resource);
		inputData.setResourceStatusCode(statusCode);
		inputData.setResourceStatusReason(statusReason);
	}
	
}
