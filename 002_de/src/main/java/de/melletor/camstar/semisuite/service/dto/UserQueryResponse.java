/*
 * Concrete query response; inherits GenericRow creation from UserQueryResponseDto unchanged.
 */
package de.melletor.camstar.semisuite.service.dto;

public class UserQueryResponse extends UserQueryResponseDto {
}
