/*
 * Concrete response type for materials setup, adding nothing to its base.
 */
package de.melletor.camstar.semisuite.service.dto;

public class SetMaterialsResponse extends SetMaterialsResponseDto {

}
