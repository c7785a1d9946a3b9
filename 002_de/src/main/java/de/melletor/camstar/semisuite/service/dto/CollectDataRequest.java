/*
 * Concrete CollectData request whose response type is CollectDataResponse.
 */
package de.melletor.camstar.semisuite.service.dto;

public class CollectDataRequest extends de.melletor.camstar.semisuite.service.dto.CollectDataRequestDto<de.melletor.camstar.semisuite.service.dto.CollectDataResponse>
{
}
