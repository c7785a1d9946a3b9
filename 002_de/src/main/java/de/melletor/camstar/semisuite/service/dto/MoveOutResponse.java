/*
 * Instantiable response used by MoveOutRequest; it adds nothing to MoveOutResponseDto.
 */
package de.melletor.camstar.semisuite.service.dto;

public class MoveOutResponse extends MoveOutResponseDto {

	public MoveOutResponse() {
	}

}
