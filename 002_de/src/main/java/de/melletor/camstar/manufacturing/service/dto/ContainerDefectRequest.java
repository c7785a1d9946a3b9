package de.melletor.camstar.manufacturing.service.dto;

/**
 * to conveniently construct calls to the ContainerDefect service
 * 
 */
public class ContainerDefectRequest extends ContainerDefectRequestDto<ContainerDefectResponse> {
   /**
    * to create a basic request
    * 
    */
   public ContainerDefectRequest() {
   }

   /**
    * to create call with initisalisation of container name
    * 
    * @param container
    */
   public ContainerDefectRequest(String container) {
      getInputData().setContainer(container);
   }

   /**
    * to create call with initisalisation of container name and resource name 
    */
   public ContainerDefectRequest(String container, String resource) {
      getInputData().setContainer(container);
      getInputData().setResource(resource);
   }

   /**
    * to add a defect reason and count
    * 
    * @param reason
    * @param count
    */
   public void addDefect(String reason, Long count) {
      // Each call appends a new entry, even for a reason already added. count must not be null,
      // since toString is called on it.
      ContainerDefectRequestDto.InputData.ServiceDetails.ServiceDetailsItem serviceDetailsItem = getInputData().getServiceDetails().addServiceDetailsItem();
      serviceDetailsItem.setReasonCode(reason);
      serviceDetailsItem.setDefectCount(count.toString());
   }
   /**
    * to add a defect reason and count and comment
    * @param reason
    * @param count
    * @param comment
    */
   public void addDefect(String reason, Long count, String comment) {
      ContainerDefectRequestDto.InputData.ServiceDetails.ServiceDetailsItem serviceDetailsItem = getInputData().getServiceDetails().addServiceDetailsItem();
      serviceDetailsItem.setReasonCode(reason);
      serviceDetailsItem.setDefectCount(count.toString());
      serviceDetailsItem.setComment(comment);
   }

   /**
    * to add Container defect to be done under transactiontask
    * 
    * @param task - the task name
    * @param taskList - the task list name
    */
   public void addTransactionTask(String task, String taskList) {
      // initCalledByTransactionTask reuses one node, so a second call overwrites name and task
      // list rather than adding a task.
      ContainerDefectRequestDto.InputData.CalledByTransactionTask calledByTransactionTask = getInputData().initCalledByTransactionTask();
      calledByTransactionTask.setName(task);
      calledByTransactionTask.getParent().setName(taskList);
      // Copies the container as set at this moment. Set the container first; a later setContainer
      // does not update TaskContainer.
      getInputData().setTaskContainer(getInputData().getContainer());
   }
    
}
