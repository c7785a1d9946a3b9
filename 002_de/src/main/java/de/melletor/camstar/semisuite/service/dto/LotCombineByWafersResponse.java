/*
 * Concrete LotCombineByWafers response that adds nothing to the inherited response structure.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotCombineByWafersResponse extends LotCombineByWafersResponseDto {

}
