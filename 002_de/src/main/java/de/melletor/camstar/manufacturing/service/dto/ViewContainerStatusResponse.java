/*
 * Concrete ViewContainerStatus response with no additions, the response type for
 * ViewContainerStatusRequest.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class ViewContainerStatusResponse
	extends ViewContainerStatusResponseDto {}
