/*
 * Concrete response type for OnlineQueryRequest that adds nothing to its base.
 */
package de.melletor.camstar.semisuite.service.dto;

public class OnlineQueryResponse
extends OnlineQueryResponseDto
{ 
}
