/*
 * Concrete Thruput request typed to ThruputResponse, with a constructor that fills container,
 * quantity and resource, and a helper that records the calling transaction task.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class ThruputRequest
	extends ThruputRequestDto<ThruputResponse> {
	
	public ThruputRequest() {
	}
	
	public ThruputRequest(String container, Long qty, String resource) {
		this.getInputData().setContainer(container);
		// A null qty throws NullPointerException here.
		this.getInputData().setQty(qty.toString());
		this.getInputData().setResource(resource);
	}
	
	public void addTransactionTask(String task, String taskList) {
		InputData.CalledByTransactionTask calledByTransactionTask = this.getInputData().initCalledByTransactionTask();
		calledByTransactionTask.setName(task);
		calledByTransactionTask.getParent().setName(taskList);
		// Copies whatever Container holds now, so set the container first.
		this.getInputData().setTaskContainer(this.getInputData().getContainer());
	}
}
