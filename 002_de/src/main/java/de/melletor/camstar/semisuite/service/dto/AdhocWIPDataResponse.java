/*
 * Concrete AdHocWIPData response with no members beyond its base DTO.
 */
package de.melletor.camstar.semisuite.service.dto;

public class AdhocWIPDataResponse extends AdhocWIPDataResponseDto {

}
