/*
 * Concrete track-in response; adds nothing, so TrackInResponseDto can be instantiated.
 */
package de.melletor.camstar.semisuite.service.dto;

public class TrackInResponse extends TrackInResponseDto {
}
