/*
 * Concrete LotUnTerminate response type; behavior is inherited from LotUnTerminateResponseDto.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotUnTerminateResponse extends LotUnTerminateResponseDto {

}
