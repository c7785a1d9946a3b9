/*
 * Concrete MoveIn request with a constructor for container and resource and a helper that records
 * the calling transaction task.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class MoveInRequest extends MoveInRequestDto<MoveInResponse> {

  public MoveInRequest() {}
  
  public MoveInRequest(String container, String resource) {
    InputData inputData = getInputData();
    inputData.setContainer(container);
    inputData.setResource(resource);
  }

  /**
   * Repeated calls reuse the same CalledByTransactionTask node and overwrite its names;
   * TaskContainer is copied from Container, so set the container first, for example through the
   * two-argument constructor.
   */
  public void addTransactionTask(String task, String taskList) {
    MoveInRequestDto.InputData.CalledByTransactionTask calledByTransactionTask;
    calledByTransactionTask = getInputData().initCalledByTransactionTask();
    calledByTransactionTask.setName(task);
    calledByTransactionTask.getParent().setName(taskList);
    getInputData().setTaskContainer(getInputData().getContainer());
  }
}
