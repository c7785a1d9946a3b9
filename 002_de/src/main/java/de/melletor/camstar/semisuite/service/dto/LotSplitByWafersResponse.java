/*
 * Concrete, instantiable response type for the LotSplitByWafers service, adding nothing to its
 * parent.
 */
package de.melletor.camstar.semisuite.service.dto;

/**
 * CamService response 'LotSplitByWafers'
 */
public class LotSplitByWafersResponse extends LotSplitByWafersResponseDto
{
    public LotSplitByWafersResponse()
    {
        super();
    }

	
}
