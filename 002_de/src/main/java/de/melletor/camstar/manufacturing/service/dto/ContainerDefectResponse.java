/*
 * Concrete ContainerDefect response; all its behaviour comes from ContainerDefectResponseDto.
 */
package de.melletor.camstar.manufacturing.service.dto;

@SuppressWarnings("serial")
public class ContainerDefectResponse extends ContainerDefectResponseDto {

}
