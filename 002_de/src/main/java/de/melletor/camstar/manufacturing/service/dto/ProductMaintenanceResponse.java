/*
 * Concrete subclass of ProductMaintenanceResponseDto with no members of its own.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class ProductMaintenanceResponse extends ProductMaintenanceResponseDto {

}
