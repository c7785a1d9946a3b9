/*
 * Concrete response type for the Lot Wafers query, adding nothing to its base.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetLotWafersQueryResponse extends GetLotWafersQueryResponseDto
{
}
