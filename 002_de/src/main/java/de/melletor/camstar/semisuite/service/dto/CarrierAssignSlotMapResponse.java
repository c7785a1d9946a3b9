/*
 * Concrete, memberless subclass that lets the abstract CarrierAssignSlotMap response be
 * instantiated.
 */
package de.melletor.camstar.semisuite.service.dto;

public class CarrierAssignSlotMapResponse extends de.melletor.camstar.semisuite.service.dto.CarrierAssignSlotMapResponseDto
{
}
