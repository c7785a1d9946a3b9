/*
 * Generic dispatch list query adding nothing to CamstarQuery; T fixes response type.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.CamstarQuery;

@SuppressWarnings("javadoc")
public class GetDispatchlistRequestDto<T extends GetDispatchlistResponseDto> extends CamstarQuery<T> {
}
