/*
 * Concrete, member-less subclass of MoveInResponseDto, used as MoveInRequest's response type.
 */
package de.melletor.camstar.semisuite.service.dto;

public class MoveInResponse
	extends MoveInResponseDto
{
	
}
