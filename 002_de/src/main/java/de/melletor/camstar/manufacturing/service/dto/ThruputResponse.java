/*
 * Concrete Thruput response with no additions, used as ThruputRequest's response type.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class ThruputResponse
	extends ThruputResponseDto {
	
	public ThruputResponse() {
	}

}
