/*
 * Concrete WaferWIPMain request bound to MoveInResponse; its constructors add one named Containers
 * item per given container.
 */
package de.melletor.camstar.semisuite.service.dto;

public class MoveInRequest
	extends	MoveInRequestDto<MoveInResponse>
{
	public MoveInRequest()
	{
	}
	public MoveInRequest( String container, String processType )
	{
		this( new String[]{container}, processType);
	}
	public MoveInRequest( String[] containers, String processType )
	{
		InputData inputData = getInputData();
		InputData.Containers containerList = inputData.getContainers();
		// A null array throws NullPointerException; an empty one adds no items.
		for (String container : containers)
		{
			containerList.addContainersItem().setName( container );
		}
	}
}
