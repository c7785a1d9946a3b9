/*
 * Concrete response for the AssemblyEquipmentSetup service; adds nothing to
 * EquipmentSetupResponseDto.
 */
package de.melletor.camstar.semisuite.service.dto;

@SuppressWarnings("javadoc")
public class EquipmentSetupResponse extends EquipmentSetupResponseDto {

}
