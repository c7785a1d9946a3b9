/*
 * Concrete RecipeDownload request whose declared response type is RecipeDownloadResponse, adding
 * no members of its own.
 */
package de.melletor.camstar.semisuite.service.inbound.dto;

public class RecipeDownloadRequest extends RecipeDownloadRequestDto<RecipeDownloadResponse> {};
