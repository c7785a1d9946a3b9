/*
 * Wafer-info query that only narrows CamstarQuery's response type to wafer-info responses.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.CamstarQuery;

public class GetWafersInfoRequestDto<T extends GetWafersInfoResponseDto> extends CamstarQuery<T> {


}
