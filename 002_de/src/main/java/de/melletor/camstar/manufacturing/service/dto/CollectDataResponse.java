/*
 * Concrete CollectData response, adding nothing to CollectDataResponseDto.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class CollectDataResponse extends CollectDataResponseDto {

}
