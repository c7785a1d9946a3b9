/*
 * Binds the carrier lookup request to GetLotForCarrierResponse and writes a given carrier id into
 * the inherited input data as its SelectionId.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetLotForCarrierRequest extends GetLotForCarrierRequestDto<GetLotForCarrierResponse> {

	public GetLotForCarrierRequest() {
		super();
	}
	
	public GetLotForCarrierRequest(String carrierId) {
		GetLotForCarrierRequestDto.InputData inputData = getInputData();
		inputData.setSelectionId(carrierId);
	}
	
	public void setCarrier(String carrierId) {
		GetLotForCarrierRequestDto.InputData inputData = getInputData();
		inputData.setSelectionId(carrierId);
	}
}
