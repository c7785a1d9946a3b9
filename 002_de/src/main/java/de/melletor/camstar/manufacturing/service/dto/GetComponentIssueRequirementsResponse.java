package de.melletor.camstar.manufacturing.service.dto;

/**
 * Response to {@link GetComponentIssueRequirementsRequest}.
 *
 */
public class GetComponentIssueRequirementsResponse extends GetComponentIssueRequirementsResponseDto
{
}
