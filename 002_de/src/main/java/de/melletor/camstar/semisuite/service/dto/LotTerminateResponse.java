/*
 * Concrete LotTerminate response type; all behavior comes from LotTerminateResponseDto.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotTerminateResponse extends LotTerminateResponseDto {

}
