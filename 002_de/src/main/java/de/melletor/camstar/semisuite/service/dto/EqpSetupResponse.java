package de.melletor.camstar.semisuite.service.dto;

/**
 * DTO for the 'AssemblyEquipmentSetup' service.
 */
public class EqpSetupResponse extends EqpSetupResponseDto {
}
