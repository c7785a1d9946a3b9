/*
 * Concrete container-attributes request whose second constructor puts the Container name into the
 * base class's input data.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class GetContainerAttributesRequest extends GetContainerAttributesRequestDto<GetContainerAttributesResponse>
{
	public GetContainerAttributesRequest()
	{
		super();
	}

	public GetContainerAttributesRequest(String container)
	{
		InputData inputData = getInputData();
		inputData.setContainer(container);
		
	}
	
}
