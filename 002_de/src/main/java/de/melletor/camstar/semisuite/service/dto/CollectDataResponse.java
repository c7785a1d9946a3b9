/*
 * Concrete CollectData response, used as the type argument of CollectDataRequest.
 */
package de.melletor.camstar.semisuite.service.dto;

public class CollectDataResponse extends de.melletor.camstar.semisuite.service.dto.CollectDataResponseDto
{
}
