/*
 * Binds the abstract LotStart request to LotStartResponse as its concrete response type.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotStartRequest extends LotStartRequestDto<LotStartResponse> {
}
