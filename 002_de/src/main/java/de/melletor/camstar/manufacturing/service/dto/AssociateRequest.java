/*
 * Convenience constructors for an Associate request that fill in the parent container name and,
 * optionally, child container names in the input data.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class AssociateRequest extends
		AssociateRequestDto<AssociateResponse> {

	public AssociateRequest() {
	}

	public AssociateRequest(String container) {
		super();
		InputData inputData = getInputData();
		inputData.setContainer(container);
	}

	public AssociateRequest(String container, String[] childContainers) {
		super();
		InputData inputData = getInputData();
		inputData.setContainer(container);
		// Each name becomes a new list item in array order; a null array throws
		// NullPointerException.
		for (String childContainer : childContainers) {
			inputData.getChildContainers().addChildContainersItem().setName(childContainer);
		}
	}
	
	/**
	 * Appends one more child; duplicate names are not checked.
	 */
	public void addChildContainer(String childcontainer) {
		InputData inputData = getInputData();
		inputData.getChildContainers().addChildContainersItem().setName(childcontainer);
	}

}
