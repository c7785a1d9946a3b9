/*
 * Concrete dispatch-list response type that adds nothing to GetDispatchlistResponseDto.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetDispatchlistResponse extends GetDispatchlistResponseDto{

}
