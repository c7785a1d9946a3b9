/*
 * Concrete non-standard move request with a constructor that sets the container, target step and
 * target workflow name.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class MoveNonStdRequest extends MoveNonStdRequestDto<MoveNonStdResponse> {

  public MoveNonStdRequest() {}
  
  public MoveNonStdRequest(String container, String toStep, String toWorkflow) {
    InputData inputData = getInputData();
    inputData.setContainer(container);
    inputData.setToStep(toStep);
    // The workflow node comes from the input data's getter; only its name is set here.
    InputData.ToWorkflow workflow = inputData.getToWorkflow();
    workflow.setName(toWorkflow);
  }

}
