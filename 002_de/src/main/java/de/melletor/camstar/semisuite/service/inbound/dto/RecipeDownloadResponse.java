/*
 * Concrete RecipeDownload response type that adds nothing to RecipeDownloadResponseDto.
 */
package de.melletor.camstar.semisuite.service.inbound.dto;

public class RecipeDownloadResponse extends RecipeDownloadResponseDto {
	
}
