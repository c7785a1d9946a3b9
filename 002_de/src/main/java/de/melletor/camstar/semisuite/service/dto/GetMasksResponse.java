/*
 * Concrete mask query response; all of its behaviour comes from GetMasksResponseDto.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetMasksResponse extends GetMasksResponseDto {

}
