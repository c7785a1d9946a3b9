/*
 * Reads the lot id as the __name of the SelectionContainer inside the carrier lookup response's
 * data.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetLotForCarrierResponse extends GetLotForCarrierResponseDto {

	public String getLotId () {
		ResponseData responseData = getResponseData();
		ResponseData.SelectionContainer selectionContainer = responseData.getSelectionContainer();
		return selectionContainer.getName();
	}

}
