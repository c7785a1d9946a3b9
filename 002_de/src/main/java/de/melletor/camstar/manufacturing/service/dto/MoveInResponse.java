/*
 * Concrete MoveIn response; all its structure and behavior come from MoveInResponseDto.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class MoveInResponse extends MoveInResponseDto {

}
