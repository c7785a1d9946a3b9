/*
 * Reads the target container name from a split-quantity response, giving an empty string when the
 * response has no target entries.
 */
package de.melletor.camstar.manufacturing.service.dto;

/** DTO Wrapper for SplitQuantityResponse responses. */
public class SplitQuantityResponse extends SplitQuantityResponseDto {
  public String getToContainerName() {
    // Only the first target entry is read; any later ones are ignored.
    return getResponseData().getToContainerDetails().getToContainerDetailsItems().hasNext()
        ? getResponseData()
            .getToContainerDetails()
            .getToContainerDetailsItems()
            .next()
            .getToContainerName()
        : "";
  }
}
