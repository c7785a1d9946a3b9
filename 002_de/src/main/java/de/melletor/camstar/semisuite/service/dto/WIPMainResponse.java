/*
 * Concrete response type for WIPMain requests; it adds nothing to WIPMainResponseDto.
 */
package de.melletor.camstar.semisuite.service.dto;

public class WIPMainResponse extends WIPMainResponseDto {
}
