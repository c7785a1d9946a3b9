package de.melletor.camstar.semisuite.service.dto;

/**
 * Service Request Object - LotModifyWafers
 */
public class LotModifyWafersRequest extends LotModifyWafersRequestDto<LotModifyWafersResponse> {

	public LotModifyWafersRequest() {
	}

	/**
	 * Constructor to populate 2 parameters in the Request.
	 * @param lotId String containing Lot ID
	 * @param updateOnly  boolean, True if UpdateOnly flag is to be set True, False if UpdateOnly is to be set False
	 */
	public LotModifyWafersRequest(String lotId, boolean updateOnly) {

		// Populate the XML request with some parameters here
		LotModifyWafersRequestDto.InputData inputData = getInputData();
		inputData.setContainer(lotId);
		// The flag is sent as the capitalized text "True" or "False", not the lower-case "true"
		// given where UpdateOnly is declared.
		if (updateOnly) {
			inputData.setUpdateOnly("True");
		}
		else {
			inputData.setUpdateOnly("False");
		}

	}
}
