/*
 * Concrete WaferWIPMoveNonStd request paired with MoveNonStdResponse; its convenience constructor
 * fills in the container and the target workflow and step names.
 */
package de.melletor.camstar.semisuite.service.dto;

public class MoveNonStdRequest extends MoveNonStdRequestDto<MoveNonStdResponse> {

	public MoveNonStdRequest() {
	}
	
	public MoveNonStdRequest(String container, String toWorkflow, String toWorkflowStep) {
		InputData inputData = getInputData();
		inputData.setContainer(container);
		// Only the names are set here; the rev and useROR values of ToWorkflow stay as they were
		// created.
		inputData.getToWorkflow().setName(toWorkflow);
		inputData.getToWorkflowStep().setName(toWorkflowStep);
	}

}
