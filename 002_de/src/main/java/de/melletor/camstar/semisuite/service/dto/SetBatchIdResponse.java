/*
 * Concrete response type for SetBatchId, adding nothing to its base.
 */
package de.melletor.camstar.semisuite.service.dto;

public class SetBatchIdResponse extends SetBatchIdResponseDto {
}
