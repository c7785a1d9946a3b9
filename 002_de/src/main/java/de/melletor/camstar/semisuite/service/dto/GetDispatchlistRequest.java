/*
 * Concrete dispatch list query, bound to GetDispatchlistResponse as its response type.
 */
package de.melletor.camstar.semisuite.service.dto;

@SuppressWarnings("javadoc")
public class GetDispatchlistRequest extends GetDispatchlistRequestDto<GetDispatchlistResponse> {
}
