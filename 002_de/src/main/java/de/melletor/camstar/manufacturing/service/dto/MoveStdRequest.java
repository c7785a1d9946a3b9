/*
 * Concrete MoveStd request that can fill in the container and, as an option, a calling transaction
 * task with its task list before the request is turned into XML.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class MoveStdRequest extends MoveStdRequestDto<MoveStdResponse> {
    public MoveStdRequest() {
	super();
    }

    public MoveStdRequest(String container) {
	MoveStdRequestDto.InputData inputData = getInputData();
	inputData.setContainer(container);
    }

    public void addTransactionTask(String task, String taskList) {
	// Repeated calls reuse the same lazily created node and overwrite both names.
	MoveStdRequestDto.InputData.CalledByTransactionTask calledByTransactionTask = getInputData().initCalledByTransactionTask();
	calledByTransactionTask.setName(task);
	calledByTransactionTask.getParent().setName(taskList);
	// Copies whatever Container holds at this moment, so set the container first, either through
	// setContainer or through the one-argument constructor.
	getInputData().setTaskContainer(getInputData().getContainer());
    }
}
