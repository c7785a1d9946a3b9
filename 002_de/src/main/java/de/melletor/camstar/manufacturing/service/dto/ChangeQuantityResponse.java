/*
 * Concrete, member-less subclass so the abstract ChangeQuantityResponseDto can be instantiated.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class ChangeQuantityResponse extends de.melletor.camstar.manufacturing.service.dto.ChangeQuantityResponseDto {

}
