/*
 * Concrete MoveStd response; everything it does comes from MoveStdResponseDto.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class MoveStdResponse extends MoveStdResponseDto {

}
