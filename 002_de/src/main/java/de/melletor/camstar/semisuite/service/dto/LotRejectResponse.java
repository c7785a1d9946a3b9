/*
 * Concrete LotReject response type used as LotRejectRequest's type argument.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotRejectResponse extends LotRejectResponseDto {

	public LotRejectResponse() {
		super();
	}
}
