/*
 * Concrete subclass of ResourceSetupResponseDto that ResourceSetupRequest uses as its response
 * type.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class ResourceSetupResponse extends ResourceSetupResponseDto {

}
