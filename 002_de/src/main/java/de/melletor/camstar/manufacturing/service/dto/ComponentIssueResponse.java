package de.melletor.camstar.manufacturing.service.dto;

/**
 * augmenting CsResponse for data transfer with Camstar service ComponentIssue
 * 
 */
public class ComponentIssueResponse extends ComponentIssueResponseDto {
}
