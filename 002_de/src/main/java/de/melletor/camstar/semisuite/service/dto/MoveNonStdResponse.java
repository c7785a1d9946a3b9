/*
 * Instantiable response used by MoveNonStdRequest; it adds nothing to MoveNonStdResponseDto.
 */
package de.melletor.camstar.semisuite.service.dto;

public class MoveNonStdResponse extends MoveNonStdResponseDto {

	public MoveNonStdResponse() {
	}

}
