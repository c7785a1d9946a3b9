/*
 * Concrete MoveNonStd response; all structure and behavior come from MoveNonStdResponseDto.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class MoveNonStdResponse extends MoveNonStdResponseDto{

}
