/*
 * Concrete response type that EquipmentSetStatusRequest binds as its generic parameter.
 */
package de.melletor.camstar.semisuite.service.dto;

public class EquipmentSetStatusResponse extends EquipmentSetStatusResponseDto {

}
