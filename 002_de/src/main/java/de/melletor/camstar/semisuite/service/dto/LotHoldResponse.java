/*
 * Concrete LotHold response type that can be created directly.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotHoldResponse extends LotHoldResponseDto {

}
