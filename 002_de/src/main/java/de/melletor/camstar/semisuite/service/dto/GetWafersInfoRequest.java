/*
 * Concrete wafer-info query request bound to the GetWafersInfoResponse type.
 */
package de.melletor.camstar.semisuite.service.dto;

public class GetWafersInfoRequest extends GetWafersInfoRequestDto<GetWafersInfoResponse> {
}
