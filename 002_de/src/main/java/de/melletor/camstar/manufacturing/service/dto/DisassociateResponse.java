/*
 * Concrete Disassociate response; adds nothing to DisassociateResponseDto.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class DisassociateResponse extends DisassociateResponseDto {
	
}
