/*
 * Concrete wafer-info response, identical to its base class.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetWafersInfoResponse extends GetWafersInfoResponseDto {

}
