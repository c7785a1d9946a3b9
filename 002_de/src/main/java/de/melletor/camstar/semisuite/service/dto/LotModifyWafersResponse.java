package de.melletor.camstar.semisuite.service.dto;

/**
 * Service Response Object - LotModifyWafers
 */
public class LotModifyWafersResponse extends LotModifyWafersResponseDto {

}
