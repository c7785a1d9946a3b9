/*
 * Concrete resource-setup request with T bound to ResourceSetupResponse. Its convenience
 * constructor fills in the resource, the availability and the status code.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class ResourceSetupRequest extends ResourceSetupRequestDto<ResourceSetupResponse> {
	
	public ResourceSetupRequest() {
	}
	
	public ResourceSetupRequest(String resource, String resourceStatusCode, Boolean isUp) {
		ResourceSetupRequestDto.InputData inputData = this.getInputData();
		inputData.setResource(resource);
		// Unboxing isUp throws a NullPointerException when it is null. Otherwise true gives "1"
		// and false gives "0".
		inputData.setAvailability(isUp?"1":"0"); 
		inputData.setResourceStatusCode(resourceStatusCode);
	}	
}
