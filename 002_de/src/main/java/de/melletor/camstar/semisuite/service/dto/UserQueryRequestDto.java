/*
 * Binds CamstarQuery to UserQueryResponseDto-typed responses without adding any members.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.CamstarQuery;

public class UserQueryRequestDto<T extends UserQueryResponseDto> extends CamstarQuery<T> {

}
