/*
 * Builds the input of a split-quantity request that takes a quantity out of a source container
 * into one target entry. The target name is either given or left empty with auto-numbering on.
 * addTransactionTask then optionally adds the calling task, its task list and a task container
 * taken from the source container.
 */
package de.melletor.camstar.manufacturing.service.dto;

/** DTO Wrapper for SplitQuantityRequest requests. */
public class SplitQuantityRequest extends SplitQuantityRequestDto<SplitQuantityResponse> {

  public SplitQuantityRequest() {
    super();
  }

  public SplitQuantityRequest(String container, Long qty) {
    // Without a target name, auto-numbering is set to "True" and the target name is an empty
    // string; the named constructor below leaves auto-numbering unset.
    getInputData().setAutoNumber("True");
    getInputData().setContainer(container);
    InputData.ToContainerDetails.ToContainerDetailsItem toContainerDetailsItem =
        getInputData().getToContainerDetails().addToContainerDetailsItem();
    // A null qty throws NullPointerException here; 5L is sent as "5".
    toContainerDetailsItem.setQty(qty.toString());
    toContainerDetailsItem.setToContainerName("");
  }

  public SplitQuantityRequest(String container, String toContainerName, Long qty) {
    getInputData().setContainer(container);
    InputData.ToContainerDetails.ToContainerDetailsItem toContainerDetailsItem =
        getInputData().getToContainerDetails().addToContainerDetailsItem();
    toContainerDetailsItem.setQty(qty.toString());
    toContainerDetailsItem.setToContainerName(toContainerName);
  }

  /**
   * Initializes the CalledByTransactionTask node with the given task and task list and uses the
   * container as task container.
   *
   * @param task
   * @param taskList
   */
  public void addTransactionTask(String task, String taskList) {
    InputData.CalledByTransactionTask calledByTransactionTask =
        getInputData().initCalledByTransactionTask();
    calledByTransactionTask.setName(task);
    calledByTransactionTask.getParent().setName(taskList);
    // The task container is copied from the current container, so the container must already be
    // set, as both argument constructors do.
    getInputData().setTaskContainer(getInputData().getContainer());
  }
}
