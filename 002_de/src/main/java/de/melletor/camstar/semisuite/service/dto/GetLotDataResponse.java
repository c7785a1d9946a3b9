/*
 * Concrete response type used as GetLotDataRequest's type argument; it adds nothing to
 * GetLotDataResponseDto.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetLotDataResponse extends GetLotDataResponseDto{

}
