/*
 * Concrete ViewContainerStatus request typed to ViewContainerStatusResponse; one constructor
 * presets the Container input.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class ViewContainerStatusRequest
	extends ViewContainerStatusRequestDto<ViewContainerStatusResponse> {
	
	public ViewContainerStatusRequest() {	
	}
	
	public ViewContainerStatusRequest(String container) {
		this.getInputData().setContainer(container);
	}
}
