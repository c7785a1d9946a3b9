/*
 * Builds a CollectData request in code. The two-argument constructor names the container and the
 * data collection and sets OverrideDataPointLimits, and each addDataPointDetail call then appends
 * one data-point item linked to that collection. addTransactionTask and addInstructionTask attach
 * task references, and the latter also switches the service type to ExecuteTask. These helpers
 * copy values already set on the input data, so the container and collection name must be in place
 * before they are called.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class CollectDataRequest extends de.melletor.camstar.manufacturing.service.dto.CollectDataRequestDto<de.melletor.camstar.manufacturing.service.dto.CollectDataResponse> implements CollectDataContainerRequest {
    public CollectDataRequest() {
        super();
    }

    public CollectDataRequest(String containerName, String datacollectionName) {
        super();
        CollectDataRequestDto.InputData inputData = this.getInputData();
        inputData.setContainer(containerName);
        CollectDataRequestDto.InputData.DataCollectionDef dataCollectionDef = inputData.getDataCollectionDef();
        dataCollectionDef.setName(datacollectionName);
        CollectDataRequestDto.InputData.ParametricData parametricData = inputData.getParametricData();
        // Set as the string "True", not as a boolean.
        parametricData.setOverrideDataPointLimits("True");
    }

    @Override
    public void addDataPointDetail(String dataPoint, String value) {
        CollectDataRequestDto.InputData.ParametricData.DataPointDetails dataPointDetails = this.getInputData().getParametricData().getDataPointDetails();
        // The collection name is read now and stored as the parent's name, so renaming the
        // DataCollectionDef later does not change items added before.
        String datacollectionName = this.getInputData().getDataCollectionDef().getName();

        // Each call requests a new item, typed DataPointDetails, whose DataPoint parent is typed
        // UserDataCollectionDef.
        CollectDataRequestDto.InputData.ParametricData.DataPointDetails.DataPointDetailsItem dataPointDetailItem = dataPointDetails.addDataPointDetailsItem();
        dataPointDetailItem.setCDOTypeNameAttribute("DataPointDetails");
        CollectDataRequestDto.InputData.ParametricData.DataPointDetails.DataPointDetailsItem.DataPoint dataPointNode = dataPointDetailItem.getDataPoint();
        dataPointNode.setName(dataPoint);
        CollectDataRequestDto.InputData.ParametricData.DataPointDetails.DataPointDetailsItem.DataPoint.Parent parent = dataPointNode.getParent();
        parent.setCDOTypeNameAttribute("UserDataCollectionDef");
        parent.setName(datacollectionName);
        dataPointDetailItem.setDataValue(value);
    }

    @Override
    public void addDataPointDetail(String dataPoint, String value, String dataType) {
        CollectDataRequestDto.InputData.ParametricData.DataPointDetails dataPointDetails = this.getInputData().getParametricData().getDataPointDetails();
        String datacollectionName = this.getInputData().getDataCollectionDef().getName();

        CollectDataRequestDto.InputData.ParametricData.DataPointDetails.DataPointDetailsItem dataPointDetailItem = dataPointDetails.addDataPointDetailsItem();
        dataPointDetailItem.setCDOTypeNameAttribute("DataPointDetails");
        CollectDataRequestDto.InputData.ParametricData.DataPointDetails.DataPointDetailsItem.DataPoint dataPointNode = dataPointDetailItem.getDataPoint();
        dataPointNode.setName(dataPoint);
        CollectDataRequestDto.InputData.ParametricData.DataPointDetails.DataPointDetailsItem.DataPoint.Parent parent = dataPointNode.getParent();
        parent.setCDOTypeNameAttribute("UserDataCollectionDef");
        parent.setName(datacollectionName);
        // This is the only difference from the two-argument overload: the data type is set before
        // the value.
        dataPointDetailItem.setDataType(dataType);
        dataPointDetailItem.setDataValue(value);
    }

    public void addTransactionTask(String taskName, String taskListName) {
        // Reuses the CalledByTransactionTask if one was already initialized, so a second call
        // overwrites its names.
        CollectDataRequestDto.InputData.CalledByTransactionTask calledByTransactionTask = this.getInputData().initCalledByTransactionTask();
        calledByTransactionTask.setName(taskName);
        calledByTransactionTask.getParent().setName(taskListName);
        // Copies the current Container value, such as the name given to the constructor; later
        // changes to Container are not carried over.
        this.getInputData().setTaskContainer(this.getInputData().getContainer());
    }

    public void addInstructionTask(String taskName, String taskListName) {
        // Replaces the service type for the whole request, overriding any earlier type.
        setServiceType("ExecuteTask");
        CollectDataRequestDto.InputData.Task task = this.getInputData().initTask();
        task.setName(taskName);
        task.getParent().setName(taskListName);
        task.getParent().setCDOTypeNameAttribute("TaskList");

        CollectDataRequestDto.InputData.TaskList taskList = this.getInputData().initTaskList();
        taskList.setName(taskListName);
        taskList.setCDOTypeNameAttribute("TaskList");
    }
}
