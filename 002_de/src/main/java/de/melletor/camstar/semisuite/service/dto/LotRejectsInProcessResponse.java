/*
 * Concrete response type for LotRejectsInProcessRequest.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotRejectsInProcessResponse extends LotRejectsInProcessResponseDto {


	public LotRejectsInProcessResponse() {
		super();
	}
}
