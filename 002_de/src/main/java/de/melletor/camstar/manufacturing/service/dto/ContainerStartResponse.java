/*
 * Concrete Start response exposing the new container name from ResponseData.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class ContainerStartResponse extends ContainerStartResponseDto {

	public String getContainerName() {
		return getResponseData().getContainer();
	}
}
