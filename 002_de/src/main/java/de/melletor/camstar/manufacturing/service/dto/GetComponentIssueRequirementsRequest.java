package de.melletor.camstar.manufacturing.service.dto;

/**
 * Request for the event {@code GetRequirements} of the service {@code ComponentIssue}.
 *
 */
public class GetComponentIssueRequirementsRequest extends
	GetComponentIssueRequirementsRequestDto<GetComponentIssueRequirementsResponse>
{
	/**
	 * Creates an empty request.
	 */
	public GetComponentIssueRequirementsRequest()
	{

	}

	/**
	 * Constructor to initialize the Container.
	 *
	 * @param container - the name of the container to get the requirements for
	 */
	public GetComponentIssueRequirementsRequest(final String container)
	{
		// Only Container is set; User, Employee, Factory and Password stay unset.
		InputData inputData = getInputData();
		inputData.setContainer(container);
	}
}
