/*
 * Concrete response type for required-materials requests, adding nothing to its base.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetReqMaterialsResponse extends GetReqMaterialsResponseDto {

}
