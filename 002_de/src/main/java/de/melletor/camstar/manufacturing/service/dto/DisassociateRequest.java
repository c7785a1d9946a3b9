/*
 * Concrete Disassociate request whose constructors fill the parent container and, optionally, the
 * names of child containers.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class DisassociateRequest extends DisassociateRequestDto<DisassociateResponse> {

	public DisassociateRequest() {
		super();
	}
	
	public DisassociateRequest(String container) {
		super();
		InputData inputData = getInputData();
		inputData.setContainer( container);
	}
	
	public DisassociateRequest(String container, String[] childContainers) {
		super();
		InputData inputData = getInputData();
		inputData.setContainer( container);
		// A null array throws NullPointerException here, an empty one adds no items, and duplicate
		// names each become a separate item.
		for (String childContainer : childContainers) {
			inputData.getChildContainers().addChildContainersItem().setName( childContainer);
		}
	}

	/**
	 * Appends one more item to the same list the constructors fill.
	 */
	public void addChildContainer(String childcontainer) {
		InputData inputData = getInputData();
		inputData.getChildContainers().addChildContainersItem().setName( childcontainer);	
	}
}
