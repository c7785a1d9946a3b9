/*
 * Concrete, member-less subclass of the abstract MaskSetupResponseDto.
 */
package de.melletor.camstar.semisuite.service.dto;

public class MaskSetupResponse
	extends MaskSetupResponseDto
{
	
}
