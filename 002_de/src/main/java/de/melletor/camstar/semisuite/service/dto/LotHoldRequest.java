/*
 * Builds a hold request for a single lot. The constructor adds exactly one Details item that
 * carries the container and the hold reason.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotHoldRequest extends LotHoldRequestDto<LotHoldResponse> {

    public LotHoldRequest(final String container, final String holdReason) {
        LotHoldRequestDto.InputData.Details lotHoldDetails = getInputData().getDetails();
        LotHoldRequestDto.InputData.Details.DetailsItem addDetailsItem = lotHoldDetails.addDetailsItem();
        addDetailsItem.setContainer(container);
        addDetailsItem.setHoldReason(holdReason);
    }
}
