package de.melletor.camstar.semisuite.service.dto;

public class LotReleaseRequest extends LotReleaseRequestDto<LotReleaseResponse> {


	/**
	 * Creates a release request with one details item for the given container.
	 * 
	 * @param container
	 *            the container id
	 * @param releaseReason
	 *            the release reason code id
	 */
	public LotReleaseRequest(String container, String releaseReason) {
		// Each instance creates exactly one details item. Container and release reason are set on
		// that item, not on InputData.
		LotReleaseRequestDto.InputData.Details lotReleaseDetails = getInputData().getDetails();
		LotReleaseRequestDto.InputData.Details.DetailsItem addDetailsItem = lotReleaseDetails.addDetailsItem();
		addDetailsItem.setContainer(container);
		addDetailsItem.setReleaseReason(releaseReason);
	}
}
