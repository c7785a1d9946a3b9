/*
 * Adds nothing to WIPDataResponseDto, yet concrete, so it fits WIPDataRequestDto's type bound.
 */
package de.melletor.camstar.semisuite.service.dto;

public class WIPDataResponse extends WIPDataResponseDto {
  
}
