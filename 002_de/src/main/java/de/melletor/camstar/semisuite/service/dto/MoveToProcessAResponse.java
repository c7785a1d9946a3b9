/*
 * Instantiable response for MoveToProcessARequest; it adds nothing to MoveToProcessAResponseDto.
 */
package de.melletor.camstar.semisuite.service.dto;

public class MoveToProcessAResponse extends MoveToProcessAResponseDto {

	public MoveToProcessAResponse() {
	}

}
