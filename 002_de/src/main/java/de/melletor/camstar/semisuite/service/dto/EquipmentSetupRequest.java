/*
 * Equipment setup request bound to EquipmentSetupResponse; its one-argument constructor fills only
 * the resource.
 */
package de.melletor.camstar.semisuite.service.dto;

public class EquipmentSetupRequest extends EquipmentSetupRequestDto<EquipmentSetupResponse> {

	public EquipmentSetupRequest() {
		super();
	}
	
	public EquipmentSetupRequest(String resource) {
		super();
		getInputData().setResource(resource);
	}
	
}
