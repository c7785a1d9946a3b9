/*
 * Concrete Hold response that adds nothing to HoldResponseDto.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class HoldResponse extends HoldResponseDto {
}
