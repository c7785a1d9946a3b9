/*
 * Concrete WIPDataSetupMaint request typed to its response, optionally naming the WIP data plan to
 * change.
 */
package de.melletor.camstar.semisuite.service.dto;

public class WIPDataSetupMaintRequest extends WIPDataSetupMaintRequestDto<WIPDataSetupMaintResponse> {

	public WIPDataSetupMaintRequest() {

	}

	public WIPDataSetupMaintRequest(String wipDataPlan) {
		getInputData().setObjectToChange(wipDataPlan);
	}
}
