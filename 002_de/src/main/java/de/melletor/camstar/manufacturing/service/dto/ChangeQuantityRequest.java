/*
 * Builds a quantity-change request in which each loss or bonus becomes a ServiceDetails list item.
 * Each item is tagged with the CDO type name "LossDetails" or "BonusDetails" and carries the
 * quantity as text, a reason code and RecordAllQty "False". Helpers write resource, operation and
 * transaction-task data into the input data.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class ChangeQuantityRequest extends ChangeQuantityRequestDto<ChangeQuantityResponse> {
    public ChangeQuantityRequest() {
    }
    
    /**
     * Sets only the container; losses and bonuses are added afterwards with addLoss or addBonus.
     */
    public ChangeQuantityRequest(String container) {
        getInputData().setContainer(container);
    }
    
    @Deprecated
    public ChangeQuantityRequest(String container, Long quantity, String reason) {
        super();
        InputData inputData = getInputData();
        inputData.setContainer(container);
        InputData.ServiceDetails.ServiceDetailsItem listItem = inputData.getServiceDetails().addServiceDetailsItem();
        listItem.setCDOTypeNameAttribute("LossDetails");
        // The quantity is sent as text, for example 5L becomes "5"; a null quantity throws
        // NullPointerException.
        listItem.setQty(quantity.toString());
        listItem.setReasonCode(reason);
        listItem.setRecordAllQty("False");
    }
    
    /**
     * Each call appends a separate item, so two losses give two "LossDetails" entries.
     */
    public void addLoss(Long quantity, String reason) {
        InputData.ServiceDetails.ServiceDetailsItem listItem = getInputData().getServiceDetails().addServiceDetailsItem();
        listItem.setCDOTypeNameAttribute("LossDetails");
        listItem.setQty(quantity.toString());
        listItem.setReasonCode(reason);
        listItem.setRecordAllQty("False");
    }
    
    /**
     * Same as addLoss except that the item is typed "BonusDetails".
     */
    public void addBonus(Long quantity, String reason) {
        InputData.ServiceDetails.ServiceDetailsItem listItem = getInputData().getServiceDetails().addServiceDetailsItem();
        listItem.setCDOTypeNameAttribute("BonusDetails");
        listItem.setQty(quantity.toString());
        listItem.setReasonCode(reason);
        listItem.setRecordAllQty("False");
    }
    
    public void setResource(String resource) {
        getInputData().setResource(resource);
    }
    
    public void setOperation(String operation) {
        getInputData().setOperation(operation);
    }
    
    /**
     * Sets the task name and its parent's name to the task list, then copies the current container
     * into the task container. The container must therefore be set before this call, or whatever
     * getContainer returns at that moment is copied.
     */
    public void addTransactionTask(String task, String taskList) {
        InputData.CalledByTransactionTask calledByTransactionTask = getInputData().initCalledByTransactionTask();
        calledByTransactionTask.setName(task);
        calledByTransactionTask.getParent().setName(taskList);
        getInputData().setTaskContainer(getInputData().getContainer());
    }
    
}
