/*
 * Concrete WaferWIPMain request paired with MoveOutResponse; the constructors set the process type
 * and add one Containers item per name, in array order.
 */
package de.melletor.camstar.semisuite.service.dto;

public class MoveOutRequest extends MoveOutRequestDto<MoveOutResponse> {

	public MoveOutRequest() {
	}
	
	public MoveOutRequest(String processType, String container) {
		this(processType, new String[] {container});
	}
	
	public MoveOutRequest(String processType, String[] containers) {
		InputData inputData = getInputData();
		inputData.setProcessType(processType);
		
		InputData.Containers containerList = inputData.getContainers();
		// A null array throws NullPointerException here; an empty one adds no items.
		for (String container : containers) {
			containerList.addContainersItem().setName(container);
		}
	}
}
