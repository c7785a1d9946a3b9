/*
 * Query request base whose response type is bound to GetMasksResponseDto; it adds nothing to
 * CamstarQuery.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.CamstarQuery;

public class GetMasksRequestDto <T extends GetMasksResponseDto> extends CamstarQuery<T> {

}
