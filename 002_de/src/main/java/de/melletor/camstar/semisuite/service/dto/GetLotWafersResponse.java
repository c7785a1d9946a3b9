/*
 * Concrete response type for GetLotWafersRequest, adding nothing to its base.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetLotWafersResponse extends GetLotWafersResponseDto
{
}
